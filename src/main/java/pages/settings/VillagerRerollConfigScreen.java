/*
 * Settings screen with three rebindable key buttons, a chat-logging toggle, five tick-delay
 * fields, and reset and done buttons. Clicking a key button sets listeningForKey and rebuilds the
 * screen, so that button shows a prompt; method_25404 then sends the next key press to the
 * matching binding and saves it. Each change re-runs method_25426 so the labels match the current
 * config. ConfigStorage.save runs after a reset, after a key change and through onClose.
 */
package pages.settings;

import Ui.Button;
import Ui.InputFields;

import java.util.function.Consumer;

import logic.VillagerJobRollerClient;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_7842;

import org.lwjgl.glfw.GLFW;

public class VillagerRerollConfigScreen extends VillagerRerollScreen {

	/**
	 * 0 means not listening; 1, 2 and 3 select the start/stop, auto-buy and auto-sell bindings,
	 * matching the choice made in method_25404.
	 */
	private int listeningForKey = 0;

	public VillagerRerollConfigScreen(class_437 parent) {
		super(class_2561.method_43470("§6[VJT]§r - Settings"), parent);
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		this.method_37067();
		// With no size yet, no widgets are added; the method runs again on later rebuilds.
		if (this.field_22789 <= 0 || this.field_22790 <= 0)
			return;
		// Centers a 260-wide column, e.g. a width of 400 gives x = 70.
		int x = (this.field_22789 - 260) / 2;
		int y = 36;
		class_304 startStopKey = VillagerJobRollerClient.getVillagerRerollKey();
		// When a binding is null its button is left out, but y still advances by 22, leaving an
		// empty row.
		if (startStopKey != null) {
                class_2561 keybindText = (listeningForKey == 1)
                    ? class_2561.method_43470(tr("villager_tools.gui.press_any_key"))
                    : class_2561.method_43470(tr("villager_tools.gui.start_stop_key") + " " + startStopKey.method_16007().getString());
			this.method_37063(Button.create(x, y, 260, 20, keybindText, () -> {
				listeningForKey = 1;
				// The rebuild makes only this button show the press-any-key prompt.
				this.method_25426();
			}));
		}
		y += 22;
		class_304 autoBuyKey = VillagerJobRollerClient.getAutoBuyKey();
		if (autoBuyKey != null) {
                class_2561 keybindText = (listeningForKey == 2)
                    ? class_2561.method_43470(tr("villager_tools.gui.press_any_key"))
                    : class_2561.method_43470(tr("villager_tools.gui.auto_buy_key") + " " + autoBuyKey.method_16007().getString());
			this.method_37063(Button.create(x, y, 260, 20, keybindText, () -> {
				listeningForKey = 2;
				this.method_25426();
			}));
		}
		y += 22;
		class_304 autoSellKey = VillagerJobRollerClient.getAutoSellKey();
		if (autoSellKey != null) {
                class_2561 keybindText = (listeningForKey == 3)
                    ? class_2561.method_43470(tr("villager_tools.gui.press_any_key"))
                    : class_2561.method_43470(tr("villager_tools.gui.auto_sell_key") + " " + autoSellKey.method_16007().getString());
			this.method_37063(Button.create(x, y, 260, 20, keybindText, () -> {
				listeningForKey = 3;
				this.method_25426();
			}));
		}
		y += 22;
            String chatLogText = tr("villager_tools.gui.chat_logging") + " " + (VillagerRerollConfig.isChatLoggingEnabled() ? tr("villager_tools.gui.on") : tr("villager_tools.gui.off"));
		this.method_37063(Button.create(x, y, 260, 20, class_2561.method_43470(chatLogText), () -> {
			// Flips the stored flag, and the rebuild then redraws the label with the new on/off
			// text.
			VillagerRerollConfig.setChatLoggingEnabled(!VillagerRerollConfig.isChatLoggingEnabled());
			this.method_25426();
		}));

		y += 38;
		// fieldX = x + 204 (260 - 48 - 8), which puts a 48-wide field 8 px from the right edge;
		// labelWidth = 196, which leaves 8 px before the field.
		int fieldX = x + 260 - 48 - 8;		int labelWidth = fieldX - x - 8;
		y += 4; // extra space above the section
            // The header and hint sit above y; the labels start at y + 4 and step by 22, matching
            // the fields at y, y + 22 and so on.
            this.method_37063(new class_7842(x, y - 14, labelWidth, 10, class_2561.method_43470(tr("villager_tools.gui.delays_header")), field_22793));
            this.method_37063(new class_7842(x, y - 4, labelWidth, 10, class_2561.method_43470(tr("villager_tools.gui.delays_hint")), field_22793));
            this.method_37063(new class_7842(x, y + 4, labelWidth, 16, class_2561.method_43470(tr("villager_tools.gui.after_break")), field_22793));
            this.method_37063(new class_7842(x, y + 26, labelWidth, 16, class_2561.method_43470(tr("villager_tools.gui.after_place")), field_22793));
            this.method_37063(new class_7842(x, y + 48, labelWidth, 16, class_2561.method_43470(tr("villager_tools.gui.wait_trades")), field_22793));
            this.method_37063(new class_7842(x, y + 70, labelWidth, 16, class_2561.method_43470(tr("villager_tools.gui.wait_offers")), field_22793));
            this.method_37063(new class_7842(x, y + 92, labelWidth, 16, class_2561.method_43470(tr("villager_tools.gui.click_retry")), field_22793));

		// Each field starts from the current tick value, blank when it is 0 or less, and hands its
		// text to the config's string setter.
		addDelayField(fieldX, y, 48, VillagerRerollConfig.getWaitAfterBreakTicks(), VillagerRerollConfig::setWaitAfterBreakTicksFromString);
		addDelayField(fieldX, y + 22, 48, VillagerRerollConfig.getWaitAfterPlaceTicks(), VillagerRerollConfig::setWaitAfterPlaceTicksFromString);
		addDelayField(fieldX, y + 44, 48, VillagerRerollConfig.getWaitForTradesTicks(), VillagerRerollConfig::setWaitForTradesTicksFromString);
		addDelayField(fieldX, y + 66, 48, VillagerRerollConfig.getCheckOffersWaitTicks(), VillagerRerollConfig::setCheckOffersWaitTicksFromString);
		addDelayField(fieldX, y + 88, 48, VillagerRerollConfig.getClickRetryIntervalTicks(), VillagerRerollConfig::setClickRetryIntervalTicksFromString);
		// Extra space below the last row
		y += 120;

		// Saves right after the reset, and the rebuild refills the fields with the default values.
		this.method_37063(Button.create(x, y, 260, 20, class_2561.method_43470(tr("villager_tools.gui.reset_to_default")), () -> {
			VillagerRerollConfig.resetToDefaults();
			ConfigStorage.save();
			this.method_25426();
		}));
            // Done calls method_25419, which runs onClose to save and then returns to the parent
            // screen.
            this.method_37063(Button.createDone(this.field_22789, this.field_22790, class_2561.method_43470(tr("villager_tools.gui.done")), this::method_25419));
	}

