// Stand-in for Minecraft's ClickableWidget: keeps its message and draws nothing.
package net.minecraft;

/** A widget. */
public abstract class class_339 implements class_364, class_4068 {
    private final class_2561 message;

    /**
     * Position and size dropped, unlike Minecraft.
     */
    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.message = message;
    }

    /** getMessage */
    public class_2561 method_25369() {
        return message;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }
}
