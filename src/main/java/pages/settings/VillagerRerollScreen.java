/*
 * Base for the mod's screens: it keeps the parent screen, offers tr for translated labels, paints
 * a translucent full-screen background under the widgets, and on close runs the onClose hook and
 * then switches back to the parent.
 */
package pages.settings;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public abstract class VillagerRerollScreen extends class_437 {

	protected final class_437 parent;

	protected VillagerRerollScreen(class_2561 title, class_437 parent) {
		super(title);
		this.parent = parent;
	}

	/**
	 * Loads the translation table on first use, so subclasses can call this from constructors or
	 * rebuilds without any setup.
	 */
	protected static String tr(String key) {
		ModTranslations.ensureLoaded();
		return ModTranslations.get(key);
	}

	public void method_25419() {
		// The hook runs before the switch, so subclasses save while still the current screen.
		onClose();
		if (this.field_22787 != null)
			this.field_22787.method_1507(this.parent);
	}

	protected void onClose() {}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// Filled before super draws, so the widgets appear on top of this background.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xE0101010);
		super.method_25394(context, mouseX, mouseY, delta);
	}
}
