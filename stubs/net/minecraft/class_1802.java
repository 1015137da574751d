// Stand-in for Minecraft's Items: the few a librarian trades in.
package net.minecraft;

import java.util.List;

/** Items. */
public final class class_1802 {
    /** EMERALD */
    public static final class_1792 field_8687 = new class_1792("emerald", 64);
    /** BOOK */
    public static final class_1792 field_8529 = new class_1792("book", 64);
    /** PAPER */
    public static final class_1792 field_8407 = new class_1792("paper", 64);
    /** ENCHANTED_BOOK */
    public static final class_1792 field_8598 = new class_1792("enchanted_book", 1);
    /** BOOKSHELF */
    public static final class_1792 field_8536 = new class_1792("bookshelf", 64);
    /** LECTERN */
    public static final class_1792 field_16312 = new class_1747(class_2246.field_16330, "lectern");

    private class_1802() {}

    /** Every item above, for the item registry. */
    static List<class_1792> all() {
        return List.of(field_8687, field_8529, field_8407, field_8598, field_8536, field_16312);
    }
}
