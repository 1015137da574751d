// Stand-in for Minecraft's RegistryKey.
package net.minecraft;

/** The key of a registered value: its registry's id and its own. */
public record class_5321<T>(class_2960 registry, class_2960 id) {
    /** getValue */
    public class_2960 method_29177() {
        return id;
    }
}
