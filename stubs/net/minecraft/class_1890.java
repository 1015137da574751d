// Stand-in for Minecraft's EnchantmentHelper.
package net.minecraft;

/** Enchantment look-ups. */
public final class class_1890 {
    private class_1890() {}

    /** getEnchantments */
    public static class_9304 method_57532(class_1799 stack) {
        return stack.enchantments;
    }
}
