package pages.settings;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The mod's settings, read by the menu pages, the key handler and the trade matching, and kept on
 * disk by ConfigStorage. For every level, price and count, 0 means "any".
 */
public final class VillagerRerollConfig {

    /**
     * These defaults serve both as the field initializers and for resetToDefaults, so a change
     * here applies to both.
     */
    private static final boolean DEFAULT_CHAT_LOGGING = true;
    private static final int DEFAULT_WAIT_AFTER_BREAK_TICKS = 10;
    private static final int DEFAULT_WAIT_AFTER_PLACE_TICKS = 20;
    private static final int DEFAULT_WAIT_FOR_TRADES_TICKS = 100;
    private static final int DEFAULT_CHECK_OFFERS_WAIT_TICKS = 5;
    private static final int DEFAULT_CLICK_RETRY_INTERVAL_TICKS = 10;

    /**
     * Every saved value. ConfigStorage writes and reads this object whole, so a value missing from
     * the file keeps the default given here. Enchantment ids are kept normalized.
     */
    static final class Values {
        // Trades Finder
        Set<String> enchantments = new LinkedHashSet<>();
        /**
         * Keys are normalized enchantment ids, as in the enchantments set.
         */
        Map<String, Integer> enchantmentLevels = new HashMap<>();
        Map<String, Integer> enchantmentMaxPrices = new HashMap<>();
        Set<String> tradesFinderItems = new LinkedHashSet<>();
        /**
         * Item maps and sets are keyed by the item id exactly as given.
         */
        Map<String, Integer> tradesFinderItemMinPrices = new HashMap<>();
        Map<String, Integer> tradesFinderItemMaxCounts = new HashMap<>();
        // Auto Buy
        boolean autoBuyEnabled;
        Set<String> autoBuyEnchantments = new LinkedHashSet<>();
        Map<String, Integer> autoBuyEnchantmentLevels = new HashMap<>();
        Map<String, Integer> autoBuyEnchantmentMaxPrices = new HashMap<>();
        /**
         * Items checked here also count for auto-sell, through
         * getEffectiveAutoSellSelectedItemIds.
         */
        Set<String> autoBuyPageSellItems = new LinkedHashSet<>();
        Map<String, Integer> autoBuyPageSellItemMax = new HashMap<>();
        // Auto Sell
        boolean autoSellEnabled;
        Set<String> autoSellItems = new LinkedHashSet<>();
        Map<String, Integer> autoSellItemPrices = new HashMap<>();
        Map<String, Integer> autoSellItemCounts = new HashMap<>();
        // Settings
        boolean chatLoggingEnabled = DEFAULT_CHAT_LOGGING;
        int waitAfterBreakTicks = DEFAULT_WAIT_AFTER_BREAK_TICKS;
        int waitAfterPlaceTicks = DEFAULT_WAIT_AFTER_PLACE_TICKS;
        int waitForTradesTicks = DEFAULT_WAIT_FOR_TRADES_TICKS;
        int checkOffersWaitTicks = DEFAULT_CHECK_OFFERS_WAIT_TICKS;
        int clickRetryIntervalTicks = DEFAULT_CLICK_RETRY_INTERVAL_TICKS;
    }

    /**
     * This is package-private and not final so that ConfigStorage can swap in the object read from
     * the file. Always read through this field rather than keeping an old Values object.
     */
    static Values values = new Values();

    /** Read from the bundled JSON on first use. */
    private static ItemsAndEnchantsLoader.Data data;

    private VillagerRerollConfig() {}

    /**
     * Trimmed and lower-cased, with "minecraft:" added when there is no namespace, so " Mending"
     * gives "minecraft:mending". Null for null or blank.
     */
    public static String normalizeEnchantmentId(String id) {
        if (id == null || id.isBlank()) return null;
        // Only case and namespace change, so "minecraft:Mending" also gives "minecraft:mending".
        String s = id.trim().toLowerCase();
        return s.contains(":") ? s : "minecraft:" + s;
    }

    /** Blank gives 0 and a whole number itself; other text gives null, which leaves a value as it was. */
    private static Integer parseField(String text) {
        String s = text == null ? "" : text.trim();
        if (s.isEmpty()) return 0;
        // At most 9 digits always fits in an int. "999999999" parses, while "1000000000", "-1" and
        // "3.5" give null.
        return s.matches("\\d{1,9}") ? Integer.valueOf(s) : null;
    }

    private static void putFromString(Map<String, Integer> map, String id, String text) {
        Integer value = parseField(text);
        // A null id or rejected text leaves the map unchanged. Blank text stores 0, meaning any.
        if (id != null && value != null) map.put(id, value);
    }

    private static int get(Map<String, Integer> map, String id) {
        // A missing id reads as 0, the same as no limit.
        Integer value = id == null ? null : map.get(id);
        return value == null ? 0 : value;
    }

    private static void select(Set<String> set, String id, boolean selected) {
        if (id == null) return;
        if (selected) set.add(id);
        else set.remove(id);
    }

    // === Trades Finder: enchantments ===

