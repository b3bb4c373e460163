/*
 * Shows a two-tab pager, with AppRecommendFragment on tab 0 and UmengFragment on tab 1, under a
 * sliding tab indicator. The activity owns the load state of the base layout; setBaseLayoutState
 * lets outside code change it, and onAgainRefresh passes a retry to the first tab's fragment. The
 * AppPageAdapter constructor sizes the public mFragments array, which getFragment reads back by
 * position.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.AppRecommendViewPager;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.fragments.AppRecommendFragment;
import com.fenlezo.tao800.fragments.UmengFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

/**
 * feature:应用推荐
 */
public class DownloadAppsActivity extends BaseContainerActivity3 implements BaseLayout.LoadErrorListener {

    private PageSlidingIndicator mPageIndicatorView;
    private AppPageAdapter mAppPageAdapter;
    private AppRecommendViewPager mAppsViewPager;
    /**
     * Its length is set to the tab count in AppPageAdapter's constructor, and getFragment reads
     * its slots, which may be null.
     */
    public Fragment[] mFragments;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_downloadapps);
        setTitleBar(-1, "应用推荐", -1);
        initView();
    }

    private void initView() {
        // Load state 1 is set before the pager exists; the fragments or a retry move it on from
        // there.
        baseLayout.setLoadStats(1);
        mAppPageAdapter = new AppPageAdapter(this);
        mAppsViewPager = (AppRecommendViewPager) findViewById(R.id.app_viewPager);
        mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.btn_page_indicator);
        mPageIndicatorView.setShouldExpand(true);
        baseLayout.setOnLoadErrorListener(this);
        mAppsViewPager.setAdapter(mAppPageAdapter);
        // The indicator is bound only after the pager has its adapter, since it reads the page
        // titles from it.
        mPageIndicatorView.setViewPager(mAppsViewPager);
    }


    /**
     * Hides the tabs and passes true to the pager's setSlide.
     */
    public void setTaoBaoAppChecked() {
        mPageIndicatorView.setVisibility(View.GONE);
        mAppsViewPager.setSlide(true);
    }


    @Override
    public void handleTitleBarEvent(int event) {
        // Only event 3 is handled here, and it closes the screen.
        switch (event) {
            case 3:
                finish();
                break;
        }
    }

    @Override
    public void onAgainRefresh() {
        baseLayout.setLoadStats(1);
        // A retry reaches a fragment only on page 0 with a filled slot; on page 1, for example,
        // the state stays at 1 and nothing reloads.
        int currentPosition = mAppsViewPager.getCurrentItem();
        if (mAppPageAdapter.getFragment(currentPosition) != null && currentPosition == 0) {
            ((AppRecommendFragment) mAppPageAdapter.getFragment(currentPosition)).againRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets code outside the activity set the shared load state directly.
     */
    public void setBaseLayoutState(int loadState) {
        baseLayout.setLoadStats(loadState);
    }


    class AppPageAdapter extends FragmentPagerAdapter {

        /**
         * The length of this array fixes the page count, the titles and the size of mFragments.
         */
        String[] titles = {"精品推荐", "热门排行"};
        private Context mContext;

        public AppPageAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            this.mContext = activity;
            // The inner adapter writes the outer activity's array, replacing any earlier one.
            mFragments = new Fragment[titles.length];
        }

        @Override
        public Fragment getItem(int i) {
            Bundle bundle = new Bundle();
            // Each fragment receives its page index under the key "fragment_argments".
            bundle.putInt("fragment_argments", i);
            Fragment fragment = null;
            // Only indices 0 and 1 build a fragment; getCount keeps the pager within that range.
            switch (i) {
                case 0:
                    fragment = Fragment.instantiate(mContext, AppRecommendFragment.class.getName(), bundle);
                    break;
                case 1:
                    fragment = Fragment.instantiate(mContext, UmengFragment.class.getName(), bundle);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        public Fragment getFragment(int position) {
            return mFragments[position];
        }
    }


    public static void invoke(Activity contenxt) {
        Intent intent = new Intent(contenxt, DownloadAppsActivity.class);
        contenxt.startActivity(intent);
    }
}
