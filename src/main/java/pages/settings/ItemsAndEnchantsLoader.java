/*
 * Reads villager trade item lists and enchantment data from JSON resources under assets/items/ on
 * the classpath and bundles them into one Data record. load first parses librarian.json, an object
 * with items, enchanted_books and enchantments arrays, then reads one plain JSON array per other
 * profession, then merges all item lists into a deduplicated buy order. Any id without a colon
 * gets the "minecraft:" namespace. A missing or unreadable profession file only leaves its own
 * list empty, while an exception that escapes into load replaces the whole result with empty
 * defaults.
 */
package pages.settings;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logic.VillagerJobRollerClient;

public final class ItemsAndEnchantsLoader {

    /**
     * Resources are looked up with a leading "/" added, so this prefix is relative to the
     * classpath root.
     */
    private static final String ITEMS_BASE = "assets/items/";
    private static final Gson GSON = new Gson();

    /**
     * The fields are final, and load and defaults pass only unmodifiable collections, so a Data
     * can be shared once it is built.
     */
    public static final class Data {
        /**
         * Enchantment ids in the order they appear in librarian.json; a repeated id appears again
         * at each of its places.
         */
        public final List<String> enchantmentOrder;

        /**
         * Max level per enchantment id, clamped to 1..255; a repeated id keeps the level of its
         * last entry. Map.copyOf does not keep insertion order, so enchantmentOrder is the only
         * source for file order.
         */
        public final Map<String, Integer> enchantmentMaxLevel;
        public final List<String> farmerItems;
        public final List<String> fletcherItems;
        public final List<String> fishermanItems;
        public final List<String> shepherdItems;
        public final List<String> butcherItems;
        public final List<String> librarianNonBookItems;
        public final List<String> librarianEnchantedBooks;
        public final List<String> cartographerItems;
        public final List<String> clericItems;
        public final List<String> masonItems;
        public final List<String> armorerItems;
        public final List<String> toolsmithItems;
        public final List<String> weaponsmithItems;
        public final List<String> leatherworkerItems;
        public final List<String> wanderingTraderItems;
        /**
         * Union of all profession lists, each id once, in the order built inside load.
         */
        public final List<String> villagerBuyItemOrder;

        public Data(List<String> enchantmentOrder, Map<String, Integer> enchantmentMaxLevel,
                    List<String> farmerItems, List<String> fletcherItems, List<String> fishermanItems,
                    List<String> shepherdItems, List<String> butcherItems,
                    List<String> librarianNonBookItems, List<String> librarianEnchantedBooks,
                    List<String> cartographerItems,
                    List<String> clericItems, List<String> masonItems,
                    List<String> armorerItems, List<String> toolsmithItems,
                    List<String> weaponsmithItems, List<String> leatherworkerItems,
                    List<String> wanderingTraderItems,
                    List<String> villagerBuyItemOrder) {
            this.enchantmentOrder = enchantmentOrder;
            this.enchantmentMaxLevel = enchantmentMaxLevel;
            this.farmerItems = farmerItems;
            this.fletcherItems = fletcherItems;
            this.fishermanItems = fishermanItems;
            this.shepherdItems = shepherdItems;
            this.butcherItems = butcherItems;
            this.librarianNonBookItems = librarianNonBookItems;
            this.librarianEnchantedBooks = librarianEnchantedBooks;
            this.cartographerItems = cartographerItems;
            this.clericItems = clericItems;
            this.masonItems = masonItems;
            this.armorerItems = armorerItems;
            this.toolsmithItems = toolsmithItems;
            this.weaponsmithItems = weaponsmithItems;
            this.leatherworkerItems = leatherworkerItems;
            this.wanderingTraderItems = wanderingTraderItems;
            this.villagerBuyItemOrder = villagerBuyItemOrder;
        }
    }

