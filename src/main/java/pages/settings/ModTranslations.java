/*
 * Loads a flat key-to-string translation table from assets/language/en_us.json once, and turns
 * item and enchantment ids into title-cased display names for lists. get falls back to the key
 * itself, so ensureLoaded has to run first for translations to appear; the screens do this through
 * their tr helper.
 */
package pages.settings;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import logic.VillagerJobRollerClient;

import net.minecraft.class_2561;
import net.minecraft.class_2960;

public final class ModTranslations {

    private static final String LANG_PATH = "assets/language/en_us.json";
    private static final Gson GSON = new Gson();
    private static Map<String, String> map = new HashMap<>();
    private static boolean loaded = false;

    public static synchronized void ensureLoaded() {
        if (loaded) return;
        // The flag is set before reading, so a missing or broken file is never retried and later
        // lookups just return their keys.
        loaded = true;
        try (InputStream in = VillagerJobRollerClient.class.getResourceAsStream("/" + LANG_PATH)) {
            if (in == null) return;
            JsonObject root = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            if (root == null) return;
            // Only primitive values are kept; a nested object under a key is ignored, so lookups
            // for that key return the key.
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonPrimitive())
                    map.put(e.getKey(), e.getValue().getAsString());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * An absent key comes back unchanged, e.g. get("a.b") returns "a.b" before loading.
     */
    public static String get(String key) {
        return map.getOrDefault(key, key);
    }

    public static String itemDisplayName(String itemId) {
        // Strips the namespace: "minecraft:wheat" gives "wheat". A null id leaves path null and
        // the key "item.minecraft.". The key always uses the minecraft prefix, even for ids from
        // another namespace.
        String path = itemId != null && itemId.contains(":") ? itemId.substring(itemId.indexOf(':') + 1) : itemId;
        String key = "item.minecraft." + (path != null ? path : "");
        String t = class_2561.method_43471(key).getString();
        // If the lookup returns the key unchanged, the raw path is shown instead, e.g.
        // "golden_carrot" becomes "Golden Carrot"; a null path passes through capitalizeForList as
        // null.
        String raw = key.equals(t) ? path : t;
        return capitalizeForList(raw);
    }

    public static String enchantDisplayName(class_2960 id) {
        String key = "enchantment." + id.method_12836() + "." + id.method_12832();
        String name = class_2561.method_43471(key).getString();
        // Same fallback as for items: an untranslated key shows the id's path, title-cased.
        if (name.equals(key)) name = id.method_12832();
        return capitalizeForList(name);
    }

    public static String optionalIntToString(int v) {
        // Zero and negative values become empty text, so an unset value shows as a blank field.
        return v <= 0 ? "" : String.valueOf(v);
    }

    /**
     * Underscores become spaces; the first letter of each whitespace-separated word is upper-cased
     * and every other character is lower-cased. E.g. "DIAMOND_sword" gives "Diamond Sword", and
     * "3d" gives "3D", since a leading digit does not clear the flag.
     */
    public static String capitalizeForList(String name) {
        if (name == null || name.isEmpty()) return name;
        String replaced = name.replace('_', ' ');
        StringBuilder sb = new StringBuilder();
        boolean cap = true;
        for (char c : replaced.toCharArray()) {
            if (cap && Character.isLetter(c)) {
                sb.append(Character.toUpperCase(c));
                cap = false;
            } else if (Character.isWhitespace(c)) {
                sb.append(c);
                cap = true;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
