// Stand-in for Minecraft's HandledScreen: a screen over a screen handler.
package net.minecraft;

/** A container screen. */
public abstract class class_465<T extends class_1703> extends class_437 {
    private final T handler;

    protected class_465(T handler, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    /** getScreenHandler */
    public T method_17577() {
        return handler;
    }
}
