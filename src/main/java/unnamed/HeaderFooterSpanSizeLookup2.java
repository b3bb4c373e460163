/*
 * A span-size lookup for a header-and-footer grid list that makes items of view type 4 in the
 * outer adapter take 2 spans and leaves every other position to the parent class.
 */
package unnamed;

import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

public class HeaderFooterSpanSizeLookup2 extends OverridableSpanSizeLookup {
    public HeaderFooterSpanSizeLookup2(HeaderAndFooterRecyclerView headerAndFooterRecyclerView, int spanCount) {
        super(headerAndFooterRecyclerView, spanCount);
    }

    @Override
    public int getItemSpanSize(HeaderAndFooterRecyclerView recyclerView, int position) {
        if (recyclerView.getOuterAdapter().getItemViewType(position) == 4) {
            return 2;
        }
        return super.getItemSpanSize(recyclerView, position);
    }
}
