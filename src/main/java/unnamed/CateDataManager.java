package unnamed;

import android.content.Context;
import android.util.SparseArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.PinBanner;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads one category tab of the group-buy home page by page (CouponApi.getProductGroups with the
 * category id). Page 1 replaces the list, later pages append; the page hears of each step through
 * CateDataListener, and its scroll listener asks for the next page at the list's end.
 */
public class CateDataManager {
    public CateDataListener listener;
    public String cateId;
    public String posType;
    public String posValue;
    public Context context;
    public int page;
    public boolean hasNext;
    public boolean loading;
    public boolean refreshing;
    public boolean loadingShown;
    public boolean useCache = true;
    public boolean error;
    public final ArrayList<ProductGroup> items = new ArrayList<>();
    public final SparseArray<Integer> config = new SparseArray<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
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
        return items;
    }

    /** The header rows the grid starts with (none). */
    public SparseArray<Integer> getConfig() {
        return config;
    }

    public String getPageUrl() {
        return posValue;
    }

    public boolean canLoadMore() {
        return hasNext && !items.isEmpty();
    }

    public boolean hasMore() {
        return hasNext;
    }

    public boolean hasData() {
        return !items.isEmpty();
    }

    public boolean isFirstPage() {
        return page <= 1;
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
        return error || items.isEmpty();
    }

    public void refresh() {
        refreshing = true;
        if (listener != null && items.isEmpty()) {
            listener.showLoading();
        }
        load(1);
    }

    public void loadMore() {
        if (hasNext && !loading) {
            load(page + 1);
        }
    }

    public final void load(final int requested) {
        loading = true;
        DisposableObserver<ProductGroupMain> observer = new DisposableObserver<ProductGroupMain>() {
            @Override
            public void onNext(ProductGroupMain main) {
                if (main == null || !main.isSuccess()) {
                    onError(new IllegalStateException(main == null ? "empty answer" : main.getMessage()));
                    return;
                }
                loading = false;
                refreshing = false;
                error = false;
                page = requested;
                if (requested == 1) {
                    items.clear();
                }
                int count = 0;
                if (main.getObjects() != null) {
                    for (ProductGroup group : main.getObjects()) {
                        if (group.getProduct() != null) {
                            group.getProduct().setPosition_num(items.size());
                        }
                        items.add(group);
                        count++;
                    }
                }
                hasNext = main.isHas_next();
                if (listener != null) {
                    listener.hideLoading();
                    listener.onRefreshComplete(requested == 1 ? 1 : 2);
                    listener.onTotalCountChanged(main.getTotal() == null ? items.size() : main.getTotal());
                    listener.onDataLoaded(count);
                    listener.onDataCountChanged(items.size());
                    if (count == 0) {
                        listener.onDataEmpty(count);
                    }
                    listener.trackPage(getPageUrl());
                }
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                refreshing = false;
                error = true;
                if (listener != null) {
                    listener.hideLoading();
                    listener.onRefreshComplete(requested == 1 ? 1 : 2);
                    listener.notifyAdapterChanged();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        CouponApi.getInstance().getProductGroups(requested, cateId, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposables.add(observer);
    }

    public Deal toDeal(Product product) {
        Deal deal = new Deal();
        deal.id = product.getDeal_id();
        deal.zid = product.getZid();
        deal.title = product.getTitle();
        deal.wap_url = product.getDetail_url();
        deal.image_url = product.getImage();
        return deal;
    }

    public ExposeBean createExposeBean(String modelName, int position, String modelId, String modelIndex, String visitType, ItemAttributeId id) {
        return PinUtil.buildTrackParams(posType, posValue, modelName, position, modelId, modelIndex, visitType, id);
    }

    public CateScrollListener getScrollListener() {
        if (scrollListener == null) {
            scrollListener = new CateScrollListener();
        }
        return scrollListener;
    }

    public void destroy() {
        disposables.dispose();
        listener = null;
    }

    /** Reports the visible rows to the page and asks for the next page at the list's last row. */
    public class CateScrollListener extends RecyclerView.OnScrollListener {
        public RecyclerView recyclerView;

        public void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            if (listener == null || !(list.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            listener.onScrollChanged(first, last, last - first + 1);
            boolean atEnd = listener instanceof LoadMoreChecker
                    ? ((LoadMoreChecker) listener).isLastPosition(last, list)
                    : last == list.getAdapter().getItemCount() - 1;
            if (dy > 0 && atEnd && hasNext && !loading) {
                loadMore();
            }
        }
    }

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
