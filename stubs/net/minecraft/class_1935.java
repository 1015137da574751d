// Stand-in for Minecraft's ItemConvertible.
package net.minecraft;

/** Anything with an item form. */
public interface class_1935 {
    /** asItem */
    class_1792 method_8389();
}
