/*
 * Shows search results for one keyword in a pull-to-refresh recycler list, with a sort bar, a
 * brand or new-user-packet banner in the list header, filter callbacks, and a fallback guess list
 * when a first search comes back empty. A request starts in doRequestHomeTabThings, which hands a
 * built URL to the base class's immediateLoadData; results return through handlerData, and
 * failures return through one of the four load callbacks. Those five callbacks clear the shared
 * isLastRequestLoading flag on every path. While the flag is set, new requests are retried through
 * a Handler every 500 ms. Sort and filter choices live in fields (current_sort_id, strOrder, price
 * bounds, mPlatformId, backAttriData) that onFilterBack turns into a fresh request. onCreateView
 * must build the views and adapter before onActivityCreated triggers the first load through
 * changeHomeTab.
 */
package com.fenlezo.tao800.search.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.search.components.SearchBrandContainer;
import com.fenlezo.tao800.search.components.SearchBrandHeaderItem;
import com.fenlezo.tao800.search.components.SearchGuessHeadView2;
import com.fenlezo.tao800.search.components.SearchRedPacketsView;
import com.fenlezo.tao800.search.models.FilterModel;
import com.fenlezo.tao800.search.models.HongBaoModel;
import com.fenlezo.tao800.search.models.SearchBrandModel;
import com.fenlezo.tao800.search.models.SearchCombineModel;
import com.fenlezo.tao800.search.models.SearchCouponModel;
import com.fenlezo.tao800.search.models.SearchRedPackets;
import com.fenlezo.tao800.search.widget.attribute.BackAttriData;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.models.LabelDeal;
import com.fenlezo.zhe800.common.models.SearchData;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimationEndListener;
import unnamed.Controllable;
import unnamed.DealRecyclerAdapter;
import unnamed.SwitchConfig;
import unnamed.TabChangeListener;
import unnamed.TrackingStatistics;
import unnamed.StringUtil;
import unnamed.NetworkUtils;
import unnamed.SearchResultFragmentListener;
import unnamed.OverridableSpanSizeLookup;
import unnamed.PreferenceUtil;
import unnamed.ModelParser;
import unnamed.RedPacketDialog2;
import unnamed.StatisticContext;
import unnamed.ListUtil;
import unnamed.SwitchModeEvent;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.PosTypeUtil;
import unnamed.ScrollListener;
import unnamed.LoadingDialog4;
import unnamed.ConfigKeys;
import unnamed.RequestParams4;
import unnamed.SearchListUtil;

/**
 * Implements OnAgainRefreshListener so the retry action of baseLayout's error page re-runs a full,
 * data-clearing request through onAgainRefresh.
 */
public class SearchResultFragment extends BaseRecyclerViewFragment implements BaseLayout.OnAgainRefreshListener {

    public static final String TAG = "SearchResult";
    /**
     * Whether the drop-down sort layer (sortV2SortLayout) is open; setSortLayoutVisible writes it
     * last, and most click paths close the layer first when it is true.
     */
    public boolean isSortLayoutVisible;
    public Animation animationSortShow;
    public Animation animationSortGone;
    /**
     * Set to true when a show or hide animation starts on the sort layer; the end listeners built
     * in initAnimation set it back to false.
     */
    public boolean isShowHideAnimRunning;
    public boolean isChooseVisible;
    public boolean isChooseDateChanged;
    public boolean isClickedTianMao;
    //按价格排序 默认升序
    public boolean isByPriceUp = false;
    /**
     * Sort ids used in this class: 0 default, 1 and 2 the two price directions, 3 from the
     * latest-time layout, 4 from the sales layout. SearchListUtil.getSortKey maps the id to
     * strOrder in onFilterBack.
     */
    public int current_sort_id = 0;
    /**
     * Previous sort id; refreshSortLayoutItem(true) reads it to uncheck the row of the sort being
     * left.
     */
    public int last_sort_id = 0;
    public Activity mContext;
    /**
     * Set to 1 once initDatePinPai or initNewUSerPackets has built the header banner, so later
     * handlerData calls skip rebuilding it; storeKey sets it back to 0.
     */
    public int isLoadPinPai = 0;
    public boolean isSearchV3Loaded = false;
    //displayeddialog
    public boolean isRedBagShowed = false;
    /**
     * Count of brand items drawn by initDatePinPai: every item when there are at most 4 or the
     * list was expanded, otherwise 2.
     */
    public int PINPAI_NUM = 0;
    /**
     * Set when the guess header is shown for an empty search; handlerData clears it so the next
     * empty search shows the header again.
     */
    public boolean isAddedHead = false;
    /**
     * True after PinpaiIsNull ran, false after PinpaiIsVisible. It decides whether
     * resetRecycleViewPosition jumps to the top or to just below the banner, and whether the
     * floating sort view may show.
     */
    public boolean isPinpaiIsNull = false;
    public boolean isPinpaiMoreShowed = false;
    /**
     * True from resetData until the first non-empty result. An empty result while it is true
     * switches to the guess list; an empty result after that shows the empty footer.
     */
    public boolean isFirstIn = true;
    /**
     * While true, the next handlerData call sets isShowSortLayer back to true and then clears this
     * flag, so the sort layer is restored once per resetData.
     */
    public boolean isResetSortLayer = true;
    public boolean isShowSortLayer = true;
    /**
     * Set in handlerData when a default deal has deal type 6; the 1-based position of that deal is
     * stored under ConfigKeys.KUJIA_POSITION and later limits where updateListDeals inserts label
     * rows.
     */
    public boolean isKuJia = false;
    public boolean isNoNet = false;
    /**
     * True while the guess list is on screen; handlerData then returns early and ignores normal
     * results.
     */
    public boolean isGuessDeals = false;
    /**
     * Set by storeKey, resetTabThings(true) and onAgainRefresh, cleared by onFilterBack before it
     * requests.
     */
    public boolean needFirstRequest;
    public String mSourceType = "";
    /**
     * Category list taken from recommendDeals in handlerData, replaced on the first load or
     * whenever no category filter is selected.
     */
    public ArrayList<String> mCaterories;

    @BindView(R.id.layer_search_result_main)
    public RelativeLayout layerSearchResultMain;
    public RelativeLayout mSortLayerItem;
    public RelativeLayout mSortLayerItemMain;
    public RelativeLayout mListFl;
    public RelativeLayout mSortLayerItemMainPB;
    public RelativeLayout mSortFloatView;
    public View mMaskView;
    public View mViewBrandBottomLine;
    public TextView mTvMorePinPai;
    public LinearLayout mLayerBrandMain;
    public LinearLayout mLayerPinPaiText;
    public String mKey;
    public String mPushId;
    public RelativeLayout mLayerLoadingView;
    public LoadingView mLoadingView;
    public LoadingDialog4 loadingDialog;
    public Set<SimpleDeal> mSameIDCon = new HashSet<>();
    public Set<SimpleDeal> mNowList = new HashSet<>();
    public Set<SimpleDeal> mSameIDConBrand = new HashSet<>();
    public Set<SimpleDeal> mNowListBrand = new HashSet<>();
    public boolean isLastPage = false;
    /**
     * Current tab index, 1 to 4. Tab 1 is the only one where the banner, the red-packet dialog and
     * the sort drop-down run; the value also picks the footer rule and the empty-result module
     * name.
     */
    public int mCurrentType = 1;
    public BrandHeadView mSearchBrandHeadView;
    public View mFloatDividerView;
    public SearchBrandContainer mSearchBrandContainer;
    public SearchGuessHeadView2 mSearchGuessHeadView;
    public SearchBrandHeaderItem mSearchBrandHeadItem;
    public SortItemView mSearchSortItemView;
    public RelativeLayout mTopView;
    /**
     * The three tab flags say which further tabs exist. getFooterPullUpOrEndState and the pull-up
     * release handler read them to decide whether pulling past the list end switches tab.
     */
    public boolean showJdTab = false;
    public boolean showPddTab = false;
    public boolean showTbTab = true;
    public boolean isFromScheme;
    public boolean isFromJuhe;
    /**
     * True from the start of a list request until handlerData or a load callback answers.
     * doRequestHomeTabThings defers while it is set, and initData drops non-tab-change requests
     * while it is set.
     */
    public boolean isLastRequestLoading = false;
    @BindView(R.id.sort_v2_by_default_layout)
    public RelativeLayout sort_v2_by_default_layout;
    @BindView(R.id.sort_v2_by_latest_layout)
    public RelativeLayout sort_v2_by_latest_layout;
    @BindView(R.id.sort_v2_price_layout)
    public RelativeLayout sort_v2_price_layout;
    @BindView(R.id.sort_v2_tv_choose_layout)
    public RelativeLayout sort_v2_tv_choose_layout;
    @BindView(R.id.sort_v2_tv_default_layout)
    public RelativeLayout sort_v2_tv_default_layout;
    @BindView(R.id.sort_v2_tv_sales_layout)
    public RelativeLayout sort_v2_tv_sales_layout;
    @BindView(R.id.sort_v2_sort_layout)
    public LinearLayout sortV2SortLayout;
    /**
     * These six views are not bound by ButterKnife. The SortItemView constructor assigns them from
     * the in-list copy of the sort bar, so each style change is applied to both the bound bar and
     * this copy.
     */
    public TextView sortV2TvDefaultSearchItem;
    public TextView sortV2TvSalesSearchItem;
    public ImageView sortByPriceToHighInList;
    public ImageView sortByPriceToLowInList;
    public TextView sortByPriceTVInList;
    public TextView sortV2TvChooseSearchItem;
    @BindView(R.id.sort_v2_tv_price_search)
    public TextView sortByPriceTV;
    @BindView(R.id.sort_v2_tv_sales)
    public TextView sortV2TvSales;
    @BindView(R.id.sort_v2_by_default_sort_img)
    public ImageView sortV2ByDefaultSortImg;
    @BindView(R.id.sort_v2_by_default_sort_tv)
    public TextView sortV2ByDefaultSortTv;
    @BindView(R.id.sort_v2_by_latest_sort_img)
    public ImageView sortV2ByLatestSortImg;
    @BindView(R.id.sort_v2_by_latest_sort_tv)
    public TextView sortV2ByLatestSortTv;
    @BindView(R.id.sort_v2_price_to_high_layout)
    public ImageView sortByPriceToHigh;
    @BindView(R.id.sort_v2_price_to_low_layout)
    public ImageView sortByPriceToLow;
    @BindView(R.id.sort_v2_tv_choose)
    public TextView sortV2TvChoose;
    @BindView(R.id.sort_v2_tv_default)
    public TextView sortV2TvDefault;
    /**
     * Label rows parsed from up to three JSON sources in parseFirstScreenData; updateListDeals
     * splices them into the deal list by their location.
     */
    public List<LabelDeal> brandLabelDeals = new ArrayList<>();
    public TextView brandTipTv;
    public ScrollListener mBaseScrollListener;
    public TabChangeListener changeTabListener;
    public String strOrder = "";
    public String mMinPrice = "";
    public String mMaxPrice = "";
    /**
     * Comma list of deal types sent with each request. onFilterBack turns "all" or "normal" into
     * "0,1,2,3,4", and updateTianMao toggles between that list and "1".
     */
    public String mPlatformId = "";
    public boolean mCouponSelected = false;
    /**
     * Coupon filter value from the filter callback, passed to fillFilterParams; -1 until a filter
     * result sets it.
     */
    public int taoCouponStatus = -1;
    /**
     * Raw JSON kept from the combined first-screen model; attributeModels is searched by
     * clickHotSelectFilter to find a hot-select attribute.
     */
    public String priceModels = "";
    public String attributeModels = "";
    /**
     * Read by updateShaiXuan(true): 0 paints the choose label red, 1 paints it unchecked, and any
     * other value leaves it as it is.
     */
    public int shangchengCheckStatus = -1;
    public SearchCombineModel mCombineData;
    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static SearchResultFragmentListener onSearchResultFragmentListener;
    public SearchRedPacketsView searchRedPacketsView;
    public String backSelectCatogty = "";
    /**
     * Deal type chosen in the filter or by the platform toggle; onFilterBack derives mPlatformId
     * from it.
     */
    public String mCurrentDealTypeId = "normal";
    public BackAttriData backAttriData = null;
    /**
     * Copied from the filter callback. When false, updateShaiXuan(false) paints the choose label
     * red; clickHotSelectFilter sets it to false when an attribute is selected.
     */
    public boolean backScreenNormalStatus = true;
    public DealRecyclerAdapter mDealRecyclerAdapter;
    public boolean isAgainRefresh = false;
    /**
     * Mirrors the colour last given to the choose label by updateShaiXuan.
     */
    public boolean isRed = false;
    /**
     * Replaced in initWhileRequestHandler by a Handler that re-runs doRequestHomeTabThings on any
     * message; onDestroy removes pending messages from whichever Handler is current.
     */
    public Handler handler = new Handler();

