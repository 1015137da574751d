// Stand-in for Minecraft's AbstractBlock and its AbstractBlockState.
package net.minecraft;

/** The base of blocks. */
public abstract class class_4970 {
    /** AbstractBlock.AbstractBlockState: the stand-in's blocks have one state each. */
    public abstract static class class_4971 {
        private final class_2248 block;

        protected class_4971(class_2248 block) {
            this.block = block;
        }

        /** isAir */
        public boolean method_26215() {
            return block == class_2246.field_10124;
        }

        /** getBlock */
        public class_2248 method_26204() {
            return block;
        }

        /** isOf */
        public boolean method_27852(class_2248 other) {
            return block == other;
        }
    }
}
