package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll listener of a paged deal list: reports the exposure of the given items (see
 * ExposeScrollListener) and, while loading more is enabled and not everything is loaded, calls
 * onLoadMore when a downward scroll reaches the last row.
 */
public class LoadMoreScrollListener extends ExposeScrollListener {
    public boolean loadMoreEnabled;
    public boolean allLoaded;

    public LoadMoreScrollListener(List<? extends Exposable> items, int offset) {
        super(items, offset);
    }

    public LoadMoreScrollListener(Context context) {
        super(new ArrayList<Exposable>(), 0);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setAllLoaded(boolean allLoaded) {
        this.allLoaded = allLoaded;
    }

    /** The next page is wanted. */
    public void onLoadMore() {
    }

    /** A page of count items has come in. */
    public void onLoadPage(int page, int count, String tag) {
    }

    /** Loading has ended. */
    public void onLoadFinish() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0 && loadMoreEnabled && !allLoaded && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }
}
