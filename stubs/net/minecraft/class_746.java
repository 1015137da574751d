// Stand-in for Minecraft's ClientPlayerEntity.
package net.minecraft;

/** The player this client plays. */
public class class_746 extends class_1657 {
    public class_746(double x, double y, double z) {
        super(x, y, z);
    }

    /** closeHandledScreen: closes the open screen. */
    @Override
    public void method_7346() {
        class_310.method_1551().method_1507(null);
    }
}