    public static Set<String> getSelectedEnchantmentIds() {
        // The set is a read-only view, so later selections show through it.
        return Collections.unmodifiableSet(values.enchantments);
    }

    public static boolean isEnchantmentSelected(String id) {
        // Normalizing first makes "Mending" and "minecraft:mending" the same entry.
        return values.enchantments.contains(normalizeEnchantmentId(id));
    }

    public static void setEnchantmentSelected(String id, boolean selected) {
        select(values.enchantments, normalizeEnchantmentId(id), selected);
    }

    /** Wanted minimum level. */
    public static int getEnchantmentLevel(String id) {
        return get(values.enchantmentLevels, normalizeEnchantmentId(id));
    }

    public static void setEnchantmentLevelFromString(String id, String text) {
        putFromString(values.enchantmentLevels, normalizeEnchantmentId(id), text);
    }

    /** Most emeralds to pay. */
    public static int getEnchantmentMaxPrice(String id) {
        return get(values.enchantmentMaxPrices, normalizeEnchantmentId(id));
    }

    public static void setEnchantmentMaxPriceFromString(String id, String text) {
        putFromString(values.enchantmentMaxPrices, normalizeEnchantmentId(id), text);
    }

    // === Trades Finder: items ===

    public static Set<String> getTradesFinderSelectedItemIds() {
        return Collections.unmodifiableSet(values.tradesFinderItems);
    }

    public static boolean isTradesFinderItemSelected(String itemId) {
        // Item ids are not normalized, so "paper" does not match "minecraft:paper".
        return values.tradesFinderItems.contains(itemId);
    }

    public static void setTradesFinderItemSelected(String itemId, boolean selected) {
        select(values.tradesFinderItems, itemId, selected);
    }

    /** Least emeralds the offer must give for the item. */
    public static int getTradesFinderItemMinPrice(String itemId) {
        return get(values.tradesFinderItemMinPrices, itemId);
    }

    public static void setTradesFinderItemMinPriceFromString(String itemId, String text) {
        putFromString(values.tradesFinderItemMinPrices, itemId, text);
    }

    /** Most of the item the offer may ask. */
    public static int getTradesFinderItemMaxCount(String itemId) {
        return get(values.tradesFinderItemMaxCounts, itemId);
    }

    public static void setTradesFinderItemMaxCountFromString(String itemId, String text) {
        putFromString(values.tradesFinderItemMaxCounts, itemId, text);
    }

    // === Auto Buy ===

    public static boolean isAutoBuyMatchingTradeEnabled() {
        return values.autoBuyEnabled;
    }

    public static void setAutoBuyMatchingTradeEnabled(boolean enabled) {
        values.autoBuyEnabled = enabled;
    }

    public static Set<String> getAutoBuySelectedEnchantmentIds() {
        return Collections.unmodifiableSet(values.autoBuyEnchantments);
    }

    public static boolean isAutoBuyEnchantmentSelected(String id) {
        return values.autoBuyEnchantments.contains(normalizeEnchantmentId(id));
    }

    public static void setAutoBuyEnchantmentSelected(String id, boolean selected) {
        select(values.autoBuyEnchantments, normalizeEnchantmentId(id), selected);
    }

    public static int getAutoBuyEnchantmentLevel(String id) {
        return get(values.autoBuyEnchantmentLevels, normalizeEnchantmentId(id));
    }

    public static void setAutoBuyEnchantmentLevelFromString(String id, String text) {
        putFromString(values.autoBuyEnchantmentLevels, normalizeEnchantmentId(id), text);
    }

    public static int getAutoBuyEnchantmentMaxPrice(String id) {
        return get(values.autoBuyEnchantmentMaxPrices, normalizeEnchantmentId(id));
    }

    public static void setAutoBuyEnchantmentMaxPriceFromString(String id, String text) {
        putFromString(values.autoBuyEnchantmentMaxPrices, normalizeEnchantmentId(id), text);
    }

    /** An item listed on the Auto Buy page, which the villager buys from the player. */
    public static boolean isAutoBuyPageSellItemSelected(String itemId) {
        return values.autoBuyPageSellItems.contains(itemId);
    }

    public static void setAutoBuyPageSellItemSelected(String itemId, boolean selected) {
        select(values.autoBuyPageSellItems, itemId, selected);
    }

    /** Most of the item the offer may ask. */
    public static int getAutoBuyPageSellItemMax(String itemId) {
        return get(values.autoBuyPageSellItemMax, itemId);
    }

    public static void setAutoBuyPageSellItemMaxFromString(String itemId, String text) {
        putFromString(values.autoBuyPageSellItemMax, itemId, text);
    }

    // === Auto Sell ===

    public static boolean isAutoSellEnabled() {
        return values.autoSellEnabled;
    }

    public static void setAutoSellEnabled(boolean enabled) {
        values.autoSellEnabled = enabled;
    }

    public static boolean isAutoSellItemSelected(String itemId) {
        return values.autoSellItems.contains(itemId);
    }

    public static void setAutoSellItemSelected(String itemId, boolean selected) {
        select(values.autoSellItems, itemId, selected);
    }

