package logic;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1646;
import net.minecraft.class_1713;
import net.minecraft.class_1728;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2863;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_492;
import net.minecraft.class_5321;
import net.minecraft.class_746;
import net.minecraft.class_7924;
import net.minecraft.class_9306;

import pages.settings.VillagerRerollConfig;

/**
 * The reroll loop, one step per client tick: find the job block the player looks at and the
 * villager behind it, open its trades, read them, and while no target is offered break and re-place
 * the job block so that the villager rolls new trades. Also the auto-buy/auto-sell pass on a trade
 * screen that the player opened by hand.
 */
public final class VillagerRerollStateMachine {

	/**
	 * Steps in loop order. After WAIT_AFTER_PLACE the loop returns to OPEN_TRADES, not
	 * FIND_TARGET, so the job block and villager found first are kept for the whole run.
	 */
	private enum Step { FIND_TARGET, OPEN_TRADES, CHECK_OFFERS, BREAK, WAIT_AFTER_BREAK, PLACE, WAIT_AFTER_PLACE }

	/** The merchant screen's result slot; a shift-click on it makes the selected trade. */
	private static final int RESULT_SLOT = 2;

	/**
	 * All state is static, so there is one loop per client. stop() clears only this flag; the
	 * other fields keep their last values until start().
	 */
	private static boolean running;
	private static Step step = Step.FIND_TARGET;
	/** Ticks already spent in the current step. */
	private static int ticksInStep;
	/**
	 * FIND_TARGET sets these three once per run, and every later cycle reuses them.
	 */
	private static class_2338 jobBlockPos;
	private static class_2248 jobBlock;
	private static class_1646 villager;
	/** The last trade screen bought and sold on, so that each screen is handled once. */
	private static class_437 handledScreen;

	private VillagerRerollStateMachine() {}

	/** Arms the loop: the next ticks wait for a job block with a villager behind it. */
	public static void start() {
		// jobBlock and handledScreen are not reset here. findTarget always sets jobBlock again
		// before BREAK or PLACE reads it.
		running = true;
		jobBlockPos = null;
		villager = null;
		goTo(Step.FIND_TARGET);
	}

	/** Ends the loop at once, whatever the step. */
	public static void stop() {
		running = false;
	}

	/** True from start() until the loop stops itself or stop() is called. */
	public static boolean isRunning() {
		return running;
	}

	/**
	 * Every step change restarts the tick count, so each wait counts from the new step's first
	 * tick.
	 */
	private static void goTo(Step next) {
		step = next;
		ticksInStep = 0;
	}

	/** One step of the loop; called each client tick while running. */
	public static void tick() {
		class_310 client = class_310.method_1551();
		// t is the count before this tick, so it is 0 on a step's first tick. A goTo during this
		// tick resets the count for the next step.
		int t = ticksInStep++;
		switch (step) {
			case FIND_TARGET -> findTarget(client);
			case OPEN_TRADES -> openTrades(client, t);
			case CHECK_OFFERS -> {
				// With a wait of 0 the offers are read on the step's first tick.
				if (t >= VillagerRerollConfig.getCheckOffersWaitTicks()) checkOffers(client);
			}
			case BREAK -> breakJobBlock(client, t);
			case WAIT_AFTER_BREAK -> {
				if (t >= VillagerRerollConfig.getWaitAfterBreakTicks()) goTo(Step.PLACE);
			}
			case PLACE -> placeJobBlock(client);
			case WAIT_AFTER_PLACE -> {
				if (t >= VillagerRerollConfig.getWaitAfterPlaceTicks()) goTo(Step.OPEN_TRADES);
			}
		}
	}

	/**
	 * With no time limit, this polls every tick until the player looks at a job block with a
	 * villager behind it.
	 */
	private static void findTarget(class_310 client) {
		class_2338 pos = VillagerRerollController.getTargetedJobBlock();
		class_1646 found = pos == null ? null : VillagerRerollController.getVillagerBehindBlock(client.field_1687, pos);
		if (found == null) return;
		jobBlockPos = pos;
		// The block type is read while the block still stands, so PLACE knows which item to put
		// back.
		jobBlock = client.field_1687.method_8320(pos).method_26204();
		villager = found;
		goTo(Step.OPEN_TRADES);
	}

