/*
 * Shows one brand's deals in a two-column grid, with a header copy that sticks to the top,
 * pull-to-refresh, paging, sort and tag filters, optional group sections, a start-time countdown,
 * a coupon bar and sharing. onCreate reads the brand id from the launching Uri or extras, builds
 * the presenter, wires the two header views, the list, the float tools and the share receiver,
 * then asks the presenter for brand info. The presenter answers through the BrandDetailView
 * callbacks, which fill dealList, the adapter's backing list. The scroll listener drives sticky
 * header sections, title bar movement, group selection and paging. The filter fields (pageNumber,
 * sortKey, inStockFlag, bgTagIds, sizeIds) go into every deal request, while headerHeight,
 * headerPinned and stickyOffset set scroll offsets. A main-thread handler runs the countdown with
 * messages 38 (a tick each second) and 37 (start text worked out on a background thread).
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.FloatTools.BrandBaseListGridView;
import com.fenlezo.zhe800.brand.FloatTools.BrandFloatToolsController;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandDealInfo_V2;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupPlaceholderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPlaceHolderDeal;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandPromotionInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.GroupLabelBean;
import com.fenlezo.zhe800.brand.brandDetailModule.data.RecommendTagEvent;
import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandHeaderBean;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model.BrandHeaderCategoryModel;
import com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.view.BrandDetailHeaderView;
import com.fenlezo.zhe800.brand.brandDetailModule.widgets.BrandTimeCountView;
import com.fenlezo.zhe800.brand.brandDetailModule.widgets.RecommendBrandsView;
import com.fenlezo.zhe800.brand.widget.BrandBaseRecyclerView;
import com.fenlezo.zhe800.brand.widget.BrandPullRefreshLayout;
import com.fenlezo.zhe800.brand.widget.ScrolledLinearLayout;
import com.fenlezo.tao800.share.components.WarnView;
import com.fenlezo.zhe800.common.components.TopbarMorePw;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.share.operations.share.ShareDealInfo;
import com.fenlezo.zhe800.common.share.operations.share.ShareResultReceiver;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import unnamed.AnalysisType;
import unnamed.AnimRes2;
import unnamed.BrandDetailPresenter;
import unnamed.BrandDetailView;
import unnamed.CartHelper;
import unnamed.CartPopupManager;
import unnamed.CommonUtils2;
import unnamed.CompositedDealAdapter;
import unnamed.DateUtil;
import unnamed.DensityUtil2;
import unnamed.DrawableIds4;
import unnamed.GroupLabelCache;
import unnamed.ItemCounter;
import unnamed.JsonObjectWrapper;
import unnamed.LayoutRes6;
import unnamed.ListUtil;
import unnamed.LoadingDialog3;
import unnamed.LogHelper;
import unnamed.NetworkUtils;
import unnamed.PreferenceUtil;
import unnamed.ProductSkuInfo;
import unnamed.LoadMoreScrollListener;
import unnamed.RefreshHandler;
import unnamed.RequestParams4;
import unnamed.ShareDialog2;
import unnamed.ShareInfo;
import unnamed.ToastUtil2;
import unnamed.TrackedClickListener;
import unnamed.ViewIds8;

/**
 * 品牌详情页：头部信息、分组/排序筛选、商品列表、倒计时与分享。
 */
