// Stand-in for Minecraft's RaycastContext: the stand-in world's blocks are full cubes and it has no fluids.
package net.minecraft;

/** A ray to cast through the world. */
public class class_3959 {
    final class_243 start;
    final class_243 end;

    /**
     * Shape type, fluid handling and entity ignored.
     */
    public class_3959(class_243 start, class_243 end, class_3960 shapeType, class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
    }

    /** RaycastContext.ShapeType */
    public enum class_3960 {
        /** OUTLINE */
        field_17559
    }

    /** RaycastContext.FluidHandling */
    public enum class_242 {
        /** NONE */
        field_1348
    }
}
