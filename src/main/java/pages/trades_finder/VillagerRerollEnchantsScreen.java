package pages.trades_finder;

import Ui.Button;
import Ui.Checkbox;
import Ui.InputFields;
import Ui.ItemList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import logic.VillagerJobRollerClient;

import net.minecraft.class_1887;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_7842;
import net.minecraft.class_7924;

import pages.settings.ConfigStorage;
import pages.settings.ModTranslations;
import pages.settings.VillagerRerollConfig;
import pages.settings.VillagerRerollScreen;

/**
 * Trades Finder configuration screen for items and enchantments.
 *
 * <p>Provides a two-column item/enchantment selection UI where the player can
 * enable Trades Finder criteria for villager trade items and enchantment books.
 *
 * <p>Structure:
 * <ul>
 *   <li>Top: global toggle + search field</li>
 *   <li>Two columns (item trades first in configured order, then enchantments in configured order,
 *   then any remaining enchantments sorted A-Z)</li>
 *   <li>Bottom: Done button</li>
 * </ul>
 */
public class VillagerRerollEnchantsScreen extends VillagerRerollScreen {

    /* Fixed widths for the inline level/items + price fields. */
    private static final int LEVEL_BOX_WIDTH = 32;
    private static final int ITEMS_BOX_WIDTH = 28;
    private static final int PRICE_BOX_WIDTH = 32;

    /* Layout constants (Y positions). */
    private static final int TOGGLE_TOP = 34;
    private static final int SEARCH_TOP = 56;
    private static final int SEARCH_HEIGHT = 16;
    private static final int HEADER_TOP = 76;
    private static final int LIST_TOP = 92;
    private static final int ROW_HEIGHT = 20;

    /**
     * A unified list entry that represents either an enchantment (with level config)
     * or a villager-buyable item (with items config + price config).
     */
    private record ListEntry(String id, String displayName, boolean isEnchant) {}

    /** Pre-built ordered list of all entries (items first, then enchants). */
    private List<ListEntry> allEntries = null;

    /** Reusable list panel for search + scrolling. */
    private final ItemList<ListEntry> listPanel = new ItemList<>(e -> e.displayName() + " " + e.id());

    public VillagerRerollEnchantsScreen(class_437 parent) {
        super(class_2561.method_43470("§6[VJT]§r - Enchants"), parent);
    }

