// Stand-in for Minecraft's GameOptions.
package net.minecraft;

/** The game's options. */
public class class_315 {
    /** write: the stand-in has no options.txt, so there is nothing to write. */
    public void method_1640() {
    }
}
