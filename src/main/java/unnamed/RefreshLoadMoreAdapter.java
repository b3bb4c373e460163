/*
 * A base adapter that routes pull-to-refresh and load-more events from a MaterialRefreshLayout to
 * the refresh and loadMore operations of its LoadMoreAdapter parent. Subclasses supply the item
 * views. The constructor installs the item list and a default footer.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.pintuan.view.materialRefresh.MaterialRefreshLayout;
import com.fenlezo.zhe800.pintuan.view.recyclerview.DefaultLoadMoreFooterView;

import java.util.List;

public abstract class RefreshLoadMoreAdapter<T> extends LoadMoreAdapter<T, RecyclerView.ViewHolder> implements RefreshListener, LoadMoreListener {

    public Context context;
    public PinListener listener;

    /**
     * Items are set first, then a DefaultLoadMoreFooterView built from the same context becomes
     * the load-more footer.
     */
    public RefreshLoadMoreAdapter(Context context, List<T> items) {
        this.context = context;
        setItems(items);
        DefaultLoadMoreFooterView loadMoreFooterView = new DefaultLoadMoreFooterView(context);
        setLoadMoreFooterView(loadMoreFooterView);
    }

    /**
     * Only stores the listener for subclasses; none of the refresh or load-more callbacks here
     * read it.
     */
    public void setListener(PinListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        refresh();
    }

    @Override
    public void onFinish(MaterialRefreshLayout materialRefreshLayout) {

    }

    /**
     * The layout argument is not used, and each event simply triggers the inherited loadMore.
     */
    @Override
    public void onLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        loadMore();
    }
}
