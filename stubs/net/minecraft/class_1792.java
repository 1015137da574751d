// Stand-in for Minecraft's Item: an id path, a stack size and an English name.
package net.minecraft;

/** A kind of item. */
public class class_1792 implements class_1935 {
    final String path;
    final int maxCount;

    class_1792(String path, int maxCount) {
        this.path = path;
        this.maxCount = maxCount;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** The English name, e.g. "Enchanted Book" for enchanted_book. */
    String name() {
        StringBuilder sb = new StringBuilder();
        for (String word : path.split("_")) {
            sb.append(sb.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return sb.toString();
    }
}
