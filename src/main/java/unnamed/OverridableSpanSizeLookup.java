/*
 * Sizes grid spans the same way for header and footer rows, giving them spanCount. getSpanSize is
 * final, so that rule stays fixed. A subclass can still size every other position by overriding
 * getItemSpanSize.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

public class OverridableSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public HeaderAndFooterRecyclerView recyclerView;
    public int spanCount = 1;

    public OverridableSpanSizeLookup(HeaderAndFooterRecyclerView recyclerView, int spanCount) {
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;
        recyclerView.getAdapter();
    }

    @Override
    public final int getSpanSize(int position) {
        // header and footer rows take spanCount, other items are left to getItemSpanSize
        return (recyclerView.isHeaderPosition(position) || recyclerView.isFooterPosition(position))
                ? spanCount : getItemSpanSize(recyclerView, position);
    }

    /**
     * Receives the same position given to getSpanSize, so header rows are counted in it. The
     * default of 1 gives one column per item.
     */
    public int getItemSpanSize(HeaderAndFooterRecyclerView recyclerView, int position) {
        return 1;
    }
}
