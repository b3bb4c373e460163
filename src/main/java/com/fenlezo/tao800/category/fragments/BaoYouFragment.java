/*
 * Shows one category's deal list in a pull-refresh recycler with a banner header and floating
 * tools, and appends a one-time recommendation list when the normal list ends with fewer than 200
 * items. Arguments packed by newInstance are read in onCreate. onCreateView builds the adapter,
 * header and scroll listener, and onActivityCreated sets exposure tracking and starts the first
 * load. Filter changes arrive from the shared FilterObservable singleton through update(), which
 * reloads only when the filters differ from the values last requested. Responses land in
 * handlerData, which may start a second initData(true) request through loadRecommendData; each
 * failure path closes the dialog and drops a recommendation header that got no data.
 */
package com.fenlezo.tao800.category.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.BaoyouCategoryActivity;
import com.fenlezo.tao800.category.components.BaoYouHeader;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.components.loadingFooter.LoadingFooter;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ListTypeUtil;
import unnamed.HeaderFooterSpanSizeLookup;
import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.BannerEvent;
import unnamed.CommonUtils;
import unnamed.DealRecyclerAdapter;
import unnamed.FilterObservable;
import unnamed.GridSpanSizeLookup;
import unnamed.JsonObjectWrapper;
import unnamed.ListUtils;
import unnamed.LoadingDialog2;
import unnamed.PrefUtil;
import unnamed.RequestParams2;
import unnamed.ScrollLoadListener;

/**
 * Implements Observer so the shared FilterObservable can push filter changes; the fragment also
 * subscribes to the default EventBus for banner events.
 */
@NBSInstrumented
public class BaoYouFragment extends BaseRecyclerViewFragment implements Observer {

    public NBSTraceUnit _nbs_trace;

    /**
     * Current filter values are taken from FilterObservable in update() and sent with each normal
     * list request.
     */
    public Category mCategory;
    public DealRecyclerAdapter mDealRecyclerAdapter;
    public String mSortId = "";
    public String mMinPrice = "";
    public String mMaxPrice = "";
    public String mPlatformId = "";

    /**
     * Filter values as of the last request are recorded inside initData's runnable; update()
     * compares against them so an unchanged filter does not reload.
     */
    public String mSortIdLast = "";
    public String mMinPriceLast = "";
    public String mMaxPriceLast = "";
    public String mPlatformIdLast = "";

    public boolean mIsSelectCuXiao = false;
    public boolean mIsSelectCuXiaoLast = false;

    public String listUrl = "";
    public HashMap<String, String> paramList;

    public LoadingDialog2 loadingDialog; //正在加载的dialog

    public BaoYouHeader baoYouHeader;

    public String basePosValue = "";
    public String postType = "";
    /**
     * The value -1 turns banners off: showBanner and the banner event handler both return early on
     * it.
     */
    public int showLocation = -1;

    public int position = -1;
    public String static_key_id = "";
    public String item_attribute_id = "";

    /**
     * Packs every list setting into the arguments Bundle that initExtra reads back; this overload
     * stores no is_support_list entry, so initExtra reads it as false.
     */
    public static BaoYouFragment newInstance(int position,
                                             Category category, String listUrl,
                                             HashMap<String, String> paramList,
                                             int showLocation, String basePosValue,
                                             String postType, String static_key_id,
                                             String item_attribute_id) {
        BaoYouFragment f = new BaoYouFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("listUrl", listUrl);
        args.putSerializable("param", paramList);
        args.putInt("showLocation", showLocation);
        args.putString("basePosValue", basePosValue);
        args.putString("postType", postType);
        args.putString("static_key_id", static_key_id);
        args.putString("item_attribute_id", item_attribute_id);
        args.putInt("position", position);

        f.setArguments(args);
        return f;
    }

