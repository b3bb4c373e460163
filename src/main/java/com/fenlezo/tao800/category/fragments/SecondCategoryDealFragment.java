/*
 * Shows the deal list for one second- or third-level category, loading pages either from a general
 * deals endpoint or, for customized baby profiles, from a separate endpoint that sends age and
 * gender. newInstance packs the category, type and flags into arguments, which onCreate unpacks.
 * onCreate also creates the adapter, and onCreateView binds views, the float tools and the scroll
 * listener. onActivityCreated builds exposure info and starts the first load, and each response
 * comes back through handlerData into updateListDeals. Filter fields set by initDataScreen are
 * read by the next load, while pull-to-refresh reruns the same two load paths.
 */
package com.fenlezo.tao800.category.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.SecondCategoryDealActivity;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.enums.CategoryActivityType;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import unnamed.CategoryDealAdapter;
import unnamed.PullRefreshHelper;
import unnamed.ClientInfo;
import unnamed.RequestParams2;
import unnamed.BabyProfileManager;
import unnamed.CommonUtils;
import unnamed.ApiUrls;
import unnamed.PrefUtil;
import unnamed.LoadingDialog2;
import unnamed.ActivityInitHelper;
import unnamed.Callback;
import unnamed.ListUtils;

/**
 * 二级分类下内容列表。
 */
@NBSInstrumented
public class SecondCategoryDealFragment extends BaseRecyclerViewFragment implements PullToRefreshBase.OnPullListener {
    public NBSTraceUnit _nbs_trace;
    public int typeValue;
    public String valueId;
    /**
     * Set in onCreate and cleared by the first handlerData call when isFromMuying is true, so
     * mCustomTopLoadCallBack fires at most once per creation.
     */
    public boolean isFromOnCreate;
    /**
     * True after the custom load path runs and false after the plain one.
     */
    public boolean mIsCustoom = false;
    public Category mCategory;
    public String lastCategoryStr = "";
    public int lastPosition = 0;
    /**
     * 是否显示页码
     */
    public boolean isShowPages = true;
    public Callback mCustomTopLoadCallBack;
    public boolean isFirstSetPosition = false;
    /**
     * 是否是精准结果
     */
    public boolean mIsAccurate;

    public CategoryActivityType mCurrentType;
    public View aboveLidtDivider;
    public String mDealTypeId = "";
    /**
     * These filter values start empty, are replaced by initDataScreen and go out as query
     * parameters on both load paths.
     */
    public String mSortId = "";
    public String mMinPrice = "";
    public String mMaxPrice = "";
    public String mCategoryIds = "";
    public String mBrandIds = "";
    public String third_tag = "";
    /**
     * Created lazily by the load methods the first time a reload happens while the list already
     * has items.
     */
    public LoadingDialog2 loadingDialog;
    public boolean mIsSelectCuXiao = false;
    public Callback mNoDataCallBack;
    /**
     * 用于统计首页数据进行打点
     */
    public boolean isFirstDataBack = true;

    public String mPushId;
    /**
     * Set when a loading dialog is shown; updateListDeals clears it after scrolling back to
     * position 0.
     */
    public boolean isSort = false;
    public Callback mViewCreateFinishCallBack;
    /**
     * Starts from the "isCustom" argument and is also raised by initCustomData; updateListDeals
     * resets it after scrolling to the top, so later refreshes keep their scroll position.
     */
    public boolean isCustom = false;


    /**
     * Needs mRecyclerAdapter from onCreate and the views from onCreateView; the controller and the
     * list share the same adapter instance.
     */
    private void initDealAdapter() {
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setAdapter(mRecyclerAdapter);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setTypeValue(String.valueOf(typeValue));
        mRecyclerAdapter.setValueId(valueId);
    }

