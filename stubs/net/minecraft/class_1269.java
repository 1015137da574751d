// Stand-in for Minecraft's ActionResult.
package net.minecraft;

/** The outcome of an interaction. */
public interface class_1269 {
    /** SUCCESS */
    class_1269 field_5812 = () -> true;
    /** PASS */
    class_1269 field_5811 = () -> false;

    /** isAccepted */
    boolean method_23665();
}
