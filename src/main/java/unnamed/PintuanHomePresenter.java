/*
 * Runs the group-buy home's product list: loadData, refreshData and onExchangeClick fetch page 1,
 * and loadMore fetches the page after the last one loaded while the server reported more. Each
 * fetch runs on an IO thread and answers on the main thread, so the fields and the view are only
 * touched there. The requesting flag lets one page request run at a time. Results go into the
 * products list that the view reads through getProducts, and page 1 clears it first. release
 * cancels pending requests and drops the view, after which answers change nothing.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.fenlezo.zhe800.pintuan.model.AddCoupon;
import com.fenlezo.zhe800.pintuan.model.Popup;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The group-buy home's presenter: pages through every category's products
 * (CouponApi.getProductGroups with no category); page 1 replaces the list, later pages append.
 * A popup, when one is set, claims its coupons through CouponApi.addCoupon.
 */
public class PintuanHomePresenter implements PintuanContract.Presenter {
    /** The page reported as the one in front: its statistics key. */
    public static final String PAGE_URL = "phome";

    private final Context context;
    private PintuanContract.View view;
    /**
     * Owned here and handed out by getProducts, so it is changed in place (cleared, appended) and
     * never replaced.
     */
    private final List<ProductGroup> products = new ArrayList<>();
    private final SparseArray<Integer> groups = new SparseArray<>();
    /**
     * Holds every request observer so release can cancel them together; once disposed, an observer
     * added later is disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The last page that loaded successfully; 0 before any, so the first loadMore after page 1
     * asks for 2.
     */
    private int page;
    /**
     * Taken from the last successful answer; false until one arrives, so loadMore does nothing
     * before the first page lands.
     */
    private boolean hasNext;
    private boolean requesting;
    /**
     * Stored and reported by needRefresh only; nothing in this class acts on it.
     */
    private boolean autoRefresh;
    private Popup popup;

    public PintuanHomePresenter(Context context, PintuanContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public List<ProductGroup> getProducts() {
        return products;
    }

    @Override
    public SparseArray<Integer> getGroups() {
        return groups;
    }

    @Override
    public boolean hasMore() {
        return hasNext;
    }

    @Override
    public boolean isGridMode() {
        return true;
    }

    /** The first page, unless one is on its way. */
    @Override
    public void loadData() {
        // A page-1 request already on its way will refresh the list, so a second one is skipped
        // rather than racing it.
        if (!requesting) {
            load(1);
        }
    }

    @Override
    public void refreshData() {
        if (!requesting) {
            load(1);
        }
    }

    @Override
    public void loadMore() {
        // For example, page 2 with hasNext true asks for page 3; with a request running, nothing
        // is asked.
        if (hasNext && !requesting) {
            load(page + 1);
        }
    }

    private void load(final int requested) {
        // Set before subscribing, so a call arriving before the answer sees the request as
        // running.
        requesting = true;
        DisposableObserver<ProductGroupMain> observer = new DisposableObserver<ProductGroupMain>() {
            @Override
            public void onNext(ProductGroupMain main) {
                // Cleared first on every path, so a failed or unobserved answer never blocks later
                // loads.
                requesting = false;
                if (view == null) {
                    return;
                }
                // On failure, the list, page and hasNext stay as they were; the view only ends its
                // indicator: 1 for a first-page request, 2 for a later one.
                if (main == null || !main.isSuccess()) {
                    view.onRefreshComplete(requested == 1 ? 1 : 2);
                    return;
                }
                // Advanced only on success, so a failed loadMore asks for the same page again next
                // time.
                page = requested;
                if (requested == 1) {
                    products.clear();
                }
                int count = 0;
                if (main.getObjects() != null) {
                    for (ProductGroup group : main.getObjects()) {
                        if (group.getProduct() != null) {
                            // The position number is the product's index in the whole list: with
                            // 20 loaded, the next group's product gets 20. Groups without a
                            // product are still added and take an index.
                            group.getProduct().setPosition_num(products.size());
                        }
                        products.add(group);
                        count++;
                    }
                }
                hasNext = main.isHas_next();
                view.onRefreshComplete(requested == 1 ? 1 : 2);
                // Falls back to the number of products held when the server sends no total.
                view.setTotalCounts(main.getTotal() == null ? products.size() : main.getTotal());
                view.onDataAppended(count, requested == 1);
            }

            @Override
            public void onError(Throwable e) {
                requesting = false;
                if (view != null) {
                    view.onRefreshComplete(requested == 1 ? 1 : 2);
                }
            }

            @Override
            public void onComplete() {
            }
        };
        CouponApi.getInstance().getProductGroups(requested, null, null, null, null, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposables.add(observer);
    }

    @Override
    public void release() {
        // Cancels in-flight answers; loads started later are disposed as soon as they are added.
        disposables.dispose();
        view = null;
    }

    @Override
    public Popup getPopup() {
        return popup;
    }

    @Override
    public void onPopupDismissed() {
    }

    @Override
    public void claimCoupons(String couponIds) {
        // Not gated by requesting, so claims may overlap each other and page loads.
        DisposableObserver<AddCoupon> observer = new DisposableObserver<AddCoupon>() {
            @Override
            public void onNext(AddCoupon result) {
                if (view != null) {
                    view.onCouponResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.onCouponFailed();
                }
            }

            @Override
            public void onComplete() {
            }
        };
        // The answer goes to onCouponResult and a failure to onCouponFailed, with no retry.
        CouponApi.getInstance().addCoupon(couponIds, 1, "", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposables.add(observer);
    }

    @Override
    public String getPageUrl() {
        return PAGE_URL;
    }

    @Override
    public boolean needRefresh() {
        return autoRefresh;
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /** The coupon exchange: the list is loaded again from its first page. */
    @Override
    public void onExchangeClick() {
        refreshData();
    }
}
