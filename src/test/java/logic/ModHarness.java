package logic;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod through the stand-in launcher in a fresh config folder, and drives it with launcher commands. */
public abstract class ModHarness {

	/**
	 * Each test gets its own empty config folder.
	 */
	@TempDir
	protected Path configDir;

	@BeforeEach
	void launch() throws Exception {
		// This is set before launch, so the config folder is this test's folder.
		System.setProperty("fabric.configDir", configDir.toString());
		// The settings are static: a file with empty settings gives each test the defaults.
		Files.writeString(configDir.resolve("villager_tools.json"), "{\"config\": {}}");
		// The loop's static state outlives a test. Stopping it here keeps a run left by an earlier
		// test from ticking in this one.
		VillagerRerollStateMachine.stop();
		KnotClient.launch(3);
	}

	/** Runs launcher commands and returns all that they printed. */
	protected static String run(String... commands) {
		StringBuilder out = new StringBuilder();
		for (String command : commands) {
			out.append(KnotClient.execute(command));
		}
		return out.toString();
	}

	/** The number of the open screen's first widget whose label starts with the text. */
	protected static int widget(String label) {
		List<? extends class_364> children = class_310.method_1551().field_1755.method_25396();
		for (int i = 0; i < children.size(); i++) {
			// Only labelled widgets are checked, and the first whose label starts with the text
			// wins.
			if (children.get(i) instanceof class_339 w && w.method_25369().getString().startsWith(label)) {
				return i;
			}
		}
		throw new AssertionError("no widget " + label);
	}

	protected static class_746 player() {
		return class_310.method_1551().field_1724;
	}

	/** How many of the item the player holds, off hand included. */
	protected static int count(class_1792 item) {
		// The off hand is counted apart from the inventory slots.
		int n = player().offHand.method_31574(item) ? player().offHand.method_7947() : 0;
		for (class_1799 slot : player().inventory) {
			n += slot.method_31574(item) ? slot.method_7947() : 0;
		}
		return n;
	}
}
