/*
 * Hosts the limited-buy screen: a fragment tab host with loading, empty and network-error
 * overlays. The home tab is added at once; the other tabs come from the presenter's tab list.
 * onCreate registers on EventBus, builds the presenter and copies the deep link into it, then lets
 * setupTabs hand the session, deal and push ids to the home fragment. The tab request is deferred
 * until after onCreate. The presenter answers through the LimitedBuyView methods to add tabs,
 * switch overlays or hide the tab bar. Tab changes, resume and back presses find fragments by the
 * tag equal to their type number.
 */
package com.fenlezo.zhe800.limitedbuy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.LoadingView;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.limitedbuy.fragment.LbEncoreFragment;
import com.fenlezo.zhe800.limitedbuy.fragment.LbHomeFragment;
import com.fenlezo.zhe800.limitedbuy.model.LbEncore;
import com.fenlezo.zhe800.limitedbuy.model.event.LbTabIconEvent;
import com.fenlezo.zhe800.limitedbuy.model.resp.LbTabResp;
import com.fenlezo.zhe800.limitedbuy.view.FragmentTabHost;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BrandStatistics;
import unnamed.ColorRes;
import unnamed.DrawableResources;
import unnamed.LayoutRes;
import unnamed.LbTabPresenter;
import unnamed.LimitedBuyView;
import com.fenlezo.zhe800.limitedbuy.fragment.LbNineFragment;
import unnamed.StatisticReporter;
import unnamed.StringResources;
import unnamed.StringUtil;
import unnamed.TestFragment;
import unnamed.ViewIds;
import androidx.fragment.app.FragmentManager;

/**
 * Acts as the LimitedBuyView that LbTabPresenter drives, so the presenter's results arrive through
 * the overridden view methods below.
 */
