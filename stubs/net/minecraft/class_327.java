// Stand-in for Minecraft's TextRenderer: the stand-in draws no glyphs.
package net.minecraft;

/** The font. */
public class class_327 {
}
