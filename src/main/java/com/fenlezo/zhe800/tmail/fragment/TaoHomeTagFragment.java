/*
 * Shows a horizontally paged set of category tabs under a header that can slide away. Tag JSON
 * comes from a local cache first and then from a network request, and both paths meet in
 * populateTabs, which filters the categories and rebinds the pager and indicator. The call order
 * is fixed: onCreate captures the activity and registers for bus events, onCreateView builds the
 * view tree, and onActivityCreated attaches listeners and loads data. A page-change listener keeps
 * tabIndex and the first tab's styling in step and triggers analytics, and page fragments call
 * back through animateTitleBar to collapse or restore the header.
 */
package com.fenlezo.zhe800.tmail.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.framework.net.HttpRequester;
import com.fenlezo.zhe800.framework.net.NetworkWorker;
import com.fenlezo.zhe800.tmail.model.TaoCategory;
import com.fenlezo.zhe800.tmail.view.TaoHeadTitleView;
import com.fenlezo.zhe800.tmail.view.TaoPageSlidingIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.Colors;
import unnamed.ViewUtils;
import unnamed.Drawables;
import unnamed.IdRes;
import unnamed.AnalyticsLogger;
import unnamed.LayoutRes2;
import unnamed.BaseFragment;
import unnamed.ClientInfo;
import unnamed.ScreenUtil;
import unnamed.PageInfoProvider;
import unnamed.RequestParams2;
import unnamed.NetworkUtil;
import unnamed.CommonUtils;
import unnamed.TaoTagPagerAdapter;
import unnamed.StringUtil;
import unnamed.ApiUrls;
import unnamed.CacheManager;
import unnamed.LoginSuccessEvent;
import unnamed.TitleAnimationListener;
import unnamed.TaoJsonParser;

@NBSInstrumented
public class TaoHomeTagFragment extends BaseFragment implements View.OnClickListener, TitleAnimationListener {
    /**
     * Becomes true only after the first initData has run, so adapter.reset in the network callback
     * and in the login handler is skipped during the initial load.
     */
    public boolean viewCreated = false;
    public TaoTagPagerAdapter adapter;
    /**
     * Holds the filtered categories; the same instance is handed to the adapter, so populateTabs
     * clears and refills it in place, and onTabSelected indexes into it by tabIndex.
     */
    public List<TaoCategory.Category> mCategorys = new ArrayList<>();
    /**
     * Raw tag JSON currently shown; a new response equal to it is ignored, and an empty value
     * means no tags have ever loaded.
     */
    public String categoryStr;
    /**
     * Pager position last selected; position 0 is the first tab, whose text and underline
     * applyFirstTabStatus styles separately.
     */
    public int tabIndex = 0;
    public int selectedColor;
    /**
     * Captured in onCreate and used for cache access and dp-to-pixel conversion before and after
     * the view exists.
     */
    public Activity activity;

    public LoadingView loadingView;
    public View loadingLayout;
    public View noDataLayout;
    public ImageView noDataImage;

    public TaoPageSlidingIndicator taoPageSlidingIndicator;
    public ViewPager viewPager;
    public View indicatorLayout;
    public View tabLineShelter;
    public TextView tabAllTextView;
    public View tabAllLineView;
    public View rootView;
    public View headRootView;
    public View containerView;
    public int normalColor;

    public enum TitleStatus {
        OPEN, SCROLLING, CLOSE
    }

    /**
     * Gates animateTitleBar: collapsing starts only from OPEN and expanding only from CLOSE, and
     * while an animation is running the state is SCROLLING, so calls in either direction are
     * ignored until it ends.
     */
    public TitleStatus titleStatus = TitleStatus.OPEN;

