// Stand-in for Minecraft's DrawContext: records the strings drawn instead of drawing them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** What a screen draws on. */
public class class_332 {
    /** Stand-in only: every string drawn, in order. */
    public final List<String> drawn = new ArrayList<>();

    /** fill: rectangles are not recorded. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    /** drawCenteredTextWithShadow */
    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        drawn.add(text);
    }

    /** drawText */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        drawn.add(text);
    }
}
