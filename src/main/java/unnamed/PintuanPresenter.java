package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;

import java.util.ArrayList;

import io.reactivex.Observable;

/**
 * Loads a group-buy grid page by page for a category (CouponApi.getProductGroups) or, given a
 * search key, the products found for it (CouponApi.searchProducts). Page 1 replaces the list,
 * later pages append; the page hears of each step through PintuanView. Made with no arguments it
 * is only a scroll callback of a tabbed page (onScrollIdle, onScrollChanged).
 */
public class PintuanPresenter extends PinPager<ProductGroup> {
    public PintuanView view;
    public String cateId;
    public String posType;
    public String posValue;
    public String searchKey;
    public Context context;
    public boolean requesting;
    public boolean loadingMore;
    public boolean loading;
    public boolean needRefresh;
    public final SparseArray<Integer> headerItems = new SparseArray<>();
    public LoadMoreScrollListener loadMoreScrollListener;

    public PintuanPresenter() {
    }

    public PintuanPresenter(PintuanView view, String cateId, String posType, String posValue, String searchKey) {
        this.view = view;
        this.cateId = cateId;
        this.posType = posType;
        this.posValue = posValue;
        this.searchKey = searchKey;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** A tabbed page's list came to rest. */
    public void onScrollIdle() {
    }

    /** A tabbed page's list moved: its offset, this step and the header's travel. */
    public void onScrollChanged(int scrollY, int dy, int scrollValue) {
    }

    /** A tabbed page loaded its list again. */
    public void onReload() {
    }

    /** A tabbed page refreshed its list. */
    public void onRefresh() {
        onReload();
    }

    /** A tabbed page's list moved: its offset, this step and its last visible row. */
    public void onScroll(int offset, int dy, int lastPosition) {
        onScrollChanged(offset, dy, lastPosition);
    }

    /** A tabbed page's list changed its scroll state. */
    public void onScrollStateChanged(int state) {
    }

    /** A tabbed page's list now holds count rows. */
    public void onDataCountChanged(int count) {
    }

    public ArrayList<ProductGroup> getProductGroups() {
        return rows;
    }

    public SparseArray<Integer> getHeaderItems() {
        return headerItems;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void loadFirstPage() {
        if (view != null && rows.isEmpty()) {
            view.showLoading();
        }
        load(1);
    }

    public void loadNextPage() {
        if (hasNext && !requesting) {
            loadingMore = true;
            load(page + 1);
        }
    }

    @Override
    Observable<ProductGroupMain> request(int requested) {
        requesting = true;
        return TextUtils.isEmpty(searchKey)
                ? CouponApi.getInstance().getProductGroups(requested, cateId, null, null, null, null)
                : CouponApi.getInstance().searchProducts(searchKey, requested);
    }

    @Override
    void done(int requested, ProductGroupMain main, int start) {
        requesting = false;
        loadingMore = false;
        if (view != null) {
            view.hideLoading();
            view.finishLoad(requested == 1 ? 1 : 2);
            if (main != null) {
                view.setTotalCount(total(main));
                view.onDataLoaded(rows.size() - start);
            } else if (requested == 1 && rows.isEmpty()) {
                page = 1;
                view.onDataLoaded(0);
            } else {
                view.notifyDataChanged();
            }
        }
    }

    public ExposeBean createExposeBean(String modelName, int position, String modelId, String modelIndex, String visitType, ItemAttributeId id) {
        return PinUtil.buildTrackParams(posType, posValue, modelName, position, modelId, modelIndex, visitType, id);
    }

    /** A row's event (its product type, deal and position) is reported as a click of the list. */
    public void onItemEvent(int productType, int dealId, int position) {
        ExposeBean bean = new ExposeBean();
        bean.isNeedExpose = true;
        bean.posType = posType;
        bean.posValue = posValue;
        bean.modelname = "deallist";
        bean.modelId = String.valueOf(dealId);
        bean.modelItemIndex = String.valueOf(position + 1);
        bean.modelIndex = String.valueOf(productType);
        ExposeTracker.trackClick(bean);
    }

    public LoadMoreScrollListener getLoadMoreScrollListener() {
        if (loadMoreScrollListener == null) {
            loadMoreScrollListener = new LoadMoreScrollListener();
        }
        return loadMoreScrollListener;
    }

    public void destroy() {
        disposables.dispose();
        view = null;
    }

    /** Asks for the next page once the list is scrolled to its last row. */
    public class LoadMoreScrollListener extends Scroller {
        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            if (dy <= 0 || !(list.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            int last = ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition();
            boolean atEnd = view instanceof PintuanCateView
                    ? ((PintuanCateView) view).isLastItem(last, list)
                    : last == list.getAdapter().getItemCount() - 1;
            if (atEnd && hasNext && !requesting) {
                loadNextPage();
            }
        }
    }

    public interface PintuanView {
        void showLoading();

        void hideLoading();

        void finishLoad(int status);

        void refreshScroll();

        void notifyDataChanged();

        void onDataLoaded(int count);

        void setTotalCount(int count);

        void onItemEvent(int productType, int dealId, int position);
    }
}
