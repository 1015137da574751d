/*
 * Checks, through launcher commands, that the client wires its keys. K opens the menu with its
 * four page buttons, and each page returns to the menu on escape. R refuses to start when nothing
 * is selected. U and O toggle auto-buy and auto-sell, and the toggles are written to the config
 * file.
 */
package logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;

import pages.settings.VillagerRerollConfig;

class ClientStartTest extends ModHarness {

	@Test
	void entrypointBindsRKUAndO() {
		String menu = run("press k", "tick");
		assertTrue(menu.contains("[0] button Trades Finder"), menu);
		assertTrue(menu.contains("[3] button Settings"), menu);
		run("press escape");
		// No page has anything checked in a fresh config, so R prints the refusal while U and O
		// still switch both features on.
		String out = run("press r", "press u", "press o", "tick");
		assertTrue(out.contains("No targets selected"), out);
		assertTrue(out.contains("Auto-buy: on"), out);
		assertTrue(out.contains("Auto-sell: on"), out);
	}

	@Test
	void eachMenuButtonOpensItsPageAndEscapeReturns() {
		run("press k", "tick");
		String[] titles = {"Trades Finder", "Auto Buy", "Auto Sell", "Settings"};
		for (int i = 0; i < titles.length; i++) {
			String page = run("click " + i);
			assertTrue(page.contains("screen: [VJT] - "), page);
			// The title must stand alone on an indented line, so the menu's own button labels do
			// not satisfy it.
			assertTrue(page.contains("\n  " + titles[i] + "\n"), page);
			// The menu's screen name is "[VJT]" with nothing after it, unlike a page's "[VJT] - ".
			assertTrue(run("press escape").contains("screen: [VJT]\n"));
		}
		run("press escape");
		assertNull(class_310.method_1551().field_1755);
	}

	@Test
	void autoBuyAndAutoSellKeysToggleAndSave() throws Exception {
		run("press u", "press o", "tick");
		assertTrue(VillagerRerollConfig.isAutoBuyMatchingTradeEnabled());
		assertTrue(VillagerRerollConfig.isAutoSellEnabled());
		// The toggles are saved as soon as they change, so one tick later the file already holds
		// both as true.
		String saved = Files.readString(configDir.resolve("villager_tools.json"));
		assertTrue(saved.contains("\"autoBuyEnabled\": true") && saved.contains("\"autoSellEnabled\": true"), saved);
		assertTrue(run("press u", "tick").contains("Auto-buy: off"));
		assertEquals(false, VillagerRerollConfig.isAutoBuyMatchingTradeEnabled());
	}
}
