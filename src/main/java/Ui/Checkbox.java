package Ui;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_4286;

/**
 * Reusable CheckboxWidget creation for the settings UI.
 */
public final class Checkbox {

    private Checkbox() {}

    /**
     * Create a checkbox with label, initial state, and change callback.
     *
     * @param textRenderer      font renderer
     * @param x                 left edge (px)
     * @param y                 top edge (px)
     * @param maxWidth          max label width (px)
     * @param label             checkbox label
     * @param checked           initial checked state
     * @param onChanged         callback when state changes, or null
     * @return new CheckboxWidget
     */
    public static class_4286 create(class_327 textRenderer,
                                    int x, int y, int maxWidth,
                                    class_2561 label,
                                    boolean checked,
                                    Consumer<Boolean> onChanged) {
        // A null onChanged is replaced by a no-op listener, so the widget never holds a null
        // callback. Otherwise only the new state is forwarded and the widget argument is dropped.
        return class_4286.method_54787(label, textRenderer)
                .method_54789(x, y)
                .method_61131(maxWidth)
                .method_54794(checked)
                .method_54791(onChanged == null ? (cb, sel) -> {} : (cb, sel) -> onChanged.accept(sel))
                .method_54788();
    }
}
