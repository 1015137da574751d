// Stand-in for Minecraft's Identifier.
package net.minecraft;

/** A namespaced id such as minecraft:mending. */
public record class_2960(String namespace, String path) {
    /** of(namespace, path) */
    public static class_2960 method_60655(String namespace, String path) {
        // There is no character check here; the game rejects an invalid namespace or path.
        return new class_2960(namespace, path);
    }

    /** getNamespace */
    public String method_12836() {
        return namespace;
    }

    /** getPath */
    public String method_12832() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
