/*
 * Main menu with four centered 200-wide buttons that each open one sub-screen, passing this menu
 * as its parent. Leaving a sub-screen through the base class's close path therefore comes back
 * here.
 */
package pages.settings;

import Ui.Button;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import pages.auto_buy.VillagerRerollAutoBuyScreen;
import pages.auto_sell.VillagerRerollAutoSellScreen;
import pages.trades_finder.VillagerRerollEnchantsScreen;

public class VillagerRerollMenuScreen extends VillagerRerollScreen {

	public VillagerRerollMenuScreen(class_437 parent) {
		super(class_2561.method_43470("§6[VJT]§r"), parent);
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		if (this.field_22789 <= 0 || this.field_22790 <= 0)
			return;
		int cx = this.field_22789 / 2;
		// The offsets from mid-height are -68, -24, -2 and +20. The last three rows are 22 apart,
		// and a wider 44 px gap sits under the first button.
		this.method_37063(Button.create(cx - 100, this.field_22790 / 2 - 68, 200, 20,
			class_2561.method_43470(tr("villager_tools.gui.menu_enchants")), () -> {
			// Without a client reference the click does nothing.
			if (this.field_22787 != null)
				this.field_22787.method_1507(new VillagerRerollEnchantsScreen(this));
		}));
		this.method_37063(Button.create(cx - 100, this.field_22790 / 2 - 24, 200, 20,
			class_2561.method_43470(tr("villager_tools.gui.menu_auto_buy")), () -> {
			if (this.field_22787 != null)
				this.field_22787.method_1507(new VillagerRerollAutoBuyScreen(this));
		}));
		this.method_37063(Button.create(cx - 100, this.field_22790 / 2 - 2, 200, 20,
			class_2561.method_43470(tr("villager_tools.gui.menu_auto_sell")), () -> {
			if (this.field_22787 != null)
				this.field_22787.method_1507(new VillagerRerollAutoSellScreen(this));
		}));
		this.method_37063(Button.create(cx - 100, this.field_22790 / 2 + 20, 200, 20,
			class_2561.method_43470(tr("villager_tools.gui.menu_settings")), () -> {
			if (this.field_22787 != null)
				this.field_22787.method_1507(new VillagerRerollConfigScreen(this));
		}));
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		// The heading is drawn after the background and widgets, at y 12 above the first button.
		context.method_25300(this.field_22793, tr("villager_tools.gui.title"), this.field_22789 / 2, 12, 0xFFAA00);
	}
}
