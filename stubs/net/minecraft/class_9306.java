// Stand-in for Minecraft's TradedItem: one cost of a trade.
package net.minecraft;

/** An item and count a trade asks for. */
public record class_9306(class_1799 comp_2427) {
    public class_9306(class_1935 item, int count) {
        this(new class_1799(item, count));
    }
}
