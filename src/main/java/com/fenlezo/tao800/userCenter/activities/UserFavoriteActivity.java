/*
 * Shows a two-tab pager of sale reminders, each tab a UserFavoriteFragment built with its tab
 * index. The start tab comes from the favorite_type extra, the saved state overrides it on
 * recreation, and it is forced to 0 when the intent has a non-empty action and is not from
 * settings. The pager is then set to that tab. On resume the current tab's fragment is reloaded if
 * the shared fragments array holds one. On finish the main screen opens unless the screen was
 * opened from settings, and the first tab is told to clear expired deals.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.CaptureActivity;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.tao800.userCenter.fragments.UserFavoriteFragment;

@Deprecated
public class UserFavoriteActivity extends BaseContainerActivity3 implements BaseLayout.LoadErrorListener {

    private ViewPager viewPager;
    private UserFavoritePagerAdapter pagerAdapter;
    private PageSlidingIndicator pageIndicator;
    /**
     * Replaced in initFromIntent by the intent's action, which is null when none was set. The
     * first tab receives it as tip_time_millis.
     */
    private String action = "";
    /**
     * 收藏类型,0开团提醒，1重新开团
     */
    public int favoriteType;
    /**
     * Set from the isfromsetting extra. It decides whether an action resets the tab and whether
     * finish opens the main screen.
     */
    private boolean fromSetting;

    /**
     * Indexed by tab position and sized to the tab count in the adapter constructor. Refresh and
     * cleanup skip any null entry.
     */
    public Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_user_favorite);
        setTitleBar(-1, "开卖提醒", -1, "", "扫描");
        // Saved state takes priority over the extra, and initFromIntent may still reset the value
        // afterwards.
        favoriteType = getIntent().getIntExtra("favorite_type", 0);
        if (savedInstanceState != null) {
            favoriteType = savedInstanceState.getInt("favorite_type");
        }
        // Must run before initViews so the pager opens on the final tab index.
        initFromIntent();
        initViews();
        setupLoadErrorListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Safe only because onCreate has already built pagerAdapter.
        refreshCurrentFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // getIntent still returns the launching intent, so only these two fields pick up the
            // new extras. Unlike onCreate, the action is not checked here.
            favoriteType = intent.getIntExtra("favorite_type", 0);
            fromSetting = intent.getBooleanExtra("isfromsetting", false);
            pageIndicator.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 100 ms later on the indicator's message queue.
                    viewPager.setCurrentItem(favoriteType);
                }
            }, 100);
        }
        super.onNewIntent(intent);
    }

    private void refreshCurrentFragment() {
        if (pagerAdapter.getFragment(favoriteType) != null) {
            ((UserFavoriteFragment) pagerAdapter.getFragment(favoriteType)).initData(true, false);
        }
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        String params;
        if (intent != null) {
            params = intent.getAction();
            action = params;
            fromSetting = intent.getBooleanExtra("isfromsetting", false);
            // Example: action "x", favorite_type 1, not from settings gives tab 0.
            if (!TextUtils.isEmpty(action) && !fromSetting) {
                favoriteType = 0;
            }
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.favorite_viewPager);
        pagerAdapter = new UserFavoritePagerAdapter(this);
        pageIndicator = (PageSlidingIndicator) findViewById(R.id.btn_page_indicator);
        pageIndicator.setShouldExpand(true);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // ViewPager clamps out-of-range indexes, so a type of 5 shows tab 1.
        viewPager.setCurrentItem(favoriteType);
    }

    private void setupLoadErrorListener() {
        baseLayout.setOnLoadErrorListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Reads the page actually showing, so a tab chosen by swiping survives recreation.
        favoriteType = viewPager.getCurrentItem();
        outState.putInt("favorite_type", favoriteType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAgainRefresh() {

    }

    public void setLoadStatus(int status) {
        baseLayout.setLoadStats(status);
    }

    class UserFavoritePagerAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array sets both the tab count and the size of the fragments array.
         */
        String[] titles = {"开卖提醒", "重新开团"};
        private Context context;

        public UserFavoritePagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
            // Each new adapter replaces the shared array with a fresh array of nulls.
            fragments = new Fragment[titles.length];
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Only the first tab also gets the intent action.
            bundle.putInt("fragment_detail_argments", position);
            if (position == 0) {
                bundle.putString("tip_time_millis", action);
            }
            return Fragment.instantiate(context, UserFavoriteFragment.class.getName(), bundle);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * Valid positions are 0 and 1. Any other index throws.
         */
        public Fragment getFragment(int position) {
            return fragments[position];
        }

    }

    @Override
    protected void handleTitleBarEvent(int viewId) {
        switch (viewId) {
            case 3://返回键
                finish();
                break;
            case 4://扫描键
                CaptureActivity.start(this);
                break;
        }
    }

    /***
     * 清除开卖提醒中已过期的商品
     */
    private void cleanExpiredDeals() {
        if (pagerAdapter.getFragment(0) != null) {
            ((UserFavoriteFragment) pagerAdapter.getFragment(0)).cleanExpireDeals();
        }
    }


    @Override
    public void finish() {
        // The main screen is started before cleanup and before super.finish.
        if (!fromSetting) {
            MainActivity.start(this);
        }
        cleanExpiredDeals();
        super.finish();
    }
}
