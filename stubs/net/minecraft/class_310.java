// Stand-in for Minecraft's MinecraftClient: the world, the player, the open screen and the window size.
package net.minecraft;

/** The client. */
public class class_310 {
    /** Scaled window size handed to screens (an 854x480 window at GUI scale 2). */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private static class_310 instance;

    /** world */
    public class_638 field_1687;
    /** player */
    public class_746 field_1724;
    /** currentScreen */
    public class_437 field_1755;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** interactionManager */
    public final class_636 field_1761 = new class_636(this);
    /** textRenderer */
    public final class_327 field_1772 = new class_327();

    private final class_634 networkHandler = new class_634(this);

    /** Stand-in only: the launcher creates the client, which becomes the instance. */
    public class_310() {
        instance = this;
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen: opens the screen (null closes it) and lays it out for the window. */
    public void method_1507(class_437 screen) {
        // A null screen stays null here; the game opens the title screen instead when no world is
        // loaded.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    /** getNetworkHandler: null while no world is joined. */
    public class_634 method_1562() {
        return field_1687 == null ? null : networkHandler;
    }
}
