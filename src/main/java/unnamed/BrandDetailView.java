/*
 * Declares the display operations that a brand detail screen must provide. Callers drive loading,
 * error, retry, empty and content states and push brand, deal, promotion, header and list data
 * into it. Several calls also take a page or scroll position so the view can restore where the
 * user was.
 */
package unnamed;

import android.os.Handler;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandDealInfo_V2;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPromotionInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandHeaderBean;

import java.util.List;

public interface BrandDetailView {
    void showSection(ShareInfo shareinfo);

    void setRefreshing(boolean isRefreshing);

    /**
     * Gives callers a Handler tied to the view, which they can use to post work to it.
     */
    Handler getHandler();

    void showNetworkError();

    void showRetryView();

    void showLoadMoreView();

    void hideContent();

    void showContent();

    void showPage(int page);

    void showLoadingView();

    void showMessage(String msg, String actionName);

    void showErrorCode(int code);

    void showBrandSection(ShareInfo brandShareInfo);

    void showEmptyView();

    void hideLoadingView();

    void showBrandInfo(BrandInfo entity);

    void showDealInfo(BrandDealInfo_V2 entity, int scrollPosition);

    void showPromotionInfo(BrandPromotionInfo entity);

    /**
     * The page number and scroll position are passed together with the items so the view can place
     * the new page and restore scrolling.
     */
    void showItems(List<Object> items, int page, int scrollPosition);

    void scrollToPosition(int scrollPosition);

    void refreshData();

    void hideDealInfo();

    void dismissDialog();

    void showHeader(BrandHeaderBean header);
}
