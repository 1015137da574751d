// Stand-in for Minecraft's BlockPos.
package net.minecraft;

/** A block's position. */
public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** ofFloored */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** down */
    public class_2338 method_10074() {
        return method_10093(class_2350.field_11033);
    }

    /** offset */
    public class_2338 method_10093(class_2350 d) {
        return new class_2338(method_10263() + d.dx, method_10264() + d.dy, method_10260() + d.dz);
    }
}
