package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.fenlezo.zhe800.detail.component.DetailBottombar;
import com.fenlezo.zhe800.detail.component.DetailCmtlist;
import com.fenlezo.zhe800.detail.component.DetailContainer;
import com.fenlezo.zhe800.detail.component.DetailNavigation;
import com.fenlezo.zhe800.detail.component.DetailTopbar;
import com.fenlezo.zhe800.detail.customview.DetailPullScrollView;

/**
 * The native detail screen as its presenter, controller and binder see it: the host activity, its
 * parts (top bar, tab bar, scroll view, content container, bottom bar, comment list, back-to-top)
 * and the stock messages. Several getters name the same part under the spellings the callers use.
 */
public interface DetailView extends BaseView {
    Activity getActivity();

    Activity getDetailActivity();

    Activity getThis();

    DetailContainer getContainer();

    DetailContainer getDetailContent();

    DetailTopbar getTopbar();

    DetailTopbar getTopBar();

    DetailBottombar getBottombar();

    DetailBottombar getBottomBar();

    DetailNavigation getNavigation();

    DetailNavigation getTabBar();

    DetailPullScrollView getScrollView();

    DetailCmtlist getCmtlist();

    View getBackTop();

    View getBackToTopView();

    Dialog getLoadingDialog();

    /** Shows how many items are held in unpaid orders. */
    void showLockTotal(int lockTotal);

    /** state 0 = sold out, 1 = off the shelf (sale over). */
    void showStockState(int state, String dealId, String title);
}