public class BrandDetailActivity extends BrandHitBaseActivity implements BrandDetailView, View.OnClickListener,
        WarnView.OnLoadErrorListener, ShareResultReceiver.ShareResultCallback {
    /**
     * Created in initViews. showContent shows it, while dismissDialog and refreshData hide it, so
     * none of these may run before initViews.
     */
    public LoadingDialog3 loadingDialog;
    /**
     * Inflated footer that holds the recommend view and the external entrance button. attachFooter
     * adds it to the adapter's footer at most once per footerAdded cycle.
     */
    public LinearLayout footerLayout;
    /**
     * The header that scrolls inside the list, built by createHeaderView.
     * updateHeaderPositionState reads the on-screen Y of its coupon, group and sort bars to decide
     * which sections topHeaderView shows.
     */
    public BrandDetailHeaderView listHeaderView;
    public Button externalEntranceButton;
    public ScrolledLinearLayout scrolledLayout;
    /**
     * The pinned copy of the header inside headerTopView, built in initGroupHeader. Its sections
     * start hidden (showHeader calls hideAllViews) and are revealed as the matching bars of
     * listHeaderView scroll under stickyOffset.
     */
    public BrandDetailHeaderView topHeaderView;
    public RelativeLayout headerTopView;
    /**
     * Overlay shown while the category grid is expanded. Tapping it collapses the grid on
     * topHeaderView.
     */
    public View categoryGridMask;
    /**
     * Item count handed to the adapter. showDealInfo sets it from the server count, rounded to an
     * even number for the two columns.
     */
    public ItemCounter placeholderCounter;
    public ImageView backButton;
    public ImageView shareButton;
    public ImageView collectionButton;
    public boolean titleBarVisible;
    public LinearLayout centerContainer;
    public BrandTimeCountView timeCountView;
    public CompositedDealAdapter dealAdapter;
    public GridLayoutManager gridLayoutManager;
    public RecommendBrandsView recommendBrandsView;
    /**
     * Height of the coupon bar plus the sort or group bar, computed in showHeader. Used as the
     * scroll offset in scrollToPosition2 and as the threshold in computeGroupIndex.
     */
    public int headerHeight;
    /**
     * Target number of list items: the server count (plus one when hasExtraCount) for keys 4 and
     * 5, or the object count for group results. loadNextPage and the footer check compare against
     * it.
     */
    public int totalCount;
    /**
     * firstItem + visibleItemCount from the last onScroll. When scrolling stops and it has reached
     * the adapter's data count, the next page is requested.
     */
    public int scrolledPosition;
    public RelativeLayout titleBar;
    /**
     * Filled once in onCreate by readStatusBarHeight, so it is 0 when the reflective lookup fails.
     */
    public int statusBarHeight;
    public ImageView closeButton;
    public TextView couponText;
    public TextView checkoutText;
    public BrandInfo.BrandBean brandBean;
    public RelativeLayout bottomCouponMenu;
    public ShareResultReceiver shareReceiver;
    public BrandDetailPresenter brandPresenter;
    /**
     * Measured title bar height, rewritten on every global layout by setTallHeight. Subtracted
     * from or added to headerHeight depending on headerPinned.
     */
    public int multiWindowHeight;
    /**
     * Makes the first scroll in pingouMode happen only once in scrollToPosition.
     */
    public boolean pingouScrolled;
    public boolean pingouMode;
    /**
     * Last position requested through scrollToPosition.
     */
    public int pendingPosition;
    public RelativeLayout rootLayout;
    public ImageView moreMenuButton;
    public CartPopupManager statHelper;
    public BrandFloatToolsController floatToolsController;
    public ImageView redPointView;
    public ShareInfo priceInfo;
    public BrandBaseRecyclerView dealRecyclerView;
    public ShareInfo shareInfo;
    public PtrFrameLayout refreshLayout;
    public ImageView moneySymbolView;
    public WarnView warnView;
    public ShareDialog2 shareDialog;
    /**
     * Brand id, top deal ids and source come from the launching Uri or the extras in onCreate.
     * Each default is an empty string.
     */
    public String brandId = "";
    public String source = "";
    public String dealIds = "";
    /**
     * Group title positions: posInItems is the adapter position of a title item and posInGroups is
     * its index in the group bar. For group results it is refilled from GroupLabelCache.labels.
     */
    public List<GroupLabelBean> groupLabels = new ArrayList<>();
    public String sizeIds = "";
    /**
     * Allows one page request at a time. loadNextPage clears it, and both showDealInfo and
     * showPage set it again.
     */
    public boolean canLoadMore = true;
    /**
     * Set through setRefreshing. When true, showDealInfo adds one placeholder slot to totalCount.
     */
    public boolean hasExtraCount = false;
    /**
     * Set by showEmptyView and cleared by onBackToTopRequested. It also switches showDealInfo's
     * placeholder rules.
     */
    public boolean isEmptyState = false;
    /**
     * Cleared first thing in onDestroy, so the handler drops any message that is still queued.
     */
    public boolean isActive = true;
    /**
     * Created during field initialization on the thread that builds the activity, so its messages
     * run on the main looper.
     */
    public MessageHandler messageHandler = new MessageHandler() {

        @Override
        public void handleMessage(Message msg) {
            // Once the activity is gone, clearing the queue also stops the self-rescheduling 38
            // tick.
            if (!isActive) {
                if (messageHandler != null) {
                    messageHandler.removeCallbacksAndMessages(null);
                }
                return;
            }
            switch (msg.what) {
                case 38:
                    // countdown tick, repeated every second
                    updateCountdownView();
                    // Removing before re-sending keeps at most one pending tick, even if
                    // showMessage sends another 38 while a loop is already running.
                    messageHandler.removeMessages(38);
                    messageHandler.sendEmptyMessageDelayed(38, 1000L);
                    break;
                case 37:
                    // start time text prepared in updateCountdown
                    String timeText = (String) msg.obj;
                    // The start text is split on commas for setTime and also used as the forecast
                    // title.
                    if (!TextUtils.isEmpty(timeText) && BrandDetailActivity.this.timeCountView != null) {
                        LogUtil.d("hzm", "开抢 " + timeText);
                        BrandDetailActivity.this.timeCountView.setTime(((String) msg.obj).split(","));
                        BrandDetailActivity.this.timeCountView.setBrandForcastTitle(timeText);
                    }
                    break;
            }
        }
    };
    /**
     * Backing list for recommendBrandsView in the footer.
     */
    public List<Object> recommendItems = new ArrayList<>();
    /**
     * Used by updateCountdownView on every tick. Set by showMessage and showHeader.
     */
    public String promoBeginTime = "";
    public String promoEndTime = "";
    /**
     * The list the adapter was constructed with, so the adapter and this list share one instance.
     * Results with viewKey 3 append to it, and all other keys replace it.
     */
    public List<Object> dealList = new ArrayList<>();
    public String sortOrder = "";
    /**
     * 1 means the in-stock filter is on, as filterDeals reads sFlag == 1.
     */
    public int inStockFlag = 0;
    public String bgTagIds = "";
    public int pageNumber = 1;
    /**
     * Set by showHeader when the brand has group infos. It switches refresh, paging and scroll
     * tracking to group mode.
     */
    public boolean hasGroupInfo = false;
    /**
     * Screen Y at which list header bars count as reached the top. For example, a 48px title bar
     * and a 24px status bar give 72, or title bar Y + 48 in multi-window.
     */
    public int stickyOffset = 0;
    public boolean fullScreenMode = true;
    /**
     * linkType of the promotion. The checkout button opens the cart only when it is 1.
     */
    public int purchaseMode = 0;
    /**
     * Recomputes stickyOffset and multiWindowHeight on every layout pass, because the title bar
     * height is only known after measuring. It is removed in onDestroy.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            BrandDetailActivity activity = BrandDetailActivity.this;
            boolean fullScreen = BrandDetailActivity.isFullScreenMode(activity);
            int zero = 0;
            BrandDetailActivity.setHeaderOffset(activity,
                    (fullScreen ? BrandDetailActivity.getTitleBarLayout(BrandDetailActivity.this).getMeasuredHeight() : 0)
                    + BrandDetailActivity.getStatusBarHeight(BrandDetailActivity.this));
            // In multi-window mode the window need not start under the status bar, so the title
            // bar's real screen Y replaces the status bar height.
            if (BrandDetailActivity.getTitleBarLayout(BrandDetailActivity.this) != null && Build.VERSION.SDK_INT >= 24
                    && BrandDetailActivity.this.isInMultiWindowMode()) {
                int[] location = new int[2];
                BrandDetailActivity.getTitleBarLayout(BrandDetailActivity.this).getLocationOnScreen(location);
                BrandDetailActivity current = BrandDetailActivity.this;
                BrandDetailActivity.setHeaderOffset(current,
                        (BrandDetailActivity.isFullScreenMode(current)
                        ? BrandDetailActivity.getTitleBarLayout(BrandDetailActivity.this).getMeasuredHeight() : zero)
                        + location[1]);
            }
            BrandDetailActivity current = BrandDetailActivity.this;
            BrandDetailActivity.setTallHeight(current,
                    BrandDetailActivity.getTitleBarLayout(current).getMeasuredHeight());
        }
    };
    /**
     * Static key of the brand from showBrandInfo, reported by every tracked click listener here.
     */
    public String staticKey = "";
    /**
     * Set by showEmptyView. While it is true, sticky header updates stop and pull-to-refresh
     * reloads brand info instead of deals.
     */
    public boolean promotionEnded = false;
    public boolean pvEnabled = true;
    /**
     * Central scroll hub: it records the scroll window, updates the sticky header and the
     * collection button, selects groups, feeds the float tools, pages on idle and shows or hides
     * the title bar.
     */
    public LoadMoreScrollListener scrollListener = new LoadMoreScrollListener(this) {
        @Override
        public void onScroll(RecyclerView view, int firstItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstItem, visibleItemCount, totalItemCount);
            // Stored on the listener because onScrollStateChanged and onScrolled do not receive
            // these values.
            this.mFirstItem = firstItem;
            this.mVisibleItemCount = visibleItemCount;
            // For example, first item 10 with 6 visible stores 16.
            BrandDetailActivity.setScrolledPosition(BrandDetailActivity.this, firstItem + visibleItemCount);
            this.mTotalItemCount = totalItemCount;
            System.currentTimeMillis();
            // While the promotion has ended the sticky header is frozen.
            if (!BrandDetailActivity.isPromotionEnded(BrandDetailActivity.this)) {
                BrandDetailActivity.updateHeaderPosition(BrandDetailActivity.this);
            }
            BrandDetailActivity.updateHeaderStatus(BrandDetailActivity.this);
            // Near the top, with the title bar not pinned, the title bar collection button appears
            // once the header's own collection icon has scrolled up to the bottom of the title bar
            // (limitY). It stays hidden if the promotion has ended.
            if (firstItem == 0 && !BrandDetailActivity.isHeaderPinned(BrandDetailActivity.this)) {
                int limitY = BrandDetailActivity.getStatusBarHeight(BrandDetailActivity.this)
                        + BrandDetailActivity.getTitleBarLayout(BrandDetailActivity.this).getMeasuredHeight();
                if (BrandDetailActivity.getTitleBarLayout(BrandDetailActivity.this) != null && Build.VERSION.SDK_INT >= 24
                        && BrandDetailActivity.this.isInMultiWindowMode()) {
                    int[] location = new int[2];
                    BrandDetailActivity.getTitleBarLayout(BrandDetailActivity.this).getLocationOnScreen(location);
                    limitY = location[1] + BrandDetailActivity.getTitleBarLayout(BrandDetailActivity.this).getMeasuredHeight();
                }
                if (BrandDetailActivity.getListHeaderView(BrandDetailActivity.this) != null) {
                    if (BrandDetailActivity.getListHeaderView(BrandDetailActivity.this)
                            .getCollectionImgInBrandIntroduceViewPosY() <= limitY) {
                        if (BrandDetailActivity.isPromotionEnded(BrandDetailActivity.this)) {
                            BrandDetailActivity.getCollectionButton(BrandDetailActivity.this).setVisibility(View.GONE);
                        } else {
                            BrandDetailActivity.getCollectionButton(BrandDetailActivity.this).setVisibility(View.VISIBLE);
                        }
                    } else {
                        BrandDetailActivity.getCollectionButton(BrandDetailActivity.this).setVisibility(View.GONE);
                    }
                }
            }
            // In group mode computeVisibleGroup also selects and loads the group in view. Its
            // return value is subtracted so the float tools count deals rather than title rows.
            // For example, labels at items 0 and 7 with first item 12 give group 2, so 10 is
            // passed on.
            if (BrandDetailActivity.isCustomGroupMode(BrandDetailActivity.this)) {
                firstItem -= BrandDetailActivity.computeVisibleGroup(BrandDetailActivity.this, this.mFirstItem,
                        this.mVisibleItemCount, this.mTotalItemCount);
            }
            BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this).controlSwipe(firstItem, visibleItemCount, true);
            BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this)
                    .setBackTopAndPageNumberStatus(firstItem, visibleItemCount);
            BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this).updateUpButtonStatus(firstItem, visibleItemCount);
            BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this).updateUpButtonOnScroll(firstItem, visibleItemCount);
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            int dataCount = BrandDetailActivity.getDealAdapter(BrandDetailActivity.this).getDataCount();
            // State 0 is RecyclerView's idle state. Paging is checked only after scrolling stops,
            // and only once the viewed window reaches the data count.
            if (newState == 0 && BrandDetailActivity.getScrolledPosition(BrandDetailActivity.this) >= dataCount) {
                if (!BrandDetailActivity.isCustomGroupMode(BrandDetailActivity.this)) {
                    BrandDetailActivity.triggerLoadNextPage(BrandDetailActivity.this);
                } else if (!BrandDetailActivity.getGroupLabels(BrandDetailActivity.this).isEmpty()) {
                    // Group mode does not page here. Reaching the end selects the last group once
                    // the first visible item is past its label. This reads the last label, so it
                    // is skipped while groupLabels is still empty.
                    int posInItems = ((GroupLabelBean) BrandDetailActivity.getGroupLabels(BrandDetailActivity.this)
                            .get(BrandDetailActivity.getGroupLabels(BrandDetailActivity.this).size() - 1)).posInItems;
                    int posInGroups = ((GroupLabelBean) BrandDetailActivity.getGroupLabels(BrandDetailActivity.this)
                            .get(BrandDetailActivity.getGroupLabels(BrandDetailActivity.this).size() - 1)).posInGroups;
                    if (mFirstItem > posInItems) {
                        BrandHeaderCategoryModel.getInstance(BrandDetailActivity.getBrandId(BrandDetailActivity.this))
                                .setCurrentIndex(posInGroups);
                    }
                }
            }
            BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this)
                    .updateBackTopButton(mFirstItem, mVisibleItemCount, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            // A threshold of 2 ignores tiny downward moves. Downward motion pins the title bar
            // once the group label is pinned or the list is past its third item, and any upward
            // motion unpins it.
            if (dy > 2) {
                if (BrandDetailActivity.isGroupLabelPinned(BrandDetailActivity.this) || mFirstItem > 2) {
                    BrandDetailActivity.showTitleBarAnimated(BrandDetailActivity.this);
                }
            } else if (dy < 0) {
                BrandDetailActivity.hideTitleBarAnimated(BrandDetailActivity.this);
            }
        }

        // Paging is driven from onScrollStateChanged instead, so these hooks do nothing.
        @Override
        public void onLoadPage(int page, int count, String tag) {}

        @Override
        public void onLoadMore() {}

        @Override
        public void onLoadFinish() {}
    };
    /**
     * Union of the chosen tag and size ids, without duplicates, pushed to both headers by
     * filterDeals.
     */
    public List<String> selectedIds = new ArrayList<>();
    public List<ProductSkuInfo> purchaseItems = new ArrayList<>();
    /**
     * Set when pull-to-refresh starts. The next showDealInfo or hideLoadingView completes the
     * refresh header and clears it.
     */
    public boolean refreshing = false;
    /**
     * Read by the grid layout manager's canScrollVertically. A filter change clears it and
     * showDealInfo restores it.
     */
    public boolean scrollEnabled = true;
    /**
     * True after expandTitleBarAnimated has scrolled scrolledLayout by the title bar height. It
     * changes the offsets used in scrollToPosition2, computeGroupIndex and
     * updateHeaderPositionState.
     */
    public boolean headerPinned = false;
    /**
     * Set in updateHeaderPositionState when the sort or group bar has passed more than 10dp above
     * the top. onScrolled then pins the title bar.
     */
    public boolean groupLabelPinned = false;
    public String sortKey = "";
    /**
     * When true, a viewKey 5 result scrolls to adapter position 1. The sticky header's filter
     * change sets it, while the list header's change, paging and reloads clear it.
     */
    public boolean scrollToTopPending = false;
    /**
     * Keeps attachFooter from adding the footer twice. filterDeals resets it.
     */
    public boolean footerAdded = false;
    /**
     * Brand start time from showBrandInfo, sent as begin_time on every deal request.
     */
    public String beginTime = "";
    public boolean promotionEndedFlag = false;

    /**
     * Static bridges from here down give the anonymous listeners access to activity fields. The
     * setters return the value they wrote.
     */
    public static int getPurchaseMode(BrandDetailActivity activity) {
        return activity.purchaseMode;
    }

    public static List getPurchaseItems(BrandDetailActivity activity) {
        return activity.purchaseItems;
    }

    public static void setCollected(BrandDetailActivity activity, boolean isCollected) {
        activity.updateCollectionIcon(isCollected);
    }

    public static void shareDeal(BrandDetailActivity activity, String title, int length) {
        activity.shareDealWithCoupon(title, length);
    }

    public static int setPageNumber(BrandDetailActivity activity, int length) {
        activity.pageNumber = length;
        return activity.pageNumber;
    }

    public static String setSortOrder(BrandDetailActivity activity, String length) {
        activity.sortOrder = length;
        return activity.sortOrder;
    }

    public static int setInStockFlag(BrandDetailActivity activity, int length) {
        activity.inStockFlag = length;
        return activity.inStockFlag;
    }

    public static String setBgTagIds(BrandDetailActivity activity, String length) {
        activity.bgTagIds = length;
        return activity.bgTagIds;
    }

    /**
     * Writes scrollToTopPending, which decides whether the next viewKey 5 result scrolls to
     * position 1.
     */
    public static boolean setInStockSelected(BrandDetailActivity activity, boolean length) {
        activity.scrollToTopPending = length;
        return activity.scrollToTopPending;
    }

    public static void applyFilter(BrandDetailActivity activity, String order, int inStockFlag, String bgIds, String sizeIds) {
        activity.filterDeals(order, inStockFlag, bgIds, sizeIds);
    }

    public static int getStatusBarHeight(BrandDetailActivity activity) {
        return activity.statusBarHeight;
    }

    public static void scrollToGroupItem(BrandDetailActivity activity, int adapterPos) {
        activity.scrollToPosition2(adapterPos);
    }

    public static void setCategoryMaskVisible(BrandDetailActivity activity, boolean isVisible) {
        activity.setCategoryMask(isVisible);
    }

    public static boolean setTitleBarVisible(BrandDetailActivity activity, boolean isVisible) {
        activity.titleBarVisible = isVisible;
        return activity.titleBarVisible;
    }

    /**
     * Writes multiWindowHeight with the measured title bar height.
     */
    public static int setTallHeight(BrandDetailActivity activity, int height) {
        activity.multiWindowHeight = height;
        return activity.multiWindowHeight;
    }

    public static int getScrolledPosition(BrandDetailActivity activity) {
        return activity.scrolledPosition;
    }

    public static int setScrolledPosition(BrandDetailActivity activity, int position) {
        activity.scrolledPosition = position;
        return activity.scrolledPosition;
    }

    public static boolean isPromotionEnded(BrandDetailActivity activity) {
        return activity.promotionEnded;
    }

    public static void updateHeaderPosition(BrandDetailActivity activity) {
        activity.updateHeaderPositionState();
    }

    public static void updateHeaderStatus(BrandDetailActivity activity) {
        activity.updateHeaders();
    }

    public static boolean isHeaderPinned(BrandDetailActivity activity) {
        return activity.headerPinned;
    }

    /**
     * Writes stickyOffset.
     */
    public static int setHeaderOffset(BrandDetailActivity activity, int offset) {
        activity.stickyOffset = offset;
        return activity.stickyOffset;
    }

    public static BrandDetailHeaderView getListHeaderView(BrandDetailActivity activity) {
        return activity.listHeaderView;
    }

    public static ImageView getCollectionButton(BrandDetailActivity activity) {
        return activity.collectionButton;
    }

    /**
     * Returns hasGroupInfo, which is true when the header reported group infos.
     */
    public static boolean isCustomGroupMode(BrandDetailActivity activity) {
        return activity.hasGroupInfo;
    }

    public static int computeVisibleGroup(BrandDetailActivity activity, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        return activity.computeGroupIndex(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public static BrandFloatToolsController getFloatToolsController(BrandDetailActivity activity) {
        return activity.floatToolsController;
    }

    public static CompositedDealAdapter getDealAdapter(BrandDetailActivity activity) {
        return activity.dealAdapter;
    }

    public static void triggerLoadNextPage(BrandDetailActivity activity) {
        activity.loadNextPage();
    }

    public static List getGroupLabels(BrandDetailActivity activity) {
        return activity.groupLabels;
    }

    public static String getBrandId(BrandDetailActivity activity) {
        return activity.brandId;
    }

    public static boolean isFullScreenMode(BrandDetailActivity activity) {
        return activity.fullScreenMode;
    }

    public static boolean isGroupLabelPinned(BrandDetailActivity activity) {
        return activity.groupLabelPinned;
    }

    public static void showTitleBarAnimated(BrandDetailActivity activity) {
        activity.expandTitleBarAnimated();
    }

    public static void hideTitleBarAnimated(BrandDetailActivity activity) {
        activity.collapseTitleBarAnimated();
    }

    public static void refreshData(BrandDetailActivity activity) {
        activity.onRefreshRequested();
    }

    public static RelativeLayout getRootLayout(BrandDetailActivity activity) {
        return activity.rootLayout;
    }

    public static CartPopupManager getStatHelper(BrandDetailActivity activity) {
        return activity.statHelper;
    }

    public static void collapseTitleBar(BrandDetailActivity activity) {
        activity.collapseTitleBarNow();
    }

    public static BrandDetailHeaderView getTopHeaderView(BrandDetailActivity activity) {
        return activity.topHeaderView;
    }

    public static boolean isScrollEnabled(BrandDetailActivity activity) {
        return activity.scrollEnabled;
    }

    public static boolean setScrollEnabled(BrandDetailActivity activity, boolean isEnabled) {
        activity.scrollEnabled = isEnabled;
        return activity.scrollEnabled;
    }

    public static ImageView getMoreMenuButton(BrandDetailActivity activity) {
        return activity.moreMenuButton;
    }

    public static RelativeLayout getTitleBarLayout(BrandDetailActivity activity) {
        return activity.titleBar;
    }

    @Override
    public void showPromotionInfo(final BrandPromotionInfo promotionInfo) {
        if (promotionInfo == null || promotionInfo.promotion == null) {
            hideContent();
            return;
        }
        purchaseMode = promotionInfo.promotion.linkType;
        if (bottomCouponMenu != null) {
            bottomCouponMenu.setVisibility(View.VISIBLE);
        }
        String couponTxt = promotionInfo.promotion.text;
        // An empty coupon text hides the whole bottom menu, even though it was made visible just
        // above.
        if (couponText != null && !TextUtils.isEmpty(couponTxt)) {
            couponText.setText(couponTxt);
        } else if (bottomCouponMenu != null) {
            bottomCouponMenu.setVisibility(View.GONE);
        }
        if (checkoutText != null) {
            if (!TextUtils.isEmpty(promotionInfo.promotion.linkText)) {
                checkoutText.setText(promotionInfo.promotion.linkText);
                checkoutText.setVisibility(View.VISIBLE);
            } else {
                checkoutText.setVisibility(View.GONE);
            }
        }
        if (promotionInfo.dealItemList != null) {
            purchaseItems.clear();
            // Each ProductSkuInfo reads promotionInfo.dealItemList by index when asked, so it
            // reflects that list at read time rather than a copy.
            for (int i = 0; i < promotionInfo.dealItemList.size(); i++) {
                final int index = i;
                ProductSkuInfo item = new ProductSkuInfo() {
                    @Override
                    public String getProductId() {
                        return promotionInfo.dealItemList.get(index).productId;
                    }

                    @Override
                    public String getSkuNum() {
                        return promotionInfo.dealItemList.get(index).skuNum;
                    }
                };
                purchaseItems.add(item);
            }
        }
    }

    @Override
    public void showBrandSection(ShareInfo bottomInfo) {
        if (bottomInfo == null) {
            return;
        }
        priceInfo = bottomInfo;
    }

    @Override
    public void showDealInfo(BrandDealInfo_V2 dealInfo, int viewKey) {
        if (refreshing) {
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            refreshing = false;
        }
        // Any response re-allows paging, even a null one.
        canLoadMore = true;
        if (dealInfo == null) {
            return;
        }
        if (isEmptyState && pingouMode) {
            hideDealInfo();
        }
        boolean hasNextPage = dealInfo.has_next;
        // Keys 4 and 5 take the server count, with 6 for group results. Key 3 (next page) leaves
        // the counts as they are and only appends.
        switch (viewKey) {
            case 4:
            case 5:
                totalCount = dealInfo.count;
                if (floatToolsController != null) {
                    floatToolsController.computePageCount(totalCount);
                }
                if (hasExtraCount) {
                    // 补充一个 placeholder 的位置
                    totalCount = dealInfo.count + 1;
                }
                int itemCount = totalCount;
                // Rounds up to an even number for two columns. For example, 7 gives 8, and with
                // hasExtraCount 7 + 1 = 8 stays 8.
                if (itemCount % 2 != 0) {
                    itemCount++;
                }
                // With the in-stock filter on and a server count of 0, the count falls back to the
                // objects actually returned.
                if (viewKey == 5 && inStockFlag == 1 && dealInfo.count == 0) {
                    itemCount = dealInfo.getObjects().size();
                }
                if (placeholderCounter != null) {
                    placeholderCounter.setItemCount(itemCount);
                    // In the empty state a zero count still reserves one item.
                    if (isEmptyState && dealInfo.count == 0) {
                        placeholderCounter.setItemCount(1);
                    }
                }
                break;
            case 6:
                // totalCount includes placeholders, but page numbers use only real deals. For
                // example, 10 objects with 2 placeholders give totalCount 10 and pages computed
                // from 8.
                totalCount = dealInfo.getObjects().size();
                int realCount = 0;
                for (Object object : dealInfo.getObjects()) {
                    if (!(object instanceof BrandGroupPlaceholderDeal) && !(object instanceof BrandPlaceHolderDeal)) {
                        // 除去占位以外的商品个数
                        realCount++;
                    }
                }
                if (floatToolsController != null) {
                    floatToolsController.computePageCount(realCount);
                }
                if (placeholderCounter != null) {
                    placeholderCounter.setItemCount(totalCount);
                }
                break;
            default:
                break;
        }
        if (dealInfo.getObjects() == null) {
            return;
        }
        // Only viewKey 3 appends to the list. Every other key replaces it.
        if (viewKey != 3) {
            dealList.clear();
        }
        if (viewKey != 6) {
            dealList.addAll(dealInfo.getObjects());
        } else {
            dealList.addAll(dealInfo.getObjects());
            // Group labels are read from GroupLabelCache, so the cache must already hold this
            // result's labels.
            groupLabels.clear();
            groupLabels.addAll(GroupLabelCache.labels);
        }
        if (viewKey != 6 && !isEmptyState && dealList.size() % 2 == 1 && !hasNextPage) {
            // 奇数个商品时补一个占位，使两列对齐
            dealList.add(new BrandPlaceHolderDeal(false));
        }
        // Applies only after the sticky header changed a filter, so the list jumps to the first
        // row below the header.
        if (viewKey == 5 && scrollToTopPending) {
            scrollToPosition2(1);
        }
        scrollEnabled = true;
        if (dealAdapter != null) {
            // The adapter's loading row follows has_next.
            dealAdapter.setLoading(dealInfo.has_next);
            dealAdapter.refreshSimpleDeals(dealList);
            dealAdapter.notifyDataSetChanged();
        }
        // The footer goes in once the list holds every expected item. For example, totalCount 40
        // and a second page of 20 reach 40.
        if (dealList.size() >= totalCount) {
            attachFooter();
        }
    }

    @Override
    public void showSection(ShareInfo bottomInfo) {
        if (bottomInfo != null) {
            this.shareInfo = bottomInfo;
            updateMoneySymbol(bottomInfo);
        }
    }

    @Override
    public void dismissDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoadMoreView() {
        showRetryView();
    }

    @Override
    public void showNetworkError() {
        if (warnView != null) {
            warnView.setLoadedOk();
        }
    }

    @Override
    public void hideDealInfo() {
        if (warnView != null) {
            warnView.setLoadedOk();
        }
    }

    @Override
    public void setRefreshing(boolean hasExtra) {
        hasExtraCount = hasExtra;
    }

    @Override
    public void showPage(int pageNumber) {
        canLoadMore = true;
        this.pageNumber = pageNumber;
        CommonUtils2.showToast(this, "加载数据失败，请重试！");
        if (dealAdapter != null) {
            dealAdapter.setLoading(true);
            dealAdapter.setLoadFailed(true);
            int dataCount = dealList == null ? 0 : dealList.size();
            if (dataCount != 0) {
                dealAdapter.notifyItemChanged(dataCount + 1);
            }
        }
    }

    @Override
    public void showEmptyView() {
        promotionEnded = true;
        isEmptyState = true;
        if (headerTopView != null) {
            headerTopView.setVisibility(View.GONE);
        }
        if (collectionButton != null) {
            collectionButton.setVisibility(View.GONE);
        }
        if (dealAdapter != null) {
            dealAdapter.dispatchPosition(0);
            dealAdapter.notifyDataSetChanged();
        }
        attachFooter();
    }

    @Override
    public void showMessage(String beginTime, String endTime) {
        this.promoBeginTime = beginTime;
        this.promoEndTime = endTime;
        updateCountdown(beginTime, endTime);
        messageHandler.sendEmptyMessage(38);
    }

    @Override
    public void showErrorCode(int code) {
        switch (code) {
            case 2:
                warnView.setLoadNoNetNoCache();
                break;
            case 4:
                warnView.setLoadedNoData();
                break;
            case 7:
                warnView.setLoadTimeoutNoCache();
                break;
            case 13:
                warnView.setLoadCommonErrorNoCache();
                break;
            default:
                warnView.setLoadServerErrorNoCache();
                break;
        }
    }

    @Override
    public void hideLoadingView() {
        if (refreshing) {
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            refreshing = false;
        }
    }

    @Override
    public void showRetryView() {
        if (dealAdapter != null) {
            dealAdapter.setLoading(true);
            dealAdapter.setLoadFailed(false);
            int dataCount = dealList == null ? 0 : dealList.size();
            if (dataCount != 0) {
                dealAdapter.notifyItemChanged(dataCount + 1);
            }
        }
    }

    public final void attachFooter() {
        // Needs both the footer and the adapter. It runs once until filterDeals resets
        // footerAdded.
        if (footerLayout != null && dealAdapter != null && !footerAdded) {
            dealAdapter.addToFooter(footerLayout);
            footerAdded = true;
        }
    }

    public final void setCategoryMask(boolean isVisible) {
        // Showing fades the mask in. Hiding starts the fade-out and sets GONE at once.
        if (isVisible) {
            categoryGridMask.setVisibility(View.VISIBLE);
            categoryGridMask.setAnimation(AnimationUtils.loadAnimation(this, AnimRes2.anim_alpha_in));
        } else {
            categoryGridMask.startAnimation(AnimationUtils.loadAnimation(this, AnimRes2.anim_alpha_out));
            categoryGridMask.setVisibility(View.GONE);
        }
    }

    public final void updateHeaders() {
        if (!headerPinned) {
            DensityUtil2.dpToPx(this, 50.0F);
        }
        if (topHeaderView.isDiscountVisible()) {
            listHeaderView.getCouponViewHeight();
        }
        if (hasGroupInfo) {
            if (topHeaderView.isCategoryVisible()) {
                topHeaderView.getCustomedGroupViewHeight();
            }
        } else if (topHeaderView.isSortVisible()) {
            topHeaderView.getBrandSortViewHeight();
        }
    }

    public final int readStatusBarHeight() {
        // Reads the platform's internal status_bar_height dimen id by reflection and resolves it
        // to pixels. Any failure returns 0, so offsets then depend on the title bar alone.
        int statusBarHeight;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }

    /**
     * 初始化下拉刷新布局
     */
    public void initPullRefresh() {
        final BrandPullRefreshLayout header = new BrandPullRefreshLayout(this, true);
        // Refresh starts onRefreshRequested. The default check allows a pull only when the list
        // content is at its top.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                BrandDetailActivity.refreshData(BrandDetailActivity.this);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, headerView);
            }
        });
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(400);
        refreshLayout.setDurationToCloseHeader(400);
        // With pull-to-refresh off, refresh fires on release after a pull of 1.2 times the header
        // height. The header stays visible until refreshComplete is called.
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setEnabledNextPtrAtOnce(true);
    }

    public final void setupAdapter() {
        // The list header must be added before the adapter is set, so position 0 is the header
        // from the first layout.
        dealAdapter.addToHeader(createHeaderView());
        dealRecyclerView.setAdapter(dealAdapter);
        dealAdapter.onAttachedToRecyclerView(dealRecyclerView);
    }

    @Override
    public void showContent() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final View createHeaderView() {
        // Listener for the in-list header. Its filter change clears scrollToTopPending, unlike the
        // sticky header's listener.
        BrandDetailHeaderView.HeaderListener listener = new BrandDetailHeaderView.HeaderListener() {
            @Override
            public void onLoadStart() {
                // Scrolls to the first row below the header. It reveals the sticky category and
                // discount bars, then expands the category 50ms later with the mask, after the
                // scroll has been applied.
                BrandDetailActivity.scrollToGroupItem(BrandDetailActivity.this, 1);
                if (BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this) != null) {
                    BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).showCategoryView();
                    if (BrandDetailActivity.getListHeaderView(BrandDetailActivity.this).isDiscountVisible()) {
                        BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).showDiscountView();
                    }
                }
                BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BrandDetailActivity.setCategoryMaskVisible(BrandDetailActivity.this, true);
                        BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).expandCategory();
                    }
                }, 50L);
            }

            @Override
            public void onCollectChanged(boolean isCollected) {
                BrandDetailActivity.setCollected(BrandDetailActivity.this, isCollected);
            }

            @Override
            public void onShareFinished(boolean addCoupon, String id, int price) {
                BrandDetailActivity.shareDeal(BrandDetailActivity.this, id, price);
            }

            @Override
            public void onLoadFailed() {
                BrandDetailActivity.setCategoryMaskVisible(BrandDetailActivity.this, false);
                BrandDetailActivity.setTitleBarVisible(BrandDetailActivity.this, false);
            }

            @Override
            public void onLoadEnd() {
                BrandDetailActivity.setCategoryMaskVisible(BrandDetailActivity.this, true);
                BrandDetailActivity.setTitleBarVisible(BrandDetailActivity.this, true);
            }

            @Override
            public void onFilterChanged(String o, int s, String b, String si, boolean isA) {
                // A filter change restarts at page 1 and blocks scrolling until the result arrives
                // in showDealInfo.
                BrandDetailActivity.setPageNumber(BrandDetailActivity.this, 1);
                BrandDetailActivity.setScrollEnabled(BrandDetailActivity.this, false);
                BrandDetailActivity.setSortOrder(BrandDetailActivity.this, o);
                BrandDetailActivity.setInStockFlag(BrandDetailActivity.this, s);
                BrandDetailActivity.setBgTagIds(BrandDetailActivity.this, b);
                BrandDetailActivity.setInStockSelected(BrandDetailActivity.this, false);
                BrandDetailActivity.applyFilter(BrandDetailActivity.this, o, s, b, si);
            }

            @Override
            public void onGroupLoaded(BrandGroupInfo groupInfo) {
                // Loads the chosen group. It then finds its label by url name, selects its index
                // and scrolls to its title item. If no label matches, only the load happens.
                brandPresenter.loadGroup(6, groupInfo.getUrl_name(), true, false);
                if (BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this) != null) {
                    BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).showCategoryView();
                    if (BrandDetailActivity.getListHeaderView(BrandDetailActivity.this).isDiscountVisible()) {
                        BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).showDiscountView();
                    }
                }
                for (GroupLabelBean groupLabel : BrandDetailActivity.this.groupLabels) {
                    if (groupInfo.getUrl_name().equals(groupLabel.urlName)) {
                        int adapterPos = groupLabel.posInItems;
                        BrandHeaderCategoryModel.getInstance(
                                BrandDetailActivity.this.brandId)
                                .setCurrentIndex(groupLabel.posInGroups);
                        BrandDetailActivity.scrollToGroupItem(BrandDetailActivity.this, adapterPos);
                        break;
                    }
                }

                if (BrandDetailActivity.getCollectionButton(BrandDetailActivity.this) != null) {
                    BrandDetailActivity.getCollectionButton(BrandDetailActivity.this).setVisibility(View.VISIBLE);
                }
            }
        };
        listHeaderView = new BrandDetailHeaderView(this, false, listener, brandId);
        return listHeaderView;
    }

    @Override
    public void scrollToPosition(int position) {
        if (TextUtils.isEmpty(dealIds)) {
            return;
        }
        if (brandBean != null && !TextUtils.isEmpty(brandBean.getBan_pingou_url_v2())) {
            return;
        }
        pendingPosition = position;
        if (pingouMode && !pingouScrolled) {
            if (dealRecyclerView != null)
                scrollToPosition2(position);
            pingouScrolled = true;
        } else {
            if (dealRecyclerView != null)
                scrollToPosition2(pendingPosition);
        }
        if (topHeaderView != null) {
            if (hasGroupInfo) {
                topHeaderView.showCategoryView();
            }
            if (listHeaderView.isDiscountVisible()) {
                topHeaderView.showDiscountView();
            }
        }
    }

    public final void shareDealWithCoupon(String id, int couponPrice) {
        ShareInfo tmpInfo = priceInfo;
        // This uses priceInfo, set by showBrandSection. When it has not arrived yet,
        // showShareDialog shows the failure toast. enableFirst stays false on that shared object afterwards.
        if (tmpInfo != null) {
            tmpInfo.enableFirst = false;
        }
        ShareDealInfo shareDealInfo = new ShareDealInfo();
        if (brandBean != null) {
            shareDealInfo.id = brandBean.getId() + "";
            shareDealInfo.title = brandBean.getSpecial_name();
            shareDealInfo.shortTitle = brandBean.getSpecial_name();
            // The coupon price is sent as text.
            shareDealInfo.coupon_price = couponPrice + "";
            shareDealInfo.brand_product_type = brandBean.getDiscount();
            shareDealInfo.price = brandBean.getLow_price();
            shareDealInfo.isBaoYou = false;
        }
        // dealList must hold items for an image. Only its first entry is checked.
        showShareDialog(shareDealInfo, tmpInfo, id);
    }

    public final void setBrandInfoRefresh(boolean isLoadDealInfo) {
        // true also reloads deals, false loads brand info alone.
        this.brandPresenter.loadBrandInfo(isLoadDealInfo);
    }

    public final void parseIntentUri(Uri data) {
        // Only Uris with these deal/brand/detail prefixes are read. Others leave brandId, dealIds and
        // source untouched.
        if (data == null || !data.toString().startsWith("shopapp://m.shop.example/deal/brand/detail")
                && !data.toString().startsWith("dealapp://m.dealapp.example/deal/brand/detail")) {
            return;
        }
        brandId = data.getQueryParameter("brand_id");
        // A missing deal_ids becomes an empty string, while a missing brand_id sets brandId to
        // null.
        dealIds = TextUtils.isEmpty(data.getQueryParameter("deal_ids")) ? "" : data.getQueryParameter("deal_ids");
        source = data.getQueryParameter("source") != null ? data.getQueryParameter("source") : "";
    }

    public final void initShareReceiver() {
        // Reuses one receiver. It is unregistered in onDestroy.
        if (shareReceiver == null) {
            shareReceiver = new ShareResultReceiver();
        }
        shareReceiver.register(this);
        shareReceiver.setListener(this);
    }

    public final void initFloatTools() {
        // Needs rootLayout, dealRecyclerView and dealAdapter from initViews. Any exception is
        // printed and setup stops where it failed.
        try {
            statHelper = new CartPopupManager(this);
            statHelper.checkEmpty(brandId);
            // Posted so the cart popup is shown after the root layout is attached and laid out.
            rootLayout.post(new Runnable() {
                @Override
                public void run() {
                    BrandDetailActivity.getStatHelper(BrandDetailActivity.this)
                            .showCartPopup(BrandDetailActivity.getRootLayout(BrandDetailActivity.this));
                }
            });
            floatToolsController = (BrandFloatToolsController) rootLayout
                    .findViewById(ViewIds8.brand_float_tools_controller);
            floatToolsController.setListView(dealRecyclerView);
            floatToolsController.setAdapter(dealAdapter);
            floatToolsController.setIsHeader(true);
            floatToolsController.setGridMode(true);
            floatToolsController.setBackToTopListener(new BrandBaseListGridView.BackToTopListener() {
                @Override
                public void onBackToTop() {
                    BrandDetailActivity.collapseTitleBar(BrandDetailActivity.this);
                    if (BrandDetailActivity.isCustomGroupMode(BrandDetailActivity.this)) {
                        BrandHeaderCategoryModel.getInstance(BrandDetailActivity.getBrandId(BrandDetailActivity.this))
                                .setCurrentIndex(0);
                    }
                    RecyclerView recyclerView = BrandDetailActivity.this.dealRecyclerView;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                    if (BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this) != null) {
                        BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).hideAllViews();
                    }
                    if (BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this) != null) {
                        BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this).controlSwipe(0, 0, true);
                        BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this).setBackTopAndPageNumberStatus(0, 0);
                        BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this).updateUpButtonStatus(0, 0);
                        BrandDetailActivity.getFloatToolsController(BrandDetailActivity.this).updateUpButtonOnScroll(0, 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据开始时间更新开抢提示
     *
     * @param beginTime 开始时间
     * @param endTime   结束时间
     */
    public void updateCountdown(final String beginTime, final String endTime) {
        // With no future start time the reminder and hot title are shown. Otherwise the start text
        // is worked out off the main thread and posted back as message 37.
        if (DateUtil.isDateEmpty(beginTime) || !DateUtil.isUpcoming(beginTime) || promotionEndedFlag) {
            timeCountView.findViewById(ViewIds8.ll_remind_ll).setVisibility(View.VISIBLE);
            timeCountView.setBrandHotTitle();
        } else {
            Application.runInBackground(new Runnable() {
                @Override
                public void run() {
                    int beginDay;
                    // Expects "yyyy-MM-dd HH:mm:ss". The hour keeps its tens digit only when it is
                    // not 0, so "09:30" becomes "9:30" and "21:00" stays "21:00".
                    String beginHourStr = beginTime.substring(12, 16);
                    if ('0' != beginTime.charAt(11)) {
                        beginHourStr = beginTime.charAt(11) + beginHourStr;
                    }
                    Date dateNow = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = sdf.parse(beginTime);
                        Calendar calNow = Calendar.getInstance(),
                                calFuture = Calendar.getInstance();
                        calNow.setTime(dateNow);
                        // Clearing the time fields makes the difference count whole calendar days.
                        // For example, now at 23:00 and a start at 01:00 the next day gives 1,
                        // shown as 明天 1:00, even though only 2 hours remain.
                        calNow.set(Calendar.HOUR_OF_DAY, 0);
                        calNow.set(Calendar.MINUTE, 0);
                        calNow.set(Calendar.SECOND, 0);
                        calNow.set(Calendar.MILLISECOND, 0);
                        calFuture.setTime(date);
                        calFuture.set(Calendar.HOUR_OF_DAY, 0);
                        calFuture.set(Calendar.MINUTE, 0);
                        calFuture.set(Calendar.SECOND, 0);
                        calFuture.set(Calendar.MILLISECOND, 0);
                        calFuture.set(Calendar.MILLISECOND, 0);
                        beginDay = (int) ((calFuture.getTimeInMillis()
                                - calNow.getTimeInMillis()) / (1000 * 3600 * 24)); //两者相差的天数
                        LogUtil.d("hzm", calFuture.getTimeInMillis() + "  " + calNow.getTimeInMillis());
                        LogUtil.d("hzm", sdf.format(date) + " " + sdf.format(dateNow) + " dis " + beginDay);
                        String beginDate;
                        switch (beginDay) {
                            case 0:
                                beginDate = "今天" + beginHourStr;
                                break;
                            case 1:
                                beginDate = "明天 " + beginHourStr;
                                break;
                            case 2:
                                beginDate = "后天 " + beginHourStr;
                                break;
                            default:
                                String beginMonth = "";
                                // For three or more days it builds month and day from "MM-dd". The
                                // month loses a leading 0, the dash becomes 月, the day keeps both
                                // digits and 日 is appended.
                                if ('0' != beginTime.charAt(5)) {
                                    beginMonth = beginTime.charAt(5) + "";
                                }
                                for (int i = 6; i < 10; i++) {
                                    if (i == 7) {
                                        beginMonth += "月";
                                        continue;
                                    }
                                    beginMonth += beginTime.charAt(i);
                                }
                                beginDate = beginMonth + "日";
                        }
                        // Posting through the handler moves the text back to the main thread,
                        // where message 37 writes it to timeCountView.
                        Message msg = messageHandler.obtainMessage(37);
                        msg.obj = beginDate;
                        messageHandler.sendMessage(msg);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void refreshData() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final void initGroupHeader() {
        // Builds the sticky header. onCreate runs this before initViews, because listeners of the
        // list header already use topHeaderView.
        categoryGridMask = findViewById(ViewIds8.v_category_grid_mask);
        categoryGridMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this) != null) {
                    BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).collapseCategory();
                }
            }
        });
        headerTopView = (RelativeLayout) findViewById(ViewIds8.brand_header_top_view);
        BrandDetailHeaderView.HeaderListener listener = new BrandDetailHeaderView.HeaderListener() {
            @Override
            public void onShareFinished(boolean addCoupon, String id, int price) {
                BrandDetailActivity.shareDeal(BrandDetailActivity.this, id, price);
            }

            @Override
            public void onLoadFailed() {
                BrandDetailActivity.setCategoryMaskVisible(BrandDetailActivity.this, false);
                BrandDetailActivity.setTitleBarVisible(BrandDetailActivity.this, false);
            }

            @Override
            public void onLoadEnd() {
                BrandDetailActivity.setCategoryMaskVisible(BrandDetailActivity.this, true);
                BrandDetailActivity.setTitleBarVisible(BrandDetailActivity.this, true);
            }

            @Override
            public void onFilterChanged(String o, int s, String b, String si, boolean isA) {
                BrandDetailActivity.setPageNumber(BrandDetailActivity.this, 1);
                BrandDetailActivity.setScrollEnabled(BrandDetailActivity.this, false);
                BrandDetailActivity.setSortOrder(BrandDetailActivity.this, o);
                BrandDetailActivity.setInStockFlag(BrandDetailActivity.this, s);
                BrandDetailActivity.setBgTagIds(BrandDetailActivity.this, b);
                BrandDetailActivity.setInStockSelected(BrandDetailActivity.this, true);
                if (!"price".equals(o)) {
                    "priced".equals(o);
                }
                BrandDetailActivity.applyFilter(BrandDetailActivity.this, o, s, b, si);
            }

            @Override
            public void onGroupLoaded(BrandGroupInfo groupInfo) {
                // Same group selection as the list header: load the group, select its label, then
                // scroll to its title item.
                brandPresenter.loadGroup(6, groupInfo.getUrl_name(), true, false);
                if (BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this) != null) {
                    BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).showCategoryView();
                    if (BrandDetailActivity.getListHeaderView(BrandDetailActivity.this).isDiscountVisible()) {
                        BrandDetailActivity.getTopHeaderView(BrandDetailActivity.this).showDiscountView();
                    }
                }
                for (GroupLabelBean groupLabel : BrandDetailActivity.this.groupLabels) {
                    if (groupInfo.getUrl_name().equals(groupLabel.urlName)) {
                        int adapterPos = groupLabel.posInItems;
                        BrandHeaderCategoryModel.getInstance(
                                BrandDetailActivity.this.brandId)
                                .setCurrentIndex(groupLabel.posInGroups);
                        BrandDetailActivity.scrollToGroupItem(BrandDetailActivity.this, adapterPos);
                        break;
                    }
                }
                if (BrandDetailActivity.getCollectionButton(BrandDetailActivity.this) != null) {
                    BrandDetailActivity.getCollectionButton(BrandDetailActivity.this).setVisibility(View.VISIBLE);
                }
            }

            // Loading and collecting are handled only through the list header, so these do nothing
            // here.
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onCollectChanged(boolean isCollected) {
            }
        };
        topHeaderView = new BrandDetailHeaderView(this, true, listener, brandId);
        headerTopView.addView(topHeaderView);
    }

    @Override
    public AnalysisType getAnalyticsType() {
        return new AnalysisType(AnalysisType.LEVEL_BASIC, String.valueOf(6));
    }

    @Override
    public Handler getHandler() {
        return messageHandler;
    }

    public final void loadNextPage() {
        // Paging sends the current sort, in-stock, tag and size filters with 20 items per page.
        scrollToTopPending = false;
        RequestParams4 params = new RequestParams4();
        params.putString("brand_id", brandId);
        params.putString("top_deal", dealIds);
        params.putLong("begin_time", DateUtil.formatDate(beginTime));
        params.putString("image_type", CommonUtils2.getConstantTag());
        params.putInt("per_page", 20);
        params.putString("order", sortOrder);
        params.putInt("in_stock", inStockFlag);
        params.putString("bg_tag_id", bgTagIds);
        params.putString("sku_size", sizeIds);
        // Only one request may be in flight. When nothing is left to load, canLoadMore stays false
        // until a later showDealInfo or showPage.
        if (!canLoadMore) {
            return;
        }
        canLoadMore = false;
        Log.i("BrandDetailActivity", "onLoadNextPage is called!");
        boolean shouldLoadNewPage = false;
        int itemCount = dealAdapter.getDataCount();
        // A request goes out only while the adapter holds fewer than totalCount items. For
        // example, 40 of 55 loaded on page 2 asks for page 3. Results come back as viewKey 3 and
        // are appended.
        if (itemCount + 20 < totalCount) {
            pageNumber++;
            shouldLoadNewPage = true;
        } else if (itemCount < totalCount) {
            pageNumber++;
            shouldLoadNewPage = true;
        }
        if (shouldLoadNewPage) {
            params.putInt("page", pageNumber);
            brandPresenter.loadDealPage(params, 3, false, false);
        }
    }

    public void stopCountdown() {
        // Stops the 38 tick. It can start again through showMessage.
        messageHandler.removeMessages(38);
    }

    public final void filterDeals(String order, int sFlag, String bgIds, String sizeIds) {
        // Starts a fresh result set: page 1, with '#' lists turned into commas. For example, bgIds
        // "a#b" and sizeIds "b#c" send "a,b" and "b,c", and selectedIds becomes [a, b, c].
        sortKey = order;
        pageNumber = 1;
        boolean inStock = sFlag == 1;
        String bgTags = bgIds.replace("#", ",");
        String sizeTags = sizeIds.replace("#", ",");
        this.bgTagIds = bgTags;
        this.sizeIds = sizeTags;
        RequestParams4 params = new RequestParams4();
        params.putString("brand_id", brandId);
        params.putString("image_type", CommonUtils2.getConstantTag());
        params.putString("top_deal", dealIds);
        params.putLong("begin_time", DateUtil.formatDate(beginTime));
        // An order of "default", ignoring spaces, is sent as an empty string. Any other order is
        // sent as given.
        params.putString("order", order.trim().equals("default") ? "" : sortKey);
        params.putInt("in_stock", sFlag);
        params.putString("bg_tag_id", bgTags);
        params.putString("sku_size", sizeTags);
        params.putInt("per_page", 20);
        params.putInt("page", pageNumber);
        params.putString("user_role", ListUtil.getUserRole());
        String[] b = bgIds.split("#");
        String[] sizes = sizeIds.split("#");
        selectedIds.clear();
        if (b != null) {
            for (String str : b) {
                if (!selectedIds.contains(str)) {
                    selectedIds.add(str);
                }
            }
        }
        if (sizes != null) {
            for (String size : sizes) {
                if (!selectedIds.contains(size)) {
                    selectedIds.add(size);
                }
            }
        }
        if (listHeaderView != null) {
            listHeaderView.setCurSelectedIds(selectedIds);
        }
        if (topHeaderView != null) {
            topHeaderView.setCurSelectedIds(selectedIds);
        }
        // A new result set may need the footer again.
        footerAdded = false;
        // Results come back as viewKey 5. The in-stock flag is also passed to the presenter.
        brandPresenter.loadDealPage(params, 5, false, inStock);
    }

    public final void initViews() {
        // Order matters here: the title bar listener, dialog and layout manager are created first,
        // then the adapter over dealList, then the refresh layout, header and scroll listeners
        // that depend on them.
        titleBar = (RelativeLayout) findViewById(ViewIds8.ll_title_bar);
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        loadingDialog = new LoadingDialog3(this);
        scrolledLayout = (ScrolledLinearLayout) findViewById(ViewIds8.sr_scrolled_view);
        dealRecyclerView = (BrandBaseRecyclerView) findViewById(ViewIds8.rv_deal_list);
        refreshLayout = (PtrFrameLayout) findViewById(ViewIds8.refresh);
        moreMenuButton = (ImageView) findViewById(ViewIds8.iv_more_menu);
        redPointView = (ImageView) findViewById(ViewIds8.iv_red_point);
        redPointView.setVisibility(View.GONE);
        refreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        // Two columns. Vertical scrolling follows scrollEnabled, and layout exceptions are printed
        // instead of thrown.
        gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return BrandDetailActivity.isScrollEnabled(BrandDetailActivity.this);
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Opens the title bar "more" popup anchored to the button. The click is tracked with
        // staticKey.
        moreMenuButton.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return BrandDetailActivity.this.staticKey;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "titlebarmore";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                TopbarMorePw.MorePwBean moreBean = new TopbarMorePw.MorePwBean();
                moreBean.setPosType("bdlst");
                moreBean.setSourceKey(BrandDetailActivity.this.staticKey);
                moreBean.setHomeVisible(Boolean.TRUE);
                moreBean.setCollectVisible(Boolean.TRUE);
                moreBean.setHistoryVisible(Boolean.TRUE);
                moreBean.setMessageVisible(Boolean.TRUE);
                TopbarMorePw.INSTANCE.showMorePopup(BrandDetailActivity.getMoreMenuButton(BrandDetailActivity.this), moreBean);
            }
        });
        dealRecyclerView.setLayoutManager(gridLayoutManager);
        dealRecyclerView.setflingScale(0.7);
        backButton = (ImageView) findViewById(ViewIds8.img_back);
        shareButton = (ImageView) findViewById(ViewIds8.img_share);
        collectionButton = (ImageView) findViewById(ViewIds8.img_collection);
        centerContainer = (LinearLayout) findViewById(ViewIds8.ll_center_container);
        moneySymbolView = (ImageView) findViewById(ViewIds8.img_money_symbol);
        collectionButton.setVisibility(View.GONE);
        timeCountView = new BrandTimeCountView(this);
        // A countdown tick later makes the view visible.
        timeCountView.setVisibility(View.GONE); // the countdown tick shows it once it has a time
        centerContainer.addView(timeCountView);
        placeholderCounter = new ItemCounter();
        // The adapter gets dealList itself, so refreshes here change what the adapter holds.
        dealAdapter = new CompositedDealAdapter(this, dealList, placeholderCounter);
        initPullRefresh();
        setupAdapter();
        initScrollListeners();
        warnView = (WarnView) findViewById(ViewIds8.wv_load_status_view);
        warnView.setOnLoadErrorListener(this);
        footerLayout = (LinearLayout) LayoutInflater
                .from(this)
                .inflate(LayoutRes6.module_footer_list, null);
        externalEntranceButton = (Button) footerLayout
                .findViewById(ViewIds8.brand_external_entrance_button);
        RecommendBrandsView.Builder recommendBrandBuilder = new RecommendBrandsView.Builder(this, recommendItems);
        recommendBrandBuilder.setCompact(pvEnabled);
        recommendBrandsView = recommendBrandBuilder.build();
        footerLayout.addView(recommendBrandsView, 0);
        recommendBrandsView.setVisibility(View.GONE);
        if (PreferenceUtil.getBoolean("brand_show_external_entrance_button")) {
            externalEntranceButton.setVisibility(View.GONE);
        } else {
            externalEntranceButton.setVisibility(View.GONE);
        }
        // Opens a fixed in-app scheme.
        externalEntranceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeHelper.startFromAllScheme(BrandDetailActivity.this,
                        "shopapp://m.shop.example/mid/brand");
            }
        });
        closeButton = (ImageView) findViewById(ViewIds8.iv_close);
        couponText = (TextView) findViewById(ViewIds8.tv_observed_coupon_text);
        checkoutText = (TextView) findViewById(ViewIds8.tv_checkout);
        bottomCouponMenu = (RelativeLayout) findViewById(ViewIds8.rl_bottom_coupon_menu);
        bottomCouponMenu.setClickable(true);
        // Checkout opens the cart with purchaseItems only when purchaseMode is 1.
        checkoutText.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return BrandDetailActivity.this.staticKey;
            }

            @Override
            public String getVisitType() {
                return "page_exchange";
            }

            @Override
            public String getModelName() {
                return "cou_account";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (BrandDetailActivity.getPurchaseMode(BrandDetailActivity.this) == 1
                        && BrandDetailActivity.getPurchaseItems(BrandDetailActivity.this) != null) {
                    CartHelper cartHelper = CartHelper.getInstance();
                    BrandDetailActivity activity = BrandDetailActivity.this;
                    cartHelper.openCart(activity, BrandDetailActivity.getPurchaseItems(activity));
                }
            }
        });
        // Closing hides the bottom coupon menu through hideContent.
        closeButton.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return BrandDetailActivity.this.staticKey;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "cou_close";
            }

            @Override
            public String getModelIndex() {
                return "";
            }

            @Override
            public String getModelItemIndex() {
                return "";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                BrandDetailActivity.this.hideContent();
            }
        });
    }

    @Override
    public boolean isOnTop() {
        return super.isOnTop();
    }

    /**
     * 下拉刷新：品牌已失效时重新加载品牌基本信息，否则重新加载第一页商品
     */
    public final void onRefreshRequested() {
        if (promotionEnded) {
            refreshing = true;
            setBrandInfoRefresh(true);
        } else {
            refreshing = true;
            loadPage();
        }
    }

    public final void showShareDialog(ShareDealInfo shareDealInfo, ShareInfo shareInfo, String id) {
        // The share image comes from the first list entry only when it is a SimpleDeal. The dialog
        // needs share info with an outUrl, otherwise a failure toast is shown.
        Object dealObj = null;
        if (dealList != null && dealList.size() > 0) {
            dealObj = dealList.get(0);
        }
        if (dealObj instanceof SimpleDeal) {
            SimpleDeal simpleDeal = dealObj != null
                    ? (SimpleDeal) dealObj : null;
            shareDealInfo.imageShare = simpleDeal != null ? simpleDeal.image_url : null;
        }
        if (shareInfo != null) {
            if (CommonUtils2.isEmptyOrNull(shareInfo.outUrl)) {
                ToastUtil2.showToastIfAttached(this, "获取分享信息失败，请稍后再试");
                return;
            }
            // Uses share type 28 and sets the title text to the id from the header callback.
            shareDialog = new ShareDialog2(this, shareDealInfo, shareInfo, 28, shareInfo.shareMethodIds());
            shareDialog.setTitleArgs(brandBean.getSpecial_name(), brandBean.getTitle());
            shareDialog.setTitleText(id);
            shareDialog.show();
        } else {
            ToastUtil2.showToastIfAttached(this, "获取分享信息失败，请稍后再试");
        }
    }

    /**
     * 根据列表头部各栏在屏幕中的位置，决定顶部悬浮头部中各栏的固定状态
     */
    public final void updateHeaderPositionState() {
        // Top edge used for the pin checks: the status bar height, or the title bar's screen Y in
        // multi-window.
        int screenY = statusBarHeight;
        if (titleBar != null && Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            int[] location = new int[2];
            titleBar.getLocationOnScreen(location);
            screenY = location[1];
        }
        if (listHeaderView != null) {
            int targetTop;
            if (listHeaderView.isDiscountVisible()) {
                // With the coupon bar visible, lower bars are checked against the bottom of the
                // stuck coupon bar. For example, stickyOffset 150 and a 40px coupon give 190, so a
                // group bar at 185 shows the sticky category.
                targetTop = (headerPinned ? screenY : stickyOffset) + listHeaderView.getCouponViewHeight();
                int currentCouponHeight = listHeaderView.getCouponViewPosYInScreen();
                // The sticky coupon bar appears once the list coupon bar reaches stickyOffset.
                if (currentCouponHeight <= stickyOffset) {
                    if (currentCouponHeight
                            < screenY - ScreenUtil.dip2px(this, 10.0F)) {
                        groupLabelPinned = false;
                    } else {
                        groupLabelPinned = false;
                    }
                    topHeaderView.showDiscountView();
                } else {
                    groupLabelPinned = false;
                    topHeaderView.hideDiscountView();
                }
                if (listHeaderView.isCategoryVisible()) {
                    if (listHeaderView.getCustomedGroupViewPosYInScreen() <= targetTop) {
                        topHeaderView.showCategoryView();
                    } else {
                        topHeaderView.hideCategoryView();
                    }
                } else {
                    if (listHeaderView.getSortViewPosYInScreen() <= targetTop) {
                        topHeaderView.showSortView();
                    } else {
                        topHeaderView.hideSortView();
                    }
                }
            } else {
                // Without a coupon bar, the group or sort bar is checked against stickyOffset
                // directly.
                targetTop = stickyOffset;
                int currentCouponHeight;
                if (listHeaderView.isCategoryVisible()) {
                    currentCouponHeight = listHeaderView.getCustomedGroupViewPosYInScreen();
                } else {
                    currentCouponHeight = listHeaderView.getSortViewPosYInScreen();
                }
                if (currentCouponHeight < stickyOffset) {
                    if (currentCouponHeight
                            < screenY - ScreenUtil.dip2px(this, 10.0F)) {
                        groupLabelPinned = false;
                    } else {
                        groupLabelPinned = false;
                    }
                } else {
                    groupLabelPinned = false;
                    topHeaderView.hideDiscountView();
                }
            }
            int tmpHeight;
            // groupLabelPinned turns true only once the bar is more than 10dp above the top edge.
            // For example, screenY 24 with 10dp = 30px needs a bar Y below -6.
            if (listHeaderView.isCategoryVisible()) {
                tmpHeight = listHeaderView.getCustomedGroupViewPosYInScreen();
                if (tmpHeight <= targetTop) {
                    topHeaderView.showCategoryView();
                    if (tmpHeight
                            < screenY - ScreenUtil.dip2px(this, 10.0F)) {
                        groupLabelPinned = true;
                    } else {
                        groupLabelPinned = false;
                    }
                } else {
                    topHeaderView.hideCategoryView();
                }
            } else {
                tmpHeight = listHeaderView.getSortViewPosYInScreen();
                if (tmpHeight <= targetTop) {
                    topHeaderView.showSortView();
                    if (tmpHeight
                            < screenY - ScreenUtil.dip2px(this, 10.0F)) {
                        groupLabelPinned = true;
                    } else {
                        groupLabelPinned = false;
                    }
                } else {
                    topHeaderView.hideSortView();
                }
            }
        }
    }

    @Override
    public void showBrandInfo(BrandInfo info) {
        if (info != null && info.getObjects() != null) {
            brandBean = (BrandInfo.BrandBean) info.getObjects().get(0);
            beginTime = ((BrandInfo.BrandBean) info.getObjects().get(0)).getBegin_time();
            staticKey = brandBean.getStatic_key();
            if (brandPresenter != null) {
                brandPresenter.setPendingUrl(beginTime);
            }
            if (statHelper != null) {
                statHelper.setItemStaticKey(staticKey);
            }
            BrandBaseListGridView gridView = this.floatToolsController;
            if (gridView != null) {
                gridView.setmBrandId(brandBean.getId() + "");
                this.floatToolsController.setStatic_key(brandBean.getStatic_key());
            }
        }
        if (!TextUtils.isEmpty(brandBean.getBegin_time())) {
            if (DateUtil.isUpcoming(brandBean.getBegin_time())) {
                brandPresenter.showShare(14);
            } else {
                brandPresenter.showShare(25);
            }
        }
        brandPresenter.showShare(28);
    }

    public final void loadPage() {
        // Group mode reloads the first group by url name (empty if no labels yet). Otherwise page
        // 1 is requested again as viewKey 5 with the current filters.
        if (hasGroupInfo) {
            String urlName = groupLabels.size() > 0 ? groupLabels.get(0).urlName : "";
            brandPresenter.loadGroup(6, urlName, false, true);
        } else {
            scrollToTopPending = false;
            pageNumber = 1;
            RequestParams4 params = new RequestParams4();
            params.putString("brand_id", brandId);
            params.putString("image_type", CommonUtils2.getConstantTag());
            params.putString("top_deal", dealIds);
            params.putLong("begin_time", DateUtil.formatDate(beginTime));
            params.putString("order", sortKey);
            params.putInt("in_stock", inStockFlag);
            params.putString("bg_tag_id", bgTagIds);
            params.putString("sku_size", sizeIds);
            params.putInt("per_page", 20);
            params.putInt("page", pageNumber);
            brandPresenter.loadDealPage(params, 5, true, false);
        }
    }

    public final void initScrollListeners() {
        scrollListener.setRecyclerView(dealRecyclerView);
        scrollListener.setLoadMoreEnabled(true);
        dealRecyclerView.addOnScrollListener(scrollListener);
        // With no item animator, rows replaced by notify calls swap without animation.
        dealRecyclerView.setItemAnimator(null);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The title bar collection button toggles the collect state held by the list header.
        collectionButton.setOnClickListener(new TrackedClickListener() {
            @Override
            public String getStaticKey() {
                return BrandDetailActivity.this.staticKey;
            }

            @Override
            public String getVisitType() {
                return "page_clicks";
            }

            @Override
            public String getModelName() {
                return "favorite";
            }

            @Override
            public String getModelIndex() {
                return "1";
            }

            @Override
            public String getModelItemIndex() {
                return "3";
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (BrandDetailActivity.getListHeaderView(BrandDetailActivity.this) != null) {
                    BrandDetailActivity.getListHeaderView(BrandDetailActivity.this).toggleCollect();
                }
            }
        });
    }

    public final void scrollToPosition2(int adapterPos) {
        // The target row is placed just below the sticky header. For example, headerHeight 120
        // gives an offset of 119 when unpinned, or 120 - 48 - 1 = 71 when still pinned with a 48px
        // title bar.
        if (headerPinned) {
            collapseTitleBarNow();
        }
        int positionOffset = headerHeight
                - (headerPinned ? multiWindowHeight : 0) - 1;
        LinearLayoutManager manager = gridLayoutManager;
        if (manager != null) {
            manager.scrollToPositionWithOffset(adapterPos, positionOffset);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a result from request 176 or 1, collect state, coupons, cart state and share info
        // are loaded again.
        if (resultCode == RESULT_OK && (requestCode == 176 || requestCode == 1)) {
            if (listHeaderView != null) {
                listHeaderView.queryCollectState();
                listHeaderView.reloadCoupon();
            }
            if (statHelper != null) {
                statHelper.updateContainer();
            }
            if (brandBean != null && !TextUtils.isEmpty(brandBean.getBegin_time())) {
                if (DateUtil.isUpcoming(brandBean.getBegin_time())) {
                    brandPresenter.showShare(14);
                } else {
                    brandPresenter.showShare(25);
                }
            }
            brandPresenter.showShare(28);
        }
    }

    @Override
    public void onAgainRefresh(int refreshFlag) {
        setBrandInfoRefresh(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (listHeaderView != null) {
            listHeaderView.collapseCategory();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the page and collapses the category. Share opens the brand share dialog.
        int id = v.getId();
        if (id == ViewIds8.img_back) {
            finish();
            if (listHeaderView != null) {
                listHeaderView.collapseCategory();
            }
        } else if (id == ViewIds8.img_share) {
            shareBrand();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for RecommendTagEvent and is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        rootLayout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(LayoutRes6.activity_brand_detail_v2, null);
        setContentView(rootLayout);
        Intent intent = getIntent();
        // A Uri is read first, and the brand_id extra is used only without one. If brandId is then
        // non-empty and the extra exists, the extra replaces it. A source extra replaces the Uri
        // source.
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                parseIntentUri(data);
            } else if (intent.hasExtra("brand_id")) {
                brandId = intent.getStringExtra("brand_id");
            }
            if (!TextUtils.isEmpty(brandId)) {
                if (intent.hasExtra("brand_id")) {
                    brandId = intent.getStringExtra("brand_id");
                }
            }
            if (intent.hasExtra("source")) {
                source = intent.getStringExtra("source");
            }
        }
        // The presenter is built with the final brandId, so the intent must be read before this
        // point.
        brandPresenter = new BrandDetailPresenter(this, brandId);
        brandPresenter.setRefreshing(pvEnabled);
        brandPresenter.setTopDeal(dealIds);
        statusBarHeight = readStatusBarHeight();
        initGroupHeader();
        initViews();
        initFloatTools();
        initShareReceiver();
        // Starts loading with brand info only. Later callbacks fill the header, deals and
        // countdown.
        setBrandInfoRefresh(false);
        setEnablePV(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before clearing the queue, so a message already being handled drops itself.
        isActive = false;
        messageHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (brandPresenter != null) {
            brandPresenter.detachView();
        }
        if (shareReceiver != null) {
            shareReceiver.unregister(this);
        }
        if (listHeaderView != null) {
            listHeaderView.destroyBanPin();
        }
        listHeaderView = null;
        topHeaderView = null;
        // Needs titleBar from initViews.
        titleBar.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (statHelper != null) {
            statHelper.dismissAll();
        }
    }

    @Subscribe
    public void onRecommendTagsEventReceived(RecommendTagEvent event) {
        scrollToTopPending = false;
        filterDeals(sortKey, inStockFlag, event.tag_id, "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the red dot when the stored message count is above 0.
        boolean hasMessage = PreferenceUtil.getInt("current_message_count") > 0;
        if (hasMessage && redPointView != null) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.GONE);
        }
        brandPresenter.loadSessionItems(brandId);
        if (hasGroupInfo) {
            // In group mode the shared GroupLabelCache is filled with this page's labels again.
            GroupLabelCache.setLabels(groupLabels);
        }
    }

    public final void collapseTitleBarNow() {
        // Acts only when pinned and scrolledLayout is scrolled by exactly the title bar height. It
        // then sets the scroll to the negative title bar height at once and clears headerPinned.
        if (headerPinned) {
            int[] location = {0, 0};
            scrolledLayout.getLocationOnScreen(location);
            int currentY = scrolledLayout.getScrollY() - titleBar.getMeasuredHeight();
            if (currentY == 0) {
                scrolledLayout
                        .setScrollToY(-titleBar.getMeasuredHeight());
                headerPinned = false;
            }
        }
    }

    public final void collapseTitleBarAnimated() {
        // Animated version of collapseTitleBarNow over 300ms, with the same exact-scroll
        // condition.
        if (headerPinned) {
            if (scrolledLayout != null) {
                int[] location = {0, 0};
                scrolledLayout.getLocationOnScreen(location);
                int currentY = scrolledLayout.getScrollY() - titleBar.getMeasuredHeight();
                if (currentY == 0) {
                    scrolledLayout.smoothScrollToY(
                            -titleBar.getMeasuredHeight(), 300);
                    headerPinned = false;
                }
            }
        }
    }

    @Override
    public void showItems(List<Object> items, int beginIndex, int count) {
        if (beginIndex < 0) {
            return;
        }
        if (items != null) {
            for (int i = 0; i < count; i++) {
                int position = beginIndex + i;
                if (position >= dealList.size()) {
                    break;
                }
                Collections.replaceAll(dealList, dealList.get(position), items.get(i));
            }
            if (count >= dealList.size()) {
                count = dealList.size();
            }
            if (dealAdapter != null) {
                dealAdapter.refreshSimpleDeals(dealList);
                // Adapter positions are shifted by the header count.
                dealAdapter.notifyItemRangeChanged(beginIndex + dealAdapter.getHeaderCount(), count);
            }
        }
    }

    public final void expandTitleBarAnimated() {
        // Pins only from scroll 0. It scrolls scrolledLayout by the title bar height over 300ms
        // and sets headerPinned.
        if (!headerPinned) {
            int[] location = {0, 0};
            scrolledLayout.getLocationOnScreen(location);
            int currentY = scrolledLayout.getScrollY();
            if (currentY == 0) {
                if (scrolledLayout != null) {
                    scrolledLayout.smoothScrollToY(titleBar.getMeasuredHeight(), 300);
                }
                headerPinned = true;
            }
        }
    }

    public final void uploadShareResult() {
        // Reports a successful share for brandId. A reply with code 0 and data.award shows the
        // awarded score in a toast.
        HttpRequester requester = new HttpRequester();
        Map<String, Object> params = new HashMap<>();
        params.put("brandId", brandId);
        requester.setParams(params);
        String url = NetworkUtils.getNetwork().BRAND_DETAIL_SHARE_UPLOAD + "?brandId=" + brandId;
        NetworkWorker.getInstance()
                .post(url,
                        new NetworkWorker.ICallback() {
                            @Override
                            public void onResponse(int responseStatus,
                                                   String responseMessage) {
                                LogHelper.log("BrandDetailActivity",
                                        "sendShareResultToServer got status:"
                                                + responseStatus
                                                + ", and result is:"
                                                + responseMessage);
                                LogUtil.d("BrandDetailActivity",
                                        "sendShareResultToServer got status:"
                                                + responseStatus
                                                + ", and result is:"
                                                + responseMessage);
                                JsonObjectWrapper resultData = new JsonObjectWrapper(responseMessage);
                                if (resultData.optInt("code") == 0) {
                                    JsonObjectWrapper data = resultData.optJSONObject("data");
                                    if (data == null) {
                                        return;
                                    }
                                    if (data.optBoolean("award")) {
                                        int newScore = data.optInt("score");
                                        String text = "成功获取 " + newScore + " 积分";
                                        CommonUtils2.showToast(BrandDetailActivity.this, text);
                                    }
                                }
                            }
                        }, new Object[]{requester});
    }

    @Override
    public void setOnTop(boolean isOnTop) {
        super.setOnTop(isOnTop);
    }

    @Override
    public void shareSuccess() {
        uploadShareResult();
    }

    @Override
    public void showLoadingView() {
        if (warnView != null) {
            warnView.setLoadProgressStatus();
        }
        boolean emptyState = isEmptyState;
    }

    public void updateMoneySymbol(ShareInfo bottomInfo) {
        // INVISIBLE keeps the symbol's space in the layout.
        if (Tao800Application.isUserLoggedIn() && bottomInfo != null && bottomInfo.isInviteEnabled()) {
            moneySymbolView.setVisibility(View.VISIBLE);
        } else {
            moneySymbolView.setVisibility(View.INVISIBLE);
        }
    }

    public final void shareBrand() {
        // The share image comes from the first SimpleDeal in the list. The dialog uses type 14
        // before the brand starts and 25 after.
        ShareDealInfo shareDealInfo = new ShareDealInfo();
        if (brandBean != null) {
            shareDealInfo.id = brandBean.getId() + "";
            shareDealInfo.title = brandBean.getSpecial_name();
            shareDealInfo.shortTitle = brandBean.getSpecial_name();
            shareDealInfo.brand_product_type = brandBean.getDiscount();
            shareDealInfo.price = brandBean.getLow_price();
            shareDealInfo.isBaoYou = false;
        }
        Object dealObj = null;
        if (dealList != null && dealList.size() > 0) {
            for (int i = 0; i < dealList.size(); i++) {
                if (dealList.get(i) instanceof SimpleDeal) {
                    dealObj = dealList.get(i);
                    break;
                }
            }
        }
        if (dealObj instanceof SimpleDeal) {
            SimpleDeal simpleDeal = dealObj != null
                    ? (SimpleDeal) dealObj : null;
            shareDealInfo.imageShare = simpleDeal != null ? simpleDeal.image_url : null;
        }
        if (shareInfo != null) {
            if (CommonUtils2.isEmptyOrNull(shareInfo.outUrl)) {
                ToastUtil2.showToastIfAttached(this, "获取分享信息失败，请稍后再试");
                return;
            }

            if (DateUtil.isUpcoming(brandBean.getBegin_time())) {
                shareDialog = new ShareDialog2(this, shareDealInfo, shareInfo,
                        14, shareInfo.shareMethodIds());
            } else {
                shareDialog = new ShareDialog2(this, shareDealInfo, shareInfo,
                        25, shareInfo.shareMethodIds());
            }
            shareDialog.setTitleArgs(brandBean.getSpecial_name(), brandBean.getTitle());
            shareDialog.show();
        } else {
            ToastUtil2.showToastIfAttached(this, "获取分享信息失败，请稍后再试");
        }
    }

    public void updateCountdownView() {
        // Runs on each 38 tick. Status 15 shows the countdown once the start has passed and hides
        // it before then, status 3 leaves the view alone, and any other status shows it with the
        // countdown text split on commas.
        DateUtil.Countdown remindTime = DateUtil.getCountdown(promoBeginTime, promoEndTime);
        int remindTimePartial = remindTime.getStatus();
        if (messageHandler.hasMessages(35)) {
            messageHandler.removeMessages(35);
        }
        switch (remindTimePartial) {
            case 15:
                if (!DateUtil.isUpcoming(promoBeginTime)) {
                    if (remindTime == null) {
                        return;
                    }
                    if (timeCountView == null) {
                        return;
                    }
                    if (timeCountView.getVisibility() == View.GONE) {
                        LogUtil.d("hzm", "make visible");
                        timeCountView.setVisibility(View.VISIBLE);
                    }
                    timeCountView.setTime(remindTime.getText().split(","));
                } else {
                    if (timeCountView == null) {
                        return;
                    }
                    timeCountView.setVisibility(View.GONE);
                }
                break;
            case 3:
                break;
            default:
                if (remindTime == null) {
                    return;
                }
                if (timeCountView == null) {
                    return;
                }
                if (timeCountView.getVisibility() == View.GONE) {
                    LogUtil.d("hzm", "make visible");
                    timeCountView.setVisibility(View.VISIBLE);
                }
                timeCountView.setTime(remindTime.getText().split(","));
        }
    }

    public void onBackToTopRequested() {
        // Reverses showEmptyView: it clears both flags, shows the sticky header and switches the
        // adapter with dispatchPosition(1).
        promotionEnded = false;
        isEmptyState = false;
        if (headerTopView != null) {
            headerTopView.setVisibility(View.VISIBLE);
        }
        if (dealAdapter != null) {
            dealAdapter.dispatchPosition(1);
        }
    }

    /**
     * 分组模式下，根据可见的分组标题更新当前选中的分组，并返回首个可见项所在分组的序号
     */
    public final int computeGroupIndex(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!hasGroupInfo) {
            return 1;
        }
        // Threshold line for a group title: status bar (or title bar Y in multi-window) plus the
        // header height, plus the title bar height while unpinned.
        int tmpTitleHeight = headerPinned ? headerHeight : headerHeight + multiWindowHeight;
        int sortPos = statusBarHeight + tmpTitleHeight;
        if (titleBar != null && Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            int[] location = new int[2];
            titleBar.getLocationOnScreen(location);
            tmpTitleHeight = headerPinned ? headerHeight : headerHeight + multiWindowHeight;
            sortPos = location[1] + tmpTitleHeight;
        }
        // Looks only at the first visible group title. If it has reached the threshold its group
        // is selected, otherwise the one before it is, and that group is loaded.
        for (int i = 0; i < visibleItemCount; i++) {
            int adapterPos = firstVisibleItem + i;
            if (adapterPos >= totalItemCount) {
                break;
            }
            // 259: 分组标题的 item 类型
            if (dealAdapter.getItemViewType(adapterPos) == 259) {
                View tmpView = gridLayoutManager.findViewByPosition(adapterPos);
                int[] tmpLocation = {0, 0};
                if (tmpView != null) {
                    tmpView.getLocationOnScreen(tmpLocation);
                }
                // Fills the shared cache from this page's labels when it is empty.
                if (GroupLabelCache.labels.size() == 0 && groupLabels.size() > 0) {
                    GroupLabelCache.setLabels(groupLabels);
                }
                for (GroupLabelBean groupLabel : groupLabels) {
                    if (adapterPos == groupLabel.posInItems) {
                        if (tmpLocation[1] <= sortPos) {
                            BrandHeaderCategoryModel.getInstance(
                                    brandId)
                                    .setCurrentIndex(groupLabel.posInGroups);
                        } else {
                            BrandHeaderCategoryModel.getInstance(
                                    brandId)
                                    .setCurrentIndex(groupLabel.posInGroups
                                            == 0 ? 0 : groupLabel.posInGroups - 1);
                        }
                        if (brandPresenter != null) {
                            brandPresenter
                                    .loadGroup(6, groupLabel.urlName, true, false);
                        }
                        break;
                    }
                }
                break;
            }
        }

        // Returns posInGroups + 1 of the last label at or before firstVisibleItem, or 1 if none.
        // For example, labels at items 0, 7 and 15 with first item 9 return 2.
        int groupIndex = 1;
        for (GroupLabelBean groupLabel : groupLabels) {
            if (firstVisibleItem >= groupLabel.posInItems) {
                groupIndex = groupLabel.posInGroups + 1;
            }
        }
        return groupIndex;
    }

    @Override
    public void hideContent() {
        if (bottomCouponMenu != null) {
            bottomCouponMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 收藏图标更新
     *
     * @param mIsCollection 是否收藏
     */
    public final void updateCollectionIcon(boolean mIsCollection) {
        // Swaps the title bar collection icon between its collected and uncollected drawables.
        if (mIsCollection) {
            collectionButton.setImageDrawable(getResources().getDrawable(DrawableIds4.collected_icon_v2));
        } else {
            collectionButton.setImageDrawable(getResources().getDrawable(DrawableIds4.uncollect_icon_v2));
        }
    }

    @Override
    public void showHeader(BrandHeaderBean headerBean) {
        topHeaderView.setData(headerBean);
        topHeaderView.setFrom(source);
        topHeaderView.hideAllViews();
        listHeaderView.setData(headerBean);
        listHeaderView.setFrom(source);
        if (headerBean.getBrandInfo() != null) {
            promoBeginTime = ((BrandInfo.BrandBean) headerBean.getBrandInfo().getObjects().get(0)).getBegin_time();
            promoEndTime = ((BrandInfo.BrandBean) headerBean.getBrandInfo().getObjects().get(0)).getEnd_time();
        }
        if (headerBean.getBrandGroupInfos() != null && headerBean.getBrandGroupInfos().size() > 0) {
            hasGroupInfo = true;
            headerHeight = 0;
            if (listHeaderView.isDiscountVisible()) {
                headerHeight += listHeaderView.getCouponViewHeight();
            }
            if (listHeaderView.getCustomedGroupViewHeight() == 0) {
                headerHeight += ScreenUtil.dip2px(this, 42.0F);
            } else {
                headerHeight += listHeaderView.getCustomedGroupViewHeight();
            }
        } else {
            headerHeight = 0;
            if (listHeaderView.isDiscountVisible()) {
                headerHeight += listHeaderView.getCouponViewHeight();
            }
            if (listHeaderView.getBrandSortViewHeight() == 0) {
                headerHeight += ScreenUtil.dip2px(this, 42.0F);
            } else {
                headerHeight += listHeaderView.getBrandSortViewHeight();
            }
            hasGroupInfo = false;
        }
        dealAdapter.notifyDataSetChanged();
    }

    @Override
    public int getViewKey() {
        return 6;
    }

    @Override
    public void shareFailed() {}

    /**
     * Plain Handler subclass. The field instance supplies handleMessage.
     */
    public static class MessageHandler extends Handler {}
}
