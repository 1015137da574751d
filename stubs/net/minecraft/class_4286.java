// Stand-in for Minecraft's CheckboxWidget.
package net.minecraft;

/** A check box; pressing it toggles it and calls its callback. */
public class class_4286 extends class_4264 {
    private boolean checked;
    private final class_8930 callback;

    private class_4286(int x, int y, int width, class_2561 message, boolean checked, class_8930 callback) {
        // The width is maxWidth as given and the height a fixed 17, where Minecraft sizes the
        // check box from its label.
        super(x, y, width, 17, message);
        this.checked = checked;
        this.callback = callback;
    }

    /** builder */
    public static class_8929 method_54787(class_2561 message, class_327 textRenderer) {
        // The text renderer is ignored in this stub, while Minecraft's builder keeps it to measure
        // the label.
        return new class_8929(message);
    }

    /** isChecked */
    public boolean method_20372() {
        return checked;
    }

    @Override
    public void method_25306(class_11907 input) {
        checked = !checked;
        callback.onValueChange(this, checked);
    }

    /** CheckboxWidget.Callback */
    @FunctionalInterface
    public interface class_8930 {
        void onValueChange(class_4286 checkbox, boolean checked);
    }

    /** CheckboxWidget.Builder */
    public static class class_8929 {
        private final class_2561 message;
        private int x;
        private int y;
        private int maxWidth = 200;
        private boolean checked;
        private class_8930 callback = (checkbox, value) -> {};

        private class_8929(class_2561 message) {
            this.message = message;
        }

        /** pos */
        public class_8929 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        /** maxWidth */
        public class_8929 method_61131(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** checked */
        public class_8929 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        /** callback */
        public class_8929 method_54791(class_8930 callback) {
            this.callback = callback;
            return this;
        }

        /** build */
        public class_4286 method_54788() {
            return new class_4286(x, y, maxWidth, message, checked, callback);
        }
    }
}
