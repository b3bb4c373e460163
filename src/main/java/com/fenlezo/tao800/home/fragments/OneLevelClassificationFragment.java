/*
 * Shows one category's deal list in a pull-to-refresh recycler view with a template header above
 * it, and keeps its root view so the view can be reused when the fragment's view is rebuilt.
 * onCreate reads the arguments and creates the adapter. onCreateView builds the layout, the float
 * tools, the listeners and the exposure tracking. onActivityCreated then starts loading at once,
 * or, for index 1, leaves it to lazyLoad. initData builds the request URL and hands it to the base
 * class loaders, and handlerData pushes the results into the adapter. On the home page, a
 * four-item tab list from the template header fills two linked selectors: one scrolls inside the
 * header and one is fixed in the layout. Clicking either selector reloads the list for that tab,
 * and handlerDataAfter then scrolls so the header selector sits under the parent's tab indicator.
 */
package com.fenlezo.tao800.home.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.EmbedViewPagerFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.bll.MainActivityHelper;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.home.components.HomeHeaderDealBrandSelector;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.home.models.HomePromotionSetting;
import com.fenlezo.zhe800.common.operation.templates.models.CategoryTemplatesModel;
import com.fenlezo.zhe800.common.operation.templates.views.headers.CategoryTemplateHeader;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;
import unnamed.DealAdapterApi;
import unnamed.CommonUtils;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.PrefUtil;
import unnamed.ActivityInitHelper;
import unnamed.ListUtils;

/**
 * The fragment is its own pull listener and refreshable page, so the pull-to-refresh view and the
 * parent pager call back into it directly.
 */
@NBSInstrumented
public class OneLevelClassificationFragment extends BaseRecyclerViewFragment implements PullToRefreshBase.OnPullListener, EmbedViewPagerFragment.RefreshablePage {
    public NBSTraceUnit _nbs_trace;
    public LinearLayout mHeader;
    public final boolean bLazyLoad = true;
    public Category mCategory;
    public String mPushId;
    public boolean isHome;
    /**
     * Created in initSelector as the second child of mHeader, so it scrolls with the list, and
     * null until the first valid tab list arrives.
     */
    public HomeHeaderDealBrandSelector dealBrandSelectorForHeader;
    /**
     * Comes from the layout and stays fixed above the list. initHeaderSelector shows it only after
     * the header selector has scrolled above it.
     */
    public HomeHeaderDealBrandSelector dealBrandSelectorNotScroll;

    public CategoryTemplateHeader mNativeTemplateHeader;
    public String lastCategoryStr = "";
    /**
     * Holds the last first-visible position seen by the scroll listener, so the back-to-top and
     * page-number update runs only when that position changes.
     */
    public int lastPosition = 0;
    /**
     * Index 1 means lazy loading: no header is built in onCreateView, and loading waits for
     * lazyLoad.
     */
    public int mIndex = 0;
    /**
     * Stays true until the first load starts. It lets lazyLoad run once even though both the
     * 10-second timer and setUserVisibleHint call it.
     */
    public boolean isNew = true;
    /**
     * Sent as the "tab" request parameter only on the home page. A selector click sets it and
     * onRefresh clears it to empty.
     */
    public String dealListRequestParamTab = "";
    /**
     * Set by a selector click and consumed by the next handlerDataAfter, so the scroll alignment
     * happens once per click and not on later page loads.
     */
    public boolean initDataByClickSelector=false;
    /**
     * Records which selector was clicked, because handlerDataAfter aligns the list differently for
     * each one.
     */
    public boolean isClickNotScrollView = false;

    /**
     * Index 0 means eager loading, with the template header built in onCreateView.
     */
    public static OneLevelClassificationFragment newInstance(Category category, String pushId, boolean isHome) {
        return newInstance(category, pushId, isHome, 0);
    }

