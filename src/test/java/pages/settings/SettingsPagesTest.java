/*
 * Drives the mod's settings screens through ModHarness text commands, then checks both the printed
 * screen and what VillagerRerollConfig holds afterwards. Each screen test opens a page with
 * openPage and gets widget indices from labels with widget. It then sends click, type, scroll and
 * press commands through run, whose returned text is searched. The remaining tests call
 * VillagerRerollConfig and ConfigStorage directly. The restart test needs KnotClient.launch to
 * rerun the client entrypoints, so the values it checks must come back from the config file.
 */
package pages.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logic.ModHarness;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

class SettingsPagesTest extends ModHarness {

	/**
	 * With no screen open, pressing k reaches only the key bindings; the tick after it runs the
	 * end-of-tick handlers, after which the page's button can be clicked by its index.
	 */
	private static void openPage(String button) {
		run("press k", "tick");
		run("click " + widget(button));
	}

	@Test
	void tradesFinderKeepsEnchantmentLevelPriceAndScrolls() {
		openPage("Trades Finder");
		String first = run("tick");
		assertTrue(first.contains("checkbox [ ] Wheat"), first);
		// Scrolling up by one hides the first row, and scrolling back by one shows it again, so
		// the list moves by whole rows.
		assertFalse(run("scroll -1").contains("Wheat"));
		assertTrue(run("scroll 1").contains("checkbox [ ] Wheat"));

		run("type " + widget("Search") + " sharp");
		int box = widget("Sharpness");
		// The two widgets after a row's checkbox are its level and max-price fields, so they are
		// addressed as box + 1 and box + 2.
		run("click " + box, "type " + (box + 1) + " 3", "type " + (box + 2) + " 20");
		assertTrue(VillagerRerollConfig.isEnchantmentSelected("minecraft:sharpness"));
		// The level is read with a bare id and the price with a namespaced one, so both getters
		// must accept either form.
		assertEquals(3, VillagerRerollConfig.getEnchantmentLevel("sharpness"));
		assertEquals(20, VillagerRerollConfig.getEnchantmentMaxPrice("minecraft:sharpness"));
		// Mending has one level, so its row has no level field.
		run("type " + widget("Search") + " mending");
		// The text must match exactly: the Mending checkbox is followed directly by a single field
		// showing its placeholder, then Done. A level field would have put another entry between
		// them.
		assertTrue(run("tick").contains("checkbox [ ] Mending\n  [9] field (any)\n  [10] button Done"));
	}

	@Test
	void autoBuyPageTogglesAndKeepsBooksAndItems() {
		openPage("Auto Buy");
		// Widget 0 is the page's on/off button; its label in the returned listing shows the new
		// state.
		assertTrue(run("click 0").contains("button Auto Buy: ON"));
		assertTrue(VillagerRerollConfig.isAutoBuyMatchingTradeEnabled());
		run("type " + widget("Search") + " unbreaking");
		int box = widget("Unbreaking");
		run("click " + box, "type " + (box + 1) + " 2", "type " + (box + 2) + " 15");
		assertTrue(VillagerRerollConfig.isAutoBuyEnchantmentSelected("unbreaking"));
		assertEquals(2, VillagerRerollConfig.getAutoBuyEnchantmentLevel("minecraft:unbreaking"));
		assertEquals(15, VillagerRerollConfig.getAutoBuyEnchantmentMaxPrice("minecraft:unbreaking"));
		run("type " + widget("Search") + " paper");
		box = widget("Paper");
		// An item row has only one field after its checkbox, the max count.
		run("click " + box, "type " + (box + 1) + " 30");
		assertTrue(VillagerRerollConfig.isAutoBuyPageSellItemSelected("minecraft:paper"));
		assertEquals(30, VillagerRerollConfig.getAutoBuyPageSellItemMax("minecraft:paper"));
	}

	@Test
	void autoSellPageKeepsItemLimitsAndIgnoresLetters() {
		openPage("Auto Sell");
		assertTrue(run("click 0").contains("button Auto Sell: ON"));
		run("type " + widget("Search") + " coal");
		String rows = run("tick");
		// Coal is bought by five professions and listed once.
		assertEquals(rows.indexOf("Coal"), rows.lastIndexOf("Coal"), rows);
		int box = widget("Coal");
		// Typing x into the count field after 15 must leave the count at 15, not clear it.
		run("click " + box, "type " + (box + 1) + " 2", "type " + (box + 2) + " 15", "type " + (box + 2) + " x");
		assertTrue(VillagerRerollConfig.isAutoSellItemSelected("minecraft:coal"));
		assertEquals(2, VillagerRerollConfig.getAutoSellItemPrice("minecraft:coal"));
		assertEquals(15, VillagerRerollConfig.getAutoSellItemCount("minecraft:coal"));
		// A type command with no text sets the field to empty, which resets the price to 0.
		run("type " + (box + 1));
		assertEquals(0, VillagerRerollConfig.getAutoSellItemPrice("minecraft:coal"));
	}

