/*
 * Shows a paged, filterable list of deals for one category inside CategoryBaseActivity, with an
 * optional banner as a list header. Arguments written by newInstance are read in onCreate,
 * onCreateView builds the pull-refresh list, float tools and adapter, and onActivityCreated sets
 * up exposure info and starts the first load. Filter changes arrive from the shared
 * FilterObservable through update, which copies the filter values and reloads only when the
 * category matches and some value differs from what the last request sent. initData builds the
 * query on a posted runnable and hands it to the base class loaders, and handlerData or one of the
 * load error callbacks then closes the loading dialog and sets CategoryBaseActivity.isGetDataOver
 * back to true. The fragment registers with FilterObservable in onCreate and with EventBus in
 * onCreateView, and leaves both in onDestroy.
 */
package com.fenlezo.tao800.category.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.category.activitys.CategoryBaseActivity;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.home.banner.components.HomeAutoScrollBanner;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BannerEvent;
import unnamed.FilterObservable;
import unnamed.RequestParams2;
import unnamed.DealRecyclerAdapter;
import unnamed.GridSpanSizeLookup;
import unnamed.CommonUtils;
import unnamed.ListTypeUtil;
import unnamed.HeaderFooterSpanSizeLookup;
import unnamed.ApiUrls;
import unnamed.PrefUtil;
import unnamed.LoadingDialog2;
import unnamed.ActivityInitHelper;
import unnamed.ListUtils;

/**
 * 分类二级页
 */
@NBSInstrumented
public class CategoryBaseFragment extends BaseRecyclerViewFragment implements Observer
{

    public NBSTraceUnit _nbs_trace;
    public Category mCategory;
    public DealRecyclerAdapter mDealRecyclerAdapter;
    /**
     * Current filter values, written by update from the FilterObservable and sent by initData; the
     * matching fields ending in Last hold what the most recent request actually used, and update
     * compares the two sets to decide whether to reload.
     */
    public String mSortId = "";
    public String mMinPrice = "";
    public String mMaxPrice = "";
    public String mPlatformId = "";
    public String mSortIdLast = "";
    public String mMinPriceLast = "";
    public String mMaxPriceLast = "";
    public String mPlatformIdLast = "";
    /**
     * Promotion filter, sent as activity_filt with 1 when set and 0 otherwise.
     */
    public boolean mIsSelectCuXiao = false;
    public boolean mIsSelectCuXiaoLast = false;
    /**
     * Base endpoint for every list request; when it equals GET_SIMPLE_DEALS_SHANGCHENG_V1 the
     * shop_type parameter is left out.
     */
    public String listUrl = "";
    /**
     * Selects the banner analytics key ("today" gives "cbt", anything else "cb"), the refpos
     * source and the list tag in initExposeParam.
     */
    public String basePosValue = "";
    public String postType = "";
    /**
     * A value of -1 turns banners off in both showBanner and the BannerEvent handler.
     */
    public int showLocation = -1;
    public LoadingDialog2 loadingDialog;
    public HomeAutoScrollBanner homeAutoScrollBanner;
    /**
     * Set once the banner has been added as a header, so a later BannerEvent does not add it a
     * second time.
     */
    public boolean hasShowBanner;
    /**
     * Extra query parameters from the arguments, copied into each request before the fragment's
     * own keys.
     */
    public HashMap<String, String> paramList;
    public String static_key_id="";
    public String item_attribute_id="";
    public boolean isFirstDataBack = true;
    /**
     * Set by update before a filtered reload and cleared by handlerData after it scrolls the list
     * back to the top, so the scroll happens once per filter change.
     */
    public boolean isSort = false;
    /**
     * 判断当前用户切换的Fragment是否可见
     */
    public boolean mIsVisibleToUser;

