// Stand-in for Minecraft's ClickableWidget: position, size and message; draws nothing.
package net.minecraft;

/** A widget. */
public abstract class class_339 implements class_364, class_4068 {
    private final int x;
    private final int y;
    private final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    /** getMessage */
    public class_2561 method_25369() {
        return message;
    }

    /** getX */
    public int method_46426() {
        return x;
    }

    /** getY */
    public int method_46427() {
        return y;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
