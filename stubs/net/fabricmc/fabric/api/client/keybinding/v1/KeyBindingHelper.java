// Stand-in for Fabric API's KeyBindingHelper.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

/** Registers a mod's key bindings with the game. */
public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    /** Returns the binding; it was kept by the game when it was created and counts presses of its key. */
    public static class_304 registerKeyBinding(class_304 binding) {
        return binding;
    }
}
