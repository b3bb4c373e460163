/*
 * Shows a category deal list in a pull-to-refresh RecyclerView, with an age/gender selector in the
 * list header and a matching floating bar pinned above the list. The fragment reads its category,
 * push id, home flag and index from its arguments, builds the layout once, and reuses that layout
 * on later view creation. Button info, read from preferences or a built-in JSON default, fills
 * genderList and ageList, decides buttonInfoWrong and starts the first list load. A filter click
 * reloads the list and scrolls back to its top. Each load picks the baby-profile endpoint or the
 * plain category endpoint.
 */
package com.fenlezo.tao800.home.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.EmbedViewPagerFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.category.components.customv2.BabyCustomHeaderV2;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateCustomHeaderV2;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.models.BeanWraper;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectInfo;
import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.Callback;
import unnamed.ClientInfo;
import unnamed.CommonUtils;
import unnamed.BabyProfileManager;
import unnamed.BabyInfo;
import unnamed.ClassificationRecyclerAdapter;
import unnamed.JsonArray;
import unnamed.JsonResponse;
import unnamed.ListUtils;
import unnamed.PrefUtil;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;
import unnamed.ActivityInitHelper;
import unnamed.StringUtil;

/**
 * The fragment acts as its own pull-refresh listener and embed-pager callback, and keeps list,
 * header and loading state in the fields below.
 */
@NBSInstrumented
public class CustomOneLevelClassificationFragmentV2 extends BaseRecyclerViewFragment implements PullToRefreshBase.g, EmbedViewPagerFragment.EmbedFragmentCallback {
    public NBSTraceUnit _nbs_trace;
    /**
     * Read from the arguments in initExtra. A urlName of "-1" makes requests fall back to
     * parentUrlName.
     */
    public Category mCategory;
    /**
     * Delay in milliseconds (10 * 1000 = 10 s) for every postDelayed load in lazy mode.
     */
    public final int LAZY_TIME = 10 * 1000;
    /**
     * One callback shared by both headers' selectors. It is created by initCallback the first time
     * a header or visibility change needs it.
     */
    public Callback itemClickToFilter;
    public String lastCategoryStr = "";
    /**
     * In-list header at adapter position 0. It stays null until loadHeaderView runs, and many
     * methods dereference it without a check.
     */
    public NativeTemplateCustomHeaderV2 mCustomHeaderV2;
    public int lastPosition = 0;
    /**
     * Set by a filter click so the next handlerData scrolls to the list top, then cleared there.
     */
    public boolean customClick;
    /**
     * Position passed to newInstance; the value 1 switches on lazy mode.
     */
    public int mIndex = 0;
    /**
     * Makes lazyLoad run its body at most once per instance.
     */
    public boolean isNew = true;
    public String mPushId;
    public boolean isHome;

    public String callBackKey;
    /**
     * Preference key written true whenever the fragment is created for home.
     */
    public static String VisitTag = "hasBeenVisit";
    /**
     * Cleared and refilled by every getCustomButtonInfo call. Emptiness of either list marks the
     * button info as wrong.
     */
    public ArrayList<SelectInfo> genderList = new ArrayList<SelectInfo>();
    public ArrayList<SelectInfo> ageList = new ArrayList<SelectInfo>();
    /**
     * Floating selector bar from the layout. onCreateView hides it, and scrolling or clicks reveal
     * it.
     */
    public BabyCustomHeaderV2 babyCustomHeaderV2;

    /**
     * True when either button list came back empty. While set, the floating bar and the in-list
     * selector are not shown, and each visibility change re-reads the button info.
     */
    public boolean buttonInfoWrong;

    /**
     * Uses index 0, so the fragment built here never takes the lazy path.
     */
    public static CustomOneLevelClassificationFragmentV2 newInstance(Category data, String pushId,
                                                                     boolean isHome) {
        return newInstance(data, pushId, isHome, 0);
    }

