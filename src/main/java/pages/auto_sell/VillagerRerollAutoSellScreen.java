/*
 * Builds the auto-sell settings page: an on/off toggle, a search field, three column headers and a
 * single-column scrolling list of buy items. Each row holds a checkbox plus price and item-count
 * boxes bound to VillagerRerollConfig. method_25426 lays everything out again when the toggle
 * flips, the search text changes or the list scrolls, keeping state only in the config, the cached
 * entries and the ItemList's filter and offset. Entries come only from the configured item order,
 * with no world check. Closing the page calls ConfigStorage.save().
 */
package pages.auto_sell;

import Ui.Button;
import Ui.Checkbox;
import Ui.InputFields;
import Ui.ItemList;

import net.minecraft.class_7842;

import pages.settings.ConfigStorage;
import pages.settings.ModTranslations;
import pages.settings.VillagerRerollConfig;
import pages.settings.VillagerRerollScreen;

/**
 * Auto-sell settings: a toggle and a searchable single-column list of items villagers buy, each
 * with a price and an item count.
 */
public class VillagerRerollAutoSellScreen extends VillagerRerollScreen {

    private static final int TOGGLE_TOP = 34;
    private static final int SEARCH_TOP = 56;
    private static final int SEARCH_HEIGHT = 16;
    private static final int HEADER_TOP = 76;
    private static final int LIST_TOP = 92;
    /**
     * Rows are 2 pixels taller than on the auto-buy page, which leaves room for the 16-high boxes.
     */
    private static final int ROW_HEIGHT = 22;
    private static final int FIELD_WIDTH = 32;
    /**
     * Filled on the first layout pass from getVillagerBuyItemOrder and reused after that; null
     * until then.
     */
    private java.util.List<ListEntry> allEntries;

    private record ListEntry(String id, String displayName) {}

    private final ItemList<ListEntry> listPanel = new ItemList<>(e -> e.displayName() + " " + e.id());

    public VillagerRerollAutoSellScreen(net.minecraft.class_437 parent) {
        super(net.minecraft.class_2561.method_43470("§6[VJT]§r - Auto Sell"), parent);
    }

    @Override
    protected void onClose() {
        ConfigStorage.save();
    }