    /**
     * Packs the arguments into a Bundle that initExtra reads back by the same keys; this overload
     * stores no is_support_list, so initExtra falls back to false.
     */
    public static CategoryBaseFragment newInstance(Category category, String listUrl,
                                                   HashMap<String, String> param, int showLocation, String basePosValue,
                                                   String postType,String static_key_id,String item_attribute_id)
    {
        CategoryBaseFragment fragment = new CategoryBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("listUrl", listUrl);
        bundle.putSerializable("param", param);
        bundle.putInt("showLocation", showLocation);
        bundle.putString("basePosValue", basePosValue);
        bundle.putString("postType", postType);
        bundle.putString("static_key_id",static_key_id);
        bundle.putString("item_attribute_id",item_attribute_id);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same as the other factory but also stores isSupportList, which initExtra copies into
     * isSupportedItem and which then decides the layout choice in initDealAdapter and whether
     * switchMode acts.
     */
    public static CategoryBaseFragment newInstance(Category category, String listUrl,
                                                   HashMap<String, String> param, int showLocation, String basePosValue,
                                                   String postType,String static_key_id,String item_attribute_id,boolean isSupportList)
    {
        CategoryBaseFragment fragment = new CategoryBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category", category);
        bundle.putString("listUrl", listUrl);
        bundle.putSerializable("param", param);
        bundle.putInt("showLocation", showLocation);
        bundle.putString("basePosValue", basePosValue);
        bundle.putString("postType", postType);
        bundle.putString("static_key_id",static_key_id);
        bundle.putString("item_attribute_id",item_attribute_id);
        bundle.putBoolean("is_support_list",isSupportList);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracingInFragment(CategoryBaseFragment.class.getName());
        super.onCreate(savedInstanceState);
        // Arguments are read before the observer is added, so update never runs against an unset
        // mCategory or listUrl.
        initExtra();
        // Every notification of the shared observable reaches update on this instance until
        // onDestroy removes it.
        FilterObservable.getInstance().addObserver(this);
        NBSFragmentSession.fragmentOnCreateEnd(CategoryBaseFragment.class.getName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        NBSFragmentSession.fragmentOnCreateViewBegin(CategoryBaseFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryBaseFragment", container);

        // setView inflates the layout into baseLayout, which the lookups below depend on.
        setView(getActivity(), R.layout.layer_category_base_fragment);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.list_swip_model_boutique);
        mPullRefreshRecyclerView.setId(-1);
        // The float tools controller gets the inner recycler so it can drive back-to-top and
        // page-number display from its scroll position.
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        floatToolsController = (FloatToolsController)baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setBackToTopListener(new BaseListGridView.OnBackToTopListener() {
            @Override
            public void backToTop() {
                showTopView();
            }
        });
        // Order matters: the adapter and layout manager must be set before showBanner adds a
        // header, and registerListeners must create the scroll listener before onActivityCreated
        // calls initExposeParam, which configures it.
        initDealAdapter();
        initAdvertiseData();
        registerListeners();
        // onCreateView can run again for the same instance when the view is recreated, and
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        NBSFragmentSession.fragmentOnCreateViewEnd(CategoryBaseFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryBaseFragment");
        return baseLayout;
    }


    /**
     * Casts the host to CategoryBaseActivity, so this fragment must be hosted there; the
     * activity's cached banner list is shown straight away.
     */
    private void initAdvertiseData(){
        initAdvertisement();
        showBanner(((CategoryBaseActivity)getActivity()).getBannerData());
    }

    private void initAdvertisement(){
        // Created once per fragment instance and reused if the view is rebuilt.
        if(homeAutoScrollBanner == null){
            homeAutoScrollBanner = new HomeAutoScrollBanner(getActivity(), true);
            if("today".equals(basePosValue))
                homeAutoScrollBanner.setBannerAnalsKey("cbt");
        else {
                homeAutoScrollBanner.setBannerAnalsKey("cb");
            }
        }

    }


    /**
     * EventBus calls this on a background thread, so all view work is posted to the UI thread; it
     * is skipped when banners are disabled, already shown, or the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final BannerEvent event) {
        if(showLocation == -1) return;
        if(hasShowBanner) return;
        if(getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again because showBanner or an earlier posted event may have added
                    // the header between posting and running.
                    if (hasShowBanner) return;
                    // A null or empty list only hides the banner and leaves hasShowBanner false,
                    // so a later event can still show it.
                    if (event.getBanners() == null || event.getBanners().isEmpty()) {
                        homeAutoScrollBanner.hide();
                        return;
                    }
                    floatToolsController.setIsHeader(true);
                    hasShowBanner = true;
                    homeAutoScrollBanner.setBanners(event.getBanners());
                    // The banner becomes a row of the recycler, so it needs RecyclerView layout
                    // params; its bottom margin comes from grid_item_margin_top.
                    ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.grid_item_margin_top));
                    homeAutoScrollBanner.setLayoutParams(params);
                    mRecyclerView.addHeaderView(homeAutoScrollBanner);

                }
            });
        }
    }


    /**
     * Same steps as the event path but run on the calling thread and without the hasShowBanner
     * check; initAdvertiseData calls it with the activity's cached banners.
     */
    public void showBanner(List<BannerV1> banners){
        if(showLocation == -1) return;
        if (banners == null || banners.isEmpty()) {
            homeAutoScrollBanner.hide();
            return;
        }
        floatToolsController.setIsHeader(true);
        hasShowBanner = true;
        homeAutoScrollBanner.setBanners(banners);
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.grid_item_margin_top));
        homeAutoScrollBanner.setLayoutParams(params);
        mRecyclerView.addHeaderView(homeAutoScrollBanner);
    }

    /**
     * Builds the adapter and picks the layout: without supported items it uses the float tools A/B
     * layout when the host's mode status is non-zero, else a two-column grid; with supported items
     * it uses the A/B name when the host is a BaseContainerActivity3, else the default.
     */
    private void initDealAdapter()
    {
        mDealRecyclerAdapter = new DealRecyclerAdapter(getActivity());
        floatToolsController.setAdapter(mDealRecyclerAdapter);
        mRecyclerView.setAdapter(mDealRecyclerAdapter);
        // The adapter learns the item mode before any data arrives, so its rows match the layout
        // chosen below.
        mDealRecyclerAdapter.setIsSupportedItem(isSupportedItem);
        if(!isSupportedItem){
            if(getActivity() instanceof BaseContainerActivity3 && ListTypeUtil.getModeStatus(((BaseContainerActivity3) getActivity()).getActivityNameForABTest()) != 0){
                floatToolsController.setAbTestName(((BaseContainerActivity3) getActivity()).getActivityNameForABTest());
            }else {
                GridLayoutManager lLayout = new GridLayoutManager(mActivity, 2);
                // The span lookup is given the recycler and the grid's span count of 2.
                lLayout.setSpanSizeLookup(new HeaderFooterSpanSizeLookup(mRecyclerView, lLayout.getSpanCount()));
                mRecyclerView.setLayoutManager(lLayout);
            }
        }else {
            if (getActivity() instanceof BaseContainerActivity3) {
                floatToolsController.setAbTestName(((BaseContainerActivity3) getActivity()).getActivityNameForABTest());
            } else {
                floatToolsController.showDefault();
            }
        }

    }

    private void registerListeners()
    {
        baseLayout.setOnLoadErrorListener(this);
        // Pull-to-refresh is off, so new requests come only from initData.
        mPullRefreshRecyclerView.setPullToRefreshEnabled(false);
        // Stored in the base field that initExposeParam later configures with exposure info.
        loadNextPageOnScrollListener = new com.fenlezo.tao800.category.fragments.PagingScrollListener(this,getActivity());
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
        mRecyclerView.setOnMoveTouchListener(new BaseRecyclerViewFragment.MoveTouchListener());
    }

    private void setNeedShowTopDealIcon(boolean bShow)
    {
        mDealRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * Each of the four error callbacks defers to the base class, then sets the activity's shared
     * isGetDataOver flag and closes the dialog, as handlerData does, so the flag is cleared again
     * after a failed load.
     */
    @Override
    public void loadNoNet()
    {
        super.loadNoNet();
        CategoryBaseActivity.isGetDataOver = true;
        closeLoadingDialog();
    }

    @Override
    public void loadServerError()
    {
        super.loadServerError();
        CategoryBaseActivity.isGetDataOver = true;
        closeLoadingDialog();
    }

    @Override
    public void loadTimeOut(String url, Throwable errorInfo)
    {
        super.loadTimeOut(url, errorInfo);
        CategoryBaseActivity.isGetDataOver = true;
        closeLoadingDialog();
    }

    @Override
    public void loadError(String url, Throwable errorInfo, int returnCode)
    {
        super.loadError(url, errorInfo, returnCode);
        CategoryBaseActivity.isGetDataOver = true;
        closeLoadingDialog();
    }



    @Override
    public String getObjectName()
    {
        // Returns the fragment tag, which is null when the fragment was added without one.
        return getTag();
    }

    /**
     * Empties the adapter and redraws the list.
     */
    public void clearData()
    {
        mDealRecyclerAdapter.clearData();
        mDealRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the base class with a parsed page; beans are appended through addData, load state
     * 4 replaces 0 when the page is empty, and exposure stats run after the adapter holds the new
     * rows.
     */
    @Override
    public void handlerData(List beans, final List pagedBeans, boolean hasNext)
    {
        mPullRefreshRecyclerView.hideRefresh();
        baseLayout.setLoadStats(0);
        closeLoadingDialog();


        CategoryBaseActivity.isGetDataOver = true;
        mDealRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());
        mDealRecyclerAdapter.addData(beans);
        mDealRecyclerAdapter.notifyDataSetChanged();
        // One-shot scroll to the top after a filter-driven reload.
        if(isSort){
            isSort = false;
            mRecyclerView.scrollToPosition(0);
        }
        if (ListUtils.isEmpty(beans))
        {
            baseLayout.setLoadStats(4);
        }
        // 数据曝光
        updateStaticKeyInHandlerData(getBeanWraper());

    }

    /**
     * The dialog is created lazily in initData only when items are already showing, so it may
     * still be null here.
     */
    private void closeLoadingDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initSwitcher()
    {
        super.initSwitcher();
        // The mode switcher drives the same adapter that backs the list.
        switcher.setAdapter(mDealRecyclerAdapter);
    }

    /**
     * Shows load state 1 over an empty list, or a lazily created loading dialog over existing
     * items, and clears isGetDataOver until a result or error callback sets it. The request is
     * built in a runnable posted with no delay on the calling thread's looper, and immediate
     * chooses immediateLoadData over reLoadData.
     */
    public void initData(boolean immediate)
    {
        if (mDealRecyclerAdapter.getItemCount() == 0)
        {
            baseLayout.setLoadStats(1);
        }
        else
        {
            if (loadingDialog == null)
            {
                loadingDialog = new LoadingDialog2(getActivity());
            }
            if (!loadingDialog.isShowing())
            {
                loadingDialog.show();
            }

        }

        CategoryBaseActivity.isGetDataOver = false;

        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                // Snapshots the filters as they are sent, so update compares later values against
                // what this request used.
                mSortIdLast = mSortId;
                mMinPriceLast = mMinPrice;
                mMaxPriceLast = mMaxPrice;
                mPlatformIdLast = mPlatformId;
                mIsSelectCuXiaoLast = mIsSelectCuXiao;

                // Cancels a request to listUrl still running before sending the new one.
                if (isLoading())
                    cancelRequest(listUrl);

                RequestParams2 params = new RequestParams2();
                // Copies every key and value through toString into the request.
                if(paramList != null && paramList.size()>0) {
                    Iterator iter = paramList.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        params.put(entry.getKey().toString(), entry.getValue().toString());
                    }
                }

                // With no category query, sends url_name and parent_tag: urlName "c" with
                // parentUrlName "p" gives url_name "c" and parent_tag "p", while urlName "-1"
                // gives url_name "p" and an empty parent_tag. Otherwise sends
                // category_query_value.
                if(mCategory != null && CommonUtils.isEmpty(mCategory.query)){
                    params.put("url_name",getUrlName(mCategory));
                    if(mCategory.urlName.equals("-1"))
                        params.put("parent_tag","");
                    else
                        params.put("parent_tag",mCategory.parentUrlName);
                }else{
                    params.put("category_query_value",mCategory.query);
                }
                if(!listUrl.equals(ApiUrls.getInstance().GET_SIMPLE_DEALS_SHANGCHENG_V1))
                    params.put("shop_type",mPlatformId);

                params.put("activity_filt", mIsSelectCuXiao?1:0);

                CommonUtils.addCommonParams(params);

                params.put("order", mSortId);
                // Null prices are sent as empty strings.
                params.put("min_price", mMinPrice == null?"":mMinPrice);
                params.put("max_price", mMaxPrice == null?"":mMaxPrice);
                params.put("image_type",CommonUtils.getImageType());
                setPageCountKey("per_page");
                setRepeateFilter(true);
                // Both loaders parse SimpleDeal objects from the "objects" key of the response.
                if(immediate){
                    immediateLoadData(ApiUrls.buildUrl(params.build(),listUrl), SimpleDeal.class, "objects");
                }else {
                    reLoadData(ApiUrls.buildUrl(params.build(), listUrl), SimpleDeal.class, "objects");
                }

            }
        }, 0);
    }
    /**
     * A urlName of "-1" falls back to the parent's url name, and a null category gives "".
     */
    private String getUrlName(Category category){
        if (category == null) {
            return "";
        }
        String url_name;
        if(!category.urlName.equals("-1")){
            url_name = category.urlName;
        }else{
            url_name = category.parentUrlName;
        }
        return url_name;
    }

    /**
     * Like getUrlName, but "-1" becomes "all"; used for posValue, so basePosValue "today" with
     * urlName "-1" gives "today_all".
     */
    private String get2ndUrlName(){
        String url_name = "";
        if (mCategory == null) {
            return "";
        }
        if(!mCategory.urlName.equals("-1")){
            url_name = mCategory.urlName;
        }else{
            url_name = "all";
        }

        return url_name;
    }

    /**
     * Keys must match those written by newInstance; is_support_list defaults to false when absent.
     */
    private void initExtra()
    {
        mCategory = (Category) getArguments().getSerializable("category");
        listUrl = getArguments().getString("listUrl");
        paramList = (HashMap<String,String>)getArguments().getSerializable("param");
        showLocation = getArguments().getInt("showLocation");
        basePosValue = getArguments().getString("basePosValue");
        postType = getArguments().getString("postType");
        static_key_id = getArguments().getString("static_key_id");
        item_attribute_id = getArguments().getString("item_attribute_id");
        isSupportedItem = getArguments().getBoolean("is_support_list",false);
    }

    /**
     * Builds the page exposure info and gives it to the adapter and the scroll listener; it runs
     * from onActivityCreated and on every filter notification.
     */
    public void initExposeParam(){

        //埋点参数
        String posValue = basePosValue +"_"+get2ndUrlName();
        // coupo and today use their own sources, baoyou and fengding both use jutag, and any other
        // value passes "".
        String refpos_para = ActivityInitHelper.getPagePosition(basePosValue.equals("coupo") ?
                PrefUtil.getSource("coupo") :
                (basePosValue.equals("today") ? PrefUtil.getSource("today") :
                        (basePosValue.equals("baoyou") ? PrefUtil.getSource("jutag") :
                                (basePosValue.equals("fengding") ? PrefUtil.getSource("jutag") : "")
                        )));
        if(getActivity() != null && getActivity() instanceof CategoryBaseActivity){
            // A scheme launch replaces the computed refpos, and a non-empty push id, checked last,
            // replaces both.
            if(((CategoryBaseActivity)getActivity()).getIsFromScheme()){
                refpos_para = CommonUtils.getStringOr(((CategoryBaseActivity)getActivity()).getScheme(),"");
            }
            if(!CommonUtils.isEmpty(((CategoryBaseActivity)getActivity()).getPushId())){
                refpos_para = CommonUtils.getPushIdOr(((CategoryBaseActivity)getActivity()).getPushId(),"");
            }
        }
        // Unlike the guarded block above, this cast assumes the host is a CategoryBaseActivity.
        ExposePageInfo exposePageInfo = new ExposePageInfo(true,true,postType,posValue
                ,refpos_para,((CategoryBaseActivity)getActivity()).getPushId());
        if(!CommonUtils.isEmpty(static_key_id)){
            exposePageInfo.static_key_id = static_key_id;
        }
        if(!CommonUtils.isEmpty(item_attribute_id)){
            exposePageInfo.item_attribute_id = item_attribute_id;

        }
        mDealRecyclerAdapter.setExposeInfo(exposePageInfo);

        loadNextPageOnScrollListener.setExposePageInfo(exposePageInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setExposeEnabled(true);

        String isp_tag = CommonUtils.isEmpty(mPlatformId) ? "99" : mPlatformId.replace(",",".");
        isp_tag = CommonUtils.isEmpty(mSortId) ? "" : mSortId;
        mDealRecyclerAdapter.setPageName("deallist");
        // coupo gives "coupondlst", today gives "todaydlst", and every other value gives
        // "jutagdlst".
        mDealRecyclerAdapter.setListTag(basePosValue.equals("coupo") ? "coupondlst" : basePosValue.equals("today") ? "todaydlst" : basePosValue.equals("baoyou") ? "jutagdlst" : basePosValue.equals("fengding") ? "jutagdlst" : "jutagdlst");
    }

    /**
     * Every fragment observing the shared FilterObservable copies the new values, but only the one
     * whose category matches by urlName and name reloads, and only when sort, price, platform or
     * promotion differs from its last request. For example, a sort change from "" to "2" sets
     * isSort and calls initData(false).
     */
    @Override
    public void update(Observable observable, Object o)
    {


        mSortId = ((FilterObservable)observable).getSortId();
        mMinPrice = ((FilterObservable)observable).getMinPrice();
        mMaxPrice = ((FilterObservable)observable).getMaxPrice();
        mPlatformId = ((FilterObservable)observable).getPlatformId();
        mIsSelectCuXiao = ((FilterObservable)observable).isSelectCuXiao();

        initExposeParam();
        if (mCategory.urlName.equals(((FilterObservable)observable).getCategory().urlName) && mCategory.name.equals(((FilterObservable)observable).getCategory().name) && !mSortId.equals(mSortIdLast))
        {
            isSort = true;
            initData(false);
        }
        else if (mCategory.urlName.equals(((FilterObservable)observable).getCategory().urlName) && mCategory.name.equals(((FilterObservable)observable).getCategory().name)
                && (!mMaxPrice.equals(mMaxPriceLast) || !mMinPrice.equals(mMinPriceLast)
                 || !mPlatformId.equals(mPlatformIdLast)  || (mIsSelectCuXiao != mIsSelectCuXiaoLast)))
        {
            isSort = true;
            initData(false);
        }
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CategoryBaseFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryBaseFragment");
        super.onStart();


        NBSFragmentSession.fragmentStartEnd(CategoryBaseFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryBaseFragment");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // No new request while one is running; exposure info is set before the first request so
        // the adapter and scroll listener have it when the first page arrives.
        if(isLoading()) return;
        initExposeParam();
        initData(false);
    }


    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CategoryBaseFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryBaseFragment");
        super.onResume();
        // A stored mode_status of 0 means grid; if the switcher disagrees, for example it is in
        // list mode while mode_status is 0, it is switched.
        if(switcher != null && switcher.isSwitchable()) {
            isGridMode = switcher.isGridMode();
            if ((PrefUtil.getInt("mode_status") == 0) != isGridMode)
                switcher.switchMode();
        }


        NBSFragmentSession.fragmentSessionResumeEnd(CategoryBaseFragment.class.getName(), "com.fenlezo.tao800.category.fragments.CategoryBaseFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CategoryBaseFragment.class.getName(), isVisible());
        // Both onPause and onStop pause the banner; the null check covers a fragment whose view
        // was never created.
        if(homeAutoScrollBanner != null) {
            homeAutoScrollBanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if(homeAutoScrollBanner != null) {
            homeAutoScrollBanner.pause();
        }
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Leaves the shared observable and EventBus so neither calls into the destroyed fragment,
        // and resets the has_change_mode_key preference.
        FilterObservable.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
        PrefUtil.putBoolean("has_change_mode_key",false);
        super.onDestroy();
    }

    @Override
    public void switchMode() {
        // Acts only for supported items with a switcher, and when the switcher is switchable or
        // the host activity's tag is not -1, then syncs with mode_status as onResume does.
        if(isSupportedItem && switcher != null && (switcher.isSwitchable() || ((CategoryBaseActivity)getActivity()).tag != -1)) {
            isGridMode = switcher.isGridMode();
            if ((PrefUtil.getInt("mode_status") == 0) != isGridMode) {
                switcher.switchMode();
            }
        }
    }

    @Override
    public void showHideTitleBar(boolean bShow)
    {
        FragmentActivity activity = getActivity();
        // Title bar changes are forwarded only to a CategoryBaseActivity host.
        if (activity != null && activity instanceof CategoryBaseActivity)
            ((CategoryBaseActivity)activity).showHideTitleBar(bShow);
    }
    /**
     * 判断当前的Fragment是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        // PV tracking on visibility changes is enabled before the base class handles the new hint.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,CategoryBaseFragment.class.getName());
        setEnablePVOnUserVisibleHint(true);//设置遵照当前的fragment的visible变化范畴
        super.setUserVisibleHint(isVisibleToUser);
        //静埋点数据曝光数据发送统计
        updateStaticKeyInUserVisible(getBeanWraper(),isVisibleToUser);
    }

}