	private void addDelayField(int x, int y, int w, int initialTicks, Consumer<String> setter) {
            this.method_37063(InputFields.create(this.field_22793, x, y, w, 16,
                class_2561.method_43470(tr("villager_tools.gui.placeholder_ticks")), ModTranslations.optionalIntToString(initialTicks), 4, setter));
	}

	@Override
	public boolean method_25404(class_11908 keyInput) {
		// While listening, every key press is consumed here and returns true, so none of them
		// reaches the base handling.
		if (listeningForKey != 0) {
			// Escape cancels listening
			if (keyInput.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
				listeningForKey = 0;
			} else {
				// Any value other than 1 or 2 selects the auto-sell binding.
				class_304 keyBinding = listeningForKey == 1
					? VillagerJobRollerClient.getVillagerRerollKey()
					: (listeningForKey == 2 ? VillagerJobRollerClient.getAutoBuyKey() : VillagerJobRollerClient.getAutoSellKey());
				if (keyBinding != null) {
					keyBinding.method_1422(class_3675.method_15985(keyInput));
					class_304.method_1426();
					if (this.field_22787 != null && this.field_22787.field_1690 != null) {
						// The options save is wrapped so that a failure there still lets
						// ConfigStorage.save run.
						try {
							this.field_22787.field_1690.method_1640();
						} catch (Exception ignored) {}
					}
					ConfigStorage.save();
				}
				// Listening is cleared even when the binding is null, so the screen never stays
				// stuck waiting for a key.
				listeningForKey = 0;
			}
			// The rebuild puts the normal key label back on the button.
			this.method_25426();
			return true;
		}
		return super.method_25404(keyInput);
	}

	@Override
	protected void onClose() {
		// Closing from this screen saves the config before the base class returns to the parent.
		ConfigStorage.save();
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		// Drawn after super, so the heading appears on top of the background and the widgets.
		context.method_25300(this.field_22793, tr("villager_tools.gui.menu_settings"), this.field_22789 / 2, 14, 0xFFFFFF);
	}
}
