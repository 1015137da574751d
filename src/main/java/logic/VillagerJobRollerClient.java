package logic;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pages.settings.ConfigStorage;
import pages.settings.VillagerRerollConfig;
import pages.settings.VillagerRerollMenuScreen;

public class VillagerJobRollerClient implements ClientModInitializer {
	public static final String MOD_ID = "villager_tools";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** ANSI colors for console log output. Yellow = warning, red = error. */
	private static final String ANSI_RESET = "\u001B[0m";
	/**
	 * Plain escape codes; they only colour output in consoles that interpret ANSI.
	 */
	private static final String ANSI_RED = "\u001B[31m";
	private static final String ANSI_YELLOW = "\u001B[33m";

	/** Log at warn with yellow ANSI color. */
	public static void logWarn(String msg, Throwable t) {
		LOGGER.warn(ANSI_YELLOW + msg + ANSI_RESET, t);
	}

	/** Log at error with red ANSI color. */
	public static void logError(String msg, Throwable t) {
		LOGGER.error(ANSI_RED + msg + ANSI_RESET, t);
	}

	private static class_304 villagerRerollKey;
	private static class_304 villagerRerollConfigKey;
	private static class_304 autoBuyKey;
	private static class_304 autoSellKey;

	@Override
	public void onInitializeClient() {
		// Register keybinding (R = toggle villager reroll). Users can rebind in Options -> Controls
		villagerRerollKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.villager_tools.villager_reroll",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_R,
				class_304.class_11900.field_62556
		));

		villagerRerollConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.villager_tools.villager_reroll_config",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_K,
				class_304.class_11900.field_62556
		));
		autoBuyKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.villager_tools.auto_buy",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_U,
				class_304.class_11900.field_62556
		));
		autoSellKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.villager_tools.auto_sell",
				class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_O,
				class_304.class_11900.field_62556
		));

		// Load persisted config and apply saved keybind
		ConfigStorage.load();
		// This must follow ConfigStorage.load and all registrations, since applyKey silently skips
		// null bindings.
		applySavedKeybind();

		// Watch for key presses
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// With no world or no player, nothing below runs: keys are not consumed and the reroll
			// does not tick.
			if (client.field_1687 == null || client.field_1724 == null) {
				return;
			}

			if (villagerRerollConfigKey.method_1436()) {
				client.method_1507(new VillagerRerollMenuScreen(client.field_1755));
			}

			if (villagerRerollKey.method_1436()) {
				toggleRerollFromInput();
			}

			if (autoBuyKey.method_1436()) {
				// Each toggle is persisted immediately, and the message reads the state back after
				// the set.
				VillagerRerollConfig.setAutoBuyMatchingTradeEnabled(!VillagerRerollConfig.isAutoBuyMatchingTradeEnabled());
				ConfigStorage.save();
				showMessage("§6[VJT]§r Auto-buy: " + (VillagerRerollConfig.isAutoBuyMatchingTradeEnabled() ? "on" : "off"));
			}
			if (autoSellKey.method_1436()) {
				VillagerRerollConfig.setAutoSellEnabled(!VillagerRerollConfig.isAutoSellEnabled());
				ConfigStorage.save();
				showMessage("§6[VJT]§r Auto-sell: " + (VillagerRerollConfig.isAutoSellEnabled() ? "on" : "off"));
			}

			// This runs after key handling, so a stop via the reroll key takes effect before this
			// tick's step.
			if (VillagerRerollStateMachine.isRunning()) {
				VillagerRerollStateMachine.tick();
			}
			// Standalone auto-buy: when configured and trade screen at target villager, buy already-matching without running reroll
			VillagerRerollStateMachine.tryStandaloneAutoBuy(client);
		});
	}

	// Keybind handling for R (reroll hotkey). Refuses to start when no trade target is selected.
	public static void toggleRerollFromInput() {
		if (VillagerRerollStateMachine.isRunning()) {
			VillagerRerollStateMachine.stop();
			showMessage("§6[VJT]§r: stopped.");
		} else {
			// Starting is refused with no targets, while stopping is always allowed.
			if (!VillagerRerollConfig.hasAnyTradeTargetSelected()) {
				showMessage("§6[VJT]§r No targets selected. Select at least one in Trades Finder, Auto Buy, or Auto Sell.");
				return;
			}
			VillagerRerollStateMachine.start();
			showMessage("§6[VJT]§r: started. Look at the villager's job site block (lectern, composter, etc.).");
		}
	}

	/** Send a message to the player (chat). */
	public static void showMessage(String text) {
		class_310 mc = class_310.method_1551();
		// Without a player the message is dropped silently.
		if (mc.field_1724 != null) {
			mc.field_1724.method_7353(class_2561.method_43470(text), false);
		}
	}

	/** Send a green message to the player (e.g. "All targets reached!"). */
	public static void showGreenMessage(String text) {
		class_310 mc = class_310.method_1551();
		if (mc.field_1724 != null) {
			mc.field_1724.method_7353(class_2561.method_43470(text).method_27692(class_124.field_1060), false);
		}
	}

	public static class_304 getVillagerRerollKey() {
		return villagerRerollKey;
	}

	public static class_304 getAutoBuyKey() {
		return autoBuyKey;
	}

	public static class_304 getAutoSellKey() {
		return autoSellKey;
	}

	/** True if reroll is currently running (owned by VillagerRerollStateMachine). */
	public static boolean isRerollRunning() {
		return VillagerRerollStateMachine.isRunning();
	}

	/** Apply saved key from config to in-game keybindings. Call after loading ConfigStorage. */
	public static void applySavedKeybind() {
		applyKey(ConfigStorage.getVillagerRerollKeyTranslationKey(), villagerRerollKey);
		applyKey(ConfigStorage.getAutoBuyKeyTranslationKey(), autoBuyKey);
		applyKey(ConfigStorage.getAutoSellKeyTranslationKey(), autoSellKey);
		// Called once after all three rebinds rather than once per key.
		class_304.method_1426();
	}

	private static void applyKey(String translationKey, class_304 binding) {
		if (translationKey == null || binding == null) return;
		try {
			// An unparsable key name throws, and the exception is swallowed, so a bad config entry
			// keeps the default binding instead of breaking startup.
			class_3675.class_306 inputKey = class_3675.method_15981(translationKey);
			// A null result, or one equal to class_3675.field_16237, leaves the binding unchanged.
			if (inputKey != null && !inputKey.equals(class_3675.field_16237)) {
				binding.method_1422(inputKey);
			}
		} catch (Exception ignored) {
		}
	}
}
