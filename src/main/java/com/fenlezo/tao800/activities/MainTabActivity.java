/*
 * Hosts the boutique, advance and recommendation screens as TabHost tabs, and draws its own bottom
 * tab row whose clicks slide a highlight indicator under the chosen tab. The indicator starts
 * centred in the tab row. On the first change to another tab it is moved into the bottom root
 * view, so later clicks animate it by offsets from that starting point. TabAnimationListener is
 * attached to each slide with the clicked view. onCreate also requests remote configuration and
 * logs a push-open event, and onNewIntent logs one again for intents delivered to the running
 * activity.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenlezo.android.framework.Application;
import com.fenlezo.android.framework.Config;
import com.fenlezo.android.framework.ServiceManager;
import com.fenlezo.android.framework.analytics.Analytics;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.util.ExitHelper;

public class MainTabActivity extends TabActivity implements android.view.View.OnClickListener {

    TabHost tabHost;
    private Intent boutiqueIntent;
    private Intent advanceIntent;
    private Intent recomIntent;
    private TextView boutiqueTab;
    private TextView advanceTab;
    private TextView moreTab;
    private TextView indicator;

    private RelativeLayout bottomRoot;
    private RelativeLayout tabLayout;
    /**
     * Id of the tab view currently highlighted; clicks on that same view are ignored.
     */
    private int selectedTabId;
    private int indicatorWidth;
    private int indicatorHeight;
    /**
     * Horizontal translation currently applied to the indicator relative to indicatorStartX; the
     * next animation starts from it.
     */
    private int currentOffset;
    private int indicatorStartX;
    /**
     * Set once positionIndicator has moved the indicator, so the move happens only on the first
     * tab change.
     */
    private boolean isIndicatorPlaced;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_tabs);
        tabHost = getTabHost();
        boutiqueIntent = new Intent(this, BoutiqueActivity.class);
        advanceIntent = new Intent(this, AdvanceActivity.class);
        recomIntent = new Intent(this, RecomActivity.class);
        bindViews();
        setupTabs();

        loadConfig();
        trackPushEvent(getIntent());

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        trackPushEvent(intent);
    }

    private void trackPushEvent(Intent intent) {
        // An absent extra yields -1 and logs nothing; otherwise the id is logged with a "p:"
        // prefix.
        int pushId = intent.getIntExtra("xmpp_on_event", -1);
        if (pushId != -1) {
            Analytics.onEvent(Application.getInstance(), "pc", new String[]{"p:" + pushId});
        }
    }

    private void bindViews() {
        bottomRoot = (RelativeLayout) findViewById(R.id.bottom_root);
        tabLayout = (RelativeLayout) findViewById(R.id.layout1);

        boutiqueTab = (TextView) findViewById(R.id.tab1);
        advanceTab = (TextView) findViewById(R.id.tab2);
        moreTab = (TextView) findViewById(R.id.tab4);

        boutiqueTab.setOnClickListener(this);
        advanceTab.setOnClickListener(this);
        moreTab.setOnClickListener(this);

        initIndicator();
    }

    private void initIndicator() {
        // The indicator starts at wrap-content size, aligned to the bottom centre of the tab row,
        // with tab1 marked as selected.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        indicator = new TextView(this);
        indicator.setBackgroundResource(R.drawable.bottom_tab_sel);
        tabLayout.addView(indicator, params);
        selectedTabId = R.id.tab1;
    }

    private void setupTabs() {
        // Clearing first stops a repeated call from adding duplicate tabs; the tab order is
        // boutique, advance, recommendation.
        tabHost.clearAllTabs();
        TabHost.TabSpec spec = tabHost.newTabSpec(getString(R.string.tab_label_today_boutique));
        tabHost.addTab(spec.setIndicator(getString(R.string.bottom_today_boutique), getResources().getDrawable(R.drawable.tab_today)).setContent(boutiqueIntent));
        spec = tabHost.newTabSpec(getString(R.string.tab_label_tomorrow_notice));
        tabHost.addTab(spec.setIndicator(getString(R.string.bottom_tomorrow_notice), getResources().getDrawable(R.drawable.tab_tomorrow)).setContent(advanceIntent));
        spec = tabHost.newTabSpec(getString(R.string.tab_label_more_tag));
        tabHost.addTab(spec.setIndicator(getString(R.string.bottom_more), getResources().getDrawable(R.drawable.tab_more)).setContent(recomIntent));
    }

    // moves the indicator from the tab row into the bottom root so it can slide across tabs
    private void positionIndicator() {
        // Run lazily on the first tab change, because view sizes and positions only hold real
        // values after layout has run.
        indicatorWidth = indicator.getWidth();
        indicatorHeight = indicator.getHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(indicatorWidth, indicatorHeight);
        int locationX = indicator.getLeft();
        // Adds the parent's offset to turn tab-row coordinates into coordinates in bottomRoot, so
        // a left of 100 in a row at left 20 gives a margin of 120.
        params.leftMargin = locationX + ((RelativeLayout) indicator.getParent()).getLeft();
        int locationY = indicator.getTop();
        params.topMargin = locationY + ((RelativeLayout) indicator.getParent()).getTop();
        indicatorStartX = indicator.getLeft() + ((RelativeLayout) indicator.getParent()).getLeft();
        tabLayout.removeView(indicator);
        bottomRoot.addView(indicator, params);
    }

    @Override
    public void onClick(View view) {
        if (selectedTabId != view.getId()) {
            if (!isIndicatorPlaced) {
                positionIndicator();
                isIndicatorPlaced = true;
            }

            int toPosition = 0;
            switch (view.getId()) {
                case R.id.tab1: {
                    // The target x centres the indicator under the tab: row left + tab left + half
                    // tab width − half indicator width, for example 0 + 240 + 120 − 40 = 320.
                    toPosition = ((RelativeLayout) boutiqueTab.getParent()).getLeft() + boutiqueTab.getLeft() + boutiqueTab.getWidth() / 2 - indicatorWidth / 2;
                    selectedTabId = R.id.tab1;
                    break;
                }
                case R.id.tab2: {
                    toPosition = ((RelativeLayout) advanceTab.getParent()).getLeft() + advanceTab.getLeft() + advanceTab.getWidth() / 2 - indicatorWidth / 2;
                    selectedTabId = R.id.tab2;
                    break;
                }
                case R.id.tab4: {
                    toPosition = ((RelativeLayout) moreTab.getParent()).getLeft() + moreTab.getLeft() + moreTab.getWidth() / 2 - indicatorWidth / 2;
                    selectedTabId = R.id.tab4;
                    break;
                }
                default:
                    break;
            }

            // Animates from the previous offset to the new one relative to indicatorStartX; with
            // indicatorStartX 200, a target of 320 gives an offset of 120.
            TranslateAnimation anim = new TranslateAnimation(currentOffset, toPosition - indicatorStartX, 0, 0);
            anim.setAnimationListener(new TabAnimationListener(this, view));
            anim.setDuration(100);
            // fillAfter keeps the indicator drawn at the end position, since a view animation does
            // not move the view's layout.
            anim.setFillAfter(true);
            // Keeps the indicator above sibling views in bottomRoot while it slides.
            indicator.bringToFront();
            indicator.startAnimation(anim);

            currentOffset = toPosition - indicatorStartX;
        }
    }

    @Override
    public void onBackPressed() {
        // Back on the tab host goes to ExitHelper.exit rather than the default finish.
        ExitHelper.exit(this);
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainTabActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The product defaults to Config.appName and is replaced by a fixed name for one specific app
     * key; Config.appKey must be non-null for equals. The query is appended directly to
     * Config.configUrl, for example "product=p&platform=android&trackid=k", so configUrl must
     * already end where a parameter can follow. The response goes to ConfigCallback
     * asynchronously.
     */
    private void loadConfig() {
        String product = Config.appName;
        if (Config.appKey.equals("o5u50b")) {
            product = "tao800_002";
        }
        StringBuffer url = new StringBuffer(Config.configUrl).append("product=" + product + "&platform=android").append("&trackid=" + Config.appKey);

        ServiceManager.getNetworkService().getAsync(url.toString(), new ConfigCallback(this));


    }

}
