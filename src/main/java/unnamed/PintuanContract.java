/*
 * Declares the two sides of the group-buy home page. The view shows coupons, popups, banners and
 * product rows and reports taps and visibility. The presenter holds the product list and its
 * paging, the popup and coupon claiming, and the refresh flags.
 */
package unnamed;

import android.util.SparseArray;

import com.fenlezo.zhe800.pintuan.model.BannerMain;
import com.fenlezo.zhe800.pintuan.model.BasePintuan;
import com.fenlezo.zhe800.pintuan.model.Group;
import com.fenlezo.zhe800.pintuan.model.PinCouponItem;
import com.fenlezo.zhe800.pintuan.model.Popup;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;

import java.util.List;

/** The group-buy home page (PintuanHomeFragment) and its presenter (PintuanHomePresenter). */
public interface PintuanContract {

    /**
     * Extends ProductListener, so whatever implements the view also takes the product callbacks
     * declared there.
     */
    interface View extends ListenerHolder.Listeners.ProductListener {
        void showExpireDialog(List<PinCouponItem> items);

        void showPopupDialog(String pageUrl);

        void onCouponFailed();

        void onCouponResult(BasePintuan basePintuan);

        boolean isVisibleToUser();

        void onRefreshRequested();

        void setLoadMoreEnabled(boolean enabled);

        void setTotalCounts(int counts);

        /** 1: the pull to refresh ended, else the load of more. */
        void onRefreshComplete(int type);

        void onPageUrlChanged(String url);

        void onRefreshBounce();

        void onDataChanged();

        void onDataAppended(int newCount, boolean append);

        void onBannerLoaded(BannerMain banner);

        void onGroupItemClick(Group group, int groupItemDealIndex);

        void onGroupMoreClick(Group group);

        void onCouponClick(boolean hasGot);

        void onFragmentVisibilityChange(boolean visible);

        void onPageReset();
    }

    /**
     * The presenter side of the page, which the view asks for its data and for loading and paging.
     */
    interface Presenter {
        List<ProductGroup> getProducts();

        SparseArray<Integer> getGroups();

        boolean hasMore();

        boolean isGridMode();

        void loadData();

        void refreshData();

        void loadMore();

        void release();

        Popup getPopup();

        void onPopupDismissed();

        void claimCoupons(String couponIds);

        String getPageUrl();

        boolean needRefresh();

        void setAutoRefresh(boolean autoRefresh);

        void onExchangeClick();
    }
}
