/*
 * Tells GridLayoutManager how many columns each adapter position spans. Header and footer
 * positions reported by the HeaderAndFooterRecyclerView take spanCount, and every other item takes
 * one column.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

public class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public HeaderAndFooterRecyclerView recyclerView;
    /**
     * This should equal the grid's span count for header and footer rows to fill a whole row. For
     * example, with 3 a header spans 3 columns and each item spans 1.
     */
    public int spanCount = 1;

    public HeaderFooterSpanSizeLookup(HeaderAndFooterRecyclerView recyclerView, int spanCount) {
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        // header and footer rows take spanCount, all other items one span
        return (recyclerView.isHeaderPosition(position) || recyclerView.isFooterPosition(position))
                ? spanCount : 1;
    }
}
