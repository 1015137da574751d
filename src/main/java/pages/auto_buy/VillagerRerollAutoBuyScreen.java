/*
 * Builds the auto-buy settings page: a toggle for auto-buying matching trades, a search field, six
 * column headers and a two-column scrolling list whose rows are wired directly to
 * VillagerRerollConfig setters. method_25426 lays out every control again whenever the toggle
 * flips, the search text changes or the list scrolls. State therefore lives only in the config,
 * the cached entry list and the ItemList's filter and offset. The entry list is built once, and
 * only when field_22787.field_1687 is non-null: configured buy items first, then registry
 * enchantments in configured order, then the remaining enchantments alphabetically. Closing the
 * page calls ConfigStorage.save().
 */
package pages.auto_buy;

import Ui.Button;
import Ui.Checkbox;
import Ui.InputFields;
import Ui.ItemList;

import java.util.List;

import net.minecraft.class_7842;

import pages.settings.ConfigStorage;
import pages.settings.ModTranslations;
import pages.settings.VillagerRerollConfig;
import pages.settings.VillagerRerollScreen;

/**
 * Settings screen for auto-buy: a global toggle, then a searchable two-column list with the items
 * villagers buy first and enchantments after, each row bound to its own limits.
 */
public class VillagerRerollAutoBuyScreen extends VillagerRerollScreen {

    /**
     * Level and price boxes share one width; the column offsets below subtract both plus a 4-pixel
     * gap to right-align them inside each column.
     */
    private static final int LEVEL_BOX_WIDTH = 32;
    private static final int PRICE_BOX_WIDTH = 32;
    private static final int TOGGLE_TOP = 34;
    private static final int SEARCH_TOP = 56;
    private static final int SEARCH_HEIGHT = 16;
    private static final int HEADER_TOP = 76;
    private static final int LIST_TOP = 92;
    private static final int ROW_HEIGHT = 20;
    /**
     * Width of the single count box that item rows show in place of the level and price boxes.
     */
    private static final int MAX_FIELD_WIDTH = 32;

    /**
     * isEnchant chooses which of the two row layouts addListRow builds and which config getters
     * and setters that row is bound to.
     */
    private record ListEntry(String id, String displayName, boolean isEnchant) {}

    /**
     * Stays null until a layout pass runs with field_1687 present, then is kept across every later
     * pass, so the registry is read only once per screen instance.
     */
    private java.util.List<ListEntry> allEntries = null;
    private final ItemList<ListEntry> listPanel = new ItemList<>(e -> e.displayName() + " " + e.id());

    public VillagerRerollAutoBuyScreen(net.minecraft.class_437 parent) {
        super(net.minecraft.class_2561.method_43470("§6[VJT]§r - Auto Buy"), parent);
    }

