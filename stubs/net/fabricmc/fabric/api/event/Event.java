// Stand-in for Fabric API's Event: a list of handlers and one invoker that calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Handlers registered for one event. */
public final class Event<T> {
    private final List<T> handlers = new ArrayList<>();
    private final T invoker;

    /** @param invokerFactory builds the invoker from the live handler list */
    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(handlers);
    }

    /** Adds a handler; it runs each time the event fires. */
    public void register(T handler) {
        // Registering mid-firing throws here, unlike Fabric API's array-backed events.
        handlers.add(handler);
    }

    /** The object that fires the event to every handler. */
    public T invoker() {
        return invoker;
    }

    /** Stand-in only: forgets every handler, so the launcher can start the client again. */
    public void clear() {
        handlers.clear();
    }
}