    /**
     * Both helpers turn an optional config number into field text through optionalIntToString.
     */
    private static String priceFromConfig(String itemId) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getAutoSellItemPrice(itemId));
    }

    private static String itemsFromConfig(String itemId) {
        return ModTranslations.optionalIntToString(VillagerRerollConfig.getAutoSellItemCount(itemId));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.method_37067();
        // With a zero or negative size nothing is laid out.
        if (this.field_22789 <= 0 || this.field_22790 <= 0) {
            return;
        }
        int cx = this.field_22789 / 2;

        String autoSellText = tr("villager_tools.gui.auto_sell") + " " + (VillagerRerollConfig.isAutoSellEnabled() ? tr("villager_tools.gui.on") : tr("villager_tools.gui.off"));
        // Flipping the toggle reruns method_25426 so the label reflects the new config value.
        this.method_37063(Button.create(cx - 100, TOGGLE_TOP, 200, 20, net.minecraft.class_2561.method_43470(autoSellText), () -> {
            VillagerRerollConfig.setAutoSellEnabled(!VillagerRerollConfig.isAutoSellEnabled());
            this.method_25426();
        }));

        this.method_37063(listPanel.createSearchField(this.field_22793, 12, SEARCH_TOP, this.field_22789 - 28, SEARCH_HEIGHT, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.search_placeholder")), this::method_25426));

        // Fields are placed from the right edge; at field_22789 = 400, priceX = 312, itemsX = 348
        // and the checkbox spans 288 pixels from x 20, leaving a 4-pixel gap before the price box.
        int priceX = this.field_22789 - 64 - 24;
        int itemsX = this.field_22789 - FIELD_WIDTH - 20;
        int cbWidth = priceX - 24;
        this.method_37063(new class_7842(20, HEADER_TOP, cbWidth, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.item")), this.field_22793));
        this.method_37063(new class_7842(priceX, HEADER_TOP, FIELD_WIDTH, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.price")), this.field_22793));
        this.method_37063(new class_7842(itemsX, HEADER_TOP, FIELD_WIDTH, 12, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.items")), this.field_22793));

        // Entries keep the configured order and are never sorted.
        if (this.allEntries == null) {
            this.allEntries = new java.util.ArrayList<>();
            for (String itemId : VillagerRerollConfig.getVillagerBuyItemOrder()) {
                this.allEntries.add(new ListEntry(itemId, ModTranslations.itemDisplayName(itemId)));
            }
        }

        java.util.List<ListEntry> filtered = listPanel.getFilteredEntries(this.allEntries);

        // With one column, the scroll offset indexes entries directly instead of being doubled.
        ItemList.ScrollInfo si = listPanel.getScrollInfo(filtered, LIST_TOP, this.field_22790 - 40, ROW_HEIGHT, 1);
        if (si != null) {
            listPanel.clampScroll(si);
            int startIdx = listPanel.getScrollOffset();
            for (int r = 0; r < si.maxRows(); r++) {
                int idx = startIdx + r;
                // Stops at the end of the filtered list, so a short list leaves the remaining rows
                // empty.
                if (idx >= filtered.size()) break;
                ListEntry e = filtered.get(idx);
                String itemId = e.id();
                int y = LIST_TOP + r * ROW_HEIGHT;
                // itemId is captured per row, so each callback writes only to its own item.
                this.method_37063(Checkbox.create(this.field_22793, 20, y, cbWidth,
                        net.minecraft.class_2561.method_43470(e.displayName()),
                        VillagerRerollConfig.isAutoSellItemSelected(itemId),
                        sel -> VillagerRerollConfig.setAutoSellItemSelected(itemId, sel)));
                this.method_37063(InputFields.create(this.field_22793, priceX, y, FIELD_WIDTH, 16,
                        net.minecraft.class_2561.method_43470(tr("villager_tools.gui.placeholder_price")), priceFromConfig(itemId), 2,
                        s -> VillagerRerollConfig.setAutoSellItemPriceFromString(itemId, s)));
                this.method_37063(InputFields.create(this.field_22793, itemsX, y, FIELD_WIDTH, 16,
                        net.minecraft.class_2561.method_43470(tr("villager_tools.gui.items")), itemsFromConfig(itemId), 2,
                        s -> VillagerRerollConfig.setAutoSellItemCountFromString(itemId, s)));
            }
        }

        // Added whether or not any rows were built.
        this.method_37063(Button.createDone(this.field_22789, this.field_22790, net.minecraft.class_2561.method_43470(tr("villager_tools.gui.done")), this::method_25419));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        java.util.List<ListEntry> filtered = listPanel.getFilteredEntries(this.allEntries);
        // Uses the same geometry and a column count of 1, matching method_25426, which it reruns
        // after scrolling.
        if (listPanel.handleMouseScroll(filtered, LIST_TOP, this.field_22790 - 40, ROW_HEIGHT, 1, verticalAmount, this::method_25426)) {
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(net.minecraft.class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(this.field_22793, tr("villager_tools.gui.menu_auto_sell"), this.field_22789 / 2, 12, 0xFFFFFF);
        context.method_51433(this.field_22793, tr("villager_tools.gui.auto_sell_subtitle"), 12, 24, 0xA0A0A0, false);

        // Recomputed from the same filter and geometry so the scrollbar agrees with the laid-out
        // rows.
        ItemList.ScrollInfo si = listPanel.getScrollInfo(listPanel.getFilteredEntries(this.allEntries), LIST_TOP, this.field_22790 - 40, ROW_HEIGHT, 1);
        listPanel.drawScrollbar(context, si, LIST_TOP, this.field_22789 - 10, 6, 1);
    }
}
