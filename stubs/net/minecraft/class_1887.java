// Stand-in for Minecraft's Enchantment: an English name and a maximum level.
package net.minecraft;

/** An enchantment. */
public record class_1887(String name, int maxLevel) {
    private static final String[] LEVELS = {"", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    /** getName: "Mending", "Sharpness V"; the level is left out only for a one-level enchantment at level 1. */
    public static class_2561 method_8179(class_6880<class_1887> enchantment, int level) {
        class_1887 e = enchantment.comp_349();
        if (level == 1 && e.maxLevel == 1) {
            return class_2561.method_43470(e.name);
        }
        return class_2561.method_43470(e.name + " " + (level > 0 && level < LEVELS.length ? LEVELS[level] : String.valueOf(level)));
    }
}
