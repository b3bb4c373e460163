/*
 * Runs a tabbed screen: a header above a ViewPager whose page titles and categories come from a
 * TabPresenter created in onCreate, plus a floating image overlay and a menu dialog. The presenter
 * calls back into refreshData, hideLoading, updateSuspension, showMenuDialog and openScheme to
 * drive what is shown. Only the selected child page holds pageScrollListener. Its scroll deltas
 * build up in scrollDistance, and past 200 pixels they animate the header away or back while
 * resizing the pager to match. Each page selection moves that listener from the old page to the
 * new one and sends a tab exposure event.
 */
package com.fenlezo.zhe800.pintuan.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.operation.templates.models.HomeTemplatesModel;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.pintuan.compat.FloatLayout;
import com.fenlezo.zhe800.pintuan.model.PintuanCategory;
import com.fenlezo.zhe800.pintuan.model.SuspensionMain;

import java.util.List;

import unnamed.AppConfig2;
import unnamed.BrandStatisticsHelper;
import unnamed.Constants;
import unnamed.DensityUtil;
import unnamed.ExposeEventBuilder;
import unnamed.ListenerHolder;
import unnamed.LoadMoreChecker;
import unnamed.PintuanPresenter;
import unnamed.PintuanR;
import unnamed.TabPresenter;
import unnamed.CacheStore;
import unnamed.UrlBuilder;

/**
 * 描述：拼团Tab页面，头部随子页面滚动收起/展开
 */

