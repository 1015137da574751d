// Stand-in for Minecraft's MutableText.
package net.minecraft;

/** Text that can be styled; the stand-in keeps only the string. */
public class class_5250 implements class_2561 {
    private final String text;

    class_5250(String text) {
        this.text = text;
    }

    /** formatted: colours are not drawn here, so the text is returned as it is. */
    public class_5250 method_27692(class_124 formatting) {
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