    public static Data load() {
        try {
            List<String> enchantmentOrder = new ArrayList<>();
            Map<String, Integer> enchantmentMaxLevel = new LinkedHashMap<>();
            List<String> librarianItems = new ArrayList<>();
            List<String> librarianEnchantedBooks = new ArrayList<>();
            // The librarian helper fills four collections at once; if librarian.json is absent
            // they all stay empty, and the other professions still load.
            loadLibrarian(ITEMS_BASE + "librarian.json", enchantmentOrder, enchantmentMaxLevel, librarianItems, librarianEnchantedBooks);

            // Each call reads assets/items/<name>.json as a top-level JSON array of ids, so a
            // missing file only yields an empty list for that profession.
            List<String> farmerItems = loadItemList("farmer");
            List<String> fletcherItems = loadItemList("fletcher");
            List<String> fishermanItems = loadItemList("fisherman");
            List<String> shepherdItems = loadItemList("shepherd");
            List<String> butcherItems = loadItemList("butcher");
            List<String> cartographerItems = loadItemList("cartographer");
            List<String> clericItems = loadItemList("cleric");
            List<String> masonItems = loadItemList("mason");
            List<String> armorerItems = loadItemList("armorer");
            List<String> toolsmithItems = loadItemList("toolsmith");
            List<String> weaponsmithItems = loadItemList("weaponsmith");
            List<String> leatherworkerItems = loadItemList("leatherworker");
            List<String> wanderingTraderItems = loadItemList("wandering_trader");
            // Profession order is fixed here, with librarian plain items before its enchanted
            // books. The set keeps an id bought by two professions once, at its first place.
            Set<String> villagerBuyItemOrder = new LinkedHashSet<>();
            // Example: farmer ["wheat"] and cleric ["minecraft:wheat", "gold_ingot"] give
            // [minecraft:wheat, minecraft:gold_ingot], because both wheat entries were already
            // normalized to the same id.
            villagerBuyItemOrder.addAll(farmerItems);
            villagerBuyItemOrder.addAll(fletcherItems);
            villagerBuyItemOrder.addAll(fishermanItems);
            villagerBuyItemOrder.addAll(shepherdItems);
            villagerBuyItemOrder.addAll(butcherItems);
            villagerBuyItemOrder.addAll(librarianItems);
            villagerBuyItemOrder.addAll(librarianEnchantedBooks);
            villagerBuyItemOrder.addAll(cartographerItems);
            villagerBuyItemOrder.addAll(clericItems);
            villagerBuyItemOrder.addAll(masonItems);
            villagerBuyItemOrder.addAll(armorerItems);
            villagerBuyItemOrder.addAll(toolsmithItems);
            villagerBuyItemOrder.addAll(weaponsmithItems);
            villagerBuyItemOrder.addAll(leatherworkerItems);
            villagerBuyItemOrder.addAll(wanderingTraderItems);

            // The librarian collections were built as mutable lists here, so they are copied; the
            // profession lists already come back from loadItemList as unmodifiable copies.
            return new Data(
                List.copyOf(enchantmentOrder), Map.copyOf(enchantmentMaxLevel),
                farmerItems, fletcherItems, fishermanItems, shepherdItems, butcherItems,
                List.copyOf(librarianItems), List.copyOf(librarianEnchantedBooks),
                cartographerItems, clericItems, masonItems, armorerItems,
                toolsmithItems, weaponsmithItems, leatherworkerItems,
                wanderingTraderItems,
                List.copyOf(villagerBuyItemOrder)
            );
        } catch (Exception e) {
            // Both helpers catch their own errors, so only failures in load itself reach here; the
            // result is a Data with every collection empty.
            VillagerJobRollerClient.logWarn("Failed to load assets/items/*.json, using defaults", e);
            return defaults();
        }
    }

