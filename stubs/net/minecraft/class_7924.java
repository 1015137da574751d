// Stand-in for Minecraft's RegistryKeys.
package net.minecraft;

/** Keys of the registries. */
public final class class_7924 {
    private static final class_2960 ROOT = class_2960.method_60655("minecraft", "root");

    /** ITEM */
    public static final class_5321<class_2378<class_1792>> field_41197 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "item"));
    /** ENCHANTMENT */
    public static final class_5321<class_2378<class_1887>> field_41265 = new class_5321<>(ROOT, class_2960.method_60655("minecraft", "enchantment"));

    private class_7924() {}
}
