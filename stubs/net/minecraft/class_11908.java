// Stand-in for Minecraft's KeyInput.
package net.minecraft;

/** A key press: GLFW key code, scancode and modifier bits. */
public record class_11908(int comp_4795, int scancode, int modifiers) implements class_11907 {
}
