/*
 * Scroll listener for a BaseRecyclerView that records the first visible item, the visible item
 * count and the total item count in fields inherited from ExposureScrollListener before passing
 * each onScroll call to the parent. The other two callbacks only delegate to the parent.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

public abstract class RecyclerScrollTracker extends ExposureScrollListener {
    public RecyclerScrollTracker(BaseRecyclerView baseRecyclerView) {
        this.mRecyclerView = baseRecyclerView;
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The fields are set before super.onScroll, so they already hold this call's values when
        // the parent runs.
        this.mFirstItem = firstVisibleItem;
        this.mVisibleItemCount = visibleItemCount;
        this.mTotalItemCount = totalItemCount;
        super.onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
