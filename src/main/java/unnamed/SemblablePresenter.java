package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.Product;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads, page by page, the group-buy products similar to one product (by its zid) for the
 * similar-products screen, and tells the screen through ViewCallbacks. start() loads page 1 again
 * and replaces the list; loadMore() appends the next page while there is one.
 */
public class SemblablePresenter {
    public final Context context;
    public final String zid;
    public ViewCallbacks view;
    public final List<Product> products = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public int page;
    public int totalCounts;
    public boolean hasNext;
    public boolean loading;
    public boolean autoLoad = true;

    public SemblablePresenter(Context context, ViewCallbacks view, String zid) {
        this.context = context;
        this.view = view;
        this.zid = zid;
    }

    public List<Product> getDataList() {
        return products;
    }

    public boolean hasMore() {
        return hasNext;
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
        return autoLoad && products.isEmpty() && !loading;
    }

    public void start() {
        if (view != null && products.isEmpty()) {
            view.showLoadingView();
        }
        load(1);
    }

    public void loadMore() {
        if (hasNext && !loading) {
            load(page + 1);
        }
    }

    private void load(final int requested) {
        loading = true;
        DisposableObserver<ProductGroupMain> observer = new DisposableObserver<ProductGroupMain>() {
            @Override
            public void onNext(ProductGroupMain main) {
                loading = false;
                if (main == null || !main.isSuccess()) {
                    onError(new IllegalStateException(main == null ? "empty answer" : main.getMessage()));
                    return;
                }
                page = requested;
                if (requested == 1) {
                    products.clear();
                }
                if (main.getObjects() != null) {
                    for (ProductGroup group : main.getObjects()) {
                        if (group.getProduct() != null) {
                            group.getProduct().setPosition_num(products.size());
                            products.add(group.getProduct());
                        }
                    }
                }
                hasNext = main.isHas_next();
                totalCounts = main.getTotal() == null ? products.size() : main.getTotal();
                if (view == null) {
                    return;
                }
                view.showContentView();
                if (requested == 1) {
                    view.finishRefresh();
                    view.showDataList();
                    view.onDataRefreshed();
                } else {
                    view.finishLoadMore();
                    view.onDataRefreshed();
                    view.refreshAdapterData();
                }
                view.setLoadMore2(hasNext);
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                if (view == null) {
                    return;
                }
                if (requested == 1) {
                    view.finishRefresh();
                    if (products.isEmpty()) {
                        view.showNetworkError();
                    }
                } else {
                    view.finishLoadMore();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        CouponApi.getInstance().getSimilarProducts(zid, requested)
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

    public ExposeBean buildExposeBean(String posType, String posValue, String visitType, int modelIndex,
                                      String modelId, String targetType, String cnt, ItemAttributeId itemAttributeId) {
        return PinUtil.buildTrackParams(posType, posValue, visitType, modelIndex, modelId, targetType, cnt, itemAttributeId);
    }

    public ScrollHelper createScrollHelper() {
        return new ScrollHelper();
    }

    public void release() {
        disposables.dispose();
        view = null;
    }

    /** Loads the next page when the list is scrolled to its last rows. */
    public class ScrollHelper extends RecyclerView.OnScrollListener {
        public RecyclerView recyclerView;

        public void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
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
