/*
 * Shows the paged deal list for a search keyword and drives every request that fills it;
 * `onActivityCreated` switches to tab type 4 through `changePdd`, so that is the list loaded
 * first. Any request goes through `requestData`, which dispatches on `mCurrentType` to an
 * `init*Data` method. That method checks the loading flags, resets state, and then either calls a
 * `doRequest*Things` method or, for types 1 and 4, first checks the login and authorisation state.
 * `isLastRequestLoading` lets only one list request run at a time. A request made while one is
 * running is retried through `handler` every 500 ms, and `handlerData` or one of the `load*` error
 * callbacks clears the flag. Taps on the sort bar, the filter and the coupon filter change
 * `current_sort_id` and the filter fields, then request again through `onFilterBack` or
 * `requestData`. The fragment registers with EventBus in `onCreate` and unregisters in
 * `onDestroy`.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.activitys.SearchFilteringActivity;
import com.fenlezo.tao800.search.activitys.SearchResultActivity;
import com.fenlezo.tao800.search.components.PddAuthorizeHeadView;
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
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter.State;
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
import kotlin.jvm.functions.Function1;
import unnamed.NetworkUtils;
import unnamed.OverridableSpanSizeLookup;
import unnamed.PosTypeUtil;
import unnamed.PreferenceUtil;
import unnamed.RedPacketDialog2;
import unnamed.RefreshPddEvent;
import unnamed.RequestParams4;
import unnamed.SearchListUtil;
import unnamed.StateListener;
import unnamed.SearchResultFragmentListener;
import unnamed.StatisticContext;
import unnamed.StringUtil;
import unnamed.SwitchConfig;
import unnamed.SwitchModeEvent;
import unnamed.TabChangeListener;
import unnamed.TrackingStatistics;
import kotlin.Unit;
import unnamed.ListUtil;
import unnamed.JsonArrayWrapper;
import unnamed.NetworkMonitor;
import unnamed.JsonObjectWrapper;
import unnamed.CommonUtils2;
import unnamed.ScrollListener;
import unnamed.LoadingDialog4;
import unnamed.ConfigKeys;

/**
 * Implements `OnAgainRefreshListener` so the base layout's error-state retry comes back to
 * `onAgainRefresh`, which reloads the current tab as a fresh search.
 */
public class PddSearchResultFragment extends BaseRecyclerViewFragment implements BaseLayout.OnAgainRefreshListener {

    public String mKey; //搜索关键字
    public Set<SimpleDeal> mSameIDCon = new HashSet<>();
    public Set<SimpleDeal> mNowList = new HashSet<>();
    public Set<SimpleDeal> mSameIDConBrand = new HashSet<>();
    public Set<SimpleDeal> mNowListBrand = new HashSet<>();
    /**
     * Static, so one listener is shared by every instance of this fragment and outlives any single
     * instance until it is replaced.
     */
    public static SearchResultFragmentListener onSearchResultFragmentListener;
    /**
     * Copied from the last response in `handlerData`; `changeSwitcherEvent` reads it to pick the
     * footer shown under the final page.
     */
    public boolean isLastPage = false;
    /**
     * Tracks the price sort direction; each price tap passes its negation to
     * `onSortPriceOrientationClick`, so taps alternate between sort id 1 (true) and sort id 2
     * (false).
     */
    public boolean isByPriceUp = false;
    public String mPushId;//push消息id

    public View mMaskView;
    public boolean isChooseDateChanged;//选择后date变了
    public boolean isChooseVisible;//筛选栏是否显示
    public boolean isSortLayoutVisible;//排序弹层是否显示

    /**
     * Sort ids used in this class: 0 default, 1 and 2 the two price directions, 3 latest, 4 sales;
     * `SearchListUtil.getSortKey` maps the id to the request's order value.
     */
    public int current_sort_id = 0;//当前选中的item_id
    /**
     * Previous sort id, kept so `refreshSortLayoutItem(true)` can clear the check mark on the
     * popup row that was selected before.
     */
    public int last_sort_id = 0;//之前选中的item_id

    /**
     * 0 until the brand or new-user packet area has been built for this keyword; `storeKey` sets
     * it back to 0 so the next search builds the area again.
     */
    public int isLoadPinPai = 0;//是否已经加载过品牌数据
    public boolean isSearchV3Loaded = false;//是否加载了首屏组合数据
    public boolean isRedBagShowed = false;//红包弹窗是否已显示
    /**
     * Number of brand items added by `initDatePinPai`: either every brand, or 2 when more than 4
     * arrived and the full list was not asked for.
     */
    public int PINPAI_NUM = 0;//品牌专区显示的品牌数

    public LinearLayout mLayerPinPaiText;//品牌专区文字区域
    public RelativeLayout mSortLayerItem;//列表头部的筛选栏
    public RelativeLayout mSortLayerItemMain;//列表头部筛选栏的大布局
    public RelativeLayout mSortLayerItemMainPB;
    public RelativeLayout mListFl;
    public TextView mTvMorePinPai;//品牌专区更多的text
    public LinearLayout mLayerBrandMain;//品牌专区大布局
    public PinpaiHeadView mSearchBrandHeadView;
    public SearchBrandContainer mSearchBrandContainer;//品牌专区外面的大layer
    public RelativeLayout mSortFloatView;

    public SearchBrandHeaderItem mSearchBrandHeadItem;//品牌专区内部一个一个品牌的view
    public ConstraintLayout mSearchGuessHeadView;
    public RelativeLayout mLayerLoadingView;
    public LoadingView mLoadingView;

    public View mFloatDividerView;
    public boolean isPinpaiIsNull = false;//是否没有品牌
    public boolean isPinpaiMoreShowed = false;//品牌专区“更多”是否显示过

    public ArrayList<String> mCaterories;
    public boolean isFirstIn = true;//是否第一次加载

    /**
     * Set by `resetData`; the first `handlerData` after a reset uses it once to turn
     * `isShowSortLayer` on, then clears it.
     */
    public boolean isResetSortLayer = true;
    public boolean isShowSortLayer = true;//是否显示列表头部筛选栏

    /**
     * Set when `handlerData` inserts the full-width placeholder row for a deal of type 6, so only
     * one placeholder is inserted per search.
     */
    public boolean isKuJia = false;//是否有轻审核商品
    public boolean isNoNet = false;//是否请求错误
    /**
     * While true, `handlerData` drops incoming deal lists, because the empty-result header and
     * guess list own the screen.
     */
    public boolean isGuessDeals = false;//是否加载过猜你喜欢数据
    public String mSourceType = "";
    public SearchCombineModel mCombineData;
    public LoadingDialog4 loadingDialog;
    public TabChangeListener changeTabListener;
    public boolean needFirstRequest;
    public boolean showJdTab = false;
    public boolean showPddTab = false;
    public boolean showTbTab = true;
    /**
     * Selects the request path: 1 goes to `initData`, 2 to `initTaobaoData`, 3 to `initJdData`, 4
     * to `initPddData`; many view branches also test for 1.
     */
    public int mCurrentType = 4;
    /**
     * Replaced in `initWhileRequestHandler`; a delayed message 0 sent to it re-runs the request
     * for the current type once the running request has finished.
     */
    public Handler handler = new Handler();
    public DealRecyclerAdapter mDealRecyclerAdapter;
    public boolean isAddedHead = false;
    /**
     * True from the moment a list request is sent until `handlerData` or an error callback
     * returns; while true, further requests are deferred.
     */
    public boolean isLastRequestLoading = false;

    /**
     * Label cards parsed from the first-screen data; `updateListDeals` inserts each one into the
     * list at its location, at most once.
     */
    public List<LabelDeal> brandLabelDeals = new ArrayList<LabelDeal>();

    public ScrollListener mBaseScrollListener ;
    public static final String TAG = "SearchResult";
    public boolean isFromScheme;

    /**
     * Order value last used for a request; `doRequest*Things` and `onFilterBack` set it from
     * `current_sort_id`, and keyword or tab resets blank it.
     */
    public String strOrder = "";
    public String mMinPrice = "";
    public String mMaxPrice = "";
    public String mPlatformId = "";
    public boolean mCouponSelected = false;

    /**
     * Coupon filter state returned by the filter page; -1 until a filter result has been applied.
     */
    public int taoCouponStatus = -1;
    public Activity mContext;
    public String priceModels = "";
    public String attributeModels = "";
    /**
     * Set to 0 or 1 by the filter page's tracker callback, -1 until then; `updateShaiXuan(true)`
     * colours the filter label only for 0 or 1.
     */
    public int shangchengCheckStatus = -1;//上城商城选择状态
    public String backSelectCatogty = "";
    public String mCurrentDealTypeId = "normal";//重设筛选后的商品类型
    public BackAttriData backAttriData = null;
    /**
     * False once any attribute or filter result differs from the default filter, which makes
     * `updateShaiXuan(false)` paint the filter label red.
     */
    public boolean backScreenNormalStatus = true;//是否属于原筛选条件
    public boolean isFromJuhe;
    public boolean isAgainRefresh = false;
    public SearchRedPacketsView searchRedPacketsView;
    @BindView(R.id.layer_search_result_main)
    public RelativeLayout layerSearchResultMain;
    @BindView(R.id.sort_v2_tv_default)
    public TextView sortV2TvDefault;//默认
    @BindView(R.id.sort_v2_tv_sales)
    public TextView sortV2TvSales;
    @BindView(R.id.sort_v2_price_to_low_layout)
    public ImageView sortByPriceToLow;//价格向下箭头
    @BindView(R.id.sort_v2_price_to_high_layout)
    public ImageView sortByPriceToHigh;
    @BindView(R.id.sort_v2_tv_price_search)
    public TextView sortByPriceTV;
    @BindView(R.id.sort_v2_tv_choose)
    public TextView sortV2TvChoose;//只看有券/筛选
    @BindView(R.id.sort_v2_by_default_sort_tv)
    public TextView sortV2ByDefaultSortTv;//排序弹层中的默认
    @BindView(R.id.sort_v2_by_default_sort_img)
    public ImageView sortV2ByDefaultSortImg;//排序弹层中默认的对号
    @BindView(R.id.sort_v2_by_latest_sort_tv)
    public TextView sortV2ByLatestSortTv;//上新时间
    @BindView(R.id.sort_v2_by_latest_sort_img)
    public ImageView sortV2ByLatestSortImg;//对号
    @BindView(R.id.sort_v2_by_default_layout)
    public RelativeLayout sort_v2_by_default_layout;
    @BindView(R.id.sort_v2_by_latest_layout)
    public RelativeLayout sort_v2_by_latest_layout;
    @BindView(R.id.sort_v2_sort_layout)
    public LinearLayout sortV2SortLayout;
    public View mViewBrandBottomLine;
    public Animation animationSortShow, animationSortGone;
    @BindView(R.id.sort_v2_tv_sales_layout)
    public RelativeLayout sort_v2_tv_sales_layout;
    public SortItemView mSearchSortItemView;//列表头部筛选栏
    @BindView(R.id.sort_v2_price_layout)
    public RelativeLayout sort_v2_price_layout;
    @BindView(R.id.sort_v2_tv_default_layout)
    public RelativeLayout sort_v2_tv_default_layout;//默认
    @BindView(R.id.sort_v2_tv_choose_layout)
    public RelativeLayout sort_v2_tv_choose_layout;//只看有券