    /**
     * These bundle keys must match the ones initExtra reads back.
     */
    public static OneLevelClassificationFragment newInstance(Category category, String pushId, boolean isHome, int index) {
        OneLevelClassificationFragment fragment = new OneLevelClassificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("mPushId", pushId);
        args.putBoolean("isHome", isHome);
        args.putInt("mIndex", index);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Needs the arguments set by newInstance, because getArguments returns null for a fragment
     * created without them.
     */
    private void initExtra() {
        mCategory = (Category) getArguments().getSerializable("category");
        mPushId = getArguments().getString("mPushId");
        isHome = getArguments().getBoolean("isHome");
        mIndex = getArguments().getInt("mIndex");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(OneLevelClassificationFragment.class.getName());
        super.onCreate(savedInstanceState);
        initExtra();
        // The adapter is created here, before any view exists, so it lasts as long as the fragment
        // and outlives any view it is shown in.
        mRecyclerAdapter = new DealAdapterApi(getActivity());
        NBSFragmentSession.fragmentOnCreateEnd(OneLevelClassificationFragment.class.getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(OneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.OneLevelClassificationFragment", container);

        // A second onCreateView reuses the kept layout. It must be detached from its old parent
        // first, since a view with a parent cannot be added to another.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup) baseLayout.getParent();
            if (parent != null) {
                parent.removeView(baseLayout);
            }
            NBSFragmentSession.fragmentOnCreateViewEnd(OneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.OneLevelClassificationFragment");
            return baseLayout;
        }

        setView(getActivity(), R.layout.layer_one_classification_fragment_native);
        mPullRefreshRecyclerView = baseLayout.findViewById(R.id.pull_refresh_list_recycler);
        dealBrandSelectorNotScroll = baseLayout.findViewById(R.id.deal_brand_selector);
        mPullRefreshRecyclerView.setId(-1);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"), isHome, PrefUtil.getInt("pull_loading_color"));
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setAdapter(mRecyclerAdapter);
        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void backToTop() {
                showTopView();
            }
        });

        // Must run before initExposeParam, which uses the scroll listener created here.
        registerListeners();
        initExposeParam();
        mRecyclerView.setAdapter(mRecyclerAdapter);
        floatToolsController.setCategoryUrlName(mCategory.urlName);
        floatToolsController.setIsHeader(true);
        // Index 1 skips the header here, and lazyLoad builds it later when mHeader is still null.
        if (1 != mIndex) {
            createTemplateHeader();
            mRecyclerView.addHeaderView(mHeader);
            mRecyclerAdapter.notifyDataSetChanged();
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(OneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.OneLevelClassificationFragment");
        return baseLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // baseLayout outlives the view, so its loading indicator is switched off to stop a reused
        // layout from showing a stale spinner.
        baseLayout.setLoading(false);
    }

    /**
     * mHeader holds the template header as its first child. initSelector may add the scrolling
     * selector as the second child once the template reports its tab list.
     */
    private void createTemplateHeader() {

        mHeader = new LinearLayout(getActivity());
        mHeader.setOrientation(LinearLayout.VERTICAL);
        //添加模版
        mNativeTemplateHeader = new CategoryTemplateHeader(getActivity(), getUrlName(), new CategoryTemplatesModel.onDealAndBrandTabListParseOver() {
            @Override
            public void onParseOver(final ArrayList<HomePromotionSetting.TabItem> list) {
                // The parse callback can arrive after the fragment is detached, so a null activity
                // drops it, and the selector setup is posted to the UI thread.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSelector(list);
                    }
                });
            }
        });
        mHeader.addView(mNativeTemplateHeader);

    }


