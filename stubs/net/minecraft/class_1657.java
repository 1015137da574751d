// Stand-in for Minecraft's PlayerEntity: inventory and chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A player. */
public abstract class class_1657 extends class_1309 {
    /** Stand-in only: the 36 inventory slots; slot 0 is the selected hotbar slot, the main hand. */
    public final class_1799[] inventory = new class_1799[36];
    /** Stand-in only: the chat lines received, in order. */
    public final List<class_2561> chat = new ArrayList<>();

    protected class_1657(double x, double y, double z) {
        super(x, y, z, 1.62);
        Arrays.fill(inventory, class_1799.field_8037);
    }

    @Override
    public class_1799 method_6047() {
        return inventory[0];
    }

    /** sendMessage */
    public void method_7353(class_2561 message, boolean overlay) {
        // The overlay flag is ignored, so an action-bar message lands in chat here, where the game
        // shows it above the hotbar instead.
        chat.add(message);
    }

    /** closeHandledScreen */
    public void method_7346() {
    }

    /** Stand-in only: picks a stack up, onto the main hand, the off hand, a like stack, then an empty slot. */
    public void give(class_1799 stack) {
        List<class_1799> like = new ArrayList<>(List.of(method_6047(), offHand));
        like.addAll(Arrays.asList(inventory));
        for (class_1799 slot : like) {
            int room = stack.method_7909().maxCount - slot.method_7947();
            if (!slot.method_7960() && slot.method_7909() == stack.method_7909() && room > 0 && !stack.method_7960()) {
                int moved = Math.min(room, stack.method_7947());
                slot.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        for (int i = 0; i < inventory.length && !stack.method_7960(); i++) {
            if (inventory[i].method_7960()) {
                inventory[i] = stack;
                return;
            }
        }
    }

    /** Stand-in only: whether the inventory and off hand hold the stack's item and count. */
    public boolean has(class_1799 cost) {
        int count = offHand.method_31574(cost.method_7909()) ? offHand.method_7947() : 0;
        for (class_1799 slot : inventory) {
            count += slot.method_31574(cost.method_7909()) ? slot.method_7947() : 0;
        }
        return cost.method_7960() || count >= cost.method_7947();
    }

    /** Stand-in only: removes the stack's item and count from the inventory, then the off hand. */
    public void take(class_1799 cost) {
        int left = cost.method_7960() ? 0 : cost.method_7947();
        List<class_1799> slots = new ArrayList<>(Arrays.asList(inventory));
        slots.add(offHand);
        for (class_1799 slot : slots) {
            if (left > 0 && slot.method_31574(cost.method_7909())) {
                int taken = Math.min(left, slot.method_7947());
                slot.method_7934(taken);
                left -= taken;
            }
        }
    }
}