@NBSInstrumented
public class PintuanTabFragment extends PintuanViewPagerFragment implements
        View.OnClickListener,
        LoadMoreChecker,
        TabPresenter.Callback,
        ListenerHolder.Builder.ProductListener,
        FloatLayout.OnImageClickListener {

    /**
     * Parent into which the floating overlay is added the first time updateSuspension needs one.
     */
    private RelativeLayout rootLayout;
    // 子Fragment页面滚动距离累计，用于决定Header是否滑出视野
    private int scrollDistance = 0;
    // Head顶栏是否在视野中可见
    private boolean headShown = true;
    // 记录子页面滚动位置
    private SparseIntArray scrollPositions = new SparseIntArray();
    /**
     * Set in onAttach and then used for resources, scheme launches and the dialog, so every method
     * that touches it assumes the fragment is attached.
     */
    private Activity activity;
    private View headView;
    private View tabView;
    private TextView categoryText;
    private View titleBar;
    private View loadingLayout;
    private LoadingView loadingView;
    private ImageView bottomLine;

    private FloatLayout floatLayout;
    /**
     * titleBgHeight is how far the header slides up; contentHeight is the pager height while the
     * header is fully shown. Both are computed in initViews.
     */
    private int titleBgHeight;
    private int indicatorHeight;
    private int contentHeight;

    private TabPresenter presenter;
    /**
     * Page that currently holds the scroll callback, so the next selection can detach it from that
     * page.
     */
    private int currentTab;
    private int pageScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Last value passed to onVisibilityChanged; onResume checks it before refreshing the float.
     */
    private boolean visible;
    /**
     * Dialog shown by the most recent showMenuDialog, kept so that a later call can dismiss it.
     */
    private ListenerHolder dialog;
    /**
     * Installed only on the selected child page, which reports its scroll events here.
     */
    private PintuanPresenter pageScrollListener = new PintuanPresenter() {
        @Override
        public void onScrollIdle() {
            // Each time the child page stops scrolling, the presenter is asked to refresh.
            presenter.refresh();
        }

        @Override
        public void onScrollChanged(int scrollY, int dy, int scrollValue) {
            // Near the top (scrollY under 200), a hidden header comes back as soon as a scroll
            // event has dy of zero or less, without waiting for the 200-pixel distance to build
            // up.
            if (scrollY < 200) {
                if (!headShown && dy <= 0) {
                    slideHeaderDown();
                    headShown = true;
                }
            } else {
                // Further down, the header toggles only once the stored distance is past ±200, and
                // the counter resets after each slide. Example with the header shown at scrollY
                // 500 and dy=80 per event: the counter goes 80, 160, 240, and the fourth event
                // finds 240 > 200 and slides up.
                if (scrollDistance > 200 && headShown) {
                    slideHeaderUp();
                    headShown = false;
                    scrollDistance = 0;
                } else if (scrollDistance < -200 && !headShown) {
                    slideHeaderDown();
                    headShown = true;
                    scrollDistance = 0;
                }
            }
            // Only movement toward a toggle is added: downward while shown, upward while hidden.
            // Movement the other way leaves the counter unchanged.
            if ((headShown && dy > 0) || (!headShown && dy < 0)) {
                scrollDistance += dy;
            }

            // 记录滚动位置
            int position = viewPager.getCurrentItem();
            // Stores the child's scroll value under the current page index, replacing the previous
            // value for that page.
            scrollPositions.put(position, scrollValue);

        }

        @Override
        public void onScrollStateChanged(int state) {
            if (pageScrollState != state) {
                pageScrollState = state;
            }
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Any page drag hides the category underline; touching the indicator shows it again.
            hideCategoryIcon();
        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            // The first page colors the category text with the primary color resource; every other
            // page uses the fixed color 0xFF2B2929.
            if (position == 0) {
                categoryText.setTextColor(activity.getResources().getColor(PintuanR.color.pintuan_primary_red));
            } else {
                categoryText.setTextColor(0xFF2B2929);
            }
            // Reset so that distance built up on the previous page cannot toggle the header on the
            // new one.
            scrollDistance = 0;
            // Detach from the previously selected page so only the visible page moves the header.
            if (currentTab != position) {
                PintuanBaseFragment lf = (PintuanBaseFragment) pagerAdapter.findFragment(currentTab);
                if (lf != null) {
                    lf.setScrollCallback(null);
                }
            }
            // findFragment returns null for a page that has not been added yet, and then no
            // callback is attached here.
            PintuanBaseFragment cf = (PintuanBaseFragment) pagerAdapter.findFragment(position);
            if (cf != null) {
                cf.setScrollCallback(pageScrollListener);
            }
            currentTab = position;
            // If the header is hidden when pages switch, a new home or category page gets its
            // nudge call; other page types get nothing.
            if (!headShown) {
                if (cf instanceof PintuanHomeFragment) {
                    ((PintuanHomeFragment) cf).nudgeRecyclerView();
                } else if (cf instanceof PintuanCateFragment) {
                    ((PintuanCateFragment) cf).nudgeScroll();
                }
            }
            // The exposure event uses a 1-based index and is skipped when the presenter has no
            // category for the position.
            PintuanCategory category = presenter.getCategory(position);
            if (category != null) {
                new ExposeEventBuilder
                        .Builder()
                        .setAction("tab")
                        .setId(category.getId())
                        .setType(4)
                        .setIndex(position + 1)
                        .setExtra(UrlBuilder.buildStaticKey(category.getStatic_key()))
                        .send();
            }
            // Paired with the enter call at the top; this method has no early return, so every
            // path reaches it.
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public PintuanTabFragment() {
        // The layout is passed to the base class, which inflates it in its onCreateView.
        super(PintuanR.layout.pintuan_fragment_tab_fragment);
        tagName = "PintuanTabFragment";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView and onActivityCreated use it; onDestroy
        // releases it.
        presenter = new TabPresenter(this);
        presenter.bindActivity(getActivity());
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanTabFragment", container);
        // The base class inflates the layout into rootView, which initViews needs in place first.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootLayout = (RelativeLayout) rootView.findViewById(PintuanR.id.pin_tab_root);
        initViews();
        View nBSFragmentSessionView = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanTabFragment");
        return nBSFragmentSessionView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 显示loading界面
        showLoading();

        // Presenter initialisation starts only after the loading view is showing.
        presenter.init();

        // onViewReady is posted to the view's queue and then posted again through a Handler on the
        // main looper, so it runs at least two main-thread turns after this method returns.
        getView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onViewReady();
                    }
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release(activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Converts hidden to visible and forwards the result to this fragment and to the current
        // page if that page implements LoadMoreChecker.
        onVisibilityChanged(!hidden);
        if (viewPager != null && pagerAdapter != null) {
            int index = viewPager.getCurrentItem();
            Fragment fragment = pagerAdapter.findFragment(index);
            if (fragment != null && fragment instanceof LoadMoreChecker) {
                LoadMoreChecker checker = (LoadMoreChecker) fragment;
                checker.onVisibilityChanged(!hidden);
            }
        }
    }

    @Override
    public List<String> getTabTitles() {
        // May be null, and setupAdapter then builds no adapter.
        return presenter.getTitles();
    }

    @Override
    public Fragment createFragment(int position, Boolean showFlagged) {
        Fragment fragment;
        // The first page gets the scroll callback as soon as it is created, so it can move the
        // header before any page selection happens.
        if (position == 0) {
            fragment = PintuanHomeFragment.newInstance();
            ((PintuanBaseFragment) fragment).setScrollCallback(pageScrollListener);
        } else {
            // Assumes the presenter has a category for every position after 0.
            fragment = PintuanCateFragment.newInstance(presenter.getCategory(position).getId());
        }

        return fragment;
    }

    @Override
    protected void initViews() {
        // The base class finds viewPager and indicator, which the lines below use, so it must run
        // first.
        super.initViews();
        headView = rootView.findViewById(PintuanR.id.head);
        categoryText = (TextView) rootView.findViewById(PintuanR.id.all_categary_text_tv);
        titleBar = rootView.findViewById(PintuanR.id.base_title_bar);
        tabView = rootView.findViewById(PintuanR.id.pintuan_tab);
        bottomLine = (ImageView) rootView.findViewById(PintuanR.id.all_category_bottom_line);
        loadingLayout = rootView.findViewById(PintuanR.id.loading_layout);
        loadingView = (LoadingView) rootView.findViewById(PintuanR.id.loading_view);

        categoryText.setOnClickListener(this);
        rootView.findViewById(PintuanR.id.search_iv).setOnClickListener(this);

        // measure(0, 0) gives the text its unconstrained size, and that width becomes the
        // indicator's scroll offset.
        categoryText.measure(0, 0);
        indicator.setScrollOffset(categoryText.getMeasuredWidth());
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A touch on the indicator shows the underline again: the selected style on the first
        // page, the default style elsewhere. Returning false leaves the touch for the indicator to
        // handle.
        indicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewPager.getCurrentItem() == 0) {
                    showSelectedCategory();
                } else {
                    showDefaultCategory();
                }
                return false;
            }
        });

        titleBgHeight = activity.getResources().getDimensionPixelSize(PintuanR.dimen.title_bg_height);
        // One pixel is added to both the indicator height and the bottom tab height.
        indicatorHeight = activity.getResources().getDimensionPixelSize(PintuanR.dimen.home_tab_indicator_height) + 1;
        int bottomTabHeight = activity.getResources().getDimensionPixelSize(PintuanR.dimen.bottom_tab_height_home) + 1;
        int statusH = ScreenUtil.getStatusBarHeight(activity);
        // DensityUtil is initialised lazily when its screen height is still 0.
        if (DensityUtil.screenHeight == 0) {
            DensityUtil.init(activity);
        }
        // Pager height with the header shown. Example: screen 1920, status bar 60, title 120,
        // indicator 90+1 and bottom tab 150+1 give 1920−91−120−151−60 = 1498.
        contentHeight = DensityUtil.screenHeight - indicatorHeight - titleBgHeight - bottomTabHeight - statusH;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Tapping the category text jumps to the first page.
        if (id == PintuanR.id.all_categary_text_tv) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        } else if (id == PintuanR.id.search_iv) {
            new ExposeEventBuilder.Builder()
                    .setPage("phome")
                    .setPageKey("phome")
                    .setAction("search")
                    .setType(3)
                    .setExtra("")
                    .send();

            // The hint comes from the cached home template's search setting first, then from the
            // stored search count, then from generic text.
            String templates = CacheStore.getHomeData();
            HomeTemplatesModel model = new HomeTemplatesModel();
            model.parse(templates);
            String hint = "";
            if (model.homePromotionSetting != null && model.homePromotionSetting.searchSetting != null) {
                hint = model.homePromotionSetting.searchSetting.home;
            }
            if (TextUtils.isEmpty(hint)) {
                String searchCount = AppConfig2.getString(Constants.SEARCH_COUNT);
                // An empty count or "0" falls back to the generic hint.
                if (TextUtils.isEmpty(searchCount) || "0".equals(searchCount)) {
                    hint = " 寻找商品";
                } else {
                    hint = " 在" + searchCount + "款商品中搜索";
                }
            }
            // Uri.encode escapes the hint's spaces and non-ASCII characters for the query string.
            String searchUrl = "zhe800://m.zhe800.com/mid/search/search_page" + String.format("?hint=%s", Uri.encode(hint));
            SchemeHelper.startFromAllScheme(activity, searchUrl);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Selected style: the underline image uses the selected color resource on a white background.
     */
    private void showSelectedCategory() {
        bottomLine.setVisibility(View.VISIBLE);
        bottomLine.setImageResource(PintuanR.color.pintuan_home_category_selected);
        bottomLine.setBackgroundResource(PintuanR.color.white);
    }

    private void showDefaultCategory() {
        bottomLine.setVisibility(View.VISIBLE);
        bottomLine.setImageResource(PintuanR.color.white);
        bottomLine.setBackgroundResource(PintuanR.color.white);
    }

    private void hideCategoryIcon() {
        bottomLine.setVisibility(View.GONE);
    }

    /**
     * Animates translationY to −titleBgHeight over 300 ms. On each frame the pager's top margin
     * follows the value and its height grows to match, so −60 gives topMargin −60 and height
     * contentHeight+60. The pager's layout params must be LinearLayout.LayoutParams.
     */
    private void slideHeaderUp() {
        ObjectAnimator headerAnim =
                ObjectAnimator.ofFloat(headView, "translationY", -titleBgHeight)
                        .setDuration(300);

        headerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((Float) animation.getAnimatedValue()).intValue();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                lp.topMargin = value;
                lp.height = contentHeight - value;
                viewPager.setLayoutParams(lp);
            }
        });
        headerAnim.start();
    }

    /**
     * Animates from the current translation back to 0, returning the pager's top margin to 0 and
     * its height to contentHeight.
     */
    private void slideHeaderDown() {
        ObjectAnimator headerAnim =
                ObjectAnimator.ofFloat(headView, "translationY", 0)
                        .setDuration(300);
        headerAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = ((Float) animation.getAnimatedValue()).intValue();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                lp.topMargin = value;
                lp.height = contentHeight - value;
                viewPager.setLayoutParams(lp);
            }
        });
        headerAnim.start();
    }

    @Override
    public void refreshData() {
        // The first call builds the adapter; later calls refresh the existing adapter and the
        // indicator's tabs, then reapply the current tab's status.
        if (pagerAdapter == null) {
            setupAdapter();
        } else {
            pagerAdapter.notifyDataSetChanged();
            indicator.refreshTabs();
            indicator.setTabStatus(viewPager.getCurrentItem());
        }
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
    }

    @Override
    public void hideLoading() {
        loadingView.setLoading(false);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onVisibilityChanged(boolean isChanged) {
        // The float is refreshed only when the fragment becomes visible and the presenter reports
        // that a refresh is needed.
        visible = isChanged;
        if (visible && presenter.needsRefresh()) {
            refreshSuspension();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanTabFragment");
        super.onResume();
        LogUtil.i("PintuanTabFragment", "onResume()");

        // All three checks must pass: the presenter allows a refresh, the fragment is both marked
        // visible and actually visible, and a refresh is needed.
        if (presenter.shouldRefresh()) {
            if (visible && isVisible() && presenter.needsRefresh()) {
                refreshSuspension();
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanTabFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("PintuanTabFragment", "onStop()");
    }

    @Override
    public void updateSuspension(SuspensionMain item) {
        // Presenter callbacks that arrive after detach are ignored.
        if (isDetached()) {
            return;
        }
        boolean isFirst = false;
        SuspensionMain.Suspension suspension;
        if (item != null) {
            suspension = item.getSuspension();
        } else {
            suspension = null;
        }
        // The overlay shows only for suspension type 2 or 3 with a non-empty link; in every other
        // case an existing overlay is hidden.
        if (suspension != null && (suspension.getType() == 2 || suspension.getType() == 3) && !TextUtils.isEmpty
                (suspension.getLink())) {
            // True when the stored preference equals link followed by image, the same
            // concatenation that saveFloatImage writes.
            isFirst = AppConfig2.getPrefString("_pintuan", "sp_pintuan_float_image")
                    .equals(suspension.getLink() + suspension.getImage());
            // The overlay is created once, full-size with a top margin, and added to rootLayout;
            // later calls make it visible and update its image.
            if (floatLayout == null) {
                floatLayout = new FloatLayout(activity);
                RelativeLayout.LayoutParams lp = new
                        RelativeLayout.LayoutParams(RelativeLayout
                        .LayoutParams.MATCH_PARENT, RelativeLayout
                        .LayoutParams.MATCH_PARENT);
                lp.topMargin = getResources()
                        .getDimensionPixelOffset(PintuanR.dimen
                                .pintuan_float_img_top_margin_tab);
                floatLayout.setLayoutParams(lp);
                rootLayout.addView(floatLayout);
                floatLayout.setOnImageClickListener(this);
                floatLayout.bindData(suspension.getImage(), suspension.getLink(), true, isFirst);
            } else {
                floatLayout.setVisibility(View.VISIBLE);
                floatLayout.updateImage(suspension.getImage(), suspension.getLink(), isFirst);
            }
        } else {
            if (floatLayout != null) {
                floatLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void showMenuDialog() {
        ListenerHolder.Builder mb = new ListenerHolder.Builder(activity);
        mb.setCancelable(false);
        mb.setItems(presenter.getMenuItems());
        mb.setListener(this);
        // Nothing is shown while the activity is finishing. A dialog still showing is dismissed
        // before its reference is replaced.
        if (!activity.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = mb.build();
            dialog.show();
        }
    }

    @Override
    public void openScheme(String scheme) {
        SchemeHelper.startFromAllScheme(activity, scheme);
    }

    private void refreshSuspension() {
        // Resets the presenter's float state, then asks it to show the float with false.
        presenter.resetFloat();
        presenter.showFloat(false);
    }


    @Override
    public void onFloatClick(String scheme) {
        // An empty scheme does nothing. The source id stays empty when the float data, its
        // suspension or its static key is null.
        if (!TextUtils.isEmpty(scheme)) {
            String sourceId = "";
            if (presenter.getFloatData() != null
                    && presenter.getFloatData().getSuspension() != null
                    && presenter.getFloatData().getSuspension().getStatic_key() != null) {
                sourceId = presenter.getFloatData().getSuspension().getStatic_key().getSource_id();
            }
            new ExposeEventBuilder
                    .Builder()
                    .setAction("float")
                    .setId(sourceId)
                    .setType(2)
                    .setIndex(1)
                    .setExtra("")
                    .send();

            SchemeHelper.startFromAllScheme(activity, scheme);
        }
    }

    @Override
    public void saveFloatImage(String link, String image) {
        // Saves link followed by image; updateSuspension compares against this value.
        AppConfig2.putPrefString("_pintuan", "sp_pintuan_float_image", link
                + image);
    }

    /**
     * Tracks the current page's fragment tag, which is the switcher form that makeTabTag rebuilds.
     */
    public void refreshCurrentTab() {
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();
            Fragment fragment = pagerAdapter.findFragment(index);
            if (fragment != null) {
                BrandStatisticsHelper.track(fragment.getTag());
            }
        }
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanTabFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.fenlezo.zhe800.pintuan.fragment.PintuanTabFragment");
    }

}
