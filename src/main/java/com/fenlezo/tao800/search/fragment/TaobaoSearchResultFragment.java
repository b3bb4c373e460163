/*
 * A search-result screen that shows deal pages in a RecyclerView under a header holding brand
 * items and a second copy of the sort bar. requestData picks one of four request paths from
 * mCurrentType (1 to 4): an init*Data method shows loading and resets state if the tab changed,
 * then a doRequest*Things method builds the query and calls immediateLoadData. The base class
 * answers through handlerData or one of the load* callbacks, and each of these clears
 * isLastRequestLoading. While that flag is set, the doRequest* methods post to handler, which
 * retries every 500 ms until it clears. Sort, filter and coupon clicks change shared fields such
 * as current_sort_id, strOrder, the price bounds, backAttriData and mCouponSelected, then
 * re-request through onFilterBack or requestData(false). The combined data in mCombineData feeds
 * the brand row, label deals, red packet dialogs and the filter page's price and attribute models.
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
import com.fenlezo.tao800.search.activitys.SearchFilteringActivity;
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
import unnamed.DealRecyclerAdapter;
import unnamed.TabChangeListener;
import unnamed.SwitchConfig;
import unnamed.TrackingStatistics;
import unnamed.StringUtil;
import unnamed.Controllable;
import unnamed.SearchListUtil;
import unnamed.StateListener;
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
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.PosTypeUtil;
import unnamed.ScrollListener;
import unnamed.LoadingDialog4;
import unnamed.ConfigKeys;
import unnamed.RequestParams4;

/**
 * baseLayout gets this fragment as its OnLoadErrorListener in registListener, so a retry from the
 * error screen lands in onAgainRefresh.
 */
public class TaobaoSearchResultFragment extends BaseRecyclerViewFragment implements BaseLayout.OnLoadErrorListener {

    /**
     * Log tag for tracing when isLastRequestLoading is set and cleared across the request paths
     * and callbacks.
     */
    public static final String TAG = "SearchResult";

    /**
     * ButterKnife-bound views of the sort bar outside the list. Each text or arrow has a twin in
     * SortItemView inside the list header, and the SearchListUtil helpers are called with both
     * views of a pair so the two bars stay in the same state.
     */
    @BindView(R.id.sort_v2_by_default_layout)
    public RelativeLayout sort_v2_by_default_layout;
    @BindView(R.id.sort_v2_by_latest_layout)
    public RelativeLayout sort_v2_by_latest_layout;
    @BindView(R.id.sort_v2_price_layout)
    public RelativeLayout sort_v2_price_layout;
    @BindView(R.id.sort_v2_tv_default_layout)
    public RelativeLayout sort_v2_tv_default_layout;
    @BindView(R.id.sort_v2_tv_sales_layout)
    public RelativeLayout sort_v2_tv_sales_layout;
    @BindView(R.id.sort_v2_tv_choose_layout)
    public RelativeLayout sort_v2_tv_choose_layout;
    /**
     * Price label and its up/down arrows, which onSortPriceOrientationClick and setDefaultItem
     * update together with sortByPriceTVInList and its arrows.
     */
    @BindView(R.id.sort_v2_tv_price_search)
    public TextView sortByPriceTV;
    @BindView(R.id.sort_v2_price_to_high_layout)
    public ImageView sortByPriceToHigh;
    @BindView(R.id.sort_v2_price_to_low_layout)
    public ImageView sortByPriceToLow;
    @BindView(R.id.sort_v2_by_default_sort_img)
    public ImageView sortV2ByDefaultSortImg;
    @BindView(R.id.sort_v2_by_default_sort_tv)
    public TextView sortV2ByDefaultSortTv;
    @BindView(R.id.sort_v2_by_latest_sort_img)
    public ImageView sortV2ByLatestSortImg;
    @BindView(R.id.sort_v2_by_latest_sort_tv)
    public TextView sortV2ByLatestSortTv;
    @BindView(R.id.sort_v2_sort_layout)
    public LinearLayout sortV2SortLayout;
    @BindView(R.id.sort_v2_tv_choose)
    public TextView sortV2TvChoose;
    @BindView(R.id.sort_v2_tv_default)
    public TextView sortV2TvDefault;
    @BindView(R.id.sort_v2_tv_sales)
    public TextView sortV2TvSales;

    // Views of the sort bar inside the list header
    public TextView sortByPriceTVInList;
    /**
     * These header twins are assigned in the SortItemView constructor, which runs inside
     * BrandHeadView when initDealAdapter adds the header. They stay null until onCreateView has
     * got that far, so any sort-bar update before then would hit null views.
     */
    public ImageView sortByPriceToHighInList;
    public ImageView sortByPriceToLowInList;
    public TextView sortV2TvChooseSearchItem;
    public TextView sortV2TvDefaultSearchItem;
    public TextView sortV2TvSalesSearchItem;

    /**
     * Direction of the last price sort. onClick passes its negation to
     * onSortPriceOrientationClick, so clicks alternate between sort id 1 (true) and 2 (false).
     * clickSortItem and setDefaultItem set it back to false when a non-price sort is chosen.
     */
    public boolean isByPriceUp = false;

    // The current sorting type
    public int current_sort_id = 0;
    // The last sorting type
    public int last_sort_id = 0;
    // Set to 1 once brands or new-user packets have been loaded
    public int isLoadPinPai = 0;

    public boolean isSearchV3Loaded = false;

    // Whether the red packet dialog has been shown
    public boolean isRedBagShowed = false;

    // Number of brand items shown
    public int PINPAI_NUM = 0;

    /**
     * Guards the guess head view so its jump buttons are set up once per response. handlerData
     * clears it on every successful response, and the guess loaders set it again.
     */
    public boolean isAddedHead = false;

    /**
     * Set by PinpaiIsNull and cleared by PinpaiIsVisible. When it is true,
     * resetRecycleViewPosition scrolls to the very top, and for type 1 hasTopBanner reports no
     * banner.
     */
    public boolean isPinpaiIsNull = false;
    public boolean isPinpaiMoreShowed = false;

    /**
     * True after resetData. handlerData uses it to treat a response as the first load: it reports
     * the first-in statistic on results and shows the guess view on an empty result. It is cleared
     * after the first non-empty page, and onFilterBack also clears it.
     */
    public boolean isFirstIn = true;
    /**
     * One-shot switch: the first handlerData after resetData sets isShowSortLayer back to true.
     * The guess loaders set isShowSortLayer to false, and PinpaiIsNull reads it.
     */
    public boolean isResetSortLayer = true;
    public boolean isShowSortLayer = true;
    /**
     * Ensures at most one placeholder item is inserted for a top deal of type 6. resetData clears
     * it, and isKuJiaPos and the footer sizing also depend on that item.
     */
    public boolean isKuJia = false;
    /**
     * Set by loadError, loadNoNet and loadTimeOut, and cleared when handlerData receives any
     * response.
     */
    public boolean isNoNet = false;
    /**
     * Once the guess view is shown, handlerData drops further list pages until resetData clears
     * this flag.
     */
    public boolean isGuessDeals = false;

    /**
     * Created lazily and added to mLayerBrandMain on the first empty result, then only shown or
     * hidden afterwards.
     */
    public SearchGuessHeadView2 mSearchGuessHeadView;

    public String mSourceType = "";
    public Set<SimpleDeal> mSameIDCon = new HashSet<SimpleDeal>();
    public Set<SimpleDeal> mNowList = new HashSet<SimpleDeal>();

    public Set<SimpleDeal> mSameIDConBrand = new HashSet<SimpleDeal>();
    public Set<SimpleDeal> mNowListBrand = new HashSet<SimpleDeal>();

    /**
     * Copied from the isLast argument of handlerData. changeSwitcherEvent and handlerData combine
     * it with dealCount to choose the footer.
     */
    public boolean isLastPage = false;

    /**
     * Static, so one listener is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static SearchResultFragmentListener onSearchResultFragmentListener;

    /**
     * Full-screen loading layer, used while the adapter is empty or after a retry. Every
     * completion path hides it again.
     */
    public RelativeLayout mLayerLoadingView;
    public LoadingView mLoadingView;
    public TextView brandTipTv;

    @BindView(R.id.layer_search_result_main)
    public RelativeLayout layerSearchResultMain;

    public String mPushId;

    public View mViewBrandBottomLine;
    public SearchBrandHeaderItem mSearchBrandHeadItem;
    public SearchBrandContainer mSearchBrandContainer;
    public RelativeLayout mSortLayerItem;
    public RelativeLayout mSortLayerItemMain;
    public Activity mContext;

    /**
     * Dialog used instead of the full-screen layer when deals are already on screen. It is created
     * once and dismissed by handlerData and by each error callback.
     */
    public LoadingDialog4 loadingDialog;

    /**
     * Search keyword sent with every request. The init*Data methods do nothing while it is null.
     */
    public String mKey;
    public LinearLayout mLayerPinPaiText;
    public LinearLayout mLayerBrandMain;

    /**
     * Category list passed to the filter page. handlerData only replaces it on the first load or
     * while no category is selected, so the page keeps offering the full list once a category is
     * picked.
     */
    public ArrayList<String> mCaterories;

    public TextView mTvMorePinPai;

    /**
     * Combined first-screen data. Brand items, new-user packets, label deals, filter models and
     * the red packet dialog all read from it and skip their work while it is null.
     */
    public SearchCombineModel mCombineData;

    public SearchRedPacketsView searchRedPacketsView;

    public boolean isFromScheme;

    public boolean isFromJuhe;

    public View mMaskView;
    public View mFloatDividerView;

    /**
     * Selects the request path and several UI branches: 1 uses the full filter set and the brand
     * row, while 2, 3 and 4 use the simple search parameters with their own list URLs.
     * changeTaobao sets it to 2.
     */
    public int mCurrentType = 2;

    /**
     * Tab flags read from the arguments in initExtra. initTabs later overwrites showTbTab.
     * showJdTab and showPddTab turn the end footer into a pull-up footer, and onPullUpRelease uses
     * all three to pick the next tab.
     */
    public boolean showJdTab = false;
    public boolean showPddTab = false;
    public boolean showTbTab = true;

    /**
     * Adapter shared with floatToolsController and switcher. The
     * clearData/setDeals/notifyDataSetChanged calls across this class are the only way the list
     * content changes.
     */
    public DealRecyclerAdapter mDealRecyclerAdapter;
    /**
     * Single header of the RecyclerView. Building it assigns the brand container, the brand text
     * layers and the in-list sort bar fields.
     */
    public BrandHeadView mSearchBrandHeadView;
    public SortItemView mSearchSortItemView;
    public RelativeLayout mListFl;

    /**
     * Slide animations for the sort dropdown. Their end listeners set its final visibility, which
     * setSortLayoutVisible reads to decide whether to animate.
     */
    public Animation animationSortShow;
    public Animation animationSortGone;
    /**
     * Set at once by setSortLayoutVisible, before the animation ends. The mask click, sort clicks
     * and the activity's isRunning call read it to close the dropdown.
     */
    public boolean isSortLayoutVisible;

