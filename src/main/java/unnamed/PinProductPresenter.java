/*
 * Drives a paged group-buy product list on top of PinPager: listType, id and sortType go to
 * CouponApi.getProductList, and the loading, refreshing and error flags follow each request.
 * loadData asks for page 1 and loadMore for the next page. request sets loading; done clears the
 * flags and reports to the ViewCallback, ending the refresh and announcing the new rows and the
 * total. The view reads rows through getProductGroups and builds exposure beans through
 * buildExpose. It must call release when it goes, so that pending answers are dropped.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.PinShareInfo;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads a group-buy product list page by page (CouponApi.getProductList) for PintuanProductListActivity:
 * listType 3 is a fixed list (staticType), 4 a group (groupId). Page 1 replaces the list, later
 * pages append; the view hears of each step through ViewCallback.
 */
public class PinProductPresenter extends PinPager<ProductGroup> {
    public Context context;
    /**
     * When set, its posType is used for exposures in place of the fixed posType.
     */
    public PosTypeProvider.Callback posTypeCallback;
    public String posType;
    public String posValue;
    public int listType;
    public int id;
    public int sortType;
    /**
     * True from request until done, so loadMore does nothing while a page is on its way.
     */
    public boolean loading;
    /**
     * True from loadData until done.
     */
    public boolean refreshing;
    /**
     * Set by any failed page and cleared only by loadData, so a failed loadMore also makes
     * needsRefresh true.
     */
    public boolean error;
    public boolean autoLoad;
    public PinShareInfo shareInfo;
    public ItemAttributeId itemAttributeId;
    public ViewCallback viewCallback;
    public final DataModel dataModel = new DataModel();
    public final ScrollHelper scrollHelper = new ScrollHelper();

    public PinProductPresenter(Context context, PosTypeProvider.Callback posTypeCallback, String posType, String posValue, int listType, int id) {
        this.context = context;
        this.posTypeCallback = posTypeCallback;
        this.posType = posType;
        this.posValue = posValue;
        this.listType = listType;
        this.id = id;
    }

    public void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public void setItemAttributeId(ItemAttributeId itemAttributeId) {
        this.itemAttributeId = itemAttributeId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** True once the list asked to be loaded again on its next resume (setAutoLoad(true)). */
    public boolean shouldReload() {
        return autoLoad;
    }

    /** The list has nothing to show: it failed or came back empty. */
    public boolean needsRefresh() {
        return error || rows.isEmpty();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean hasError() {
        return error;
    }

    public boolean getLoadMoreFlag() {
        return hasNext;
    }

    public int getDisplayType() {
        return 1;
    }

    public ArrayList<ProductGroup> getProductGroups() {
        return rows;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public ScrollHelper getScrollHelper() {
        return scrollHelper;
    }

    public PinShareInfo getShareInfo() {
        return shareInfo;
    }

    /** Page 1 again; the list is replaced when it arrives. */
    public void loadData() {
        // The loading view shows only when the list is empty; a reload over existing rows keeps
        // them visible until page 1 replaces them.
        refreshing = true;
        error = false;
        if (viewCallback != null && rows.isEmpty()) viewCallback.showLoadingView();
        load(1);
    }

    public void loadMore() {
        // page holds the last page that loaded, so after page 2 this asks for 3; a failed page is
        // asked for again on the next call.
        if (hasNext && !loading) load(page + 1);
    }

    @Override
    Observable<ProductGroupMain> request(int requested) {
        // load calls this before subscribing, so loading is already true when loadMore next checks
        // it.
        loading = true;
        return CouponApi.getInstance().getProductList(listType, id, requested, sortType);
    }

    @Override
    void done(int requested, ProductGroupMain main, int start) {
        loading = false;
        refreshing = false;
        if (main == null) error = true;
        if (viewCallback != null) {
            viewCallback.hideLoadingView();
            // 1 tells the view that a page-1 load ended, 2 that a later page ended.
            viewCallback.finishRefresh(requested == 1 ? 1 : 2);
            // A failed page adds no rows; the view only redraws what it already has.
            if (main == null) {
                viewCallback.notifyDataChanged();
                return;
            }
            // start is the first appended row (0 after page 1), so the view can insert just the
            // new rows.
            viewCallback.onItemsLoaded(start);
            // The server's total when it sends one, else the number of rows held.
            viewCallback.updateTotalItemCount(total(main));
        }
    }

    public Deal getDeal(Product product) {
        return toDeal(product);
    }

    public ExposeBean buildExpose(String modelName, int position, String modelId, String modelIndex, String visitType, ItemAttributeId id) {
        String type = posTypeCallback != null ? posTypeCallback.getPosType() : posType;
        return PinUtil.buildTrackParams(type, posValue, modelName, position, modelId, modelIndex, visitType, id);
    }

    public void release() {
        // Disposing stops pending requests, so done never reaches a view that is gone.
        disposables.dispose();
        viewCallback = null;
    }

    /** The list's own extra rows beside the products (none until a source fills them). */
    public static class DataModel {
        public final List<Object> items = new ArrayList<>();

        public List<Object> getItems() {
            return items;
        }

        public void reset() {
            items.clear();
        }
    }

    /** Shows the back-to-top button once the list is scrolled past its first screen. */
    public class ScrollHelper extends Scroller {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (viewCallback == null || !(view.getLayoutManager() instanceof LinearLayoutManager)) return;
            int first = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
            // The button shows only when the first visible index is past 4: it shows at index 5
            // and hides at index 4.
            viewCallback.setBackIv(first > 4 ? View.VISIBLE : View.GONE);
        }
    }

    public interface ViewCallback {
        void showLoadingView();

        void hideLoadingView();

        void onItemsLoaded(int positionStart);

        void onDataUpdated(int positionStart);

        void finishRefresh(int type);

        void notifyDataChanged();

        void exposeList();

        void updateTotalItemCount(int totalCount);

        void onOpenUrl(String url);

        void onBackShow(int state);

        void setShareVisible(boolean isVisible);

        void setBackIv(int visibility);

        void onScrollListener(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
