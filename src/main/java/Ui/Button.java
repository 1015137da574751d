package Ui;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

/**
 * Reusable ButtonWidget creation for the settings UI.
 */
public final class Button {

    private static final int DONE_BUTTON_WIDTH = 100;
    private static final int DONE_BUTTON_HEIGHT = 20;
    private static final int DONE_BUTTON_BOTTOM_MARGIN = 28;

    private Button() {}

    /**
     * Create a button with custom bounds.
     *
     * @param x        left edge (px)
     * @param y        top edge (px)
     * @param width    button width (px)
     * @param height   button height (px)
     * @param message  button label
     * @param onPress  runnable when clicked, or null
     * @return new ButtonWidget
     */
    public static class_4185 create(int x, int y, int width, int height, class_2561 message, Runnable onPress) {
        return class_4185.method_46430(message, btn -> {
            // A null onPress gives a button that does nothing when clicked, rather than throwing.
            if (onPress != null) onPress.run();
        })
                .method_46434(x, y, width, height)
                .method_46431();
    }

    /**
     * Create a "Done" button centered on the bottom for the given screen size.
     *
     * @param screenWidth  width of the screen (px)
     * @param screenHeight height of the screen (px)
     * @param label        button label
     * @param onPress      runnable when clicked, or null
     * @return new ButtonWidget
     */
    public static class_4185 createDone(int screenWidth, int screenHeight, class_2561 label, Runnable onPress) {
        // Each half is floored separately, so a 321px screen gives x = 160 - 50 = 110.
        int x = screenWidth / 2 - DONE_BUTTON_WIDTH / 2;
        // The top sits 28px above the bottom edge, so the 20px-tall button leaves an 8px gap below
        // it.
        int y = screenHeight - DONE_BUTTON_BOTTOM_MARGIN;
        return create(x, y, DONE_BUTTON_WIDTH, DONE_BUTTON_HEIGHT, label, onPress);
    }
}
