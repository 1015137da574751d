// Stand-in for Minecraft's Element: something that takes input.
package net.minecraft;

/** An input target. */
public interface class_364 {
    /** keyPressed */
    default boolean method_25404(class_11908 input) {
        return false;
    }

    /** mouseScrolled */
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }
}