    /**
     * The Bundle keys here must match the ones initExtra and onCreate read back.
     */
    public static SecondCategoryDealFragment newInstance(Category category, String mPushId,
                                                         CategoryActivityType activityType,
                                                         int typeValue, String valueId, boolean isCustom) {
        SecondCategoryDealFragment fragment = new SecondCategoryDealFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putSerializable("activityType", activityType);
        args.putString("mPushId", mPushId);
        args.putInt("typeValue", typeValue);
        args.putString("valueId", valueId);
        args.putBoolean("isCustom", isCustom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the arguments set by newInstance; getArguments() is used without a null check.
     */
    private void initExtra() {
        mCategory = (Category) getArguments().getSerializable("category");
        mCurrentType = (CategoryActivityType) getArguments().getSerializable("activityType");
        mPushId = getArguments().getString("mPushId");
        typeValue = getArguments().getInt("typeValue");
        valueId = getArguments().getString("valueId");
        isCustom = getArguments().getBoolean("isCustom");
    }

    private void registerListeners() {

        // The scroll listener is created here, and initExposeParam dereferences it, so exposure
        // setup can only run after onCreateView.
        baseLayout.setOnLoadErrorListener(this);
        // 下拉刷新
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        // 上拉加载
        loadNextPageOnScrollListener = new LoadNextPageScrollListener(this, getActivity());
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);

        mRecyclerView.setOnMoveTouchListener(
                new BaseRecyclerViewFragment.MoveTouchListener());

    }

    /**
     * 获取拼接规则 jutag2nd_母婴亲子_孕产用品
     */
    private String getPos_value() {
        //"jutag_"
        //"jutag2nd_"+母婴亲子_孕产用品
        //"jutag3th_"+|二级分类|三级分类
        if (mCategory == null) {
            // Without a category, it uses the generic prefix with an empty parent and child part.
            return "jutag_|";
        }
        // Example: level "3", parentUrlName "a", urlName "b" gives "jutag3th_a|b"; empty names
        // give "jutag3th_|". Any level other than "2" or "3" uses "jutag_".
        String level_name = "";
        if (mCategory.level.equals("2")) {
            level_name = "jutag2nd_";
        } else if (mCategory.level.equals("3")) {
            level_name = "jutag3th_";
        } else {
            level_name = "jutag_";
        }
        String mCategoriesName = mCategory.urlName;
        if (CommonUtils.isEmpty(mCategoriesName)) {
            mCategoriesName = "";
        }
        String mParentCategoriesName = mCategory.parentUrlName;
        if (CommonUtils.isEmpty(mParentCategoriesName)) {
            mParentCategoriesName = "";
        }
        return level_name + mParentCategoriesName + "|" + mCategoriesName;
    }

    /**
     * urlName 为 "-1" 时用父分类的 url_name
     */
    private String getUrlName() {
        if (mCategory == null) {
            return "";
        }
        // "-1" acts as a marker for no own url name, so the parent's name is sent instead.
        if (!mCategory.urlName.equals("-1")) {
            return mCategory.urlName;
        } else {
            return mCategory.parentUrlName;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the second setup when a load is already running, so no duplicate request is
        // started.
        if (isLoading()) {
            return;
        }
        // Exposure info is attached to the adapter and listener before the first request goes out.
        initExposeParam();
        loadListData();
    }

    private void loadListData() {
        // The custom endpoint is used only when the profile is customized and the fragment was
        // created with isCustom. That call has isRefresh false, so it goes through reLoadData with
        // exclude 0, while initData(true) goes through immediateLoadData.
        if (BabyProfileManager.getInstance().isCustomized() && isCustom) {
            initCustomData(false, true, false, false);
        } else {
            initData(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(SecondCategoryDealFragment.class.getName());
        mCurrentType = (CategoryActivityType) getArguments().getSerializable("activityType");
        // True for either MUYING_FENLEI or ERTONG_FENLEI; handlerData checks it before firing the
        // custom top callback.
        isFromMuying = (mCurrentType == CategoryActivityType.MUYING_FENLEI) ? true : (mCurrentType == CategoryActivityType.ERTONG_FENLEI ? true : false);
        isFromOnCreate = true;
        super.onCreate(savedInstanceState);
        initExtra();
        // Created before any view exists, because onCreateView's initDealAdapter binds this
        // instance.
        mRecyclerAdapter = new CategoryDealAdapter(getActivity());
        setEnablePvOnResume(true);
        NBSFragmentSession.fragmentOnCreateEnd(SecondCategoryDealFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(SecondCategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.SecondCategoryDealFragment", container);
        setView(getActivity(), R.layout.layer_second_category_deal_fragment);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mPullRefreshRecyclerView.setId(View.NO_ID);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();

        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        // The controller's list is set here and again in initDealAdapter, together with the
        // adapter.
        floatToolsController.setIsHeader(false);
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void backToTop() {
                showTopView();
            }
        });


        initDealAdapter();
        registerListeners();
        floatToolsController.initViews();
        if (mViewCreateFinishCallBack != null) {
            // Runs only after adapter, listeners and float tools are ready, so the callback can
            // use them.
            mViewCreateFinishCallBack.callBack();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(SecondCategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.SecondCategoryDealFragment");
        return baseLayout;
    }

    public void setViewCreateFinishCallBack(Callback mViewCreateFinishCallBack) {
        this.mViewCreateFinishCallBack = mViewCreateFinishCallBack;
    }

    @Override
    public void onDestroy() {
        // Resets this shared preference key each time the fragment is destroyed.
        PrefUtil.putBoolean("has_change_mode_key", false);
        super.onDestroy();
    }

    @Override
    public void handlerData(List allData, List extraList, boolean isFirst) {
        LogUtil.d("qjb-test onPage handlerData allData.size:" + allData.size());
        // The one-time top callback fires before the empty check, so it runs even for an empty
        // first response.
        if (isFromOnCreate && isFromMuying) {
            isFromOnCreate = false;
            if (mCustomTopLoadCallBack != null) {
                mCustomTopLoadCallBack.callBack();
            }
        }
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        mRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());
        hideLoadingDialog();
        // An empty response reports true to mNoDataCallBack, sets load state 4, clears the adapter
        // and returns early. mIsAccurate and isFirstDataBack then keep their earlier values.
        if (ListUtils.isEmpty(allData)) {
            if (mNoDataCallBack != null) {
                mNoDataCallBack.callBack(true);
            }
            baseLayout.setLoadStats(4);
            clearData();
            return;
        } else {
            if (mNoDataCallBack != null) {
                mNoDataCallBack.callBack(false);
            }
        }
        try {
            // Only the first non-empty response saves the first deal's static key. The catch means
            // a failure here still lets the list render.
            if (isFirstDataBack) {
                isFirstDataBack = false;
                ClientInfo.saveStaticKey(((SimpleDeal) allData.get(0)).getStaticKey(), getObjectName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: 5 items whose first is IsFake gives mIsAccurate false, while a single fake item
        // gives true because size must exceed 1.
        if (allData != null && allData.size() > 1 && ((SimpleDeal) allData.get(0)).IsFake) {
            mIsAccurate = false;
        } else {
            mIsAccurate = true;
        }
        // Rebuilds from getAllData(), the accumulated page data, not from the allData parameter.
        updateListDeals();
        floatToolsController.setSwitchImage();
    }


    public void updateListDeals() {
        List allData = getAllData();
        // A null list clears the adapter, and the empty check below then skips the update.
        if (allData != null) {
            LogUtil.d("qjb-test onPage updateListDeals allData.size:" + allData.size());
        } else {
            clearData();
        }
        if (!ListUtils.isEmpty(allData)) {
            mRecyclerAdapter.setDeals(allData);
            mRecyclerAdapter.notifyDataSetChanged();
            //如果是从排序界面过来 或者当前界面是定制进来 ，滚动到其实位置
            if (isSort || isCustom) {
                isSort = false;
                isCustom = false;
                mRecyclerView.scrollToPosition(0);
            }
        }

    }

    public void setCustomTopLoadCallBack(Callback mCustomTopLoadCallBack) {
        this.mCustomTopLoadCallBack = mCustomTopLoadCallBack;
    }

    public void setNoDataCallBack(Callback mNoDataCallBack) {
        this.mNoDataCallBack = mNoDataCallBack;
    }

    public void clearData() {
        mRecyclerAdapter.clear();
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadTimeOut(String url, Throwable e) {
        super.loadTimeOut(url, e);
        // Each failure callback runs the base handling first and then dismisses any loading
        // dialog, so the dialog can't stay open after an error.
        hideLoadingDialog();
    }

    @Override
    public void loadError(String url, Throwable e, int statusCode) {
        super.loadError(url, e, statusCode);
        hideLoadingDialog();
    }

    @Override
    public void loadNoNet() {
        super.loadNoNet();
        hideLoadingDialog();
    }

    @Override
    public void loadServerError() {
        super.loadServerError();
        hideLoadingDialog();
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setDividerLine() {
        // Needs onCreateView to have run so baseLayout can find the divider.
        aboveLidtDivider = baseLayout.findViewById(R.id.above_list_divider);
        aboveLidtDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 设置筛选参数
     */
    public void initDataScreen(String sortId, String dealId, String minPrice, String maxPrice,
                               String categoryIds, String brandIds, boolean isSelect) {
        // Only stores the filters and rebuilds exposure info without starting a load; the values
        // take effect on the next initData or initCustomData call.
        mSortId = sortId;
        mMinPrice = minPrice;
        mMaxPrice = maxPrice;
        mDealTypeId = dealId;
        mCategoryIds = categoryIds;
        mBrandIds = brandIds;
        mIsSelectCuXiao = isSelect;
        initExposeParam();
    }

    public void initExposeParam() {
        // Like registerListeners, this needs onCreateView to have run, because it configures
        // loadNextPageOnScrollListener.
        String mPos_value = getPos_value();//传统分类取值规则
        String pagekey = "";
        if (mCategory != null) {
            if (mCategory.level.equals("2")) {
                pagekey = "jutag2nd";
            } else if (mCategory.level.equals("3")) {
                pagekey = "jutag3th";
            } else {
                pagekey = "";
            }
        }
        String mImpressionGroup = ActivityInitHelper.getImpressionGroup(pagekey);
        // A scheme source replaces the default impression group, and a non-empty push id then
        // overrides both, since it is checked last.
        if (getActivity() != null && getActivity() instanceof SecondCategoryDealActivity) {
            if (((SecondCategoryDealActivity) getActivity()).getIsFromScheme()) {
                mImpressionGroup = CommonUtils.getSchemeSource(((SecondCategoryDealActivity) getActivity()).getScheme(), "");
            }
            if (!CommonUtils.isEmpty(((SecondCategoryDealActivity) getActivity()).getPushId())) {
                mImpressionGroup = CommonUtils.getPushSource(((SecondCategoryDealActivity) getActivity()).getPushId(), "");
            }
        }

        ExposePageInfo exposePageInfo = new ExposePageInfo(true, true, "jutag", mPos_value, mImpressionGroup, mPushId);
        mRecyclerAdapter.setExposePageInfo(exposePageInfo);
        loadNextPageOnScrollListener.setExposeEnabled(true);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setExposePageInfo(exposePageInfo);

        String get_path_value = mDealTypeId;
        if (CommonUtils.isEmpty(get_path_value)) {
            get_path_value = "99";
        }
        get_path_value = get_path_value.replace(",", ".");
        String get_path_query_value = mSortId;
        if (CommonUtils.isEmpty(get_path_query_value)) {
            get_path_query_value = "";
        }
        String get_third_tag = mCategoryIds;
        get_third_tag = get_third_tag.replace(",", ".");

        // Page type and id are fixed for every category this fragment shows.
        mRecyclerAdapter.setPageType("deallist");
        mRecyclerAdapter.setPageId("jutagdlst");
    }

    public void initCustomData(boolean isRefresh, boolean isFromCache, boolean isRecommend) {
        initCustomData(isRefresh, isFromCache, isRecommend, false);
    }

    public void initData(boolean isRefresh) {
        initData(isRefresh, false);
    }

    /**
     * With an empty adapter it shows the full-page loading state (1). Otherwise it shows a dialog
     * unless isReset is set, and opening the dialog sets isSort and isCustom so the next update
     * scrolls to the top.
     */
    private void initCustomData(boolean isRefresh, boolean isFromCache, boolean isRecommend, boolean isReset) {
        ((CategoryDealAdapter) mRecyclerAdapter).customMode = true;
        isFirstSetPosition = false;
        mIsCustoom = true;
        isShowPages = false;
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        } else {
            if (!isReset) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(getActivity());
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    isSort = true;
                    isCustom = true;
                }
            }
        }
        RequestParams2 params2 = new RequestParams2();
        String url = ApiUrls.getInstance().CATEGORY_MUYING;
        isShowPages = true;
        // An empty category query sends url_name, otherwise the query value is sent. A null
        // category sends neither.
        if (mCategory != null && CommonUtils.isEmpty(mCategory.query)) {
            params2.putString("url_name", getUrlName());
        } else if (mCategory != null) {
            params2.putString("category_query_value", mCategory.query);
        }
        params2.putString("min_price", mMinPrice == null ? "" : mMinPrice);
        params2.putString("max_price", mMaxPrice == null ? "" : mMaxPrice);
        params2.putString("shop_type", mDealTypeId);
        params2.putString("order", mSortId);
        // Example: isFromCache true sends exclude 0 and false sends exclude 1; onRefresh drives
        // this from mIsAccurate.
        if (isFromCache) {
            params2.putInt("exclude", 0);
        } else {
            params2.putInt("exclude", 1);
        }


        params2.putString("image_type", CommonUtils.getImageType());
        // Always sends the first entry of the profile's age and gender lists, so the profile must
        // hold at least one baby. The second pair is sent only when the baby count is exactly 2.
        params2.putInt("age", BabyProfileManager.getInstance().getAges().get(0));
        params2.putInt("gender", BabyProfileManager.getInstance().getGenders().get(0));
        if (BabyProfileManager.getInstance().getBabyCount() == 2) {
            params2.putInt("second_age", BabyProfileManager.getInstance().getAges().get(1));
            params2.putInt("second_gender", BabyProfileManager.getInstance().getGenders().get(1));
        }
        params2.putString("bg_tag_id", mCategoryIds);
        params2.putString("brand_id", mBrandIds);
        params2.putInt("activity_filt", mIsSelectCuXiao ? 1 : 0);
        setPageCountKey("per_page");
        LogUtil.d("hzm", mCurrentType + " custom url " + ApiUrls.buildUrl(params2.getParams(), url));
        setRepeateFilter(true);
        // A refresh loads immediately with the cache flag, while any other call goes through
        // reLoadData.
        if (isRefresh) {
            immediateLoadData(ApiUrls.buildUrl(params2.getParams(), url), SimpleDeal.class, "objects", true, isFromCache);
        } else {
            reLoadData(ApiUrls.buildUrl(params2.getParams(), url), SimpleDeal.class, "objects", true);
        }
    }

    /**
     * isRecommend suppresses the loading dialog; onRefresh passes true because the pull-to-refresh
     * header already shows progress.
     */
    public void initData(boolean isFromCache, boolean isRecommend) {
        mIsCustoom = false;
        isShowPages = false;
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        } else {
            if (!isRecommend) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog2(getActivity());
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    isSort = true;
                }
            }
        }
        ((CategoryDealAdapter) mRecyclerAdapter).customMode = false;
        RequestParams2 params = new RequestParams2();
        String api = ApiUrls.getInstance().GET_SIMPLE_DEALS_V2;
        isShowPages = true;
        // Cancels an in-flight request on the same endpoint so an older response can't arrive
        // after the new filters.
        if (isLoading()) { //如果正在加载，取消当前请求
            cancelRequest(api);

        }
        if (mCategory != null) {
            if (CommonUtils.isEmpty(mCategory.query)) {
                params.putString("url_name", getUrlName());
                // For a "-1" urlName, getUrlName already sent the parent's name, so parent_tag is
                // left empty.
                if (mCategory.urlName.equals("-1")) {
                    params.putString("parent_tag", "");
                } else {
                    params.putString("parent_tag", mCategory.parentUrlName);
                }
            } else {
                params.putString("category_query_value", mCategory.query);
            }
        }
        CommonUtils.addCommonParams(params);
        params.putString("image_type", CommonUtils.getImageType());
        params.putString("order", mSortId);
        params.putString("min_price", mMinPrice == null ? "" : mMinPrice);
        params.putString("max_price", mMaxPrice == null ? "" : mMaxPrice);
        params.putString("shop_type", mDealTypeId);
        params.putString("bg_tag_id", mCategoryIds);
        params.putString("brand_id", mBrandIds);
        params.putInt("activity_filt", mIsSelectCuXiao ? 1 : 0);
        params.putString("pos_type", ActivityInitHelper.getPosType());
        setPageCountKey("per_page");
        setRepeateFilter(true);
        // isFromCache picks immediateLoadData over reLoadData; both share the parameters built
        // above.
        if (isFromCache) {
            immediateLoadData(ApiUrls.buildUrl(params.getParams(), api), SimpleDeal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(params.getParams(), api), SimpleDeal.class, "objects");
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SecondCategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.SecondCategoryDealFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(SecondCategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.SecondCategoryDealFragment");

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(SecondCategoryDealFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Ignored while a load runs. Unlike loadListData, it checks special_tag "1" instead of the
        // isCustom argument, so the custom endpoint can be used here even when the fragment wasn't
        // created as custom.
        if (!isLoading()) {
            showTopView();
            if (BabyProfileManager.getInstance().isCustomized() && mCategory != null && "1".equals(mCategory.special_tag)) {
                // Clearing first empties the adapter, so initCustomData shows the full-page
                // loading state rather than a dialog; isReset true would skip the dialog anyway.
                clearData(); //清上次数据
                initCustomData(true, mIsAccurate, false, true);
            } else {
                initData(true, true);
            }
        }
    }

    @Override
    public void showHideTitleBar(boolean isShow) {
        FragmentActivity activity = getActivity();
        // Forwarded only when hosted by SecondCategoryDealActivity; other hosts ignore it.
        if (activity != null && activity instanceof SecondCategoryDealActivity) {
            ((SecondCategoryDealActivity) activity).showHideTitleBar(isShow);
        }
    }

    @Override
    public void onPullDown() {
        // All three pull callbacks hand the fragment to PullRefreshHelper.
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float dragerDistance) {
        PullRefreshHelper.onPullUp(this, dragerDistance);
    }

    @Override
    public void onPullUpRelease(float dragDistance) {
        PullRefreshHelper.onPullUpRelease(this, dragDistance);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SecondCategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.SecondCategoryDealFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(SecondCategoryDealFragment.class.getName(), "com.fenlezo.tao800.category.fragments.SecondCategoryDealFragment");

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SecondCategoryDealFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
