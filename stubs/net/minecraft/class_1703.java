// Stand-in for Minecraft's ScreenHandler.
package net.minecraft;

/** The logic behind a container screen. */
public abstract class class_1703 {
    /** syncId */
    public final int field_7763;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }
}
