/*
 * Drives a search-result list page. It reads the keyword and tab flags from its arguments, builds
 * request parameters from the current sort, price, category, attribute and coupon state, and loads
 * pages into a RecyclerView through the base fragment's immediateLoadData, with one request path
 * for each tab type 1 to 4 chosen by mCurrentType. Results come back through the four-argument
 * handlerData or one of the load callbacks, and each of those clears isLastRequestLoading, the
 * gate that makes a newer request wait and retry every 500 ms through the handler. Sort and filter
 * clicks update shared sort fields, redraw both copies of the sort bar (the bound floating bar and
 * the SortItemView inside the list header), and send a new request through onFilterBack. On type
 * 1, combined first-screen data held in mCombineData feeds the brand header, new-user packets,
 * label rows and a red-packet dialog.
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
import unnamed.RedPacketDialog2;
import unnamed.BrandStatistics;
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
 * 搜索列表页
 */
public class JdSearchResultFragment extends BaseRecyclerViewFragment implements BaseLayout.OnAgainRefreshListener {
    public static final String TAG = "SearchResult";
    /**
     * Mode key passed to floatToolsController.setModeByKey and to initSwitchMode when the fragment
     * first attaches to its activity.
     */
    private static final String STYLE_6 = "6";
    public BrandHeadView mSearchBrandHeadView;
    public ScrollListener mBaseScrollListener;
    public Animation animationSortGone;
    public Animation animationSortShow;
    @BindView(R.id.layer_search_result_main)
    public RelativeLayout layerSearchResultMain;
    public ArrayList<String> mCaterories;
    public SearchCombineModel mCombineData;
    public View mFloatDividerView;
    public LinearLayout mLayerBrandMain;
    public RelativeLayout mLayerLoadingView;
    public SearchBrandContainer mSearchBrandContainer;
    public SearchBrandHeaderItem mSearchBrandHeadItem;
    public SearchGuessHeadView2 mSearchGuessHeadView;
    public RelativeLayout mSortFloatView;
    public RelativeLayout mSortLayerItem;
    public RelativeLayout mSortLayerItemMain;
    public RelativeLayout mSortLayerItemMainPB;
    public View mViewBrandBottomLine;
    @BindView(R.id.sort_v2_tv_price_search)
    public TextView sortByPriceTV;
    public TextView sortByPriceTVInList;
    @BindView(R.id.sort_v2_price_to_high_layout)
    public ImageView sortByPriceToHigh;
    public ImageView sortByPriceToHighInList;
    @BindView(R.id.sort_v2_price_to_low_layout)
    public ImageView sortByPriceToLow;
    public ImageView sortByPriceToLowInList;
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
    public TextView sortV2TvChooseSearchItem;
    @BindView(R.id.sort_v2_tv_default)
    public TextView sortV2TvDefault;
    public TextView sortV2TvDefaultSearchItem;
    @BindView(R.id.sort_v2_tv_sales)
    public TextView sortV2TvSales;
    public TextView sortV2TvSalesSearchItem;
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
    public Set<SimpleDeal> mSameIDCon = new HashSet<>();
    public Set<SimpleDeal> mNowList = new HashSet<>();
    public Set<SimpleDeal> mSameIDConBrand = new HashSet<>();
    public Set<SimpleDeal> mNowListBrand = new HashSet<>();
    /**
     * Copied from handlerData's isMore argument. When it is true and the base dealCount is 20 or
     * less, the footer is resized to fill the screen, and changeSwitcherEvent reads it again after
     * a list/grid switch.
     */
    public boolean isLastPage = false;
    /**
     * Sort key sent with each request. The type 2 to 4 request paths and onFilterBack set it from
     * SearchListUtil.getSortKey(current_sort_id). storeKey, resetTabThings and loadGuessDealsUI
     * clear it to an empty string. doRequestHomeTabThings sends it as it stands.
     */
    public String strOrder = "";
    public String mMinPrice = "";
    public String mMaxPrice = "";
    public String mPlatformId = "";
    public boolean mCouponSelected = false;
    /**
     * Stays -1 until setFilterActBackData copies a value from the filter page. It is sent in the
     * type 1 filter parameters and handed back to the filter page when that page is opened again.
     */
    public int taoCouponStatus = -1;
    public String priceModels = "";
    public String attributeModels = "";
    /**
     * Stays -1 until the filter page's StateListener reports a result, then holds 0 or 1.
     * updateShaiXuan(true) reads it, and for -1 leaves the label as it was.
     */
    public int shangchengCheckStatus = -1;
    public String backSelectCatogty = "";
    /**
     * In onFilterBack both "all" and "normal" expand to the platform list "0,1,2,3,4", while any
     * other id is sent as the platform id unchanged.
     */
    public String mCurrentDealTypeId = "normal";
    public BackAttriData backAttriData = null;
    /**
     * Read by updateShaiXuan(false). True leaves the filter label unchecked and false paints it
     * red, so a hot attribute pick that selects at least one attribute turns the label red.
     */
    public boolean backScreenNormalStatus = true;
    /**
     * Set by onAgainRefresh so that doChangeTabLoading uses the full-screen loading layer even
     * when the list still has items. The dialog path also skips showing the dialog while this is
     * true.
     */
    public boolean isAgainRefresh = false;
    public boolean isRed = false;

    public JdSearchResultFragment() {
    }

    /**
     * The argument keys written here must match the ones initExtra reads. The showTbTab value
     * passed in is later replaced by SwitchConfig in initTabs.
     */
    public static JdSearchResultFragment newInstance(String mKey, int mSearchType, String mPushId, boolean isFromScheme, boolean isFromJuhe, boolean showTbTab, boolean showJdTab, boolean showPddTab) {
        JdSearchResultFragment fragment = new JdSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("mKey", mKey);
        args.putInt("type", mSearchType);
        args.putString("mPushId", mPushId);
        args.putBoolean("isFromScheme", isFromScheme);
        args.putBoolean("isFromJuhe", isFromJuhe);
        args.putBoolean("showTbTab", showTbTab);
        args.putBoolean("showJdTab", showJdTab);
        args.putBoolean("showPddTab", showPddTab);
        fragment.setArguments(args);
        return fragment;
    }

    public View mMaskView; //灰色背景
    /**
     * PullUp lets the user drag past the end, and onPullUpRelease then moves to the next tab. With
     * showPddTab false the footer is a plain end marker.
     */
    private LoadingFooter.State getFooterPullUpOrEndState() {
        return showPddTab ? LoadingFooter.State.PullUp : LoadingFooter.State.TheEnd;
    }

    /**
     * Static, so one listener is shared by every instance of this fragment and stays set after any
     * single instance is destroyed.
     */
    public static SearchResultFragmentListener onSearchResultFragmentListener;

    public static void setOnSearchResultFragmentListener(SearchResultFragmentListener onSearchResultFragmentListener) {
        JdSearchResultFragment.onSearchResultFragmentListener = onSearchResultFragmentListener;
    }

    public Activity mContext;
    public LoadingDialog4 loadingDialog;
    public SortItemView mSearchSortItemView; // 包含排序控制块
    public String mKey; // 关键字
    public String mPushId;
    public boolean isFromScheme; // 是否来自scheme跳转
    public boolean isFromJuhe;
    /**
     * Set true by storeKey, onAgainRefresh and tab-change resets in resetTabThings, and false by
     * onFilterBack. Only doRequestHomeTabThings reads it.
     */
    public boolean needFirstRequest;
    public LoadingView mLoadingView; // 中心加载进度体
    public TextView brandTipTv;
    public LinearLayout mLayerPinPaiText; // 右侧 “更多”根控件
    public TextView mTvMorePinPai; // 右侧更多文本
    public boolean isChooseVisible; // 筛选页是否显示

    public boolean isSortLayoutVisible; // 排序布局是否可见 [ 默认为不可见 ]
    public RelativeLayout mListFl;
    public DealRecyclerAdapter mDealRecyclerAdapter;
    public SearchRedPacketsView searchRedPacketsView;

    public boolean isByPriceUp = false; // 价格升序或降序标记  false为降序, true为升序
    public int current_sort_id = 0; // 当前排序id
    public int last_sort_id = 0; // 上一次排序id
    public int isLoadPinPai = 0; // 是否已加载品牌 [ 1已加载 0默认 ]
    public boolean isSearchV3Loaded = false; // 首屏数据是否已解析
    public boolean isRedBagShowed = false;// 标识红包对话框是否展示过

    /**
     * Filled by initDatePinPai: the full brand count when there are four or fewer brands or "more"
     * was tapped, otherwise 2.
     */
    public int PINPAI_NUM = 0; //品牌显示数目
    public boolean isAddedHead = false; // 搜索无结果是否添加headView
    /**
     * Read by hasTopBanner for type 1 and by resetRecycleViewPosition, which jumps to the top
     * instead of past the brand header when this is true.
     */
    public boolean isPinpaiIsNull = false;
    public boolean isPinpaiMoreShowed = false;

