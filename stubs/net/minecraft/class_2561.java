// Stand-in for Minecraft's Text: plain strings, with no styling and no language loaded.
package net.minecraft;

/** A piece of chat or screen text. */
public interface class_2561 {
    /** The text as a person reads it. */
    String getString();

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** translatable: with no language loaded, the key stands for itself, as in the game for a missing key. */
    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }
}
