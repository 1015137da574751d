// Stand-in for Minecraft's InputUtil: keyboard keys by translation key and by GLFW code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Keyboard keys. */
public final class class_3675 {
    private static final Map<String, class_306> BY_NAME = new HashMap<>();
    private static final Map<Integer, class_306> BY_CODE = new HashMap<>();

    /** UNKNOWN_KEY */
    public static final class_306 field_16237 = new class_306("key.keyboard.unknown", -1, "Unknown");

    static {
        // Only letters, digits, Space, Escape and Enter exist here. Minecraft knows every GLFW
        // key, so other codes give UNKNOWN_KEY only here.
        for (char c = 'a'; c <= 'z'; c++) {
            add(String.valueOf(c), 'A' + (c - 'a'), String.valueOf(Character.toUpperCase(c)));
        }
        for (char c = '0'; c <= '9'; c++) {
            add(String.valueOf(c), c, String.valueOf(c));
        }
        add("space", 32, "Space");
        add("escape", 256, "Escape");
        add("enter", 257, "Enter");
    }

    private class_3675() {}

    private static void add(String name, int code, String shown) {
        class_306 key = new class_306("key.keyboard." + name, code, shown);
        BY_NAME.put(key.method_1441(), key);
        BY_CODE.put(code, key);
    }

    /** fromTranslationKey, e.g. "key.keyboard.r"; an unknown name gives UNKNOWN_KEY. */
    public static class_306 method_15981(String translationKey) {
        return BY_NAME.getOrDefault(translationKey, field_16237);
    }

    /** fromKeyCode */
    public static class_306 method_15985(class_11908 input) {
        return BY_CODE.getOrDefault(input.comp_4795(), field_16237);
    }

    /** InputUtil.Key: one instance per key, so keys compare by identity. */
    public static final class class_306 {
        private final String translationKey;
        private final int code;
        private final String shown;

        private class_306(String translationKey, int code, String shown) {
            this.translationKey = translationKey;
            this.code = code;
            this.shown = shown;
        }

        /** getTranslationKey */
        public String method_1441() {
            return translationKey;
        }

        /** getLocalizedText: the name printed on the key. */
        public class_2561 method_27445() {
            return class_2561.method_43470(shown);
        }

        /** getCode */
        public int method_1444() {
            return code;
        }
    }

    /** InputUtil.Type */
    public enum class_307 {
        /** KEYSYM */
        field_1668
    }
}
