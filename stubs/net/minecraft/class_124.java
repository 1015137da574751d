// Stand-in for Minecraft's Formatting.
package net.minecraft;

/** Chat colours. */
public enum class_124 {
    /** GREEN */
    field_1060
}
