// Stand-in for Minecraft's ItemStack: an item, a count and, for books, stored enchantments.
package net.minecraft;

/** A stack of items. */
public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    final class_9304 enchantments = new class_9304();

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** isEmpty */
    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /** getItem */
    public class_1792 method_7909() {
        return item;
    }

    /** getCount */
    public int method_7947() {
        return count;
    }

    /** getName */
    public class_2561 method_7964() {
        return class_2561.method_43470(item == null ? "Air" : item.name());
    }

    /** isOf */
    public boolean method_31574(class_1792 other) {
        return item == other;
    }

    /** decrement */
    public void method_7934(int amount) {
        count -= amount;
    }

    /** increment */
    public void method_7933(int amount) {
        count += amount;
    }

    /** copy */
    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.enchantments.levels.putAll(enchantments.levels);
        return copy;
    }

    /** Stand-in only: stores an enchantment on the stack (an enchanted book's component); returns the stack. */
    public class_1799 enchant(class_6880<class_1887> enchantment, int level) {
        enchantments.levels.put(enchantment, level);
        return this;
    }
}