	/** Clicks the villager every retry interval until its trade screen opens, or gives up and rerolls. */
	private static void openTrades(class_310 client, int t) {
		// An open trade screen is checked before the timeout, so even the tick that would give up
		// moves on to read it.
		if (VillagerRerollController.getOffersFromOpenMerchantScreen(client) != null) {
			goTo(Step.CHECK_OFFERS);
		} else if (t > 0 && t >= VillagerRerollConfig.getWaitForTradesTicks()) {
			// The first tick always clicks, so a wait of 0 still gives the villager one try.
			goTo(Step.BREAK);
		} else if (t % Math.max(1, VillagerRerollConfig.getClickRetryIntervalTicks()) == 0) {
			// With interval 10 and wait 100, clicks go at t = 0, 10, ..., 90 and the loop gives up
			// at t = 100. Math.max keeps an interval of 0 from dividing by zero.
			client.field_1761.method_2905(client.field_1724, villager, class_1268.field_5808);
		}
	}

	private static void checkOffers(class_310 client) {
		class_1916 offers = VillagerRerollController.getOffersFromOpenMerchantScreen(client);
		if (offers == null) {
			// The screen was closed while waiting: open it again.
			goTo(Step.OPEN_TRADES);
			return;
		}
		// This marks the screen as handled, so the standalone pass does not buy or sell on it
		// again after the loop stops.
		handledScreen = client.field_1755;
		if (VillagerRerollConfig.isChatLoggingEnabled()) {
			for (class_1914 offer : offers) {
				VillagerJobRollerClient.showMessage("§6[VJT]§r " + VillagerRerollController.formatOffer(offer));
			}
		}
		// Both lists are built before any trade is made, so buying cannot change which offers
		// match.
		List<Integer> autoBuy = VillagerRerollController.getMatchingOfferIndicesForAutoBuy(offers);
		List<Integer> autoSell = autoSellMatches(client, offers);
		// Any Trades Finder, auto-buy or auto-sell match ends the loop. With both toggles off,
		// nothing is traded and the screen stays open.
		if (VillagerRerollController.hasDesiredTrade(offers) || !autoBuy.isEmpty() || !autoSell.isEmpty()) {
			// The set keeps offer order and trades an offer matched by both rules only once.
			Set<Integer> toBuy = new LinkedHashSet<>(VillagerRerollController.getMatchingOfferIndices(offers));
			toBuy.addAll(autoBuy);
			if (VillagerRerollConfig.isAutoBuyMatchingTradeEnabled()) toBuy.forEach(i -> trade(client, i));
			if (VillagerRerollConfig.isAutoSellEnabled()) autoSell.forEach(i -> trade(client, i));
			// An offer matched by several rules is printed once.
			Set<class_1914> matches = new LinkedHashSet<>(VillagerRerollController.getMatchingOffers(offers));
			autoBuy.forEach(i -> matches.add(offers.get(i)));
			autoSell.forEach(i -> matches.add(offers.get(i)));
			for (class_1914 offer : matches) {
				VillagerJobRollerClient.showMessage("§6[VJT]§r Match: " + VillagerRerollController.formatOffer(offer));
			}
			VillagerJobRollerClient.showGreenMessage("[VJT] All targets reached!");
			stop();
		} else if (!VillagerRerollController.canRerollJob(offers)) {
			VillagerJobRollerClient.showMessage("§6[VJT]§r This villager has " + offers.size()
				+ " trades, so it has traded and keeps its job: stopped.");
			stop();
		} else {
			// Without closing, OPEN_TRADES would find the old screen still open and read the same
			// offers again.
			client.field_1724.method_7346();
			goTo(Step.BREAK);
		}
	}

	/** Attacks the job block, then keeps breaking it each tick until the world shows air there. */
	private static void breakJobBlock(class_310 client, int t) {
		// Air is checked first, so a block that is already gone, or broke on the first hit, gets
		// no further hits.
		if (client.field_1687.method_8320(jobBlockPos).method_26215()) {
			goTo(Step.WAIT_AFTER_BREAK);
		} else if (t == 0) {
			// The first tick starts the attack. Later ticks continue it, which a block that takes
			// several ticks to break needs.
			client.field_1761.method_2910(jobBlockPos, class_2350.field_11036);
		} else {
			client.field_1761.method_2902(jobBlockPos, class_2350.field_11036);
		}
	}

	/** Places the same block back on the block below, from the hand that holds its item. */
	private static void placeJobBlock(class_310 client) {
		class_746 player = client.field_1724;
		for (class_1268 hand : class_1268.values()) {
			class_1799 held = player.method_5998(hand);
			// The held item must place exactly the block that was broken. Holding any other block
			// stops the loop.
			if (!held.method_7960() && held.method_7909() instanceof class_1747 item && item.method_7711() == jobBlock) {
				class_2338 below = jobBlockPos.method_10074();
				class_243 top = class_243.method_24953(below).method_1019(new class_243(0, 0.5, 0));
				// The hit names the block below and its top face, so the block lands back at
				// jobBlockPos.
				client.field_1761.method_2896(player, hand, new class_3965(top, class_2350.field_11036, below, false));
				goTo(Step.WAIT_AFTER_PLACE);
				return;
			}
		}
		// The loop stops with the job block still broken.
		VillagerJobRollerClient.showMessage("§6[VJT]§r No job block in either hand to place back: stopped.");
		stop();
	}