    /**
     * Keys written here must match the ones initExtra reads back.
     */
    public static CustomOneLevelClassificationFragmentV2 newInstance(Category data, String pushId,
                                                                     boolean isHome, int index) {
        CustomOneLevelClassificationFragmentV2 f = new CustomOneLevelClassificationFragmentV2();
        Bundle args = new Bundle();
        args.putSerializable("category", data);
        args.putString("mPushId", pushId);
        args.putBoolean("isHome", isHome);
        args.putInt("mIndex", index);
        f.setArguments(args);
        return f;
    }

    public CustomOneLevelClassificationFragmentV2() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(CustomOneLevelClassificationFragmentV2.class.getName());
        super.onCreate(savedInstanceState);
        // Arguments must be read first, since onCreateView uses mCategory and isHome. The adapter
        // is created here so the view setup can attach it.
        initExtra();
        mRecyclerAdapter = new ClassificationRecyclerAdapter(getActivity());
        NBSFragmentSession.fragmentOnCreateEnd(CustomOneLevelClassificationFragmentV2.class.getName());
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CustomOneLevelClassificationFragmentV2.class.getName(),
                "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragmentV2", container);
        // A layout kept from an earlier view is detached from its old parent, because a View can
        // have only one parent. It is then returned as is, so no listener registration or loading
        // runs again.
        if (baseLayout != null) {

            ViewGroup vp = (ViewGroup) baseLayout.getParent();
            if (vp != null) {
                vp.removeView(baseLayout);
            }
            NBSFragmentSession.fragmentOnCreateViewEnd(CustomOneLevelClassificationFragmentV2.class.getName(),
                    "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragmentV2");
            return baseLayout;
        }

        setView(getActivity(), R.layout.layer_one_classification_fragment_custom);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.pull_refresh_list_recycler);
        mPullRefreshRecyclerView.setId(-1);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"),
                isHome, PrefUtil.getColor("pull_loading_color"));
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setAdapter(mRecyclerAdapter);
        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void backToTop() {
                showTopView();
            }
        });
        // Must run before initExposeParam, which uses the scroll listener created in
        // registerListeners.
        registerListeners();
        initExposeParam();
        mRecyclerView.setAdapter(mRecyclerAdapter);
        floatToolsController.setCategory(mCategory.urlName);
        floatToolsController.setIsHeader(true);

        babyCustomHeaderV2 = (BabyCustomHeaderV2) baseLayout.findViewById(R.id.custom_top);

        babyCustomHeaderV2.setVisibility(View.GONE);
        // With mIndex 1, header and button info are posted 10 s later. getCustomButtonInfo then
        // posts the list load another 10 s later through onCreateLoadData, about 20 s in all,
        // unless lazyLoad runs first on visibility.
        if (!useLazyMode()) {
            loadHeaderView();
            loadCustomView();
        } else {
            lazyLoadHeaderView();
            lazyLoadCustomView();
        }

        NBSFragmentSession.fragmentOnCreateViewEnd(CustomOneLevelClassificationFragmentV2.class.getName(),
                "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragmentV2");
        return baseLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout is kept for reuse, so only its loading indicator is stopped.
        baseLayout.setLoading(false);
    }

    /**
     * Example: urlName "-1" with parentUrlName "p" gives "p". Any other urlName is returned as is,
     * and a null category gives "".
     */
    private String getUrlName() {
        if (mCategory == null) {
            return "";
        }
        if (!mCategory.urlName.equals("-1")) {
            return mCategory.urlName;
        } else {
            return mCategory.parentUrlName;
        }
    }

    /**
     * Linear scan of ageList. When ids repeat, the last match wins, and an unknown id gives "".
     */
    private String getAgeText(int id) {
        String text = "";
        for (SelectInfo item : ageList) {
            if (id == item.getId()) {
                text = item.getName();
            }
        }
        return text;
    }

    /**
     * Same scan over genderList: last matching id wins, "" when none matches.
     */
    private String getSexText(int id) {
        String text = "";
        for (SelectInfo item : genderList) {
            if (id == item.getId()) {
                text = item.getName();
            }
        }
        return text;
    }

    /**
     * Approximate vertical scroll offset of the list, including the custom header.
     */
    private int getScorlledDis() {
        int firstVisiblePosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                .findFirstVisibleItemPosition();
        if (firstVisiblePosition < 1) {
            if (mCustomHeaderV2 != null) {
                return -mCustomHeaderV2.getTop();
            }
        }
        View childAt = mRecyclerView.getChildAt(1);
        if (childAt == null) {
            return 0;
        }
        int height = childAt.getHeight();
        return -childAt.getTop() + (firstVisiblePosition + 1) * height + mCustomHeaderV2.getHeight();
    }

    // Shows the floating age/gender bar once the in-list selector has scrolled out of view
    final void setCustomHeaderVisible() {
        LogUtil.d("dev-new-custom",
                "----> " + getScorlledDis() + "  top " + mCustomHeaderV2.getCustomAgeSexSelectViewV2().getTop());
        if (getScorlledDis() <= mCustomHeaderV2.getCustomAgeSexSelectViewV2().getTop()) {
            babyCustomHeaderV2.setVisibility(View.GONE);
        } else if (View.GONE == babyCustomHeaderV2.getVisibility() && !buttonInfoWrong) {
            babyCustomHeaderV2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns early when the header already exists, so delayed and direct calls can't add it
     * twice. The filter callback is created first so the header never gets a null one.
     */
    private void loadHeaderView() {
        if (mCustomHeaderV2 != null) {
            return;
        }
        if (itemClickToFilter == null) {
            initCallback();
        }
        mCustomHeaderV2 = new NativeTemplateCustomHeaderV2(getActivity(), getUrlName());
        mCustomHeaderV2.setClickToFilterCallback(itemClickToFilter);
        // A baby click hides the floating bar and scrolls to the list top, which shows the bar
        // again. showInfo is posted 100 ms later so it runs after that scroll request.
        mCustomHeaderV2.setCustomHeaderClickListener(new Callback() {
            @Override
            public boolean callBack(Object[] params) {
                final BabyInfo item = (BabyInfo) params[0];
                babyCustomHeaderV2.setVisibility(View.GONE);
                scorllToListTop();
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        babyCustomHeaderV2.showInfo(item);
                    }
                }, 100);

                return false;
            }
        });
        // Adding the header shifts data rows by one, so the adapter is notified of a full change.
        mRecyclerView.addHeaderView(mCustomHeaderV2);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * The floating bar's selector shares the header's filter callback. Reading button info then
     * starts the first list load.
     */
    private void loadCustomView() {
        babyCustomHeaderV2.setSelectViewClick(itemClickToFilter);

        getCustomButtonInfo();
    }

    /**
     * Position 1 is the first row after the header, placed 48 dp below the top. The floating bar
     * is then shown unless the button info is wrong.
     */
    private void scorllToListTop() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(1, ScreenUtil.dip2px(getActivity(), 48));

        if (babyCustomHeaderV2.getVisibility() != View.VISIBLE) {
            if (!buttonInfoWrong) {
                babyCustomHeaderV2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This fragment is both the load-error and the refresh listener. The move-touch listener is
     * set only for the home instance.
     */
    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        loadNextPageOnScrollListener = new LoadNextPageScrollListener(this, getActivity());
        if (isHome) {
            mRecyclerView.setOnMoveTouchListener(new BaseRecyclerViewFragment.MoveTouchListener());
        }
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    @Override
    public void onPullDown() {
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float firstItemTop) {
        PullRefreshHelper.onPullUp(this, firstItemTop);
    }



    @Override
    public void onPullUpRelease(float firstItemTop) {
        PullRefreshHelper.onPullUpRelease(this, firstItemTop);
    }

    /**
     * isNew is cleared before the try, so a failure inside is printed and never retried. The
     * header is built only while the activity exists and is not finishing. The adapter and pull
     * colors are set again after the load request.
     */
    public void lazyLoad() {
        if (isNew) {
            isNew = false;
            try {
                if (mCustomHeaderV2 == null) {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        loadHeaderView();
                    }
                }
                loadListData(false);
                mRecyclerView.setAdapter(mRecyclerAdapter);
                mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"),
                        isHome, PrefUtil.getColor("pull_loading_color"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The button info is re-read whenever it was wrong, for both true and false visibility. Static
     * keys, lazyLoad and callback setup run only when becoming visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CustomOneLevelClassificationFragmentV2.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        setEnablePVOnUserVisibleHint(true);

        if (buttonInfoWrong) {
            getCustomButtonInfo();
        }

        if (isVisibleToUser) {
            BeanWraper beanWraper = getBeanWraper();
            if (beanWraper != null) {
                ClientInfo.reportStaticKeys(true, beanWraper.staticKeyMap);
            }
            lazyLoad();
            if (itemClickToFilter == null) {
                initCallback();
            }
        }
    }

    /**
     * Re-checks the current lists before refreshing, so empty lists hide both selectors again.
     */
    @Override
    public void OnRefreshAllData() {
        setCustomButtonData(genderList, ageList);
        onRefresh();
        floatToolsController.reset();
    }

    /**
     * Ignored while a load is running. The header gets the current url name before a refreshing
     * load.
     */
    @Override
    public void autoRefresh() {
        if (!isLoading()) {
            mCustomHeaderV2.updateUrlName(getUrlName());
            loadListData(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtil.debug("dev-test", "OneLevelClassificationFragment-onActivityCreateed");
        // The mode is set before super, and only once the view exists.
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(1);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        if (!isLoading()) {
            showTopView();
            mCustomHeaderV2.updateUrlName(getUrlName());
            loadListData(true);
        }
    }

    @Override
    public void onAgainRefreshData() {
        super.onAgainRefreshData();
        mCustomHeaderV2.updateUrlName(getUrlName());
    }

    /**
     * Profile-customized users get the baby endpoint; all others get the plain category deals.
     */
    private void loadListData(boolean isRefresh) {
        if (isCustom()) {
            getCustomData(isRefresh);
        } else {
            getNormalData(isRefresh);
        }
    }

    @Override
    public void handlerData(List data, List buyedList, boolean isRefresh) {
        if (data.isEmpty()) {
            setCustomHeaderNoData();
        } else {
            if (data.get(0) instanceof SimpleDeal) {
                SimpleDeal deal = (SimpleDeal) data.get(0);
                deal.getStaticKey();
            }
            BeanWraper beanWraper = getBeanWraper();
            if (beanWraper != null && !ListUtils.isEmpty(buyedList) && mIsVisibleToUser) {
                try {
                    ClientInfo.reportStaticKeys(true, beanWraper.staticKeyMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!buttonInfoWrong) {
                mCustomHeaderV2.getCustomAgeSexSelectViewV2().setVisibility(View.VISIBLE);
            }
        }
        mRecyclerAdapter.setInterfaceSourceType(getInterfaceSourceType());
        updateListDeals();
        if (customClick) {
            customClick = false;
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scorllToListTop();
                }
            }, 100);

        }
        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CustomOneLevelClassificationFragmentV2.class.getName(),
                "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragmentV2");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(CustomOneLevelClassificationFragmentV2.class.getName(),
                "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragmentV2");
    }


    /**
     * Source precedence: home keeps "", other screens start from the home preference, a scheme
     * launch overrides that, and a non-empty push id overrides both, since it is assigned last.
     * The page name is "jutag_" plus urlName, e.g. "jutag_x" for urlName "x". The list id falls
     * back to "0" when empty.
     */
    public void initExposeParam() {
        String pageName = "";
        String source = "";
        if (isHome) {
            source = "";
        } else {
            source = ActivityInitHelper.getSource(PrefUtil.getString("home"));
        }
        pageName = "jutag_" + (mCategory != null ? mCategory.urlName : "");
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                if (((MainActivity) getActivity()).getIsFromScheme()) {
                    source = CommonUtils.getFromScheme(((MainActivity) getActivity()).getScheme(), "jutag");
                }
                if (!CommonUtils.isEmpty(((MainActivity) getActivity()).getPushId())) {
                    source = CommonUtils.getFromPushId(((MainActivity) getActivity()).getPushId(), "jutag");
                }
            } else if (getActivity() instanceof OneLevelCategoryActivity) {
                if (((OneLevelCategoryActivity) getActivity()).getIsFromScheme()) {
                    source = CommonUtils.getFromScheme(((OneLevelCategoryActivity) getActivity()).getScheme(), "jutag");
                }
                if (!CommonUtils.isEmpty(((OneLevelCategoryActivity) getActivity()).getPushId())) {
                    source = CommonUtils.getFromPushId(((OneLevelCategoryActivity) getActivity()).getPushId(), "jutag");
                }
            }
        }

        ExposePageInfo exposeInfo = new ExposePageInfo(true, true, "jutag", pageName, source, mPushId);
        mRecyclerAdapter.setExposeInfo(exposeInfo);
        loadNextPageOnScrollListener.setExposeInfo(exposeInfo);
        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setExposeEnabled(true);
        mRecyclerAdapter.setPageId(String.valueOf(0));
        mRecyclerAdapter.setListId(StringUtil.isEmpty(ListUtils.getListId()) ? "0" : ListUtils.getListId());
        mRecyclerAdapter.setModule("deallist");
        mRecyclerAdapter.setTag("jutagdlst");
    }


    /**
     * Posted on the RecyclerView, so the load runs on its thread after LAZY_TIME.
     */
    private void lazyLoadListData(boolean isRefresh) {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadListData(isRefresh);
            }
        }, LAZY_TIME);
    }

    private boolean useLazyMode() {
        return mIndex == 1;
    }

    /**
     * Called at the end of getCustomButtonInfo, on success or failure, so the first list load
     * depends on the button info being read.
     */
    private void onCreateLoadData() {
        if (useLazyMode()) {
            lazyLoadListData(false);
        } else {
            loadListData(false);
        }
    }

    /**
     * Replaces the adapter's data with everything loaded so far and redraws the whole list.
     */
    public void updateListDeals() {
        List dealList = getAllData();
        mRecyclerAdapter.setData(dealList);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private void lazyLoadHeaderView() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadHeaderView();
            }
        }, LAZY_TIME);
    }

    private void lazyLoadCustomView() {
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCustomView();
            }
        }, LAZY_TIME);
    }

    /**
     * getArguments must be non-null, so the fragment has to come from newInstance.
     */
    private void initExtra() {
        mCategory = (Category) getArguments().getSerializable("category");
        mPushId = getArguments().getString("mPushId");
        isHome = getArguments().getBoolean("isHome");
        mIndex = getArguments().getInt("mIndex");
        if (isHome) {
            PrefUtil.putBoolean(VisitTag, true);
        }
    }

    @Override
    public void showHideTitleBar(boolean show) {
        // Forwards only when the parent is a HomeTabFragment; in any other container nothing
        // happens.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof HomeTabFragment) {
            ((HomeTabFragment) parentFragment).showHideTitleBar(show);
        }
    }

    /**
     * Reloads the list after an age/gender selection in one of the custom headers.
     */
    private void initCallback() {
        // Order on a selection: show the top view, clear the floating selection, sync both
        // headers, hide the floating bar, load the first page, then flag customClick for
        // handlerData. syncBabys needs both headers, so the callback must not fire before
        // loadHeaderView.
        itemClickToFilter = new Callback() {
            @Override
            public boolean callBack(Object[] params) {
                showTopView();
                if (babyCustomHeaderV2 != null) {
                    babyCustomHeaderV2.clearSelection();
                }
                syncBabys();
                babyCustomHeaderV2.setVisibility(View.GONE);
                loadListData(false);
                customClick = true;
                return false;
            }
        };
    }

    /**
     * Both headers must be non-null here.
     */
    private void syncBabys() {
        mCustomHeaderV2.updateSelection();
        babyCustomHeaderV2.refreshAgeSexView();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CustomOneLevelClassificationFragmentV2.class.getName(), isVisible());
        super.onPause();
    }


    /**
     * The loading state shows only when the list is empty, and the home instance turns the loading
     * overlay off. With no query, url_name is sent with parent_tag: "" when urlName is "-1",
     * otherwise parentUrlName. With a query, only category_query_value is sent.
     */
    public void getNormalData(boolean isRefresh) {
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        if (isHome) {
            baseLayout.loadingEnabled = false;
        }
        RequestParams2 params = new RequestParams2();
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
        CommonUtils.addCommonParams(params);


        params.put("image_type", CommonUtils.getImageType());
        params.put("pos_type", ActivityInitHelper.getPosType());
        setPageCountKey("per_page");
        setRepeateFilter(true);
        // Paging uses the per_page key with repeat filtering, and isMuYing false marks the plain
        // endpoint.
        loadData(ApiUrls.buildUrl(params.build(), ApiUrls.getInstance().GET_SIMPLE_DEALS_V2), isRefresh, false);
    }

    /**
     * A refresh loads immediately; otherwise reLoadData is used. Both parse "objects" as
     * SimpleDeal.
     */
    private void loadData(String url, boolean isRefresh, boolean isMuYing) {
        if (isRefresh) {
            immediateLoadData(url, SimpleDeal.class, "objects", isMuYing, true);
        } else {
            reLoadData(url, SimpleDeal.class, "objects", isMuYing);
        }
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(CustomOneLevelClassificationFragmentV2.class.getName(),
                "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragmentV2");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CustomOneLevelClassificationFragmentV2.class.getName(),
                "com.fenlezo.tao800.home.fragments.CustomOneLevelClassificationFragmentV2");
    }

    public void getCustomButtonInfo() {
        // The load state is set before parsing, so the screen shows loading until the list
        // arrives.
        baseLayout.setLoadStats(1);

        LogUtil.d("dev-custom", "get button info");

        try {
            String buttonInfos = PrefUtil.getString(AppConstants.CUSTOM_BUTTON_INFO);

            // With no stored preference, the built-in JSON with "gender" and "age" arrays is used.
            if (StringUtil.isEmpty(buttonInfos)) {
                buttonInfos = "{\"gender\":[{\"id\":0,\"name\":\"全部\"},{\"id\":4,\"name\":\"男孩\"},{\"id\":5,\"name\":\"女孩\"}],\"age\":[{\"id\":0,\"name\":\"全部\",\"min\":-10,\"max\":168},{\"id\":-10,\"name\":\"孕育中\",\"min\":-10,\"max\":0},{\"id\":1,\"name\":\"0-1岁\",\"min\":0,\"max\":12},{\"id\":2,\"name\":\"1-3岁\",\"min\":12,\"max\":36},{\"id\":3,\"name\":\"3-5岁\",\"min\":36,\"max\":60},{\"id\":5,\"name\":\"5-7岁\",\"min\":60,\"max\":84},{\"id\":7,\"name\":\"7-9岁\",\"min\":84,\"max\":108},{\"id\":9,\"name\":\"9-11岁\",\"min\":108,\"max\":132},{\"id\":11,\"name\":\"11-14岁\",\"min\":132,\"max\":168}]}";
            }

            // Clearing before parsing keeps repeated calls from duplicating entries. An exception
            // midway can leave the lists partly filled.
            ageList.clear();
            genderList.clear();

            JsonResponse js = new JsonResponse(buttonInfos);


            JsonArray gender = js.optJSONArray("gender");
            JsonArray age = js.optJSONArray("age");
            // Gender entries carry id and name. Age entries also pass max and min to SelectInfo,
            // in that order.
            for (int i = 0; i < gender.length(); i++) {
                genderList.add(new SelectInfo(gender.optJSONObject(i).optInt("id"), gender.optJSONObject(i).optString("name")));

            }
            for (int j = 0; j < age.length(); j++) {
                ageList.add(new SelectInfo(age.optJSONObject(j).optInt("id"), age.optJSONObject(j).optString("name"), age.getJSONObject(j).optInt("max"), age.getJSONObject(j).optInt("min")));
            }

            // 获取性别和年龄的数据
            babyCustomHeaderV2.setButtonInfoFromServer(genderList, ageList);


            // Decides buttonInfoWrong from the parsed lists before the in-list selector is shown.
            setCustomButtonData(genderList, ageList);

            setCustomHeaderNormal();

            // 再请求列表数据
            onCreateLoadData();

        } catch (Exception e) {
            // Any parse or view failure still starts the list load, so the page never waits on
            // button info.
            onCreateLoadData();
            e.printStackTrace();
        }


    }

    /**
     * Both lists non-empty clears the flag. Otherwise both selectors are hidden and the flag is
     * set.
     */
    private void setCustomButtonData(ArrayList<SelectInfo> genderList, ArrayList<SelectInfo> ageList) {
        try {
            if (!ageList.isEmpty() && !genderList.isEmpty()) {
                buttonInfoWrong = false;
            } else {
                // 隐藏书签
                setCustomHeaderNoData();

                buttonInfoWrong = true;
            }
        } catch (Exception e) {
            // 隐藏书签
            setCustomHeaderNoData();
            e.printStackTrace();
        }
    }

    private void setCustomHeaderNormal() {
        mCustomHeaderV2.getCustomAgeSexSelectViewV2().setVisibility(View.VISIBLE);
    }

    private void setCustomHeaderInfo(String genderText, String ageText) {
        mCustomHeaderV2.setCustomData(genderText, ageText);
    }

    /**
     * Hides both the floating bar and the in-list selector; mCustomHeaderV2 must already exist.
     */
    private void setCustomHeaderNoData() {
        babyCustomHeaderV2.setVisibility(View.GONE);
        mCustomHeaderV2.getCustomAgeSexSelectViewV2().setVisibility(View.GONE);
    }

    private boolean isCustom() {
        return BabyProfileManager.getInstance().isCustomized();
    }

    /**
     * Sets the customized flag on the adapter, which is safe to cast since onCreate creates it.
     * Age and gender come from the profile's first baby. When the baby count is exactly 2,
     * second_age and second_gender are added too, giving four profile parameters. The request goes
     * to CATEGORY_MUYING with isMuYing true.
     */
    public void getCustomData(boolean isRefresh) {
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        if (isHome) {
            baseLayout.loadingEnabled = false;
        }
        initExposeParam();
        ((ClassificationRecyclerAdapter) mRecyclerAdapter).isCustomized = true;
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }

        RequestParams2 params = new RequestParams2();
        if (CommonUtils.isEmpty(mCategory.query)) {
            params.put("url_name", getUrlName());
        } else {
            params.put("category_query_value", mCategory.query);
        }

        params.put("image_type", CommonUtils.getImageType());
        params.putInt("age", (Integer) BabyProfileManager.getInstance().getAges().get(0));
        params.putInt("gender", (Integer) BabyProfileManager.getInstance().getGenders().get(0));

        if (BabyProfileManager.getInstance().getBabyCount() == 2) {
            params.putInt("second_age", (Integer) BabyProfileManager.getInstance().getAges().get(1));
            params.putInt("second_gender", (Integer) BabyProfileManager.getInstance().getGenders().get(1));
        }

        params.putInt("exclude", 0);
        setPageCountKey("per_page");
        setRepeateFilter(true);

        /**获取婴儿精选*/
        String url = ApiUrls.getInstance().CATEGORY_MUYING;

        loadData(ApiUrls.buildUrl(params.build(), url), isRefresh, true);
    }



}