public class LbMainActivity extends LbBaseActivity implements LimitedBuyView {
    public static final String TAG = LbMainActivity.class.getSimpleName();
    public FragmentTabHost tabHost;
    public LoadingView loadingView;
    public View loadingLayout;
    public View noLayout;
    public ImageView noDataImage;
    public LbTabPresenter presenter;
    /**
     * Tab icon edge in dp, turned into pixels with dip2px each time an icon is sized.
     */
    public static final int TAB_SIZE = 25;
    /**
     * Widget positions of optional tabs, or -1 while no such tab has been added; only positive
     * values are used to preselect a tab.
     */
    public int backTabIndex = -1;
    public int customTabIndex = -1;
    public int nineTabIndex = -1;
    /**
     * Type codes from the tab list; as strings they are also the tab tags and fragment tags, so
     * the home fragment is found by tag "0".
     */
    public static final int TYPE_HOME_INT = 0;
    public static final int TYPE_HOT_RANKING_INT = 1;
    public static final int TYPE_BACK_INT = 2;
    public static final int TYPE_CUSTOM_INT = 3;
    public static final int TYPE_NINE_INT = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventLoad receive tab icon events; the base onDestroy unregisters.
        EventBus.getDefault().register(this);
        presenter = new LbTabPresenter(this, this);
        // Must run before setupTabs, because the home tab bundle reads the session, deal and push
        // ids the deep link stores in the presenter.
        initScheme();
        initView();
        setupTabs();
        setupNoDataRetry();
        showLoading();
        // The decor-view post, followed by a second Handler post, moves the tab request and push
        // analytics out of onCreate to after the window is attached.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadTabs();
                        String pushEvent = getIntent().getStringExtra("poll_push_event");
                        if (!TextUtils.isEmpty(pushEvent)) {
                            String pushEventChannel = getIntent().getStringExtra("push_event_channel");
                            // The event key is the channel plus "pc" only in a dev build with a
                            // non-empty channel (channel "ab" gives "abpc"); otherwise it is
                            // "xmpc". The value is "d:" plus the push event, and flush sends it
                            // right away.
                            Analytics.onEvent(Application.getInstance(), Tao800Application.isDevBuild()
                                    && !StringUtil.isEmptyString(pushEventChannel) ? pushEventChannel + "pc" : "xmpc", "d:" + pushEvent);
                            Analytics.flush();
                        }
                    }
                });
            }
        });
    }

    /**
     * Only URIs starting with the limited-buy home link are parsed. The defaults are target page
     * 1, session 0 and an empty deal id. If either number fails to parse, the exception is caught
     * and none of the three setters run. The poll push extra is stored for any URI, but not when
     * the intent has no data.
     */
    public final void initScheme() {
        if (getIntent() == null) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        if (uri.toString().startsWith("zhe800://m.zhe800.com/mid/xsq/home")) {
            try {
                int targetPage = 1;
                int sessionID = 0;
                String dealID = "";
                String targetString = uri.getQueryParameter("target_page");
                if (!TextUtils.isEmpty(targetString)) {
                    targetPage = Integer.parseInt(targetString);
                }
                String sessionIDStr = uri.getQueryParameter("session_id");
                if (!TextUtils.isEmpty(sessionIDStr)) {
                    sessionID = Integer.parseInt(sessionIDStr);
                }
                String dealStr = uri.getQueryParameter("deal_id");
                if (!TextUtils.isEmpty(dealStr)) {
                    dealID = uri.getQueryParameter("deal_id");
                }
                presenter.setTargetPage(targetPage);
                presenter.setSessionId(sessionID);
                presenter.setDealId(dealID);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handlePollPush();
    }

    /**
     * Stores the poll_push_event extra as is, which can be null when the intent lacks it.
     */
    public final void handlePollPush() {
        String pushEvent = getIntent().getStringExtra("poll_push_event");
        presenter.setPollPushEvent(pushEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    public final void initView() {
        setContentView(LayoutRes.lb_activity_main);
        tabHost = findViewById(android.R.id.tabhost);
        loadingLayout = findViewById(ViewIds.loading_layout);
        loadingView = (LoadingView) findViewById(ViewIds.loading_view);
        noLayout = findViewById(ViewIds.limit_no_layout);
        noDataImage = (ImageView) findViewById(ViewIds.limit_no_data_net);
        ScreenUtil.setDisplay(this);
    }

    public final void setupTabs() {
        // Setup must come before any addTab; tab fragments are placed in the ViewIds.content
        // container.
        tabHost.setup(this, getSupportFragmentManager(), ViewIds.content);
        tabHost.getTabWidget().setBackgroundColor(getResources().getColor(
                ColorRes.white));
        tabHost.getTabWidget().setDividerDrawable(null);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_session_id", presenter.getSessionId());
        bundle.putString("extra_deal_id", presenter.getDealId());
        bundle.putString("extra_push_id", presenter.getPushId());
        // The home tab is added first so it is widget child 0, which is why positions from the tab
        // list are shifted by one.
        addTab(String.valueOf(TYPE_HOME_INT), LbHomeFragment.class, getResources().getDrawable(com.fenlezo.tao800.R.drawable.lb_tab_home), getResources().getString(StringResources.lb_limit_buy), true, bundle, true);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Any change that lands on tab 0 calls hideCategory(false) on the home fragment,
                // found by tag "0".
                if (getTabHost(LbMainActivity.this) != null && getTabHost(LbMainActivity.this).getCurrentTab() == 0) {
                    LbHomeFragment lbHomeFragment = (LbHomeFragment) getSupportFragmentManager().findFragmentByTag
                            (String.valueOf(TYPE_HOME_INT));
                    if (lbHomeFragment != null) {
                        lbHomeFragment.hideCategory(false);
                    }
                }
                // Tab ids are type strings. For example, selecting tag "4" reports model "baoyou"
                // with index "4"'s value "15". Tag "3" has no branch, because the custom tab
                // reports "opmodule" from its own click listener.
                setManualPosType(getSupportFragmentManager(), tabId);
                if (String.valueOf(TYPE_HOME_INT).equals(tabId)) {
                    trackClick(LbMainActivity.this, "xsq", "4");
                } else if (String.valueOf(TYPE_HOT_RANKING_INT).equals(tabId)) {
                    trackClick(LbMainActivity.this, "last", "5");
                } else if (String.valueOf(TYPE_BACK_INT).equals(tabId)) {
                    trackClick(LbMainActivity.this, "return", "7");
                } else if (String.valueOf(TYPE_NINE_INT).equals(tabId)) {
                    trackClick(LbMainActivity.this, "baoyou", "15");
                }

            }
        });
    }

    public static void trackClick(LbMainActivity lbMainActivity, String name, String index) {
        lbMainActivity.sendStatistic(name, index);
    }

    /**
     * tabTag is also the tag later passed to findFragmentByTag, and bundle carries the fragment's
     * arguments.
     */
    public final void addTab(String tabTag, Class<?> cls, Drawable drawable, String text, boolean
            isSwitchWhenFullPriority, Bundle bundle, boolean isNeedExperiment) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTag).setIndicator(
                createTabIndicator(drawable, text, isSwitchWhenFullPriority, isNeedExperiment));
        tabHost.addTab(tabSpec, cls, bundle);
    }

    /**
     * Every click statistic shares the fixed "xsq" position and the "page_exchange" visit type;
     * only the model name and index vary.
     */
    public final void sendStatistic(String modelName, String index) {
        StatisticModel statisticModel = new StatisticModel();
        statisticModel.posType = "xsq";
        statisticModel.posValue = "xsq";
        statisticModel.modelName = modelName;
        statisticModel.modelIndex = index;
        statisticModel.staticKey = BrandStatistics.buildStaticKey("", "xsq");
        statisticModel.visitType = "page_exchange";
        StatisticReporter.report(statisticModel, 3);
    }

    public final View createTabIndicator(Drawable drawable, String text, boolean
            onTabWidgetLayoutPriority, boolean onTabWidgetLayoutPriority1) {
        View view = getLayoutInflater().inflate(LayoutRes.lb_tab_item, null);
        TextView textView = (TextView) view.findViewById(ViewIds.tab_text);
        // Bounds must be set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws with the drawable's current bounds. The icon is a TAB_SIZE dp square
        // placed above the label.
        drawable.setBounds(0, 0, ScreenUtil.dip2px(this, TAB_SIZE), ScreenUtil.dip2px(
                this, TAB_SIZE));
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setText(text);
        if (onTabWidgetLayoutPriority) {
            textView.setTextColor(getResources().getColorStateList(ColorRes
                    .lb_session_pink_color));
        } else {
            textView.setTextColor(getResources()
                    .getColorStateList(ColorRes.lb_session_pink_color));
        }
        return view;
    }

    /**
     * Widget index is list position + 1 because the home tab sits at child 0. Types other than 2,
     * 3 and 4 add no tab; the encore tab (2) shows the session its data id names.
     */
    @Override
    public void addShowBottomTab(List<LbTabResp.TabsBean> tabsBeans) {
        // Shown again here in case hideBottomTab hid the bar earlier.
        tabHost.setVisibility(View.VISIBLE);

        for (int i = 0; i < tabsBeans.size(); i++) {
            LbTabResp.TabsBean tabsBean = tabsBeans.get(i);
            int type = tabsBean.getType();
            switch (type) {
                case TYPE_BACK_INT:
                    backTabIndex = i + 1;
                    Bundle encore = new Bundle();
                    // The encore fragment receives the tab data's id and name as a serializable
                    // LbEncore under "extra_encore".
                    encore.putSerializable("extra_encore", new LbEncore(tabsBean.getData().getId(), tabsBean.getData().getName()));
                    addTab(String.valueOf(TYPE_BACK_INT), LbEncoreFragment.class, getResources().getDrawable(com.fenlezo.tao800.R.drawable.lb_tab_encore), getResources().getString(StringResources.lb_encore), true, encore, true);
                    break;
                case TYPE_CUSTOM_INT:
                    // The custom tab uses the bitmap icon and name sent with the tab data and gets
                    // no arguments. Its click listener is bound to the same widget position right
                    // after it is added.
                    addTab(String.valueOf(TYPE_CUSTOM_INT), TestFragment.class, new BitmapDrawable(getResources(),
                                    tabsBean.getData().getIcon()), tabsBean.getData().getName(), false, null,
                            false);
                    setTabClickListener(i + 1, tabsBean.getData());
                    break;
                case TYPE_NINE_INT:
                    nineTabIndex = i + 1;
                    String name = getResources().getString(StringResources.lb_nine);
                    // The nine tab label defaults to the resource string; a non-empty name in the
                    // tab data overrides it.
                    if (null != tabsBean.getData() && !TextUtils.isEmpty(tabsBean.getData().getName())) {
                        name = tabsBean.getData().getName();
                    }
                    addTab(String.valueOf(TYPE_NINE_INT), LbNineFragment.class, getResources().getDrawable(com.fenlezo.tao800.R.drawable.lb_tab_nine), name, true, null, true);
                    break;
            }
        }

        // The deep link's target page picks the first tab. 2 selects the encore tab, 3 the custom
        // tab and 5 the nine tab, each only when its index is positive; anything else falls
        // through to tab 0. For example, target_page=5 with the nine tab at list position 1 gives
        // nineTabIndex 2 and setCurrentTab(2).
        if (presenter.getTargetPage() == 2) {
            if (backTabIndex > 0) {
                tabHost.setCurrentTab(backTabIndex);
                return;
            }
        }
        if (presenter.getTargetPage() == 3) {
            if (customTabIndex > 0) {
                tabHost.setCurrentTab(customTabIndex);
                return;
            }
        }
        if (presenter.getTargetPage() == 5) {
            if (nineTabIndex > 0) {
                tabHost.setCurrentTab(nineTabIndex);
                return;
            }
        }
        tabHost.setCurrentTab(0);
    }

    public final void setTabClickListener(int i, final LbTabResp.TabsBean.DataBean data) {
        // A listener on the indicator view replaces the one the tab widget set on that child, so
        // tapping it runs the jump below instead of an ordinary tab switch.
        tabHost.getTabWidget().getChildAt(i).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    trackClick(LbMainActivity.this, "opmodule", "6");
                    // Only jump type 1 is handled: it opens the non-empty jump_url through
                    // SchemeHelper. Other types are only logged.
                    switch (data.getJump_type()) {
                        case 1:
                            if (!TextUtils.isEmpty(data.getJump_url())) {
                                SchemeHelper.startFromAllScheme(LbMainActivity.this, data.getJump_url());
                            }
                            break;
                        default:
                            LogUtil.e(TAG, "not support type:" + data.getJump_type());
                    }
                }
            }
        });
    }

    /**
     * The three overlay states share the steps that stop the spinner; the two error views differ
     * only in the image, which is also the retry target.
     */
    @Override
    public void showErrorDataView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(DrawableResources.app_data_null);
    }

    @Override
    public void showErrorNetView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noLayout.setVisibility(View.VISIBLE);
        noDataImage.setImageResource(DrawableResources.app_net_no);
    }

    @Override
    public void showContentView() {
        loadingLayout.setVisibility(View.GONE);
        loadingView.setLoading(false);
        noLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideBottomTab() {
        tabHost.setVisibility(View.GONE);
    }

    /**
     * Reloads only the home fragment's data. It is used by the retry tap once tabs are loaded, and
     * the presenter can call it.
     */
    @Override
    public void processNext() {
        LbHomeFragment lbHomeFragment = (LbHomeFragment)
                getSupportFragmentManager().findFragmentByTag(String.valueOf(TYPE_HOME_INT));
        if (lbHomeFragment != null) {
            lbHomeFragment.loadData();
        }
    }

    public void showFirstTab() {
        // Works as an index because the home tab is always child 0 and its type code is also 0.
        tabHost.setCurrentTab(TYPE_HOME_INT);
    }

    /**
     * Called on every tab change and on resume. Only the home and nine tabs report page
     * statistics; the hot-ranking and back branches do nothing.
     */
    public void setManualPosType(FragmentManager manager, String tabId) {
        if (String.valueOf(TYPE_HOME_INT).equals(tabId)) {
            LbHomeFragment lbHomeFragment = (LbHomeFragment) manager.findFragmentByTag(tabId);
            if (lbHomeFragment != null) {
                lbHomeFragment.reportCurrentPage();
            }
        } else if (String.valueOf(TYPE_HOT_RANKING_INT).equals(tabId)) {
        } else if (String.valueOf(TYPE_BACK_INT).equals(tabId)) {
        } else if (String.valueOf(TYPE_NINE_INT).equals(tabId)) {
            LbNineFragment nineFragment = (LbNineFragment) manager.findFragmentByTag(tabId);
            if (nineFragment != null) {
                nineFragment.doDirectStatics();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // tabHost is checked because onResume can run even if view setup did not complete.
        if (tabHost != null) {
            setManualPosType(getSupportFragmentManager(), tabHost.getCurrentTabTag());
        }

    }

    @Override
    public void onBackPressed() {
        // Back is handled in order. On tab 0 the home fragment may consume it when
        // hideCategory(true) returns true. Any other tab returns to tab 0. Launched with a push
        // id, the screen opens the main home's tab 1 before finishing; otherwise it just finishes.
        if (tabHost != null && tabHost.getCurrentTab() == 0) {
            LbHomeFragment lbHomeFragment = (LbHomeFragment) getSupportFragmentManager().findFragmentByTag
                    (String.valueOf(TYPE_HOME_INT));
            if (lbHomeFragment != null && lbHomeFragment.hideCategory(true)) {
                return;
            }
        }
        if (tabHost != null && tabHost.getCurrentTab() != 0) {
            tabHost.setCurrentTab(0);
        } else if (!TextUtils.isEmpty(presenter.getPushId())) {
            SchemeHelper.startFromAllScheme(this, "zhe800://m.zhe800.com/mid/home?tab=1");
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoad(LbTabIconEvent event) {
        try {
            // The event index is a position in the tab list, so it is shifted by one past the home
            // tab. A missing child or bitmap throws, and the catch drops the update.
            TextView textView = tabHost.getTabWidget().getChildAt(event.getIndex() + 1).findViewById(ViewIds
                    .tab_text);
            Drawable drawable = new BitmapDrawable(getResources(), event.getBitmap());
            drawable.setBounds(0, 0, ScreenUtil.dip2px(this, TAB_SIZE),
                    ScreenUtil.dip2px(this, TAB_SIZE));
            textView.setCompoundDrawables(null, drawable, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Tapping the empty-state image retries. If tabs already loaded, only the home data reloads;
     * otherwise the loading overlay returns and the tabs are requested again.
     */
    public final void setupNoDataRetry() {
        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getPresenter(LbMainActivity.this).isTabLoaded()) {
                    processNext();
                } else {
                    showLoading();
                    getPresenter(LbMainActivity.this).loadTabs();
                }
            }
        });
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setLoading(true);
        noLayout.setVisibility(View.GONE);
    }

    /**
     * Static accessors that the anonymous listeners call with the enclosing activity to reach its
     * presenter and tab host.
     */
    public static LbTabPresenter getPresenter(LbMainActivity activity) {
        return activity.presenter;
    }

    public static FragmentTabHost getTabHost(LbMainActivity activity) {
        return activity.tabHost;
    }

    public static String getTag() {
        return TAG;
    }
}
