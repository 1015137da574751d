// Stand-in for Minecraft's ClientPlayerInteractionManager, with the server's answers done on the spot.
package net.minecraft;

/** The player's interactions with the world. */
public class class_636 {
    /** Breaking calls a block takes by hand. */
    static final int BREAK_CALLS = 5;

    private final class_310 client;
    private class_2338 breakingPos;
    private int breakingCalls;
    private int nextSyncId;

    class_636(class_310 client) {
        this.client = client;
    }

    /** interactEntity: right-clicking a villager that has trades opens its trading screen. */
    public class_1269 method_2905(class_1657 player, class_1297 entity, class_1268 hand) {
        if (entity instanceof class_1646 villager && !villager.method_8264().isEmpty()) {
            client.method_1507(new class_492(new class_1728(++nextSyncId, villager), class_2561.method_43470("Librarian")));
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }

    /** attackBlock: starts breaking the block. */
    public boolean method_2910(class_2338 pos, class_2350 direction) {
        breakingPos = pos;
        breakingCalls = 0;
        return method_2902(pos, direction);
    }

    /** updateBlockBreakingProgress: after BREAK_CALLS calls the block breaks and drops into the inventory. */
    public boolean method_2902(class_2338 pos, class_2350 direction) {
        class_2680 state = client.field_1687.method_8320(pos);
        if (!pos.equals(breakingPos) || state.method_26215()) {
            return false;
        }
        // Every block takes five calls here. Minecraft times breaking by hardness and tool.
        if (++breakingCalls >= BREAK_CALLS) {
            client.field_1687.method_8650(pos, false);
            breakingPos = null;
            if (state.method_26204().method_8389() != null) {
                client.field_1724.give(new class_1799(state.method_26204(), 1));
            }
        }
        return true;
    }

    /** interactBlock: places the held block item against the face hit. */
    public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hit) {
        class_1799 stack = player.method_5998(hand);
        class_2338 target = hit.method_17777().method_10093(hit.method_17780());
        if (stack.method_7960() || !(stack.method_7909() instanceof class_1747 item) || !client.field_1687.method_8320(target).method_26215()) {
            return class_1269.field_5811;
        }
        client.field_1687.method_8501(target, item.method_7711().method_9564());
        stack.method_7934(1);
        return class_1269.field_5812;
    }

    /** clickSlot: a shift-click on a merchant's result slot (2) makes the selected trade once. */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        // Any other slot click does nothing here, unlike Minecraft.
        if (client.field_1755 instanceof class_492 screen && screen.method_17577().field_7763 == syncId
                && slotId == 2 && actionType == class_1713.field_7794) {
            screen.method_17577().tradeOnce(player);
        }
    }
}