	/**
	 * When the reroll is not running, buys (auto-buy on) and sells (auto-sell on) the matching trades
	 * of a trade screen once, on the first tick that it is open.
	 */
	public static void tryStandaloneAutoBuy(class_310 client) {
		// This runs only while the loop is off, on a trade screen, and once per screen object.
		if (running || !(client.field_1755 instanceof class_492) || client.field_1755 == handledScreen) return;
		// The screen is marked before its offers are read, so a screen whose offers are not there
		// on this tick is not tried again.
		handledScreen = client.field_1755;
		class_1916 offers = VillagerRerollController.getOffersFromOpenMerchantScreen(client);
		if (offers == null) return;
		if (VillagerRerollConfig.isAutoBuyMatchingTradeEnabled()) {
			VillagerRerollController.getMatchingOfferIndicesForAutoBuy(offers).forEach(i -> trade(client, i));
		}
		if (VillagerRerollConfig.isAutoSellEnabled()) {
			autoSellMatches(client, offers).forEach(i -> trade(client, i));
		}
	}

	/** Selects the trade, as the screen and the server do, and shift-clicks its result once. */
	private static void trade(class_310 client, int index) {
		// Does nothing once no trade screen is open.
		if (!(client.field_1755 instanceof class_492 screen)) return;
		class_1728 handler = screen.method_17577();
		// The trade is selected in the client handler and sent to the server, so the result slot
		// holds this trade before the click.
		handler.method_7650(index);
		handler.method_20215(index);
		client.method_1562().method_52787(new class_2863(index));
		// One quick-move click per index makes each trade once. For example, 24 Paper -> 1 Emerald
		// takes paper 64 to 40 and emeralds 128 to 129.
		client.field_1761.method_2906(handler.field_7763, RESULT_SLOT, 0, class_1713.field_7794, client.field_1724);
	}

	/**
	 * The auto-sell matches whose item is within its own limits: the Auto Sell page's least price
	 * and most count, and the Auto Buy page's most count.
	 */
	private static List<Integer> autoSellMatches(class_310 client, class_1916 offers) {
		// The item registry gives the string ids that the settings sets hold.
		class_2378<class_1792> itemReg = client.field_1687.method_30349().method_30530(class_7924.field_41197);
		Set<String> selected = VillagerRerollConfig.getEffectiveAutoSellSelectedItemIds();
		List<Integer> out = new ArrayList<>();
		for (int i : VillagerRerollController.getMatchingOfferIndicesForAutoSell(offers)) {
			class_1914 offer = offers.get(i);
			// The matched cost is the first one when it is selected, else the second.
			class_1799 cost = offer.method_19272();
			if (!selected.contains(itemId(itemReg, cost))) {
				// An offer with no second cost gives the empty stack, whose id is null.
				cost = offer.method_57557().map(class_9306::comp_2427).orElse(class_1799.field_8037);
			}
			String id = itemId(itemReg, cost);
			// paid is the result count and asked is the matched cost's count. For 24 Paper -> 1
			// Emerald, paid is 1 and asked is 24.
			int paid = offer.method_8250().method_7947();
			int asked = cost.method_7947();
			// A limit of 0, or an item not selected on that page, sets no bound.
			int minPrice = VillagerRerollConfig.isAutoSellItemSelected(id) ? VillagerRerollConfig.getAutoSellItemPrice(id) : 0;
			int maxCount = VillagerRerollConfig.isAutoSellItemSelected(id) ? VillagerRerollConfig.getAutoSellItemCount(id) : 0;
			int pageMax = VillagerRerollConfig.isAutoBuyPageSellItemSelected(id) ? VillagerRerollConfig.getAutoBuyPageSellItemMax(id) : 0;
			// All three limits must hold. For example, a max count of 20 rejects 24 Paper, and a
			// least price of 2 rejects a 1-emerald result.
			if ((minPrice <= 0 || paid >= minPrice) && (maxCount <= 0 || asked <= maxCount) && (pageMax <= 0 || asked <= pageMax)) {
				out.add(i);
			}
		}
		return out;
	}

	private static String itemId(class_2378<class_1792> itemReg, class_1799 stack) {
		// Null ids never match, since select() never adds null to a set.
		if (stack.method_7960()) return null;
		return itemReg.method_29113(stack.method_7909()).map(class_5321::method_29177).map(Object::toString).orElse(null);
	}
}