	@Test
	void settingsPageTogglesRebindsResetsAndSurvivesRestart() throws Exception {
		openPage("Settings");
		// The child count is taken before any change so that a layout that added widgets instead
		// of replacing them would show a larger count.
		int widgets = class_310.method_1551().field_1755.method_25396().size();
		run("click " + widget("Chat logging"));
		assertFalse(VillagerRerollConfig.isChatLoggingEnabled());
		// Each change lays the page out again; the old widgets go, not stack up.
		assertEquals(widgets, class_310.method_1551().field_1755.method_25396().size());

		assertTrue(run("click " + widget("Start/stop key")).contains("> Press a key"));
		assertTrue(run("press j").contains("button Start/stop key: J"));
		run("click " + widget("Start/stop key"));
		assertTrue(run("press escape").contains("button Start/stop key: J"), "Escape cancels without closing");

		run("type " + widget("ticks") + " 7");
		assertEquals(7, VillagerRerollConfig.getWaitAfterBreakTicks());
		run("click " + widget("Reset"));
		assertTrue(VillagerRerollConfig.isChatLoggingEnabled());
		assertNotEquals(7, VillagerRerollConfig.getWaitAfterBreakTicks());
		// Two escapes are sent before the check that no screen is left open, after the 9 has been
		// typed.
		run("type " + widget("ticks") + " 9", "press escape", "press escape");
		assertNull(class_310.method_1551().field_1755);

		// The in-memory value is set to 1 before the relaunch; reading 9 afterwards shows the
		// value was reloaded from disk, not kept in memory.
		VillagerRerollConfig.setWaitAfterBreakTicksFromString("1");
		KnotClient.launch(3);
		assertEquals(9, VillagerRerollConfig.getWaitAfterBreakTicks());
		// J is now the start/stop key, and with no targets selected it reports that in chat; r no
		// longer triggers that message.
		assertTrue(run("press j", "tick").contains("No targets selected"));
		assertFalse(run("press r", "tick").contains("No targets selected"));
	}

	@Test
	void brokenConfigFileLeavesValues() throws Exception {
		VillagerRerollConfig.setAutoSellItemSelected("minecraft:paper", true);
		// The file is cut off before its closing braces and gives a word where a number belongs.
		Files.writeString(configDir.resolve("villager_tools.json"), "{\"config\": {\"waitAfterBreakTicks\": \"soon\"");
		ConfigStorage.load();
		// Loading the broken file must keep the in-memory selection and the tick value of 10.
		assertTrue(VillagerRerollConfig.isAutoSellItemSelected("minecraft:paper"));
		assertEquals(10, VillagerRerollConfig.getWaitAfterBreakTicks());
	}

	@Test
	void fromStringSettersTakeBlankAndWholeNumbersOnly() {
		VillagerRerollConfig.setEnchantmentMaxPriceFromString("mending", " 12 ");
		assertEquals(12, VillagerRerollConfig.getEnchantmentMaxPrice("minecraft:mending"));
		// Letters, a negative, a decimal and a number past the int range are each ignored, leaving
		// 12.
		for (String ignored : new String[] {"abc", "-3", "1.5", "99999999999"}) {
			VillagerRerollConfig.setEnchantmentMaxPriceFromString("mending", ignored);
			assertEquals(12, VillagerRerollConfig.getEnchantmentMaxPrice("minecraft:mending"), ignored);
		}
		// A blank string counts as clearing the price, unlike the rejected inputs above.
		VillagerRerollConfig.setEnchantmentMaxPriceFromString("mending", "  ");
		assertEquals(0, VillagerRerollConfig.getEnchantmentMaxPrice("minecraft:mending"));
	}

	@Test
	void normalizeEnchantmentIdAddsNamespaceAndLowerCases() {
		assertEquals("minecraft:mending", VillagerRerollConfig.normalizeEnchantmentId(" Mending "));
		assertEquals("mod:frost", VillagerRerollConfig.normalizeEnchantmentId("Mod:Frost"));
		assertNull(VillagerRerollConfig.normalizeEnchantmentId(" "));
		assertNull(VillagerRerollConfig.normalizeEnchantmentId(null));
	}

	@Test
	void targetsComeFromAnyOfTheFiveSelections() {
		assertFalse(VillagerRerollConfig.hasAnyTradeTargetSelected());
		List<Runnable> selections = List.of(
			() -> VillagerRerollConfig.setEnchantmentSelected("mending", true),
			() -> VillagerRerollConfig.setTradesFinderItemSelected("minecraft:wheat", true),
			() -> VillagerRerollConfig.setAutoBuyEnchantmentSelected("mending", true),
			() -> VillagerRerollConfig.setAutoBuyPageSellItemSelected("minecraft:coal", true),
			() -> VillagerRerollConfig.setAutoSellItemSelected("minecraft:paper", true));
		for (Runnable select : selections) {
			// Values are reset before each selection, so each check passes on that one selection
			// alone.
			VillagerRerollConfig.values = new VillagerRerollConfig.Values();
			select.run();
			assertTrue(VillagerRerollConfig.hasAnyTradeTargetSelected());
		}
		// After the loop, only the paper auto-sell selection from the last run is set, so clearing
		// it leaves no target.
		VillagerRerollConfig.setAutoSellItemSelected("minecraft:paper", false);
		assertFalse(VillagerRerollConfig.hasAnyTradeTargetSelected());
		VillagerRerollConfig.setAutoBuyPageSellItemSelected("minecraft:coal", true);
		VillagerRerollConfig.setAutoSellItemSelected("minecraft:paper", true);
		// The effective auto-sell set joins the auto-buy page's sell items with the auto-sell
		// items.
		assertEquals(Set.of("minecraft:coal", "minecraft:paper"), VillagerRerollConfig.getEffectiveAutoSellSelectedItemIds());
		List<String> order = VillagerRerollConfig.getVillagerBuyItemOrder();
		// A set of the same size as the list shows that the order lists no id twice.
		assertEquals(order.size(), new HashSet<>(order).size());
	}
}
