/*
 * Shows one category's deal list with pull-to-refresh, paging and an age/gender filter bar. The
 * filter choice lives in the preferences "child_age" and "child_sex". When both are "0", loads go
 * through initData to the plain deal endpoint; otherwise they go through initCustomizedData to the
 * filtered endpoint. The filter bar appears twice: once inside the list header and once as a
 * pinned copy in the layout. Two drop-down panels and a dimming overlay (mView) go with it, and
 * one Callback handles clicks from all four views. onCreate resets the preferences and builds the
 * adapter, onCreateView wires the views, onActivityCreated runs the first load, and handlerData
 * pushes each result into the adapter.
 */
package com.fenlezo.tao800.home.fragments;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.EmbedViewPagerFragment;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.category.activitys.ErTongOneLevelCategoryActivity;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import com.fenlezo.tao800.category.components.ErTongAgeSelsectView;
import com.fenlezo.tao800.share.activities.faceAc.MuYingOneLevelCategoryActivity;
import com.fenlezo.zhe800.common.components.BaseLayout;
import com.fenlezo.zhe800.common.components.ErTongAgeSexSelect;
import com.fenlezo.zhe800.common.components.ErTongSexSelectView;
import com.fenlezo.zhe800.common.models.Category;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.common.operation.templates.views.NativeTemplateCustomHeader;
import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.list.components.FloatTools.BaseListGridView;
import com.fenlezo.zhe800.list.components.FloatTools.FloatToolsController;
import com.fenlezo.zhe800.list.containers.SwipeRecyclerView;
import com.fenlezo.zhe800.list.containers.pullrefresh.PullRefreshRecyclerView;
import com.fenlezo.zhe800.list.fragments.BaseRecyclerViewFragment;

import java.util.List;

import unnamed.ErTongDealAdapter;
import unnamed.ActivityInitHelper;
import unnamed.ApiUrls;
import unnamed.AnalyticsCallback;
import unnamed.Callback;
import unnamed.CommonUtils;
import unnamed.DateUtil;
import unnamed.ListUtils;
import unnamed.PrefUtil;
import unnamed.PullRefreshHelper;
import unnamed.RequestParams2;
import unnamed.StringUtil;

/**
 * 一级类目页
 */

@Deprecated
@NBSInstrumented
public class ErTongOneLevelClassificationFragment extends BaseRecyclerViewFragment implements PullToRefreshBase.g, BaseLayout.OnLoadErrorListener, EmbedViewPagerFragment.TabPageListener {
    public static String Tag = "ErTongOneLevelClassificationFragment";
    public NBSTraceUnit _nbs_trace;

    public String lastCategoryStr = "";
    public Category mCategory;
    public NativeTemplateCustomHeader mHeader;

    /**
     * Forwards the click parameter's string form to the host activity as its page id. initData and
     * initCustomizedData call it with "jutag_" plus the category url name before every load.
     */
    public AnalyticsCallback mAnalyticsCallback = new AnalyticsCallback() {
        @Override
        public void onClickCallback(View view, Object param) {
            setParentPageId(param.toString());
        }
    };
    public int lastPosition = 0;
    public int mIndex = 0;
    public boolean isFirstSetPosition = false;
    public boolean IsErTongCustomized = false;
    public boolean IsHasChild = false;
    public View mView;
    /**
     * Current age and gender codes as ints, kept equal to the "child_age"/"child_sex" preferences.
     * They are passed to setSelectedAll so the drop-down panels highlight the active option.
     */
    public int mage, msex;
    public ErTongAgeSelsectView erTongAgeSelsectView;
    public ErTongSexSelectView erTongSexSelectView;
    public ErTongAgeSexSelect erTongAgeSexSelect;
    public ErTongAgeSexSelect erTongAgeSexSelect_top;
    /**
     * True while the age (or gender) panel opened from the pinned bar is showing. A second click
     * on the same pinned tab uses this to close the panel instead of reopening it.
     */
    public boolean agetop = false;
    public boolean sextop = false;
    public Boolean IsFromRefsh = false;
    public Boolean IsOnCreate = false;
    /**
     * Records which tab of the in-header bar was clicked. initErTongTop or initErTong reads it
     * once to highlight the same tab on the pinned bar, then clears both flags.
     */
    public Boolean IsClickAge = false;
    public Boolean IsClickSex = false;
    public boolean IsShaiXuan = false;
    /**
     * True while the pinned bar is shown; set by initErTongTop and initErTong, cleared when the
     * pinned views are hidden.
     */
    public boolean IsSticky = false;
    public String mPushId;
    public boolean isHome;
    /**
     * True while the list holds results from the filtered endpoint. It decides getPageId's answer
     * and whether updateListDeals records fake-deal positions.
     */
    public boolean IsErTongDingZhiJieKou = false;
    /**
     * Type string of the last option picked in either panel. Picking the same type again only
     * closes the overlay and skips the reload.
     */
    public String mCurrentType = "";
    public boolean IsBackToTop = false;

    public ErTongOneLevelClassificationFragment(){
        super();


    }
    /**
     * Packs the category (as Serializable), push id and home flag into the arguments. "mIndex" is
     * not written here, so initExtra reads the Bundle default of 0, and onCreateView then adds the
     * header straight away.
     */
    public static ErTongOneLevelClassificationFragment newInstance(Category category, String pushId, boolean isHome) {
        ErTongOneLevelClassificationFragment f = new ErTongOneLevelClassificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        args.putString("mPushId", pushId);
        args.putBoolean("isHome", isHome);
        f.setArguments(args);
        return f;
    }

