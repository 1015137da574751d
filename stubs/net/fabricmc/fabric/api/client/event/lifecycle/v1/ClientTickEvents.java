// Stand-in for Fabric API's ClientTickEvents: the launcher fires END_CLIENT_TICK after each client tick.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/** Client tick events. */
public final class ClientTickEvents {
    /** Fired at the end of every client tick. */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(handlers -> client -> {
        for (EndTick handler : handlers) {
            handler.onEndTick(client);
        }
    });

    private ClientTickEvents() {}

    /** A handler for the end of a client tick. */
    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
