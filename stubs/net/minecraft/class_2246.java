// Stand-in for Minecraft's Blocks: the few the stand-in world is built of.
package net.minecraft;

/** Blocks. */
public final class class_2246 {
    /** AIR */
    public static final class_2248 field_10124 = new class_2248();
    /** STONE */
    public static final class_2248 field_10340 = new class_2248();
    /** LECTERN */
    public static final class_2248 field_16330 = new class_2248();

    private class_2246() {}
}
