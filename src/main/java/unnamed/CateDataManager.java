/*
 * Keeps the paging state of one category list on top of PinPager. refresh or loadMore picks a page
 * number. request marks the load busy and asks CouponApi. done clears the flags and reports to the
 * CateDataListener. done counts the new rows as rows.size() minus start, so rows must already hold
 * the fetched page when it runs. destroy disposes pending requests and drops the listener, after
 * which done and the scroll listener skip every callback.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads one category tab of the group-buy home page by page (CouponApi.getProductGroups with the
 * category id). Page 1 replaces the list, later pages append; the page hears of each step through
 * CateDataListener, and its scroll listener asks for the next page at the list's end.
 */
public class CateDataManager extends PinPager<ProductGroup> {
    public CateDataListener listener;
    public String cateId;
    public String posType;
    public String posValue;
    public Context context;
    /**
     * Set in request and cleared in done; while it is set, loadMore and the scroll listener start
     * no page.
     */
    public boolean loading;
    public boolean refreshing;
    public boolean loadingShown;
    public boolean useCache = true;
    /**
     * True after a load that got no answer; needsRefresh then asks for a reload even when rows
     * remain.
     */
    public boolean error;
    public final SparseArray<Integer> config = new SparseArray<>();
    public CateScrollListener scrollListener;

    public CateDataManager(CateDataListener listener, String cateId, String posType, String posValue) {
        this.listener = listener;
        this.cateId = cateId;
        this.posType = posType;
        this.posValue = posValue;
    }

    public void init(Context context) {
        this.context = context;
    }

    public ArrayList<ProductGroup> getItems() {
        return rows;
    }

    /** The header rows the grid starts with (none). */
    public SparseArray<Integer> getConfig() {
        return config;
    }

    public String getPageUrl() {
        return posValue;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    public void setLoadingShown(boolean loadingShown) {
        this.loadingShown = loadingShown;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    /** The list failed or came back empty, so it is loaded again when shown. */
    public boolean needsRefresh() {
        return error || rows.isEmpty();
    }

    public void refresh() {
        refreshing = true;
        // The full loading view shows only when nothing is listed yet; a refresh over existing
        // rows keeps them on screen.
        if (listener != null && rows.isEmpty()) {
            listener.showLoading();
        }
        // A refresh always restarts at page 1, whatever page was reached.
        load(1);
    }

    public void loadMore() {
        // With page 2 loaded, hasNext true and no load running, page 3 is requested; a second call
        // during that load does nothing.
        if (hasNext && !loading) {
            load(page + 1);
        }
    }

    @Override
    Observable<ProductGroupMain> request(int requested) {
        // Marked busy as soon as the request is built, so loadMore ignores further calls from that
        // moment.
        loading = true;
        return CouponApi.getInstance().getProductGroups(requested, cateId, null, null, null, null);
    }

    @Override
    void done(int requested, ProductGroupMain main, int start) {
        loading = false;
        refreshing = false;
        // A null answer marks the load failed; any answer, even an empty one, clears the failure.
        error = main == null;
        if (listener != null) {
            listener.hideLoading();
            // Tells the page which kind of load ended: 1 for page 1, 2 for any later page.
            listener.onRefreshComplete(requested == 1 ? 1 : 2);
            // On failure only a redraw is asked for; counts, the empty state and page tracking are
            // skipped.
            if (main == null) {
                listener.notifyAdapterChanged();
                return;
            }
            // Rows this page added: with start 20 and 35 rows now, count is 15.
            int count = rows.size() - start;
            listener.onTotalCountChanged(total(main));
            listener.onDataLoaded(count);
            listener.onDataCountChanged(rows.size());
            // Fires for any page that added nothing, not only an empty first page.
            if (count == 0) {
                listener.onDataEmpty(count);
            }
            listener.trackPage(getPageUrl());
        }
    }

    public ExposeBean createExposeBean(String modelName, int position, String modelId, String modelIndex, String visitType, ItemAttributeId id) {
        return PinUtil.buildTrackParams(posType, posValue, modelName, position, modelId, modelIndex, visitType, id);
    }

    public CateScrollListener getScrollListener() {
        // Created on first use and reused on later calls.
        if (scrollListener == null) {
            scrollListener = new CateScrollListener();
        }
        return scrollListener;
    }

    public void destroy() {
        // After this, listener is null, so a late done or scroll event reports nothing.
        disposables.dispose();
        listener = null;
    }

    /** Reports the visible rows to the page and asks for the next page at the list's last row. */
    public class CateScrollListener extends Scroller {
        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            // GridLayoutManager extends LinearLayoutManager, so grids pass too; any other manager
            // skips both reporting and paging.
            if (listener == null || !(list.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            // The visible count is inclusive: first 3 and last 8 give 6.
            listener.onScrollChanged(first, last, last - first + 1);
            // A listener that is also a LoadMoreChecker decides where the end is; otherwise only
            // the last adapter position counts, e.g. last 29 with 30 items.
            boolean atEnd = listener instanceof LoadMoreChecker
                    ? ((LoadMoreChecker) listener).isLastPosition(last, list)
                    : last == list.getAdapter().getItemCount() - 1;
            // dy > 0 keeps upward scrolls and layout passes without movement from loading;
            // loadMore checks hasNext and loading again.
            if (dy > 0 && atEnd && hasNext && !loading) {
                loadMore();
            }
        }
    }

    /**
     * done calls hideLoading, onRefreshComplete, onTotalCountChanged, onDataLoaded,
     * onDataCountChanged, onDataEmpty and trackPage in that order; after a failure it calls only
     * the first two and notifyAdapterChanged.
     */
    public interface CateDataListener {
        void showLoading();

        void hideLoading();

        void onRefreshComplete(int status);

        void jiggleScroll();

        void notifyAdapterChanged();

        void onDataLoaded(int count);

        void onScrollChanged(int firstVisibleItemPosition, int lastVisibleItemPosition, int visibleItemCount);

        void onDataEmpty(int actualPageSize);

        void onDataCountChanged(int count);

        void setBanners(List<PinBanner> banners);

        String getObjectName();

        void onTotalCountChanged(int totalCounts);

        void trackPage(String pageUrl);
    }
}