    @Override
    protected void onClose() {
        // Persist all config changes when leaving the screen.
        ConfigStorage.save();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        method_37067();
        // Layout is skipped until the screen has a positive size, since widths below are derived
        // from it.
        if (field_22789 <= 0 || field_22790 <= 0) return;

        int cx = field_22789 / 2;

        // === Global trades finder toggle ===
        boolean enabled = VillagerJobRollerClient.isRerollRunning();
        String toggleText = tr("villager_tools.gui.trades_finder") + " "
                + (enabled ? tr("villager_tools.gui.on") : tr("villager_tools.gui.off"));
        method_37063(Button.create(cx - 100, TOGGLE_TOP, 200, 20,
                class_2561.method_43470(toggleText), () -> {
                    VillagerJobRollerClient.toggleRerollFromInput();
                    // The init method is re-run so the toggle label shows the new on/off state.
                    method_25426();
                }));

        // === Search field ===
        method_37063(listPanel.createSearchField(field_22793, 12, SEARCH_TOP,
                field_22789 - 24, SEARCH_HEIGHT,
                class_2561.method_43470(tr("villager_tools.gui.search_placeholder")),
                this::method_25426));

        // === Two-column grid layout ===
        int colWidth = (field_22789 - 40) / 2;
        // For a width of 400, colWidth is 180, the left column starts at 12 and the right at 200,
        // leaving an 8 px gutter.
        int leftX = 12;
        int rightX = 20 + colWidth;
        int innerPad = 4;

        // The price box sits flush with the column's right edge and the level box 4 px to its
        // left. With colWidth 180, leftPriceX is 160, leftLevelX is 124 and the name area is 112
        // wide.
        int leftPriceX = leftX + colWidth - PRICE_BOX_WIDTH;
        int leftLevelX = leftPriceX - LEVEL_BOX_WIDTH - innerPad;
        int rightPriceX = rightX + colWidth - PRICE_BOX_WIDTH;
        int rightLevelX = rightPriceX - LEVEL_BOX_WIDTH - innerPad;
        // This name width is computed once and reused for the right column's header.
        int enchantAreaWidth = leftLevelX - leftX;

        // Column headers for Item/Enchant column
        method_37063(new class_7842(leftX, HEADER_TOP, enchantAreaWidth, 12,
                class_2561.method_43470(tr("villager_tools.gui.item")), field_22793));
        method_37063(new class_7842(leftLevelX, HEADER_TOP, LEVEL_BOX_WIDTH, 12,
                class_2561.method_43470(tr("villager_tools.gui.level")), field_22793));
        method_37063(new class_7842(leftPriceX, HEADER_TOP, PRICE_BOX_WIDTH, 12,
                class_2561.method_43470(tr("villager_tools.gui.price")), field_22793));

        method_37063(new class_7842(rightX, HEADER_TOP, enchantAreaWidth, 12,
                class_2561.method_43470(tr("villager_tools.gui.item")), field_22793));
        method_37063(new class_7842(rightLevelX, HEADER_TOP, LEVEL_BOX_WIDTH, 12,
                class_2561.method_43470(tr("villager_tools.gui.items")), field_22793));
        method_37063(new class_7842(rightPriceX, HEADER_TOP, PRICE_BOX_WIDTH, 12,
                class_2561.method_43470(tr("villager_tools.gui.price")), field_22793));

        // The list needs a loaded world (enchantment registry)
        if (field_22787 != null && field_22787.field_1687 != null) {
            // Ensure the combined list is built (items first, then enchants)
            if (allEntries == null) {
                // The list is built once per screen instance. Later rebuilds after toggle, search
                // or scroll reuse it, so order or registry changes are not picked up here.
                allEntries = new ArrayList<>();
                // Add item entries first (in configured order)
                for (String itemId : VillagerRerollConfig.getVillagerBuyItemOrder()) {
                    // Item ids come straight from the config order and are not checked against any
                    // registry.
                    allEntries.add(new ListEntry(itemId, ModTranslations.itemDisplayName(itemId), false));
                }
                // Enchant entries in configured order, then any new ones sorted A-Z.
                class_2378<class_1887> registry =
                        field_22787.field_1687.method_30349()
                                .method_30530(class_7924.field_41265);
                // The insertion-ordered map keeps registry order for the leftovers. It is keyed by
                // the same id string the config order uses.
                Map<String, ListEntry> byId = new LinkedHashMap<>();
                for (Map.Entry<class_5321<class_1887>, class_1887> ench
                        : registry.method_29722()) {
                    class_2960 id = ench.getKey().method_29177();
                    String idStr = id.toString();
                    byId.put(idStr, new ListEntry(idStr, ModTranslations.enchantDisplayName(id), true));
                }
                for (String orderedId : VillagerRerollConfig.getEnchantmentOrder()) {
                    if (byId.containsKey(orderedId)) {
                        allEntries.add(byId.get(orderedId));
                        // Removing each placed id means a duplicate in the configured order is
                        // added only once, and only unplaced enchantments remain for the A-Z tail.
                        // Ids not in the registry are skipped.
                        byId.remove(orderedId);
                    }
                }
                List<ListEntry> rest = new ArrayList<>(byId.values());
                // Leftovers are sorted by display name, ignoring case, not by id.
                rest.sort(Comparator.comparing(e -> e.displayName, String.CASE_INSENSITIVE_ORDER));
                allEntries.addAll(rest);
            }

            // Apply search filter to the combined list
            List<ListEntry> filteredEntries = listPanel.getFilteredEntries(allEntries);

            // Compute scroll info using combined list so all rows paginate together
            ItemList.ScrollInfo si = listPanel.getScrollInfo(
                    filteredEntries, LIST_TOP, field_22790 - 40, ROW_HEIGHT, 2);
            // When no scroll info comes back, no rows are added, but the headers and buttons still
            // are.
            if (si != null) {
                listPanel.clampScroll(si);
                // The scroll offset counts rows and each row holds two entries, so offset 3 starts
                // at entry 6.
                int startEntry = listPanel.getScrollOffset() * 2;

                // Each visible row holds two entries: left column, then right column
                for (int r = 0; r < si.maxRows(); r++) {
                    // Entries fill row by row, left then right. With startEntry 6, row r=1 shows
                    // entries 8 and 9.
                    int leftIdx = startEntry + r * 2;
                    int rightIdx = startEntry + r * 2 + 1;
                    int y = LIST_TOP + r * ROW_HEIGHT;
                    // The last row may hold only a left entry, so each index is checked against
                    // the filtered size.
                    if (leftIdx < filteredEntries.size()) {
                        addListRow(filteredEntries.get(leftIdx), leftX, y, colWidth);
                    }
                    if (rightIdx < filteredEntries.size()) {
                        addListRow(filteredEntries.get(rightIdx), rightX, y, colWidth);
                    }
                }
            }
        }

        // === Done button ===
        method_37063(Button.createDone(field_22789, field_22790,
                class_2561.method_43470(tr("villager_tools.gui.done")), this::method_25419));
    }

