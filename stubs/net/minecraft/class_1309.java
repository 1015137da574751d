// Stand-in for Minecraft's LivingEntity: the two hands.
package net.minecraft;

/** A living entity. */
public abstract class class_1309 extends class_1297 {
    /** Stand-in only: what the off hand holds. */
    public class_1799 offHand = class_1799.field_8037;

    protected class_1309(double x, double y, double z, double eyeHeight) {
        super(x, y, z, eyeHeight);
    }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        // Always empty, unlike Minecraft's held item.
        return class_1799.field_8037;
    }

    /** getOffHandStack */
    public class_1799 method_6079() {
        return offHand;
    }
}
