/*
 * Drives the reroll loop end to end and checks the matching rules on hand-built offer lists. The
 * end-to-end tests press keys and tick the client, then check chat output, inventory counts, the
 * block at LECTERN_POS and whether the loop still runs. The rule tests set config values and call
 * VillagerRerollController directly. The settings are static, but ModHarness gives each test empty
 * settings.
 */
package logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_492;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_9306;

import org.junit.jupiter.api.Test;

import pages.settings.VillagerRerollConfig;

class RerollTest extends ModHarness {

	private static boolean lecternStands() {
		// True while the job block stands, false from the break until it is placed back.
		return class_310.method_1551().field_1687.method_8320(KnotClient.LECTERN_POS).method_27852(class_2246.field_16330);
	}

	/**
	 * Matches on the path alone, so "sharpness" finds it whatever the namespace, and the test
	 * fails when no entry has that path.
	 */
	private static class_6880<class_1887> enchantment(String path) {
		var registry = class_310.method_1551().field_1687.method_30349().method_30530(class_7924.field_41265);
		for (Map.Entry<class_5321<class_1887>, class_1887> e : registry.method_29722()) {
			if (e.getKey().method_29177().method_12832().equals(path)) {
				return new class_6880.class_6883<>(e.getKey(), e.getValue());
			}
		}
		throw new AssertionError(path);
	}

	/**
	 * Emeralds are the first cost and the book the second, which autoSellMatchesEitherCost relies
	 * on.
	 */
	private static class_1914 book(String enchantment, int level, int price) {
		return new class_1914(new class_9306(class_1802.field_8687, price), Optional.of(new class_9306(class_1802.field_8529, 1)),
			new class_1799(class_1802.field_8598, 1).enchant(enchantment(enchantment), level), 12, 1, 0.2F);
	}

	/**
	 * A single paper cost with an empty second cost, paid in emeralds.
	 */
	private static class_1914 paperFor(int paper, int emeralds) {
		return new class_1914(new class_9306(class_1802.field_8407, paper), Optional.empty(),
			new class_1799(class_1802.field_8687, emeralds), 16, 2, 0.05F);
	}

	private static class_1916 offers(class_1914... offers) {
		class_1916 list = new class_1916();
		list.addAll(List.of(offers));
		return list;
	}

	@Test
	void rerollsUntilTheTargetAndBuysIt() {
		VillagerRerollConfig.setEnchantmentSelected("mending", true);
		// U comes first, so the matching book is bought when it appears.
		String out = run("press u", "press r", "tick 3000");
		assertTrue(out.contains("Match: 19 Emerald + 1 Book -> 1 Enchanted Book (Mending)"), out);
		assertTrue(out.contains("All targets reached!"), out);
		// Each reroll prints the offers, so more than three pieces means the paper offer was
		// printed at least three times.
		assertTrue(out.split("24 Paper -> 1 Emerald").length > 3, "rerolled several times");
		assertFalse(VillagerRerollStateMachine.isRunning());
		assertEquals(1, count(class_1802.field_8598));
		// The player starts with 128 emeralds and the Mending book costs 19.
		assertEquals(128 - 19, count(class_1802.field_8687));
		assertTrue(class_310.method_1551().field_1755 instanceof class_492, "the trade screen stays open");
		assertTrue(lecternStands());
		assertEquals(1, count(class_1802.field_16312));
	}

	@Test
	void refusesToStartWithoutTargets() {
		assertTrue(run("press r", "tick").contains("No targets selected"));
		assertFalse(VillagerRerollStateMachine.isRunning());
	}

	@Test
	void stopsMidCycle() {
		VillagerRerollConfig.setEnchantmentSelected("mending", true);
		// Pressing R again stops the loop between the break and the re-place, so the block stays
		// gone and later ticks print nothing.
		run("press r", "tick 20");
		assertFalse(lecternStands(), "broken, waiting to place it back");
		assertTrue(run("press r", "tick").contains("stopped."));
		assertEquals("", run("tick 200"));
		assertFalse(lecternStands());
	}

	@Test
	void stopsAtAVillagerThatHasTraded() {
		// With a third offer, canRerollJob refuses, so the loop stops before breaking anything.
		KnotClient.villager().method_8264().add(paperFor(20, 1));
		VillagerRerollConfig.setEnchantmentSelected("mending", true);
		String out = run("press r", "tick 20");
		assertTrue(out.contains("This villager has 3 trades, so it has traded and keeps its job: stopped."), out);
		assertFalse(VillagerRerollStateMachine.isRunning());
		assertTrue(lecternStands());
	}

	@Test
	void itemTargetCountsOnlyWithinItsCap() {
		VillagerRerollConfig.setTradesFinderItemSelected("minecraft:paper", true);
		VillagerRerollConfig.setTradesFinderItemMaxCountFromString("minecraft:paper", "20");
		// A cap of 20 rejects the 24-paper offer, so the loop keeps rerolling.
		String out = run("press r", "tick 200");
		assertFalse(out.contains("All targets reached!"), out);
		assertTrue(VillagerRerollStateMachine.isRunning());
		run("press r", "tick");
		// The cap is inclusive, so 24 now matches the offer that asks exactly 24.
		VillagerRerollConfig.setTradesFinderItemMaxCountFromString("minecraft:paper", "24");
		out = run("press r", "tick 200");
		assertTrue(out.contains("Match: 24 Paper -> 1 Emerald"), out);
	}