    /**
     * Fills the output collections in place instead of returning them. A missing resource leaves
     * them untouched, and a failure partway through keeps whatever entries were added before it.
     */
    private static void loadLibrarian(String path, List<String> enchantmentOrderOut,
                                      Map<String, Integer> enchantmentMaxLevelOut,
                                      List<String> itemsOut, List<String> enchantedBooksOut) {
        try (InputStream in = VillagerJobRollerClient.class.getResourceAsStream("/" + path)) {
            if (in == null) return;
            // Gson yields null for empty input, which the next line handles by returning with
            // nothing added.
            JsonObject root = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            if (root == null) return;
            if (root.has("items") && root.get("items").isJsonArray()) {
                for (JsonElement el : root.getAsJsonArray("items")) {
                    // Nested objects and arrays are skipped; numbers and booleans are primitives,
                    // so they are added in their string form.
                    if (el.isJsonPrimitive()) {
                        String s = el.getAsString();
                        if (s != null && !s.isBlank())
                            itemsOut.add(s.contains(":") ? s : "minecraft:" + s);
                    }
                }
            }
            if (root.has("enchanted_books") && root.get("enchanted_books").isJsonArray()) {
                for (JsonElement el : root.getAsJsonArray("enchanted_books")) {
                    if (el.isJsonPrimitive()) {
                        String s = el.getAsString();
                        if (s != null && !s.isBlank())
                            enchantedBooksOut.add(s.contains(":") ? s : "minecraft:" + s);
                    }
                }
            }
            if (root.has("enchantments") && root.get("enchantments").isJsonArray()) {
                for (JsonElement el : root.getAsJsonArray("enchantments")) {
                    if (!el.isJsonObject()) continue;
                    JsonObject enchantment = el.getAsJsonObject();
                    // An id that is absent or not a primitive makes the entry null, so that entry
                    // is skipped without stopping the loop.
                    String id = enchantment.has("id") && enchantment.get("id").isJsonPrimitive()
                        ? enchantment.get("id").getAsString() : null;
                    if (id == null || id.isBlank()) continue;
                    String normalized = id.contains(":") ? id : "minecraft:" + id;
                    // Examples: 0 becomes 1, 300 becomes 255, and an absent max_level gives 1. A
                    // non-numeric string makes getAsInt throw; the catch below then ends the whole
                    // librarian parse.
                    int maxLevel = enchantment.has("max_level") && enchantment.get("max_level").isJsonPrimitive()
                        ? Math.max(1, Math.min(0xFF, enchantment.get("max_level").getAsInt()))
                        : 1;
                    // The order list and the level map are written together, so every id in
                    // enchantmentOrder has a level in the map.
                    enchantmentOrderOut.add(normalized);
                    enchantmentMaxLevelOut.put(normalized, maxLevel);
                }
            }
        } catch (Exception e) {
            VillagerJobRollerClient.logWarn("Failed to load " + path, e);
        }
    }

    /**
     * Expects a top-level JSON array; a top-level object makes Gson throw, and that error is
     * logged here. After reading, the method returns an unmodifiable copy of what was collected.
     */
    private static List<String> loadItemList(String professionFileName) {
        List<String> out = new ArrayList<>();
        String path = ITEMS_BASE + professionFileName + ".json";
        try (InputStream in = VillagerJobRollerClient.class.getResourceAsStream("/" + path)) {
            if (in == null) return out;
            JsonArray arr = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonArray.class);
            if (arr == null) return out;
            for (JsonElement el : arr) {
                if (el.isJsonPrimitive()) {
                    String s = el.getAsString();
                    if (s != null && !s.isBlank())
                        out.add(s.contains(":") ? s : "minecraft:" + s);
                }
            }
        } catch (Exception e) {
            VillagerJobRollerClient.logWarn("Failed to load " + path, e);
        }
        return List.copyOf(out);
    }

    /**
     * One shared empty list fills every list slot, giving a Data with nothing to offer.
     */
    private static Data defaults() {
        List<String> empty = List.of();
        return new Data(
            List.of(), Map.of(),
            empty, empty, empty, empty, empty,
            empty, empty,
            empty,
            empty, empty, empty, empty, empty, empty,
            empty,
            empty
        );
    }
}