    // Whether a list request is in flight
    public boolean isLastRequestLoading = false;
    /**
     * A plain Handler does nothing with the retry messages. initWhileRequestHandler replaces it in
     * onCreateView with one that re-runs the current tab's request, and onDestroy removes pending
     * messages from whichever instance is current.
     */
    public Handler handler = new Handler();

    /**
     * Filled by initLabelDeals and consumed by updateListDeals. Each LabelDeal keeps an inserted
     * flag, so appending new pages does not insert it twice.
     */
    public List<LabelDeal> brandLabelDeals = new ArrayList<>();

    /**
     * Sort key sent with requests. The type 2–4 paths recompute it from current_sort_id,
     * onFilterBack sets it from last_sort_id, and tab changes, storeKey and the guess loaders
     * empty it.
     */
    public String strOrder = "";

    public String mMinPrice = "";          // Minimum price filter
    public String mMaxPrice = "";          // Maximum price filter
    /**
     * Platform id list sent only by the type 1 path. onFilterBack derives it from
     * mCurrentDealTypeId.
     */
    public String mPlatformId = "";
    public boolean mCouponSelected = false;    // Only show deals with coupons
    public int taoCouponStatus = -1; //screening criteria

    /**
     * JSON strings from mCombineData, passed to the filter page. attributeModels is also searched
     * by clickHotSelectFilter.
     */
    public String priceModels = "";
    public String attributeModels = "";

    /**
     * -1 until the filter page reports back through filterTracker. updateShaiXuan changes the
     * choose label colour only for 0 or 1.
     */
    public int shangchengCheckStatus = -1;

    /**
     * Category picked on the filter page, empty for none. It is sent by the type 1 path and
     * decides whether handlerData refreshes mCaterories.
     */
    public String backSelectCatogty = "";
    /**
     * Deal type from the filter page. onFilterBack turns "all" or "normal" into the platform list
     * "0,1,2,3,4" and otherwise uses the value as the list.
     */
    public String mCurrentDealTypeId = "normal";
    public BackAttriData backAttriData = null;
    /**
     * Reported by the filter page. When true, updateShaiXuan greys the choose label, and when
     * false it turns it red.
     */
    public boolean backScreenNormalStatus = true;

    /**
     * Set by onAgainRefresh so doChangeTabLoading uses the full-screen loader even when deals are
     * shown. It is cleared only when that loader actually becomes visible.
     */
    public boolean isAgainRefresh = false;

    public boolean isRed = false;
    /**
     * Set true on tab changes, keyword changes and retries, and false by onFilterBack. Only
     * doRequestHomeTabThings reads it.
     */
    public boolean needFirstRequest;

    @Override
    public void onAgainRefresh() {
        // Retry from the error screen: resets baseLayout's load state to 0, forces the full-screen
        // loader and re-requests with tabChanged true. Through resetTabThings this clears the
        // price, platform, order and coupon filters and scrolls to the top.
        baseLayout.setLoadStats(0);
        isAgainRefresh = true;
        needFirstRequest = true;
        this.requestData(true);
    }

    //region Tab switch processing

    private boolean hasTopBanner() {
        // For type 1 the banner depends on whether brands were found. For the other types it
        // depends on the brand container's measured height, so it reads false before the first
        // layout pass.
        if (mCurrentType == 1) {
            return !isPinpaiIsNull;
        } else {
            return mSearchBrandContainer != null && mSearchBrandContainer.getMeasuredHeight() > 0;
        }
    }

    final boolean hasTopView() {
        // True when at least one tab flag is on. resetRecycleViewPosition adds an extra 40dp + 1px
        // for it, and PinpaiIsNull keeps the sort item visible rather than invisible.
        return this.showTbTab || this.showJdTab || this.showPddTab;
    }

    private void initTabs() {
        // Runs in onCreateView after initExtra, so the switch config, not the showTbTab argument,
        // has the final say for that tab.
        this.showTbTab = SwitchConfig.tbSuperSearchSingleTab;
    }