    /**
     * Needs arguments set through newInstance, since every read dereferences getArguments(). For
     * home instances it also sets a visit flag under CustomOneLevelClassificationFragment's key.
     */
    private void initExtra() {
        mCategory = (Category) getArguments().getSerializable("category");
        mPushId = getArguments().getString("mPushId");
        isHome = getArguments().getBoolean("isHome");
        mIndex = getArguments().getInt("mIndex");
        if (isHome) PrefUtil.putBoolean(CustomOneLevelClassificationFragment.VisitTag, true);
    }

    /**
     * Returns "" with no category. A url name of "-1" means "use the parent's": with urlName "-1"
     * and parentUrlName "x", the result is "x".
     */
    private String getUrlName() {
        if (mCategory == null) return "";
        if (!mCategory.urlName.equals("-1")) {
            return mCategory.urlName;
        } else {
            return mCategory.parentUrlName;
        }
    }

    /**
     * 注册listener
     */
    private void registerListeners() {
        baseLayout.setOnLoadErrorListener(this);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        loadNextPageOnScrollListener = new LoadNextPageScrollListener(this,getActivity());
        if (isHome) {
            mRecyclerView.setOnMoveTouchListener(new BaseRecyclerViewFragment.MoveTouchListener());
        }
        mRecyclerView.addOnScrollListener(loadNextPageOnScrollListener);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ErTongOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(ErTongOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment");
    }


    /**
     * First-load flag. lazyLoad and onActivityCreated both clear it, so the initial request is
     * issued only once per instance.
     */
    public boolean isNew = true;


    /**
     * Loads plain data on first use. If the header was hidden (onCreateView hides it when mIndex
     * is 1), this shows it, reattaches the adapter, reapplies the pull styling and adds the header
     * to the list.
     */
    public void lazyLoad() {
        if (isNew) {
            initData(false);
        }


            if (mHeader != null && mHeader.getVisibility() != View.VISIBLE) {
                mHeader.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(mRecyclerAdapter);
            mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"), isHome, PrefUtil.getInt("pull_loading_color"));

                mRecyclerView.addHeaderView(mHeader);

            }

        isNew = false;
    }

    /**
     * True only when the stored user role equals "6", the same test getChildInfo uses before
     * reading the child profile.
     */
    private boolean isCustomUserRole() {
        return ListUtils.getUserRole().equals("6");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(ErTongOneLevelClassificationFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        LogUtil.debug("pwg-test", "OneLevelClassificationFragment-onActivityCreateed");

        super.onActivityCreated(savedInstanceState);

        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.setMode(1);
        }
        // The preferences were reset to "0" in onCreate, but getChildInfo in onCreateView may have
        // overwritten them from the child profile. That choice decides which endpoint the first
        // load hits.
        if (isNew) {
            IsOnCreate = true;
            if (PrefUtil.getString("child_age").equals("0") && PrefUtil.getString("child_sex").equals("0")) {
                initData(false);
            } else {
                initCustomizedData(false);
            }

        } else {
            // When the view is rebuilt while a request is still running and nothing is listed, the
            // loading state is shown again.
            if (isLoading() && (mRecyclerAdapter == null || mRecyclerAdapter.getItemCount() == 0)) {
                baseLayout.setLoadStats(1);
            }
        }


        isNew = false;

    }

    /**
     * Acts only after the back-to-top button has set IsBackToTop. It hides the pinned bar and both
     * panels and clears every tab highlight.
     */
    void dismissAfterBackToTop() {
        LogUtil.d("hzm-test123", "back top dismiss");
        if (IsBackToTop) {
            erTongAgeSelsectView.clearAnimation();
            erTongAgeSelsectView.setVisibility(View.GONE);
            erTongSexSelectView.clearAnimation();
            erTongSexSelectView.setVisibility(View.GONE);
            erTongAgeSexSelect.setAgeTextSelect(false);
            erTongAgeSexSelect.setSexTextSelect(false);
            erTongAgeSexSelect_top.setSexTextSelect(false);
            erTongAgeSexSelect_top.setAgeTextSelect(false);
            erTongAgeSexSelect_top.clearAnimation();
            erTongAgeSexSelect_top.setVisibility(View.GONE);
            IsSticky = false;
        }
    }

    /**
     * 监听下拉刷新事件
     */
    @Override
    public void onRefresh() {
        // Ignored while a load is running. The reload is posted with zero delay, so it runs after
        // the current message. The header is refreshed first, then the list is reloaded at once
        // through the endpoint that matches the current filter preferences.
        if (!isLoading()) {
            showTopView();
            mPullRefreshRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("hzm", PrefUtil.getString("child_age") + " " + PrefUtil.getString("child_sex"));
                    mHeader.refresh(getUrlName());
                    if (PrefUtil.getString("child_age").equals("0") && PrefUtil.getString("child_sex").equals("0")) {
                        initData(true);
                    } else {
                        IsFromRefsh = true;
                        initCustomizedData(true);
                    }

                }
            }, 0);
        }
    }

    /**
     * Only a visible fragment triggers lazyLoad; becoming hidden does nothing.
     */
    private void setOnVisiblity(boolean isVisible) {
        if (isVisible) {
            lazyLoad();
        }
    }

    /**
     * The filter preferences must be settled before onRefresh reads them. Role "6" re-derives them
     * from the child profile, and any other role resets both to "0".
     */
    @Override
    public void OnRefreshAllData() {
        if (isCustomUserRole()) {
            getChildInfo();
        } else {
            resetCustomData();
        }
        onRefresh();
        floatToolsController.reset();
    }

    /**
     * Writes "0" to both preferences and labels both tabs 全部, so the next load uses the plain
     * endpoint.
     */
    private void resetCustomData() {
        setErTongSexText("全部", "0");
        setErtongAgeText("全部", 0);

    }

    /**
     * Like onRefresh, but posted with a 1 ms delay and without showTopView. A filtered reload goes
     * through reLoadData, while a plain one goes through immediateLoadData.
     */
    @Override
    public void autoRefresh() {
        if (!isLoading()) {
            mPullRefreshRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHeader.refresh(getUrlName());
                    if (PrefUtil.getString("child_age").equals("0") && PrefUtil.getString("child_sex").equals("0")) {
                        initData(true);
                    } else {
                        initCustomizedData(false);
                    }

                }
            }, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment.class.getName());
        // Set before super.onCreate runs.
        isFromMuying = true;
        super.onCreate(savedInstanceState);
        // Every new instance starts unfiltered. getChildInfo later presets the filter from the
        // stored child profile.
        PrefUtil.putString("child_age", "0");
        PrefUtil.putString("child_sex", "0");
        initExtra();
        // Created here so onCreateView can hand the same adapter to the list and to
        // floatToolsController.
        mRecyclerAdapter = new ErTongDealAdapter(getActivity());
        NBSFragmentSession.fragmentOnCreateEnd(ErTongOneLevelClassificationFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(ErTongOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment", container);
        // The layout is reused when it already exists. A view may have only one parent, so it is
        // detached from its old container before being returned again.
        if (baseLayout != null) {
            ViewGroup parent = (ViewGroup)baseLayout.getParent();
            if(parent != null){
                parent.removeView(baseLayout);
            }
            floatToolsController.setUrlName(mCategory.urlName);
            BaseLayout layout = baseLayout;
            NBSFragmentSession.fragmentOnCreateViewEnd(ErTongOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment");
            return layout;
        }
        setView(getActivity(), R.layout.layer_one_classification_ertong_fragment);
        mPullRefreshRecyclerView = (PullRefreshRecyclerView) baseLayout.findViewById(R.id.pull_refresh_list_recycler);

        mPullRefreshRecyclerView.setId(View.NO_ID);
        mRecyclerView = (SwipeRecyclerView) mPullRefreshRecyclerView.getRefreshableView();
        floatToolsController = (FloatToolsController) baseLayout.findViewById(R.id.float_tools_controller);
        floatToolsController.setListView(mRecyclerView);
        floatToolsController.setAdapter(mRecyclerAdapter);
        // Back-to-top also restores the top view and sets the flag that dismissAfterBackToTop
        // checks.
        floatToolsController.setBackToTopListener(new BaseListGridView.BackToTopListener() {
            @Override
            public void backToTop() {
                showTopView();
                IsBackToTop = true;
            }
        });


        mHeader = new NativeTemplateCustomHeader(getActivity(), 1, getUrlName());

        floatToolsController.setIsHeader(true);


        // The header's filter bar stays hidden until handlerData receives a non-empty page.
        erTongAgeSexSelect = mHeader.getErTongView();
        erTongAgeSexSelect.setVisibility(View.GONE);
        erTongAgeSexSelect_top = baseLayout.findViewById(R.id.rl_ertong_view_top);
        erTongAgeSelsectView = (ErTongAgeSelsectView) baseLayout.findViewById(R.id.er_tongage_view);
        erTongSexSelectView = (ErTongSexSelectView) baseLayout.findViewById(R.id.er_tongsex_view);
        erTongAgeSexSelect_top.setLineVisible();
        mView = baseLayout.findViewById(R.id.view_wrap_sp_ertong);
        // Runs after both filter bars are assigned, because the label setters it reaches write to
        // both. It also runs before onActivityCreated picks the first endpoint.
        getChildInfo();
        // Tapping the dimming overlay closes every open panel through clothSomething.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                clothSomething();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // One dispatcher for all four filter views. "age"/"sex" come from the in-header bar,
        // "age_top"/"sex_top" from the pinned bar, and the remaining types are options inside the
        // panels. Every branch clears IsOnCreate and marks a filter interaction. The return value
        // is always false.
        Callback callback = new Callback() {
            @Override
            public boolean callBack(Object... params) {
                String type = (String) params[0];
                IsOnCreate = false;
                IsShaiXuan = true;

                if (!StringUtil.isNullOrEmpty(type)) {
                    if (type.equals("age")) {
                        erTongAgeSelsectView.setSelectedAll(mage);
                        setAgeOrSex(true, false);
                    } else if (type.equals("sex")) {
                        erTongSexSelectView.setSelectedAll(msex);
                        setAgeOrSex(false, true);
                    } else if (type.equals("age_top")) {
                        sextop = false;
                        if (!agetop) {
                            erTongAgeSelsectView.setSelectedAll(mage);
                            setAgeOrSexTop(true, false);
                            agetop = true;

                        } else {
                            ObjectAnimator.ofFloat(erTongAgeSelsectView, "translationY", 0).setDuration(300).start();
                            agetop = false;
                            erTongAgeSexSelect_top.setAgeTextSelect(false);
                            mView.setVisibility(View.GONE);


                        }


                    } else if (type.equals("sex_top")) {
                        agetop = false;
                        if (!sextop) {
                            erTongSexSelectView.setSelectedAll(msex);
                            setAgeOrSexTop(false, true);
                            sextop = true;
                        } else {
                            ObjectAnimator.ofFloat(erTongSexSelectView, "translationY", 0).setDuration(300).start();
                            sextop = false;
                            erTongAgeSexSelect_top.setSexTextSelect(false);
                            mView.setVisibility(View.GONE);

                        }

                    } else if (type.equals("sex_all")) {//不限性别
                        setSexSelected("0", type, "全部");
                    } else if (type.equals("man")) {//男孩
                        setSexSelected("4", type, "男孩");
                    } else if (type.equals("woman")) {
                        setSexSelected("5", type, "女孩");
                    } else if (type.equals("age_all")) {
                        setAgeSelected("0", type, "全部");
                    } else if (type.equals("three_to_five")) {
                        setAgeSelected("3", type, "3~5岁");
                    } else if (type.equals("five_to_seven")) {
                        setAgeSelected("5", type, "5~7岁");
                    } else if (type.equals("seven_to_nine")) {
                        setAgeSelected("7", type, "7~9岁");
                    } else if (type.equals("nine_to_eleven")) {
                        setAgeSelected("9", type, "9~11岁");
                    } else if (type.equals("eleven_to_thirteen")) {
                        setAgeSelected("11", type, "11~14岁");
                    }


                }
                return false;
            }
        };
        erTongAgeSexSelect.setClickCallBack(callback);
        erTongAgeSexSelect_top.setClickCallBackTop(callback);
        erTongAgeSelsectView.setClickCallBack(callback);
        erTongSexSelectView.setClickCallBack(callback);

        // With mIndex other than 1 the header goes in immediately. With mIndex 1 it is hidden, and
        // lazyLoad adds it once the tab becomes visible.
        mRecyclerView.setAdapter(mRecyclerAdapter);
        if (1 != mIndex) {
            mRecyclerView.addHeaderView(mHeader);

            mRecyclerAdapter.notifyDataSetChanged();
        } else {
            mHeader.setVisibility(View.GONE);
        }
        registerListeners();
        // Must follow registerListeners, which creates the scroll listener this call configures.
        initExposeParam();
        floatToolsController.setUrlName(mCategory.urlName);
        mPullRefreshRecyclerView.setImgAndLoadingColor(PrefUtil.getString("pull_image_home"), isHome, PrefUtil.getInt("pull_loading_color"));
        BaseLayout layout = baseLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd(ErTongOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment");
        return layout;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ErTongOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(ErTongOneLevelClassificationFragment.class.getName(), "com.fenlezo.tao800.home.fragments.ErTongOneLevelClassificationFragment");
    }

    /**
     * Presets the filter from the stored child profile. The birthday preference is split on
     * commas, and the first two parts are read as year and month. Any role other than "6", or
     * fewer than two parts, gives 全部 for both. An age from 3 to 13 picks a bucket, and anything
     * else resets both. A parse failure is caught and logged, leaving the filter untouched.
     */
    public void getChildInfo() {
        String birthday = PrefUtil.getString("baby_birthday");
        String childsex = PrefUtil.getString("baby_sex");
        if (ListUtils.getUserRole().equals("6")) {
            String[] childBirthday = birthday.split(",");
            if (childBirthday != null && childBirthday.length >1) {
                int childAge = 0;
                try {
                    // 由出生年月计算年龄
                    childAge = ((DateUtil.getCurrentYear() - Integer.parseInt(childBirthday[0])) * 12 + (DateUtil.getCurrentMonth() - Integer.parseInt(childBirthday[1]))) / 12;
                    if (childAge >= 3 && childAge <= 13) {
                        IsErTongCustomized = true;
                        initErTongInfo(childAge, childsex);
                    } else {
                        initErTongInfo(0, "0");
                        IsErTongCustomized = false;
                    }
                } catch (Exception e) {
                    LogUtil.d("hzm", "儿童 定制页面失败");
                    e.printStackTrace();
                }

            } else {
                initErTongInfo(0, "0");
            }
        } else {
            initErTongInfo(0, "0");
        }
    }

    /**
     * Closes everything at once: overlay hidden, both open flags cleared, all tabs unhighlighted,
     * and both panels slid back to 0 over 500 ms before being hidden.
     */
    public void clothSomething() {
        mView.setVisibility(View.GONE);
        agetop = false;
        sextop = false;
        setAllUnSelect();
        ObjectAnimator.ofFloat(erTongSexSelectView, "translationY", 0).setDuration(500).start();
        ObjectAnimator.ofFloat(erTongAgeSelsectView, "translationY", 0).setDuration(500).start();
        erTongSexSelectView.setVisibility(View.GONE);
        erTongAgeSelsectView.setVisibility(View.GONE);
        erTongAgeSexSelect_top.setSexTextSelect(false);
        erTongAgeSexSelect_top.setAgeTextSelect(false);

    }


    /**
     * 初始化刷新加载更多 loadmore等
     *
     * @param isFirstTime
     */
    public void initCustomizedData(boolean isFirstTime) {
        isFirstSetPosition = false;
        IsErTongDingZhiJieKou = true;
        isFirstSetPosition = false;
        mAnalyticsCallback.onClickCallback(null, "jutag_" + mCategory.urlName);
        initExposeParam();
        ((ErTongDealAdapter) mRecyclerAdapter).isCustomized = true;
        // The loading state is shown only over an empty list, so refreshing over existing items
        // does not blank them.
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        RequestParams2 params = new RequestParams2();
        if (CommonUtils.isEmpty(mCategory.query)) {
            params.put("url_name",
                    getUrlName());
            if (mCategory.urlName.equals("-1")) {
                params.put("parent_tag",
                        "");
            } else {
                params.put("parent_tag",
                        mCategory.parentUrlName);
            }
        } else {
            params.put("category_query_value", mCategory.query);
        }
        CommonUtils.addCommonParams(params);
        params.put("list_type", "");
        params.put("image_type",
                CommonUtils.getImageType());
        params.put("age", PrefUtil.getString("child_age"));
        params.put("gender", PrefUtil.getString("child_sex"));

        params.putInt("exclude", 0);

        setPageCountKey("per_page");
        setRepeateFilter(true);
        String url = ApiUrls.getInstance().CATEGORY_ERTONG;


        LogUtil.debug("hzm", "获取定制数据 " + ApiUrls.appendParams(params.build(), url));
        if (isFirstTime) {
            immediateLoadData(ApiUrls.appendParams(params.build(), url), SimpleDeal.class, "objects", true, true);

        } else {
            reLoadData(ApiUrls.appendParams(params.build(), url), SimpleDeal.class, "objects", true);
        }


    }


    /**
     * 初始化刷新加载更多 loadmore等
     */
    public void initData(boolean isFirstTime) {
        IsErTongDingZhiJieKou = false;
        mAnalyticsCallback.onClickCallback(null, "jutag_" + mCategory.urlName);
        initExposeParam();
        if (isHome) {
            baseLayout.loadingEnabled = false;
        }
        ((ErTongDealAdapter) mRecyclerAdapter).isCustomized = false;
        if (mRecyclerAdapter.getItemCount() == 0) {
            baseLayout.setLoadStats(1);
        }
        RequestParams2 params = new RequestParams2();
        if (CommonUtils.isEmpty(mCategory.query)) {
            params.put("url_name",
                    getUrlName());
            if (mCategory.urlName.equals("-1")) {
                params.put("parent_tag",
                        "");
            } else {
                params.put("parent_tag",
                        mCategory.parentUrlName);
            }
        } else {
            params.put("category_query_value", mCategory.query);
        }
        CommonUtils.addCommonParams(params);
        params.put("image_type",
                CommonUtils.getImageType());
        params.put("pos_type", ActivityInitHelper.getPosType());

        setPageCountKey("per_page");
        setRepeateFilter(true);
        String url = ApiUrls.getInstance().GET_SIMPLE_DEALS_V2;

        LogUtil.d("hzm", "非定制数据 " + ApiUrls.appendParams(params.build(), url));
        if (isFirstTime) {
            immediateLoadData(ApiUrls.appendParams(params.build(), url), SimpleDeal.class, "objects");

        } else {
            reLoadData(ApiUrls.appendParams(params.build(), url), SimpleDeal.class, "objects");
        }


    }

  /**
   * Estimates the pixel distance scrolled, using child index 1 as the reference item and returning
   * 0 when it is missing. While the first visible position is below 1, the answer is the negated
   * top of child 0. Otherwise, a top of -40, position 2, item height 300 and header height 500
   * give 40 + 3*300 + 500 = 1440.
   */
  private   int getScrolledDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();


        View view = mRecyclerView.getChildAt(0);
        View firstVisibleItem = mRecyclerView.getChildAt(1);
        if (null == firstVisibleItem) {
            return 0;
        }


        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int itemHeight = firstVisibleItem.getHeight();// 一个item的高度

        int lastItemBottom = layoutManager.getDecoratedBottom(firstVisibleItem);
        if (firstItemPosition < 1) {
            if (null != view) {
                LogUtil.d("tag", "-view.getTop()=" + -view.getTop());
                return -view.getTop();
            }
        }
        LogUtil.d("tag", "-firstVisibleItem.getTop()=" + -firstVisibleItem.getTop());
        LogUtil.d("tag", " mHeader.getHeight()=" + mHeader.getHeight());
        LogUtil.d("tag", " firstItemPosition=" + firstItemPosition);
        LogUtil.d("tag", " (firstItemPosition+1)*itemHeight=" + -(firstItemPosition + 1) * itemHeight);
        return -firstVisibleItem.getTop() + (firstItemPosition+1) * itemHeight+mHeader.getHeight();
    }

    public int getScrollY() {

        return getScrolledDistance();
    }


    /**
     * Pins the filter bar once the scroll distance, minus 20 dp, reaches the in-header bar's top,
     * and only if that bar is visible. Scrolling back above it hides the pinned bar and both
     * panels and clears every highlight.
     */
    public void initErTong() {
        int scrollY = getScrollY() - ScreenUtil.dip2px(getActivity(), 20);

        int top = erTongAgeSexSelect.getTop();


        LogUtil.debug("tag", "getScrollY():" + scrollY);
        LogUtil.debug("tag", "top:" + top);

        if (scrollY >= top) {
            if (erTongAgeSexSelect.getVisibility() == View.VISIBLE) {
                erTongAgeSexSelect_top.setVisibility(View.VISIBLE);
                erTongAgeSelsectView.setVisibility(View.VISIBLE);
                erTongSexSelectView.setVisibility(View.VISIBLE);
                if (IsClickSex) {
                    erTongAgeSexSelect_top.setSexTextSelect(true);
                } else if (IsClickAge) {
                    erTongAgeSexSelect_top.setAgeTextSelect(true);

                }
                IsClickAge = IsClickSex = false;
                IsSticky = true;
            }
        } else {
            erTongAgeSelsectView.clearAnimation();
            erTongAgeSelsectView.setVisibility(View.GONE);
            erTongSexSelectView.clearAnimation();
            erTongSexSelectView.setVisibility(View.GONE);
            erTongAgeSexSelect.setAgeTextSelect(false);
            erTongAgeSexSelect.setSexTextSelect(false);
            erTongAgeSexSelect_top.setSexTextSelect(false);
            erTongAgeSexSelect_top.setAgeTextSelect(false);
            erTongAgeSexSelect_top.clearAnimation();
            erTongAgeSexSelect_top.setVisibility(View.GONE);
            IsSticky = false;

        }
    }

    /**
     * Receives each finished load: it ends the pull animation and clears the loading state. An
     * empty page hides the in-header filter bar and a non-empty one shows it. The adapter is then
     * refilled from all loaded data and the overlay is closed.
     */
    @Override
    public void handlerData(List curData, List lastData, boolean isAutoRefresh) {

        mPullRefreshRecyclerView.onRefreshComplete();
        baseLayout.setLoadStats(0);
        if (ListUtils.isEmpty(curData)) {
            initErTongNoData();
        } else {
            erTongAgeSexSelect.setVisibility(View.VISIBLE);
        }
        mRecyclerAdapter.setInterfaceSourceType(this.getInterfaceSourceType());
        updateListDeals();
        mView.setVisibility(View.GONE);
        floatToolsController.setSwitchImage();


    }

    public void initErTongNoData() {
        erTongAgeSexSelect.setVisibility(View.GONE);
    }

    /**
     * Maps the profile's sex code to a filter code: "1" gives 男孩/"4", "2" gives 女孩/"5", and
     * anything else gives 全部/"0". Ages fall into two-year buckets keyed by their lower bound, so 8
     * becomes 7~9岁 with code 7 and 13 becomes 11~14岁 with code 11.
     */
    public void initErTongInfo(int childAge, String childSex) {
        if (childSex.equals("1")) {
            //男孩
            setErTongSexText("男孩", "4");
        } else if (childSex.equals("2")) {
            setErTongSexText("女孩", "5");
        } else {
            setErTongSexText("全部", "0");
        }
        if (childAge >= 3 && childAge < 5) {
            setErtongAgeText("3~5岁", 3);
        } else if (childAge >= 5 && childAge < 7) {
            setErtongAgeText("5~7岁", 5);
        } else if (childAge >= 7 && childAge < 9) {
            setErtongAgeText("7~9岁", 7);
        } else if (childAge >= 9 && childAge < 11) {
            setErtongAgeText("9~11岁", 9);
        } else if (childAge >= 11 && childAge <= 13) {
            setErtongAgeText("11~14岁", 11);
        } else {
            setErtongAgeText("全部", 0);
            LogUtil.debug("hzm", "儿童未定制年龄 " + childAge);
        }
    }

    /**
     * 垫控统计一些需要的参数
     */
    public void initExposeParam() {

        String  parentPageID = isHome ? "" : ActivityInitHelper.getParentPageId(PrefUtil.getString("home"));

        String currentPageid = "";
        if (IsErTongDingZhiJieKou) {
            currentPageid = "jutag_" + (mCategory != null ? mCategory.urlName : "");
        } else {
            currentPageid = "jutag_" + (mCategory != null ? mCategory.urlName : "");
        }

        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).isFromScheme) {
                parentPageID = "scheme";
            }
        } else if (getActivity() instanceof OneLevelCategoryActivity) {
            if (((OneLevelCategoryActivity) getActivity()).isFromScheme) {
                parentPageID = "scheme";
            }

        } else if (getActivity() instanceof ErTongOneLevelCategoryActivity) {

            if (((ErTongOneLevelCategoryActivity) getActivity()).isFromScheme) {
                parentPageID = "scheme";
            }

        }

        ExposePageInfo extraData = new ExposePageInfo(
                true,
                true,
                "jutag",
                currentPageid,
                parentPageID,
                mPushId);

        mRecyclerAdapter.setExposePageInfo(extraData);
        loadNextPageOnScrollListener.setExposePageInfo(extraData);

        loadNextPageOnScrollListener.setRecyclerView(mRecyclerView);
        loadNextPageOnScrollListener.setExposeEnabled(true);

        mRecyclerAdapter.setTagId(String.valueOf(0));
        mRecyclerAdapter.setUserRole(StringUtil.isEmpty(ListUtils.getUserRole())?"0":ListUtils.getUserRole());
        mRecyclerAdapter.setListType("deallist");
        mRecyclerAdapter.setModuleName("jutagdlst");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ErTongOneLevelClassificationFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        // Only the instance with mIndex 1 loads lazily on becoming visible; the others load in
        // onActivityCreated.
        if (1 != mIndex) {
            return;
        }
        setOnVisiblity(getUserVisibleHint());
    }


    @Override
    public void showHideTitleBar(boolean isShow) {
        // Forwarded only when the parent is a HomeTabFragment; otherwise nothing happens.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof HomeTabFragment) {
            ((HomeTabFragment) parentFragment).showHideTitleBar(isShow);

        }
    }

    /**
     * 跟新列表内容
     */
    public void updateListDeals() {
        List deals = getAllData();
        if (ListUtils.isEmpty(deals))
            return;
        // In filtered mode, the index of every deal flagged IsFake is reported to the adapter
        // before the data is set.
        if (IsErTongDingZhiJieKou) {
            for (int j = 0; j < deals.size(); j++) {
                if (((SimpleDeal) deals.get(j)).IsFake) {
                    ((ErTongDealAdapter) mRecyclerAdapter).addFakePosition(j);
                }
            }

        }
        mRecyclerAdapter.setData(deals);
        mRecyclerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPullDown() {
        PullRefreshHelper.onPullDown(this);
    }

    @Override
    public void onPullUp(float moveY) {
        PullRefreshHelper.onPullUp(this, moveY);
    }

    @Override
    public void onPullUpRelease(float moveY) {
        PullRefreshHelper.onPullUpRelease(this, moveY);
    }

    /**
     * The layout object outlives the view and is returned again by onCreateView, so its loading
     * flag is cleared here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseLayout.setLoading(false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Only MainActivity and MuYingOneLevelCategoryActivity receive the id; any other host ignores
     * it.
     */
    public void setParentPageId(String pageId) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setPageId(pageId);
        } else if (getActivity() instanceof MuYingOneLevelCategoryActivity) {
            ((MuYingOneLevelCategoryActivity) getActivity()).setPageId(pageId);
        }
    }

    /**
     * Tab 1 starts a smooth scroll to the top, then jumps there after 250 ms. Tab 2, when idle,
     * shows the head refresh and reloads through initData after 200 ms.
     */
    public void onTabClick(int postion) {
        if (postion == 1) {
            mRecyclerView.smoothScrollToPosition(0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRecyclerView.scrollToPosition(0);
                }
            }, 250);
        } else if (postion == 2) {
            if (!isLoading()) {
                mPullRefreshRecyclerView.setHeadRefresh(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData(true);
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onAgainRefresh() {
        // Empties the adapter first, then reloads through the endpoint matching the current filter
        // preferences.
        if (!isLoading()) {

            if (PrefUtil.getString("child_age").equals("0") && PrefUtil.getString("child_sex").equals("0")) {
                clearData();
                initData(false);
            } else {
                clearData();
                initCustomizedData(false);
            }

        }
    }

    public void clearData() {
        mRecyclerAdapter.clear();
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAgainRefreshData() {
        super.onAgainRefreshData();
        mHeader.refresh(getUrlName());
    }

    /**
     * "1" while the filtered endpoint is in use, "0" otherwise.
     */
    public String getPageId() {
        if (IsErTongDingZhiJieKou) {
            return "1";
        }
        return "0";
    }

    /**
     * Handles a tab click in the in-header bar. It highlights the tab on both bars and scrolls so
     * position 1 sits 48 dp below the top. After layout it pins the bar through initErTongTop. The
     * chosen panel slides down by its own height after 300 ms, the other snaps back to 0, and the
     * overlay appears after 700 ms.
     */
    public void setAgeOrSex(boolean ageChecked, boolean sexChecked) {

        IsClickAge = ageChecked;
        IsClickSex = sexChecked;
        erTongAgeSexSelect_top.setAgeTextSelect(ageChecked);
        erTongAgeSexSelect.setAgeTextSelect(ageChecked);
        erTongAgeSexSelect.setSexTextSelect(sexChecked);
        erTongAgeSexSelect_top.setSexTextSelect(sexChecked);

        erTongAgeSelsectView.setVisibility(View.VISIBLE);
        erTongSexSelectView.setVisibility(View.VISIBLE);

        ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(1, ScreenUtil.dip2px(getActivity(), 48));
        erTongAgeSelsectView.post(new Runnable() {
            @Override
            public void run() {
                initErTongTop();
            }
        });
        RelativeLayout view1 = null;
        RelativeLayout view2 = null;
        if (ageChecked) {
            view1 = erTongAgeSelsectView;
            view2 = erTongSexSelectView;

        } else {
            view1 = erTongSexSelectView;
            view2 = erTongAgeSelsectView;

        }
        view1.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view2, "translationY", 0).setDuration(0).start();

        RelativeLayout finalView1 = view1;
        view1.postDelayed(new Runnable() {
            @Override
            public void run() {

                ObjectAnimator.ofFloat(finalView1, "translationY", finalView1.getHeight()).setDuration(300).start();
            }
        }, 300);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.setVisibility(View.VISIBLE);
            }
        }, 700);
    }

    /**
     * Shows the pinned bar and panels, then carries the pending tab click over as a highlight. The
     * click flags are cleared so the highlight is applied only once.
     */
    private void initErTongTop() {


        erTongAgeSexSelect_top.setVisibility(View.VISIBLE);
        erTongAgeSelsectView.setVisibility(View.VISIBLE);
        erTongSexSelectView.setVisibility(View.VISIBLE);
        if (IsClickSex) {
            erTongAgeSexSelect_top.setSexTextSelect(true);
        } else if (IsClickAge) {
            erTongAgeSexSelect_top.setAgeTextSelect(true);
        }
        IsClickAge = IsClickSex = false;
        IsSticky = true;
    }

    /**
     * Handles a pinned-bar tab. Both panels are hidden, then only the chosen one is shown and slid
     * down by its height over 300 ms. The other snaps back to 0, and the overlay appears at once.
     */
    public void setAgeOrSexTop(boolean ageChecked, boolean sexChecked) {
        erTongAgeSexSelect_top.setAgeTextSelect(ageChecked);
        erTongAgeSexSelect_top.setSexTextSelect(sexChecked);
        erTongAgeSelsectView.setVisibility(View.GONE);
        erTongSexSelectView.setVisibility(View.GONE);
        RelativeLayout view1 = null;
        RelativeLayout view2 = null;
        if (ageChecked) {
            view1 = erTongAgeSelsectView;
            view2 = erTongSexSelectView;

        } else {
            view1 = erTongSexSelectView;
            view2 = erTongAgeSelsectView;
        }
        view1.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view2, "translationY", 0 ).setDuration(0).start();
        ObjectAnimator.ofFloat(view1, "translationY", view1.getHeight() ).setDuration(300).start();
        mView.setVisibility(View.VISIBLE);

    }

    /**
     * Updates both bars' age labels and stores the code as a string, so later loads pick it up.
     */
    public void setErtongAgeText(String ageString, int age) {
        erTongAgeSexSelect_top.setAgeText("年龄：" + ageString);
        erTongAgeSexSelect.setAgeText("年龄：" + ageString);
        PrefUtil.putString("child_age", age + "");
        mage = age;

        LogUtil.d("hzm", "child age " + mage + " " + ageString + " " + age);
    }

    /**
     * The sex code must be numeric, or parseInt throws. It is stored in the preference and in msex
     * for the panel highlight.
     */
    public void setErTongSexText(String type, String sex) {
        erTongAgeSexSelect_top.setSexText("性别：" + type);
        erTongAgeSexSelect.setSexText("性别：" + type);
        PrefUtil.putString("child_sex", sex);
        msex = Integer.parseInt(sex);
        LogUtil.d("hzm", "child sex " + msex + " " + sex);
    }

    /**
     * Applies an age option: both labels and the stored code change, and both panels snap back to
     * 0. A type different from the previous pick hides the pinned views, clears the list and
     * reloads through the matching endpoint. Repeating the same type just hides the overlay.
     */
    public void setAgeSelected(String age, String str, String s) {
        showTopView();
        setAllUnSelect();
        erTongAgeSexSelect.setAgeText("年龄：" + s);
        erTongAgeSexSelect_top.setAgeText("年龄：" + s);
        mage = Integer.parseInt(age);
        PrefUtil.putString("child_age", age + "");
        sextop = false;
        agetop = false;
        erTongAgeSelsectView.setSelectedAll(mage);
        ObjectAnimator.ofFloat(erTongSexSelectView, "translationY", 0).setDuration(0).start();
        ObjectAnimator.ofFloat(erTongAgeSelsectView, "translationY", 0).setDuration(0).start();
        LogUtil.d("hzm", "年龄选择页面展开 ");
        if (!mCurrentType.equals(str)) {
            setErtongTopViewVisible(false);
            if (PrefUtil.getString("child_age").equals("0") && PrefUtil.getString("child_sex").equals("0")) {
                clearData();
                initData(false);
            } else {
                clearData();
                initCustomizedData(false);
            }

        } else {
            mView.setVisibility(View.GONE);
        }
        mCurrentType = str;

    }

    /**
     * Gender counterpart of setAgeSelected. It shares mCurrentType with it, so a gender pick after
     * an age pick always counts as a change and reloads.
     */
    public void setSexSelected(String sex, String str, String s) {
        showTopView();
        setAllUnSelect();
        sextop = false;
        agetop = false;
        PrefUtil.putString("child_sex", sex);
        msex = Integer.parseInt(sex);
        erTongSexSelectView.setSelectedAll(msex);
        erTongAgeSexSelect.setSexText("性别：" + s);
        erTongAgeSexSelect_top.setSexText("性别：" + s);
        ObjectAnimator.ofFloat(erTongSexSelectView, "translationY", 0).setDuration(0).start();
        ObjectAnimator.ofFloat(erTongAgeSelsectView, "translationY", 0).setDuration(0).start();
        LogUtil.d("hzm", "已选择性别");
        if (!mCurrentType.equals(str)) {
            setErtongTopViewVisible(false);
            if (PrefUtil.getString("child_age").equals("0") && PrefUtil.getString("child_sex").equals("0")) {
                clearData();
                initData(false);
            } else {
                clearData();
                initCustomizedData(false);
            }

        } else {
            mView.setVisibility(View.GONE);
        }
        mCurrentType = str;
    }

    /**
     * Clears both open-panel flags and removes the tab highlights on both bars.
     */
    public void setAllUnSelect() {
        sextop = false;
        agetop = false;
        erTongAgeSexSelect_top.setAgeTextSelect(false);
        erTongAgeSexSelect_top.setSexTextSelect(false);
        erTongAgeSexSelect.setAgeTextSelect(false);
        erTongAgeSexSelect.setSexTextSelect(false);
    }

    /**
     * Shows or hides the pinned bar together with both drop-down panels.
     */
    public void setErtongTopViewVisible(boolean visiblity) {
        if (visiblity) {
            erTongAgeSexSelect_top.setVisibility(View.VISIBLE);
            erTongAgeSelsectView.setVisibility(View.VISIBLE);
            erTongSexSelectView.setVisibility(View.VISIBLE);
        } else {
            erTongAgeSexSelect_top.setVisibility(View.GONE);
            erTongAgeSelsectView.setVisibility(View.GONE);
            erTongSexSelectView.setVisibility(View.GONE);

        }

    }
}
