// Stand-in for Minecraft's Screen: children, layout on open, Escape to close.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A screen. */
public abstract class class_437 implements class_364, class_4068 {
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;

    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** getTitle */
    public class_2561 method_25440() {
        return field_22785;
    }

    /** init(client, width, height): clears the children and lays the screen out again. */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    /** init: adds the widgets. */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }

    /** clearChildren */
    protected void method_37067() {
        children.clear();
        drawables.clear();
    }

    /** children, in the order added. */
    public List<? extends class_364> method_25396() {
        return children;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** keyPressed: Escape (256) closes the screen. */
    @Override
    public boolean method_25404(class_11908 input) {
        // Other keys reach no child here. Minecraft passes them to the focused element.
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }
}
