package Ui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

/**
 * Reusable list-with-search and scroll logic. Manages search query, scroll offset,
 * and handles mouse scroll with clamping. Caller owns the search TextFieldWidget and
 * the list to display; use this for filtering and scroll behavior.
 *
 * @param <T> type of each list entry
 */
public class ItemList<T> {

    /** Result of computing scroll bounds for a list; use when drawing and handling mouse scroll. */
    public record ScrollInfo(int listBottom, int listHeight, int maxRows, int totalEntries, int maxScroll) {}

    /**
     * Default cap, in characters, on what the search field accepts.
     */
    private static final int DEFAULT_MAX_SEARCH_LENGTH = 64;

    /**
     * Never null: setSearchQuery maps null to "".
     */
    private String searchQuery = "";
    private int scrollOffset = 0;
    private final Function<T, String> searchTextSupplier;
    private final int maxSearchLength;

    /**
     * @param searchTextSupplier returns the searchable text for an entry
     */
    public ItemList(Function<T, String> searchTextSupplier) {
        this(searchTextSupplier, DEFAULT_MAX_SEARCH_LENGTH);
    }

    public ItemList(Function<T, String> searchTextSupplier, int maxSearchLength) {
        this.searchTextSupplier = searchTextSupplier;
        this.maxSearchLength = maxSearchLength;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery != null ? searchQuery : "";
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setScrollOffset(int scrollOffset) {
        // Only the lower bound is enforced here. The upper bound is applied by clampScroll and
        // handleMouseScroll.
        this.scrollOffset = Math.max(0, scrollOffset);
    }

    /**
     * Create a search field that updates this list's query on change, resets scroll and
     * calls {@code onFilterChanged}.
     *
     * @param textRenderer    font renderer
     * @param x               field left edge (px)
     * @param y               field top edge (px)
     * @param width           field width (px)
     * @param height          field height (px)
     * @param placeholder     placeholder when empty
     * @param onFilterChanged callback after query/scroll updated (e.g. to rebuild the page)
     * @return new TextFieldWidget
     */
    public class_342 createSearchField(class_327 textRenderer,
                                       int x, int y, int width, int height,
                                       class_2561 placeholder,
                                       Runnable onFilterChanged) {
        class_342 field = new class_342(textRenderer, x, y, width, height, placeholder);
        // The cap is set before the current query is written back, and the listener comes last.
        // Restoring the query on rebuild therefore does not reset scroll or fire onFilterChanged.
        field.method_47404(placeholder);
        field.method_1880(maxSearchLength);
        field.method_1852(searchQuery);
        field.method_1863(s -> {
            setSearchQuery(s);
            // Every edit jumps back to the top, because the old offset may exceed the new filtered
            // list's range.
            setScrollOffset(0);
            if (onFilterChanged != null) onFilterChanged.run();
        });
        return field;
    }

    /**
     * Return entries that match the current search query (case-insensitive contains on supplier text).
     *
     * @param allEntries full list to filter
     * @return filtered view (may be same list if query empty)
     */
    public List<T> getFilteredEntries(List<T> allEntries) {
        if (allEntries == null) return List.of();
        // Matching trims and lowercases with the default locale, and entries whose text is null
        // never match.
        String q = searchQuery.trim().toLowerCase();
        // With an empty query the caller's own list instance is returned, not a copy.
        if (q.isEmpty()) return allEntries;
        List<T> out = new ArrayList<>();
        for (T e : allEntries) {
            String text = searchTextSupplier.apply(e);
            if (text != null && text.toLowerCase().contains(q)) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Compute max visible rows and max scroll for a filtered list and the given list region bounds.
     *
     * @param filteredEntries result of getFilteredEntries(...)
     * @param listTop top edge (px)
     * @param listBottom bottom edge (px)
     * @param rowHeight height per row (px)
     * @param columns number of columns
     *
     * @return ScrollInfo or null if the list is null or empty
     */
    public ScrollInfo getScrollInfo(List<T> filteredEntries, int listTop, int listBottom, int rowHeight, int columns) {
        // Callers must handle null here. clampScroll and drawScrollbar already treat null as
        // "nothing to do".
        if (filteredEntries == null || filteredEntries.isEmpty()) return null;
        int listHeight = listBottom - listTop;
        // At least one row even if the region is shorter than a row. A rowHeight of 0, or columns
        // of 0 below, throws ArithmeticException. Example: a 200px region with 20px rows gives 10
        // rows; 50 entries in 2 columns is 25 rows, so maxScroll = 15.
        int maxRows = Math.max(1, listHeight / rowHeight);
        int totalEntries = filteredEntries.size();
        int totalRows = (totalEntries + columns - 1) / columns;
        int maxScroll = Math.max(0, totalRows - maxRows);
        return new ScrollInfo(listBottom, listHeight, maxRows, totalEntries, maxScroll);
    }

    /**
     * Clamp scrollOffset to the given info (e.g. after resize or entry count change).
     */
    public void clampScroll(ScrollInfo si) {
        if (si == null) return;
        // Upper bound only; setScrollOffset already keeps the offset non-negative.
        scrollOffset = Math.min(scrollOffset, si.maxScroll);
    }

    /**
     * Apply a mouse scroll. Returns true if offset changed (caller should rebuild).
     *
     * @param filteredEntries current filtered list
     * @param listTop top edge (px)
     * @param listBottom bottom edge (px)
     * @param rowHeight height per row (px)
     * @param columns number of columns
     * @param verticalAmount from mouseScrolled
     * @param onScroll callback when offset changed (e.g. runnable to rebuild)
     * */
    public boolean handleMouseScroll(List<T> filteredEntries, int listTop, int listBottom, int rowHeight, int columns,
                                     double verticalAmount, Runnable onScroll) {
        ScrollInfo si = getScrollInfo(filteredEntries, listTop, listBottom, rowHeight, columns);
        if (si == null || si.maxScroll <= 0) return false;
        // One notch scrolls a full page of maxRows rows, whatever its magnitude. A positive amount
        // moves toward offset 0.
        int delta = verticalAmount > 0 ? -si.maxRows : si.maxRows;
        int newOffset = Math.max(0, Math.min(si.maxScroll, scrollOffset + delta));
        if (newOffset == scrollOffset) return false;
        scrollOffset = newOffset;
        if (onScroll != null) onScroll.run();
        return true;
    }

    /**
     * Draw a simple scrollbar track and thumb. Caller passes pre-computed info.
     *
     * @param context draw context
     * @param si scroll info
     * @param listTop top edge (px)
     * @param barX x position of scrollbar (px)
     * @param barWidth width of scrollbar (px)
     * @param columns number of columns
     */
    public void drawScrollbar(class_332 context, ScrollInfo si, int listTop, int barX, int barWidth, int columns) {
        if (si == null || si.maxScroll <= 0 || si.listHeight <= 0) return;
        int totalRows = (si.totalEntries + columns - 1) / columns;
        // The thumb is proportional to the visible share, with a 20px minimum. Example: a 200px
        // region with 10 of 25 rows visible gives 200 * 10 / 25 = 80px.
        int thumbHeight = Math.max(20, si.listHeight * si.maxRows / Math.max(1, totalRows));
        // The long cast keeps the product from overflowing int. At offset 15 of maxScroll 15 with
        // an 80px thumb, thumbY = listTop + 120.
        int thumbY = listTop + (int) ((long) scrollOffset * (si.listHeight - thumbHeight) / Math.max(1, si.maxScroll));
        context.method_25294(barX, listTop, barX + barWidth, si.listBottom, 0xFF404040);
        // The bottom is capped so the thumb never draws past listBottom.
        context.method_25294(barX, thumbY, barX + barWidth, Math.min(si.listBottom, thumbY + thumbHeight), 0xFF808080);
    }
}