    /**
     * Shows the fixed selector only once the header selector is above it. For example, if the
     * fixed one is at y=150, a header selector at y=300 gives 300 < 149, which is false, so the
     * fixed one is hidden. At y=100 it is shown.
     */
    final void initHeaderSelector() {
        if(!isHome) return;
        if(!ListUtils.isDealBrandTabEnabled())return;

        // A value of -1 means no header selector exists yet, so the fixed one stays hidden.
        if (getSelectorDistance() == -1) {
            if (dealBrandSelectorNotScroll.getVisibility() == View.VISIBLE)
                dealBrandSelectorNotScroll.setVisibility(View.GONE);
            return;
        }
        if (getSelectorDistance() < getHomeSelectorDistance() - 1) {
            if (dealBrandSelectorNotScroll.getVisibility() != View.VISIBLE) {
                dealBrandSelectorNotScroll.setVisibility(View.VISIBLE);
            }
        } else {
            if (dealBrandSelectorNotScroll.getVisibility() == View.VISIBLE)
                dealBrandSelectorNotScroll.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the header selector's y position in the window, or -1 before it has been created.
     */
    public int getSelectorDistance() {
        if (dealBrandSelectorForHeader == null) return -1;
        int[] position = new int[2];
        dealBrandSelectorForHeader.getLocationInWindow(position);
        return position[1];
    }
    /**
     * Returns the fixed selector's y position in the window, or 0 when it is absent.
     */
    public int getHomeSelectorDistance() {
        if (dealBrandSelectorNotScroll == null) return 0;
        int[] position = new int[2];
        dealBrandSelectorNotScroll.getLocationInWindow(position);
        return position[1];
    }

    /**
     * Runs only on the home page under a HomeTabFragment, with the feature on and exactly four
     * tabs. The header selector is created again only when it is missing or mHeader does not hold
     * exactly two children.
     */
    private void initSelector(ArrayList<HomePromotionSetting.TabItem> list) {
        Activity activity=getActivity();
        if(activity==null||activity.isFinishing())return;
        if(!ListUtils.isDealBrandTabEnabled())return;
        if (!isHome) return;
        if (!(getParentFragment() instanceof HomeTabFragment)) return;
        if (list.size() != 4) return;
        if (dealBrandSelectorForHeader == null || mHeader.getChildCount() != 2) {
            dealBrandSelectorForHeader = new HomeHeaderDealBrandSelector(getActivity());
            mHeader.addView(dealBrandSelectorForHeader);
        }

        dealBrandSelectorForHeader.setList(list);
        dealBrandSelectorNotScroll.setList(list);
        dealBrandSelectorNotScroll.setVisibility(View.INVISIBLE);
        // A click on either selector mirrors the selected index on the other one before reloading,
        // which keeps the two in step.
        dealBrandSelectorNotScroll.setOnItemClick(new HomeHeaderDealBrandSelector.OnTabClickListener() {
            @Override
            public void onTabClick(HomePromotionSetting.TabItem tab, int index) {
                dealBrandSelectorForHeader.selectIndex(index);
                initViewAfterSelectorClick(tab.value,true);
            }
        });
        dealBrandSelectorForHeader.setOnItemClick(new HomeHeaderDealBrandSelector.OnTabClickListener() {
            @Override
            public void onTabClick(HomePromotionSetting.TabItem tab, int index) {
                dealBrandSelectorNotScroll.selectIndex(index);
                initViewAfterSelectorClick(tab.value,false);
            }
        });

    }

    /**
     * Stores the tab value and the click flags, copies the fixed selector's module name to the
     * adapter, and forces a reload whose result handlerDataAfter aligns.
     */
    private void initViewAfterSelectorClick(String model,boolean isClickNotScrollView) {
        dealListRequestParamTab = model;
        initDataByClickSelector=true;
        this.isClickNotScrollView= isClickNotScrollView;
        if(mRecyclerAdapter!=null&&dealBrandSelectorNotScroll!=null) {
            mRecyclerAdapter.setModuleName(dealBrandSelectorNotScroll.getModuleName());
        }
        initData(true);
    }


    /**
     * Runs after each data load but acts only once after a selector click, on the home page under
     * a HomeTabFragment.
     */
    @Override
    public void handlerDataAfter(int i) {
        super.handlerDataAfter(i);
        if (!isHome) return;
        if (!(getParentFragment() instanceof HomeTabFragment)) return;
        if (mRecyclerView == null) return;
        if (!initDataByClickSelector) return;
        if (isClickNotScrollView) {
            // For the fixed-selector click, when the header selector is partly under the tab
            // indicator, the list scrolls by the gap. For example, top 80 with an indicator height
            // of 120 gives scrollBy(0, -40).
            if (getSelectorTop() > 0 && getSelectorTop() < ((HomeTabFragment) getParentFragment()).getTabIndicatorHeight()) {
                mRecyclerView.scrollBy(0, getSelectorTop() - ((HomeTabFragment) getParentFragment()).getTabIndicatorHeight());
            } else {
                // Otherwise the list jumps to position 1, then on the next posted run moves back
                // by the header selector's height.
                mRecyclerView.scrollToPosition(1);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollBy(0, -dealBrandSelectorForHeader.getHeight());

                    }
                },1);
            }

        } else {
            // For a header-selector click, the selector is moved to the indicator's bottom edge.
            // For example, top 500 with an indicator height of 120 scrolls the list 380 pixels.
            mRecyclerView.scrollBy(0, getSelectorTop() - ((HomeTabFragment) getParentFragment()).getTabIndicatorHeight());
        }
        // The flag is cleared so that later page loads do not scroll the list again.
        changeClickStatus();
        if (getParentFragment() instanceof HomeTabFragment) {
            if(((HomeTabFragment) getParentFragment()).isTopShow) {
                showHideTitleBar(false);
            }
        }
    }

    private void changeClickStatus() {
        if (initDataByClickSelector) {
            initDataByClickSelector = false;
        }
    }


    /**
     * Returns the header selector's top below the status bar, or -1 before it exists.
     */
    public int getSelectorTop() {
        if (dealBrandSelectorForHeader == null) return -1;
        return MainActivityHelper.getViewTopBelowStatusBar(getActivity(), dealBrandSelectorForHeader);
    }

    /**
     * A urlName of "-1" means the category is identified by its parent's urlName. A null category
     * gives an empty string.
     */
    private String getUrlName() {
        if(mCategory==null)return "";
        if (!mCategory.urlName.equals("-1")) {
            return mCategory.urlName;
        }else{
            return mCategory.parentUrlName;
        }
    }

    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        // This listener handles paging and also drives the selector visibility and the float
        // tools.
        loadNextPageOnScrollListener = new OneLevelClassificationScrollListener(this, getActivity());
        if(isHome){
            mRecyclerView.setOnMoveTouchListener(new BaseRecyclerViewFragment.MoveTouchListener());
        }
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener); // 滑动加载更多
    }


    public void initExposeParam() {
        // Off the home page, the default source comes from the stored "home" value. A scheme value
        // then overrides it, and a non-empty push id overrides both.
        String fromPage = isHome ? "" : ActivityInitHelper.formatFromPage(PrefUtil.getString("home"));
        String urlName = "jutag_" + (mCategory != null ? mCategory.urlName : "");
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).getIsFromScheme()) {
                    fromPage = CommonUtils.getParamFromScheme(((MainActivity) getActivity()).getScheme(), "jutag");
                }
                if (!CommonUtils.isEmpty(((MainActivity) getActivity()).getPushId())) {
                    fromPage = CommonUtils.getParamFromPushId(((MainActivity) getActivity()).getPushId(), "jutag");
                }
            }else if (getActivity() instanceof OneLevelCategoryActivity) {

                if (((OneLevelCategoryActivity) getActivity()).getIsFromScheme()) {
                    fromPage = CommonUtils.getParamFromScheme(((OneLevelCategoryActivity) getActivity()).getScheme(), "jutag");
                }
                if (!CommonUtils.isEmpty(((OneLevelCategoryActivity) getActivity()).getPushId())) {
                    fromPage = CommonUtils.getParamFromPushId(((OneLevelCategoryActivity) getActivity()).getPushId(), "jutag");
                }
            }
        }
        ExposePageInfo info = new ExposePageInfo(true, true, "jutag", urlName, fromPage, mPushId);
        mRecyclerAdapter.setExposePageInfo(info);
        // The adapter and the scroll listener share one ExposePageInfo, so impressions from both
        // carry the same page data.
        loadNextPageOnScrollListener.setExposePageInfo(info);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setExposeEnabled(true);
        mRecyclerAdapter.setPageIndex(String.valueOf(0));
        mRecyclerAdapter.setTabId(StringUtil.isEmpty(ListUtils.getTabId()) ? "0" : ListUtils.getTabId());
        // This is the default module name. initViewAfterSelectorClick replaces it with the fixed
        // selector's module name.
        mRecyclerAdapter.setModuleName("deallist_all");
        mRecyclerAdapter.setPageId("jutagdlst");

    }

    /**
     * Shows the full loading state only when the list is empty. On the home page the base layout's
     * loading overlay is switched off.
     */
    public void initData(boolean forceRefresh) {
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        if(isHome) {
            baseLayout.loadingEnabled = false;
        }
        RequestParams2 params = new RequestParams2();
        // With no query, the category is sent as url_name plus parent_tag. For urlName "-1",
        // url_name is the parentUrlName and parent_tag is "". A non-empty query replaces both with
        // category_query_value.
        if (CommonUtils.isEmpty(mCategory.query)) {
            params.put("url_name", getUrlName());
            if (mCategory.urlName.equals("-1")) {
                params.put("parent_tag", "");
            } else {
                params.put("parent_tag", mCategory.parentUrlName);
            }
        } else {
            params.put("category_query_value", mCategory.query);
        }
        if(isHome){
            params.put("tab",dealListRequestParamTab);
        }

        CommonUtils.addCommonParams(params);
        params.put("image_type", CommonUtils.getImageType());
        params.put("pos_type", ActivityInitHelper.getPosType());

        setPageCountKey("per_page");
        setRepeateFilter(true);
        String url = ApiUrls.getInstance().GET_SIMPLE_DEALS_V2;
        // forceRefresh picks immediateLoadData. Otherwise reLoadData is used. Both parse the
        // "objects" array as SimpleDeal.
        if (forceRefresh) {
            immediateLoadData(ApiUrls.buildUrl(params.getParamString(), url), SimpleDeal.class, "objects");
        } else {
            reLoadData(ApiUrls.buildUrl(params.getParamString(), url), SimpleDeal.class, "objects");
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.debug("pwg-test", "OneLevelClassificationFragment-onActivityCreateed");
        // The refresh mode is set before the base class handles onActivityCreated.
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(1);
        }


        super.onActivityCreated(savedInstanceState);
        if (isNew) {
            // Index 1 waits 10 seconds before lazyLoad, unless setUserVisibleHint triggers it
            // sooner. isNew keeps it to a single load.
            if (1 == mIndex) {
                //惰性加载
              mRecyclerView.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      lazyLoad();
                  }
              }, 10000);
            } else {
                initData(false);
                isNew = false;
            }
        } else {
            // A rebuilt view with a load still running and no items shows the loading state again.
            if (isLoading() && (mRecyclerAdapter == null || mRecyclerAdapter.getItemCount() == 0)) {
                baseLayout.setLoadStats(1);
            }
        }

    }

    /**
     * Builds the header if onCreateView skipped it, starts the first load, and re-attaches the
     * adapter. Any exception is printed and swallowed.
     */
    public void lazyLoad() {

        if (isNew) {
            isNew = false;
            try {
                if (mHeader == null) {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        createTemplateHeader();
                        mRecyclerView.addHeaderView(mHeader);
                    }
                }
                initData(false);
                mRecyclerView.setAdapter(mRecyclerAdapter);
                mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"), isHome, PrefUtil.getInt("pull_loading_color"));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onAgainRefreshData() {
        super.onAgainRefreshData();
        mNativeTemplateHeader.refreshData(getUrlName());
    }

    /**
     * Does nothing while a load is running. Otherwise it refreshes the template header and forces
     * a list reload on a posted run.
     */
    @Override
    public void autoRefresh() {
        if (isLoading()) return;
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mNativeTemplateHeader != null) {
                    mNativeTemplateHeader.refreshData(getUrlName());
                }
                initData(true);
            }
        }, 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, OneLevelClassificationFragment.class.getName());
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
        updateStaticKeyInUserVisible(getBeanWraper(), isVisibleToUser);
        // Becoming visible starts the lazy load for index 1. Other indexes have already loaded in
        // onActivityCreated.
        if (mIndex == 1 && isVisibleToUser) {
            lazyLoad();
        }
    }


    /**
     * Replaces the adapter's contents with every page the base class has gathered so far, not just
     * the newest page.
     */
    public void updateListDeals() {
        List allData = getAllData();
        mRecyclerAdapter.setData(allData);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void handlerData(List list, List list1, boolean b) {
        // The source type is set before the data so that rebinding uses the current one.
        mRecyclerAdapter.setSourceType(getInterfaceSourceType());
        updateListDeals();
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);

        updateStaticKeyInHandlerData(getBeanWraper());
    }


    @Override
    public void showHideTitleBar(boolean isShow) {
        Fragment fragment = getParentFragment();
        // Only a HomeTabFragment parent owns a title bar, so any other parent is ignored.
        if (fragment == null || !(fragment instanceof HomeTabFragment)) return;
        HomeTabFragment mainHomeFragment = (HomeTabFragment) fragment;
        mainHomeFragment.showHideTitleBar(isShow);
    }

    @Override
    public String getObjectName() {
        return getTag();
    }

    @Override
    public void OnRefreshAllData() {
        // Besides refreshing the data, this resets the float tools, for example when the parent
        // pager asks for a full refresh.
        onRefresh();
        floatToolsController.reset();
    }

    @Override
    public void onRefresh() {
        // Skips the call while a load is running. It clears the tab so the reload returns the
        // unfiltered list, and creates the header if missing or refreshes it otherwise.
        if (isLoading()) return;
        showTopView();
        dealListRequestParamTab = "";
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHeader == null) {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        createTemplateHeader();
                        mRecyclerView.addHeaderView(mHeader);
                    }
                } else {
                    mNativeTemplateHeader.refreshData(getUrlName());
                }
                initData(true);
            }
        }, 0);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(OneLevelClassificationFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(OneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.OneLevelClassificationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(OneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.OneLevelClassificationFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(OneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.OneLevelClassificationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(OneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.OneLevelClassificationFragment");
    }

    /**
     * 下拉
     */
    @Override
    public void onPullDown() {
        // All three pull gestures are handled by PullRefreshHelper using this fragment.
        PullRefreshHelper.onPullDown(this);
    }

    /**
     * 上拉
     *
     * @param offsetY
     */
    @Override
    public void onPullUp(float offsetY) {
        PullRefreshHelper.onPullUp(this, offsetY);
    }

    /**
     * 上拉松开
     */
    @Override
    public void onPullUpRelease(float offsetY) {
        PullRefreshHelper.onPullUpRelease(this, offsetY);
    }
}