    /**
     * Adds the checkbox and inline input fields for one entry in a column.
     */
    private void addListRow(ListEntry e, int x, int y, int colWidthInner) {
        if (e.isEnchant()) {
            String enchantId = e.id();
            boolean multiLevel = VillagerRerollConfig.hasEnchantmentMultipleLevels(enchantId);
            // The name shrinks by the level box only when a level field is shown. With colWidth
            // 180 that gives 106 px with it and 138 px without.
            int nameW = colWidthInner - (multiLevel ? LEVEL_BOX_WIDTH : 0) - PRICE_BOX_WIDTH - 10;
            // The level box ends 4 px before the price box, at x + 112 for colWidth 180.
            int levelX = x + colWidthInner - LEVEL_BOX_WIDTH - PRICE_BOX_WIDTH - 4;

            method_37063(Checkbox.create(field_22793, x, y, nameW, class_2561.method_43470(e.displayName()),
                    VillagerRerollConfig.isEnchantmentSelected(e.id()),
                    sel -> VillagerRerollConfig.setEnchantmentSelected(enchantId, sel)));

            if (multiLevel) {
                int maxLevel = VillagerRerollConfig.getEnchantmentMaxLevel(enchantId);
                // The hint is "1" for single-level enchantments and a range such as "1-5"
                // otherwise.
                String levelHint = maxLevel <= 1 ? "1" : "1-" + maxLevel;
                method_37063(InputFields.create(field_22793, levelX, y, LEVEL_BOX_WIDTH, 14,
                        class_2561.method_43470(levelHint), levelFromConfig(enchantId), 3,
                        s -> VillagerRerollConfig.setEnchantmentLevelFromString(enchantId, s)));
            }

            method_37063(InputFields.create(field_22793, x + colWidthInner - PRICE_BOX_WIDTH, y,
                    PRICE_BOX_WIDTH, 14, class_2561.method_43470(tr("villager_tools.gui.placeholder_price")),
                    priceFromConfig(enchantId), 2,
                    s -> VillagerRerollConfig.setEnchantmentMaxPriceFromString(enchantId, s)));
        } else { // Item entry
            String itemId = e.id();
            // The count box sits 4 px left of the price box, at x + 116 for colWidth 180, and the
            // name gets the 112 px before it.
            int itemsInputX = x + colWidthInner - ITEMS_BOX_WIDTH - PRICE_BOX_WIDTH - 4;
            int nameW = itemsInputX - x - 4;

            // Checkbox for enabling the item.
            method_37063(Checkbox.create(field_22793, x, y, nameW,
                    class_2561.method_43470(e.displayName()),
                    VillagerRerollConfig.isTradesFinderItemSelected(itemId),
                    sel -> VillagerRerollConfig.setTradesFinderItemSelected(itemId, sel)));

            // Items (count)
            method_37063(InputFields.create(field_22793, itemsInputX, y, ITEMS_BOX_WIDTH, 14,
                    class_2561.method_43470(tr("villager_tools.gui.items")), tradesFinderItemsFromConfig(itemId), 3,
                    s -> VillagerRerollConfig.setTradesFinderItemMaxCountFromString(itemId, s)));

            // Price
            method_37063(InputFields.create(field_22793, x + colWidthInner - PRICE_BOX_WIDTH, y,
                    PRICE_BOX_WIDTH, 14,
                    class_2561.method_43470(tr("villager_tools.gui.placeholder_price")),
                    tradesFinderPriceFromConfig(itemId),
                    2,
                    s -> VillagerRerollConfig.setTradesFinderItemMinPriceFromString(itemId, s)));
        }
    }

    /**
     * Handles mouse wheel scrolling for the enchantment list.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // allEntries stays null until a world has been loaded and the list built.
        List<ListEntry> filteredEntries = listPanel.getFilteredEntries(allEntries);
        // This uses the same top, height, row height and column count as the init method, so one
        // scroll step matches one drawn row. Init is re-run to redraw after a scroll.
        if (listPanel.handleMouseScroll(filteredEntries, LIST_TOP, field_22790 - 40, ROW_HEIGHT, 2, verticalAmount, this::method_25426)) {
            return true;
        }
        // Scroll events the list does not consume fall through to the parent screen.
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * Converts a configured enchantment level to a display string.
     */
    private static String levelFromConfig(String id) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getEnchantmentLevel(id));
    }

    /**
     * Converts a configured enchantment max price to a display string.
     */
    private static String priceFromConfig(String id) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getEnchantmentMaxPrice(id));
    }

    /**
     * Converts a configured item min price to a display string.
     */
    private static String tradesFinderPriceFromConfig(String itemId) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getTradesFinderItemMinPrice(itemId));
    }

    /**
     * Converts a configured item max count to a display string.
     */
    private static String tradesFinderItemsFromConfig(String itemId) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getTradesFinderItemMaxCount(itemId));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(field_22793, tr("villager_tools.gui.menu_enchants"),
                field_22789 / 2, 12, 0xFFFFFF);
        context.method_51433(field_22793,
                tr("villager_tools.gui.subtitle"), 12, 24, 0xA0A0A0, false);
        // The join hint shows exactly when a client exists but no world is loaded, which is also
        // when the list is left empty.
        if (field_22787 != null && field_22787.field_1687 == null) {
            context.method_25300(field_22793,
                    tr("villager_tools.gui.join_world"), field_22789 / 2, field_22790 / 2 - 20, 0xFF8888);
        }
        // Draw scrollbar for the two-column list
        ItemList.ScrollInfo si = listPanel.getScrollInfo(
                listPanel.getFilteredEntries(allEntries), LIST_TOP, field_22790 - 40, ROW_HEIGHT, 2);
        // The scrollbar uses the same geometry as the list so its thumb tracks the row offset.
        listPanel.drawScrollbar(context, si, LIST_TOP, field_22789 - 10, 6, 2);
    }
}
