package Ui;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_342;

/**
 * Reusable TextFieldWidget creation for the settings UI.
 */
public final class InputFields {

    private InputFields() {}

    /**
     * Create a text field with placeholder, initial text, max length, and change callback.
     *
     * @param textRenderer  font renderer
     * @param x             left edge (px)
     * @param y             top edge (px)
     * @param width         field width (px)
     * @param height        field height (px)
     * @param placeholder  placeholder text when empty, or null
     * @param initialText   initial field content, or null
     * @param maxLength     max character length
     * @param onChanged     callback when text changes, or null
     * @return new TextFieldWidget
     */
    public static class_342 create(class_327 textRenderer,
                                   int x, int y, int width, int height,
                                   class_2561 placeholder,
                                   String initialText,
                                   int maxLength,
                                   Consumer<String> onChanged) {
        // A null placeholder becomes an empty literal, so the constructor never receives null
        // text.
        class_342 field = new class_342(textRenderer, x, y, width, height,
                placeholder != null ? placeholder : class_2561.method_43470(""));
        // The placeholder is installed only when one was given.
        if (placeholder != null) {
            field.method_47404(placeholder);
        }
        // The cap is set before the text, so initial text up to maxLength is kept whole rather
        // than cut to the widget's default cap.
        field.method_1880(maxLength);
        // Null initial text becomes "", so the field never holds null.
        field.method_1852(initialText != null ? initialText : "");
        // The listener is attached after the initial text is set, so onChanged never fires for
        // that initial content.
        if (onChanged != null) {
            field.method_1863(onChanged);
        }
        return field;
    }
}