    // Slides the header out of view (enter) or back in, shrinking or growing the container with it.
    @Override
    public void animateTitleBar(boolean enter) {

        // Collapse example at density 3: distance is 150 px and locationY runs from 0 to -150, so
        // with an old height of 1000 the container ends with topMargin -150 and height 1150,
        // following the header up and filling the freed space.
        if (enter && titleStatus == TitleStatus.OPEN) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerView.getLayoutParams();
            final int oldHeight = params.height;
            final int distance = ScreenUtil.dip2px(activity, 50.0F);
            ObjectAnimator animator = ObjectAnimator.ofFloat(headRootView, "translationY", 0, -distance);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is a Float; the int cast truncates, and the last frame
                    // equals the end value exactly, which is what the comparison below relies on
                    // to detect completion.
                    int locationY = (int) ((float) (animation.getAnimatedValue()));
                    params.topMargin = locationY;
                    params.height = oldHeight - locationY;
                    containerView.setLayoutParams(params);
                    titleStatus = TitleStatus.SCROLLING;
                    // distance is positive and locationY negative, so the state switches to CLOSE
                    // only on the frame that reaches the full offset.
                    if (-locationY == distance) {
                        titleStatus = TitleStatus.CLOSE;
                    }
                }
            });
            animator.start();

        } else if (!enter && titleStatus == TitleStatus.CLOSE) {
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerView.getLayoutParams();
            final int oldHeight = params.height;
            final int distance = ScreenUtil.dip2px(activity, 50.0F);
            // Expanding runs the same offset backwards, from -distance to 0.
            ObjectAnimator animator = ObjectAnimator.ofFloat(headRootView, "translationY", -distance, 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int locationY = (int) ((float) (animation.getAnimatedValue()));
                    // oldHeight here already includes the distance added while collapsing;
                    // continuing the example, 1150 - 150 - (-150) gives 1150 on the first frame
                    // and 1150 - 150 - 0 gives 1000 on the last, restoring the original height.
                    params.height = oldHeight - distance - locationY;
                    params.topMargin = locationY;
                    containerView.setLayoutParams(params);
                    titleStatus = TitleStatus.SCROLLING;
                    if (locationY == 0) {
                        titleStatus = TitleStatus.OPEN;
                    }
                }
            });
            animator.start();
        }
    }

    /**
     * Tab 0 maps to one class name and every other tab to a second; reportTabPageView uses the
     * result as the page-view key.
     */
    public String getCurrentClassName() {
        return tabIndex == 0 ? "com.fenlezo.zhe800.tmail.fragment.TaoSelectedFragment" : "com.fenlezo.zhe800.tmail.fragment.TaoNomalFragment";
    }

    public enum FIRST_TAB_STATUS {
        NORMAL, SCROLLING, SELECTED
    }

    /**
     * NORMAL marks the first tab as unselected; SCROLLING hides its underline and shelter while
     * the pager is dragged off page 0; SELECTED recolors text and line but leaves the shelter as
     * it is, and the idle handler in pageChangeListener restores it.
     */
    public final void applyFirstTabStatus(FIRST_TAB_STATUS firstTabStatus) {
        switch (firstTabStatus) {
            case NORMAL:
                tabAllTextView.setTextColor(normalColor);
                tabAllLineView.setBackgroundResource(Colors.white);
                tabAllLineView.setVisibility(View.VISIBLE);
                tabLineShelter.setVisibility(View.VISIBLE);
                break;
            case SCROLLING:
                tabAllLineView.setVisibility(View.GONE);
                tabLineShelter.setVisibility(View.GONE);
                break;
            case SELECTED:
                tabAllTextView.setTextColor(selectedColor);
                tabAllLineView.setBackgroundColor(selectedColor);
                tabAllLineView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The no-network page appears only when offline and both cache entries are empty. Otherwise
     * loading is shown, cached tabs are drawn at once, and fetchTags refreshes them.
     */
    public final void initData() {
        categoryStr = CacheManager.getInstance(activity).get("cache_tao_tag");
        if (!NetworkUtil.isConnected() && StringUtil.isEmpty(categoryStr) && StringUtil.isEmpty(CacheManager.getInstance(activity).get("cache_tao_operate_"))) {
            loadNoNet();
        } else {
            showLoading();
            if (!StringUtil.isEmpty(categoryStr)) {
                populateTabs();
            }
            fetchTags();
        }
    }

    /**
     * Builds the tags URL with the shared common parameters and requests it. A successful response
     * that differs from the shown JSON rebuilds the tabs and replaces the cache; any other result
     * shows the empty page only if nothing was cached, so cached tabs stay on screen after a
     * failure.
     */
    public final void fetchTags() {
        HttpRequester request = new HttpRequester();
        RequestParams2 builder = new RequestParams2();
        CommonUtils.addCommonParams(builder);
        String url = ApiUrls.appendParams(builder.build(), "http://api.shop.example/n_api/wl/taobaojingxuan/tags");
        NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int statusCode, String response) {
                if (statusCode == 200 && response != null && !response.isEmpty()) {
                    response = response.trim();
                    // Trimmed content equal to what is already shown causes no rebuild and no
                    // cache write.
                    if (!StringUtil.isBlank(response) && !response.equals(categoryStr)) {
                        categoryStr = response;
                        if (viewCreated && adapter != null) {
                            adapter.reset();
                        }
                        // Exceptions from parsing or binding are caught so the cache write below
                        // still runs.
                        try {
                            populateTabs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CacheManager.getInstance(activity).put("cache_tao_tag", categoryStr);
                    }
                } else if (StringUtil.isEmpty(categoryStr)) {
                    showNoDataView();
                }
            }
        }, request);
    }

    /**
     * When parsing yields null, the empty page is shown. When the list is null or empty, the
     * empty page is shown as well and the method returns.
     */
    public final void populateTabs() {
        // Only categories that have both a URL name and a category name are kept. A new adapter is
        // created and bound to the pager and indicator on every call.
        TaoCategory taoCategory = TaoJsonParser.parseCategory(categoryStr);
        if (taoCategory != null) {
            List<TaoCategory.Category> categorys = taoCategory.getCategorys();
            if (categorys == null || categorys.isEmpty()) {
                showNoDataView();
                return;
            }
        } else {
            showNoDataView();
            return;
        }

        // Clearing in place keeps the list reference shared with earlier adapters the same.
        mCategorys.clear();
        List<TaoCategory.Category> categorys = taoCategory.getCategorys();
        int size = categorys.size();
        for (int i = 0; i < size; i++) {
            TaoCategory.Category category = categorys.get(i);
            if (!StringUtil.isEmpty(category.getUrl_name()) && !StringUtil.isEmpty(category.getCategory_name())) {
                mCategorys.add(category);
            }
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        adapter = new TaoTagPagerAdapter(getChildFragmentManager(), mCategorys);
        adapter.setTitleListener(this);
        viewPager.setAdapter(adapter);
        taoPageSlidingIndicator.setViewPager(viewPager);
        // A freshly bound adapter starts at position 0, so tabIndex is reset to match and the
        // first tab gets its selected style.
        if (tabIndex != 0) {
            tabIndex = 0;
            applyFirstTabStatus(FIRST_TAB_STATUS.SELECTED);
        }
        // Hides both the loading and empty layouts once tabs are bound.
        hideLoadingState();
    }

    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        loadingView.setLoading(true);
    }

    /**
     * The empty-data image doubles as the retry target handled in onClick.
     */
    public final void showNoDataView() {
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(Drawables.app_data_null);
    }

    public final void hideLoadingState() {
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Same layout as the empty page, with a different image; tapping it also retries.
     */
    public final void loadNoNet() {
        loadingLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(Drawables.app_net_no);
    }

    /**
     * Relies on the views found in initView, which is why onActivityCreated calls it after
     * onCreateView has run.
     */
    public final void initListener() {
        noDataImage.setOnClickListener(this);
        tabAllTextView.setOnClickListener(this);
        taoPageSlidingIndicator.setOnPageChangeListener(pageChangeListener);
    }

    public final void initView() {
        // Opaque ARGB colors for the first tab's unselected and selected text; SELECTED also uses
        // the selected color for the underline.
        normalColor = 0xff333333;
        selectedColor = 0xffe60044;

        // The inflated tree is kept in rootView and returned by onCreateView, and every later view
        // lookup goes through it.
        rootView = View.inflate(activity, LayoutRes2.tao_tag_home_fragment, null);
        headRootView = ViewUtils.findView(rootView, IdRes.tao_tag_home_fragment_head);
        containerView = ViewUtils.findView(rootView, IdRes.tao_tag_home_fragment_container);
        TaoHeadTitleView titleView = ViewUtils.findView(rootView, IdRes.tao_tag_home_fragment_title);
        indicatorLayout = ViewUtils.findView(rootView, IdRes.tao_tag_pageslidingindicator_layout);

        tabLineShelter = ViewUtils.findView(rootView, IdRes.tao_tag_home_fragment_tag_all_line_shelter);
        tabAllLineView = ViewUtils.findView(rootView, IdRes.tao_tag_home_fragment_tag_all_line_red);
        tabAllTextView = ViewUtils.findView(rootView, IdRes.tao_tag_home_fragment_tag_all);

        taoPageSlidingIndicator = ViewUtils.findView(rootView, IdRes.tao_tag_home_fragment_pageslidingindicator);
        viewPager = ViewUtils.findView(rootView, IdRes.tao_tag_home_fragment_viewpager);

        loadingLayout = ViewUtils.findView(rootView, IdRes.tao_loading_layout);
        loadingView = ViewUtils.findView(rootView, IdRes.tao_loading_view);
        TextView loadingTip = ViewUtils.findView(rootView, IdRes.tao_loading_tip);

        noDataLayout = ViewUtils.findView(rootView, IdRes.tao_no_layout);
        noDataImage = ViewUtils.findView(rootView, IdRes.tao_no_data_net);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // viewCreated is set only after initData, so the synchronous populateTabs from the cache
        // does not reset an adapter that does not exist yet.
        super.onActivityCreated(savedInstanceState);
        initListener();
        initData();
        viewCreated = true;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Retry checks connectivity again: still offline shows the no-network image, and otherwise
        // a fresh fetch runs.
        if (id == IdRes.tao_no_data_net) {
            // 失败重试
            if (!NetworkUtil.isConnected()) {
                loadNoNet();
            } else {
                showLoading();
                fetchTags();
            }

        } else if (id == IdRes.tao_tag_home_fragment_tag_all) {
            // 点击“全部”
            viewPager.setCurrentItem(0, true);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing and session calls wrap each lifecycle method with begin and end markers
        // around the super call.
        NBSTraceEngine.startTracingInFragment(TaoHomeTagFragment.class.getName());
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Paired with unregister in onDestroy, so login events reach this fragment for its whole
        // lifetime.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(TaoHomeTagFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(TaoHomeTagFragment.class.getName(), "com.fenlezo.zhe800.tmail.fragment.TaoHomeTagFragment", container);
        initView();
        View view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(TaoHomeTagFragment.class.getName(), "com.fenlezo.zhe800.tmail.fragment.TaoHomeTagFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginSucess(LoginSuccessEvent event) {
        // Only acts once tabs have been built; it resets the adapter and reruns the full
        // cache-then-network load.
        if (viewCreated && adapter != null) {
            adapter.reset();
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, TaoHomeTagFragment.class.getName());
        // Page-view reporting on visibility changes is enabled before super applies the hint.
        setEnablePVOnUserVisibleHint(true);
        super.setUserVisibleHint(isVisibleToUser);
    }

    public ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // Position 0 with a positive offset means the user is dragging from the first tab
            // toward the second, so the first tab's underline and shelter are hidden during the
            // drag.
            if (position == 0 && positionOffset > 0f) {
                applyFirstTabStatus(FIRST_TAB_STATUS.SCROLLING);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // When a drag settles back on the first tab, this restores what SCROLLING hid.
            if (state == ViewPager.SCROLL_STATE_IDLE && tabIndex == 0) {
                tabAllLineView.setVisibility(View.VISIBLE);
                tabLineShelter.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            super.onPageSelected(position);
            // Leaving tab 0 applies NORMAL and arriving at tab 0 applies SELECTED; moves between
            // other tabs change no first-tab styling.
            if (tabIndex != position) {
                if (tabIndex == 0) {
                    applyFirstTabStatus(FIRST_TAB_STATUS.NORMAL);
                } else if (position == 0) {
                    applyFirstTabStatus(FIRST_TAB_STATUS.SELECTED);
                }
            }
            tabIndex = position;

            // 埋点、页面与类名
            onTabSelected();
            NBSActionInstrumentation.onPageSelectedExit();
        }
    };

    /**
     * For tab 0 the page name and ID are both the fixed value. For tab 2 whose URL name is "x",
     * pageId is "cjutag_x" and the logged position is "3", since positions are 1-based. Both
     * values are then pushed to a host activity that implements PageInfoProvider.
     */
    public void onTabSelected() {
        String pageName;
        String pageId;
        if (tabIndex == 0) {
            pageName = "chome";
            pageId = pageName;
        } else {
            pageName = "cjutag";
            pageId = pageName + "_" + mCategorys.get(tabIndex).getUrl_name();
        }
        if (mCategorys != null && tabIndex < mCategorys.size()) {
            AnalyticsLogger.logEvent(pageName, pageId, "tab",
                    String.valueOf(tabIndex + 1),
                    mCategorys.get(tabIndex).getUrl_name(),
                    "0");
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof PageInfoProvider) {
            PageInfoProvider clogHost = (PageInfoProvider) activity;
            clogHost.setPageName(pageName);
            clogHost.setPageId(pageId);
        }

        reportTabPageView();
    }

    /**
     * The key is the current class name plus "_" plus the selected category's URL name, with an
     * empty name when tabIndex is out of range or the entry is null.
     */
    public void reportTabPageView() {
        String pageName = "";
        if (mCategorys != null && mCategorys.size() > tabIndex) {
            if (mCategorys.get(tabIndex) != null) {
                pageName = mCategorys.get(tabIndex).getUrl_name();
            }
        }
        ClientInfo.recordPageView(getCurrentClassName() + "_" + pageName, getCurrentClassName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(TaoHomeTagFragment.class.getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Marks the start and end of the resume phase around super.onResume for the session
        // tracker.
        NBSFragmentSession.fragmentSessionResumeBegin(TaoHomeTagFragment.class.getName(), "com.fenlezo.zhe800.tmail.fragment.TaoHomeTagFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(TaoHomeTagFragment.class.getName(), "com.fenlezo.zhe800.tmail.fragment.TaoHomeTagFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(TaoHomeTagFragment.class.getName(), "com.fenlezo.zhe800.tmail.fragment.TaoHomeTagFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(TaoHomeTagFragment.class.getName(), "com.fenlezo.zhe800.tmail.fragment.TaoHomeTagFragment");
    }
}
