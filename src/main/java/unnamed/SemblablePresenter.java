/*
 * Builds on PinPager, which drives the paging. It calls request for a page number and maps each
 * ProductGroup to a Product with row. It then reports to done with the page asked for. loading is
 * set in request and cleared in done, and loadMore checks it together with hasNext, so scrolling
 * cannot start a second next-page request while one is pending. release nulls the view, after
 * which done still updates the counters but no longer calls the screen.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;

import java.util.List;

import io.reactivex.Observable;

/**
 * Loads, page by page, the group-buy products similar to one product (by its zid) for the
 * similar-products screen, and tells the screen through ViewCallbacks. start() loads page 1 again
 * and replaces the list; loadMore() appends the next page while there is one.
 */
public class SemblablePresenter extends PinPager<Product> {
    public final Context context;
    public final String zid;
    public ViewCallbacks view;
    public int totalCounts;
    public boolean loading;
    public boolean autoLoad = true;

    public SemblablePresenter(Context context, ViewCallbacks view, String zid) {
        this.context = context;
        this.view = view;
        this.zid = zid;
    }

    public List<Product> getDataList() {
        return rows;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getTotalCounts() {
        return totalCounts;
    }

    /** The products' static keys are recorded once the list shows. */
    public boolean isStaticKeyEnabled() {
        return true;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** On return to the screen, an empty list that loads by itself is loaded again. */
    public boolean shouldReload() {
        return autoLoad && rows.isEmpty() && !loading;
    }

    public void start() {
        // The full loading view appears only when nothing is shown yet; a refresh over existing
        // rows keeps them visible.
        if (view != null && rows.isEmpty()) {
            view.showLoadingView();
        }
        load(1);
    }

    public void loadMore() {
        if (hasNext && !loading) {
            load(page + 1);
        }
    }

    @Override
    Observable<ProductGroupMain> request(int requested) {
        // Set here rather than in loadMore, so page-1 loads from start also count as in progress.
        loading = true;
        return CouponApi.getInstance().getSimilarProducts(zid, requested);
    }

    @Override
    Product row(ProductGroup group) {
        return group.getProduct();
    }

    @Override
    void done(int requested, ProductGroupMain main, int start) {
        // Cleared first, so a failed page can be retried by the next scroll.
        loading = false;
        if (main != null) {
            // totalCounts keeps its last value when no answer arrived.
            totalCounts = total(main);
        }
        // After release the screen is gone; the bookkeeping above still runs, but no callbacks are
        // made.
        if (view == null) {
            return;
        }
        // No answer: a failed first page shows the network error only over an empty list, and a
        // failed later page just ends the load-more state.
        if (main == null) {
            if (requested == 1) {
                view.finishRefresh();
                if (rows.isEmpty()) {
                    view.showNetworkError();
                }
            } else {
                view.finishLoadMore();
            }
            return;
        }
        view.showContentView();
        // Page 1 redraws the whole list; later pages end the load-more state and ask the adapter
        // to take up the appended rows.
        if (requested == 1) {
            view.finishRefresh();
            view.showDataList();
            view.onDataRefreshed();
        } else {
            view.finishLoadMore();
            view.onDataRefreshed();
            view.refreshAdapterData();
        }
        // Tells the screen whether another page exists, so further loading is enabled or disabled
        // accordingly.
        view.setLoadMore2(hasNext);
    }

    public ExposeBean buildExposeBean(String posType, String posValue, String visitType, int modelIndex,
                                      String modelId, String targetType, String cnt, ItemAttributeId itemAttributeId) {
        return PinUtil.buildTrackParams(posType, posValue, visitType, modelIndex, modelId, targetType, cnt, itemAttributeId);
    }

    public ScrollHelper createScrollHelper() {
        return new ScrollHelper();
    }

    public void release() {
        // Cancels pending requests and drops the screen, so no late answer reaches it.
        disposables.dispose();
        view = null;
    }

    /** Loads the next page when the list is scrolled to its last rows. */
    public class ScrollHelper extends Scroller {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            // Only downward scrolls trigger it, once the last visible position reaches the
            // second-to-last row: with 20 rows, position 18 or higher. loadMore's guard makes
            // repeated scroll events harmless.
            if (dy > 0 && rv.getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() >= rv.getAdapter().getItemCount() - 2) {
                loadMore();
            }
        }
    }

    public interface ViewCallbacks {
        void showLoadingView();

        void showContentView();

        void showDataList();

        void onDataRefreshed();

        void refreshAdapterData();

        void showNetworkError();

        void nudgeList();

        void finishRefresh();

        void finishLoadMore();

        void setLoadMore2(boolean loadMore);
    }
}
