// Stand-in for Minecraft's TextFieldWidget: text, length cap, placeholder and change listener.
package net.minecraft;

import java.util.function.Consumer;

/** A one-line text field. */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Stand-in only: the placeholder shown while the field is empty, or null. */
    public class_2561 getPlaceholder() {
        return placeholder;
    }

    /** setText: cut to the maximum length, then the changed listener hears it, as in the game. */
    public void method_1852(String text) {
        // No text predicate is checked here, unlike Minecraft, which ignores text it rejects.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) {
            changedListener.accept(this.text);
        }
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text);
        }
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> listener) {
        this.changedListener = listener;
    }

    /** getText */
    public String method_1882() {
        return text;
    }
}
