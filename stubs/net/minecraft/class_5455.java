// Stand-in for Minecraft's DynamicRegistryManager: the item registry and vanilla 1.21.9's enchantments.
package net.minecraft;

import java.util.Map;

/** The registries of a world. */
public interface class_5455 {
    /** getOrThrow */
    <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key);

    /** Stand-in only: the registries the stand-in world uses. */
    static class_5455 vanilla() {
        class_2370<class_1792> items = new class_2370<>(class_7924.field_41197);
        for (class_1792 item : class_1802.all()) {
            items.add(item.path, item);
        }
        class_2370<class_1887> enchantments = new class_2370<>(class_7924.field_41265);
        // Only items and enchantments are registered here, each enchantment with just a display
        // name and a maximum level, while Minecraft's registries hold far more.
        String all = "aqua_affinity:1 bane_of_arthropods:5 binding_curse:1 blast_protection:4 breach:4 channeling:1"
                + " density:5 depth_strider:3 efficiency:5 feather_falling:4 fire_aspect:2 fire_protection:4 flame:1"
                + " fortune:3 frost_walker:2 impaling:5 infinity:1 knockback:2 looting:3 loyalty:3 luck_of_the_sea:3"
                + " lure:3 mending:1 multishot:1 piercing:4 power:5 projectile_protection:4 protection:4 punch:2"
                + " quick_charge:3 respiration:3 riptide:3 sharpness:5 silk_touch:1 smite:5 soul_speed:3"
                + " sweeping_edge:3 swift_sneak:3 thorns:3 unbreaking:3 vanishing_curse:1 wind_burst:3";
        for (String entry : all.split(" ")) {
            String[] parts = entry.split(":");
            String name = new class_1792(parts[0], 1).name().replace(" Of ", " of ").replace(" The ", " the ");
            enchantments.add(parts[0], new class_1887(name, Integer.parseInt(parts[1])));
        }
        Map<class_5321<?>, class_2378<?>> registries = Map.of(class_7924.field_41197, items, class_7924.field_41265, enchantments);
        return new class_5455() {
            @SuppressWarnings("unchecked")
            @Override
            public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
                class_2378<E> registry = (class_2378<E>) registries.get(key);
                if (registry == null) {
                    throw new IllegalStateException("Missing registry: " + key);
                }
                return registry;
            }
        };
    }
}
