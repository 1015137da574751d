// Stand-in for Minecraft's Entity: a position, an eye height and where it looks.
package net.minecraft;

/** Something in the world. */
public abstract class class_1297 {
    private final double x;
    private final double y;
    private final double z;
    private final double eyeHeight;
    private float yaw;
    private float pitch;

    protected class_1297(double x, double y, double z, double eyeHeight) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.eyeHeight = eyeHeight;
    }

    /** getX */
    public double method_23317() {
        return x;
    }

    /** getY */
    public double method_23318() {
        return y;
    }

    /** getZ */
    public double method_23321() {
        return z;
    }

    /** squaredDistanceTo */
    public double method_5707(class_243 v) {
        return new class_243(x, y, z).method_1025(v);
    }

    /** getEyePos */
    public class_243 method_33571() {
        return new class_243(x, y + eyeHeight, z);
    }

    /** getRotationVec: the unit vector the entity looks along, from its yaw and pitch in degrees. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored; Minecraft interpolates between the last and current rotation.
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** Stand-in only: turns the eyes towards a point. */
    public void lookAt(class_243 target) {
        class_243 d = target.method_1020(method_33571());
        yaw = (float) Math.toDegrees(Math.atan2(-d.field_1352, d.field_1350));
        pitch = (float) Math.toDegrees(-Math.atan2(d.field_1351, Math.hypot(d.field_1352, d.field_1350)));
    }
}
