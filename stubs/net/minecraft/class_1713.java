// Stand-in for Minecraft's SlotActionType.
package net.minecraft;

/** How a slot is clicked. */
public enum class_1713 {
    /** QUICK_MOVE: shift-click */
    field_7794
}