    @Override
    protected void onClose() {
        // Each control's callback has already written its value into VillagerRerollConfig, so
        // closing only has to persist them.
        ConfigStorage.save();
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.method_37067();
        // With a zero or negative size nothing is laid out, not even the headers or the done
        // button.
        if (this.field_22789 <= 0 || this.field_22790 <= 0) {
            return;
        }
        int cx = this.field_22789 / 2;

        String autoBuyText = tr("villager_tools.gui.auto_buy") + " " + (VillagerRerollConfig.isAutoBuyMatchingTradeEnabled() ? tr("villager_tools.gui.on") : tr("villager_tools.gui.off"));
        // The toggle flips the config value and then reruns method_25426, so the button label is
        // rebuilt from the new state.
        this.method_37063(Button.create(cx - 100, TOGGLE_TOP, 200, 20, net.minecraft.class_2561.method_43470(autoBuyText), () -> {
            VillagerRerollConfig.setAutoBuyMatchingTradeEnabled(!VillagerRerollConfig.isAutoBuyMatchingTradeEnabled());
            this.method_25426();
        }));

        // Changing the search text reruns method_25426, which refilters allEntries and lays out
        // the visible rows again.
        this.method_37063(listPanel.createSearchField(this.field_22793, 12, SEARCH_TOP, this.field_22789 - 24, SEARCH_HEIGHT, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.search_placeholder")), this::method_25426));

        // Both columns share field_22789 minus 40 pixels of margins and gap; at 440, for example,
        // each column is 200 wide, the left one spans 12 to 212 and the right one starts at 220.
        int colWidth = (this.field_22789 - 40) / 2;
        int leftX = 12;
        int rightX = 20 + colWidth;
        // Boxes sit against each column's right edge, price flush right and level 4 pixels before
        // it; with colWidth 200, leftLevelX = 12+200-32-32-4 = 144 and leftPriceX = 180.
        int leftLevelX = leftX + colWidth - PRICE_BOX_WIDTH - LEVEL_BOX_WIDTH - 4;
        int leftPriceX = leftX + colWidth - PRICE_BOX_WIDTH;
        int rightLevelX = rightX + colWidth - PRICE_BOX_WIDTH - LEVEL_BOX_WIDTH - 4;
        int rightPriceX = rightX + colWidth - PRICE_BOX_WIDTH;

        int enchantAreaWidth = leftLevelX - leftX;
        this.method_37063(new class_7842(leftX, HEADER_TOP, enchantAreaWidth, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.item")), this.field_22793));
        this.method_37063(new class_7842(leftLevelX, HEADER_TOP, LEVEL_BOX_WIDTH, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.level")), this.field_22793));
        this.method_37063(new class_7842(leftPriceX, HEADER_TOP, PRICE_BOX_WIDTH, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.price")), this.field_22793));
        this.method_37063(new class_7842(rightX, HEADER_TOP, enchantAreaWidth, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.item")), this.field_22793));
        this.method_37063(new class_7842(rightLevelX, HEADER_TOP, LEVEL_BOX_WIDTH, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.level")), this.field_22793));
        this.method_37063(new class_7842(rightPriceX, HEADER_TOP, PRICE_BOX_WIDTH, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.price")), this.field_22793));

        // Rows are only built when field_1687 is present; otherwise method_25394 draws the
        // join-world notice, and the done button below is still added.
        if (this.field_22787 != null && this.field_22787.field_1687 != null) {
            if (this.allEntries == null) {
                this.allEntries = new java.util.ArrayList<>();
                // Buy items come first, in configured order, as non-enchant rows.
                for (String itemId : VillagerRerollConfig.getVillagerBuyItemOrder()) {
                    this.allEntries.add(new ListEntry(itemId, ModTranslations.itemDisplayName(itemId), false));
                }
                // Every registry enchantment is collected keyed by its id string, so the ordering
                // pass below can look ids up and remove them.
                net.minecraft.class_2378<net.minecraft.class_1887> registry = this.field_22787.field_1687.method_30349().method_30530(net.minecraft.class_7924.field_41265);
                java.util.Map<String, ListEntry> byId = new java.util.LinkedHashMap<>();
                for (java.util.Map.Entry<net.minecraft.class_5321<net.minecraft.class_1887>, net.minecraft.class_1887> entry : registry.method_29722()) {
                    var id = entry.getKey().method_29177();
                    String idStr = id.toString();
                    byId.put(idStr, new ListEntry(idStr, ModTranslations.enchantDisplayName(id), true));
                }
                // Each configured id found in the map is appended and then removed, so ids not in
                // the registry are skipped and a repeated id is added only once.
                for (String orderedId : VillagerRerollConfig.getEnchantmentOrder()) {
                    if (byId.containsKey(orderedId)) {
                        this.allEntries.add(byId.get(orderedId));
                        byId.remove(orderedId);
                    }
                }
                // Enchantments not named in the configured order go last, sorted
                // case-insensitively by display name.
                List<ListEntry> rest = new java.util.ArrayList<>(byId.values());
                rest.sort(java.util.Comparator.comparing(e -> e.displayName, String.CASE_INSENSITIVE_ORDER));
                this.allEntries.addAll(rest);
            }

            java.util.List<ListEntry> filtered = listPanel.getFilteredEntries(this.allEntries);

            // The final 2 is the column count; a null ScrollInfo means no rows are added.
            ItemList.ScrollInfo si = listPanel.getScrollInfo(filtered, LIST_TOP, this.field_22790 - 40, ROW_HEIGHT, 2);
            if (si != null) {
                listPanel.clampScroll(si);
                // The scroll offset counts rows, so it is doubled to get the first entry index;
                // offset 3 starts at entry 6, with entries 6 and 7 on the first visible row.
                int startEntry = listPanel.getScrollOffset() * 2;
                for (int r = 0; r < si.maxRows(); r++) {
                int leftIdx = startEntry + r * 2;
                int rightIdx = startEntry + r * 2 + 1;
                int y = LIST_TOP + r * ROW_HEIGHT;
                // Each cell is checked separately, so an odd final entry leaves the right cell of
                // its row empty.
                if (leftIdx < filtered.size()) {
                    addListRow(filtered.get(leftIdx), leftX, y, colWidth);
                }
                if (rightIdx < filtered.size()) {
                    addListRow(filtered.get(rightIdx), rightX, y, colWidth);
                }
                }
            }

        }

        this.method_37063(Button.createDone(this.field_22789, this.field_22790, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.done")), this::method_25419));
    }

    /**
     * Adds one row's controls at x,y inside a column colWidthInner wide: enchant rows get a
     * checkbox, an optional level box and a price box, while item rows get a checkbox and a count
     * box. Each control is bound by id to its config setter, so edits take effect as they are
     * made.
     */
    private void addListRow(ListEntry e, int x, int y, int colWidthInner) {
        if (e.isEnchant()) {
            String enchantId = e.id();
            // Single-level enchantments get no level box, and their checkbox grows by
            // LEVEL_BOX_WIDTH to take that space.
            boolean showLevel = VillagerRerollConfig.hasEnchantmentMultipleLevels(enchantId);
            // With a 200-wide column and a level box, 200-32-32-10 = 126 pixels remain for the
            // checkbox.
            int cbWidth = colWidthInner - (showLevel ? LEVEL_BOX_WIDTH : 0) - PRICE_BOX_WIDTH - 10;
            this.method_37063(Checkbox.create(this.field_22793, x, y, cbWidth,
                    net.minecraft.class_2561.method_43470(e.displayName()),
                    VillagerRerollConfig.isAutoBuyEnchantmentSelected(e.id()),
                    sel -> VillagerRerollConfig.setAutoBuyEnchantmentSelected(enchantId, sel)));
            // This is the same offset the level header uses, so the box lines up under it.
            int levelX = x + colWidthInner - PRICE_BOX_WIDTH - LEVEL_BOX_WIDTH - 4;
            if (showLevel) {
                int maxLvl = VillagerRerollConfig.getEnchantmentMaxLevel(enchantId);
                // The text shown is the allowed range: "1", or "1-5" when the maximum level is 5.
                this.method_37063(InputFields.create(this.field_22793, levelX, y, LEVEL_BOX_WIDTH, 14,
                        net.minecraft.class_2561.method_43470(maxLvl <= 1 ? "1" : "1-" + maxLvl),
                        levelFromConfig(e.id()), 3,
                        s -> VillagerRerollConfig.setAutoBuyEnchantmentLevelFromString(enchantId, s)));
            }
            // Typed text goes to the FromString setter, so VillagerRerollConfig parses and stores
            // it; priceFromConfig supplies the current value.
            this.method_37063(InputFields.create(this.field_22793, x + colWidthInner - PRICE_BOX_WIDTH, y, PRICE_BOX_WIDTH, 14,
                    net.minecraft.class_2561.method_43470(tr("villager_tools.gui.placeholder_price")), priceFromConfig(e.id()), 2,
                    s -> VillagerRerollConfig.setAutoBuyEnchantmentMaxPriceFromString(enchantId, s)));
        } else {
            String itemId = e.id();
            // Item rows have only the count box, so the checkbox takes the rest of the column less
            // a 10-pixel gap.
            int cbWidth = colWidthInner - MAX_FIELD_WIDTH - 10;
            this.method_37063(Checkbox.create(this.field_22793, x, y, cbWidth,
                    net.minecraft.class_2561.method_43470(e.displayName()),
                    VillagerRerollConfig.isAutoBuyPageSellItemSelected(itemId),
                    sel -> VillagerRerollConfig.setAutoBuyPageSellItemSelected(itemId, sel)));
            this.method_37063(InputFields.create(this.field_22793, x + colWidthInner - MAX_FIELD_WIDTH, y, MAX_FIELD_WIDTH, 14,
                    net.minecraft.class_2561.method_43470("max"), maxFromConfig(itemId), 3,
                    s -> VillagerRerollConfig.setAutoBuyPageSellItemMaxFromString(itemId, s)));
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        java.util.List<ListEntry> filtered = listPanel.getFilteredEntries(this.allEntries);
        // Uses the same geometry and column count as method_25426 and reruns it to show the
        // scrolled rows; an unhandled event falls through to the superclass.
        if (listPanel.handleMouseScroll(filtered, LIST_TOP, this.field_22790 - 40, ROW_HEIGHT, 2, verticalAmount, this::method_25426)) {
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * These three helpers turn an optional config number into field text through
     * optionalIntToString.
     */
    private static String levelFromConfig(String id) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getAutoBuyEnchantmentLevel(id));
    }

    private static String priceFromConfig(String id) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getAutoBuyEnchantmentMaxPrice(id));
    }

    private static String maxFromConfig(String itemId) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getAutoBuyPageSellItemMax(itemId));
    }

    @Override
    public void method_25394(net.minecraft.class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        // The title, subtitle and join-world notice are drawn every frame rather than added as
        // controls.
        context.method_25300(this.field_22793, tr("villager_tools.gui.menu_auto_buy"), this.field_22789 / 2, 12, 0xFFFFFF);
        context.method_51433(this.field_22793, tr("villager_tools.gui.auto_buy_subtitle"), 12, 24, 0xA0A0A0, false);
        if (this.field_22787 != null && this.field_22787.field_1687 == null) {
            context.method_25300(this.field_22793, tr("villager_tools.gui.join_world"), this.field_22789 / 2, this.field_22790 / 2 - 20, 0xFF8888);
        }

        // Scroll info is recomputed from the same filter and geometry, so the scrollbar matches
        // the rows method_25426 laid out.
        ItemList.ScrollInfo si = listPanel.getScrollInfo(listPanel.getFilteredEntries(this.allEntries), LIST_TOP, this.field_22790 - 40, ROW_HEIGHT, 2);
        listPanel.drawScrollbar(context, si, LIST_TOP, this.field_22789 - 10, 6, 2);
    }
}
