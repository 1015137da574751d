// Stand-in for Minecraft's AbstractInput: what pressed a widget.
package net.minecraft;

/** A key or mouse input. */
public interface class_11907 {
}