    /**
     * resetData sets it true. handlerData sets it false after the first non-empty page.
     * onFilterBack forces it false, so an empty filtered result shows the NoData footer rather
     * than the guess view.
     */
    public boolean isFirstIn = true; // 是否首次加载
    public boolean isResetSortLayer = true; //是否重置排序布局
    public boolean isShowSortLayer = true; //是否显示排序布局
    public boolean isChooseDateChanged; //筛选页面是否选择了数据
    public boolean isKuJia = false;
    public boolean isNoNet = false;
    /**
     * While true, handlerData discards incoming pages. loadGuessDealsUI sets it after its own
     * resetData call, and any later resetData clears it again.
     */
    public boolean isGuessDeals = false;

    public String mSourceType = "";

    /**
     * Selects both the request path (1 to 4) in requestData and the retry handler, and the
     * per-type branches in handlerData. changeJd also sets it to 3.
     */
    public int mCurrentType = 3;
    public boolean showJdTab = false;
    public boolean showPddTab = false;
    public boolean showTbTab = true;
    // 多tab可用时，不满一页后，自动跳过来
    public TabChangeListener changeTabListener;
    /**
     * Gate for the single in-flight list request. Each doRequest*Things method sets it right after
     * starting a load. Only the load callbacks and handlerData clear it; until then new requests
     * are deferred.
     */
    public boolean isLastRequestLoading = false;
    /**
     * Replaced in initWhileRequestHandler by a handler that re-dispatches deferred requests.
     * onDestroy removes its pending messages so that no retry fires after destruction.
     */
    public Handler handler = new Handler();
    /**
     * Builds the type 1 request with every filter field (price range, platform id, category,
     * attribute text and coupon status) and sends strOrder as stored. If a request is still in
     * flight it posts a retry 500 ms later instead. The retry runs whichever method mCurrentType
     * selects at that moment, so a tab switch during the wait sends the newer tab's request.
     */
    private void doRequestHomeTabThings() {
        LogUtil.i(TAG, "doRequestHomeTabThings ");
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestHomeTabThings ing---");
            // Runs before clearOtherTabData so that the item-count check in doChangeTabLoading
            // still sees the old list. A populated list gets the dialog and an empty one gets the
            // full-screen layer.
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            String backAttrText;
            if (backAttriData != null) {
                backAttrText = backAttriData.getStrForParam();
            } else {
                backAttrText = "";
            }
            SearchListUtil.fillFilterParams(params, mKey, strOrder, mMinPrice, mMaxPrice, mPlatformId, backSelectCatogty, backAttrText, taoCouponStatus);
            if (needFirstRequest) {
                String url = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST);
                immediateLoadData(url, SearchData.class, "objects", SearchListUtil.createHttpRequester());
            } else {
                immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST), SearchData.class, "objects", SearchListUtil.createHttpRequester());
            }
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestHomeTabThings isLastRequestLoading true");
        } else {
            // 等待前一个请求处理完毕
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Type 3 request. It sends only the keyword, the sort key recomputed from current_sort_id (an
     * empty string when getSortKey returns nothing) and the coupon flag, so price, category and
     * attribute filters are not part of this request. It is deferred the same way when a request
     * is in flight.
     */
    private void doRequestJdThings() {
        LogUtil.i(TAG, "doRequestJdThings ");
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestJdThings ing---");
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            String requestOrder = null;
            requestOrder = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);
            // strOrder is kept in step with the key just sent, so later code that reads strOrder
            // sees the active sort.
            strOrder = requestOrder;
            SearchListUtil.fillSearchParams(params, mKey, requestOrder, mCouponSelected);
            immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(),
                    NetworkUtils.getNetwork().JD_DEAL_SEARCH_LIST), SearchData.class, "objects", SearchListUtil.createHttpRequester());
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestJdThings isLastRequestLoading true");
        } else {
            // 等待前一个请求处理完毕
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Same flow as doRequestJdThings, but sent to the list endpoint used by type 1 with search
     * parameters rather than the full filter parameters.
     */
    private void doRequestTaobaoThings() {
        LogUtil.i(TAG, "doRequestTaobaoThings ");
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestTaobaoThings ing---");
            doChangeTabLoading();
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            String requestOrder = null;
            requestOrder = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);
            strOrder = requestOrder;
            SearchListUtil.fillSearchParams(params, mKey, requestOrder, mCouponSelected);
            immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST), SearchData.class, "objects", SearchListUtil.createHttpRequester());
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestTaobaoThings isLastRequestLoading true");
        } else {
            // 等待前一个请求处理完毕
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Same flow as doRequestJdThings with its own list endpoint constant. It is the tab that
     * getFooterPullUpOrEndState treats as the last stop of the pull-up chain.
     */
    private void doRequestPddThings() {
        LogUtil.i(TAG, "doRequestPddThings ");
        if (!isLastRequestLoading) {
            LogUtil.i(TAG, "doRequestPddThings ing---");
            doChangeTabLoading();
            //加载新的数据之前先清空原先的数据
            clearOtherTabData();
            RequestParams4 params = new RequestParams4();
            setPageCountKey("per_page");
            setRepeateFilter(true);
            String requestOrder = null;
            requestOrder = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);
            strOrder = requestOrder;
            SearchListUtil.fillSearchParams(params, mKey, requestOrder, mCouponSelected);
            immediateLoadData(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().PDD_DEAL_SEARCH_LIST), SearchData.class, "objects", SearchListUtil.createHttpRequester());
            isLastRequestLoading = true;
            LogUtil.i(TAG, "doRequestPddThings isLastRequestLoading true");
        } else {
            // 等待前一个请求处理完毕
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Empties the adapter and redraws before the next page arrives, so rows from the previous tab
     * or sort never mix with the new results.
     */
    private void clearOtherTabData() {
        mDealRecyclerAdapter.clearData();
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Chooses the loading indicator. An empty list or a retry after error shows the centred
     * loading layer, but only if the layer is not already visible, and only then is isAgainRefresh
     * cleared. A populated list gets a lazily created dialog that is shown at most once at a time
     * and not during a retry.
     */
    private void doChangeTabLoading() {
        SearchListUtil.setRandomBrandTip(this.mLayerLoadingView, brandTipTv);
        if (mDealRecyclerAdapter.getItemCount() == 0 || isAgainRefresh) {
            if (mLayerLoadingView.getVisibility() != View.VISIBLE) {
                isAgainRefresh = false;
                mLoadingView.setLoading(true);
                mLayerLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null == loadingDialog) {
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
     * Must run in onCreate, before onCreateView, because storeKey(mKey) and initExposeParam there
     * read mKey. An empty keyword argument falls back to the stored default search keyword.
     */
    private void initExtra() {
        mKey = getArguments().getString("mKey");
        mPushId = getArguments().getString("mPushId");
        isFromScheme = getArguments().getBoolean("isFromScheme");
        isFromJuhe = getArguments().getBoolean("isFromJuhe");
        showTbTab = getArguments().getBoolean("showTbTab");
        showJdTab = getArguments().getBoolean("showJdTab");
        showPddTab = getArguments().getBoolean("showPddTab");
        int type = SearchListUtil.cachedTipIndex;
        if(StringUtil.isEmptyString(mKey)){// 关键词为空时使用默认关键词
            mKey = PreferenceUtil.getString(ConfigKeys.DEFAULT_SEARCH_KEY);
        }
    }

    /**
     * The dropdown's visibility changes only when each animation ends, which is why
     * setSortLayoutVisible checks the current visibility before starting the show or hide
     * animation.
     */
    private void initAnimation() {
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

    /**
     * For type 1 a banner exists exactly when brand data was found. Other types test whether the
     * brand container has been measured with a non-zero height, so before layout it reports false.
     */
    private boolean hasTopBanner() {
        boolean hasTopBanner;
        if (mCurrentType == 1) {
            hasTopBanner = !isPinpaiIsNull;
        } else {
            hasTopBanner = mSearchBrandContainer != null && mSearchBrandContainer.getMeasuredHeight() > 0;
        }
        return hasTopBanner;
    }

    /**
     * Looks up views inside baseLayout, so it must follow setView. mRecyclerView is the
     * refreshable child of the pull container, not a separate view.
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
                // Rapid repeat taps on the mask are dropped, and a tap only closes the sort
                // dropdown when it is open.
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(!isSortLayoutVisible);
                }
            }
        });
        mSortFloatView = baseLayout.findViewById(R.id.search_float_sort_view);
    }

    /**
     * Gives the retry messages their meaning: each deferred message calls the request method for
     * the current mCurrentType. Values outside 1 to 4 do nothing.
     */
    @SuppressLint("HandlerLeak")
    private void initWhileRequestHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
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
                }
            }
        };
    }

    /**
     * 存储最新一次关键词
     *
     * @param key
     */
    public void storeKey(String key) {
        // Clears the filter and sort strings and the per-search flags and scrolls to the top, but
        // starts no request. The caller triggers loading, as onActivityCreated does through
        // changeJd.
        isChooseDateChanged = false;
        SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
        SearchListUtil.saveSearchHistory(key);
        this.mKey = key;
        mDealRecyclerAdapter.setKeyword(key);
        mMinPrice = "";
        mMaxPrice = "";
        mPlatformId = "";
        strOrder = "";
        // Besides the flags, resetData rewrites the placeholder-position sentinel, so the next
        // result page may insert its placeholder again.
        resetData();
        isLoadPinPai = 0;
        mRecyclerView.scrollToPosition(0);
        needFirstRequest = true;
    }

    /**
     * The string 2147483646 written here marks that no placeholder row has been inserted.
     * updateListDeals compares against it and leaves it untouched, and being larger than any list
     * index it lets every label row pass the position check.
     */
    public void resetData() {
        isFirstIn = true;
        isShowSortLayer = true;
        isResetSortLayer = true;
        isGuessDeals = false;
        isKuJia = false;

        PreferenceUtil.putString(ConfigKeys.KUJIA_POSITION, "2147483646");
    }

    /**
     * Cancels any touch gesture and resets the footer to its normal state, so a half-finished drag
     * does not carry over into the refreshed list.
     */
    public void resetRecyclerView() {
        SearchListUtil.cancelTouch(this.mRecyclerView);
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.Normal, null, -1);
    }

    /**
     * Keeps the sort bar in view after a sort change. With no brands, on a first load, or before
     * the header exists, it scrolls to the top. Otherwise it scrolls to adapter position 1 with an
     * offset of 40 dp, plus 40 dp + 1 px when a tab row exists; for example, at a density of 3
     * this is 120 px, or 241 px with tabs.
     */
    private void resetRecycleViewPosition() {
        if (isPinpaiIsNull || isFirstIn || mSearchBrandHeadView == null) {
            this.mRecyclerView.scrollToPosition(0);
            return;
        }
        if (mSearchBrandHeadView.getHeight() > 0) {
            int position = 1;
            int offset = ScreenUtil.dip2px(mActivity, 40);
            offset += hasTopView() ? ScreenUtil.dip2px(mActivity, 40) + 1 : 0;

            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /**
     * 列表横向还是竖排切换
     */

    public void initIvSwitcher(int srcId) {
        // Only recomputes the footer through changeSwitcherEvent, because a list/grid switch
        // changes how many rows fit on screen.
        changeSwitcherEvent();
    }

    /**
     * Wires the activity hook, the error-retry listener, the swipe detector, the pull listener and
     * the back-to-top action. It runs after initView and initDealAdapter because it uses
     * mRecyclerView, the pull container and floatToolsController.
     */
    private void registListener() {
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
                // Closing an open sort dropdown counts as handled and returns false. With the
                // dropdown closed it returns true and changes nothing.
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                    return false;
                } else {
                    return true;
                }
            }
        });

        baseLayout.setOnLoadErrorListener(this);
        mRecyclerView.setOnMoveTouchListener(new TouchMoveListener());

        mPullRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnPullListener() {
            @Override
            public void onPullDown() {
                hasTopView();
            }

            @Override
            public void onPullUp(float pullRatio) {
                // The pull-up hint text is updated only while the list footer is on screen, so
                // pulls in the middle of the list are ignored.
                if (SearchListUtil.isFooterShowing(mRecyclerView)) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, false, pullRatio, mCurrentType, showTbTab, showJdTab, showPddTab);
                }
            }

            @Override
            public void onPullUpRelease(float pullRatio) {
                if (SearchListUtil.isFooterShowing(mRecyclerView)) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, true, pullRatio, mCurrentType, showTbTab, showJdTab, showPddTab);
                    // Past 90% of the pull distance the next enabled tab after the current one is
                    // chosen. For example, on type 2 with showJdTab false and showPddTab true, the
                    // first branch fails and the second fails on showJdTab, so changeTab(4) is
                    // called. On type 4 no branch matches.
                    if (pullRatio > 0.9) {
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

        // Back-to-top from the float tools also restores the top view through the base class's
        // showTopView.
        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void onBackToTop() {
                showTopView();
            }
        });
    }

    /**
     * Runs after onCreateView, so all bound views exist. changeJd then makes the first request,
     * which puts the fragment on type 3 every time it attaches to an activity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(3);
        }
        initIvSwitcher(initSwitchMode(STYLE_6));
        changeJd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetData();
        initExtra();
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained view is reused. It is removed from its old parent, since a view can have only
        // one parent, and the scroll listener that onDestroyView removed is added back.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
            if (mRecyclerView != null) {
                mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
            }
        } else {
            // The order matters. ButterKnife needs baseLayout from setView. initDealAdapter needs
            // mRecyclerView from initView and creates loadNextPageOnScrollListener, which
            // initExposeParam and registListener depend on. storeKey needs the adapter and mask
            // view. The retry handler is installed last, before onActivityCreated issues the first
            // request.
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
        }
        return baseLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Runs after initExtra, so the switch value replaces the showTbTab argument for the rest of
     * the fragment's life.
     */
    private void initTabs() {
        showTbTab = SwitchConfig.tbSuperSearchSingleTab;
    }

    /**
     * addRecyclerHeadView here builds the brand header, the in-list sort bar and the page scroll
     * listener, so any code that touches those views must run after this method.
     */
    private void initDealAdapter() {
        mDealRecyclerAdapter = new DealRecyclerAdapter(mActivity);
        mRecyclerView.setAdapter(mDealRecyclerAdapter);
        addRecyclerHeadView();
        floatToolsController.setListView(mRecyclerView);

        floatToolsController.setAdapter(mDealRecyclerAdapter);
        floatToolsController.setModeByKey(STYLE_6);

        // An empty source type falls back to the fixed value 11.
        if (CommonUtils2.isEmptyOrNull(mSourceType)) {// 如果是空，设置默认
            mDealRecyclerAdapter.setSourceType(String.valueOf(11));
        } else {
            mDealRecyclerAdapter.setSourceType(mSourceType);
        }

        mDealRecyclerAdapter.setKeyword(mKey);
        if (mDealRecyclerAdapter.getItemCount() != 0) {
            // Any non-zero stored mode_status is saved as list mode true, and zero as false. This
            // only happens when the adapter already has items.
            if (PreferenceUtil.getInt("mode_status") == 0 ? false : true) {
                SearchListUtil.saveListModeStatus(true);
            } else {
                SearchListUtil.saveListModeStatus(false);
            }
        }
    }

    @Override
    public void initSwitcher() {
        super.initSwitcher();
        switcher.setAdapter(mDealRecyclerAdapter);
        switcher.setSpanSizeLookup(new OverridableSpanSizeLookup(mRecyclerView, 2) {
            @Override
            public int getItemSpanSize(HeaderAndFooterRecyclerView parent, int position) {
                if (isKuJiaPos(position)) {
                    return 2;
                }
                return 1;
            }
        });
    }

    /**
     * Maps a RecyclerView position to an adapter list index by subtracting the header count.
     * Header positions and positions past the list return false. For example, with one header,
     * position 5 reads list index 4 and is true only if that deal's view_type is 10.
     */
    public boolean isKuJiaPos(int position) {
        List list = mDealRecyclerAdapter.getList();
        if (list == null || list.size() <= 0) {
            return false;
        }
        int headerViewCount = mRecyclerView.getHeaderViewCount();
        if (position < headerViewCount || position - headerViewCount >= list.size()) {
            return false;
        }
        SimpleDeal deal = (SimpleDeal) list.get(position - headerViewCount);
        if (deal.view_type == 10) {
            return true;
        } else {
            return false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(SwitchModeEvent e) {
        initIvSwitcher(switchListGrid());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(loadNextPageOnScrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAgainRefresh() {
        baseLayout.setLoadStats(0);
        isAgainRefresh = true;
        needFirstRequest = true;
        requestData(true);
    }

    // 设置当前搜索tab
    public void changeJd() {
        // Sets type 3, restores the default sort styling, requests the first page in tab-change
        // mode, and hides the mask and dropdown. The guess header's jump buttons are rebuilt only
        // if that header already exists.
        mCurrentType = 3;
        SearchListUtil.cachedTipIndex = 3;
        updateModuleName();
        setTopJdSelectedStyle();
        requestData(true);
        mMaskView.setVisibility(View.GONE);
        sortV2SortLayout.setVisibility(View.INVISIBLE);
        sortV2TvDefault.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        sortV2TvDefaultSearchItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (mSearchGuessHeadView != null) {
            mSearchGuessHeadView.showJumpButtons(changeTabListener, mCurrentType,
                    showTbTab, showJdTab, showPddTab);
        }
    }

    /**
     * With tabChangeMode true, filters are reset and the request proceeds (or is deferred) even
     * while loading. With false, a call made while loading is dropped.
     */
    private void requestData(boolean tabChangeMode) {
        switch (mCurrentType) {
            case 1:
                initData(tabChangeMode);
                break;
            case 2:
                initTaobaoData(tabChangeMode);
                break;
            case 3:
                initJdData(tabChangeMode);
                break;
            case 4:
                initPddData(tabChangeMode);
                break;
        }
    }

    /**
     * The footer state comes from getFooterPullUpOrEndState. When it is PullUp the hint is reset
     * to a ratio of 0, so it starts from its initial text.
     */
    public void setEndViewOrPullUpViewFooter(int marginTop) {
        LoadingFooter.State state = getFooterPullUpOrEndState();
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20,
                state, null, marginTop);
        if (state == LoadingFooter.State.PullUp) {
            SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
        }
    }

    @Override
    public void loadError(String exceptionMessage, Throwable exception, int code) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mPullRefreshRecyclerView.onRefreshComplete();
        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.Normal, null, -1);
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
    public void loadTimeOut(String exceptionMessage, Throwable exception) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mPullRefreshRecyclerView.onRefreshComplete();
        mDealRecyclerAdapter.setHasResult(false);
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
    public void loadNoNet() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mPullRefreshRecyclerView.onRefreshComplete();
        mDealRecyclerAdapter.setHasResult(false);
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

    @Override
    public void handlerData(List deals, List lineTips, List badge, boolean isMore) {
        try {
            if (mActivity == null || mActivity.isFinishing()) {
                isLastRequestLoading = false;
                LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -1-");
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (isGuessDeals) {
                isLastRequestLoading = false;
                LogUtil.i(TAG, "handlerData isLastRequestLoading false ### -2-");
                return;
            }
            // Categories are stored on the first load, and also whenever no category is selected.
            // A result filtered by a category therefore does not replace the list the filter page
            // offers.
            if (isFirstIn) {
                if (badge != null) {
                    mCaterories = (ArrayList) badge;
                }

            }

            if (backSelectCatogty.equals("") && badge != null) {
                mCaterories = (ArrayList) badge;
            }

            mDealRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());
            isNoNet = false;
            isAddedHead = false;
            isLastPage = isMore;
            // 刷新完成
            mPullRefreshRecyclerView.onRefreshComplete();

            // 重置标记
            if (isResetSortLayer) {
                isShowSortLayer = true;
                isResetSortLayer = false;
            }
            SearchListUtil.trackListSwitch(mActivity, mDealRecyclerAdapter);

            // Any non-empty page counts as a result. isFirstIn drops to false here, so later empty
            // pages take the footer path rather than the guess view.
            if (deals.size() > 0) {
                if (mSortLayerItemMain != null) {
                    mSortLayerItemMain.setVisibility(View.VISIBLE);
                }
                Analytics.onEvent(mContext, "searc", "d:you");
                Analytics.flush();
                mDealRecyclerAdapter.setHasResult(true);
                if (isFirstIn) {
                    updateModuleName();
                    SimpleDeal dealModle = (SimpleDeal) deals.get(0);
                    BrandStatistics.trackSearchResult(true, this.getBeanWraper().staticKeyMap);
                }

                //第一次进入
                isFirstIn = false;
                // Only type 1 inserts the placeholder, and at most once until resetData clears
                // isKuJia. The lineTips are taken to be the last lineTips.size() entries of deals.
                if (mCurrentType == 1 && lineTips.size() > 0 && !isKuJia) {
                    for (int i = 0; i < lineTips.size(); i++) {
                        try {
                            SimpleDeal simpleDeal = (SimpleDeal) lineTips.get(i);
                            // 类型6为轻审核商品，在其前插入一个占位项
                            if (simpleDeal.deal != null && 6 == simpleDeal.deal.type && !isKuJia) {
                                isKuJia = true;
                                // For example, with 20 deals, 5 line tips and a type 6 match at i
                                // = 2, pos is 20 - 5 + 2 + 1 = 18. That value is stored, and the
                                // placeholder goes in at list index 17.
                                int pos = deals.size() - lineTips.size() + i + 1;
                                LogUtil.d("debug", "搜索：第" + pos + "个商品为轻审核");
                                PreferenceUtil.putString(ConfigKeys.KUJIA_POSITION, "" + pos);
                                SimpleDeal simpleDeal1 = new SimpleDeal();
                                mDealRecyclerAdapter.setKuJiaPosition(pos - 1);
                                simpleDeal1.view_type = 10;
                                deals.add(pos - 1, simpleDeal1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
                mDealRecyclerAdapter.setList(deals);
                // A short last page gets a footer sized to the remaining screen, and in PullUp
                // mode its hint is reset.
                if (isLastPage && dealCount <= 20) {
                    LoadingFooter.State state = getFooterPullUpOrEndState();
                    SearchListUtil.updateFooterForScroll(this.mDealRecyclerAdapter.getFooterView(), mContext, isKuJia, dealCount, this.mListFl, mRecyclerView, state);
                    if (state == LoadingFooter.State.PullUp) {
                        SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
                    }
                }
                mDealRecyclerAdapter.notifyDataSetChanged();
                mLayerLoadingView.setVisibility(View.GONE);
                mLoadingView.setLoading(false);

                // Brand or packet headers load only once per search: the loaders set isLoadPinPai
                // to 1, and later pages only clear the type 1 sort bar background.
                if (isLoadPinPai == 1) {
                    if (mSortLayerItemMainPB != null && mCurrentType == 1) {
                        mSortLayerItemMainPB.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.transparent));
                    }
                } else {
                    if (mCurrentType == 1) {
                        initPinPaiOrPinTuanOrHongBao();
                    }
                }
            } else {// 无搜索结果
                Analytics.onEvent(mContext, "searc", "d:non");
                Analytics.flush();


                // An empty first page switches to guess mode with a module name chosen per tab
                // type: 2, 3 and 4 get their own names, and type 1 or any other value keeps the
                // general one.
                if (isFirstIn) {
                    String dash = "deallist_all_||||";
                    if (mCurrentType == 2) {
                        dash = "deallist_cpc_||||";
                    } else if (mCurrentType == 3) {
                        dash = "deallist_jd_||||";
                    } else if (mCurrentType == 4) {
                        dash = "deallist_pdd_||||";
                    }
                    mDealRecyclerAdapter.setModuleName(dash);
                    mDealRecyclerAdapter.getStatisticModel().modelname = dash;
                    mDealRecyclerAdapter.setPageName("searchdlst");
                    mDealRecyclerAdapter.onNoResult();
                    loadGuessDealsUI();
                } else {
                    // An empty later page, for example after a filter, keeps the existing rows.
                    // The footer becomes the end or pull-up marker when rows remain, or a NoData
                    // footer pushed down by the screen height minus 40 dp when the list is empty.
                    mDealRecyclerAdapter.setHasResult(false);
                    if (mDealRecyclerAdapter.getItemCount() >= 1) {
                        setEndViewOrPullUpViewFooter(-1);
                    } else {
                        SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.NoData, null, ScreenUtil.HEIGHT - ScreenUtil.dip2px(getContext(), 40));
                    }

                    mDealRecyclerAdapter.notifyDataSetChanged();
                    mLayerLoadingView.setVisibility(View.GONE);

                    if (mSortLayerItemMainPB != null && mCurrentType == 1) {
                        mSortLayerItemMainPB.setBackgroundColor(Application.getInstance().getResources().getColor(R.color.transparent));
                    }
                    mLoadingView.setLoading(false);
                }

            }
            // Runs after every page, so label rows whose location was past the end of the list can
            // be inserted once later pages make it long enough.
            updateListDeals();

            // 红包dialog展示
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
     * Results are expected through the four-argument overload above; this one has an empty body.
     */
    @Override
    public void handlerData(List deals, List lineTips, boolean isMore) {
    }

    /**
     * resetData runs first, which sets isFirstIn back to true, and isGuessDeals is set after it so
     * that the reset does not clear it. The guess header is added once per search because of
     * isAddedHead, and after that it is only made visible again.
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
            mSearchGuessHeadView.showJumpButtons(changeTabListener, mCurrentType,
                    showTbTab, showJdTab, showPddTab);
            isAddedHead = true;
        }
        isShowSortLayer = false;
        // In PullUp mode the footer is reset to normal here, while other modes get the end marker.
        if (getFooterPullUpOrEndState() == LoadingFooter.State.PullUp) {
            SearchListUtil.setFooterState(mActivity, mRecyclerView, 20, LoadingFooter.State.Normal, null, -1);
        } else {
            setEndViewOrPullUpViewFooter(-1);
        }
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Shared path for any sort or filter change. It computes the platform id and the sort key,
     * closes the filter mask, resets flags, and requests in non-tab-change mode, so a change made
     * while loading is dropped.
     */
    private void onFilterBack() {//筛选返回
        SearchListUtil.setRandomBrandTip(this.mLayerLoadingView, brandTipTv);
        if (mCurrentType == 1) {
            mSortLayerItemMainPB.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        String dealTypeId;
        // For example, "normal" becomes "0,1,2,3,4", while an id of "2" is sent as "2".
        if (mCurrentDealTypeId.equals("all") || mCurrentDealTypeId.equals("normal")) {
            dealTypeId = "0,1,2,3,4";
        } else {
            dealTypeId = mCurrentDealTypeId;
        }
        // last_sort_id is aligned with the current sort here, so a later
        // refreshSortLayoutItem(true) has no older item to uncheck.
        last_sort_id = current_sort_id;
        strOrder = SearchListUtil.getSortKey(current_sort_id);
        mPlatformId = dealTypeId;
        // The filter counts as changed when the price range or the platform id is non-empty.
        // Because the platform id was filled just above, it is non-empty whenever the deal type id
        // is.
        if (CommonUtils2.isEmptyOrNull(mMinPrice) && CommonUtils2.isEmptyOrNull(mMaxPrice) && CommonUtils2.isEmptyOrNull(mPlatformId)) {
            isChooseDateChanged = false;
        } else {
            isChooseDateChanged = true;
        }
        if (isChooseVisible) {
            setChooseLayoutVisible(false, true);
        }
        resetData();

        // Overrides two of the flags resetData just set, so the filtered result is handled as a
        // later page and the sort layer keeps its state.
        isFirstIn = false;
        isResetSortLayer = false;
        String first = dealTypeId;
        if (CommonUtils2.isEmptyOrNull(dealTypeId)) {
            first = "99";
        }
        try {
            first.replaceAll(",", ".");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Object last = CommonUtils2.isEmptyOrNull(SearchListUtil.getSortKey(current_sort_id)) ? "" : SearchListUtil.getSortKey(current_sort_id);
        if (CommonUtils2.isEmptyOrNull(mMaxPrice)) {
            CommonUtils2.isEmptyOrNull(mMinPrice);
        }
        updateModuleName();
        needFirstRequest = false;
        requestData(false);
    }

    /**
     * The same fixed module name is used for every tab type; only the no-result path in
     * handlerData picks a name per type.
     */
    private void updateModuleName() {
        mDealRecyclerAdapter.setModuleName("deallist_jd");
        mDealRecyclerAdapter.getStatisticModel().modelname = "deallist_jd";
        mDealRecyclerAdapter.setPageName("searchdlst");
    }

    /**
     * The attribute is looked up in the attribute JSON kept from the first-screen data. Selecting
     * at least one attribute marks the filter as non-default, and that drives the red label in
     * updateShaiXuan(false).
     */
    public void clickHotSelectFilter(String attrName, String attrValue) {
        backAttriData = SearchListUtil.findAttributeItem(attributeModels, attrName, attrValue);
        if (backAttriData.getSelectedAttribute().size() > 0) {
            backScreenNormalStatus = false;
        }
        onFilterBack();
        updateShaiXuan(false);
    }

    public void goReceiveCoupon() {
        searchRedPacketsView.getPlatformCoupon();
    }

    /**
     * The dialog is shown only for a 200 response that passes the keyword check and parses with
     * code 0, and only while the activity is alive. isRedBagShowed limits it to one dialog per
     * fragment, shared with the logged-out path.
     */
    private void queryCouponInfo(final HongBaoModel redPackets) {
        int id = redPackets.getId();
        RequestParams4 params = new RequestParams4();
        params.put("redbag_id", id);
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().SEARCH_QUERY_REDBAG_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String result) {
                if (statusCode == 200 && !SearchListUtil.isInvalidKeyword(result)) {
                    try {
                        SearchCouponModel search = SearchCouponModel.parse(result);
                        if (search != null && search.getCode() == 0) {
                            if (mContext != null && !mContext.isFinishing() && !isRedBagShowed) {
                                isRedBagShowed = true;
                                new RedPacketDialog2(mContext, redPackets, search, mKey).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Object[0]);
    }

    /**
     * 京东tab的筛选
     * 默认显示
     */
    private void setTopJdSelectedStyle() {
        // The coupon flag itself is not changed here; requestData(true) in changeJd clears it
        // through resetTabThings.
        setDefaultItem();

        // Both copies of the coupon label get the same text, so the floating bar and the in-list
        // bar always read the same.
        sortV2TvChooseSearchItem.setText("只看有券");
        sortV2TvChoose.setText("只看有券");
        SearchListUtil.setTextColorUnchecked(sortV2TvChoose, sortV2TvChooseSearchItem);
        SearchListUtil.hideViews(mLayerPinPaiText, mTvMorePinPai, mSearchBrandHeadItem);
    }

    /**
     * 传索引初始化品牌
     *
     * @param position
     */
    public void initDatePinPai(int position) {
        // Draws brand items from the objects array of the brand JSON. position 1 (the "more" tap)
        // shows every brand. Otherwise up to four brands are all shown, and more than four
        // collapse to two with the more link visible. For example, 7 brands show 2 at first and 7
        // after the tap. A parse failure hides the brand area.
        isLoadPinPai = 1;
        String brandJsonStr = mCombineData.getBrandJson();
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(brandJsonStr);
            JsonArrayWrapper listArray = new JsonArrayWrapper("" + json.optString("objects"));
            mSearchBrandContainer.removeAllViews();
            if (listArray.length() < 1) {
                PinpaiIsNull();
            } else {
                PinpaiIsVisible();
                if (listArray.length() <= 4) {
                    PINPAI_NUM = listArray.length();
                    mTvMorePinPai.setVisibility(View.GONE);
                } else {
                    if (position == 1) { //点击了更多品牌
                        PINPAI_NUM = listArray.length();
                        mTvMorePinPai.setVisibility(View.GONE);
                    } else {
                        PINPAI_NUM = 2;
                        mTvMorePinPai.setVisibility(View.VISIBLE);
                        isPinpaiMoreShowed = true;
                    }
                }
                for (int i = 0; i < PINPAI_NUM; i++) {
                    final int brandIndex = i;
                    JsonObjectWrapper obj = listArray.optJSONObject(i);
                    final SearchBrandModel brandModel = new SearchBrandModel(obj);
                    mSearchBrandHeadItem = new SearchBrandHeaderItem(mActivity, brandModel, i);
                    mSearchBrandHeadItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A brand with its own link opens that link. An empty link falls back
                            // to a brand-detail scheme URL built from the brand id, and both paths
                            // report the tap with the brand's index.
                            if (!"".equals(brandModel.getBrand_url())) {
                                SchemeHelper.startFromAllScheme(getContext(), brandModel.getBrand_url());
                            } else {
                                String url = "shopapp://m.shop.example/deal/brand/detail?brand_id=" + brandModel.getId() + "&source=SearchResult";
                                SchemeHelper.startFromAllScheme(mContext, url);
                            }
                            SearchListUtil.reportBrandBannerStatistic(mKey, brandModel.getStatic_key(), brandIndex);
                        }
                    });
                    mSearchBrandContainer.addView(mSearchBrandHeadItem);
                }
            }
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
     * 初始化红包或品牌
     */
    private void initPinPaiOrPinTuanOrHongBao() {
        // The new-user packet takes precedence, and brand data is used only when no packet JSON is
        // present.
        if (mCombineData != null && mCombineData.getNewUserPacketJson() != null) {
            initNewUSerPackets();
        } else if (mCombineData != null && mCombineData.getBrandJson() != null) {
            initDatePinPai(0);
        }
    }

    private void initNewUSerPackets() {
        //初始化红包
        isLoadPinPai = 1;
        String brandJsonStr = mCombineData.getNewUserPacketJson();
        try {
            mSearchBrandContainer.removeAllViews();
            SearchRedPackets searchRedPackets = new SearchRedPackets(brandJsonStr);
            searchRedPacketsView = new SearchRedPacketsView(mActivity, searchRedPackets, mKey);
            // The packet view is added only when the parsed data has a non-empty fx_id; otherwise
            // the brand area is hidden.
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
     * Clears the no-brand flag and shows the sort layer and brand text row.
     */
    public void PinpaiIsVisible() {
        isPinpaiIsNull = false;
        SearchListUtil.showViews(mSortLayerItem, mLayerPinPaiText);
        hasTopView();
    }

    /**
     * Hides the brand views. When the sort layer should show, the in-list sort row stays in place,
     * visible if tabs exist and invisible otherwise, so the header keeps its height. When the sort
     * layer should not show, the whole row is removed.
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
            boolean hasTopView = hasTopView();
            if (!hasTopView) {
                mSortLayerItem.setVisibility(View.INVISIBLE);
            } else {
                mSortLayerItem.setVisibility(View.VISIBLE);
            }
        } else {
            mSortLayerItemMain.setVisibility(View.GONE);
        }

    }

    /**
     * The annotation binds only the floating bar's ids. The *_item ids from the in-list bar are
     * wired by hand in SortItemView, so both bars share this switch. Every case ignores rapid
     * repeat taps.
     */
    @OnClick({R.id.sort_v2_tv_default_layout, R.id.sort_v2_tv_sales_layout,
            R.id.sort_v2_tv_choose_layout, R.id.sort_v2_price_layout,
            R.id.sort_v2_by_default_layout, R.id.sort_v2_by_latest_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_v2_tv_choose_layout:
            case R.id.sort_v2_tv_choose_layout_item:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(this.mRecyclerView);
                SearchListUtil.setTextColorRed(sortV2TvChoose, sortV2TvChooseSearchItem);
                if (mCurrentType == 1) {
                    // On type 1 the current filter state goes to the filter page, and a static
                    // StateListener stores the page's result in shangchengCheckStatus.
                    FilterModel filter = new FilterModel(mMinPrice, mMaxPrice, backSelectCatogty, backAttriData, mCurrentDealTypeId);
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
                    SearchFilteringActivity.start(this.mActivity, filter, mCaterories, priceModels, attributeModels, shangchengCheckStatus, taoCouponStatus, 1038);
                } else {// 只看有券
                    // Other types toggle the coupon-only flag and its label colour in both bars,
                    // then request right away without a tab change.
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
                if (isSortLayoutVisible) {
                    setSortLayoutVisible(false);
                }
                TrackingStatistics.trackCoupon(mKey, mCurrentType);
                break;

            case R.id.sort_v2_price_layout:
            case R.id.sort_v2_price_layout_item:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(this.mRecyclerView);
                resetRecycleViewPosition();
                // The direction flips on each tap. From the initial false state the first tap
                // sorts upward (id 1), the next downward (id 2), and so on, so consecutive price
                // taps are never dropped as the same sort.
                onSortPriceOrientationClick(!isByPriceUp);
                scrollSortToTop();
                // The tracking branch reads the sort id that clickSortItem has just set.
                if (current_sort_id == 1) {
                    TrackingStatistics.trackPrice(mKey, mCurrentType);
                } else if (current_sort_id == 2) {
                    TrackingStatistics.trackPriced(mKey, mCurrentType);
                }
                break;
            case R.id.sort_v2_tv_sales_layout:
            case R.id.sort_v2_tv_sales_layout_item:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(this.mRecyclerView);
                resetRecycleViewPosition();
                // Sales is sort id 4. A second tap on sales is dropped by the same-id check in
                // clickSortItem.
                clickSortItem("", 4);
                scrollSortToTop();
                TrackingStatistics.trackSaled(mKey, mCurrentType);
                break;

            case R.id.sort_v2_tv_default_layout:
            case R.id.sort_v2_tv_default_layout_item:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                SearchListUtil.cancelTouch(this.mRecyclerView);
                // On type 1 the default button opens or closes the dropdown instead of sorting;
                // other types sort by id 0 directly.
                if (mCurrentType == 1) {
                    setSortLayoutVisible(!isSortLayoutVisible);
                } else {
                    clickSortItem("默认", 0);
                }
                scrollSortToTop();
                TrackingStatistics.trackDefault(mKey, mCurrentType);
                break;

            // The dropdown rows choose default (id 0) or latest (id 3). Unlike the bar buttons,
            // they do not cancel the list's touch first.
            case R.id.sort_v2_by_default_layout:
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                resetRecycleViewPosition();
                clickSortItem("默认", 0);
                scrollSortToTop();
                break;
            case R.id.sort_v2_by_latest_layout://上新时间
                if (SearchListUtil.isDoubleClick()) {
                    return;
                }
                resetRecycleViewPosition();
                clickSortItem("上新时间", 3);
                scrollSortToTop();
                TrackingStatistics.trackPublishTime(mKey);
                break;
            default:
                break;
        }
    }

    // 点击排序项
    private void clickSortItem(String title, int sortId) {
        // The dropdown is closed even when the chosen sort equals the current one, and in that
        // case nothing else happens.
        if (isSortLayoutVisible) {
            setSortLayoutVisible(!isSortLayoutVisible);
        }
        if (current_sort_id == sortId) {
            return;
        }
        // A synthetic cancel event stops any scroll or drag in progress before the list is
        // replaced.
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        last_sort_id = current_sort_id;
        current_sort_id = sortId;
        // 更改字体颜色
        if (!CommonUtils2.isEmptyOrNull(title)) {
            sortV2TvDefault.setText(title);
            sortV2TvDefaultSearchItem.setText(title);
        } else {
            sortV2TvDefault.setText("默认");
            sortV2TvDefaultSearchItem.setText("默认");
            sortV2ByDefaultSortTv.setText("默认");
        }
        if (sortId != 2 && sortId != 1) {//除价格排序外不显示价格箭头
            SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHigh, sortByPriceToLow);
            isByPriceUp = false;
        }

        // Price and sales both uncheck the default label, check their own row state through
        // refreshSortLayoutItem(true), and close the dropdown if it is open.
        if (sortId == 1 || sortId == 2) {//价格
            SearchListUtil.setTextColorUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
            SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
            refreshSortLayoutItem(true);
            if (!isSortLayoutVisible) {
                if (mCurrentType == 1) {
                    SearchListUtil.setPriceDrawableBottomUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
            } else {
                setSortLayoutVisible(false);
            }
        } else if (sortId == 4) {//销量
            SearchListUtil.setTextColorUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
            SearchListUtil.setTextColorRed(sortV2TvSales, sortV2TvSalesSearchItem);
            refreshSortLayoutItem(true);
            if (!isSortLayoutVisible) {
                if (mCurrentType == 1) {
                    SearchListUtil.setPriceDrawableBottomUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
            } else {
                setSortLayoutVisible(false);
            }
        } else {//默认
            SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
            SearchListUtil.setTextColorRed(sortV2TvDefault, sortV2TvDefaultSearchItem);
            refreshSortLayoutItem(true);
            refreshSortLayoutItem(false);
            setSortLayoutVisible(false);
        }
        // The request for the new sort is made here, through the shared filter path.
        onFilterBack();
    }

    /**
     * isByPriceUp is set after clickSortItem, so during that call it still holds the previous
     * direction.
     */
    private void onSortPriceOrientationClick(boolean isUp) {
        SearchListUtil.setTextColorUnchecked(sortByPriceTVInList, sortByPriceTV);
        if (isUp) {
            SearchListUtil.setPriceArrowsTopChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsTopChecked(sortByPriceToHigh, sortByPriceToLow);
            clickSortItem("", 1);
        } else {
            SearchListUtil.setPriceArrowsBottomChecked(sortByPriceToHighInList, sortByPriceToLowInList);
            SearchListUtil.setPriceArrowsBottomChecked(sortByPriceToHigh, sortByPriceToLow);
            clickSortItem("", 2);
        }
        isByPriceUp = isUp;
    }

    /**
     * The page key gets the URL-encoded keyword only when it differs from the stored default
     * keyword, and the aggregated-entry flag appends a suffix. The same page info goes to both the
     * adapter and the page scroll listener.
     */
    public void initExposeParam() {
        String pageName = "searc";
        String pageKey = "searc_" + (mKey.equals(PreferenceUtil.getString(ConfigKeys.DEFAULT_SEARCH_KEY)) ? "" : CommonUtils2.urlEncodeSafe(mKey));
        String fromStat = isFromScheme ? "scheme" : PosTypeUtil.getPosValue(PreferenceUtil.getString(pageName));
        if (isFromJuhe) {
            LogUtil.d("debug", "打个点" + isFromJuhe);
            pageKey += "_brandconverge";
        }
        ExposePageInfo exposePageInfo = new ExposePageInfo(true, true, pageName, pageKey, fromStat, mPushId);
        mDealRecyclerAdapter.setExposePageInfo(exposePageInfo);
        loadNextPageOnScrollListener.setExposePageInfo(exposePageInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
    }

    /**
     * Appends one label row per entry of the objects array, tagged with the source index given. An
     * empty string, or JSON without objects, adds nothing, and parse errors are only printed.
     */
    public void initLabelDeals(String labelString, int position) {
        if (CommonUtils2.isEmptyOrNull(labelString)) {
            return;
        } else {
            try {
                JsonObjectWrapper brandPicTagJson = new JsonObjectWrapper(labelString);
                JsonArrayWrapper newsJsonArray = new JsonArrayWrapper();
                if (brandPicTagJson.has("objects")) {
                    newsJsonArray = brandPicTagJson.optJSONArray("objects");
                }
                for (int i = 0; i < newsJsonArray.length(); i++) {
                    brandLabelDeals.add(new LabelDeal(newsJsonArray.optJSONObject(i), position));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    public List<LabelDeal> brandLabelDeals = new ArrayList<LabelDeal>();

    /**
     * Clears the previous search's label rows, then loads the three sources with source indexes 0,
     * 1 and 2.
     */
    private void initBrandAndTermTags(final String brandLabel, final String canyinPromotion, final String hotSelect) {
        brandLabelDeals.clear();
        initLabelDeals(brandLabel, 0);
        initLabelDeals(canyinPromotion, 1);
        initLabelDeals(hotSelect, 2);
    }


    // 将标签行插入到列表中指定的位置
    public void updateListDeals() {
        // Each label row goes in before the deal at its one-based location, once, and only if that
        // deal has no label yet, the row has at least 5 objects, and the location is before the
        // stored placeholder position. For example, location 6 inserts at index 5. If a
        // placeholder was stored at 18, the stored value becomes 19 because the insert shifts it
        // down one row.
        List datas = getAllData();
        if (!ListUtil.isEmpty(datas)) {
            for (int position = 0; position < brandLabelDeals.size(); position++) {
                int initPosition = brandLabelDeals.get(position).getLocation() - 1;
                if (initPosition != -1 && initPosition < datas.size()) {
                    SimpleDeal mSimpleDeal = (SimpleDeal) datas.get(initPosition);
                    LabelDeal mLabelDeal = brandLabelDeals.get(position);
                    // The stored position is read again on each pass because an earlier insert in
                    // this loop may have moved it.
                    int index = Integer.parseInt(PreferenceUtil.getString(ConfigKeys.KUJIA_POSITION));
                    LogUtil.d("debug2", index + "");
                    if (mSimpleDeal != null && mSimpleDeal.getLabelDeal() == null && mLabelDeal.objects.size() >= 5 && initPosition < Integer.parseInt(PreferenceUtil.getString(ConfigKeys.KUJIA_POSITION)) && !mLabelDeal.isInserted()) {
                        if (index != Integer.parseInt("2147483646")) {
                            PreferenceUtil.putString(ConfigKeys.KUJIA_POSITION, (index + 1) + "");
                        }
                        SimpleDeal simpleDeal = new SimpleDeal();
                        simpleDeal.setNeedBaoGuang(false);
                        simpleDeal.setLabelDeal(mLabelDeal);
                        datas.add(initPosition, simpleDeal);
                        mLabelDeal.setInserted(true);
                        LogUtil.d("debug2", "加入");
                    }
                }
            }
        }
        mDealRecyclerAdapter.setList(datas);
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns at once for a null keyword. While a request is in flight, only a tab change goes on,
     * and it reaches doRequestHomeTabThings, which defers it through the retry handler.
     */
    private void initData(final boolean isInitTabData) {
        LogUtil.i(TAG, "initData, tabChanged " + isInitTabData + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initData, isLoading");
            if (!isInitTabData) {
                return;
            }
        } else {
            doChangeTabLoading();
        }

        resetTabThings(isInitTabData);

        doRequestHomeTabThings();
    }

    private void initPddData(final boolean isInitTabData) {
        LogUtil.i(TAG, "initPddData, tabChanged " + isInitTabData + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initPddData, isLoading");
            if (!isInitTabData) {
                return;
            }
        } else {
            doChangeTabLoading();
        }

        resetTabThings(isInitTabData);

        doRequestPddThings();
    }

    /**
     * Only a tab change clears filters, sort, coupon and scroll position. Every call hides the
     * guess header, so a new page never shows beneath it.
     */
    private void resetTabThings(boolean isInitTabData) {
        if (isInitTabData) {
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
        if (mSortLayerItemMain != null && isInitTabData) {
            mSortLayerItemMain.setVisibility(View.GONE);
        }
    }

    private void initJdData(final boolean isInitTabData) {
        LogUtil.i(TAG, "initJdData, tabChanged " + isInitTabData + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initJdData, isLoading");
            if (!isInitTabData) {
                return;
            }
        } else {
            doChangeTabLoading();
        }

        resetTabThings(isInitTabData);

        doRequestJdThings();
    }

    private void initTaobaoData(final boolean isInitTabData) {
        LogUtil.i(TAG, "initTaobaoData, tabChanged " + isInitTabData + ", mKey " + mKey);
        if (mKey == null) {
            return;
        }
        if (isLoading() || isLastRequestLoading) {
            LogUtil.i(TAG, "initTaobaoData, isLoading");
            if (!isInitTabData) {
                return;
            }
        } else {
            doChangeTabLoading();
        }

        resetTabThings(isInitTabData);

        doRequestTaobaoThings();
    }


    /**
     * Runs on a background thread and writes mCombineData, the label rows, and the price and
     * attribute JSON that later UI-thread code reads. For type 1 the embedded deals go to
     * loadDataWithPrefetch, and an empty deal JSON is posted to the UI thread as an empty first
     * page.
     */
    private void parseFirstScreenData(final String response, final RequestParams4 params) {
        Application.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    isSearchV3Loaded = true;
                    mCombineData = new SearchCombineModel(response);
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
                        mDealRecyclerAdapter.setLineTipJson(mCombineData.getLineTipJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mCurrentType == 1) {
                    String mUrl = NetworkUtils.appendQueryParams(params.getParams(), NetworkUtils.getNetwork().TAOBAO_DEAL_SEARCH_LIST);
                    String dealListJson = mCombineData.getDealsJson();
                    if (!StringUtil.isEmptyString(dealListJson)) {
                        loadDataWithPrefetch(mUrl, SearchData.class, "objects", mCombineData.getDealsJson());
                    } else {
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
     * Does nothing while the main switch is off. The combined request is built from the fields,
     * while the params argument is passed on and used only for the type 1 list URL after parsing.
     */
    private void requestFirstScreen(final RequestParams4 params) {
        if (!SwitchConfig.isMainSwitchOn()) {
            return;
        }
        final HttpRequester requester = new HttpRequester();
        RequestParams4 params4 = new RequestParams4();
        String backAttrText;
        if (backAttriData != null) {
            backAttrText = backAttriData.getStrForParam();
        } else {
            backAttrText = "";
        }
        SearchListUtil.fillFilterParams(params4, mKey, strOrder, mMinPrice, mMaxPrice, mPlatformId, backSelectCatogty, backAttrText, taoCouponStatus);
        NetworkWorker.getInstance().get(NetworkUtils.appendQueryParams(params4.getParams(), NetworkUtils.getNetwork().SEARCH_RESULT_COMBINE_URL), new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                // A 200 with an empty body, or any other status while the cached network state
                // says connected, is treated as a load error. Otherwise it is treated as no
                // network.
                if (statusCode == 200) {
                    if (CommonUtils2.isEmptyOrNull(response)) {
                        loadError("", null, 0);
                        return;
                    }
                    parseFirstScreenData(response, params);
                } else if (NetworkMonitor.isConnectedCached()) {
                    loadError("", null, 0);
                } else {
                    loadNoNet();
                }
            }
        }, requester);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Resets the sort to default (id 0) on both bars. The dropdown's previously checked row is
     * unchecked before the default row is checked.
     */
    private void setDefaultItem() {
        if (isSortLayoutVisible) {
            setSortLayoutVisible(!isSortLayoutVisible);
        }
        mRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        last_sort_id = current_sort_id;
        current_sort_id = 0;
        sortV2TvDefault.setText("默认");
        sortV2TvDefaultSearchItem.setText("默认");
        sortV2ByDefaultSortTv.setText("默认");
        SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHighInList, sortByPriceToLowInList);
        SearchListUtil.setPriceArrowsNoneChecked(sortByPriceToHigh, sortByPriceToLow);
        isByPriceUp = false;
        SearchListUtil.setTextColorUnchecked(sortV2TvSales, sortV2TvSalesSearchItem);
        SearchListUtil.setTextColorRed(sortV2TvDefault, sortV2TvDefaultSearchItem);
        refreshSortLayoutItem(true);
        refreshSortLayoutItem(false);
        setSortLayoutVisible(false);
    }

    /**
     * With true it unchecks the row of last_sort_id. With false it checks the row of
     * current_sort_id, but not for sales. Only ids 0 and 3 have dropdown rows, so other ids change
     * nothing. For example, going from 0 to 3, true unchecks the default row and false checks the
     * latest row.
     */
    private void refreshSortLayoutItem(boolean isHideOrCheckedLayout) {
        // 如果是显示的需要找到显示的选项，如果是去除选中状态的，需要找到上一个被选中的选项，前提是当前被选中排序项不能是销量
        if (isHideOrCheckedLayout || current_sort_id != 4) {
            boolean isCheckeder = isHideOrCheckedLayout ? false : true;
            int sortId = isHideOrCheckedLayout ? last_sort_id : current_sort_id;
            switch (sortId) {
                case 0:
                    SearchListUtil.setFilterTextColor(sortV2ByDefaultSortTv, isCheckeder);
                    SearchListUtil.setImageVisible(sortV2ByDefaultSortImg, isCheckeder);
                    break;
                case 3:
                    SearchListUtil.setFilterTextColor(sortV2ByLatestSortTv, isCheckeder);
                    SearchListUtil.setImageVisible(sortV2ByLatestSortImg, isCheckeder);
                    break;
            }
        }
    }

    /**
     * The scroll position is reset before the fields change, so the new results start with the
     * sort bar in place. The new fields are then applied by onFilterBack.
     */
    public void setFilterActBackData(FilterModel.FilterCallback filterCallback) {
        scrollSortToTop();
        resetRecycleViewPosition();
        mMinPrice = filterCallback.getMinPrice();
        mMaxPrice = filterCallback.getMaxPrice();
        mCurrentDealTypeId = filterCallback.getmDealTypeId();
        backSelectCatogty = filterCallback.getSelectCatogty();
        backAttriData = filterCallback.getSelectedAttr();
        backScreenNormalStatus = filterCallback.isScreenNormalStatus();
        taoCouponStatus = filterCallback.getTaoCouponStatus();
        LogUtil.d("debug", mMinPrice + "/" + mMaxPrice + " /" + backSelectCatogty + "/" + mCurrentDealTypeId + "/" + backScreenNormalStatus);
        onFilterBack();
        updateShaiXuan(false);
    }

    /**
     * With false the red label follows backScreenNormalStatus. With true it is changed only when
     * no price or category is set and the deal type is "2" or "normal", and then it follows
     * shangchengCheckStatus: 0 red, 1 unchecked, -1 unchanged.
     */
    private void updateShaiXuan(boolean isSelected) {
        if (isSelected) {
            if (mMinPrice.equals("")
                    && mMaxPrice.equals("")
                    && backSelectCatogty.equals("")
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

    /**
     * Logged-in users first need a successful coupon query before the dialog shows. Others see it
     * directly, once per fragment. setRedPacketsJson is called on every path after the null check,
     * including a failed parse.
     */
    private void showRedPacketsDialogIf() {
        if (mCombineData == null || mCombineData.getRedPacketsJson() == null) {
            return;
        }
        HongBaoModel redPackets = null;
        try {
            redPackets = new HongBaoModel(mCombineData.getRedPacketsJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (redPackets != null) {
            if (Tao800Application.isUserLoggedIn()) {
                queryCouponInfo(redPackets);
            } else if (mContext != null && !mContext.isFinishing() && !isRedBagShowed) {
                isRedBagShowed = true;
                new RedPacketDialog2(mContext, redPackets, null, mKey).show();
            }
        }
        mCombineData.setRedPacketsJson();
    }

    /**
     * The header must be added before any page so it sits at position 0. The page scroll listener
     * created here is the one the view lifecycle removes and re-adds.
     */
    public void addRecyclerHeadView() {
        mSearchBrandHeadView = new BrandHeadView(mActivity);
        mRecyclerView.addHeader(mSearchBrandHeadView);

        loadNextPageOnScrollListener = new ResultScrollListener(JdSearchResultFragment.this, mActivity);
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != mBaseScrollListener) {
                    // The outer listener receives the list's total vertical offset along with the
                    // latest dy.
                    int scroll_Y = recyclerView.computeVerticalScrollOffset();
                    mBaseScrollListener.onScrollListener(scroll_Y, dy);
                }
            }
        });
    }

    /**
     * True when any tab is enabled. Callers use it to add the tab row height to offsets and to
     * decide the sort row's visibility.
     */
    final boolean hasTopView() {
        boolean hasTopView = showTbTab || showJdTab || showPddTab;
        return hasTopView;
    }

    @Override
    public void showHideTitleBar(boolean toShow) {
    }

    /**
     * Second copy of the sort bar, placed inside the list header. Its constructor assigns the
     * fragment's *SearchItem and *InList fields, so sort-styling methods may run only after the
     * header is built. Its visibility follows isShowSortLayer at construction time.
     */
    public class SortItemView extends RelativeLayout {
        public SortItemView(Context context) {
            super(context);
            SortItemView mSortItemView = (SortItemView) LayoutInflater.from(mActivity).inflate(R.layout.list_search_sort_item, this);
            mSortLayerItemMain = (RelativeLayout) mSortItemView.findViewById(R.id.sort_title_layout_item_main);
            mSortLayerItem = (RelativeLayout) mSortItemView.findViewById(R.id.sort_title_layout_item);
            sortV2TvDefaultSearchItem = (TextView) mSortItemView.findViewById(R.id.sort_v2_tv_default_search_item);
            sortV2TvSalesSearchItem = (TextView) mSortItemView.findViewById(R.id.sort_v2_tv_sales_search_item);
            sortByPriceToHighInList = (ImageView) mSortItemView.findViewById(R.id.sort_v2_price_to_high_layout_item);
            sortByPriceToLowInList = (ImageView) mSortItemView.findViewById(R.id.sort_v2_price_to_low_layout_item);
            sortByPriceTVInList = (TextView) mSortItemView.findViewById(R.id.sort_v2_tv_price_search_item);
            sortV2TvChooseSearchItem = (TextView) mSortItemView.findViewById(R.id.sort_v2_tv_choose_search_item);
            if (!isShowSortLayer) {
                mSortLayerItem.setVisibility(View.GONE);
            } else {
                mSortLayerItem.setVisibility(View.VISIBLE);
            }
            mSortItemView.findViewById(R.id.sort_v2_price_layout_item).setOnClickListener(JdSearchResultFragment.this::onClick);
            mSortItemView.findViewById(R.id.sort_v2_tv_default_layout_item).setOnClickListener(JdSearchResultFragment.this::onClick);
            mSortItemView.findViewById(R.id.sort_v2_tv_sales_layout_item).setOnClickListener(JdSearchResultFragment.this::onClick);
            mSortItemView.findViewById(R.id.sort_v2_tv_choose_layout_item).setOnClickListener(JdSearchResultFragment.this::onClick);
        }
    }

    /**
     * Inflates the brand header and assigns the brand fields, then appends the in-list sort bar,
     * which starts invisible, below the brand area.
     */
    public class BrandHeadView extends LinearLayout {

        public BrandHeadView(Context context) {
            super(context);
            inflateViews();
        }

        public void inflateViews() {
            LinearLayout layerSearchTopView = (LinearLayout) LinearLayout.inflate(mActivity, R.layout.list_search_pinpai_headview, this);
            mLayerBrandMain = (LinearLayout) layerSearchTopView.findViewById(R.id.layer_search_result_brand_main);
            mViewBrandBottomLine = layerSearchTopView.findViewById(R.id.view_search_result_brand_line);
            mLayerPinPaiText = (LinearLayout) layerSearchTopView.findViewById(R.id.layer_search_pinpai_text);
            mLayerPinPaiText.setVisibility(View.GONE);
            mSearchBrandContainer = (SearchBrandContainer) layerSearchTopView.findViewById(R.id.layer_search_pinpai_headview);
            mTvMorePinPai = (TextView) layerSearchTopView.findViewById(R.id.tv_more_pinpai);
            // Tapping "more" redraws every brand with initDatePinPai(1).
            mTvMorePinPai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDatePinPai(1);
                }
            });
            mTvMorePinPai.setVisibility(View.GONE);
            mSearchSortItemView = new SortItemView(mActivity);
            mSearchSortItemView.setVisibility(View.INVISIBLE);
            mLayerBrandMain.addView(mSearchSortItemView);
        }
    }

    /**
     * Only guess mode or a last page change the footer. A last page with no deals gets a footer
     * pushed down by the screen height minus 40 dp, one with 1 to 20 deals gets a footer sized to
     * the screen, and a longer one gets the end or pull-up marker.
     */
    private void changeSwitcherEvent() {
        if (isGuessDeals) {
            setEndViewOrPullUpViewFooter(-1);
        } else if (isLastPage) {
            if (dealCount <= 0) {
                setEndViewOrPullUpViewFooter(ScreenUtil.HEIGHT - ScreenUtil.dip2px(getContext(), 40));
            } else if (dealCount <= 20) {
                LoadingFooter.State state = getFooterPullUpOrEndState();
                SearchListUtil.updateFooterForScroll(mDealRecyclerAdapter.getFooterView(), mContext, isKuJia, dealCount, mListFl, mRecyclerView, state);
                if (state == LoadingFooter.State.PullUp) {
                    SearchListUtil.updatePullUpHint(mRecyclerView, false, 0, mCurrentType, showTbTab, showJdTab, showPddTab);
                }
            } else {
                setEndViewOrPullUpViewFooter(-1);
            }
        }
    }

    /**
     * Swipe direction is passed to showHideTitleBar, whose override here has an empty body.
     */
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

    private void scrollSortToTop() {
    }

    public void setChangeTabListener(TabChangeListener listener) {
        changeTabListener = listener;
    }

    public void setBaseScrollListener(ScrollListener baseScrollListener) {
        mBaseScrollListener = baseScrollListener;
    }

    /**
     * 设置筛选遮罩是否显示
     */
    public void setChooseLayoutVisible(boolean show, boolean animation) {
        if (!animation) {
            if (!show) {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            }
        } else {
            if (show) {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, true);
            } else {
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            }
        }
        isChooseVisible = show;
    }

    /**
     * Only type 1 shows the dropdown and the mask. Hiding works for every type, and the visibility
     * check keeps a repeated call from restarting the same animation. The flag is stored for every
     * type.
     */
    public void setSortLayoutVisible(boolean isVisible) {
        if (isVisible) {// 更改排序箭头方向
            if (mCurrentType == 1) {
                // The default label's arrow is drawn as checked while the active sort belongs to
                // the dropdown (0 or 3), and unchecked while a price or sales sort is active.
                if (current_sort_id != 4 && current_sort_id != 2 && current_sort_id != 1) {
                    SearchListUtil.setPriceDrawableTopChecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                } else {
                    SearchListUtil.setPriceDrawableTopUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
                SearchListUtil.animateBlackAlpha(mActivity, mMaskView, true);
                if (sortV2SortLayout.getVisibility() == View.INVISIBLE) {
                    sortV2SortLayout.startAnimation(animationSortShow);
                }
                hasTopView();
            }
        } else {
            if (mCurrentType == 1) {
                if (current_sort_id != 4 && current_sort_id != 2 && current_sort_id != 1) {
                    SearchListUtil.setPriceDrawableBottomChecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                } else {
                    SearchListUtil.setPriceDrawableBottomUnchecked(sortV2TvDefault, sortV2TvDefaultSearchItem);
                }
            }
            SearchListUtil.animateBlackAlpha(mActivity, mMaskView, false);
            if (sortV2SortLayout.getVisibility() == View.VISIBLE) {
                sortV2SortLayout.startAnimation(animationSortGone);
            }
        }
        isSortLayoutVisible = isVisible;
    }
}