    /**
     * Same as the other factory, but also stores is_support_list, which initDealAdapter uses to
     * choose between the fixed grid and the switchable mode.
     */
    public static BaoYouFragment newInstance(int position,
                                             Category category, String listUrl,
                                             HashMap<String, String> paramList,
                                             int showLocation, String basePosValue,
                                             String postType, String static_key_id,
                                             String item_attribute_id,
                                             boolean isSupportedItem) {
        BaoYouFragment f = new BaoYouFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("listUrl", listUrl);
        args.putSerializable("param", paramList);
        args.putInt("showLocation", showLocation);
        args.putString("basePosValue", basePosValue);
        args.putString("postType", postType);
        args.putString("static_key_id", static_key_id);
        args.putString("item_attribute_id", item_attribute_id);
        args.putBoolean("is_support_list", isSupportedItem);
        args.putInt("position", position);

        f.setArguments(args);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(BaoYouFragment.class.getName());
        super.onCreate(savedInstanceState);
        // initExtra must run before onCreateView, because initDealAdapter reads isSupportedItem
        // and initAdvertiseData reads position and showLocation.
        initExtra();
        // onDestroy removes this registration again; until then the singleton holds a reference to
        // this fragment.
        FilterObservable.getInstance().addObserver(this);
        NBSFragmentSession.fragmentOnCreateEnd(BaoYouFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(BaoYouFragment.class.getName(),
                "com.fenlezo.tao800.category.fragments.BaoYouFragment", container);
        setView(getActivity(), R.layout.layer_category_base_fragment);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mPullRefreshRecyclerView.setId(-1);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        // The float tools are wired before initDealAdapter, which hands the new adapter to this
        // controller.
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setFirstVisible(1);
        floatToolsController.setVisibleCount(2);

        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void backToTop() {
                showTopView();
            }
        });
        initDealAdapter();
        // Creates baoYouHeader, so it has to come before addHeaderView below.
        initAdvertiseData();

