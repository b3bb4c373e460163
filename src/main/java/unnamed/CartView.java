/*
 * Declares the callbacks a cart screen implements for its presenter. CartPresenterBinder builds a
 * CartPresenter from the view and passes it back through setPresenter. After that, the presenter
 * reports progress, loaded items, selection sums, edit mode, deletions and errors through the
 * other methods. Several calls carry a CartSelection, which wraps the cart's CartAccount, next to
 * the items and extra info.
 */
package unnamed;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.sku.Product;
import com.fenlezo.zhe800.common.sku.Status;

import java.util.List;

/** What the cart presenter drives on its screen. */
public interface CartView {
    void scrollToPosition(int position);

    void scrollToTop();

    void clearSkuCart();

    boolean isOnMain();

    /**
     * Called from CartPresenterBinder's constructor with a presenter built on this same view.
     */
    void setPresenter(CartPresenter presenter);

    void showProgress(String msg);

    void hideProgress();

    void showSmallLoading();

    void hideSmallLoading();

    void onGotBanner(CartBanner banner);

    void onBannerErr(String msg);

    void onGotNewUserCoupon(NewUserCoupon.Coupon coupon);

    void onNewUserCouponErr(String msg);

    void showRefreshProgress();

    void hideRefreshProgress();

    void onNoNet();

    /**
     * Hands over the loaded items, their CartSelection and the extra info in one call.
     */
    void onDataCartLoaded(List<CartItem> carts, CartSelection selection, CartExtraInfo extraInfo);

    void onDataRecommendLoadedV2(List<SimpleDeal> deals);

    void allCheck(boolean isAllChecked);

    void updateExtraContainer(CartExtraInfo extraInfo);

    void clearData();

    void updateBottomBar(CartSelection selection, CartExtraInfo extraInfo);

    void bottomNoneSelected(CartSelection selection);

    void switchEditModeEdit1N0(int num);

    void getAndUpdateCartNum(int number);

    void showSkuDialogNew(Product.Sku sku, Status.Stock stock, CartItem cart);

    void updateSkuWhenSuccess(List<CartItem> carts, CartExtraInfo extra);

    void showOrHideEditBtn(int show);

    void showOrHideBottomBar(int show);

    void showDeleteConfirm(CartItem item);

    void showPreHeatDeleteConfirm(PreHeatCart preHeatCart);

    void deletErr(String msg);

    /**
     * Unlike deleteSuccess, this also carries the new CartSelection, so sums can be redrawn after
     * items are removed.
     */
    void deleteCartableSuccess(CartSelection selection, List<CartItem> carts, CartExtraInfo extraInfo, int count);

    void deleteSuccess(List<CartItem> carts, CartExtraInfo extraInfo, int count);

    void showToast(String msg);

    void selectSuccess(List<CartItem> carts, CartExtraInfo extraInfo);

    void submitDeny(List<CartItem> carts);

    void selectErr(List<CartItem> carts, String msg);

    void peerRefresh(List<CartItem> carts);

    void refreshComplete();

    void onLoginException(String msg);

    void onServerError(String msg);
}
