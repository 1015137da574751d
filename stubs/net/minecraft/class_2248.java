// Stand-in for Minecraft's Block.
package net.minecraft;

/** A kind of block. */
public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState = new class_2680(this);
    /** The item that places this block, set by that item; null when there is none. */
    class_1792 item;

    /** getDefaultState */
    public class_2680 method_9564() {
        return defaultState;
    }

    @Override
    public class_1792 method_8389() {
        // This is null for a block with no item, where the game gives air.
        return item;
    }
}
