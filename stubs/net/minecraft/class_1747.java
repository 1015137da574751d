// Stand-in for Minecraft's BlockItem.
package net.minecraft;

/** An item that places a block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    class_1747(class_2248 block, String path) {
        super(path, 64);
        this.block = block;
        block.item = this;
    }

    /** getBlock */
    public class_2248 method_7711() {
        return block;
    }
}