    /** Least emeralds the offer must give. */
    public static int getAutoSellItemPrice(String itemId) {
        return get(values.autoSellItemPrices, itemId);
    }

    public static void setAutoSellItemPriceFromString(String itemId, String text) {
        putFromString(values.autoSellItemPrices, itemId, text);
    }

    /** Most of the item the offer may ask. */
    public static int getAutoSellItemCount(String itemId) {
        return get(values.autoSellItemCounts, itemId);
    }

    public static void setAutoSellItemCountFromString(String itemId, String text) {
        putFromString(values.autoSellItemCounts, itemId, text);
    }

    /** The Auto Sell items together with the items checked on the Auto Buy page. */
    public static Set<String> getEffectiveAutoSellSelectedItemIds() {
        // Each call builds a new set: Auto Sell items first, then Auto Buy page items not already
        // in it. Changing the result does not change the settings.
        Set<String> ids = new LinkedHashSet<>(values.autoSellItems);
        ids.addAll(values.autoBuyPageSellItems);
        return ids;
    }

    /** True when any page has something checked; the reroll refuses to start otherwise. */
    public static boolean hasAnyTradeTargetSelected() {
        return !values.enchantments.isEmpty() || !values.tradesFinderItems.isEmpty()
            || !values.autoBuyEnchantments.isEmpty() || !values.autoBuyPageSellItems.isEmpty()
            || !values.autoSellItems.isEmpty();
    }

    // === Settings ===

    public static boolean isChatLoggingEnabled() {
        return values.chatLoggingEnabled;
    }

    public static void setChatLoggingEnabled(boolean enabled) {
        values.chatLoggingEnabled = enabled;
    }

    public static int getWaitAfterBreakTicks() {
        return values.waitAfterBreakTicks;
    }

    public static void setWaitAfterBreakTicksFromString(String text) {
        Integer value = parseField(text);
        // Rejected text keeps the old delay, and 0 is accepted.
        if (value != null) values.waitAfterBreakTicks = value;
    }

    public static int getWaitAfterPlaceTicks() {
        return values.waitAfterPlaceTicks;
    }

    public static void setWaitAfterPlaceTicksFromString(String text) {
        Integer value = parseField(text);
        if (value != null) values.waitAfterPlaceTicks = value;
    }

    /** How long to keep clicking the villager before the job block is rerolled again. */
    public static int getWaitForTradesTicks() {
        return values.waitForTradesTicks;
    }

    public static void setWaitForTradesTicksFromString(String text) {
        Integer value = parseField(text);
        if (value != null) values.waitForTradesTicks = value;
    }

    /** Wait between the trade screen opening and reading its offers. */
    public static int getCheckOffersWaitTicks() {
        return values.checkOffersWaitTicks;
    }

    public static void setCheckOffersWaitTicksFromString(String text) {
        Integer value = parseField(text);
        if (value != null) values.checkOffersWaitTicks = value;
    }

    public static int getClickRetryIntervalTicks() {
        return values.clickRetryIntervalTicks;
    }

    public static void setClickRetryIntervalTicksFromString(String text) {
        Integer value = parseField(text);
        if (value != null) values.clickRetryIntervalTicks = value;
    }

    /** Puts the Settings page's values (chat logging and the delays) back to their defaults. */
    public static void resetToDefaults() {
        // Selections and limits on the other pages are left as they are.
        values.chatLoggingEnabled = DEFAULT_CHAT_LOGGING;
        values.waitAfterBreakTicks = DEFAULT_WAIT_AFTER_BREAK_TICKS;
        values.waitAfterPlaceTicks = DEFAULT_WAIT_AFTER_PLACE_TICKS;
        values.waitForTradesTicks = DEFAULT_WAIT_FOR_TRADES_TICKS;
        values.checkOffersWaitTicks = DEFAULT_CHECK_OFFERS_WAIT_TICKS;
        values.clickRetryIntervalTicks = DEFAULT_CLICK_RETRY_INTERVAL_TICKS;
    }

    // === Lists from the bundled JSON ===

    private static ItemsAndEnchantsLoader.Data data() {
        // The data is loaded on the first call and reused after that.
        if (data == null) data = ItemsAndEnchantsLoader.load();
        return data;
    }

    /** Enchantment ids in display order. */
    public static List<String> getEnchantmentOrder() {
        return data().enchantmentOrder;
    }

    /** The highest level, 1 for an enchantment the JSON does not list. */
    public static int getEnchantmentMaxLevel(String id) {
        String normalized = normalizeEnchantmentId(id);
        // A null or blank id also gives 1.
        return normalized == null ? 1 : data().enchantmentMaxLevel.getOrDefault(normalized, 1);
    }

    public static boolean hasEnchantmentMultipleLevels(String id) {
        return getEnchantmentMaxLevel(id) > 1;
    }

    /** The items villagers buy from the player, each once, in display order. */
    public static List<String> getVillagerBuyItemOrder() {
        return data().villagerBuyItemOrder;
    }
}
