// Stand-in for Minecraft's HitResult.
package net.minecraft;

/** Where a ray ended. */
public abstract class class_239 {
    /** getType */
    public abstract class_240 method_17783();

    /** HitResult.Type */
    public enum class_240 {
        /** MISS */
        field_1333,
        /** BLOCK */
        field_1332
    }
}