    public TextView  sortV2TvDefaultSearchItem;//列表头部筛选栏中的默认
    public TextView sortV2TvSalesSearchItem;//列表头部筛选栏中的销量
    public ImageView sortByPriceToLowInList;//列表头部筛选栏中的价格↓
    public ImageView sortByPriceToHighInList;//列表头部筛选栏中的价格↑
    public TextView sortByPriceTVInList;//列表头部筛选栏中的价格
    public TextView  sortV2TvChooseSearchItem;//列表头部筛选栏中的只看有券
    public TextView brandTipTv;//加载时的提示文字
    public boolean isRed = false;

    /**
     * 设置滚动监听的方法
     */
    public void setBaseScrollListener(ScrollListener mBaseScrollListener){
        // Only stored here; the list's second scroll listener forwards the vertical offset and
        // delta to it on every scroll when it is non-null.
        this.mBaseScrollListener = mBaseScrollListener;
    }

    public static PddSearchResultFragment newInstance(String keyword, int pos, String pushId, boolean isFromScheme,
                                                      boolean isFromJuhe, boolean showTbTab, boolean showJdTab, boolean showPddTab) {
        // Arguments go into the bundle so they survive fragment re-creation; `initExtra` reads the
        // same keys back in `onCreate`, so the key strings must match on both sides.
        PddSearchResultFragment fragment = new PddSearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mKey", keyword);
        bundle.putInt("type", pos);
        bundle.putString("mPushId", pushId);
        bundle.putBoolean("isFromScheme", isFromScheme);
        bundle.putBoolean("isFromJuhe", isFromJuhe);
        bundle.putBoolean("showTbTab", showTbTab);
        bundle.putBoolean("showJdTab", showJdTab);
        bundle.putBoolean("showPddTab", showPddTab);

        fragment.setArguments(bundle);
        return fragment;
    }