    /**
     * Packs the arguments into a Bundle. initExtra reads them back with the same keys, so a key
     * renamed here must also be renamed there.
     */
    public static SearchResultFragment newInstance(String key, int type, String pushId, boolean isFromscheme, boolean isFromJuhe2, boolean showTb, boolean showJd, boolean showPdd) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("mKey", key);
        args.putInt("type", type);
        args.putString("mPushId", pushId);
        args.putBoolean("isFromScheme", isFromscheme);
        args.putBoolean("isFromJuhe", isFromJuhe2);
        args.putBoolean("showTbTab", showTb);
        args.putBoolean("showJdTab", showJd);
        args.putBoolean("showPddTab", showPdd);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the fragment back on tab 1, resets the sort bar to its default style and requests with
     * clearing. onActivityCreated calls it to start the first load.
     */
    private void changeHomeTab() {
        mCurrentType = 1;
        SearchListUtil.cachedTipIndex = 1;
        updateModuleName();
        setTopDefaultSelectedStyle();

        // Clearing request: resetTabThings(true) drops price bounds, platform and order before the
        // request is built.
        requestData(true);

        if (mSearchGuessHeadView != null) {
            mSearchGuessHeadView.showJumpButtons(changeTabListener, mCurrentType, showTbTab, showJdTab, showPddTab);
        }
    }

    /**
     * Recomputes the list footer after a list or grid switch. The guess list always gets the end
     * or pull-up footer. On the last page, 0 deals gives a near-full-screen empty footer, 1 to 20
     * deals go through updateFooterForScroll, and more deals get the end footer. Otherwise nothing
     * changes.
     */
    private void changeSwitcherEvent() {
        if (isGuessDeals) {
            setEndViewOrPullUpViewFooter(-1);
        } else {
            if (isLastPage) {
                if (dealCount <= 0) {
                    //empty footer
                    setEndViewOrPullUpViewFooter(ScreenUtil.HEIGHT - ScreenUtil.dip2px(getContext(), 40));
                } else if (dealCount <= 20) {
                    // With 20 deals or fewer the list may not fill the screen, so the footer is
                    // sized through updateFooterForScroll. The pull-up hint is reset only when a
                    // later tab exists.
                    LoadingFooter.State state = getFooterPullUpOrEndState();
                    SearchListUtil.updateFooterForScroll(mDealRecyclerAdapter.getLoadingFooter(), mContext, isKuJia, dealCount, mListFl, mRecyclerView, state);

                    if (state == LoadingFooter.State.PullUp) {
                        SearchListUtil.updatePullUpHint(mRecyclerView, false, 0f, mCurrentType, showTbTab, showJdTab, showPddTab);
                    }
                } else {
                    setEndViewOrPullUpViewFooter(-1);
                }
            }
        }
    }

    /**
     * Empties the adapter and redraws at once so the previous results vanish while the new request
     * runs.
     */
    private void clearOtherTabData() {
        mDealRecyclerAdapter.clearData();
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a sort id: closes the drop-down, synthesises ACTION_CANCEL so a touch in progress on
     * the list ends, records last and current ids, restyles the labels, then lets onFilterBack
     * send the request. Tapping the sort that is already active only closes the layer and returns.
     */
    private void clickSortItem(String defaultTxt, int sortID) {

        if (isSortLayoutVisible) {
            setSortLayoutVisible(false);
        }

        if (current_sort_id == sortID) {
            return;
        }

        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_CANCEL, 0, 0, 0));

        last_sort_id = current_sort_id;
        current_sort_id = sortID;