	@Test
	void autoSellSellsTheMatchingItem() {
		VillagerRerollConfig.setAutoSellItemSelected("minecraft:paper", true);
		String out = run("press o", "press r", "tick 50");
		assertTrue(out.contains("All targets reached!"), out);
		// Selling 24 paper leaves 40 and brings one emerald on top of 128.
		assertEquals(40, count(class_1802.field_8407));
		assertEquals(129, count(class_1802.field_8687));
	}

	@Test
	void standalonePassBuysAndSellsOncePerScreen() {
		VillagerRerollConfig.setAutoBuyEnchantmentSelected("projectile_protection", true);
		VillagerRerollConfig.setAutoSellItemSelected("minecraft:paper", true);
		// The screen is opened by hand while the loop is off, so tryStandaloneAutoBuy trades once,
		// and the next ticks do not repeat it.
		run("press u", "press o", "trade", "tick 5");
		assertEquals(1, count(class_1802.field_8598));
		assertEquals(40, count(class_1802.field_8407));
		// The book costs 6 emeralds and the paper sale gives one back.
		assertEquals(128 - 6 + 1, count(class_1802.field_8687));
	}

	@Test
	void enchantmentRulesApplyLevelAndPrice() {
		VillagerRerollConfig.setEnchantmentSelected("sharpness", true);
		VillagerRerollConfig.setEnchantmentLevelFromString("sharpness", "3");
		VillagerRerollConfig.setEnchantmentMaxPriceFromString("sharpness", "20");
		// Index 0 is below level 3 and index 1 is over 20 emeralds. Index 2 passes, since the
		// level is a minimum and a price equal to the cap is allowed. Index 3 has the wrong
		// enchantment.
		class_1916 offers = offers(book("sharpness", 2, 10), book("sharpness", 3, 25), book("sharpness", 4, 20), book("smite", 5, 5));
		assertEquals(List.of(2), VillagerRerollController.getMatchingOfferIndices(offers));
		assertFalse(VillagerRerollController.hasDesiredTrade(offers(offers.get(0), offers.get(1), offers.get(3))));
		assertTrue(VillagerRerollController.hasDesiredTrade(offers));
		// Trades Finder targets do not feed auto-buy; only the Auto Buy page's own enchantments
		// do, and smite with no limits matches at any level and price.
		assertTrue(VillagerRerollController.getMatchingOfferIndicesForAutoBuy(offers).isEmpty());
		VillagerRerollConfig.setAutoBuyEnchantmentSelected("smite", true);
		assertEquals(List.of(3), VillagerRerollController.getMatchingOfferIndicesForAutoBuy(offers));
	}

	@Test
	void itemRulesApplyFloorAndCapAlike() {
		VillagerRerollConfig.setTradesFinderItemSelected("minecraft:paper", true);
		VillagerRerollConfig.setTradesFinderItemMinPriceFromString("minecraft:paper", "2");
		VillagerRerollConfig.setTradesFinderItemMaxCountFromString("minecraft:paper", "20");
		// Worked cases: 16 paper for 1 emerald is under the floor of 2, and 24 paper is over the
		// cap of 20; only 16 for 2 fits both.
		class_1914 lowPrice = paperFor(16, 1);
		class_1914 tooMany = paperFor(24, 3);
		class_1914 fits = paperFor(16, 2);
		for (class_1914 offer : List.of(lowPrice, tooMany, fits)) {
			boolean matches = offer == fits;
			assertEquals(matches, VillagerRerollController.hasDesiredTrade(offers(offer)));
			assertEquals(matches, !VillagerRerollController.getMatchingOffers(offers(offer)).isEmpty());
		}
	}

	@Test
	void autoSellMatchesEitherCost() {
		VillagerRerollConfig.setAutoSellItemSelected("minecraft:book", true);
		class_1914 secondCostBook = book("mending", 1, 10);
		// The book is the book offer's second cost, so only index 1 matches.
		assertEquals(List.of(1), VillagerRerollController.getMatchingOfferIndicesForAutoSell(offers(paperFor(24, 1), secondCostBook)));
		VillagerRerollConfig.setAutoBuyPageSellItemSelected("minecraft:paper", true);
		// An item checked on the Auto Buy page counts for auto-sell too.
		assertEquals(List.of(0, 1), VillagerRerollController.getMatchingOfferIndicesForAutoSell(offers(paperFor(24, 1), secondCostBook)));
	}

	@Test
	void formatOfferShowsCostsResultAndEnchantments() {
		assertEquals("24 Paper -> 1 Emerald", VillagerRerollController.formatOffer(paperFor(24, 1)));
		// Sharpness shows its level as a numeral, while the Mending line shows none.
		assertEquals("5 Emerald + 1 Book -> 1 Enchanted Book (Sharpness III)", VillagerRerollController.formatOffer(book("sharpness", 3, 5)));
		assertEquals("7 Emerald + 1 Book -> 1 Enchanted Book (Mending)", VillagerRerollController.formatOffer(book("mending", 1, 7)));
	}
}