    public static void setOnSearchResultFragmentListener(SearchResultFragmentListener onSearchResultFragmentListener) {
        // Writes the static field, so the listener applies to every instance, including ones
        // created later.
        PddSearchResultFragment.onSearchResultFragmentListener = onSearchResultFragmentListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `resetData` runs before the arguments are read so the shared tip-position preference
        // starts at its reset value before any list is loaded.
        resetData();
        initExtra();
        // Paired with the `unregister` in `onDestroy`; registering twice would throw, so it
        // belongs only here in `onCreate`.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view already exists from an earlier creation, it is reused instead of inflating
        // again, which keeps the list, adapter and header state.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                // A view with a parent cannot be added to a new container, so the reused layout is
                // detached from its old parent first.
                parent.removeView(baseLayout);
            }
            // `onDestroyView` removes this scroll listener, so it is added back here; otherwise
            // paging and exposure tracking would stop after the view is re-created.
            if (mRecyclerView != null && loadNextPageOnScrollListener != null) {
                mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
            }
            return baseLayout;
        }
        setView(mActivity, R.layout.layer_searchresult);
        // ButterKnife binds the sort-bar fields and the `@OnClick` method against `baseLayout`, so
        // `setView` must have created it first.
        ButterKnife.bind(this, baseLayout);
        mContext = mActivity;
        // Order matters: `initView` sets `mRecyclerView`; `initDealAdapter` adds the header, which
        // assigns the brand and sort fields and creates `loadNextPageOnScrollListener`;
        // `initExposeParam` and `storeKey` then use the adapter and that listener.
        initView();
        initAnimation();//初始化筛选栏动画
        initDealAdapter();
        registListener();
        initExposeParam();//初始化曝光参数
        storeKey(mKey);
        initTabs();
        // Replaces the default `handler` before any request can schedule a retry, so deferred
        // requests reach the type-dispatching handler.
        initWhileRequestHandler();
        return baseLayout;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullRefreshRecyclerView != null) {
            // Sets the pull-refresh mode on the list container; the listener installed in
            // `registListener` handles the pull-up gesture that switches tabs.
            mPullRefreshRecyclerView.setMode(3);
        }
        // Refreshes the footer for the current paging state, then `changePdd` selects tab type 4
        // and sends the first request.
        initIvSwitcher( initSwitchMode( "6" ));
        changePdd();
    }

    private void initAnimation() {
        // Each animation's end listener sets the popup's final visibility, which
        // `setSortLayoutVisible` checks before starting the next animation.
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
                hasTopBanner();
            }
        });
    }


    private boolean hasTopBanner() {//已加载品牌专区
        // For type 1 the flag set by `PinpaiIsNull`/`PinpaiIsVisible` decides; for the other types
        // a brand container that has been measured with height above 0 counts as present.
        if (mCurrentType == 1) {
            return !isPinpaiIsNull;
        } else {
            return mSearchBrandContainer != null && mSearchBrandContainer.getMeasuredHeight() > 0;
        }
    }

    private void initTabs() {
        // Runs after `initExtra`, so the global switch overrides the `showTbTab` value passed in
        // the arguments.
        showTbTab = SwitchConfig.tbSuperSearchSingleTab;
    }


    @Override
    public void onAgainRefresh() {
        // Load state 0 clears the base layout's error page before the reload starts.
        baseLayout.setLoadStats(0);
        // `doChangeTabLoading` reads this flag to show the full loading layer even when the
        // adapter still holds items, then clears it.
        isAgainRefresh = true;
        //重新进行网络请求
        needFirstRequest = true;
        // `true` marks a pull event, so `resetTabThings` clears price, platform, order and coupon
        // filters and scrolls the list back to the top.
        requestData(true);
    }

    //用来初始化adapter
    private void initDealAdapter() {
        // 初始化适配器
        mDealRecyclerAdapter = new DealRecyclerAdapter(mActivity);
        // The adapter must be attached before `addRecyclerHeadView`, which adds the brand header
        // to this same list.
        mRecyclerView.setAdapter(mDealRecyclerAdapter);
        addRecyclerHeadView();//给RecyclerView添加头部
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setAdapter(mDealRecyclerAdapter);
        floatToolsController.setPageName( "6");
        // With no source type, the adapter gets "11" as its source type.
        if (CommonUtils2.isEmptyOrNull(mSourceType)) {
            mDealRecyclerAdapter.setSourceType(String.valueOf(11));
        } else {
            mDealRecyclerAdapter.setSourceType(mSourceType);
        }
        mDealRecyclerAdapter.setKeyword(mKey);
        // The list-mode preference is saved only when the adapter already holds items.
        if (mDealRecyclerAdapter.getItemCount() != 0) {
            SearchListUtil.saveListModeStatus(PreferenceUtil.getInt("mode_status") != 0);
        }
    }

    /**
     * 用来初始化从列表来的参数
     */
    private void initExtra() {
        // `getArguments()` is assumed non-null here, so the fragment must be created through
        // `newInstance`.
        mKey = getArguments().getString("mKey");//通过getArguments得到上个页面传进来的key
        mPushId = getArguments().getString("mPushId");
        isFromScheme = getArguments().getBoolean("isFromScheme");
        isFromJuhe = getArguments().getBoolean("isFromJuhe");
        showTbTab = getArguments().getBoolean("showTbTab");
        showJdTab = getArguments().getBoolean("showJdTab");
        showPddTab = getArguments().getBoolean("showPddTab");
        int catTip = SearchListUtil.cachedTipIndex;
        // A missing or empty keyword falls back to the stored default search keyword, so the later
        // code can call methods on `mKey`.
        if (StringUtil.isEmptyString(mKey)) {
            mKey = PreferenceUtil.getString(ConfigKeys.DEFAULT_SEARCH_KEY);
        }
    }


    /**
     * 初始化新人红包或品牌专区
     */
    private void initPinPaiOrPinTuanOrHongBao() {
        // The new-user packet takes priority; the brand area is built only when the combined data
        // has no packet JSON.
        if (mCombineData != null && mCombineData.getNewUserPacketJson() != null) {
            initNewUSerPackets();
        } else if (mCombineData != null && mCombineData.getBrandJson() != null) {
            initDatePinPai(0);
        }
    }


    /**
     * 初始化新人红包
     */
    private void initNewUSerPackets() {
        // Set before parsing so `handlerData` will not try to build this area again for the same
        // keyword, even if parsing fails.
        isLoadPinPai = 1;
        String redPackets = mCombineData.getNewUserPacketJson();
        try {
            // Cleared first so a rebuild does not stack a second packet view over the brand items.
            mSearchBrandContainer.removeAllViews();
            SearchRedPackets searchRedPackets = new SearchRedPackets(redPackets);
            searchRedPacketsView = new SearchRedPacketsView(mActivity, searchRedPackets, mKey);
            // A packet with an empty `fx_id` counts as absent, and the brand area is hidden
            // through `PinpaiIsNull`.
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
        }
    }

    /**
     * 初始化品牌专区
     *
     * @param mode 1表示点击更多，显示所有品牌
     */
    public void initDatePinPai(int mode) {
        // Marks the area as built; `initDatePinPai(1)` from the "more" button runs this again to
        // rebuild the area with every brand.
        isLoadPinPai = 1;
        String brands = mCombineData.getBrandJson();
        try {
            JsonObjectWrapper brandsJsonData = new JsonObjectWrapper(brands);
            // The `objects` value is re-read as text and parsed as an array; a missing or
            // malformed value throws and lands in the catch, which hides the area.
            JsonArrayWrapper brandJsonArray = new JsonArrayWrapper("" + brandsJsonData.optString("objects"));
            // Removing old items first lets mode 1 replace the two-item view instead of appending
            // to it.
            mSearchBrandContainer.removeAllViews();
            if (brandJsonArray.length() < 1) {//未找到品牌
                PinpaiIsNull();
            } else {
                PinpaiIsVisible();
                // With more than 4 brands, mode 0 shows 2 and the "more" button; mode 1 shows all.
                // For example, 6 brands give `PINPAI_NUM` 2 at first and 6 after tapping "more"; 3
                // brands always give 3.
                if (brandJsonArray.length() > 4) {//品牌超过4个时默认只显示2个
                    if (mode == 1) {
                        PINPAI_NUM = brandJsonArray.length();
                        mTvMorePinPai.setVisibility(View.GONE);
                    } else {
                        PINPAI_NUM = 2;
                        mTvMorePinPai.setVisibility(View.VISIBLE);
                        isPinpaiMoreShowed = true;
                    }
                } else {
                    PINPAI_NUM = brandJsonArray.length();
                    mTvMorePinPai.setVisibility(View.GONE);
                }
                for (int i = 0; i < PINPAI_NUM; i++) {//解析品牌数据，加入到搜索品牌布局中
                    JsonObjectWrapper brandObject = brandJsonArray.getObject(i);
                    final SearchBrandModel brandModel = new SearchBrandModel(brandObject);
                    // Copied to a final local so each click listener reports its own index to the
                    // brand banner statistic.
                    final int finalI = i;
                    mSearchBrandHeadItem = new SearchBrandHeaderItem(mActivity, brandModel, i);
                    mSearchBrandHeadItem.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-empty `brand_url` is opened as given; otherwise a brand-detail
                            // scheme URL is built from the brand id.
                            if (!"".equals(brandModel.getBrand_url())) {
                                SchemeHelper.startFromAllScheme(getContext(), brandModel.getBrand_url());
                            } else {
                                String url = "shopapp://m.shop.example/deal/brand/detail?brand_id=" + brandModel.getId() + "&source=SearchResult";
                                SchemeHelper.startFromAllScheme(mContext, url);
                            }
                            SearchListUtil.reportBrandBannerStatistic(mKey, brandModel.getStatic_key(), finalI);
                        }
                    });
                    mSearchBrandContainer.addView(mSearchBrandHeadItem);
                }
            }
            // The loading layer is hidden on both the success and the catch path, so a bad brand
            // payload still reveals the list.
            mLayerLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoading(false);
        } catch (Exception e) {
            e.printStackTrace();
            PinpaiIsNull();
            mLayerLoadingView.setVisibility(View.GONE);
            mLoadingView.setLoading(false);
        }
    }

    /**
     * 初始化曝光部分
     */
    public void initExposeParam() {
        // Builds the exposure source string, for example "searc_" plus the URL-encoded keyword,
        // plus "_brandconverge" when `isFromJuhe` is set; the default keyword contributes an empty
        // part, giving "searc_".
        StringBuffer exposeSource = new StringBuffer();
        exposeSource.append("searc");
        exposeSource.append("_");
        if (mKey.equals(PreferenceUtil.getString(ConfigKeys.DEFAULT_SEARCH_KEY))) {
            exposeSource.append("");
        } else {
            exposeSource.append(CommonUtils2.urlEncodeSafe(mKey));
        }
        String posType;
        // Launches from a scheme report the position type "scheme"; any other launch derives it
        // from the stored "searc" preference.
        if (isFromScheme) {
            posType = "scheme";
        } else {
            posType = PosTypeUtil.getPosType(PreferenceUtil.getString("searc"));
        }
        if (isFromJuhe) {
            LogUtil.d("devlog", "打个点" + isFromJuhe);
            exposeSource.append("_brandconverge");
        }
        ExposePageInfo exposePageInfo = new ExposePageInfo(true, true, "searc", exposeSource.toString(), posType, mPushId);
        // The same `ExposePageInfo` object goes to the adapter and to the paging scroll listener,
        // so both report under one page identity.
        mDealRecyclerAdapter.setExposeInfo(exposePageInfo);

        loadNextPageOnScrollListener.setExposeInfo(exposePageInfo);
        // `loadNextPageOnScrollListener` is created in `addRecyclerHeadView`, which must run
        // before this method.
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
    }


    /**
     * 给RecyclerView添加头部和滚动监听
     */
    public void addRecyclerHeadView() {
        // The header view's constructor assigns the brand-area fields and, through `SortItemView`,
        // the in-list sort-bar fields; most later UI code relies on these, so this must run before
        // the first request.
        mSearchBrandHeadView = new PinpaiHeadView(mActivity);
        mRecyclerView.addHeaderView(mSearchBrandHeadView);
        PddSearchResultExposeListener exposeListener = new PddSearchResultExposeListener(this, mActivity);
        // The exposure listener is also the paging listener; it is kept in
        // `loadNextPageOnScrollListener` so the destroy and re-create hooks can remove and re-add
        // the same instance.
        loadNextPageOnScrollListener = exposeListener;
        mRecyclerView.addOnScrollListener(exposeListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(null != mBaseScrollListener){
                    // Passes the list's total vertical scroll offset together with this scroll
                    // step's delta `dy`.
                    int scrollY = recyclerView.computeVerticalScrollOffset();
                    mBaseScrollListener.onScrollListener(scrollY,dy);
                }
            }
        });
    }

    //>>>>>>>>>>>>>> onclick
    @OnClick({R.id.sort_v2_tv_default_layout, R.id.sort_v2_tv_sales_layout, R.id.sort_v2_tv_choose_layout, R.id.sort_v2_price_layout, R.id.sort_v2_by_default_layout, R.id.sort_v2_by_latest_layout})
    public void onClick(View view) {
        // The six top-bar ids are bound by `@OnClick`, and the four `*_item` ids are wired by
        // `SortItemView`, so both sort bars share these cases; every case returns early on a
        // double click.
        switch (view.getId()) {
            case R.id.sort_v2_by_latest_layout: {//近期上新
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                resetRecycleViewPosition();
                // Sort id 3, the newest deals; `clickSortItem` ignores the tap when 3 is already
                // selected and otherwise requests again.
                clickSortItem("上新时间", 3);
                scrollSortToTop();
                TrackingStatistics.trackPublishTime(mKey);
                break;
            }
            case R.id.sort_v2_by_default_layout://默认
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                resetRecycleViewPosition();
                clickSortItem("默认", 0);
                scrollSortToTop();
                break;
            case R.id.sort_v2_tv_default_layout: //默认
            case R.id.sort_v2_tv_default_layout_item: {//列表头部的默认
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(mRecyclerView);
                // For type 1 the default label opens or closes the sort popup; for other types it
                // selects sort id 0 directly.
                if (mCurrentType == 1) {
                    boolean isSearchV = !isSortLayoutVisible;
                    setSortLayoutVisible(isSearchV);
                } else {
                    clickSortItem("默认", 0);
                }
                scrollSortToTop();
                TrackingStatistics.trackDefault(mKey, mCurrentType);
                break;
            }
            case R.id.sort_v2_tv_sales_layout:
            case R.id.sort_v2_tv_sales_layout_item://销量
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(mRecyclerView);
                resetRecycleViewPosition();
                // Sales is sort id 4; the empty text makes `clickSortItem` reset the default label
                // to "默认".
                clickSortItem("", 4);
                scrollSortToTop();
                TrackingStatistics.trackSaled(mKey, mCurrentType);
                break;
            case R.id.sort_v2_price_layout://价格
            case R.id.sort_v2_price_layout_item: {//价格
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(mRecyclerView);
                resetRecycleViewPosition();
                // Flips the direction: with `isByPriceUp` false the tap selects sort id 1, the
                // next selects 2, and so on; tracking then reports by the resulting
                // `current_sort_id`.
                onSortPriceOrientationClick(!isByPriceUp);
                scrollSortToTop();
                if (current_sort_id == 1) {
                    TrackingStatistics.trackPrice(mKey, mCurrentType);
                } else if (current_sort_id == 2) {
                    TrackingStatistics.trackPriced(mKey, mCurrentType);
                }
                break;
            }
            case R.id.sort_v2_tv_choose_layout: //只看有券
            case R.id.sort_v2_tv_choose_layout_item: {//列表头部的只看有券
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(mRecyclerView);
                // Painted red first; for types other than 1, a tap that turns the coupon filter
                // off paints it back in the else branch below.
                SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                if (mCurrentType == 1) {
                    // The model carries the current price range, category, attributes and deal
                    // type into the filter page.
                    FilterModel filterModel = new FilterModel(mMinPrice, mMaxPrice, backSelectCatogty, backAttriData, mCurrentDealTypeId);
                    // Type 1 opens the full filter screen with the current filter state. Other
                    // tabs just toggle the coupon-only flag and re-request with filters kept.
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
                    // `filterTracker` is a static field, so it is assigned before the page starts
                    // and the page can call back into this instance.
                    SearchFilteringActivity.start(mActivity, filterModel, mCaterories, priceModels, attributeModels, shangchengCheckStatus, taoCouponStatus, 1038);
                } else {
                    // For other types the coupon flag is toggled and sent through
                    // `requestData(false)`, which keeps the other filters; `doRequest*Things`
                    // passes the flag to `fillSearchParams`.
                    if (mCouponSelected) {
                        mCouponSelected = false;
                        SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
                    } else {
                        mCouponSelected = true;
                        SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                    }
                    resetRecycleViewPosition();
                    scrollSortToTop();
                    requestData(false);
                }
                // Closes the sort popup if it was open, on both paths.
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                }
                TrackingStatistics.trackCoupon(mKey, mCurrentType);
                break;
            }
            default:
                break;
        }
    }

    public void clickHotSelectFilter(String filterName, String labelId) {
        // Finds the tapped attribute in the cached attribute JSON; a non-empty selection marks the
        // filters as changed from the default.
        backAttriData = SearchListUtil.findAttributeItem(attributeModels, filterName, labelId);
        if (backAttriData.getSelectedAttribute().size() > 0) {
            backScreenNormalStatus = false;
        }
        // `onFilterBack` requests with the new attributes, and `updateShaiXuan(false)` then paints
        // the filter label red because `backScreenNormalStatus` is false.
        onFilterBack();
        updateShaiXuan(false);
    }

    public void revertPddHeaderUI() {
        // Shows the sort bars again and drops the guess/authorisation header, so
        // `loadGuessDealsUI` builds a new header that matches the current login and authorisation
        // state.
        SearchListUtil.showViews(mSortLayerItemMain, mSortFloatView);
        mLayerBrandMain.removeView(mSearchGuessHeadView);
        mSearchGuessHeadView = null;
    }

    public void goReceiveCoupon() {
        // `searchRedPacketsView` is assigned only in `initNewUSerPackets`, so this expects the
        // new-user packet area to have been built.
        searchRedPacketsView.getPlatformCoupon();
    }


    /**
     * ========================切换和请求数据==================================
     * 切换数据调整样式，各种数据的请求，loadingView显示、部分头部的隐藏与显示
     */


    /**
     * 切换PDD tab
     */
    public void changePdd() {
        // Type 4 is also written to the static `SearchListUtil.cachedTipIndex`, which other search
        // screens can read.
        mCurrentType = 4;
        SearchListUtil.cachedTipIndex = 4;
        updateModuleName();
        // The sort state is reset to the default before `requestData`, so the first request is
        // sent with sort id 0.
        setTopPddSelectedStyle();
        requestData(true);
        mMaskView.setVisibility(View.GONE);//黑色透明蒙层
        sortV2SortLayout.setVisibility(View.INVISIBLE);
        // Removes the compound drawables from both default labels; in this class only
        // `setSortLayoutVisible` and `clickSortItem` set them, and only for type 1.
        sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sortV2TvDefaultSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void changeSwitcherEvent() {
        // In the guess-deal state the footer becomes an end view with height -1.
        if (isGuessDeals) {
            setEndViewOrPullUpViewFooter(-1);
            return;
        }
        if (isLastPage) {
            // On the last page: no deals gives a footer as tall as the screen minus 40 dp; up to
            // 20 deals sizes the footer to the list; more than 20 gives an end view.
            if (dealCount <= 0) {
                setEndViewOrPullUpViewFooter(ScreenUtil.HEIGHT - ScreenUtil.dip2px(getContext(), 40));
            } else if (dealCount <= 20) {
                State state = getFooterPullUpOrEndState();
                SearchListUtil.updateFooterForScroll(mDealRecyclerAdapter.getDataList(), mContext, isKuJia, dealCount, mListFl, mRecyclerView, state);
                if (state == State.PullUp) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
                }
            } else {
                setEndViewOrPullUpViewFooter(-1);
            }
        }
    }

    /**
     * True when any tab flag is set; `PinpaiIsNull` and `resetRecycleViewPosition` use it to keep
     * or offset the row that holds the tabs.
     */
    final boolean hasTopView() {
        return showTbTab || showJdTab || showPddTab;
    }

    /**
     * 搜索结果进入时的数据加载方法
     *
     * @param pullEvent
     */
    private void initData(boolean pullEvent) {
        // All four `init*Data` methods share this gate: when a request is running, only a pull
        // event gets past it; otherwise the loading UI is shown first.
        LogUtil.i(TAG, "initData, tabChanged " + pullEvent + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {//isLoading 来自父类
            LogUtil.i(TAG, "initData, isLoading");
            if (!pullEvent) {
                return;
            }
        } else {
            doChangeTabLoading();
        }
        // Resets the filters only for a pull event, and always hides the guess header before the
        // new request.
        resetTabThings(pullEvent);
        // Not logged in shows the authorisation header; logged in with the per-user "pdd_status"
        // preference set requests at once; otherwise the status is queried and the callback picks
        // one of these two paths.
        if (!Tao800Application.isUserLoggedIn()) {
            showPddAuthorizeLogic();
        } else {
            if (PreferenceUtil.getBoolean(Tao800Application.getCurrentUser().getId() + "pdd_status", false)) {
                doRequestPddThings();
            } else {
                PddAuthorizeHeadView.queryPddStatus(new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean result) {
                        // The async status check finishes outside the normal request flow, so the
                        // callback hides the loading layer itself before deciding.
                        mLayerLoadingView.setVisibility(View.GONE);
                        mLoadingView.setLoading(false);
                        if (result) {
                            doRequestPddThings();
                        } else {
                            showPddAuthorizeLogic();
                        }
                        return null;
                    }
                });
            }
        }
    }


    /**
     * 京东tab结果进入时的数据加载方法
     *
     * @param pullEvent
     */
    private void initJdData(boolean pullEvent) {
        // Same gate as `initData`, followed by the list request with no login check.
        LogUtil.i(TAG, "initJdData, tabChanged " + pullEvent + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {//isLoading 来自父类
            LogUtil.i(TAG, "initJdData, isLoading");
            if (!pullEvent) {
                return;
            }
        } else {
            doChangeTabLoading();
        }
        resetTabThings(pullEvent);
        doRequestJdThings();
    }


    /**
     * 淘宝tab结果进入时的数据加载方法
     *
     * @param pullEvent
     */
    private void initTaobaoData(boolean pullEvent) {
        // Same gate as `initData`, followed by the list request with no login check.
        LogUtil.i(TAG, "initTaobaoData, tabChanged " + pullEvent + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {//isLoading 来自父类
            LogUtil.i(TAG, "initTaobaoData, isLoading");
            if (!pullEvent) {
                return;
            }
        } else {
            doChangeTabLoading();
        }
        resetTabThings(pullEvent);
        doRequestTaobaoThings();
    }


    /**
     * pdd结果进入时的数据加载方法
     *
     * @param pullEvent
     */
    public void initPddData(boolean pullEvent) {
        // Public because `RefreshPddEvent` calls it to reload after the authorisation state
        // changes.
        LogUtil.i(TAG, "initPddData, tabChanged " + pullEvent + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {//isLoading 来自父类
            LogUtil.i(TAG, "initPddData, isLoading");
            if (!pullEvent) {
                return;
            }
        } else {
            doChangeTabLoading();
        }
        resetTabThings(pullEvent);
        if (!Tao800Application.isUserLoggedIn()) {
            showPddAuthorizeLogic();
        } else {
            if (PreferenceUtil.getBoolean(Tao800Application.getCurrentUser().getId() + "pdd_status", false)) {
                doRequestPddThings();
            } else {
                PddAuthorizeHeadView.queryPddStatus(new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean result) {
                        mLayerLoadingView.setVisibility(View.GONE);
                        mLoadingView.setLoading(false);
                        // A tab switch with items already listed shows the modal dialog in
                        // `doChangeTabLoading`; the status callback must dismiss it, because
                        // `doRequestPddThings` may not run.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        if (result) {
                            doRequestPddThings();
                        } else {
                            showPddAuthorizeLogic();
                        }
                        return null;
                    }
                });
            }
        }
    }

    private void resetTabThings(boolean pullEvent) {
        // Only a pull event, meaning a new keyword, tab or retry, clears the price, platform,
        // order and coupon filters, puts the flags back to first-load values and scrolls to the
        // top.
        if (pullEvent) {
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
        if (mSortLayerItemMain != null && pullEvent) {
            // The in-list sort bar is hidden during a fresh load; `handlerData` makes it visible
            // again once a non-empty list arrives.
            mSortLayerItemMain.setVisibility(View.GONE);
        }
    }

    /**
     * 淘宝tab加载方法
     */
    private void doRequestTaobaoThings() {
        LogUtil.i(TAG, "doRequestTaobaoThings ");
        // Builds and sends the request only when none is running. Otherwise message 0 is queued
        // 500 ms ahead, and the handler dispatches again on whatever `mCurrentType` is at that
        // point, repeating until the running request clears the flag.
        if (!isLastRequestLoading) {//没有正在进行的请求
            LogUtil.i(TAG, "doRequestTaobaoThings ing---");
            //选中后显示随机的loading diallog和loading
            doChangeTabLoading();
            // The adapter is emptied before the request so results from the previous tab or sort
            // never show under the new one.
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            // An empty or null sort key becomes "", which is also stored in `strOrder` so later
            // filter requests reuse it.
            String sortKey = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);
            strOrder = sortKey;
            SearchListUtil.fillSearchParams(params, mKey, sortKey, mCouponSelected);
            immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST),
                    SearchData.class, "objects", SearchListUtil.createHttpRequester());
            // Set only after `immediateLoadData` returns; `handlerData` or one of the `load*`
            // callbacks sets it back to false.
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestTaobaoThings isLastRequestLoading true");
        } else {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }


    /**
     * 京东tab加载方法
     */
    private void doRequestJdThings() {
        // Same flow as `doRequestTaobaoThings`, sending the request to `JD_DEAL_SEARCH_LIST`.
        LogUtil.i(TAG, "doRequestJdThings ");
        if (!isLastRequestLoading) {//没有正在进行的请求
            LogUtil.i(TAG, "doRequestJdThings ing---");
            //选中后显示随机的loading diallog和loading
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            String sortKey = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);
            strOrder = sortKey;
            SearchListUtil.fillSearchParams(params, mKey, sortKey, mCouponSelected);
            immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().JD_DEAL_SEARCH_LIST),
                    SearchData.class, "objects", SearchListUtil.createHttpRequester());
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestJdThings isLastRequestLoading true");
        } else {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }


    /**
     * pdd tab加载方法
     */
    private void doRequestPddThings() {
        // Same flow as `doRequestTaobaoThings`, sending the request to `PDD_DEAL_SEARCH_LIST`;
        // this is the list that `changePdd` loads.
        LogUtil.i(TAG, "doRequestPddThings ");
        if (!isLastRequestLoading) {//没有正在进行的请求
            LogUtil.i(TAG, "doRequestPddThings ing---");
            //选中后显示随机的loading diallog和loading
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            String sortKey = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);
            strOrder = sortKey;
            SearchListUtil.fillSearchParams(params, mKey, sortKey, mCouponSelected);
            immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().PDD_DEAL_SEARCH_LIST),
                    SearchData.class, "objects", SearchListUtil.createHttpRequester());
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestPddThings isLastRequestLoading true");
        } else {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * 综合tab加载方法
     */
    private void doRequestHomeTabThings() {
        // Type 1 path; unlike the other tabs it sends the full filter set: stored order, price
        // range, platform ids, category, attribute string and coupon status.
        LogUtil.i(TAG, "doRequestHomeTabThings ");
        if (!isLastRequestLoading) {//没有正在进行的请求
            LogUtil.i(TAG, "doRequestHomeTabThings ing---");
            //选中后显示随机的loading diallog和loading
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            // Without attribute data the attribute parameter is sent empty.
            String attributeValue = backAttriData != null ? backAttriData.getStrForParam() : "";
            SearchListUtil.fillFilterParams(params, mKey, strOrder, mMinPrice, mMaxPrice, mPlatformId, backSelectCatogty, attributeValue, taoCouponStatus);
            if (needFirstRequest) {
                immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST), SearchData.class, "objects", SearchListUtil.createHttpRequester());
            } else {
                immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST),
                        SearchData.class, "objects", SearchListUtil.createHttpRequester());
            }
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestHomeTabThings isLastRequestLoading true");
        } else {
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }


    /**
     * 选中后显示随机的loading diallog和loading
     */
    private void doChangeTabLoading() {
        // Sets a random tip text on the loading layer before either loading indicator is shown.
        SearchListUtil.setRandomBrandTip(mLayerLoadingView, brandTipTv);
        // An empty list or a retry gets the full-screen loading layer, shown only when it is not
        // already visible; a list with items gets the modal dialog instead, created on first use.
        if (mDealRecyclerAdapter.getItemCount() == 0 || isAgainRefresh) {
            if (mLayerLoadingView.getVisibility() != View.VISIBLE) {
                isAgainRefresh = false;
                mLoadingView.setLoading(true);
                mLayerLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog4(mActivity);
            }
            // The dialog is skipped while `isAgainRefresh` is set, so a retry shows only the
            // loading layer.
            if (!loadingDialog.isShowing() && !isAgainRefresh) {
                showHideTitleBar(true);
                loadingDialog.show();
            }
        }
    }

    /**
     * 切换时清空其他tab列表的数据
     */
    private void clearOtherTabData() {
        mDealRecyclerAdapter.clearData();
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    private void requestFirstScreen(final RequestParams4 params) {
        // Does nothing while the main switch is off.
        if (!SwitchConfig.isMainSwitchOn()) {
            return;
        }
        HttpRequester httpRequester = new HttpRequester();
        final RequestParams4 paramsForFirstScreen = new RequestParams4();
        String attributeValue = backAttriData != null ? backAttriData.getStrForParam() : "";
        // The combined first-screen request is built from the filter fields; the `params` argument
        // is kept only as the cache URL for the deals that come with the response.
        SearchListUtil.fillFilterParams(paramsForFirstScreen, mKey, strOrder, mMinPrice, mMaxPrice, mPlatformId, backSelectCatogty, attributeValue, taoCouponStatus);
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(paramsForFirstScreen.getParams(),
                NetworkUtils.getNetwork().SEARCH_RESULT_COMBINE_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // A 200 with a body is parsed in the background; an empty body counts as an error;
                // any other status gives an error or the no-network state, depending on the cached
                // connectivity.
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
        }, new Object[]{httpRequester});
    }

    /**
     * 请求结束后处理返回的数据
     *
     * @param list     商品数据
     * @param dealList 用于查找轻审核商品的数据
     */
    @Override
    public void handlerData(List list, List dealList, List bcList, boolean isLastPage) {
        try {
            // If the host activity is gone, only the in-flight flag is cleared so later requests
            // are not deferred forever.
            if (mActivity == null || mActivity.isFinishing()) {
                LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -1-");
                isLastRequestLoading = false;
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // In the guess-deal state the response is dropped, though the flag is still cleared.
            if (isGuessDeals) {
                LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -2-");
                isLastRequestLoading = false;
                return;
            }
            // The category list is taken on the first load or while no category is chosen, so
            // picking a category does not shrink the options offered by the filter page.
            if (isFirstIn && bcList != null) {
                mCaterories = (ArrayList<String>) bcList;
            }
            if (backSelectCatogty.equals("") && bcList != null) {
                mCaterories = (ArrayList<String>) bcList;
            }
            mDealRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());
            isNoNet = false;
            isAddedHead = false;
            this.isLastPage = isLastPage;
            mPullRefreshRecyclerView.onRefreshComplete();
            // The sort bar is turned on once after each reset; `onFilterBack` clears
            // `isResetSortLayer` so filter results skip this.
            if (isResetSortLayer) {//显示筛选栏
                isShowSortLayer = true;
                isResetSortLayer = false;
            }
            SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
            if (list.size() > 0) {//有数据
                if (mSortLayerItemMain != null )
                    mSortLayerItemMain.setVisibility(View.VISIBLE);
                Analytics.onEvent(mContext, "searc", "d:you");
                Analytics.flush();
                mDealRecyclerAdapter.setHasData(true);
                if (isFirstIn) {
                    updateModuleName();
                    SimpleDeal simpleDeal = (SimpleDeal) list.get(0);
                    StatisticContext.recordStatistic(true, getBeanWraper().staticKeyMap);
                }
                isFirstIn = false;
                // For type 1, the first deal of type 6 among the new page gets a full-width
                // placeholder before it. Example: 30 deals in `list`, 10 of them in `dealList`,
                // the type-6 deal at index 3 gives position 24, stored as the tip position, with
                // the placeholder inserted at index 23.
                if (mCurrentType == 1) {
                    if (dealList.size() > 0 && !isKuJia) {
                        for (int i = 0; i < dealList.size(); i++) {
                            try {
                                SimpleDeal deal = (SimpleDeal) dealList.get(i);
                                if (deal.deal != null && 6 == deal.deal.type && !isKuJia) {//获取总数据中插到最后的轻审核商品
                                    isKuJia = true;
                                    int pos = list.size() - dealList.size() + i + 1;
                                    LogUtil.d("devlog", "搜索：第" + pos + "个商品为轻审核");
                                    PreferenceUtil.putString(ConfigKeys.TIP_POSITION_KEY, pos + "");
                                    SimpleDeal kujia = new SimpleDeal();
                                    mDealRecyclerAdapter.markKuJiaPosition(pos - 1);
                                    kujia.view_type = 10;
                                    // The inserted row has view type 10, which `isKuJiaPos`
                                    // reports so that `initSwitcher` lets it span both grid
                                    // columns.
                                    list.add(pos - 1, kujia);//插入轻审核占位item
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // `setDeals` receives the list with the placeholder already in place, before the
                // footer is sized from the adapter's data.
                mDealRecyclerAdapter.setDeals(list);
                // A last page with at most 20 deals sizes the footer to the list so the pull-up
                // area sits directly below the items.
                if (isLastPage && dealCount <= 20) {
                    State state = getFooterPullUpOrEndState();
                    SearchListUtil.updateFooterForScroll(mDealRecyclerAdapter.getDataList(), mContext, isKuJia, dealCount, mListFl, mRecyclerView, state);
                    if (state == State.PullUp) {
                        SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
                    }
                }
                mDealRecyclerAdapter.notifyDataSetChanged();//通知数据变化
                mLayerLoadingView.setVisibility(View.GONE);//隐藏loading,显示数据
                mLoadingView.setLoading(false);
                // The brand or packet area is built once per keyword, and only for type 1; later
                // pages just make the sort-bar background transparent.
                if (isLoadPinPai == 1) {//已加载品牌专区
                    if (mSortLayerItemMainPB != null && mCurrentType == 1) {
                        mSortLayerItemMainPB.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.transparent));
                    }
                } else {
                    if (mCurrentType == 1) {
                        initPinPaiOrPinTuanOrHongBao();//未初始化品牌或红包
                    }
                }
            } else {//空数据
                Analytics.onEvent(mContext, "searc", "d:non");
                Analytics.flush();
                // An empty first page switches to the guess-deal header; the list name gets a
                // suffix chosen by tab type, for example `deallist_pdd_||||` for type 4.
                if (isFirstIn) {//第一次无数据时显示猜你喜欢
                    String dealListName = "deallist_all_||||";
                    switch (mCurrentType) {
                        case 1:
                            dealListName = "deallist_all_||||";
                            break;
                        case 3:
                            dealListName = "deallist_jd_||||";
                            break;
                        case 4:
                            dealListName = "deallist_pdd_||||";
                            break;
                        case 2:
                            dealListName = "deallist_cpc_||||";
                            break;
                        default:
                            break;
                    }
                    mDealRecyclerAdapter.setDealListName(dealListName);
                    mDealRecyclerAdapter.getPositionInfo().modelname = dealListName;
                    mDealRecyclerAdapter.setModuleName("searchdlst");
                    //搜索无结果
                    mDealRecyclerAdapter.showEmpty();
                    loadGuessDealsUI();
                } else {//不是第一次报空
                    // An empty later page, such as after a filter change, shows a NoData footer as
                    // tall as the screen minus 40 dp when nothing is listed; otherwise an end
                    // footer.
                    mDealRecyclerAdapter.setHasData(false);
                    if (mDealRecyclerAdapter.getItemCount() < 1) {
                        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, State.NoData, null, ScreenUtil.HEIGHT - ScreenUtil.dip2px(getContext(), 40));
                    } else {
                        setEndViewOrPullUpViewFooter(-1);
                    }
                    mDealRecyclerAdapter.notifyDataSetChanged();
                    mLayerLoadingView.setVisibility(View.GONE);
                    if (mSortLayerItemMainPB != null && mCurrentType == 1) {
                        mSortLayerItemMainPB.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.transparent));
                    }
                    mLoadingView.setLoading(false);
                }
            }
            // Label cards are inserted after the deals are set, so their locations refer to the
            // final list, placeholder included.
            updateListDeals();
            if (mCurrentType == 1) {
                showRedPacketsDialogIf();
            }
            // Cleared on the normal path and in the catch below, so an exception here cannot leave
            // later requests waiting.
            isLastRequestLoading = false;
            LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -3-");
        } catch (Exception e) {
            isLastRequestLoading = false;
            LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -4-");
            e.printStackTrace();
        }
    }


    /**
     * 没有品牌或红包时隐藏品牌区
     */
    public void PinpaiIsNull() {
        // Removing the views is wrapped in a try so a missing container does not stop the flags
        // and visibility below from being applied.
        try {
            mSearchBrandContainer.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isPinpaiIsNull = true;
        SearchListUtil.hideViews(mTvMorePinPai, mLayerPinPaiText, mSortLayerItem);
        // With the sort bar enabled, the sort row is VISIBLE when any tab flag is set, and
        // INVISIBLE otherwise so it still keeps its space; with the sort bar disabled the whole
        // bar is hidden.
        if (isShowSortLayer) {//显示白色筛选栏
            if (hasTopView()) {//多种类型顶部显示
                mSortLayerItem.setVisibility(View.VISIBLE);
            } else {
                mSortLayerItem.setVisibility(View.INVISIBLE);
            }
        } else {
            mSortLayerItemMain.setVisibility(View.GONE);
        }
    }

    /***
     * 保存搜索关键字并重置筛选状态
     */
    public void storeKey(String key) {
        isChooseDateChanged = false;
        // Closes any dimming mask before the new keyword is applied.
        SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
        SearchListUtil.saveSearchHistory(key);//保存搜索历史
        mKey = key;
        mDealRecyclerAdapter.setKeyword(mKey);
        mMinPrice = "";
        mMaxPrice = "";
        mPlatformId = "";
        strOrder = "";
        // Puts the first-load flags and the tip position back, and `isLoadPinPai` = 0 makes the
        // brand area rebuild for the new keyword.
        resetData();
        isLoadPinPai = 0;
        mRecyclerView.scrollToPosition(0);//当前dealRecyclerView跳到第0个位置
        // Prepares the state only; the caller still has to request data.
        needFirstRequest = true;
    }


    /**
     * 重设筛选后的回调
     */
    public void setFilterActBackData(FilterModel.FilterCallback callback) {
        scrollSortToTop();
        resetRecycleViewPosition();
        // The filter page's result replaces the price range, deal type, category, attributes,
        // default-filter flag and coupon status all together.
        mMinPrice = callback.getMinPrice();
        mMaxPrice = callback.getMaxPrice();
        mCurrentDealTypeId = callback.getmDealTypeId();
        backSelectCatogty = callback.getSelectCatogty();
        backAttriData = callback.getSelectedAttr();
        backScreenNormalStatus = callback.isScreenNormalStatus();
        taoCouponStatus = callback.getTaoCouponStatus();
        LogUtil.d("devlog", mMinPrice + "/" + mMaxPrice + " /" + backSelectCatogty + "/" + mCurrentDealTypeId + "/" + backScreenNormalStatus);
        // `onFilterBack` sends the request, then `updateShaiXuan(false)` colours the filter label
        // from `backScreenNormalStatus`.
        onFilterBack();
        updateShaiXuan(false);
    }

    /**
     * 有品牌或红包时显示品牌区
     */
    public void PinpaiIsVisible() {
        isPinpaiIsNull = false;
        SearchListUtil.showViews(mSortLayerItem, mLayerPinPaiText);
        hasTopView();
    }

    //结束刷新
    public void resetRecyclerView() {//结束item上触摸事件
        // Cancels any touch in progress on the list and puts the footer back to its normal state.
        SearchListUtil.cancelTouch(mRecyclerView);
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, State.Normal, null, -1);
    }

    @Override
    public void loadError(String msg, Throwable throwable, int errorCode) {//请求失败
        // Every error callback dismisses the dialog, ends the pull refresh, shows an error page
        // code chosen by `isHasNoCache`, hides the loading layer and clears `isLastRequestLoading`
        // so deferred retries can go through.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mPullRefreshRecyclerView.onRefreshComplete();
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, State.Normal, null, -1);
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
    public void loadNoNet() {//没有网络
        // Same cleanup as `loadError`, and also marks the adapter as having no data.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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
    public void loadTimeOut(String msg, Throwable throwable) {//服务器超时
        // Same cleanup as `loadNoNet`, with the timeout pair of error page codes.
        if (loadingDialog != null && loadingDialog.isShowing()) {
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

    @Override
    public void loadServerError() {//服务器错误
        // Same cleanup as `loadError` except that `isNoNet` is left unchanged.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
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

    public void setEndViewOrPullUpViewFooter(int endHeight) {
        // The footer state comes from `getFooterPullUpOrEndState`; `endHeight` is passed on to
        // size the end view, and callers here pass -1 or a screen-based height.
        State state = getFooterPullUpOrEndState();
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, state, null, endHeight);
        if (state == LoadingFooter.State.PullUp) {
            SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
        }
    }

    /**
     * 切换到拼多多tab时的样式
     */
    private void setTopPddSelectedStyle() {
        // Sorting is reset to the default first, which also closes the sort popup.
        setDefaultItem();
        sortV2TvChooseSearchItem.setText("只看有券");
        sortV2TvChoose.setText("只看有券");
        SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
        // The brand text, "more" button and last brand item are hidden, so this tab starts without
        // the brand area.
        SearchListUtil.hideViews(mLayerPinPaiText, mTvMorePinPai, mSearchBrandHeadItem);
    }

    /**
     * 显示查询当前是否是授权状态，显示猜你喜欢框
     */
    private void showPddAuthorizeLogic() {
        // Mirrors the empty-first-page path of `handlerData`: the pull refresh ends, the list
        // shows its empty state with the guess or authorisation header, and the in-flight flag is
        // cleared.
        isNoNet = false;
        isAddedHead = false;
        isLastPage = isLastPage;
        mPullRefreshRecyclerView.onRefreshComplete();
        if (isResetSortLayer) {
            isShowSortLayer = true;
            isResetSortLayer = false;
        }
        SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);
        mDealRecyclerAdapter.showEmpty();
        loadGuessDealsUI();
        isLastRequestLoading = false;
    }

    private void loadGuessDealsUI() {
        // `resetData` clears `isGuessDeals`, so it must run before the flag is set to true on the
        // next line.
        resetData();
        strOrder = "";
        isGuessDeals = true;
        mLoadingView.setLoading(false);
        SearchListUtil.hideViews(mSortLayerItemMain, mLayerLoadingView, mSortFloatView);
        if (!isAddedHead && mActivity != null) {
            if (mSearchGuessHeadView == null) {
                // The authorisation header is used when the user is logged out or the per-user
                // "pdd_status" preference is false; otherwise the guess header with jump buttons
                // to the other tabs is used.
                if (!Tao800Application.isUserLoggedIn() || !PreferenceUtil.getBoolean(Tao800Application.getCurrentUser().getId() + "pdd_status", false)) {
                    mSearchGuessHeadView = new PddAuthorizeHeadView(mActivity);
                } else {
                    mSearchGuessHeadView = new SearchGuessHeadView2(mActivity);
                }
                mSearchGuessHeadView.setVisibility(View.VISIBLE);
                mLayerBrandMain.addView(mSearchGuessHeadView);
                mSearchGuessHeadView.setVisibility(View.VISIBLE);
            } else {
                mSearchGuessHeadView.setVisibility(View.VISIBLE);
            }
            // Only the guess header gets the jump buttons, built from the tab listener, the
            // current type and the three tab flags.
            if (mSearchGuessHeadView instanceof SearchGuessHeadView2) {
                ((SearchGuessHeadView2) mSearchGuessHeadView).showJumpButtons(changeTabListener, mCurrentType, showTbTab, showJdTab, showPddTab);
            } else if (mSearchGuessHeadView instanceof PddAuthorizeHeadView) {
                ((PddAuthorizeHeadView) mSearchGuessHeadView).updateView();
            }
            // Stops a second header being added during the same load; `handlerData` and
            // `showPddAuthorizeLogic` reset it.
            isAddedHead = true;
        }
        isShowSortLayer = false;
        // With `getFooterPullUpOrEndState` returning TheEnd, this goes to
        // `setEndViewOrPullUpViewFooter(-1)`.
        if (getFooterPullUpOrEndState() == State.PullUp) {
            SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, State.Normal, null, -1);
        } else {
            setEndViewOrPullUpViewFooter(-1);
        }
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    private State getFooterPullUpOrEndState() {
        // Returns TheEnd in every case.
        State state;
        state = State.TheEnd;
        return state;
    }

    /**
     * 点击排序后把列表定位到筛选栏位置
     */
    private void resetRecycleViewPosition() {
        // After the first load, when the brand area exists and the header has been laid out, the
        // list scrolls to item 1 (the item after the header) with an offset of 40 dp plus, when
        // tabs are shown, another 40 dp + 1 px; at density 3 that is 120 + 121 = 241 px.
        if (!isPinpaiIsNull && !isFirstIn) {
            if (mSearchBrandHeadView != null) {
                if (mSearchBrandHeadView.getHeight() > 0) {
                    int offset = ScreenUtil.dip2px(mActivity, 40.0F)
                            + (hasTopView() ? ScreenUtil.dip2px(mActivity, 40.0F) + 1 : 0);
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, offset);
                }
                // When the header exists but still has zero height, the method returns without
                // scrolling.
                return;
            }
        }
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 共用数据.....................................................................................
     */

    private void onFilterBack() {
        SearchListUtil.setRandomBrandTip(mLayerLoadingView, brandTipTv);
        if (mCurrentType == 1) {
            mSortLayerItemMainPB.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        // "all" and "normal" both map to platform ids "0,1,2,3,4"; any other deal type id is sent
        // as it is.
        String typeId = mCurrentDealTypeId.equals("all") || mCurrentDealTypeId.equals("normal")
                ? "0,1,2,3,4" : mCurrentDealTypeId;

        last_sort_id = current_sort_id;
        isChooseDateChanged = true;
        strOrder = SearchListUtil.getSortKey(current_sort_id);
        mPlatformId = typeId;
        // The filters count as changed unless price range and platform are all empty.
        if (CommonUtils2.isEmptyOrNull(mMinPrice) && CommonUtils2.isEmptyOrNull(mMaxPrice) && CommonUtils2.isEmptyOrNull(mPlatformId)) {
            isChooseDateChanged = false;
        }
        // Closes the category dimming mask if it is open.
        if (isChooseVisible) {
            setChooseLayoutVisible(false, true);
        }
        resetData();
        // Follows `resetData`, so the response is handled as a later page: an empty result shows a
        // NoData footer instead of the guess header, and the sort bar is not turned on again.
        isFirstIn = false;
        isResetSortLayer = false;
        String dealTypeId = CommonUtils2.isEmptyOrNull(typeId) ? "99" : typeId;
        try {
            dealTypeId = dealTypeId.replaceAll(",", ".");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sortId = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "99" : SearchListUtil.getSortKey(current_sort_id);

        String smax = CommonUtils2.isEmptyOrNull(mMaxPrice) ? "99" : mMaxPrice;
        String smin = CommonUtils2.isEmptyOrNull(mMinPrice) ? "99" : mMinPrice;
        updateModuleName();
        // False marks a filter request: `resetTabThings` keeps the filters that were just set.
        needFirstRequest = false;
        requestData(false);
    }

    private void requestData(boolean pullEvent) {
        // Types outside 1 to 4 send no request.
        switch (mCurrentType) {
            case 1:
                initData(pullEvent);
                break;
            case 3:
                initJdData(pullEvent);
                break;
            case 2:
                initTaobaoData(pullEvent);
                break;
            case 4:
                initPddData(pullEvent);
                break;
            default:
                break;
        }
    }


    //分类
    public void setChooseLayoutVisible(boolean isVisible, boolean isRequest) {
        // When `isRequest` is false, the mask is only faded out on close; opening then does
        // nothing. When `isRequest` is true, the mask follows `isVisible`.
        if (!isRequest) {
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

    private void setDefaultItem() {
        if (isSortLayoutVisible) {
            setSortLayoutVisible(false);
        }
        // A synthetic ACTION_CANCEL ends any touch or drag in progress on the list before the list
        // is rebuilt.
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        last_sort_id = current_sort_id;
        current_sort_id = 0;
        CharSequence sortText = "默认";
        sortV2TvDefault.setText(sortText);
        sortV2TvDefaultSearchItem.setText(sortText);
        sortV2ByDefaultSortTv.setText(sortText);
        SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHighInList, sortByPriceToLowInList);
        SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHigh, sortByPriceToLow);
        isByPriceUp = false;
        SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
        SearchListUtil.setTextColorRed(sortV2TvDefault, sortV2TvDefaultSearchItem);
        // Clears the check on the previously selected popup row, then checks the default row,
        // since `current_sort_id` is now 0.
        refreshSortLayoutItem(true);
        refreshSortLayoutItem(false);
        setSortLayoutVisible(false);
    }


    private void clickSortItem(String sortText, int item_id) {
        if (isSortLayoutVisible) {
            setSortLayoutVisible(false);
        }
        // Selecting the sort that is already active does nothing more and sends no request.
        if (current_sort_id == item_id) {
            return;
        }
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        last_sort_id = current_sort_id;
        current_sort_id = item_id;
        // An empty text, as used for sales and price, writes "默认" into all three default labels.
        if (!CommonUtils2.isEmptyOrNull(sortText)) {
            sortV2TvDefault.setText(sortText);
            sortV2TvDefaultSearchItem.setText(sortText);
        } else {
            sortV2TvDefault.setText("默认");
            sortV2TvDefaultSearchItem.setText("默认");
            sortV2ByDefaultSortTv.setText("默认");
        }
        // The price ids keep the arrow states the caller just set; every other id clears both sets
        // of arrows and the direction flag.
        if (item_id == 2 || item_id == 1) {

        } else {
            SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHigh, sortByPriceToLow);//价格重置
            isByPriceUp = false;
        }
        if (item_id == 1 || item_id == 2) {
            SearchListUtil.setTextColorUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
            SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
            refreshSortLayoutItem(true);
            if (isSortLayoutVisible) {
                setSortLayoutVisible(false);
            } else if (mCurrentType == 1) {
                SearchListUtil.setPriceDrawableTopUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
            }
        } else if (item_id == 4) {
            SearchListUtil.setTextColorUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
            SearchListUtil.setTextColorRed(sortV2TvSales, sortV2TvSalesSearchItem);
            refreshSortLayoutItem(true);
            if (isSortLayoutVisible) {
                setSortLayoutVisible(false);
            } else if (mCurrentType == 1) {
                SearchListUtil.setPriceDrawableTopUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
            }
        } else {
            SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
            SearchListUtil.setTextColorRed(sortV2TvDefault, sortV2TvDefaultSearchItem);
            refreshSortLayoutItem(true);
            refreshSortLayoutItem(false);
            setSortLayoutVisible(false);
        }
        // Every accepted sort change ends here, which sets the order and requests the list again.
        onFilterBack();
    }

    //排序弹层中选中状态的刷新
    private void refreshSortLayoutItem(boolean isCurrent) {
        // With `isCurrent` true the previous sort's popup row is unchecked; with false the current
        // row is checked unless the current sort is sales (4). Only ids 0 and 3 have popup rows.
        if (isCurrent || current_sort_id != 4) {
            int id = -1;
            boolean isSelected = true;
            if (isCurrent) {
                id = last_sort_id;
                isSelected = false;
            } else {
                id = current_sort_id;
            }
            switch (id) {
                case 0:
                    SearchListUtil.setFilterTextColor(sortV2ByDefaultSortTv, isSelected);
                    SearchListUtil.setImageVisible(sortV2ByDefaultSortImg, isSelected);
                    break;
                case 3:
                    SearchListUtil.setFilterTextColor(sortV2ByLatestSortTv, isSelected);
                    SearchListUtil.setImageVisible(sortV2ByLatestSortImg, isSelected);
                    break;
                default:
                    break;
            }
        }
    }


    private void queryCouponInfo(final HongBaoModel hb) {
        int redBagId = hb.getId();
        RequestParams4 params = new RequestParams4();
        // Looks up the coupon for this red-bag id.
        params.addParam("redbag_id", redBagId);
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParams(),
                NetworkUtils.getNetwork().SEARCH_QUERY_REDBAG_URL),
                new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int statusCode, String response) {
                        if (statusCode == 200 && !SearchListUtil.isInvalidKeyword(response)) {
                            try {
                                SearchCouponModel couponModel = SearchCouponModel.parse(response);
                                // The dialog shows only for result code 0, while the activity is
                                // alive, and at most once per fragment because of
                                // `isRedBagShowed`.
                                if (couponModel != null && couponModel.getCode() == 0 && mContext != null && !mContext.isFinishing() && !isRedBagShowed) {
                                    isRedBagShowed = true;
                                    new RedPacketDialog2(mContext, hb, couponModel, mKey).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Object[0]);
    }

    private void showRedPacketsDialogIf() {
        if (mCombineData != null && mCombineData.getRedPacketsJson() != null) {
            HongBaoModel hb = null;
            try {
                hb = new HongBaoModel(mCombineData.getRedPacketsJson());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logged-in users first get the coupon looked up; logged-out users get the dialog at
            // once without coupon data.
            if (hb != null) {
                if (Tao800Application.isUserLoggedIn()) {
                    queryCouponInfo(hb);
                } else {
                    if (mContext != null && !mContext.isFinishing() && !isRedBagShowed) {
                        isRedBagShowed = true;
                        new RedPacketDialog2(mContext, hb, null, mKey).show();
                    }
                }
            }
            // Runs even when parsing the packet JSON failed.
            mCombineData.setRedPacketsJson();
        }

    }

    public void initIvSwitcher(int initSwitchMode) {
        // The mode argument is not read; only the footer is refreshed.
        changeSwitcherEvent();
    }

    private void scrollSortToTop() {
    }

    //区分列表滑动方向
    public class MoveTouchListener implements SwipeRecyclerView.OnSwipeListener {
        @Override
        public void onMoveDown() {
            // Moving down passes true to `showHideTitleBar` and moving up passes false;
            // `showHideTitleBar` has an empty body in this class.
            showHideTitleBar(true);
        }

        @Override
        public void onMoveUp() {
            showHideTitleBar(false);
        }
    }

    @Override
    public void showHideTitleBar(boolean show) {
    }

    @Override
    public void handlerData(List list, List dealList, boolean isLastPage) {
    }

    //轻审核占位item占满一行
    @Override
    public void initSwitcher() {
        super.initSwitcher();
        // Uses a two-column span lookup: placeholder rows span both columns, every other row takes
        // one column.
        switcher.setAdapter(mDealRecyclerAdapter);
        switcher.setSpanSizeLookup(new OverridableSpanSizeLookup(mRecyclerView, 2) {
            @Override
            public int getItemSpanSize(HeaderAndFooterRecyclerView view, int position) {
                if (isKuJiaPos(position)) {
                    return 2;
                }
                return 1;
            }
        });
    }

    //是否为轻审核占位item
    public boolean isKuJiaPos(int position) {
        // Converts the adapter position to a data index by subtracting the header count. Example:
        // with 1 header, position 5 is item 4; headers, positions past the list and an empty list
        // all return false.
        List list = mDealRecyclerAdapter.getList();
        return list != null && list.size() > 0 && position >= mRecyclerView.getHeaderViewCount()
                && position - mRecyclerView.getHeaderViewCount() < list.size()
                && ((SimpleDeal) list.get(position - mRecyclerView.getHeaderViewCount())).view_type == 10;
    }

    private void initView() {
        mLayerLoadingView = (RelativeLayout) baseLayout.findViewById(R.id.loading_view_layer);
        mLoadingView = (LoadingView) baseLayout.findViewById(R.id.loading_view_search);
        brandTipTv = (TextView) baseLayout.findViewById(R.id.tv_brand_tip);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        // The scrolling list is the pull container's inner view, so both fields refer to the same
        // widget tree.
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mListFl = (RelativeLayout) baseLayout.findViewById(R.id.fl_list);//list列表
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        mSortLayerItemMainPB = (RelativeLayout) baseLayout.findViewById(R.id.sort_title_layout_pb);
        mMaskView = baseLayout.findViewById(R.id.view_wrap_sp_search);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                // Tapping the dark mask closes the sort popup when it is open and otherwise does
                // nothing.
                if (isSortLayoutVisible) {
                    boolean isSearchV = !isSortLayoutVisible;
                    setSortLayoutVisible(isSearchV);
                }
            }
        });
        mSortFloatView = (RelativeLayout) baseLayout.findViewById(R.id.search_float_sort_view);
    }

    @SuppressLint("HandlerLeak")
    private void initWhileRequestHandler() {
        // The message content is ignored: every message re-runs the request for the current
        // `mCurrentType`, so a deferred request follows a tab change made during the wait.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (mCurrentType) {
                    case 1:
                        doRequestHomeTabThings();
                        break;
                    case 3:
                        doRequestJdThings();
                        break;
                    case 2:
                        doRequestTaobaoThings();
                        break;
                    case 4:
                        // Type 4 repeats the login and authorisation check, because the state may
                        // have changed while the request was deferred.
                        if (!Tao800Application.isUserLoggedIn()) {
                            showPddAuthorizeLogic();
                        } else {
                            if (PreferenceUtil.getBoolean(Tao800Application.getCurrentUser().getId() + "pdd_status", false)) {
                                doRequestPddThings();
                            } else {
                                PddAuthorizeHeadView.queryPddStatus(new Function1<Boolean, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean result) {
                                        mLayerLoadingView.setVisibility(View.GONE);
                                        mLoadingView.setLoading(false);
                                        if (result) {
                                            doRequestPddThings();
                                        } else {
                                            showPddAuthorizeLogic();
                                        }
                                        return null;
                                    }
                                });
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void registListener() {
        // The activity calls back through this: `start` refreshes the list, `stop` calls
        // `onDestroy` on this fragment directly, and `isRunning` returns false after closing an
        // open sort popup, true otherwise.
        SearchResultActivity.setOnSearchResultActivityListener(new Controllable() {
            @Override
            public void start() {
                mDealRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void stop() {
                PddSearchResultFragment.this.onDestroy();
            }

            @Override
            public boolean isRunning() {
                if (isSortLayoutVisible) { //如果排序弹层可见则先关闭
                    boolean isSearchV = !isSortLayoutVisible;
                    setSortLayoutVisible(isSearchV);
                    return false;
                } else {
                    return true;
                }
            }
        });
        baseLayout.setOnLoadErrorListener(this);
        mRecyclerView.setOnMoveTouchListener(new MoveTouchListener());//列表滑动方向监听

        mPullRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener() {
            @Override
            public void onPullDown() {
                hasTopView();
            }

            @Override
            public void onPullUp(float percent) {
                if (SearchListUtil.isFooterShowing(mRecyclerView)) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, false, percent, mCurrentType, showTbTab, showJdTab, showPddTab);
                }
            }

            @Override
            public void onPullUpRelease(float percent) {
                if (SearchListUtil.isFooterShowing(mRecyclerView)) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, true, percent, mCurrentType, showTbTab, showJdTab, showPddTab);
                    // Pulling up past 90% switches to the next enabled tab after the current one,
                    // in the order 2, 3, 4. Example: type 1 with `showTbTab` false and `showJdTab`
                    // true switches to 3; type 4 never switches.
                    if (percent > 0.9) {//大于0.9切换tab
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

        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                // Back-to-top shows the top view again.
                showTopView();
            }
        });
    }


    //在列表中插入品牌标签
    public void updateListDeals() {
        // Inserts into the list returned by `getAllData` and then hands the same list back to the
        // adapter.
        List<SimpleDeal> dataList = getAllData();
        if (!ListUtil.isEmptyList(dataList)) {//有数据
            for (int i = 0; i < brandLabelDeals.size(); i++) {
                // Label locations are 1-based; location 0 gives -1 and is skipped, as is any
                // location past the end of the list.
                int position = brandLabelDeals.get(i).getLocation() - 1;
                if (position != -1 && position < dataList.size()) {
                    SimpleDeal deal = dataList.get(position);
                    LabelDeal labelDeal = brandLabelDeals.get(i);
                    int tipPosition = Integer.parseInt(PreferenceUtil.getString(ConfigKeys.TIP_POSITION_KEY));
                    LogUtil.d("devlog2", tipPosition + "");
                    // A label is inserted only above a deal that has no label, when it holds at
                    // least 5 objects, when it sits before the stored placeholder position, and
                    // when it has not been inserted yet.
                    if (deal != null && deal.getLabelDeal() == null && labelDeal.objects.size() >= 5 && position < Integer.parseInt(PreferenceUtil.getString(ConfigKeys.TIP_POSITION_KEY)) && !labelDeal.isInserted()) {//商品位置小于轻审核位置
                        // Each insertion pushes the placeholder down one row, so the stored
                        // position is raised, unless it still holds the reset value. Example:
                        // stored 24, a label at location 10 goes in at index 9 and the stored
                        // position becomes 25.
                        if (tipPosition != Integer.parseInt("2147483646")) {
                            tipPosition = tipPosition + 1;
                            PreferenceUtil.putString(ConfigKeys.TIP_POSITION_KEY, tipPosition + "");
                        }
                        SimpleDeal simpleDeal = new SimpleDeal();
                        simpleDeal.setNeedBaoGuang(false);
                        simpleDeal.setLabelDeal(labelDeal);
                        dataList.add(position, simpleDeal);
                        labelDeal.setInserted(true);
                        LogUtil.d("devlog2", "加入");
                    }
                }
            }
        }
        mDealRecyclerAdapter.setDeals(dataList);
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    private void initBrandAndTermTags(String juheLabelJson, String termsJson, String guessLikeJson) {
        // The old labels are cleared first, then the three sources are tagged with places 0, 1 and
        // 2.
        brandLabelDeals.clear();
        initLabelDeals(juheLabelJson, 0);
        initLabelDeals(termsJson, 1);
        initLabelDeals(guessLikeJson, 2);
    }

    public void initLabelDeals(String response, int place) {
        if (CommonUtils2.isEmptyOrNull(response)) {
            return;
        }
        JsonObjectWrapper brandsJsonData;
        try {
            brandsJsonData = new JsonObjectWrapper(response);
            // A response without "objects" leaves the empty array, so nothing is added.
            JsonArrayWrapper brandJsonArray = new JsonArrayWrapper();
            if (brandsJsonData.has("objects")) {
                brandJsonArray = brandsJsonData.optJSONArray("objects");
            }
            for (int i = 0; i < brandJsonArray.length(); i++) {
                JsonObjectWrapper brandObject = brandJsonArray.getObject(i);
                LabelDeal labelDeal = new LabelDeal(brandObject, place);
                brandLabelDeals.add(labelDeal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseFirstScreenData(final String response, final RequestParams4 params) {
        // Parsing runs on a background thread; only the empty-result fallback below is posted back
        // to the UI thread.
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Marked as loaded before parsing, so it stays true even if the combined JSON
                    // fails to parse.
                    isSearchV3Loaded = true;
                    mCombineData = new SearchCombineModel(response);
                    if (mCombineData != null)
                        initBrandAndTermTags(mCombineData.getJuheLabelJson(), mCombineData.getTermsTagJson(), mCombineData.getHotSelectJson());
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
                // Only type 1 uses the deals embedded in the combined response. With deals present
                // they are loaded under the list URL built from `params`; without them an empty
                // result goes through `handlerData`, which on a first load shows the guess header.
                if (mCurrentType == 1) {
                    final String pddCacheUrl = NetworkUtils.appendQueryParams(params.getParams(),
                            NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST);
                    if (!StringUtil.isEmptyString(mCombineData.getDealsJson())) {
                        loadDataWithPrefetch(pddCacheUrl, SearchData.class, "objects",
                                mCombineData.getDealsJson());
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handlerData(new ArrayList<SimpleDeal>(), new ArrayList<SimpleDeal>(),
                                        new ArrayList<String>(), true);
                            }
                        });
                    }
                }
            }
        });
    }

    private void onSortPriceOrientationClick(boolean isByPriceUp) {
        SearchListUtil.setTextColorUnchecked(sortByPriceTVInList, sortByPriceTV);
        // Both sets of arrows are updated before `clickSortItem` runs, because it leaves the
        // arrows alone for sort ids 1 and 2.
        if (isByPriceUp) {
            SearchListUtil.setPriceArrowsTopChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsTopChecked(sortByPriceToHigh, sortByPriceToLow);
            clickSortItem("", 1);
        } else {
            SearchListUtil.setPriceArrowsBottomChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsBottomChecked(sortByPriceToHigh, sortByPriceToLow);
            clickSortItem("", 2);
        }
        // Stored after the request is triggered, so the next tap passes the opposite direction.
        this.isByPriceUp = isByPriceUp;
    }

    private void updateModuleName() {
        // Uses the same list name for every tab type; the empty-result path in `handlerData` sets
        // its own name per type.
        String dealListName = "deallist_pdd";
        mDealRecyclerAdapter.setDealListName(dealListName);
        mDealRecyclerAdapter.getPositionInfo().modelname = dealListName;
        mDealRecyclerAdapter.setModuleName("searchdlst");
    }

    private void updateShaiXuan(boolean isOut) {
        // With `isOut` true the label is coloured only when price and category are empty and the
        // deal type is "2" or "normal", and only for status 0 or 1; otherwise
        // `backScreenNormalStatus` alone decides the colour.
        if (isOut) {
            if (mMinPrice.equals("") && mMaxPrice.equals("") && backSelectCatogty.equals("")
                    && (mCurrentDealTypeId.equals("2") || mCurrentDealTypeId.equals("normal"))) {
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

    public void resetData() {
        // Puts the per-search flags back to their first-load values, so the next response is
        // treated as a first page.
        isFirstIn = true;
        isShowSortLayer = true;
        isResetSortLayer = true;
        isGuessDeals = false;
        isKuJia = false;
        // The reset value that `updateListDeals` checks before raising the stored placeholder
        // position.
        PreferenceUtil.putString(ConfigKeys.TIP_POSITION_KEY, "2147483646");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SwitchModeEvent switchModeEvent) {
        // `switchListGrid` is called for the mode switch; `initIvSwitcher` then only refreshes the
        // footer.
        initIvSwitcher(switchListGrid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshPddEvent refreshPddEvent) {
        // The header is rebuilt first so the reload shows the header that matches the new
        // authorisation state.
        revertPddHeaderUI();
        initPddData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecyclerView != null) {
            // Removed here because `onCreateView` adds it again when the view is reused; without
            // this the listener would be registered twice.
            mRecyclerView.removeOnScrollListener(loadNextPageOnScrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any retry message still queued so no request starts after destruction; `null`
        // removes every pending message and callback.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    public void setSortLayoutVisible(boolean isVisible) {//排序弹层的显示与隐藏
        // Only type 1 opens the popup, dims the list and updates the default label's arrow; for
        // other types only the flag is recorded.
        if (isVisible) {//可见
            if (mCurrentType == 1) {
                if (current_sort_id != 4 && current_sort_id != 2 && current_sort_id != 1) {
                    SearchListUtil.setPriceDrawableBottomChecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                } else {
                    SearchListUtil.setPriceDrawableBottomUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, true);
                // An animation starts only from the opposite resting visibility, so repeated calls
                // do not replay it.
                if (sortV2SortLayout.getVisibility() == View.INVISIBLE) {
                    sortV2SortLayout.startAnimation(animationSortShow);
                }
                hasTopView();
            }
        } else {//不可见
            // Closing fades out the mask and animates the popup away for every type; only type 1
            // also updates the default label's arrow.
            if (mCurrentType == 1) {
                if (current_sort_id != 4 && current_sort_id != 2 && current_sort_id != 1) {
                    SearchListUtil.setPriceDrawableTopChecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                } else {
                    SearchListUtil.setPriceDrawableTopUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
            }
            SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            if (sortV2SortLayout.getVisibility() == View.VISIBLE) {
                sortV2SortLayout.startAnimation(animationSortGone);
            }
        }
        isSortLayoutVisible = isVisible;
    }



    /**
     * 列表头部的筛选栏
     */
    public class SortItemView extends RelativeLayout {

        public SortItemView(Context context) {
            super(context);
            // Inflates into this view and assigns the outer fragment's in-list sort-bar fields, so
            // they exist only after the header has been built.
            LayoutInflater.from(mActivity).inflate(R.layout.list_search_sort_item, this);
            mSortLayerItemMain = (RelativeLayout) findViewById(R.id.sort_title_layout_item_main);
            mSortLayerItem = (RelativeLayout) findViewById(R.id.sort_title_layout_item);

            sortV2TvDefaultSearchItem = (TextView) findViewById(R.id.sort_v2_tv_default_search_item);
            sortV2TvSalesSearchItem = (TextView) findViewById(R.id.sort_v2_tv_sales_search_item);
            sortByPriceToHighInList = (ImageView) findViewById(R.id.sort_v2_price_to_high_layout_item);
            sortByPriceToLowInList = (ImageView) findViewById(R.id.sort_v2_price_to_low_layout_item);
            sortByPriceTVInList = (TextView) findViewById(R.id.sort_v2_tv_price_search_item);
            sortV2TvChooseSearchItem = (TextView) findViewById(R.id.sort_v2_tv_choose_search_item);
            // The sort row starts visible or hidden according to `isShowSortLayer` at construction
            // time.
            if (!isShowSortLayer) {
                mSortLayerItem.setVisibility(View.GONE);
            } else {
                mSortLayerItem.setVisibility(View.VISIBLE);
            }
            // The in-list copies of the sort controls route to the fragment's `onClick`, sharing
            // its cases with the top bar.
            findViewById(R.id.sort_v2_price_layout_item).setOnClickListener(PddSearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_default_layout_item).setOnClickListener(PddSearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_sales_layout_item).setOnClickListener(PddSearchResultFragment.this::onClick);
            findViewById(R.id.sort_v2_tv_choose_layout_item).setOnClickListener(PddSearchResultFragment.this::onClick);
        }
    }
    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

    public class PinpaiHeadView extends LinearLayout {
        public PinpaiHeadView(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            // The list's header at position 0: it holds the brand area, the guess/authorisation
            // header added later, and the in-list sort bar.
            LayoutInflater.from(mActivity).inflate(R.layout.list_search_pinpai_headview, this);
            LinearLayout topView = (LinearLayout) findViewById(R.id.layerSearchTopView);
            mLayerBrandMain = (LinearLayout) findViewById(R.id.layer_search_result_brand_main);
            mViewBrandBottomLine = (View) findViewById(R.id.view_search_result_brand_line);
            mLayerPinPaiText = (LinearLayout) findViewById(R.id.layer_search_pinpai_text);//品牌专区文字区域
            mLayerPinPaiText.setVisibility(View.GONE);
            mSearchBrandContainer = (SearchBrandContainer) findViewById(R.id.layer_search_pinpai_headview);
            //在mSearchBrandContainer下添加品牌元素
            mTvMorePinPai = (TextView) findViewById(R.id.tv_more_pinpai);
            //点击更多全部品牌
            mTvMorePinPai.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "More" rebuilds the brand area in mode 1, which shows every brand and hides
                    // this button.
                    initDatePinPai(1);
                }
            });
            mTvMorePinPai.setVisibility(View.GONE);
            mSearchSortItemView = new SortItemView(mActivity);
            // The in-list sort bar is added INVISIBLE so it keeps its space in the header.
            mSearchSortItemView.setVisibility(View.INVISIBLE);
            mLayerBrandMain.addView(mSearchSortItemView);
        }
    }
}