        mRecyclerView.addHeaderView(baoYouHeader);
        // Creates the scroll listener that initExposeParam configures later, so onActivityCreated
        // depends on this having run.
        registerListeners();
        // EventBus rejects registering the same subscriber twice, hence the check before
        // registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(BaoYouFragment.class.getName(),
                "com.fenlezo.tao800.category.fragments.BaoYouFragment");
        return baseLayout;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(BaoYouFragment.class.getName(),
                "com.fenlezo.tao800.category.fragments.BaoYouFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(BaoYouFragment.class.getName(),
                "com.fenlezo.tao800.category.fragments.BaoYouFragment");
    }

    @Override
    public void onStop() {
        // The banner header is released on stop as well as in onPause.
        baoYouHeader.release();
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the first load while a request is already in flight.
        if (isLoading()) {
            return;
        }
        // Exposure info has to be on the adapter and scroll listener before the first page
        // arrives.
        initExposeParam();
        initData(false);
    }

    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setPullToRefreshEnabled(false);

        // The custom listener rebases positions past the recommendation header before it updates
        // the float tools.
        loadNextPageOnScrollListener = new FloatToolsScrollListener(this, getActivity());
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
        mRecyclerView.setOnMoveTouchListener(new MoveTouchListener());
    }

    /**
     * 初始化 Adapter
     */
    private void initDealAdapter() {
        mDealRecyclerAdapter = new DealRecyclerAdapter(getActivity());
        floatToolsController.setAdapter(mDealRecyclerAdapter);
        mRecyclerView.setAdapter(mDealRecyclerAdapter);
        mDealRecyclerAdapter.setSupportedItem(isSupportedItem);
        mDealRecyclerAdapter.setFragment(this);

        // Without supported items, a BaseContainerActivity3 host with a nonzero mode status for
        // its test name only passes that name on and keeps the existing layout manager; otherwise
        // a two-column grid is set, with headers and footers spanning the full row. With supported
        // items the controller gets the test name, or falls back to normal mode for other hosts.
        if (!isSupportedItem) {
            if (getActivity() instanceof BaseContainerActivity3) {
                if (ListTypeUtil.getModeStatus(((BaseContainerActivity3) getActivity()).getActivityNameForABTest()) != 0) {
                    floatToolsController.setAbTestName(((BaseContainerActivity3) getActivity()).getActivityNameForABTest());
                    return;
                }
            }
            GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
            layoutManager.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(mRecyclerView, layoutManager.getSpanCount()));
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            if (getActivity() instanceof BaseContainerActivity3) {
                floatToolsController.setAbTestName(((BaseContainerActivity3) getActivity()).getActivityNameForABTest());
            } else {
                floatToolsController.setNormalMode();
            }
        }

    }

    /**
     * 获取广告的数据
     */
    private void initAdvertiseData() {
        // The host must be a BaoyouCategoryActivity, since the cast throws otherwise; banners it
        // already holds are shown at once, and later ones arrive as BannerEvent.
        baoYouHeader = new BaoYouHeader(getActivity(), position, showLocation);
        showBanner(((BaoyouCategoryActivity) getActivity()).getBannerData());
    }

    /**
     * 初始化请求数据，Url
     */
    private void initExtra() {
        position = getArguments().getInt("position");
        mCategory = (Category) getArguments().getSerializable("category");
        listUrl = getArguments().getString("listUrl");
        // The map was stored with putSerializable, so it comes back as a HashMap, or null when the
        // caller passed none.
        paramList = (HashMap<String, String>) getArguments().getSerializable("param");
        showLocation = getArguments().getInt("showLocation");

        basePosValue = getArguments().getString("basePosValue");
        postType = getArguments().getString("postType");
        static_key_id = getArguments().getString("static_key_id");
        item_attribute_id = getArguments().getString("item_attribute_id");

        isSupportedItem = getArguments().getBoolean("is_support_list");
    }

    /**
     * 用于无限加载Fragment中的数据
     *
     * @param isRecommend 是否为添加推荐数据
     */
    public void initData(boolean isRecommend) {
        // A normal load shows the full-page loading state when the list is empty, or a dialog over
        // the items already shown. It also clears isFirstRecommend so the recommendation tail can
        // load again for the new result.
        if (!isRecommend) {
            if (mDealRecyclerAdapter.getItemCount() == 0) {
                baseLayout.setLoadStats(1);
            } else {
                if(loadingDialog == null){
                    loadingDialog = new LoadingDialog2(getActivity());
                }
                if( !loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }
            isFirstRecommend = false;
        }
        // The flag is static and shared with the activity: false while a request is pending, and
        // set back to true in handlerData and in every failure callback.
        BaoyouCategoryActivity.isGetDataOver = false;
        isLoadingRecommend = isRecommend;
        // Posting with zero delay runs the request on a later pass of this thread's looper rather
        // than inline.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //应对筛选一次请求一次数据
                mSortIdLast = mSortId;
                mMinPriceLast = mMinPrice;
                mMaxPriceLast = mMaxPrice;
                mPlatformIdLast = mPlatformId;
                mIsSelectCuXiaoLast = mIsSelectCuXiao;
                // An older request to listUrl is cancelled so its response cannot land after the
                // one for the new filter.
                if (isLoading()) {
                    cancelRequest(listUrl);
                }

                RequestParams2 params = new RequestParams2();

                String url = listUrl;

                // The recommendation request goes to a fixed endpoint without the filter keys or
                // the extra argument params; only the category and common params are added.
                if (isRecommend) {
                    url = "http://m.api.deals.example/list/baoyou/recommend/v2";
                } else {
                    params.put("order", mSortId);
                    params.put("min_price", mMinPrice == null ? "" : mMinPrice);
                    params.put("max_price", mMaxPrice == null ? "" : mMaxPrice);
                    params.put("shop_type", mPlatformId);

                    // Extra params from the arguments are added to every normal request.
                    if (paramList != null && paramList.size() > 0) {
                        for (Map.Entry<String, String> item : paramList.entrySet()) {
                            params.put(item.getKey().toString(), item.getValue().toString());
                        }
                    }
                }

                // A category with an empty query sends url_name and parent_tag; otherwise only
                // category_query_value is sent. Example: urlName -1 with parentUrlName shoes gives
                // url_name shoes and an empty parent_tag.
                if (mCategory!=null && CommonUtils.isEmpty(mCategory.query)) {
                    params.put("url_name", getUrlName(mCategory));
                    if (mCategory.urlName.equals("-1"))
                        params.put("parent_tag", "");
                    else
                        params.put("parent_tag", mCategory.parentUrlName);
                } else {
                    params.put("category_query_value", mCategory.query);
                }

                CommonUtils.addCommonParams(params);
                params.put("image_type", CommonUtils.getImageType());
                params.put("pos_type", ActivityInitHelper.getPosType());
                setPageCountKey("per_page");
                // The request URL is built from the endpoint and the query string;
                // SimpleDeal.class, the objects key and the recommend flag go to the base loader.
                reLoadDataFroBaoYou(ApiUrls.buildUrl(params.toQueryString(), url), SimpleDeal.class, "objects", isRecommend);
            }
        }, 0);
    }

    @Override
    public void handlerData(final List list, final List siftedList, boolean isFirst) {
        mPullRefreshRecyclerView.completeRefresh();
        baseLayout.setLoadStats(0);
        // For a recommendation response, the header item takes the server's info text as its
        // title.
        if(isLoadingRecommend && recommendHeaderSimpleDeal!=null && !TextUtils.isEmpty(getBeanWraper().info)){
            recommendHeaderSimpleDeal.title = getBeanWraper().info;
        }
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        BaoyouCategoryActivity.isGetDataOver = true;
        mDealRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());
        mDealRecyclerAdapter.setDataList(list);
        mDealRecyclerAdapter.notifyDataSetChanged();

        // isSort is set by update() before a filter reload, so the list jumps back to the top once
        // and the flag is cleared.
        if (isSort) {
            isSort = false;
            mRecyclerView.scrollToPosition(0);
        }

        if (ListUtils.isEmpty(list)) {
            baseLayout.setLoadStats(4);
        }
        // After a recommendation load has begun, the static_objects kept from the normal list are
        // merged into the new response's map.
        if (isFirstRecommend) {
            if (getBeanWraper() != null && getBeanWraper().staticKeyMap != null && staticKeyMaps != null) {
                JsonObjectWrapper staticObjects = getBeanWraper().staticKeyMap.optJSONObject("static_objects");
                staticObjects.merge(staticKeyMaps);
            }
        }
        updateStaticKeyInHandlerData(getBeanWraper());
        // First drops a loading header that got no deals after it, then checks whether the
        // recommendation tail should start.
        removeLastRecommendHeader();
        loadRecommendData();
    }

    /**
     * 移除上一次推荐数据的加载提示
     */
    private void removeLastRecommendHeader() {
        // Acts only during a recommendation load. The last adapter item is removed only when it is
        // the view_type 12 header from loadRecommendData, meaning no recommended deals followed
        // it; the header reference is then forgotten.
        if (!isLoadingRecommend) {
            return;
        }
        if (mDealRecyclerAdapter == null) {
            return;
        }
        if (mDealRecyclerAdapter.getList() == null) {
            return;
        }
        if (mDealRecyclerAdapter.getList().size() <= 0) {
            return;
        }
        int pos = mDealRecyclerAdapter.getList().size() - 1;
        if (!(mDealRecyclerAdapter.getList().get(pos) instanceof SimpleDeal)) {
            return;
        }
        if (((SimpleDeal) mDealRecyclerAdapter.getList().get(pos)).view_type == 12) {
            mDealRecyclerAdapter.getList().remove(pos);
            mDealRecyclerAdapter.notifyDataSetChanged();
            recommendHeaderSimpleDeal = null;
        }
    }

    /**
     * 个数是否为奇数，只有当一行奇数个数的时候添加空白item
     */
    private boolean isHasEmptyItem() {
        // In the two-column grid an odd count leaves the last row half full. Example: 15 items
        // gives true, and a filler item then pushes the header onto a fresh row.
        return normalListCount % 2 != 0;
    }

    /**
     * 设置推荐加载数据的header
     */
    private void loadRecommendData() {
        try {

            // The tail loads only once the normal list is complete (hasNext not 1) with fewer than
            // 200 items, and only once until a normal initData clears isFirstRecommend.
            if (getBeanWraper().count >= 200 || getBeanWraper().hasNext == 1) {
                return;
            }
            if (isFirstRecommend) {
                return;
            }
            if (mRecyclerView == null || !(mRecyclerView instanceof HeaderAndFooterRecyclerView)) {
                return;
            }

            // normalListCount is fixed here; getSizeForRecommendHeader and the scroll listener use
            // it to rebase positions.
            normalListCount = getBeanWraper().count;
            mRequest.mIsLoaddingRecomment = true;
            isFirstRecommend = true;
            // Keeps the normal list's static_objects so handlerData can merge them into the
            // recommendation response.
            if (staticKeyMaps == null && getBeanWraper() != null && getBeanWraper().staticKeyMap != null) {
                staticKeyMaps = getBeanWraper().staticKeyMap.optJSONObject("static_objects");
            }
            // The filler (view_type 11) and the header (view_type 12) are appended to the
            // request's page data, so they sit between the normal deals and the recommended ones.
            if (isHasEmptyItem()) {
                SimpleDeal simpleDeal = new SimpleDeal();
                simpleDeal.view_type = 11;
                simpleDeal.setNeedBaoGuang(false);
                mRequest.pageData.add(simpleDeal);
            }
            SimpleDeal simpleDeal = new SimpleDeal();
            simpleDeal.view_type = 12;
            simpleDeal.setNeedBaoGuang(false);
            mRequest.pageData.add(simpleDeal);
            recommendHeaderSimpleDeal = simpleDeal;
            // Starts the second request; isFirstRecommend is already true, so handlerData will not
            // start a third.
            initData(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNeedShowTopDealIcon(boolean isNeedShow) {
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    public void clearData() {
        mDealRecyclerAdapter.clear();
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    public void showBanner(final List<BannerV1> bannerList) {
        // A non-empty list marks the float tools as having a header and sets hasShowBanner so
        // later BannerEvents are ignored; a null or empty list clears the header's banners.
        if (showLocation == -1) {
            return;
        }
        if (bannerList != null && !bannerList.isEmpty()) {
            floatToolsController.setIsHeader(true);
            hasShowBanner = true;
            baoYouHeader.showBanners(bannerList);
        } else {
            baoYouHeader.clearBanners();
        }
    }

    public boolean hasShowBanner = false;

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final BannerEvent event) {
        if (showLocation == -1) {
            return;
        }
        // Banners that are already shown, whether from the activity or an earlier event, are kept.
        if(hasShowBanner){
            return;
        }
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event.getBanners() != null && !event.getBanners().isEmpty()) {
                        floatToolsController.setIsHeader(true);
                        baoYouHeader.showBanners(event.getBanners());
                        hasShowBanner = true;
                    } else {
                        baoYouHeader.clearBanners();
                    }
                }
            });

        }
    }

    /**
     * Example: urlName -1 gives all, any other urlName is returned as is, and a null category
     * gives an empty string.
     */
    private String get2ndUrlName() {
        if (mCategory == null) return "";
        if (!mCategory.urlName.equals("-1")) {
            return mCategory.urlName;
        } else
            return "all";
    }

    /**
     * Unlike get2ndUrlName, this falls back to the parent name when urlName is -1.
     */
    private String getUrlName(Category category) {
        if (category == null) return "";
        String urlName = category.urlName;
        if (!urlName.equals("-1")) {
            return urlName;
        } else {
            return category.parentUrlName;
        }
    }

    /**
     * Example: basePosValue baoyou with urlName -1 gives the page id baoyou_all. The source starts
     * from the stored page name for the base value. When the activity was opened from a scheme,
     * the scheme replaces it, and a non-empty push id replaces both, since it is checked last.
     */
    public void initExposeParam() {
        ExposePageInfo exposePageInfo;
        String pageId = basePosValue.concat("_").concat(get2ndUrlName());
        String exposeSource = "";
        if (basePosValue.equals("coupo")) {
            exposeSource = PrefUtil.getPageName("coupo");
        } else if (basePosValue.equals("today")) {
            exposeSource = PrefUtil.getPageName("today");
        } else if (basePosValue.equals("baoyou")) {
            exposeSource = PrefUtil.getPageName("jutag");
        } else if (basePosValue.equals("fengding")) {
            exposeSource = PrefUtil.getPageName("jutag");
        }
        exposeSource = ActivityInitHelper.getExposeSource(exposeSource);
        if (getActivity() != null && getActivity() instanceof BaoyouCategoryActivity) {
            if (((BaoyouCategoryActivity) getActivity()).getIsFromScheme()) {
                exposeSource = CommonUtils.getSchemeOrDefault(((BaoyouCategoryActivity) getActivity()).getScheme(), "");
            }
            if (!CommonUtils.isEmpty(((BaoyouCategoryActivity) getActivity()).getPushId())) {
                exposeSource = CommonUtils.getPushIdOrDefault(((BaoyouCategoryActivity) getActivity()).getPushId(), "");
            }
        }

        exposePageInfo = new ExposePageInfo(true, true, postType,
                pageId, exposeSource, ((BaoyouCategoryActivity) getActivity()).getPushId());
        // static_key_id and item_attribute_id are set only when they are non-empty.
        if (!CommonUtils.isEmpty(static_key_id)) {
            exposePageInfo.static_key_id = static_key_id;
        }
        if (!CommonUtils.isEmpty(item_attribute_id)) {
            exposePageInfo.item_attribute_id = item_attribute_id;
        }
        mDealRecyclerAdapter.setExposeInfo(exposePageInfo);
        loadNextPageOnScrollListener.setExposeInfo(exposePageInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setExposeEnabled(true);


        String shopType = CommonUtils.isEmpty(mPlatformId) ? "99" : mPlatformId;
        shopType = shopType.replace(",", ".");
        String pageName = "deallist";
        String trackName = "jutagdlst";
        // The track name follows basePosValue: coupo and today have their own, and every other
        // value keeps the jutag one.
        if (basePosValue.equals("coupo")) {
            trackName = "coupondlst";
        } else if (basePosValue.equals("today")) {
            trackName = "todaydlst";
        } else if (basePosValue.equals("baoyou")) {
            trackName = "jutagdlst";
        } else if (basePosValue.equals("fengding")) {
            trackName = "jutagdlst";
        }

        CommonUtils.isEmpty(mSortId);
        mDealRecyclerAdapter.setPageName(pageName);
        mDealRecyclerAdapter.setTrackName(trackName);
    }

    @Override
    public void initSwitcher() {
        super.initSwitcher();
        // Binds the list adapter so that mode toggles reach it.
        switcher.bindAdapter(mDealRecyclerAdapter);
    }

    @Override
    public void switchMode() {
        // Acts only for supported items. Nothing happens when the switcher cannot switch and the
        // activity tag is -1; otherwise the switcher is toggled when its grid state disagrees with
        // the stored mode_status check.
        if (isSupportedItem) {
            if (switcher != null) {
                if (!switcher.isSwitchable() && ((BaoyouCategoryActivity) getActivity()).tag == -1) {
                    return;
                }
                isGridMode = switcher.isGridMode();

                if ((PrefUtil.getInt("mode_status") == 0) != isGridMode) {
                    switcher.toggle();
                }
            }
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        // The cast holds as long as this fragment observes only FilterObservable.
        FilterObservable filterObservable = (FilterObservable) observable;
        mSortId = filterObservable.getSortId();
        mMinPrice = filterObservable.getMinPrice();
        mMaxPrice = filterObservable.getMaxPrice();
        mPlatformId = filterObservable.getPlatformId();
        mIsSelectCuXiao = filterObservable.isSelectCuXiao();
        // Exposure info is rebuilt on every filter notification, even when no reload follows.
        initExposeParam();

        // Reloads only when the notification names this fragment's category (same urlName and
        // name) and either the sort changed or a price, platform or promotion value differs from
        // the last request. Example: only min_price going from empty to 10 reloads through the
        // second branch, and an identical notification does nothing.
        if (mCategory.urlName.equals(filterObservable.getCategory().urlName) && mCategory.name.equals(filterObservable.getCategory().name)
                && !mSortId.equals(mSortIdLast)) {
            isSort = true;
            initData(false);
        } else {
            boolean isRequestAgain = mCategory.urlName.equals(filterObservable.getCategory().urlName) && mCategory.name.equals(filterObservable.getCategory().name)
                    && (!mMaxPrice.equals(mMaxPriceLast) || !mMinPrice.equals(mMinPriceLast) || !mPlatformId.equals(mPlatformIdLast) || mIsSelectCuXiao != mIsSelectCuXiaoLast);
            if (isRequestAgain) {
                isSort = true;
                initData(false);
            }
        }
    }

    @Override
    public String getObjectName() {
        // The fragment tag serves as the observer name.
        return getTag();
    }


    public boolean isSort = false;

    @Override
    public void handlerDataBefore(List result, int pageIndex, int pageCount, boolean isFirst) {
        lastRequestTime = System.currentTimeMillis();
        // When both Muying flags are set, a finished recommendation response clears the
        // recommendation flag on both the response and the request.
        if(isMuyingDingZhingJieKou && isFromMuying) {
            if(mResponse.mIsLoaddingRecomment) {
                mResponse.mIsLoaddingRecomment = false;
                mRequest.mIsLoaddingRecomment = false;
            }
        }

        //底部Footer的处理
        if (mRecyclerView != null)
            try {
                // The footer is normal while more pages remain. On the last page it becomes the
                // wish footer only if the listener says it is shown; otherwise it is left as it
                // was.
                if (!isLastPage()) {
                    mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Normal, null);
                } else {
                    if( loadNextPageOnScrollListener != null && loadNextPageOnScrollListener.isWishShown() ) {
                        mRecyclerView.setFooterViewState(getActivity(), LoadingFooter.State.Wish, new ScrollLoadListener.WishClickListener(getActivity()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Every failure path releases the activity's wait flag, closes the dialog and removes a
     * recommendation header that got no data.
     */
    @Override
    public void loadError(String error, Throwable e, int type) {
        super.loadError(error, e, type);
        BaoyouCategoryActivity.isGetDataOver = true;
        closeLoadingDialog();
        removeLastRecommendHeader();
    }

    @Override
    public void loadNoNet() {
        super.loadNoNet();
        BaoyouCategoryActivity.isGetDataOver = true;
        closeLoadingDialog();
        removeLastRecommendHeader();
    }

    @Override
    public void loadServerError() {
        super.loadServerError();
        BaoyouCategoryActivity.isGetDataOver = true;
        closeLoadingDialog();
        removeLastRecommendHeader();
    }

    @Override
    public void loadTimeOut(String error, Throwable e) {
        super.loadTimeOut(error, e);
        BaoyouCategoryActivity.isGetDataOver = true;
        closeLoadingDialog();
        removeLastRecommendHeader();
    }

    private void closeLoadingDialog() {
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(BaoYouFragment.class.getName(),this.isVisible());

        baoYouHeader.release();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate and onCreateView.
        FilterObservable.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
        closeLoadingDialog();
        // Resets the shared mode-change preference flag when this list goes away.
        PrefUtil.putBoolean("has_change_mode_key", false);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(BaoYouFragment.class.getName(),"com.fenlezo.tao800.category.fragments.BaoYouFragment");
        super.onResume();
        // Same sync as switchMode, but for any switchable switcher regardless of isSupportedItem,
        // so a mode changed elsewhere is applied on return.
        if (switcher!=null && switcher.isSwitchable()) {
            isGridMode = switcher.isGridMode();
            if ((PrefUtil.getInt("mode_status") == 0) != isGridMode) {
                switcher.toggle();
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(BaoYouFragment.class.getName(),"com.fenlezo.tao800.category.fragments.BaoYouFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, BaoYouFragment.class.getName());
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        // Passes the last response and the new visibility on so its static key data can be
        // updated.
        updateStaticKeyInUserVisible(getBeanWraper(), isVisibleToUser);
    }

    @Override
    public void showHideTitleBar(boolean isGuide) {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof BaoyouCategoryActivity) {
            ((BaoyouCategoryActivity) activity).showHideTitleBar(isGuide);
        }
    }

    public boolean isLoadingRecommend = false;         //标记，是否正在加载可能喜欢
    public boolean isFirstRecommend = false;           //是否第一次加载可能喜欢

    /**
     * This is the view_type 12 header item. Its title is filled from the recommendation response,
     * and it is set back to null when the header is removed.
     */
    public SimpleDeal recommendHeaderSimpleDeal;

    /**
     * Holds the static_objects from the normal list response, kept for merging into the
     * recommendation response.
     */
    public JsonObjectWrapper staticKeyMaps;

    /**
     * 获取正在加载可能喜欢的Header数量
     */
    public int getSizeForRecommendHeader() {
        // Counts the items inserted before the recommended deals: the header, plus the filler when
        // the normal count is odd. Example: normalListCount 15 while loading recommendations gives
        // 2, 14 gives 1, and the result is 0 when not loading.
        int size = 0;
        if (isLoadingRecommend) {
            if (isHasEmptyItem()) {
                size++;
            }
            size++;
        }
        return size;
    }

    /**
     * 获取正常列表的数量
     */
    public int getNormalListCount() {
        return normalListCount;
    }


    public boolean getIsLoadingRecommend() {
        return isLoadingRecommend;
    }

    /**
     * Stays -1 until loadRecommendData records the count of the finished normal list.
     */
    public int normalListCount = -1;           //标记，正常列表的数量

}