    /**
     * Loading status
     */
    private void doChangeTabLoading() {

        // when switching tab, the random brand text is displayed
        SearchListUtil.setRandomBrandTip(mLayerLoadingView, brandTipTv);

        // The loading style is chosen from the adapter's count before the caller empties it. With
        // no items, or on a retry, the full-screen layer is used, and it is not restarted if
        // already visible. Otherwise a dialog is shown over the stale list. Calling this twice, as
        // init*Data and doRequest* do, has no extra effect.
        if (mDealRecyclerAdapter.getItemCount() == 0 || isAgainRefresh) {
            // No list shown yet: use the full-screen loading view
            if (mLayerLoadingView.getVisibility() != View.VISIBLE) {
                // Consumed only here. If the layer was already visible, the flag stays set and the
                // next call takes this path again.
                isAgainRefresh = false;
                mLoadingView.setLoading(true);
                mLayerLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            // The list is shown: use the loading dialog
            if (loadingDialog == null) {
                // Needs mActivity, so the dialog cannot be created before the fragment is
                // attached.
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

    private void resetTabThings(boolean tabChanged) {
        // A tab change clears every filter and sort parameter shared with the other paths, then
        // calls resetData so the next response is handled as a first load.
        if (tabChanged) {
            // Clear filter and sort parameters

            mMinPrice = "";
            mMaxPrice = "";
            mPlatformId = "";
            strOrder = "";
            mCouponSelected = false;

            // resetData also resets the stored placeholder position that updateListDeals compares
            // against.
            resetData();

            needFirstRequest = true;

            mRecyclerView.scrollToPosition(0);
        }



        // The guess head view is hidden for every request, not only on tab changes, so a later
        // non-empty result does not show it above deals.
        if (mSearchGuessHeadView != null) {
            mSearchGuessHeadView.setVisibility(View.GONE);
        }

        if (mSortLayerItemMain != null) {
            // The sort bar row stays hidden after a tab change until handlerData gets a non-empty
            // page and shows it again.
            if (tabChanged)
                mSortLayerItemMain.setVisibility(View.GONE);
        }
    }

    private void doRequestHomeTabThings() {
        LogUtil.i(TAG, "doRequestHomeTabThings ");
        // Only one list request runs at a time. The flag is set after immediateLoadData returns
        // and cleared by handlerData or one of the load* callbacks.
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestHomeTabThings ing---");
            // Order matters: doChangeTabLoading must see the old item count before
            // clearOtherTabData empties the adapter, otherwise it would always pick the
            // full-screen loader.
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);

            String attrParam = "";
            if (backAttriData != null) {
                attrParam = backAttriData.getStrForParam();
            }

            // Type 1 sends the full filter set: keyword, order, price bounds, platform ids,
            // category, attribute string and coupon status. attrParam stays empty while no
            // attributes were picked.
            SearchListUtil.fillFilterParams(params, mKey, strOrder,
                    mMinPrice, mMaxPrice, mPlatformId, backSelectCatogty, attrParam, taoCouponStatus);
            if (needFirstRequest) {
                String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST);
                immediateLoadData(url, SearchData.class, "objects", SearchListUtil.createHttpRequester());
            } else {
                String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST);
                immediateLoadData(url, SearchData.class, "objects", SearchListUtil.createHttpRequester());
            }
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestHomeTabThings isLastRequestLoading true");
        } else {
            // The request is not dropped: handler retries after 500 ms and dispatches on the
            // mCurrentType current at that time. A tab switched while loading therefore requests
            // the new tab once the old request finishes.
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private void doRequestTaobaoThings() {
        LogUtil.i(TAG, "doRequestTaobaoThings ");
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestTaobaoThings ing---");
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);

            // Rebuilt from current_sort_id on every request, falling back to an empty string when
            // getSortKey returns null or empty. Any strOrder set elsewhere is overwritten on this
            // path.
            strOrder = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);

            // Unlike type 1, only keyword, order and the coupon toggle are sent. Price, category
            // and attribute filters are ignored here.
            SearchListUtil.fillSearchParams(params, mKey, strOrder, mCouponSelected);

            String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST);
            immediateLoadData(url, SearchData.class, "objects", SearchListUtil.createHttpRequester());
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestTaobaoThings isLastRequestLoading true");
        } else {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private void doRequestJdThings() {
        LogUtil.i(TAG, "doRequestJdThings ");
        // Same flow as doRequestTaobaoThings, but against JD_DEAL_SEARCH_LIST.
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestJdThings ing---");
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);

            strOrder = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);

            SearchListUtil.fillSearchParams(params, mKey, strOrder, mCouponSelected);

            String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().JD_DEAL_SEARCH_LIST);
            immediateLoadData(url, SearchData.class, "objects", SearchListUtil.createHttpRequester());
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestJdThings isLastRequestLoading true");
        } else {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private void doRequestPddThings() {
        LogUtil.i(TAG, "doRequestPddThings ");
        // Same flow as doRequestTaobaoThings, but against PDD_DEAL_SEARCH_LIST.
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestPddThings ing---");
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);

            strOrder = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);

            SearchListUtil.fillSearchParams(params, mKey, strOrder, mCouponSelected);

            String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().PDD_DEAL_SEARCH_LIST);
            immediateLoadData(url, SearchData.class, "objects", SearchListUtil.createHttpRequester());
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestPddThings isLastRequestLoading true");
        } else {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private void clearOtherTabData() {
        // Empties the list before the new request, so deals from another tab or sort do not stay
        // visible while loading.
        mDealRecyclerAdapter.clearData();
        mDealRecyclerAdapter.notifyDataSetChanged();
    }
    //endregion

    //region Data updates and response handling

    /**
     * Inserts the label deals into the list at their locations
     */
    public void updateListDeals() {
        // Inserts label deals into the loaded list at their 1-based location, and only where that
        // spot is before the stored placeholder position. Each insert shifts later rows down by
        // one, so the stored position is bumped to keep pointing at the placeholder.
        List<SimpleDeal> dataList = getAllData();
        if (!ListUtil.isEmpty(dataList)) {
            for (int i = 0; i < brandLabelDeals.size(); i++) {
                // getLocation is 1-based; a location of 0 gives -1 and is skipped, as is any
                // location past the end of the list.
                int location = brandLabelDeals.get(i).getLocation() - 1;
                if (location != -1 && location < dataList.size()) {
                    SimpleDeal temp = dataList.get(location);
                    LabelDeal labelDeal = brandLabelDeals.get(i);
                    // Read from preferences on each pass, so a later label is compared against the
                    // position already bumped by an earlier insert. The stored value must be a
                    // decimal integer string.
                    int kujiaposition = Integer.parseInt(PreferenceUtil.getString(ConfigKeys.PREF_KUJIA_POSITION));
                    LogUtil.d("search_label", "" + kujiaposition);
                    // Inserts only when the target row is not itself a label row, the label has at
                    // least five objects, the row lies before the placeholder and the label has
                    // not been inserted before. Example: stored position 18, label location 3 →
                    // index 2 < 18, so a row is inserted at index 2.
                    if (temp != null && temp.getLabelDeal() == null && labelDeal.objects.size() >= 5 && location < Integer.parseInt(PreferenceUtil.getString(ConfigKeys.PREF_KUJIA_POSITION)) && !labelDeal.isInserted()) {
                        // The reset value written by resetData is left unchanged. In the example,
                        // a real position of 18 becomes 19, because the placeholder moved down one
                        // row.
                        if (kujiaposition != Integer.parseInt("2147483646"))
                            PreferenceUtil.putString(ConfigKeys.PREF_KUJIA_POSITION, "" + (++kujiaposition));
                        temp = new SimpleDeal();
                        temp.setNeedBaoGuang(false);
                        temp.setLabelDeal(labelDeal);
                        // The inserted row is a blank SimpleDeal carrying the label and with
                        // exposure reporting turned off.
                        dataList.add(location, temp);
                        labelDeal.setInserted(true);
                        LogUtil.d("search_label", "\u52a0\u5165");
                    }
                }
            }
        }
        // Runs even when nothing was inserted, so the adapter always ends up holding getAllData's
        // list.
        mDealRecyclerAdapter.setDeals(dataList);
        mDealRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * Partial initialization of parameters when entering the interface
     */
    private void initExtra() {
        // Relies on the argument bundle written by newInstance; the keys must match the ones used
        // there.
        Bundle bundle = getArguments();

        mKey = bundle.getString("mKey");
        mPushId = bundle.getString("mPushId");
        isFromScheme = bundle.getBoolean("isFromScheme");
        isFromJuhe = bundle.getBoolean("isFromJuhe");
        this.showTbTab = bundle.getBoolean("showTbTab");
        this.showJdTab = bundle.getBoolean("showJdTab");
        showPddTab = bundle.getBoolean("showPddTab");
        int defaultIndex = SearchListUtil.cachedTipIndex;
        // An empty or missing keyword falls back to the last saved search key.
        if (StringUtil.isEmptyString(mKey)) {
            mKey = PreferenceUtil.getString(ConfigKeys.PREF_SEARCH_KEY);
        }
    }

    private void initView() {
        // Every view here is looked up from baseLayout, so setView must have run first.
        // mRecyclerView is the refreshable view wrapped by mPullRefreshRecyclerView.
        mLayerLoadingView = (RelativeLayout) baseLayout.findViewById(R.id.loading_view_layer);
        mLoadingView = (LoadingView) baseLayout.findViewById(R.id.loading_view_search);
        brandTipTv = baseLayout.findViewById(R.id.tv_brand_tip);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mListFl = (RelativeLayout) baseLayout.findViewById(R.id.fl_list);
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        mSortLayerItemMainPB = (RelativeLayout) baseLayout.findViewById(R.id.sort_title_layout_pb);

        mMaskView = baseLayout.findViewById(R.id.view_wrap_sp_search);
        // Tapping the dim mask closes the sort dropdown. The double-click check stops two quick
        // taps from toggling it twice.
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchListUtil.isDoubleClick())
                    return;

                if (isSortLayoutVisible) {
                    // Close the sorting layout
                    setSortLayoutVisible(!isSortLayoutVisible);
                }
            }
        });

        mSortFloatView = (RelativeLayout) baseLayout.findViewById(R.id.search_float_sort_view);
    }

    /**
     * Loads the data of the main tab
     */
    private void initData(boolean tabChanged) {
        LogUtil.i(TAG, "initData, tabChanged " + tabChanged + ", mKey " + mKey);
        // The other three init*Data methods follow the same steps and differ only in the doRequest
        // method they call.
        if (mKey == null)
            return;

        // If a request is in flight and the tab did not change, the call is dropped, which also
        // drops a filter or sort change made during loading. A tab change goes on, and its
        // doRequest then defers through handler.
        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initData, isLoading");
            if (!tabChanged) {
                return;
            }
        } else {
            doChangeTabLoading();
        }

        // Runs before the request so a tab change clears filters and shared state before the new
        // query is built.
        resetTabThings(tabChanged);
        // Request taobao data
        doRequestHomeTabThings();
    }

    private void initJdData(boolean tabChanged) {
        LogUtil.i(TAG, "initJdData, tabChanged " + tabChanged + ", mKey " + mKey);
        if (mKey == null)
            return;

        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initJdData, isLoading");
            if (!tabChanged) {
                return;
            }
        } else {
            doChangeTabLoading();
        }

        resetTabThings(tabChanged);
        // Request JD data
        doRequestJdThings();
    }

    private void initPddData(boolean tabChanged) {
        LogUtil.i(TAG, "initPddData, tabChanged " + tabChanged + ", mKey " + mKey);
        if (mKey == null)
            return;

        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initPddData, isLoading");
            if (!tabChanged) {
                return;
            }
        } else {
            doChangeTabLoading();
        }

        resetTabThings(tabChanged);
        // Request Pinduoduo data
        doRequestPddThings();
    }


    private void initTaobaoData(boolean tabChanged) {
        LogUtil.i(TAG, "initTaobaoData, tabChanged " + tabChanged + ", mKey " + mKey);
        if (mKey == null)
            return;

        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initTaobaoData, isLoading");
            if (!tabChanged) {
                return;
            }
        } else {
            doChangeTabLoading();
        }

        resetTabThings(tabChanged);
        // Request taobao data
        doRequestTaobaoThings();
    }

    @Override
    public void handlerData(java.util.List deals, java.util.List topDeals, boolean isLast) {}


    @SuppressWarnings("unchecked")
    @Override
    public void handlerData(List deals, List topDeals, List categories, boolean isLast) {
        // Every exit path, including the catch, clears isLastRequestLoading so the retry handler
        // and the loading guards stop waiting.
        try {
            // A response that arrives after the activity is finishing is dropped without touching
            // any views.
            if (mActivity == null || mActivity.isFinishing()) {
                LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -1-");
                isLastRequestLoading = false;
                return;
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Pages that arrive while the guess view is shown are discarded.
            if (isGuessDeals) {
                LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -2-");
                isLastRequestLoading = false;
                return;
            }

            // The cast requires the categories list to be an ArrayList.
            if (isFirstIn && categories != null) {
                mCaterories = (ArrayList<String>) categories;
            }
            if (backSelectCatogty.equals("") && categories != null) {
                mCaterories = (ArrayList<String>) categories;
            }

            mDealRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());
            isNoNet = false;
            // Reset so the guess head view can be added again if this response or a later one
            // turns out empty.
            isAddedHead = false;
            this.isLastPage = isLast;
            mPullRefreshRecyclerView.onRefreshComplete();

            // The first response after resetData turns the in-list sort layer back on, once.
            if (isResetSortLayer) {
                isShowSortLayer = true;
                isResetSortLayer = false;
            }

            SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
            // Non-empty page: the sort row is shown and a "has results" event is sent before the
            // adapter is filled.
            if (deals.size() > 0) {
                {
                    if (mSortLayerItemMain != null)
                        mSortLayerItemMain.setVisibility(View.VISIBLE);

                    // Report that the search returned results
                    if (mCurrentType == 1) {
                        Analytics.onEvent(mContext, "searc", "d:you");
                    } else {
                        Analytics.onEvent(mContext, "searc", "d:you");
                    }

                    Analytics.flush();
                }

                mDealRecyclerAdapter.setHasData(true);

                // Only the first non-empty page reports the first-in statistic and sets the module
                // name. Later pages skip this because isFirstIn is then false.
                if (isFirstIn) {
                    updateModuleName();
                    SimpleDeal simpleDeal = (SimpleDeal) deals.get(0);
                    StatisticContext.reportFirstIn(true, getBeanWraper().staticKeyMap);
                }

                isFirstIn = false;

                // kujia processing
                if (mCurrentType == 1 && topDeals.size() > 0 && !isKuJia) {
                    // Type 1 only: looks for the first top deal of type 6 and inserts a full-width
                    // placeholder row (view_type 10) for it. Its position is stored for
                    // updateListDeals and marked on the adapter.
                    for (int i = 0; i < topDeals.size(); i++) {
                        try {
                            SimpleDeal simpleDeal = (SimpleDeal) topDeals.get(i);
                            // The position treats topDeals as the last entries of deals. Example:
                            // 20 deals, 5 top deals, match at i=2 → 20-5+2+1 = 18, so the
                            // placeholder goes in at index 17. The isKuJia check stops any further
                            // inserts while the loop goes on over a list now one longer.
                            if (simpleDeal.deal != null && 6 == simpleDeal.deal.type && !isKuJia) {
                                isKuJia = true;
                                // 1-based position at which the kujia item is inserted
                                int kuJiaPosition = deals.size() - topDeals.size() + i + 1;
                                LogUtil.d("search_debug", "\u641c\u7d22\uff1a\u7b2c" + kuJiaPosition + "\u4e2a\u5546\u54c1\u4e3a\u8f7b\u5ba1\u6838");
                                PreferenceUtil.putString(ConfigKeys.PREF_KUJIA_POSITION, "" + kuJiaPosition);

                                SimpleDeal kujiaItem = new SimpleDeal();
                                mDealRecyclerAdapter.markKuJiaPosition(kuJiaPosition - 1);
                                kujiaItem.view_type = 10;
                                deals.add(kuJiaPosition - 1, kujiaItem);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                mDealRecyclerAdapter.setDeals(deals);

                // When the last page arrives with 20 or fewer deals, the footer is sized to the
                // visible area and may show the pull-up hint to switch tabs.
                if (isLastPage && dealCount <= 20) {
                    LoadingFooter.State toShowState = getFooterPullUpOrEndState();
                    SearchListUtil.updateFooterForScroll(mDealRecyclerAdapter.isFooterEnabled(), mContext, isKuJia, dealCount, mListFl, mRecyclerView, toShowState);
                    if (toShowState == LoadingFooter.State.PullUp) {
                        SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
                    }
                }
                mDealRecyclerAdapter.notifyDataSetChanged();

                mLayerLoadingView.setVisibility(View.GONE);
                mLoadingView.setLoading(false);

                // Brands or new-user packets are built only once per keyword. After that only the
                // sort bar background is made transparent.
                if (isLoadPinPai == 1) {
                    if (mSortLayerItemMainPB != null && mCurrentType == 1) {
                        mSortLayerItemMainPB.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.transparent));
                    }
                } else if (mCurrentType == 1) {
                    initPinPaiOrPinTuanOrHongBao();
                }

            } else {
                {
                    // Report that the search returned no results
                    if (mCurrentType == 1) {
                        Analytics.onEvent(mContext, "searc", "d:non");
                    } else {
                        Analytics.onEvent(mContext, "searc", "d:non");
                    }

                    Analytics.flush();
                }

                // No results on the first load: show the guess-you-like view
                if (isFirstIn) {
                    // Empty first load: the list name is chosen by type, for example type 2 →
                    // "deallist_cpc_||||". The guess-you-like UI is then shown instead of an
                    // error.
                    String listName = "deallist_all_||||";

                    if (mCurrentType == 2) {
                        listName = "deallist_cpc_||||";
                    } else if (mCurrentType == 3) {
                        listName = "deallist_jd_||||";
                    } else if (mCurrentType == 4) {
                        listName = "deallist_pdd_||||";
                    }

                    mDealRecyclerAdapter.setListName(listName);
                    mDealRecyclerAdapter.getModelInfo().modelname = listName;
                    mDealRecyclerAdapter.setExposeModule("searchdlst");
                    mDealRecyclerAdapter.showNoDataItem();
                    loadGuessDealsUI();
                } else {
                    // Empty later page, for example after a filter: existing rows keep a normal
                    // end footer, while an empty list gets a NoData footer of screen height minus
                    // 40dp.
                    mDealRecyclerAdapter.setHasData(false);
                    if (mDealRecyclerAdapter.getItemCount() >= 1) {  // If there are existing data
                        setEndViewOrPullUpViewFooter(-1);
                    } else {
                        // No data: show the empty footer over the whole screen
                        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.NoData, null, ScreenUtil.HEIGHT - ScreenUtil.dip2px(getContext(), 40));
                    }

                    mDealRecyclerAdapter.notifyDataSetChanged();
                    mLayerLoadingView.setVisibility(View.GONE);
                    {
                        if (mSortLayerItemMainPB != null) {
                            if (mCurrentType == 1) {
                                mSortLayerItemMainPB.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.transparent));
                            }
                        }
                    }
                    mLoadingView.setLoading(false);
                }
            }
            // Runs for empty and non-empty results alike, so labels are inserted into whatever the
            // adapter now holds.
            updateListDeals();

            if (mCurrentType == 1) {
                // Type 1 only, and at most once per fragment because of isRedBagShowed.
                showRedPacketsDialogIf();
            }
            isLastRequestLoading = false;
            LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -3-");

        } catch (Exception e) {
            // Any exception while binding the response still releases the request flag, so the
            // next request is not stuck in the retry loop.
            isLastRequestLoading = false;
            LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -4-");
            e.printStackTrace();
        }
    }
    //endregion

    //region Filter sorting data
    /**
     * Applies the current filter and sort and reloads the list
     */
    private void onFilterBack() {
        // Shared end of every filter and sort change: it rebuilds the platform list and sort key,
        // resets first-load state and re-requests without a tab change. Because requestData(false)
        // is used, a request already in flight makes this change a no-op.
        SearchListUtil.setRandomBrandTip(mLayerLoadingView, brandTipTv);
        if (mCurrentType == 1) {
            mSortLayerItemMainPB.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        String mPorductIds;

        // Example: "normal" or "all" → "0,1,2,3,4"; any other id such as "2" is sent as the list
        // itself.
        if (mCurrentDealTypeId.equals("all") || mCurrentDealTypeId.equals("normal")) {
            mPorductIds = "0,1,2,3,4";
        } else {
            mPorductIds = mCurrentDealTypeId;
        }


        // last_sort_id is synced so later highlight refreshes treat the applied sort as the
        // previous one.
        last_sort_id = current_sort_id;
        isChooseDateChanged = true;
        strOrder = SearchListUtil.getSortKey(last_sort_id);

        mPlatformId = mPorductIds;

        // isChooseDateChanged stays true only if a price bound or a platform list is set.
        if (CommonUtils2.isEmptyOrNull(mMinPrice) && CommonUtils2.isEmptyOrNull(mMaxPrice) && CommonUtils2.isEmptyOrNull(mPlatformId)) {
            isChooseDateChanged = false;
        }

        if (isChooseVisible) {
            setChooseLayoutVisible(false, true);
        }
        // resetData makes the response count as a first page, but isFirstIn is cleared just after.
        // An empty filtered result therefore shows the empty footer, not the guess view.
        resetData();

        isFirstIn = false;
        isResetSortLayer = false;

        if (CommonUtils2.isEmptyOrNull(mPorductIds)) {
            mPorductIds = "99";
        }

        try {
            mPorductIds.replaceAll(",", ".");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id))) {
            String sort = SearchListUtil.getSortKey(current_sort_id);
        }

        if (CommonUtils2.isEmptyOrNull(mMaxPrice)) {
            CommonUtils2.isEmptyOrNull(mMinPrice);
        }

        updateModuleName();
        // Marks this as a filter request rather than a first request before dispatching.
        needFirstRequest = false;
        requestData(false);
    }

    /**
     * Filter back, invoked after updating sorting parameters
     */
    public void setFilterActBackData(FilterModel.FilterCallback callback) {
        // Result of the filter page. All filter fields are copied before onFilterBack, because
        // onFilterBack reads them to build the request.
        scrollSortToTop();
        resetRecycleViewPosition();

        mMinPrice = callback.getMinPrice();
        mMaxPrice = callback.getMaxPrice();
        mCurrentDealTypeId = callback.getmDealTypeId();
        backSelectCatogty = callback.getSelectCatogty();
        backAttriData = callback.getSelectedAttr();

        backScreenNormalStatus = callback.isScreenNormalStatus();
        taoCouponStatus = callback.getTaoCouponStatus();
        LogUtil.d("search_debug", mMinPrice + "/" + mMaxPrice + " /" + backSelectCatogty + "/" + mCurrentDealTypeId + "/" + backScreenNormalStatus);

        // Will change the selection status of the filter
        onFilterBack();
        // Filtering box
        updateShaiXuan(false);
    }

    /**
     * Applies a hot-select attribute as filter
     */
    public void clickHotSelectFilter(String hotSelectKey, String hotSelectValue) {
        // Looks the tapped hot-select key and value up in attributeModels. Any match marks the
        // filter as non-default so the choose label turns red; with no match
        // backScreenNormalStatus keeps its old value.
        backAttriData = SearchListUtil.findAttributeItem(attributeModels, hotSelectKey, hotSelectValue);
        // getSelectedAttribute is read straight away, so findAttributeItem must return a non-null
        // item.
        if (backAttriData.getSelectedAttribute().size() > 0) {
            backScreenNormalStatus = false;
        }
        onFilterBack();
        updateShaiXuan(false);
    }

    private void updateShaiXuan(boolean isOnlycouponsClicked) {
        // Coupon-only path: the colour changes only when no price or category is set and the deal
        // type is "2" or "normal". 0 turns it red, 1 greys it, and -1 leaves it as is.
        if (isOnlycouponsClicked) {
            if (mMinPrice.equals("") && mMaxPrice.equals("") && backSelectCatogty.equals("") && (mCurrentDealTypeId.equals("2") || mCurrentDealTypeId.equals("normal"))) {
                if (shangchengCheckStatus == 0) {
                    SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                    isRed = true;
                } else if (shangchengCheckStatus == 1) {
                    SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
                    isRed = false;
                }
            }
        } else {
            // Filter-page path: the colour follows backScreenNormalStatus, and isRed records it.
            if (backScreenNormalStatus) {
                SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
                isRed = false;
            } else {
                SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                isRed = true;
            }
        }
    }

    private void updateModuleName() {
        // Sets the list and exposure module names that the adapter reports with deal exposures.
        if (mCurrentType == 1) {
            mDealRecyclerAdapter.setListName("deallist_cpc");
            mDealRecyclerAdapter.getModelInfo().modelname = "deallist_cpc";
            mDealRecyclerAdapter.setExposeModule("searchdlst");
        } else {
            mDealRecyclerAdapter.setListName("deallist_cpc");
            mDealRecyclerAdapter.getModelInfo().modelname = "deallist_cpc";
            mDealRecyclerAdapter.setExposeModule("searchdlst");
        }
    }

    private void setDefaultItem() {
        // Resets to sort id 0 without requesting; changeTaobao requests right after. The dropdown
        // is closed first so its row highlights can be refreshed in place.
        if (isSortLayoutVisible) {
            setSortLayoutVisible(false);
        }
        // A synthetic ACTION_CANCEL ends any touch or fling in progress, so the list does not act
        // on rows that are about to be replaced.
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        last_sort_id = current_sort_id;
        current_sort_id = 0;
        sortV2TvDefault.setText("\u9ed8\u8ba4");
        sortV2TvDefaultSearchItem.setText("\u9ed8\u8ba4");
        sortV2ByDefaultSortTv.setText("\u9ed8\u8ba4");

        SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHighInList, sortByPriceToLowInList);
        SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHigh, sortByPriceToLow);
        isByPriceUp = false;
        SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
        SearchListUtil.setTextColorRed(sortV2TvDefault, sortV2TvDefaultSearchItem);
        // Un-highlights the previous row, then highlights row 0.
        refreshSortLayoutItem(true);
        refreshSortLayoutItem(false);
        setSortLayoutVisible(false);
    }

    //endregion

    //region Screening results page - other events
    /**
     * Process the switching of the sorting layout of search item
     */
    private void clickSortItem(String skey, int sort_id) {

        // Applies a sort id and re-requests through onFilterBack. Ids seen here: 0 default, 1 and
        // 2 price, 3 latest, 4 sales. Picking the id already in use only closes the dropdown and
        // sends no request.
        if (isSortLayoutVisible) {
            setSortLayoutVisible(false);
        }

        if (current_sort_id == sort_id) {
            return;
        }

        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

        last_sort_id = current_sort_id;
        current_sort_id = sort_id;

        // An empty skey keeps the default label on both bars; the price and sales paths pass ""
        // for this reason.
        if (!CommonUtils2.isEmptyOrNull(skey)) {
            sortV2TvDefault.setText(skey);
            sortV2TvDefaultSearchItem.setText(skey);
        } else {
            sortV2TvDefault.setText("\u9ed8\u8ba4");
            sortV2TvDefaultSearchItem.setText("\u9ed8\u8ba4");
            sortV2ByDefaultSortTv.setText("\u9ed8\u8ba4");
        }

        // Any sort other than price clears both pairs of price arrows and the price direction.
        if (sort_id != 2 && sort_id != 1) {
            SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHigh, sortByPriceToLow);
            isByPriceUp = false;
        }

        // Price sort: default and sales are greyed. For type 1 with the dropdown closed, the
        // default label gets the unchecked bottom drawable.
        if (sort_id == 1 || sort_id == 2) {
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
        } else if (sort_id != 4) {
            // Ids 0 and 3 come from the dropdown or the default button: default turns red, sales
            // is greyed, and the dropdown rows are re-highlighted.
            SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
            SearchListUtil.setTextColorRed(sortV2TvDefault, sortV2TvDefaultSearchItem);
            refreshSortLayoutItem(true);
            refreshSortLayoutItem(false);
            setSortLayoutVisible(false);
        } else {
            // Sales sort: only the sales label turns red, and the dropdown rows are left
            // unchanged.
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
        }
        // Applied last, so the request uses the new current_sort_id through getSortKey.
        onFilterBack();

    }

    private void onSortPriceOrientationClick(boolean priceUpByThisClick) {

        // The arrows are set before clickSortItem, and isByPriceUp only after it. Trace: false →
        // click passes true → arrows up, sort 1; next click passes false → arrows down, sort 2.
        SearchListUtil.setTextColorUnchecked(sortByPriceTVInList, sortByPriceTV);
        if (priceUpByThisClick) {
            SearchListUtil.setPriceArrowsTopChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsTopChecked(sortByPriceToHigh, sortByPriceToLow);
            clickSortItem("", 1);
        } else {
            SearchListUtil.setPriceArrowsBottomChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsBottomChecked(sortByPriceToHigh, sortByPriceToLow);
            clickSortItem("", 2);
        }
        isByPriceUp = priceUpByThisClick;
    }

    /**
     * Updates the highlight of the default and latest items in the sort layout
     */
    private void refreshSortLayoutItem(boolean isOld) {

        // isOld un-highlights the row of last_sort_id, and otherwise the row of current_sort_id is
        // highlighted. Only ids 0 and 3 have rows; sales (4) skips the new highlight.
        if (!isOld && current_sort_id == 4) {
            return;
        }
        boolean needChange = false;
        int sort_id;
        if (isOld) {
            needChange = false;
            sort_id = last_sort_id;
        } else {
            needChange = true;
            sort_id = current_sort_id;
        }

        // Ids 1, 2 and 4 have no dropdown row, so nothing is drawn for them.
        switch (sort_id) {
            case 0:
                SearchListUtil.setFilterTextColor(sortV2ByDefaultSortTv, needChange);
                SearchListUtil.setImageVisible(sortV2ByDefaultSortImg, needChange);
                break;
            case 3:
                SearchListUtil.setFilterTextColor(sortV2ByLatestSortTv, needChange);
                SearchListUtil.setImageVisible(sortV2ByLatestSortImg, needChange);
                break;
            default:
                break;
        }

    }
    //endregion

    //region Click event and status layout setting
    /**
     * Click event
     */
    @OnClick({R.id.sort_v2_by_default_layout, R.id.sort_v2_by_latest_layout, R.id.sort_v2_price_layout,
            R.id.sort_v2_tv_default_layout, R.id.sort_v2_tv_sales_layout,
            R.id.sort_v2_tv_choose_layout})
    public void onClick(View v) {
        // Handles both bars: the ids in @OnClick belong to the outer bar, and the *_item ids are
        // wired to this method by SortItemView.
        switch (v.getId()) {
            case R.id.sort_v2_price_layout:
            case R.id.sort_v2_price_layout_item: {
                if (SearchListUtil.isDoubleClick())
                    return;
                SearchListUtil.cancelTouch(mRecyclerView);
                resetRecycleViewPosition();
                // Flips direction on each click. The tracking below runs after the sort is
                // applied, so it reports the new sort id.
                onSortPriceOrientationClick(!isByPriceUp);
                scrollSortToTop();
                // Tracking below depends on the sort now applied.
                if (current_sort_id == 1) {
                    TrackingStatistics.trackPrice(mKey, mCurrentType);
                } else if (current_sort_id == 2) {
                    TrackingStatistics.trackPriced(mKey, mCurrentType);
                }

                break;
            }
            case R.id.sort_v2_tv_default_layout:
            case R.id.sort_v2_tv_default_layout_item: {
                if (SearchListUtil.isDoubleClick())
                    return;
                SearchListUtil.cancelTouch(mRecyclerView);
                // Type 1 opens or closes the dropdown of default and latest; other types apply the
                // default sort at once.
                if (mCurrentType == 1) {
                    setSortLayoutVisible(!isSortLayoutVisible);
                } else {
                    clickSortItem("\u9ed8\u8ba4", 0);
                }
                scrollSortToTop();
                TrackingStatistics.trackDefault(mKey, mCurrentType);
                break;
            }
            case R.id.sort_v2_tv_sales_layout:
            case R.id.sort_v2_tv_sales_layout_item: {
                if (SearchListUtil.isDoubleClick())
                    return;
                SearchListUtil.cancelTouch(mRecyclerView);
                resetRecycleViewPosition();
                clickSortItem("", 4);
                scrollSortToTop();
                TrackingStatistics.trackSaled(mKey, mCurrentType);
                break;
            }
            case R.id.sort_v2_tv_choose_layout:
            case R.id.sort_v2_tv_choose_layout_item: {
                if (SearchListUtil.isDoubleClick())
                    return;

                SearchListUtil.cancelTouch(mRecyclerView);
                // The label turns red before the branch. The coupon toggle below may grey it
                // again, and updateShaiXuan sets the final colour after the filter page returns.
                SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                if (mCurrentType == 1) {
                    // Open the filter page
                    FilterModel data = new FilterModel(mMinPrice, mMaxPrice, backSelectCatogty, backAttriData, mCurrentDealTypeId);
                    // the page reports back whether only 商城 was left checked (0) or not (1), as it shows it on its next open
                    SearchFilteringActivity.filterTracker = new StateListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onResult(boolean onlyStore) {
                            shangchengCheckStatus = onlyStore ? 0 : 1;
                        }
                    };
                    // The tracker is assigned before the page starts so the page can report
                    // through it; 1038 is the request code passed with the start.
                    SearchFilteringActivity.start(mActivity, data, mCaterories, priceModels, attributeModels, shangchengCheckStatus, taoCouponStatus, 1038);
                } else  // Toggle the coupon-only filter
                {
                    // Other types toggle the coupon-only filter locally and re-request. This only
                    // takes effect on paths whose query carries mCouponSelected.
                    if (mCouponSelected) {
                        mCouponSelected = false;
                        SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
                    } else {
                        mCouponSelected = true;
                        SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                    }
                    resetRecycleViewPosition();
                    scrollSortToTop();
                    // Re-requests without a tab change, so the request is dropped while another is
                    // loading.
                    requestData(false);
                }

                // Closes the dropdown for either branch.
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                }
                TrackingStatistics.trackCoupon(mKey, mCurrentType);
                break;
            }
            case R.id.sort_v2_by_default_layout:
                if (SearchListUtil.isDoubleClick())
                    return;
                resetRecycleViewPosition();
                clickSortItem("\u9ed8\u8ba4", 0);

                scrollSortToTop();

                break;
            case R.id.sort_v2_by_latest_layout:
                if (SearchListUtil.isDoubleClick())
                    return;
                resetRecycleViewPosition();
                // Latest sort (id 3) shows its own label on the default button.
                clickSortItem("\u4e0a\u65b0\u65f6\u95f4", 3);

                scrollSortToTop();
                TrackingStatistics.trackPublishTime(mKey);
                break;
            default:
                break;
        }
    }

    private void scrollSortToTop() {


    }


    /**
     * Reset Recycle View location
     */
    private void resetRecycleViewPosition() {
        // Without a brand row, or before the first page, it scrolls to the top. Otherwise the
        // first deal row is scrolled into place below the sort bars. Nothing happens while the
        // header has zero height.
        if ((isPinpaiIsNull || isFirstIn) || mSearchBrandHeadView == null) {
            mRecyclerView.scrollToPosition(0);
        } else {
            if (mSearchBrandHeadView.getHeight() > 0) {
                // Offset trace at density 3: 40dp = 120px; with a top view add 120 + 1 → 241px
                // left above row 1.
                int offset = ScreenUtil.dip2px(mActivity, 40);
                if (hasTopView()) {
                    offset += (ScreenUtil.dip2px(mActivity, 40) + 1);
                }
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, offset);
            }
        }

    }

    /**
     * Shows or hides the sort layout
     */
    public void setSortLayoutVisible(boolean visable) {
        // For type 1 the default label's drawable points up when showing and down when hiding,
        // drawn checked only while sort 0 or 3 is in use. The dim mask fades in or out to match.
        if (visable) {
            if (mCurrentType == 1) {
                if (current_sort_id == 4
                        || current_sort_id == 2
                        || current_sort_id == 1) {
                    SearchListUtil.setPriceDrawableTopUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                } else {
                    SearchListUtil.setPriceDrawableTopChecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }

                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, true);
                // Animates only from the opposite visibility, so repeat calls during the same
                // state do not restart the animation.
                if (sortV2SortLayout.getVisibility() == View.INVISIBLE) {
                    sortV2SortLayout.startAnimation(animationSortShow);
                }

                hasTopView();
            }
        } else {
            if (mCurrentType == 1) {
                if (current_sort_id == 4
                        || current_sort_id == 2
                        || current_sort_id == 1) {
                    SearchListUtil.setPriceDrawableBottomUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                } else {
                    SearchListUtil.setPriceDrawableBottomChecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
            }

            SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            // The hide animation sets INVISIBLE at its end, so the dropdown stays visible until
            // then.
            if (sortV2SortLayout.getVisibility() == View.VISIBLE) {
                sortV2SortLayout.startAnimation(animationSortGone);
            }

        }
        // Recorded at once, before the animation ends.
        this.isSortLayoutVisible = visable;
    }

    public TabChangeListener changeTabListener;

    public ScrollListener mBaseScrollListener;

    public RelativeLayout mSortLayerItemMainPB;

    //endregion

    public RelativeLayout mSortFloatView;

    //region Fragment lifecycle
    public static TaobaoSearchResultFragment newInstance(String SearchKey, int page, String pushId, boolean isFromScheme, boolean isFromJuhe, boolean showTbTab, boolean showJdTab, boolean showPddTab) {
        // Argument keys must match those read in initExtra.
        TaobaoSearchResultFragment fragment = new TaobaoSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mKey", SearchKey);
        bundle.putInt("type", page);
        bundle.putString("mPushId", pushId);
        bundle.putBoolean("isFromScheme", isFromScheme);
        bundle.putBoolean("isFromJuhe", isFromJuhe);
        bundle.putBoolean("showTbTab", showTbTab);
        bundle.putBoolean("showJdTab", showJdTab);
        bundle.putBoolean("showPddTab", showPddTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pull mode 3 is set before the first request.
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(3);
        }

        // The list/grid mode is read with key "6", the same key floatToolsController uses, and the
        // footer is adjusted before changeTaobao starts the first request.
        initIvSwitcher(initSwitchMode("6"));

        changeTaobao();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with onCreateView, which re-adds this listener when the retained baseLayout is
        // reused.
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(loadNextPageOnScrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops pending retry messages so no request starts after destroy.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // resetData and initExtra run before any view exists: they touch only flags, preferences
        // and arguments.
        resetData();
        initExtra();

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view tree is kept across view recreation. It must be detached from its old parent
        // before it is returned, since a View can have only one parent.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
            if (mRecyclerView != null) {
                // Restores the listener removed in onDestroyView.
                mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
            }
            return baseLayout;
        }
        // Order matters: initView needs baseLayout, initDealAdapter needs mRecyclerView and builds
        // the header views, initExposeParam needs the listener created there, and storeKey needs
        // the adapter and the mask.
        setView(mActivity, R.layout.layer_searchresult);
        ButterKnife.bind(this, baseLayout);

        mContext = mActivity;

        initView();
        initAnimation();
        initDealAdapter();
        registListener();
        // mKey must be non-null here because initExposeParam calls equals on it.
        initExposeParam();
        storeKey(mKey);
        // Runs after initExtra so the switch config overrides the showTbTab argument.
        initTabs();

        // Replaces the default handler so the deferred retries can reach the request methods.
        initWhileRequestHandler();

        return baseLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SwitchModeEvent modeAction) {
        // Delivered on the main thread. The list/grid mode is toggled and the footer refreshed for
        // it.
        initIvSwitcher(switchListGrid());
    }

    @SuppressLint("HandlerLeak")
    private void initWhileRequestHandler() {
        // Retries the request of the current tab while a previous one is still loading
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Dispatches on mCurrentType at delivery time, not at posting time; unknown types
                // are ignored.
                switch (mCurrentType) {
                    case 1:
                        doRequestHomeTabThings();
                        break;
                    case 2:
                        doRequestTaobaoThings();
                        break;
                    case 3:
                        doRequestJdThings();
                        break;
                    case 4:
                        doRequestPddThings();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void loadGuessDeals() {
        resetData();

        strOrder = "";
        isGuessDeals = true;

        RequestParams4 params = new RequestParams4();
        params.put("q", mKey);
        params.put("image_type", CommonUtils2.getConstantTag());

        final HttpRequester requester = new HttpRequester();
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().SEARCH_GUESS_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {

                JsonObjectWrapper object = new JsonObjectWrapper(response);
                String dealsString = object.optString("/list/search/recommend/v2");
                object.optString("/search/tags/split/v1");

                List<SimpleDeal> guessDeals = ModelParser.parseListForKey(dealsString, SimpleDeal.class, "objects");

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
                mDealRecyclerAdapter.setDeals(guessDeals);

                hasTopView();

                LoadingFooter.State toShowState = getFooterPullUpOrEndState();
                if ((guessDeals != null && !guessDeals.isEmpty()) || toShowState != LoadingFooter.State.PullUp) {
                    setEndViewOrPullUpViewFooter(-1);
                } else {
                    SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.Normal, null, -1);
                }
                mDealRecyclerAdapter.notifyDataSetChanged();
            }
        }, requester);
    }

    private void loadGuessDealsUI() {
        // resetData sets isFirstIn again and isGuessDeals is set, so later list pages are dropped
        // until the next reset.
        resetData();

        strOrder = "";
        isGuessDeals = true;

        mLoadingView.setLoading(false);
        SearchListUtil.hideViews(mSortLayerItemMain, mLayerLoadingView, mSortFloatView);

        // The head view is created once and reused. showJumpButtons gets the current type and tab
        // flags so it can offer the other tabs.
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

        // Without JD or PDD tabs the end footer is shown; otherwise a normal footer is used.
        LoadingFooter.State toShowState = getFooterPullUpOrEndState();

        if (toShowState != LoadingFooter.State.PullUp) {
            setEndViewOrPullUpViewFooter(-1);
        } else {
            SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.Normal, null, -1);
        }
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    //endregion

    //region Initialization and switch page layout
    /**
     * Initialize the recycle view
     */
    private void initDealAdapter() {
        // The adapter must be attached before addRecyclerHeadView, which adds the header and
        // listeners to the same RecyclerView.
        mDealRecyclerAdapter = new DealRecyclerAdapter(mActivity);
        mRecyclerView.setAdapter(mDealRecyclerAdapter);

        addRecyclerHeadView();

        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setAdapter(mDealRecyclerAdapter);
        floatToolsController.setModeByKey("6");
        // Source type defaults to "11" when mSourceType is empty.
        if (CommonUtils2.isEmptyOrNull(mSourceType)) {
            mDealRecyclerAdapter.setSourceType(String.valueOf(11));
        } else {
            mDealRecyclerAdapter.setSourceType(mSourceType);
        }
        mDealRecyclerAdapter.setSearchKey(mKey);
        // Initialize switch list/grid status
        if (mDealRecyclerAdapter.getItemCount() != 0) {
            SearchListUtil.saveListModeStatus(PreferenceUtil.getInt("mode_status") != 0);
        }
    }

    /**
     * Switches to the taobao tab and reloads it
     */
    public void changeTaobao() {
        // Switches to type 2 and resets the sort to default before requesting with a tab change,
        // which clears the filters.
        mCurrentType = 2;
        SearchListUtil.cachedTipIndex = 2;
        updateModuleName();
        setTopTaobaoSelectedStyle();
        // Starts the request; the dropdown and drawable resets below run after it has been
        // started.
        requestData(true);
        mMaskView.setVisibility(View.GONE);

        // Hidden at once, without animation, so the next setSortLayoutVisible(true) animates it
        // in.
        sortV2SortLayout.setVisibility(View.INVISIBLE);
        sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sortV2TvDefaultSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (mSearchGuessHeadView != null) {
            mSearchGuessHeadView.showJumpButtons(changeTabListener, mCurrentType, showTbTab, showJdTab, showPddTab);
        }
    }

    private void setTopTaobaoSelectedStyle() {
        // Resets sort state and labels, sets both choose labels to the same fixed text, and hides
        // the brand text, the more-brands link and the last brand item.
        setDefaultItem();
        sortV2TvChooseSearchItem.setText("\u53ea\u770b\u6709\u5238");
        sortV2TvChoose.setText("\u53ea\u770b\u6709\u5238");
        SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
        SearchListUtil.hideViews(mLayerPinPaiText, mTvMorePinPai, mSearchBrandHeadItem);
    }

    //endregion

    private void requestData(boolean tabChanged) {
        // Unknown type values fall through and request nothing.
        switch (mCurrentType) {
            case 1:
                initData(tabChanged);
                break;
            case 2:
                initTaobaoData(tabChanged);
                break;
            case 3:
                initJdData(tabChanged);
                break;
            case 4:
                initPddData(tabChanged);
                break;
            default:
                break;
        }
    }

    //region Brand & SearchCombine interface
    /**
     * Requests the combined first-screen data, such as brands, red packets and tags
     */
    private void requestFirstScreen(final RequestParams4 params) {
        if (!SwitchConfig.isMainSwitchOn()) {
            return;
        }

        final HttpRequester requester = new HttpRequester();

        RequestParams4 combineParams = new RequestParams4();
        String attrParam = "";
        if (backAttriData != null) {
            attrParam = backAttriData.getStrForParam();
        }
        SearchListUtil.fillFilterParams(combineParams, mKey, strOrder,
                mMinPrice, mMaxPrice, mPlatformId, backSelectCatogty, attrParam, taoCouponStatus);
        String url = NetworkUtils.appendQueryParams(combineParams.getParams(), NetworkUtils.getNetwork().SEARCH_RESULT_COMBINE_URL);

        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, final String response) {
                if (statusCode == 200) {
                    if (CommonUtils2.isEmptyOrNull(response)) {
                        loadError("", null, 0);
                        return;
                    }
                    parseFirstScreenData(response, params);
                } else {
                    if (NetworkMonitor.isConnectedCached()) {
                        loadError("", null, 0);
                    } else {
                        loadNoNet();
                    }
                }
            }
        }, requester);
    }

    /**
     * Parses the combined first-screen response in the background
     */
    private void parseFirstScreenData(final String data, final RequestParams4 params) {
        Application.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    isSearchV3Loaded = true;
                    mCombineData = new SearchCombineModel(data);
                    if (mCombineData != null) {
                        initBrandAndTermTags(mCombineData.getJuheLabelJson(), mCombineData.getTermsTagJson(), mCombineData.getHotSelectJson());// Initialize brand+label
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
                    String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST);
                    if (!StringUtil.isEmptyString(mCombineData.getDealsJson())) {
                        loadDataWithPrefetch(url, SearchData.class, "objects", mCombineData.getDealsJson());
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handlerData(new ArrayList<SimpleDeal>(), new ArrayList<SimpleDeal>(), new ArrayList<String>(), true);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Parses the label deals of the combined data
     */
    private void initBrandAndTermTags(String juheJson, String termsJson, String hotSelectTagJson) {
        // Label deals are rebuilt from scratch, each source tagged with its type: 0 for juhe
        // labels, 1 for term tags, 2 for hot-select tags.
        brandLabelDeals.clear();
        initLabelDeals(juheJson, 0);
        initLabelDeals(termsJson, 1);
        initLabelDeals(hotSelectTagJson, 2);
    }

    public void initLabelDeals(String labelsString, int type) {
        // Null or empty JSON adds nothing. A parse failure is logged and keeps any labels added
        // before it.
        if (CommonUtils2.isEmptyOrNull(labelsString)) {
            return;
        }
        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(labelsString);
            JsonArrayWrapper jsonArray = new JsonArrayWrapper();
            // Without an "objects" key the empty array is kept, so no labels are added.
            if (jsonObject.has("objects")) {
                jsonArray = jsonObject.optJSONArray("objects");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                brandLabelDeals.add(new LabelDeal(jsonArray.getObject(i), type));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the new-user red packets if present, otherwise the brands
     */
    private void initPinPaiOrPinTuanOrHongBao() {
        // New-user packets take precedence over the brand list. With neither, isLoadPinPai stays 0
        // and handlerData tries again on the next page.
        if (mCombineData != null && mCombineData.getNewUserPacketJson() != null) {
            initNewUSerPackets();
        } else if (mCombineData != null && mCombineData.getBrandJson() != null) {
            initDatePinPai(0);
        }
    }

    /**
     * Shows the new-user red packets in the brand container
     */
    private void initNewUSerPackets() {
        // Set first so a failure below still stops handlerData from rebuilding on every page.
        isLoadPinPai = 1;
        String brandToastString = mCombineData.getNewUserPacketJson();
        try {
            mSearchBrandContainer.removeAllViews();
            SearchRedPackets searchRedPackets = new SearchRedPackets(brandToastString);
            searchRedPacketsView = new SearchRedPacketsView(mActivity, searchRedPackets, mKey);
            // An empty fx_id hides the brand area rather than showing an empty packet view.
            if (!"".equals(searchRedPackets.getFx_id()) && searchRedPacketsView != null) {
                PinpaiIsVisible();
                mSearchBrandContainer.addView(searchRedPacketsView);
            } else {
                PinpaiIsNull();
            }
            mLayerLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoading(false);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    public class BrandHeadView extends LinearLayout {

        /**
         * Inner class: building it assigns the fragment's brand and sort-header fields, so those
         * fields exist only after addRecyclerHeadView.
         */
        public BrandHeadView(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {

            // Inflates with this as root, so the layout's views become children of the header.
            LayoutInflater.from(mActivity).inflate(R.layout.list_search_pinpai_headview, this);
            LinearLayout mLayerSearchTopview = (LinearLayout) findViewById(R.id.layerSearchTopView);
            mLayerBrandMain = (LinearLayout) findViewById(R.id.layer_search_result_brand_main);
            mViewBrandBottomLine = findViewById(R.id.view_search_result_brand_line);

            mLayerPinPaiText = (LinearLayout) findViewById(R.id.layer_search_pinpai_text);
            mLayerPinPaiText.setVisibility(View.GONE);

            mSearchBrandContainer = (SearchBrandContainer) findViewById(R.id.layer_search_pinpai_headview);
            mTvMorePinPai = (TextView) findViewById(R.id.tv_more_pinpai);

            // "More brands" rebuilds the row with vision 1, which shows every brand.
            mTvMorePinPai.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show all brands
                    initDatePinPai(1);
                }
            });
            mTvMorePinPai.setVisibility(View.GONE);
            // The in-list sort bar is added under the brand row, invisible until shown.
            mSearchSortItemView = new SortItemView(mActivity);
            mSearchSortItemView.setVisibility(View.INVISIBLE);
            mLayerBrandMain.addView(mSearchSortItemView);
        }
    }

    /**
     * Initialize the fill data/text for pinpai
     *
     * @param vision 1 shows all brands, otherwise only two are shown when there are more than four
     */
    public void initDatePinPai(int vision) {
        // Sets isLoadPinPai before parsing so the row is not rebuilt on the next page even if
        // parsing fails.
        isLoadPinPai = 1;
        String brandToastString = mCombineData.getBrandJson();

        try {
            JsonObjectWrapper jsonObject = new JsonObjectWrapper(brandToastString);
            JsonArrayWrapper jsonArray = new JsonArrayWrapper("" + jsonObject.optString("objects"));
            mSearchBrandContainer.removeAllViews();
            // No brands: the brand area is hidden and the sort row is arranged by PinpaiIsNull.
            if (jsonArray.length() < 1) {
                PinpaiIsNull();
            } else {
                PinpaiIsVisible();
                // Count trace: 3 brands → all 3, no link; 6 brands with vision 0 → 2 plus the more
                // link; 6 with vision 1 → all 6.
                if (jsonArray.length() <= 4) {
                    PINPAI_NUM = jsonArray.length();
                    mTvMorePinPai.setVisibility(View.GONE);
                } else {
                    if (vision == 1) {
                        PINPAI_NUM = jsonArray.length();
                        mTvMorePinPai.setVisibility(View.GONE);
                    } else {
                        PINPAI_NUM = 2;
                        mTvMorePinPai.setVisibility(View.VISIBLE);
                        isPinpaiMoreShowed = true;
                    }
                }
                // PINPAI_NUM never exceeds the array length, so getObject stays in range.
                for (int i = 0; i < PINPAI_NUM; i++) {
                    JsonObjectWrapper jsonObjToast = jsonArray.getObject(i);
                    // index is captured per item for the click report.
                    final int index = i;
                    final SearchBrandModel brandModel = new SearchBrandModel(jsonObjToast);
                    mSearchBrandHeadItem = new SearchBrandHeaderItem(mActivity, brandModel, i);

                    mSearchBrandHeadItem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A non-empty brand URL is opened as a scheme; otherwise a
                            // brand-detail scheme is built from the brand id with source
                            // SearchResult.
                            if (!"".equals(brandModel.getBrand_url())) {
                                SchemeHelper.startFromAllScheme(getContext(), brandModel.getBrand_url());
                            } else {
                                // Open the brand detail page
                                String url = "app://m.deals.example/deal/brand/detail?brand_id=" + brandModel.getId() + "&source=SearchResult";
                                SchemeHelper.startFromAllScheme(mContext, url);
                            }
                            SearchListUtil.reportBrandBannerStatistic(mKey, brandModel.getStatic_key(), index);
                        }
                    });
                    mSearchBrandContainer.addView(mSearchBrandHeadItem);
                }
            }
            mLayerLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoading(false);
        } catch (Exception e) {
            // Any parse or view error hides the brand area and the loaders instead of leaving them
            // showing.
            e.printStackTrace();

            PinpaiIsNull();
            mLayerLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoading(false);
        }
    }

    public class SortItemView extends RelativeLayout {

        public SortItemView(Context context) {
            super(context);
            // Inner class: assigns the fragment's in-list sort views from list_search_sort_item.
            LayoutInflater.from(mActivity).inflate(R.layout.list_search_sort_item, this);
            mSortLayerItemMain = (RelativeLayout) findViewById(R.id.sort_title_layout_item_main);
            mSortLayerItem = (RelativeLayout) findViewById(R.id.sort_title_layout_item);

            // Assign value
            sortV2TvDefaultSearchItem = (TextView) findViewById(R.id.sort_v2_tv_default_search_item);
            sortV2TvSalesSearchItem = (TextView) findViewById(R.id.sort_v2_tv_sales_search_item);

            sortByPriceToHighInList = (ImageView) findViewById(R.id.sort_v2_price_to_high_layout_item);
            sortByPriceToLowInList = (ImageView) findViewById(R.id.sort_v2_price_to_low_layout_item);
            sortByPriceTVInList = (TextView) findViewById(R.id.sort_v2_tv_price_search_item);
            sortV2TvChooseSearchItem = (TextView) findViewById(R.id.sort_v2_tv_choose_search_item);

            // Visibility reflects isShowSortLayer at construction; PinpaiIsNull and
            // PinpaiIsVisible adjust it later.
            if (!isShowSortLayer) {
                mSortLayerItem.setVisibility(View.GONE);
            } else {
                mSortLayerItem.setVisibility(View.VISIBLE);
            }

            // Routes the in-list clicks to the fragment's onClick, which handles the *_item ids.
            findViewById(R.id.sort_v2_price_layout_item).setOnClickListener(TaobaoSearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_default_layout_item).setOnClickListener(TaobaoSearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_sales_layout_item).setOnClickListener(TaobaoSearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_choose_layout_item).setOnClickListener(TaobaoSearchResultFragment.this::onClick);
        }

    }
    //endregion

    //region Deals DealRecyclerAdapter
    /**
     * Adds the brand/sort header and the scroll listeners
     */
    public void addRecyclerHeadView() {
        // Builds the single header, then the paging listener that initExposeParam and the view
        // lifecycle methods use.
        mSearchBrandHeadView = new BrandHeadView(mActivity);
        mRecyclerView.addHeaderView(mSearchBrandHeadView);
        loadNextPageOnScrollListener = new LoadNextPageScrollListener(this, mActivity);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
        // Passes the total vertical offset and each dy to mBaseScrollListener when one is set.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mBaseScrollListener != null) {
                    mBaseScrollListener.onScrollListener(recyclerView.computeVerticalScrollOffset(), dy);
                }
            }
        });
    }

    /**
     * Initialize the exposure call parameters, and initialize the exposure parameters for the scrollview, etc.
     */
    public void initExposeParam() {
        // Key is "searc_" plus the URL-encoded keyword, left empty when the keyword equals the
        // saved search key; isFromJuhe appends "_brandconverge". posType is "scheme" for scheme
        // launches, otherwise derived from a saved preference.
        String key = "searc_" + (mKey.equals(PreferenceUtil.getString(ConfigKeys.PREF_SEARCH_KEY)) ? "" : CommonUtils2.urlEncodeSafe(mKey));
        String posType = isFromScheme ? "scheme" : PosTypeUtil.getPosType(PreferenceUtil.getString("searc"));
        if (isFromJuhe) {
            LogUtil.d("search_debug", "\u6253\u4e2a\u70b9" + isFromJuhe);
            key += "_brandconverge";
        }
        // The same page info goes to the adapter and the paging listener, so both report exposures
        // under one key.
        ExposePageInfo exposePageInfo = new ExposePageInfo(true, true, "searc", key, posType, mPushId);

        mDealRecyclerAdapter.setExposeInfo(exposePageInfo);
        loadNextPageOnScrollListener.setExposeInfo(exposePageInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
    }

    private void changeSwitcherEvent() {
        // Guess mode always gets the end or pull-up footer. Otherwise the footer only changes on
        // the last page: 0 deals → full-height footer, 1–20 → sized to the visible area, more than
        // 20 → normal end footer.
        if (isGuessDeals) {
            setEndViewOrPullUpViewFooter(-1);
            return;
        }
        if (isLastPage) {
            if (dealCount <= 0) {
                setEndViewOrPullUpViewFooter(ScreenUtil.HEIGHT - ScreenUtil.dip2px(getContext(), 40));
            } else if (dealCount <= 20) {
                LoadingFooter.State toShowState = getFooterPullUpOrEndState();
                SearchListUtil.updateFooterForScroll(mDealRecyclerAdapter.isFooterEnabled(), mContext, isKuJia, dealCount, mListFl, mRecyclerView, toShowState);
                if (toShowState == LoadingFooter.State.PullUp) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
                }
            } else {
                setEndViewOrPullUpViewFooter(-1);
            }
        }
    }

    /**
     * Updates the footer after the list/grid mode was set
     */
    public void initIvSwitcher(int position) {
        changeSwitcherEvent();
    }

    @Override
    public void initSwitcher() {
        super.initSwitcher();
        switcher.setAdapter(mDealRecyclerAdapter);
        // Two columns; the placeholder row spans both, every other position one.
        switcher.setSpanSizeLookup(new OverridableSpanSizeLookup(mRecyclerView, 2) {
            @Override
            public int getItemSpanSize(HeaderAndFooterRecyclerView recyclerView, int position) {
                // The kujia item spans the full width in grid mode
                if (isKuJiaPos(position)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    public boolean isKuJiaPos(int position) {
        // Adapter positions include headers, so the header count is subtracted. Example with 1
        // header: position 18 → list index 17. Headers and positions past the list return false.
        boolean isKuJia = false;
        List list = mDealRecyclerAdapter.getList();
        if (list != null && list.size() > 0) {
            if (position >= mRecyclerView.getHeaderViewCount() && position - mRecyclerView.getHeaderViewCount() < list.size()) {
                int offset = mRecyclerView.getHeaderViewCount();
                SimpleDeal deal = (SimpleDeal) list.get(position - offset);
                isKuJia = deal.view_type == 10;
            }
        }
        return isKuJia;
    }

    public void setEndViewOrPullUpViewFooter(int minHeight) {
        // Callers pass -1 for no minimum height, or a screen-based height for an empty list. The
        // pull-up hint is reset with a distance of 0.
        LoadingFooter.State toShowState = getFooterPullUpOrEndState();
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, toShowState, null, minHeight);
        if (toShowState == LoadingFooter.State.PullUp) {
            SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
        }
    }

    private LoadingFooter.State getFooterPullUpOrEndState() {
        // With a JD or PDD tab the list can be pulled up to switch tabs, so PullUp replaces
        // TheEnd; showTbTab does not count here.
        LoadingFooter.State toShowState = LoadingFooter.State.TheEnd;

        if (showJdTab || showPddTab) {
            toShowState = LoadingFooter.State.PullUp;
        }
        return toShowState;
    }

    private void initAnimation() {
        // View animations do not change visibility themselves, so each end listener sets the final
        // state that setSortLayoutVisible later checks.
        animationSortShow = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_in);
        animationSortShow.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                sortV2SortLayout.setVisibility(View.VISIBLE);
            }
        });
        animationSortGone = AnimationUtils.loadAnimation(mContext, R.anim.anim_top_out);
        animationSortGone.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                sortV2SortLayout.setVisibility(View.INVISIBLE);
                boolean hasTopBanner = hasTopBanner();
            }
        });
    }

    public static void setOnSearchResultFragmentListener(SearchResultFragmentListener searchResultFragmentListener) {
        // Static setter, so the listener is shared by all instances.
        onSearchResultFragmentListener = searchResultFragmentListener;
    }

    public void setChangeTabListener(TabChangeListener changeTabListener) {
        this.changeTabListener = changeTabListener;
    }

    /**
     * Shows or hides the mask of the filter layout
     */
    public void setChooseLayoutVisible(boolean visable, boolean mFirstIn) {
        // When mFirstIn is false only hiding is animated; when true the mask follows visable
        // either way. isChooseVisible is what onFilterBack checks before closing.
        if (!mFirstIn) {
            if (!visable) {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            }
        } else {
            if (visable) {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, true);

            } else {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            }
        }
        isChooseVisible = visable;
    }

    public boolean isChooseVisible;

    public void setBaseScrollListener(ScrollListener listener) {
        mBaseScrollListener = listener;
    }

    public void goReceiveCoupon() {
        // searchRedPacketsView exists only after initNewUSerPackets has run.
        searchRedPacketsView.getPlatformCoupon();
    }

    public boolean isChooseDateChanged;

    /**
     * Query the coupon interface
     */
    private void queryCouponInfo(final HongBaoModel hongBaoModel) {
        // Logged-in path: asks the server about this red packet id and shows the dialog only if
        // the reply parses with code 0 and the activity is still alive.
        final int id = hongBaoModel.getId();
        RequestParams4 params = new RequestParams4();
        params.put("redbag_id", id);

        final String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().SEARCH_QUERY_REDBAG_URL);

        NetworkWorker.getInstance().get(url, (NetworkWorker.ICallback) (statusCode, response) -> {

            if (statusCode == 200) {
                // Replies flagged by isInvalidKeyword are ignored.
                if (SearchListUtil.isInvalidKeyword(response)) {
                    return;
                }

                try {
                    SearchCouponModel couponModel = SearchCouponModel.parse(response);
                    // isRedBagShowed is checked again here because the reply arrives later, and a
                    // dialog may have been shown meanwhile.
                    if (couponModel != null && couponModel.getCode() == 0 && mContext != null && !mContext.isFinishing()) {
                        if (!isRedBagShowed) {
                            isRedBagShowed = true;

                            RedPacketDialog2 redPacketDialog = new RedPacketDialog2(mContext, hongBaoModel, couponModel, mKey);
                            redPacketDialog.show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Object[0]);
    }

    /**
     * Shows the red packet dialog once if the combined data contains red packets
     */
    private void showRedPacketsDialogIf() {

        // Shows one red packet dialog per fragment; nothing in this class clears isRedBagShowed.
        // Logged-in users go through queryCouponInfo, others get the dialog at once without a
        // coupon.
        if (mCombineData != null && mCombineData.getRedPacketsJson() != null) {
            HongBaoModel hongBaoModel = null;
            try {
                hongBaoModel = new HongBaoModel(mCombineData.getRedPacketsJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hongBaoModel != null) {
                // The login check decides whether the server must confirm the packet first.
                if (Tao800Application.isUserLoggedIn()) {
                    queryCouponInfo(hongBaoModel);
                } else {
                    if (mContext != null && !mContext.isFinishing()) {
                        if (!isRedBagShowed) {
                            isRedBagShowed = true;
                            RedPacketDialog2 redPacketDialog = new RedPacketDialog2(mContext, hongBaoModel, null, mKey);
                            redPacketDialog.show();
                        }
                    }
                }
            }

            // Called after every attempt, whether or not the JSON parsed.
            mCombineData.setRedPacketsJson();
        }
    }

    /**
     * Registers the activity, touch, pull and back-to-top listeners
     */
    private void registListener() {

        // The activity's hooks: start refreshes the adapter, stop tears the fragment down, and
        // isRunning returns false when it only closed the sort dropdown.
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
                // Closing an open dropdown is reported as false.
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                    return false;
                }
                return true;
            }
        });

        baseLayout.setOnLoadErrorListener(this);
        // Swipe direction drives showHideTitleBar: down shows, up hides.
        mRecyclerView.setOnMoveTouchListener(new TouchMoveListener());// Show or hide the title bar while dragging

        mPullRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener() {
            @Override
            public void onPullDown() {
                boolean hasTopView = hasTopView();
            }

            @Override
            public void onPullUp(float moveDistance) {
                // The pull-up hint is updated only while the footer is on screen.
                if (SearchListUtil.isFooterShowing(mRecyclerView)) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, false, moveDistance, mCurrentType, showTbTab, showJdTab, showPddTab);
                }
            }

            @Override
            public void onPullUpRelease(float moveDistance) {
                if (SearchListUtil.isFooterShowing(mRecyclerView)) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, true, moveDistance, mCurrentType, showTbTab, showJdTab, showPddTab);

                    // Pulled far enough: switch to the next available tab
                    if (moveDistance > 0.9) {
                        // Past 0.9 the next enabled tab after the current type is opened, checked
                        // in order 2, 3, 4. Example: type 2 with showJdTab → 3; type 2 without JD
                        // but with PDD → 4; type 4 → nothing. changeTabListener must be set
                        // whenever these flags allow a switch.
                        if (mCurrentType == 1 && showTbTab) {
                            changeTabListener.changeTab(2);
                        } else if ((mCurrentType == 1 || mCurrentType == 2) && showJdTab) {
                            changeTabListener.changeTab(3);

                        } else if ((mCurrentType == 1 || mCurrentType == 2 || mCurrentType == 3) && showPddTab) {
                            changeTabListener.changeTab(4);
                        }
                    }
                }
            }

            @Override
            public void onRefresh() {

            }
        });

        // Back-to-top from the float tools re-shows the top view.
        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                showTopView();
            }
        });
    }

    @Override
    public void loadError(String message, Throwable exception, int code) {
        {
            // Each load* callback tidies the same state: dismisses the dialog, ends the pull
            // refresh, hides the loaders and clears the request flag. The baseLayout state chosen
            // depends on isHasNoCache.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }

        mPullRefreshRecyclerView.onRefreshComplete();
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.Normal, null, -1);

        SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
        isNoNet = true;
        // 13 or 14 is chosen by whether a cache exists.
        if (isHasNoCache()) {
            baseLayout.setLoadStats(13);
        } else {
            baseLayout.setLoadStats(14);
        }
        mLoadingView.setLoading(false);
        mLayerLoadingView.setVisibility(View.GONE);
        // Releases the request flag so deferred retries can go ahead.
        isLastRequestLoading = false;
        LogUtil.i(TAG, "loadError isLastRequestLoading false");
    }

    @Override
    public void loadNoNet() {
        // Unlike loadError, marks the adapter as having no data; states 2 and 3 depend on the
        // cache.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        mPullRefreshRecyclerView.onRefreshComplete();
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

    @Override
    public void loadServerError() {
        // Does not set isNoNet; states 9 and 10 depend on the cache.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        mPullRefreshRecyclerView.onRefreshComplete();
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
    public void loadTimeOut(String message, Throwable exception) {
        {
            // Like loadNoNet, marks the adapter empty and sets isNoNet; states 7 and 8 depend on
            // the cache.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
        mPullRefreshRecyclerView.onRefreshComplete();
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
    //endregion

    //region Interaction
    public class TouchMoveListener implements SwipeRecyclerView.OnSwipeListener {
        @Override
        public void onMoveDown() {
            showHideTitleBar(true);
        }

        @Override
        public void onMoveUp() {
            showHideTitleBar(false);
        }
    }

    @Override
    public void showHideTitleBar(boolean isShow) {

    }

    public void resetData() {
        // After this, the next handlerData treats its response as a first load: the sort layer is
        // re-enabled, guess mode ends and a new placeholder may be inserted.
        isFirstIn = true;
        isShowSortLayer = true;
        isResetSortLayer = true;
        isGuessDeals = false;
        isKuJia = false;
        // The reset value is the one updateListDeals recognises and does not increment.
        PreferenceUtil.putString(ConfigKeys.PREF_KUJIA_POSITION, "2147483646");// reset kujia position
    }

    public void resetRecyclerView() {
        // Cancels any touch and puts back a normal footer.
        SearchListUtil.cancelTouch(mRecyclerView);
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.Normal, null, -1);
    }

    public void PinpaiIsNull() {
        try {
            // Clears the brand row and hides the more link, brand text and sort item. The sort
            // item is then shown again only when the sort layer is enabled.
            mSearchBrandContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        isPinpaiIsNull = true;

        SearchListUtil.hideViews(mTvMorePinPai, mLayerPinPaiText, mSortLayerItem);


        // With a top view the sort item is visible; otherwise it is invisible but keeps its space.
        // If the sort layer is off, the whole sort row is removed.
        if (isShowSortLayer) {
            if (hasTopView()) {
                mSortLayerItem.setVisibility(View.VISIBLE);
            } else {
                mSortLayerItem.setVisibility(View.INVISIBLE);
            }

        } else {
            {
                mSortLayerItemMain.setVisibility(View.GONE);
            }
        }
    }

    public void PinpaiIsVisible() {
        // Shows the sort item and the brand text; isPinpaiIsNull false lets
        // resetRecycleViewPosition scroll to the first deal row.
        isPinpaiIsNull = false;
        SearchListUtil.showViews(mSortLayerItem, mLayerPinPaiText);

        hasTopView();
    }

    public void storeKey(String key) {
        // Starts a new keyword: it saves it to history, clears price, platform and order, and
        // resets first-load state. It does not request; onActivityCreated calls changeTaobao for
        // that.
        isChooseDateChanged = false;
        SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
        SearchListUtil.saveSearchHistory(key);
        mKey = key;
        mDealRecyclerAdapter.setSearchKey(mKey);
        mMinPrice = "";
        mMaxPrice = "";
        mPlatformId = "";
        strOrder = "";
        resetData();
        // Cleared so the brand row or new-user packets are built again for the new keyword.
        isLoadPinPai = 0;
        mRecyclerView.scrollToPosition(0);
        // Makes the next type 1 request count as a first request.
        needFirstRequest = true;
    }

    //endregion
}