        // An empty defaultTxt, as sent by the price and sales paths, puts the fixed default label
        // back on both copies of the default tab.
        if (!CommonUtils2.isEmptyOrNull(defaultTxt)) {
            sortV2TvDefault.setText(defaultTxt);
            sortV2TvDefaultSearchItem.setText(defaultTxt);
        } else {
            sortV2TvDefault.setText("精选");
            sortV2TvDefaultSearchItem.setText("精选");
        }
        // Any sort other than 1 or 2 clears both arrow pairs and resets isByPriceUp, so the next
        // price tap starts again from the same direction.
        if (sortID != 2 && sortID != 1) {
            //if not sort by price, make price arrow none
            SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHigh, sortByPriceToLow);
            isByPriceUp = false;
        }

        // The deal type follows the platform toggle, so a sort change keeps the platform filter
        // chosen through updateTianMao.
        if (isClickedTianMao) {
            mCurrentDealTypeId = "1";
        } else {
            mCurrentDealTypeId = "normal";
        }

        // Price sorts (1, 2) and sales (4) uncheck the default label. Any other id marks the
        // default label red and also checks the drop-down row of the new sort through
        // refreshSortLayoutItem(false).
        if (sortID == 1 || sortID == 2) {
            SearchListUtil.setTextColorUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
            SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
            refreshSortLayoutItem(true);
            if (isSortLayoutVisible) {
                setSortLayoutVisible(false);
            } else {
                if (mCurrentType == 1) {
                    SearchListUtil.setPriceDrawableBottomUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
            }
        } else {
            if (sortID == 4) {
                SearchListUtil.setTextColorUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                SearchListUtil.setTextColorRed(sortV2TvSales, sortV2TvSalesSearchItem);
                refreshSortLayoutItem(true);
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                } else {
                    if (mCurrentType == 1) {
                        SearchListUtil.setPriceDrawableBottomUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                    }
                }
            } else {
                SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
                SearchListUtil.setTextColorRed(sortV2TvDefault, sortV2TvDefaultSearchItem);
                refreshSortLayoutItem(true);
                refreshSortLayoutItem(false);
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                }
            }
        }

        onFilterBack();
    }

    /**
     * Chooses how the wait is shown. An empty list or an error-page retry gets the full-page
     * overlay with a random brand tip; a list that already holds items gets a LoadingDialog4 over
     * it, created on first use. isAgainRefresh is cleared only when the overlay is switched on.
     */
    private void doChangeTabLoading() {
        SearchListUtil.setRandomBrandTip(mLayerLoadingView, brandTipTv);
        if ((mDealRecyclerAdapter.getItemCount() == 0 || isAgainRefresh)) {
            if (mLayerLoadingView.getVisibility() != View.VISIBLE) {
                isAgainRefresh = false;
                mLoadingView.setLoading(true);
                mLayerLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog4(mActivity);
            }
            if (!loadingDialog.isShowing()) {
                if (!isAgainRefresh) {
                    showHideTitleBar(true);
                    loadingDialog.show();
                }
            }
        }
    }

    /**
     * Starts a list request, or defers it. While isLastRequestLoading is set, it posts message 0
     * after 500 ms, and that Handler calls this method again, so it polls until the previous
     * request has answered. Otherwise it shows loading, clears the adapter, builds the query from
     * the filter fields and the selected attributes, and starts the load.
     */
    private void doRequestHomeTabThings() {
        LogUtil.i(TAG, "doRequestHomeTabThings ");
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestHomeTabThings ing---");
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            String atrStr = "";
            if (backAttriData != null) {
                atrStr = backAttriData.getStrForParam();
            }
            SearchListUtil.fillFilterParams(params, mKey, strOrder, mMinPrice, mMaxPrice, mPlatformId, backSelectCatogty, atrStr, taoCouponStatus);
            if (needFirstRequest) {
                immediateLoadData(NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST), SearchData.class, "objects", SearchListUtil.createHttpRequester());
            } else {
                immediateLoadData(NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST), SearchData.class, "objects", SearchListUtil.createHttpRequester());
            }
            // Set after the load has been started; only handlerData and the load callbacks clear
            // it again.
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestHomeTabThings isLastRequestLoading true");
        } else {
            // Retry path; onDestroy removes these pending messages.
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Pull-up is offered only when a tab after the current one is enabled. For example,
     * mCurrentType 2 with showJdTab false and showPddTab true gives PullUp, mCurrentType 3 with
     * showPddTab false gives TheEnd, and 4 or any other value always gives TheEnd.
     */
    private LoadingFooter.State getFooterPullUpOrEndState() {
        boolean canPullUp = false;
        if (mCurrentType == 1) {
            canPullUp = showTbTab || showJdTab || showPddTab;
        } else if (mCurrentType == 2) {
            canPullUp = showJdTab || showPddTab;
        } else if (mCurrentType == 3) {
            canPullUp = showPddTab;
        }
        return canPullUp ? LoadingFooter.State.PullUp : LoadingFooter.State.TheEnd;
    }

    /**
     * On tab 1 the banner exists unless PinpaiIsNull ran. On other tabs it counts only when the
     * brand container exists and has been measured taller than 0.
     */
    private boolean hasTopBanner() {
        if (mCurrentType == 1) {
            return !isPinpaiIsNull;
        }
        return mSearchBrandContainer == null || mSearchBrandContainer.getMeasuredHeight() <= 0 ? false : true;
    }

    /**
     * True when at least one tab flag is set; the offsets in resetRecycleViewPosition and
     * scrollSortToTop depend on it.
     */
    final boolean hasTopView() {
        return showTbTab || showJdTab || showPddTab;
    }

    /**
     * The end listeners set the final visibility, so the layer stays visible or invisible after
     * the animation. setSortLayoutVisible starts an animation only from the opposite visibility.
     */
    private void initAnimation() {
        animationSortShow = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_in);
        animationSortShow.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                isShowHideAnimRunning = false;
                sortV2SortLayout.setVisibility(View.VISIBLE);
            }
        });

        animationSortGone = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_out);
        animationSortGone.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                isShowHideAnimRunning = false;
                sortV2SortLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Rebuilds brandLabelDeals from scratch: juhe labels get tag 0, terms tags 1 and hot-select
     * tags 2, added in that order.
     */
    private void initBrandAndTermTags(String lable, String terms, String hotSelectJson) {
        brandLabelDeals.clear();
        int i = 0;
        initLabelDeals(lable, i);
        int i1 = 1;
        initLabelDeals(terms, i1);
        int i2 = 2;
        initLabelDeals(hotSelectJson, i2);
    }

    /**
     * A null keyword does nothing. While a request runs, a tab change (b true) goes ahead and is
     * deferred later by doRequestHomeTabThings, while other requests are dropped. When idle, the
     * loading view is shown before the fields are reset.
     */
    private void initData(boolean b) {
        LogUtil.i(TAG, "initData, tabChanged " + b + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initData, isLoading");
            if (!b) {
                return;
            }
        } else {
            doChangeTabLoading();
        }
        resetTabThings(b);
        doRequestHomeTabThings();
    }

    /**
     * Order matters: the adapter must be on the recycler before the header view and the float
     * tools are attached. The source type falls back to "11" when mSourceType is empty.
     */
    private void initDealAdapter() {
        mDealRecyclerAdapter = new DealRecyclerAdapter(mActivity);
        mRecyclerView.setAdapter(mDealRecyclerAdapter);
        addRecyclerHeadView();
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setAdapter(mDealRecyclerAdapter);
        floatToolsController.setModeByKey("6");
        if (CommonUtils2.isEmptyOrNull(mSourceType)) {
            mDealRecyclerAdapter.setSourceType(String.valueOf(11));
        } else {
            mDealRecyclerAdapter.setSourceType(mSourceType);
        }
        mDealRecyclerAdapter.setKeyword(mKey);
        // Stores whether the saved mode_status is non-zero, but only when the adapter already
        // holds items.
        if (mDealRecyclerAdapter.getItemCount() != 0) {
            SearchListUtil.saveListModeStatus(PreferenceUtil.getInt("mode_status") != 0);
        }
    }

    /**
     * Reads the keys written by newInstance. An empty keyword falls back to the default search
     * keyword saved in preferences.
     */
    private void initExtra() {
        mKey = getArguments().getString("mKey");
        mPushId = getArguments().getString("mPushId");
        isFromScheme = getArguments().getBoolean("isFromScheme");
        isFromJuhe = getArguments().getBoolean("isFromJuhe");
        showTbTab = getArguments().getBoolean("showTbTab");
        showJdTab = getArguments().getBoolean("showJdTab");
        showPddTab = getArguments().getBoolean("showPddTab");
        int index = SearchListUtil.cachedTipIndex;
        if (StringUtil.isEmptyString(mKey)) {
            mKey = PreferenceUtil.getString(ConfigKeys.DEFAULT_SEARCH_KEYWORD);
        }
    }

    /**
     * Builds the banner from the new-user packet JSON. The packets view is added only when its
     * fx_id is non-empty; otherwise the banner is marked empty. Any exception is printed, and the
     * view updates after the failing call are skipped.
     */
    private void initNewUSerPackets() {
        isLoadPinPai = 1;
        String newPacketsJson = mCombineData.getNewUserPacketJson();
        try {
            mSearchBrandContainer.removeAllViews();
            SearchRedPackets newPackets = new SearchRedPackets(newPacketsJson);
            searchRedPacketsView = new SearchRedPacketsView(mActivity, newPackets, mKey);
            if (!"".equals(newPackets.getFx_id()) && searchRedPacketsView != null) {
                PinpaiIsVisible();
                mSearchBrandContainer.addView(searchRedPacketsView);
            } else {
                PinpaiIsNull();
            }
            mSearchSortItemView.setVisibility(View.VISIBLE);
            mSortFloatView.setVisibility(View.INVISIBLE);

            mLayerLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoading(false);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * New-user packets take priority over brand JSON when both are present; with neither, or no
     * combined model, the header is left as it is.
     */
    private void initPinPaiOrPinTuanOrHongBao() {
        if (mCombineData != null && mCombineData.getNewUserPacketJson() != null) {
            //load new users packets
            initNewUSerPackets();
        } else if (mCombineData != null && mCombineData.getBrandJson() != null) {
            //load pinpai
            initDatePinPai(0);
        }
    }

    /**
     * Runs after initExtra in onCreateView, so the switch config overrides the showTbTab value
     * passed in the arguments.
     */
    private void initTabs() {
        showTbTab = SwitchConfig.tbSuperSearchSingleTab;
    }

    /**
     * mRecyclerView is the refreshable view inside the pull-refresh container. A tap on the mask
     * closes an open sort layer, and a double click is ignored.
     */
    private void initView() {
        mLayerLoadingView = (RelativeLayout) baseLayout.findViewById(R.id.loading_view_layer);
        mLoadingView = (LoadingView) baseLayout.findViewById(R.id.loading_view_search);
        brandTipTv = (TextView) baseLayout.findViewById(R.id.tv_brand_tip);

        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();

        mListFl = (RelativeLayout) baseLayout.findViewById(R.id.fl_list);
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        mSortLayerItemMainPB = (RelativeLayout) baseLayout.findViewById(R.id.sort_title_layout_pb);
        mMaskView = baseLayout.findViewById(R.id.view_wrap_sp_search);
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(!isSortLayoutVisible);
                }
            }
        });
        mSortFloatView = (RelativeLayout) baseLayout.findViewById(R.id.search_float_sort_view);

    }

    @SuppressLint("HandlerLeak")
    private void initWhileRequestHandler() {
        // The message content is ignored; every message re-runs doRequestHomeTabThings.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                doRequestHomeTabThings();
            }
        };
    }

    /**
     * Shows the guess list when a first search is empty. It resets state and sets isGuessDeals so
     * normal results are ignored, then fetches the guess URL with the keyword and image type. The
     * deals come from the "objects" list inside one section of the response.
     */
    private void loadGuessDeals() {
        resetData();
        strOrder = "";
        isGuessDeals = true;
        RequestParams4 params = new RequestParams4();
        params.put("q", mKey);
        params.put("image_type", CommonUtils2.getConstantTag());
        final HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils.getNetwork().SEARCH_GUESS_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int code, String rawData) {
                JsonObjectWrapper json = new JsonObjectWrapper(rawData);
                String result = json.optString("/list/search/recommend/v2");
                String tag = json.optString("/search/tags/split/v1");

                List<SimpleDeal> data = (List<SimpleDeal>) ModelParser.parseListForKey(result, SimpleDeal.class, "objects");
                mLoadingView.setLoading(false);
                SearchListUtil.hideViews(mSortLayerItemMain, mLayerLoadingView, mSortFloatView);
                // The guess header is created once and reused; isAddedHead stops it from being
                // added twice per empty search.
                if (!isAddedHead && mActivity != null) {
                    if (mSearchGuessHeadView == null) {
                        mSearchGuessHeadView = new SearchGuessHeadView2(mActivity);
                        mSearchGuessHeadView.setVisibility(View.VISIBLE);
                        mLayerBrandMain.addView(mSearchGuessHeadView);
                        mSearchGuessHeadView.setVisibility(View.VISIBLE);
                    } else {
                        mSearchGuessHeadView.setVisibility(View.VISIBLE);
                    }
                    mSearchGuessHeadView.showJumpButtons(changeTabListener, mCurrentType, showTbTab, showJdTab, showPddTab);
                    isAddedHead = true;
                }
                isShowSortLayer = false;
                mDealRecyclerAdapter.setList(data);

                LoadingFooter.State state = getFooterPullUpOrEndState();

                // When there are guess deals or no later tab, the end or pull-up footer is shown.
                // When the list is empty and a later tab exists, the footer is set to Normal
                // instead.
                if (data != null && !data.isEmpty() || state != LoadingFooter.State.PullUp) {
                    setEndViewOrPullUpViewFooter(-1);
                } else {
                    SearchListUtil.setFooterState(mActivity, mRecyclerView, 20,
                            LoadingFooter.State.Normal, null, -1);
                }
                mDealRecyclerAdapter.notifyDataSetChanged();
            }
        }, requester);
    }

    /**
     * Same screen as loadGuessDeals but without a request. The footer is Normal when a later tab
     * exists and the end footer otherwise.
     */
    private void loadGuessDealsUI() {
        resetData();
        strOrder = "";
        isGuessDeals = true;


        mLoadingView.setLoading(false);
        SearchListUtil.hideViews(mSortLayerItemMain, mLayerLoadingView, mSortFloatView);
        if (!isAddedHead && mActivity != null) {
            if (mSearchGuessHeadView == null) {
                mSearchGuessHeadView = new SearchGuessHeadView2(mActivity);
                mSearchGuessHeadView.setVisibility(View.VISIBLE);
                mLayerBrandMain.addView(mSearchGuessHeadView);
                mSearchGuessHeadView.setVisibility(View.VISIBLE);
            } else {
                mSearchGuessHeadView.setVisibility(View.VISIBLE);
            }
            mSearchGuessHeadView.showJumpButtons(changeTabListener, mCurrentType, showTbTab, showJdTab, showPddTab);
            isAddedHead = true;
        }
        isShowSortLayer = false;
        LoadingFooter.State state = getFooterPullUpOrEndState();
        if (state == LoadingFooter.State.PullUp) {
            SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.Normal, null, -1);
        } else {
            setEndViewOrPullUpViewFooter(-1);
        }
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the current sort and deal type into request fields and requests again without clearing
     * filters. For example, a deal type of "normal" gives mPlatformId "0,1,2,3,4" and "1" gives
     * "1". isFirstIn is set to false, so an empty result shows the empty footer rather than the
     * guess list.
     */
    private void onFilterBack() {
        SearchListUtil.setRandomBrandTip(mLayerLoadingView, brandTipTv);
        if (mCurrentType == 1) {
            mSortLayerItemMainPB.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        int tempSortID = current_sort_id;
        String tempDeal = mCurrentDealTypeId;
        if (mCurrentDealTypeId.equals("all") || mCurrentDealTypeId.equals("normal")) {
            tempDeal = "0,1,2,3,4";
        }
        last_sort_id = tempSortID;
        strOrder = SearchListUtil.getSortKey(tempSortID);
        mPlatformId = tempDeal;
        // Marks that a filter is in force; it is cleared only when both price bounds and the
        // platform list are empty.
        isChooseDateChanged = true;
        if (CommonUtils2.isEmptyOrNull(mMinPrice) && CommonUtils2.isEmptyOrNull(mMaxPrice)
                && CommonUtils2.isEmptyOrNull(mPlatformId)) {
            isChooseDateChanged = false;
        }
        if (isChooseVisible) {
            setChooseLayoutVisible(false, true);
        }

        resetData();
        isFirstIn = false;
        isResetSortLayer = false;
        if (CommonUtils2.isEmptyOrNull(tempDeal)) {
            tempDeal = "99";
        }
        try {
            tempDeal = tempDeal.replaceAll(",", ".");
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateModuleName();
        needFirstRequest = false;
        requestData(false);
    }

    /**
     * Paints the arrows for the chosen direction on both copies, then applies sort id 1 or 2.
     * isByPriceUp is updated last, so onClick's next negation flips the direction.
     */
    private void onSortPriceOrientationClick(boolean sortByAsc) {
        SearchListUtil.setTextColorUnchecked(sortByPriceTVInList, sortByPriceTV);
        if (sortByAsc) {
            SearchListUtil.setPriceArrowsTopChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsTopChecked(sortByPriceToHigh, sortByPriceToLow);
            clickSortItem("", 1);
        } else {
            SearchListUtil.setPriceArrowsBottomChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsBottomChecked(sortByPriceToHigh, sortByPriceToLow);
            clickSortItem("", 2);
        }

        isByPriceUp = sortByAsc;
    }

    /**
     * On a worker thread, parses the combined first-screen JSON into label rows, price gaps,
     * attributes and the line tip. On tab 1 it then loads the list with the prefetched deals.
     * Empty deals JSON posts an empty handlerData call to the UI thread with isItemBreak true, so
     * the search is treated as finished with no results.
     */
    private void parseFirstScreenData(final String data, final RequestParams4 params) {
        Application.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                try {
                    isSearchV3Loaded = true;
                    mCombineData = new SearchCombineModel(data);
                    if (mCombineData != null) {
                        initBrandAndTermTags(mCombineData.getJuheLabelJson(), mCombineData.getTermsTagJson(), mCombineData.getHotSelectJson());
                    }
                    if (mCombineData != null && mCombineData.getPriceGapJson() != null) {
                        priceModels = mCombineData.getPriceGapJson();
                    }

                    if (mCombineData != null && mCombineData.getAttributeTagJson() != null) {
                        attributeModels = mCombineData.getAttributeTagJson();
                    }

                    if (mCombineData != null && mCombineData.getLineTipJson() != null) {
                        mDealRecyclerAdapter.setLineTip(mCombineData.getLineTipJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mCurrentType == 1) {
                    String url = NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST);
                    if (!StringUtil.isEmptyString(mCombineData.getDealsJson())) {
                        loadDataWithPrefetch(url, SearchData.class, "objects", mCombineData.getDealsJson());
                    } else {
                        //if search v3 is empty,search is  nodata
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handlerData(new ArrayList(), new ArrayList(), new ArrayList(), true);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Used for logged-in users: the dialog appears only for HTTP 200, a response that passes the
     * keyword check, a parsed coupon with code 0, a live activity and a dialog not yet shown.
     */
    private void queryCouponInfo(final HongBaoModel model) {
        int id = model.getId();
        RequestParams4 params = new RequestParams4();
        params.putInt("redbag_id", id);
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.toQueryString(), NetworkUtils.getNetwork().SEARCH_QUERY_REDBAG_URL), (code, rawData) -> {
            if (code == 200) {
                if (!SearchListUtil.isInvalidKeyword(rawData)) {
                    try {
                        SearchCouponModel couponModel = SearchCouponModel.parse(rawData);
                        if (couponModel != null && couponModel.getCode() == 0) {
                            if (mContext != null && !mContext.isFinishing()) {
                                if (!isRedBagShowed) {
                                    isRedBagShowed = true;
                                    new RedPacketDialog2(mContext, model,
                                            couponModel,
                                            mKey).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Object[]{});
    }

    /**
     * true unchecks the row of last_sort_id; false checks the row of current_sort_id, and does
     * nothing when the current sort is 4. Only ids 0 and 3 have rows. For example, going from 3 to
     * 0 unchecks the latest row and then checks the default row.
     */
    private void refreshSortLayoutItem(boolean isSelectedChecked) {
        if (!isSelectedChecked && current_sort_id == 4) {
            return;
        }
        boolean isChecked = false;
        int sort_id = current_sort_id;

        if (isSelectedChecked) {
            isChecked = false;
            sort_id = last_sort_id;
        } else {
            isChecked = true;
            sort_id = current_sort_id;
        }

        switch (sort_id) {
            case 0:
                SearchListUtil.setFilterTextColor(sortV2ByDefaultSortTv, isChecked);
                SearchListUtil.setImageVisible(sortV2ByDefaultSortImg, isChecked);
                break;
            case 3:
                SearchListUtil.setFilterTextColor(sortV2ByLatestSortTv, isChecked);
                SearchListUtil.setImageVisible(sortV2ByLatestSortImg, isChecked);
                break;
            default:
                break;
        }
    }

    private void registListener() {

        // The activity drives the fragment through this object: start redraws the list, stop calls
        // onDestroy directly, and isRunning returns false when it just closed the sort layer and
        // true otherwise.
        SearchResultActivity.setOnSearchResultActivityListener(new Controllable() {

            @Override
            public void start() {
                mDealRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void stop() {
                onDestroy();
            }

            @Override
            public boolean isRunning() {
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                    return false;
                }
                return true;
            }
        });


        //validate net and load data when load error occur;
        baseLayout.setOnLoadErrorListener(this);


        mRecyclerView.setOnMoveTouchListener(new MoveTouchListener());
        mPullRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onPullDown() {
                hasTopView();
            }

            @Override
            public void onPullUp(float distance) {
                // The hint follows the pull distance only while the footer is on screen.
                if (SearchListUtil.isFooterShowing(mRecyclerView)) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, false, distance, mCurrentType, showTbTab, showJdTab, showPddTab);
                }
            }

            @Override
            public void onPullUpRelease(float distance) {
                if (SearchListUtil.isFooterShowing(mRecyclerView)) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, true, distance, mCurrentType, showTbTab, showJdTab, showPddTab);
                    // A release past 0.9 moves to the next enabled tab: 2 when on tab 1 with
                    // showTbTab, else 3 from tab 1 or 2 with showJdTab, else 4 from tabs 1 to 3
                    // with showPddTab.
                    if (distance > 0.9) {
                        if (mCurrentType == 1 && showTbTab) {
                            changeTabListener.changeTab(2);
                        } else if (((mCurrentType == 1 || mCurrentType == 2) && showJdTab)) {
                            changeTabListener.changeTab(3);
                        } else if (((mCurrentType == 1 || mCurrentType == 2 || mCurrentType == 3) && showPddTab)) {
                            changeTabListener.changeTab(4);
                        }
                    }
                }
            }
        });

        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                showTopView();
            }
        });
    }

    private void requestData(boolean clearData) {
        initData(clearData);
    }

    /**
     * Without a banner, or on the first load, the list jumps to the top. Otherwise it goes to
     * position 1, just after the header, offset by 40 dp, plus 40 dp + 1 px more when tabs exist;
     * at density 3 that is 120 px, or 241 px with tabs. Nothing happens while the header still has
     * height 0.
     */
    private void resetRecycleViewPosition() {
        if (isPinpaiIsNull || isFirstIn || mSearchBrandHeadView == null) {
            mRecyclerView.scrollToPosition(0);
        } else {
            if (mSearchBrandHeadView.getHeight() > 0) {
                int dip1 = ScreenUtil.dip2px(mActivity, 40);
                int dip2 = ScreenUtil.dip2px(mActivity, 40) + 1;
                int dip = dip1 + (hasTopView() ? dip2 : 0);
                int pos = dip;
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, pos);
            }
        }
    }

    /**
     * With clearData it drops price, platform, order and coupon choices, resets state and scrolls
     * to the top. The guess header is hidden either way, and the in-list sort row only when
     * clearing.
     */
    private void resetTabThings(boolean clearData) {
        if (clearData) {
            mMinPrice = "";
            mMaxPrice = "";
            mPlatformId = "";
            strOrder = "";
            mCouponSelected = false;
            resetData();
            needFirstRequest = true;
            mRecyclerView.scrollToPosition(0);
        }
        if (mSearchGuessHeadView != null) {
            mSearchGuessHeadView.setVisibility(View.GONE);
        }
        if (mSortLayerItemMain != null && clearData) {
            mSortLayerItemMain.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls by the title bar height plus the title offset, minus 40 dp when tabs exist, clamped
     * at 0. For example 144 + 0 - 120 = 24 px at density 3.
     */
    private void scrollSortToTop() {
        int offsets = getResources().getDimensionPixelOffset(R.dimen.title_bg_height) +
                SearchListUtil.getTitleOffset(mContext, mViewBrandBottomLine);
        if (hasTopView()) {
            offsets -= ScreenUtil.dip2px(getContext(), 40);
        }
        if (offsets < 0) {
            offsets = 0;
        }
        mRecyclerView.scrollBy(0, offsets);
    }

    /**
     * Resets the sort bar to sort id 0 without sending a request; the caller decides when to load.
     */
    private void setDefaultItem() {
        if (isSortLayoutVisible) {
            setSortLayoutVisible(false);
        }

        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

        last_sort_id = current_sort_id;
        current_sort_id = 0;
        sortV2TvDefault.setText("精选");
        sortV2TvDefaultSearchItem.setText("精选");
        SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHighInList, sortByPriceToLowInList);
        SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHigh, sortByPriceToLow);
        isByPriceUp = false;

        SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
        SearchListUtil.setTextColorRed(sortV2TvDefault, sortV2TvDefaultSearchItem);
        refreshSortLayoutItem(true);
        refreshSortLayoutItem(false);

        setSortLayoutVisible(false);
    }

    public static void setOnSearchResultFragmentListener(SearchResultFragmentListener mSearchResultFragmentListener) {
        SearchResultFragment.onSearchResultFragmentListener = mSearchResultFragmentListener;
    }

    /**
     * Restores the default sort, the default platform label and the banner visibility from
     * isPinpaiIsNull and isPinpaiMoreShowed, as after a tab change.
     */
    private void setTopDefaultSelectedStyle() {
        setDefaultItem();
        sortV2TvChooseSearchItem.setText("天猫");
        sortV2TvChoose.setText("天猫");
        SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
        if (isPinpaiIsNull) {
            PinpaiIsNull();
        } else {
            PinpaiIsVisible();
            if (mSearchBrandHeadItem != null) {
                mSearchBrandHeadItem.setVisibility(View.VISIBLE);
            }
        }

        if (mTvMorePinPai != null) {
            if (isPinpaiMoreShowed) {
                mTvMorePinPai.setVisibility(View.VISIBLE);
            } else {
                mTvMorePinPai.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Anonymous users get the dialog with no coupon. Logged-in users get it only after
     * queryCouponInfo succeeds. setRedPacketsJson is called on the model whether or not parsing
     * succeeded.
     */
    private void showRedPacketsDialogIf() {
        if (mCombineData != null && mCombineData.getRedPacketsJson() != null) {
            HongBaoModel model = null;
            try {
                model = new HongBaoModel(mCombineData.getRedPacketsJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (model != null) {
                if (!Tao800Application.isLogin()) {
                    if (mContext != null && !mContext.isFinishing()) {
                        if (!isRedBagShowed) {
                            isRedBagShowed = true;
                            new RedPacketDialog2(mContext, model, null, mKey).show();
                        }
                    }
                } else {
                    queryCouponInfo(model);
                }
            }
            mCombineData.setRedPacketsJson();

        }
    }

    /**
     * The module name is always "deallist_all" here; the empty-result branch of handlerData sets
     * per-tab names itself.
     */
    private void updateModuleName() {
        String moduleName = "deallist_all";
        mDealRecyclerAdapter.setModuleName(moduleName);
        mDealRecyclerAdapter.getStatisticInfo().modelname = moduleName;
        mDealRecyclerAdapter.setPageType("searchdlst");
    }

    /**
     * With isIntelligent, the colour changes only when no price or category filter is set and the
     * deal type is "2" or "normal". Without it, the colour follows backScreenNormalStatus.
     */
    private void updateShaiXuan(boolean isIntelligent) {
        if (isIntelligent) {
            if (mMinPrice.equals("") &&
                    mMaxPrice.equals("") &&
                    backSelectCatogty.equals("") &&
                    (mCurrentDealTypeId.equals("2") || mCurrentDealTypeId.equals("normal"))) {
                if (shangchengCheckStatus == 0) {
                    SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                    isRed = true;
                } else if (shangchengCheckStatus == 1) {
                    SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
                    isRed = false;
                }
            }
        } else {
            if (backScreenNormalStatus) {
                SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
                isRed = false;
            } else {
                SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                isRed = true;
            }
        }
    }

    /**
     * Toggles the platform filter. The caller then sends requestData(false), which reads the new
     * mPlatformId.
     */
    private void updateTianMao() {
        if (isClickedTianMao) {
            //变回商城
            isClickedTianMao = false;
            mCurrentDealTypeId = "normal";
            mPlatformId = "0,1,2,3,4";
            SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
        } else {
            //变成天猫
            isClickedTianMao = true;
            mCurrentDealTypeId = "1";
            mPlatformId = "1";
            SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
        }

    }

    /**
     * Empties the banner and hides the more link, the label row and the sort item. When the sort
     * layer is allowed, the sort item comes back, visible with tabs and invisible without;
     * otherwise the whole in-list sort row is hidden.
     */
    public void PinpaiIsNull() {
        try {
            mSearchBrandContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPinpaiIsNull = true;

        SearchListUtil.hideViews(mTvMorePinPai, mLayerPinPaiText, mSortLayerItem);
        if (isShowSortLayer) {
            if (hasTopView()) {
                mSortLayerItem.setVisibility(View.VISIBLE);
            } else {
                mSortLayerItem.setVisibility(View.INVISIBLE);
            }
        } else {
            mSortLayerItemMain.setVisibility(View.GONE);
        }
    }

    public void PinpaiIsVisible() {
        isPinpaiIsNull = false;

        SearchListUtil.showViews(mSortLayerItem, mLayerPinPaiText);
    }

    /**
     * The header holds the banner area and the in-list sort bar. The expose listener is kept in
     * the base field so onCreateView and onDestroyView can re-add and remove it. A second listener
     * forwards the total vertical offset and dy to mBaseScrollListener when one is set.
     */
    public void addRecyclerHeadView() {
        mSearchBrandHeadView = new BrandHeadView(mActivity);
        mRecyclerView.addHeaderView(mSearchBrandHeadView);

        loadNextPageOnScrollListener = new SearchResultExposeListener(this, mActivity);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mBaseScrollListener != null) {
                    int top = recyclerView.computeVerticalScrollOffset();
                    mBaseScrollListener.onScrollListener(top, dy);
                }
            }
        });
    }

    /**
     * Looks up the tapped hot-select item in attributeModels. Any selected attribute marks the
     * filter as non-default, so the choose label turns red after the request starts.
     */
    public void clickHotSelectFilter(String categoryId, String contentId) {
        backAttriData = SearchListUtil.findAttributeItem(attributeModels, categoryId, contentId);
        if (backAttriData.getSelectedAttribute().size() > 0) {
            backScreenNormalStatus = false;
        }
        onFilterBack();
        updateShaiXuan(false);
    }

    /**
     * Relies on searchRedPacketsView, which only initNewUSerPackets assigns.
     */
    public void goReceiveCoupon() {
        searchRedPacketsView.getPlatformCoupon();
    }

    /**
     * Main result path: it drops results for a finished activity or a guess list, stores
     * categories, and fills the adapter with the footer for the last page. After results on tab 1
     * it builds the banner once; an empty first search goes to the guess list. Then it inserts
     * label rows, may show the red-packet dialog, and clears isLastRequestLoading on every path,
     * including exceptions.
     */
    @Override
    public void handlerData(List tempDeals, List defaultDeals, List recommendDeals, boolean isItemBreak) {
        try {
            if (mActivity == null || mActivity.isFinishing()) {
                LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -1-");
                isLastRequestLoading = false;
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (isGuessDeals) {
                LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -2-");
                isLastRequestLoading = false;
                return;
            }
            if (isFirstIn && recommendDeals != null) {
                mCaterories = (ArrayList<String>) recommendDeals;
            }
            if (backSelectCatogty.equals("") && recommendDeals != null) {
                mCaterories = (ArrayList<String>) recommendDeals;
            }
            mDealRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());
            isNoNet = false;
            isAddedHead = false;
            // isItemBreak marks the last page, which the footer logic and changeSwitcherEvent
            // read.
            isLastPage = isItemBreak;
            this.mPullRefreshRecyclerView.onRefreshComplete();
            // The first result after resetData brings the sort layer back once.
            if (isResetSortLayer) {
                isShowSortLayer = true;
                isResetSortLayer = false;
            }
            SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
            if (tempDeals.size() > 0) {
                if (mSortLayerItemMain != null) {
                    mSortLayerItemMain.setVisibility(View.VISIBLE);
                }

                Analytics.onEvent(mContext, "searc", "d:you");
                Analytics.flush();

                mDealRecyclerAdapter.setHasData(true);

                if (isFirstIn) {
                    updateModuleName();
                    SimpleDeal exposeDeal = (SimpleDeal) tempDeals.get(0);
                    StatisticContext.updateStaticKeys(true, getBeanWraper().staticKeyMap);
                }
                isFirstIn = false;

                //在tab0 的主页面 需要用到轻审核
                if (mCurrentType == 1 && defaultDeals.size() > 0 && !isKuJia) {
                    // The position is 1-based in the full list and assumes the default deals make
                    // up the tail of tempDeals. For example 40 deals, 20 of them default, and i =
                    // 3 gives 40 - 20 + 3 + 1 = 24. Only the first type-6 deal is recorded,
                    // because isKuJia becomes true.
                    for (int i = 0; i < defaultDeals.size(); i++) {
                        int pos = 0;
                        try {
                            SimpleDeal temp = (SimpleDeal) defaultDeals.get(i);
                            if (temp.deal != null && 6 == temp.deal.type && !isKuJia) {
                                isKuJia = true;
                                pos = tempDeals.size() - defaultDeals.size() + i + 1;
                                LogUtil.d("qtx", "搜索：第" + pos + "个商品为轻审核");
                                PreferenceUtil.putString(ConfigKeys.KUJIA_POSITION, pos + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                mDealRecyclerAdapter.setList(tempDeals);
                // A last page of 20 deals or fewer may not fill the screen, so the footer is sized
                // to the remaining space.
                if (isLastPage && dealCount <= 20) {
                    LoadingFooter.State state = getFooterPullUpOrEndState();
                    SearchListUtil.updateFooterForScroll(mDealRecyclerAdapter.getLoadingFooter(), mContext, isKuJia, dealCount, mListFl, mRecyclerView, state);
                    //pull up refresh
                    if (state == LoadingFooter.State.PullUp) {
                        SearchListUtil.updatePullUpHint(mRecyclerView, false, 0f, mCurrentType, showTbTab, showJdTab, showPddTab);
                    }
                }
                mDealRecyclerAdapter.notifyDataSetChanged();
                mLayerLoadingView.setVisibility(View.GONE);
                mLoadingView.setLoading(false);

                //if show Pinpai once you enter
                if (isLoadPinPai == 1) {
                    if (mSortLayerItemMainPB != null) {
                        if (mCurrentType == 1) {
                            mSortLayerItemMainPB.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.transparent));
                        }
                    }
                } else {
                    if (mCurrentType == 1) {
                        initPinPaiOrPinTuanOrHongBao();
                    }
                }
            } else {
                Analytics.onEvent(mContext, "searc", "d:non");
                Analytics.flush();
                // A first search with no results gets the per-tab empty module name, tells the
                // adapter, and switches to the guess list.
                if (isFirstIn) {
                    String moduleName = "deallist_all_||||";
                    if (mCurrentType == 2) {
                        moduleName = "deallist_cpc_||||";
                    } else if (mCurrentType == 3) {
                        moduleName = "deallist_jd_||||";
                    } else if (mCurrentType == 4) {
                        moduleName = "deallist_pdd_||||";
                    }
                    mDealRecyclerAdapter.setModuleName(moduleName);
                    mDealRecyclerAdapter.getStatisticInfo().modelname = moduleName;
                    mDealRecyclerAdapter.setPageType("searchdlst");
                    mDealRecyclerAdapter.onNoResult();
                    loadGuessDeals();
                } else {
                    mDealRecyclerAdapter.setHasData(false);

                    // A later empty result keeps existing items and shows the end footer. With no
                    // items it shows a NoData footer nearly a screen tall.
                    if (mDealRecyclerAdapter.getItemCount() >= 1) {
                        setEndViewOrPullUpViewFooter(-1);
                    } else {
                        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20,
                                LoadingFooter.State.NoData, null, ScreenUtil.HEIGHT - ScreenUtil.dip2px(getContext(), 40));
                    }
                    mDealRecyclerAdapter.notifyDataSetChanged();
                    mLayerLoadingView.setVisibility(View.GONE);
                    if (mSortLayerItemMainPB != null) {
                        if (mCurrentType == 1) {
                            mSortLayerItemMainPB.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.transparent));
                        }
                    }
                    mLoadingView.setLoading(false);
                }
            }
            // Runs for empty and non-empty results, so label rows are re-checked against whatever
            // the adapter now holds.
            updateListDeals();

            if (mCurrentType == 1) {
                showRedPacketsDialogIf();
            }

            isLastRequestLoading = false;
            LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -3-");
        } catch (Exception e) {
            isLastRequestLoading = false;
            LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -4-");
            e.printStackTrace();
        }
    }

    /**
     * Builds the brand banner from the brand JSON. With more than 4 brands and attachedTag 0, 2
     * are shown and the more link appears; the more link passes 1 to show all. For example 7
     * brands give 2 on first load and 7 after tapping more. mSearchBrandHeadItem ends up pointing
     * at the last item added.
     */
    public void initDatePinPai(int attachedTag) {
        isLoadPinPai = 1;
        String brandsJson = mCombineData.getBrandJson();
        try {
            JsonObjectWrapper data = new JsonObjectWrapper(brandsJson);
            JsonArrayWrapper items = new JsonArrayWrapper(data.optString("objects") + "");

            mSearchBrandContainer.removeAllViews();

            if (items.length() < 1) {
                PinpaiIsNull();
            } else {
                PinpaiIsVisible();
                if (items.length() <= 4) {
                    PINPAI_NUM = items.length();
                    mTvMorePinPai.setVisibility(View.GONE);
                } else {
                    if (attachedTag == 1) {
                        PINPAI_NUM = items.length();
                        mTvMorePinPai.setVisibility(View.GONE);
                    } else {
                        PINPAI_NUM = 2;
                        mTvMorePinPai.setVisibility(View.VISIBLE);
                        isPinpaiMoreShowed = true;
                    }
                }

                for (int i = 0; i < PINPAI_NUM; ++i) {
                    // Copied into a local so the click listener reports the position of its own
                    // item.
                    int index = i;
                    JsonObjectWrapper item = items.getObject(i);
                    final SearchBrandModel brand = new SearchBrandModel(item);
                    mSearchBrandHeadItem = new SearchBrandHeaderItem(mActivity, brand, i);
                    mSearchBrandHeadItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-empty brand URL is opened as given; otherwise a brand-detail
                            // scheme is built from the brand id.
                            if (!"".equals(brand.getBrand_url())) {
                                SchemeHelper.startFromAllScheme(getContext(), brand.getBrand_url());
                            } else {
                                String url = "dealapp://m.dealapp.example/deal/brand/detail?brand_id=" + brand.getId()
                                        + "&source=SearchResult";
                                SchemeHelper.startFromAllScheme(mContext, url);
                            }
                            SearchListUtil.reportBrandBannerStatistic(mKey, brand.getStatic_key(), index);
                        }
                    });
                    mSearchBrandContainer.addView(mSearchBrandHeadItem);
                }

                mSearchSortItemView.setVisibility(View.VISIBLE);
                mSortFloatView.setVisibility(View.INVISIBLE);
            }
            mLayerLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoading(false);

        } catch (Exception e1) {
            e1.printStackTrace();
            PinpaiIsNull();

            mLayerLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoading(false);
        }
    }

    /**
     * The expose key is empty for the default keyword and URL-encoded otherwise. For example
     * "shoes" gives curMode "searc_shoes", and with isFromJuhe "searc_shoes_brandconverge". The
     * same page info goes to the adapter and the expose listener.
     */
    public void initExposeParam() {
        String key = mKey.equals(PreferenceUtil.getString(ConfigKeys.DEFAULT_SEARCH_KEYWORD)) ? "" : CommonUtils2.urlEncodeSafe(mKey);
        String curMode = "searc_" + key;
        String previousMode = isFromScheme ? "scheme" : PosTypeUtil.getPosType(PreferenceUtil.getString("searc"));

        if (isFromJuhe) {
            LogUtil.d("qtx", "打个点" + isFromJuhe);
            curMode += "_brandconverge";
        }
        ExposePageInfo info = new ExposePageInfo(true, true, "searc", curMode, previousMode, mPushId);
        mDealRecyclerAdapter.setExposePageInfo(info);
        loadNextPageOnScrollListener.setExposePageInfo(info);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);

    }

    /**
     * Recomputes the footer through changeSwitcherEvent after the list mode changes.
     */
    public void initIvSwitcher(int mode) {
        changeSwitcherEvent();
    }

    /**
     * Empty input, or JSON without "objects", adds nothing. Each object becomes a LabelDeal tagged
     * with pos. A parse error is printed, and rows added before it stay in the list.
     */
    public void initLabelDeals(String lable, int pos) {
        if (CommonUtils2.isEmptyOrNull(lable)) {
            return;
        }
        JsonObjectWrapper js;
        try {
            js = new JsonObjectWrapper(lable);
            JsonArrayWrapper data = new JsonArrayWrapper();
            if (js.has("objects")) {
                data = js.optJSONArray("objects");
            }
            for (int i = 0; i < data.length(); ++i) {
                JsonObjectWrapper json = data.getObject(i);
                LabelDeal deal = new LabelDeal(json, pos);

                brandLabelDeals.add(deal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initSwitcher() {
        super.initSwitcher();
        switcher.setAdapter(mDealRecyclerAdapter);
        // Two-column grid where rows found by isKuJiaPos span both columns.
        switcher.setSpanSizeLookup(new OverridableSpanSizeLookup(mRecyclerView, 2) {
            @Override
            public int getItemSpanSize(HeaderAndFooterRecyclerView viewHolder, int position) {
                if (isKuJiaPos(position))
                    return 2;
                else
                    return 1;
            }
        });
    }

    /**
     * Converts an adapter position to a data index by subtracting the header count; for example
     * position 5 with one header gives index 4. Headers, the footer and out-of-range positions
     * return false; a deal with view_type 10 returns true.
     */
    public boolean isKuJiaPos(int position) {
        List dataList = mDealRecyclerAdapter.getList();

        if (dataList != null && dataList.size() > 0 && position - mRecyclerView.getHeaderViewCount() >= 0
                && position - mRecyclerView.getHeaderViewCount() < dataList.size()) {
            SimpleDeal deal = (SimpleDeal) dataList.get(position - mRecyclerView.getHeaderViewCount());
            if (deal.view_type == 10) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each failure callback closes the dialog, ends the refresh, shows baseLayout's error state
     * with one of two codes chosen by isHasNoCache, hides the loading overlay and clears
     * isLastRequestLoading so deferred requests can run.
     */
    @Override
    public void loadError(String url, final Throwable throwable, int statusCode) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        this.mPullRefreshRecyclerView.onRefreshComplete();
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20,
                LoadingFooter.State.Normal, null, -1);
        SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
        isNoNet = true;
        if (isHasNoCache()) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
        mLoadingView.setLoading(false);
        mLayerLoadingView.setVisibility(View.GONE);

        isLastRequestLoading = false;
        LogUtil.i(TAG, "loadError isLastRequestLoading false");

    }

    @Override
    public void loadNoNet() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        this.mPullRefreshRecyclerView.onRefreshComplete();
        // Unlike loadError, this also marks the adapter as having no data.
        mDealRecyclerAdapter.setHasData(false);
        SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
        isNoNet = true;
        if (isHasNoCache()) {
            baseLayout.setLoadStats(2);
        } else {
            baseLayout.setLoadStats(3);
        }
        mLoadingView.setLoading(false);
        mLayerLoadingView.setVisibility(View.GONE);

        isLastRequestLoading = false;
        LogUtil.i(TAG, "loadNoNet isLastRequestLoading false");
    }

    /**
     * Unlike the other failure callbacks, this leaves isNoNet unchanged.
     */
    @Override
    public void loadServerError() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        this.mPullRefreshRecyclerView.onRefreshComplete();
        SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
        if (isHasNoCache()) {
            baseLayout.setLoadStats(9);
        } else {
            baseLayout.setLoadStats(10);
        }
        mLoadingView.setLoading(false);
        mLayerLoadingView.setVisibility(View.GONE);

        isLastRequestLoading = false;
        LogUtil.i(TAG, "loadServerError isLastRequestLoading false");

    }

    @Override
    public void loadTimeOut(String url, Throwable throwable) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        this.mPullRefreshRecyclerView.onRefreshComplete();
        mDealRecyclerAdapter.setHasData(false);
        SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
        isNoNet = true;
        if (isHasNoCache()) {
            baseLayout.setLoadStats(7);
        } else {
            baseLayout.setLoadStats(8);
        }
        mLoadingView.setLoading(false);
        mLayerLoadingView.setVisibility(View.GONE);

        isLastRequestLoading = false;
        LogUtil.i(TAG, "loadTimeOut isLastRequestLoading false");

    }

    /**
     * Needs onCreateView to have run, since changeHomeTab uses the adapter and the sort views; it
     * then starts the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullRefreshRecyclerView != null)
            mPullRefreshRecyclerView.setMode(3);

        initIvSwitcher(initSwitchMode("6"));

        changeHomeTab();

    }

    /**
     * isAgainRefresh makes doChangeTabLoading show the full-page overlay, and the request clears
     * all filters.
     */
    @Override
    public void onAgainRefresh() {
        baseLayout.setLoadStats(0);
        isAgainRefresh = true;
        needFirstRequest = true;
        requestData(true);
    }

    /**
     * Shared by the bound sort bar and, through SortItemView, by its in-list copies (the _item
     * ids). Each branch ignores double clicks, realigns the list so the sort bar stays at the top,
     * then sorts or filters.
     */
    @OnClick({R.id.sort_v2_price_layout, R.id.sort_v2_by_default_layout, R.id.sort_v2_tv_sales_layout,
            R.id.sort_v2_by_latest_layout, R.id.sort_v2_tv_default_layout, R.id.sort_v2_tv_choose_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_v2_price_layout:
            case R.id.sort_v2_price_layout_item:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(mRecyclerView);
                resetRecycleViewPosition();
                onSortPriceOrientationClick(!isByPriceUp);
                scrollSortToTop();
                if (current_sort_id == 1) {
                    TrackingStatistics.trackPrice(mKey, mCurrentType);
                } else if (current_sort_id == 2) {
                    TrackingStatistics.trackPriced(mKey, mCurrentType);
                }
                break;
            case R.id.sort_v2_by_default_layout:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                resetRecycleViewPosition();
                clickSortItem("精选", 0);
                scrollSortToTop();
                break;
            case R.id.sort_v2_tv_choose_layout_item:
            case R.id.sort_v2_tv_choose_layout:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(mRecyclerView);
                resetRecycleViewPosition();
                scrollSortToTop();
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                }
                // The platform toggle requests through requestData(false) directly, so the current
                // sort order is kept. The request is dropped if one is already running.
                updateTianMao();
                requestData(false);
                TrackingStatistics.trackCoupon(mKey, mCurrentType);
                break;
            case R.id.sort_v2_tv_sales_layout:
            case R.id.sort_v2_tv_sales_layout_item:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(mRecyclerView);
                resetRecycleViewPosition();
                clickSortItem("", 4);
                scrollSortToTop();
                TrackingStatistics.trackSaled(mKey, mCurrentType);
                break;
            case R.id.sort_v2_by_latest_layout:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                resetRecycleViewPosition();
                clickSortItem("上新时间", 3);
                scrollSortToTop();
                TrackingStatistics.trackPublishTime(mKey);
                break;
            case R.id.sort_v2_tv_default_layout:
            case R.id.sort_v2_tv_default_layout_item:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(mRecyclerView);
                // On tab 1 the default label opens or closes the drop-down; on other tabs it
                // selects sort 0 at once.
                if (mCurrentType == 1) {
                    setSortLayoutVisible(!isSortLayoutVisible);
                } else {
                    clickSortItem("精选", 0);
                }
                scrollSortToTop();
                TrackingStatistics.trackDefault(mKey, mCurrentType);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resetData runs before initExtra and before any view exists; it only touches flags and a
        // preference.
        resetData();
        initExtra();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the existing layout is detached from its old parent and
        // reused, and the scroll listener removed in onDestroyView is added back.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
            if (mRecyclerView != null) {
                mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
            }
            return baseLayout;
        }
        // First creation, in dependency order: views, then the adapter and its header, then
        // listeners and expose info that need the adapter, then storeKey, which also needs the
        // recycler, and last the retry Handler.
        setView(mActivity, R.layout.layer_searchresult);
        ButterKnife.bind(this, baseLayout);
        mContext = mActivity;
        initView();
        initAnimation();
        initDealAdapter();
        registListener();
        initExposeParam();
        storeKey(mKey);
        initTabs();
        initWhileRequestHandler();

        return baseLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending retries so doRequestHomeTabThings does not run after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(loadNextPageOnScrollListener);
        }
    }

    /**
     * Runs on the main thread: switches the base class between list and grid, then recomputes the
     * footer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SwitchModeEvent event) {
        int switchMode = switchListGrid();
        initIvSwitcher(switchMode);
    }

    /**
     * Resets per-search flags. Integer.MAX_VALUE - 1 (2147483646) is stored as the KuJia position
     * meaning none yet; updateListDeals compares against that value.
     */
    public void resetData() {
        isFirstIn = true;
        isShowSortLayer = true;
        isResetSortLayer = true;
        isGuessDeals = false;
        isKuJia = false;
        PreferenceUtil.putString(ConfigKeys.KUJIA_POSITION, Integer.MAX_VALUE - 1 + "");
    }

    public void setBaseScrollListener(ScrollListener baseScrollListener) {
        this.mBaseScrollListener = baseScrollListener;
    }

    public void setChangeTabListener(TabChangeListener changeTabListener) {
        this.changeTabListener = changeTabListener;
    }

    /**
     * Without animation only hiding changes the mask; a show without animation leaves the mask as
     * it is. The flag is updated either way.
     */
    public void setChooseLayoutVisible(boolean isVisible, boolean hasAnimation) {
        if (!hasAnimation) {
            if (!isVisible) {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            }
        } else {
            if (isVisible) {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, true);
            } else {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            }
        }

        isChooseVisible = isVisible;
    }

    /**
     * The footer state comes from getFooterPullUpOrEndState; a height of -1 is passed through
     * unchanged, and the pull-up hint is reset only for PullUp.
     */
    public void setEndViewOrPullUpViewFooter(int height) {
        LoadingFooter.State state = getFooterPullUpOrEndState();
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20,
                state, null, height);
        if (state == LoadingFooter.State.PullUp) {
            SearchListUtil.updatePullUpHint(mRecyclerView, false, 0f, mCurrentType, showTbTab, showJdTab, showPddTab);
        }
    }

    /**
     * Applies a result from the filter screen: aligns the list, copies price, deal type, category,
     * attributes, status and coupon values, requests again through onFilterBack, then recolours
     * the choose label.
     */
    public void setFilterActBackData(FilterModel.FilterCallback filterCallback) {
        if (mSortFloatView.getVisibility() == View.INVISIBLE) {
            mRecyclerView.scrollBy(0, SearchListUtil.getTitleOffset(mContext, mViewBrandBottomLine));
        }
        scrollSortToTop();
        resetRecycleViewPosition();
        mMinPrice = filterCallback.getMinPrice();
        mMaxPrice = filterCallback.getMaxPrice();
        mCurrentDealTypeId = filterCallback.getmDealTypeId();
        backSelectCatogty = filterCallback.getSelectCatogty();
        backAttriData = filterCallback.getSelectedAttr();
        backScreenNormalStatus = filterCallback.isScreenNormalStatus();
        taoCouponStatus = filterCallback.getTaoCouponStatus();
        LogUtil.d("qtx", mMinPrice + "/" + mMaxPrice + " /" + backSelectCatogty + "/" + mCurrentDealTypeId + "/" + backScreenNormalStatus);
        onFilterBack();
        updateShaiXuan(false);
    }

    /**
     * Showing works only on tab 1; hiding works on any tab. The default label drawable is checked
     * only when the sort is neither price nor sales. The animations start only from the opposite
     * visibility, so repeated calls do not restart them. The flag is set even when nothing was
     * shown.
     */
    public void setSortLayoutVisible(boolean isVisible) {
        if (isVisible) {

            if (mCurrentType == 1) {
                if (current_sort_id == 4 || current_sort_id == 2 || current_sort_id == 1) {
                    SearchListUtil.setPriceDrawableTopUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                } else {
                    SearchListUtil.setPriceDrawableTopChecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
                if (!isPinpaiIsNull) {
                    mSortFloatView.setVisibility(View.VISIBLE);
                }
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, true);
                if (sortV2SortLayout.getVisibility() == View.INVISIBLE) {
                    isShowHideAnimRunning = true;
                    sortV2SortLayout.startAnimation(animationSortShow);
                }
            }
        } else {

            if (mCurrentType == 1) {
                if (current_sort_id == 4 || current_sort_id == 2 || current_sort_id == 1) {
                    SearchListUtil.setPriceDrawableBottomUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                } else {
                    SearchListUtil.setPriceDrawableBottomChecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
            }

            SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            if (sortV2SortLayout.getVisibility() == View.VISIBLE) {
                isShowHideAnimRunning = true;
                sortV2SortLayout.startAnimation(animationSortGone);
            }
        }

        isSortLayoutVisible = isVisible;
    }

    /**
     * Prepares for a new keyword: saves it to history, clears filters and order, resets flags, and
     * sets isLoadPinPai back to 0 so the banner is rebuilt. It sends no request; needFirstRequest
     * marks the next one as first.
     */
    public void storeKey(String key) {
        isChooseDateChanged = false;
        SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
        SearchListUtil.saveSearchHistory(key);
        mKey = key;

        mDealRecyclerAdapter.setKeyword(mKey);

        mMinPrice = "";
        mMaxPrice = "";
        mPlatformId = "";
        strOrder = "";
        resetData();
        isLoadPinPai = 0;
        mRecyclerView.scrollToPosition(0);
        needFirstRequest = true;
    }

    /**
     * Splices label rows into the adapter list. A row with location L goes to index L - 1 when
     * that index is inside the list, the slot holds no label yet, the label has at least 5
     * objects, the index is before the KuJia position, and the label was not inserted before.
     * Inserts run in list order, so each shifts the deals counted by later locations.
     */
    public void updateListDeals() {
        List<SimpleDeal> adapterData = getAllData();
        if (!ListUtil.isEmpty(adapterData)) {
            for (int i = 0; i < brandLabelDeals.size(); i++) {
                int insertPosition = brandLabelDeals.get(i).getLocation() - 1;
                if (insertPosition != -1 && insertPosition < adapterData.size()) {
                    SimpleDeal temp = adapterData.get(insertPosition);
                    LabelDeal labelDeal = brandLabelDeals.get(i);
                    int kKupos = Integer.parseInt(PreferenceUtil.getString(ConfigKeys.KUJIA_POSITION));
                    LogUtil.d("qtxx", kKupos + "");
                    if (temp != null && temp.getLabelDeal() == null && labelDeal.objects.size() >= 5 && insertPosition < Integer.parseInt(PreferenceUtil.getString(ConfigKeys.KUJIA_POSITION))
                            && !labelDeal.isInserted()) {
                        // A real KuJia position moves down by one with each insert above it. For
                        // example, a label at location 6 with the KuJia position at 24 goes to
                        // index 5, and the stored position becomes 25.
                        if (kKupos != Integer.parseInt(Integer.MAX_VALUE - 1 + "")) {
                            kKupos++;
                            PreferenceUtil.putString(ConfigKeys.KUJIA_POSITION, kKupos + "");
                        }
                        SimpleDeal insertDeal = new SimpleDeal();
                        insertDeal.setNeedBaoGuang(false);
                        insertDeal.setLabelDeal(labelDeal);
                        adapterData.add(insertPosition, insertDeal);
                        labelDeal.setInserted(true);
                        LogUtil.d("qtxx", "加入");
                    }
                }
            }
        }
        mDealRecyclerAdapter.setList(adapterData);
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void handlerData(List results, List recommendDeals, boolean isBottomKuJia) {
    }

    @Override
    public void showHideTitleBar(boolean isScrollDown) {
    }

    /**
     * Passes swipe direction to showHideTitleBar, whose override in this class has an empty body.
     */
    public class MoveTouchListener implements SwipeRecyclerView.OnSwipeListener {

        @Override
        public void onMoveDown() {
            showHideTitleBar(true);
        }

        @Override
        public void onMoveUp() {
            showHideTitleBar(false);
        }
    }

    /**
     * In-list copy of the sort bar. Its constructor writes its views into the fragment's fields
     * and routes their clicks to the fragment's onClick, and the sort item starts visible or
     * hidden according to isShowSortLayer.
     */
    public class SortItemView extends RelativeLayout {

        public SortItemView(Context context) {
            super(context);
            LayoutInflater.from(mActivity).inflate(R.layout.list_search_sort_item, this);
            mSortLayerItemMain = (RelativeLayout) findViewById(R.id.sort_title_layout_item_main);
            mSortLayerItem = (RelativeLayout) findViewById(R.id.sort_title_layout_item);
            sortV2TvDefaultSearchItem = (TextView) findViewById(R.id.sort_v2_tv_default_search_item);
            sortV2TvSalesSearchItem = (TextView) findViewById(R.id.sort_v2_tv_sales_search_item);
            sortByPriceToHighInList = (ImageView) findViewById(R.id.sort_v2_price_to_high_layout_item);
            sortByPriceToLowInList = (ImageView) findViewById(R.id.sort_v2_price_to_low_layout_item);
            sortByPriceTVInList = (TextView) findViewById(R.id.sort_v2_tv_price_search_item);
            sortV2TvChooseSearchItem = (TextView) findViewById(R.id.sort_v2_tv_choose_search_item);
            if (!isShowSortLayer) {
                mSortLayerItem.setVisibility(View.GONE);
            } else {
                mSortLayerItem.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.sort_v2_price_layout_item).setOnClickListener(SearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_default_layout_item).setOnClickListener(SearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_sales_layout_item).setOnClickListener(SearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_choose_layout_item).setOnClickListener(SearchResultFragment.this::onClick);
        }
    }

    public class TopItemView extends RelativeLayout {

        public TopItemView(Context context) {
            super(context);
            LayoutInflater.from(mActivity).inflate(R.layout.list_search_top_item, this);
        }
    }

    /**
     * List header: it assigns the banner container, the more link and the bottom line used by the
     * offset helpers. The sort item is added hidden until banner data arrives. The top view is
     * created once, hidden, and attached to the title row.
     */
    public class BrandHeadView extends LinearLayout {

        public BrandHeadView(Context context) {
            super(context);
            initViews();

        }

        public void initViews() {
            LayoutInflater.from(mActivity).inflate(R.layout.list_search_pinpai_headview, this);
            LinearLayout title = (LinearLayout) findViewById(R.id.layerSearchTopView);
            mLayerBrandMain = (LinearLayout) findViewById(R.id.layer_search_result_brand_main);
            mViewBrandBottomLine = findViewById(R.id.view_search_result_brand_line);
            mLayerPinPaiText = (LinearLayout) findViewById(R.id.layer_search_pinpai_text);
            mLayerPinPaiText.setVisibility(View.GONE);
            mSearchBrandContainer = (SearchBrandContainer) findViewById(R.id.layer_search_pinpai_headview);
            mTvMorePinPai = (TextView) findViewById(R.id.tv_more_pinpai);
            mTvMorePinPai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing 1 makes initDatePinPai show every brand and hide the more link.
                    initDatePinPai(1);
                }
            });
            mTvMorePinPai.setVisibility(View.GONE);
            mSearchSortItemView = new SortItemView(mActivity);
            mSearchSortItemView.setVisibility(View.INVISIBLE);
            mLayerBrandMain.addView(mSearchSortItemView);

            if (mTopView == null) {
                mTopView = new TopItemView(mContext);
                mTopView.setVisibility(View.GONE);
            }
            title.addView(mTopView);
        }
    }
}
