// Stand-in for Minecraft's KeyBinding: counts the presses of its bound key.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A named action bound to a key. */
public class class_304 {
    private static final Map<String, class_304> KEYS_BY_ID = new LinkedHashMap<>();
    private static final Map<class_3675.class_306, List<class_304>> KEYS_BY_KEY = new LinkedHashMap<>();

    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        // The type argument is ignored here, where the game builds the bound key from the type
        // given.
        this.boundKey = class_3675.method_15985(new class_11908(code, 0, 0));
        // A binding of the same id replaces the older one, as when the client starts again.
        KEYS_BY_ID.put(translationKey, this);
        method_1426();
    }

    /** wasPressed: true once for each press not yet consumed. */
    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    /** setBoundKey: takes effect for presses once updateKeysByCode has run. */
    public void method_1422(class_3675.class_306 key) {
        this.boundKey = key;
    }

    /** updateKeysByCode */
    public static void method_1426() {
        KEYS_BY_KEY.clear();
        for (class_304 binding : KEYS_BY_ID.values()) {
            KEYS_BY_KEY.computeIfAbsent(binding.boundKey, k -> new ArrayList<>()).add(binding);
        }
    }

    /** Stand-in for the game's keyboard handler: a key pressed with no screen open. */
    public static void onKeyPressed(class_3675.class_306 key) {
        for (class_304 binding : KEYS_BY_KEY.getOrDefault(key, List.of())) {
            binding.timesPressed++;
        }
    }

    /** getBoundKeyLocalizedText */
    public class_2561 method_16007() {
        return boundKey.method_27445();
    }

    /** getBoundKeyTranslationKey */
    public String method_1428() {
        return boundKey.method_1441();
    }

    /** KeyBinding.Category */
    public record class_11900(class_2960 id) {
        /** MISC */
        public static final class_11900 field_62556 = new class_11900(class_2960.method_60655("minecraft", "misc"));
    }
}
