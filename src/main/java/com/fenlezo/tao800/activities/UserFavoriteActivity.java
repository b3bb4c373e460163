/*
 * Shows the user's sale reminders as two swipeable pages, each a UserFavoriteFragment built by the
 * inner adapter and linked to a sliding tab indicator. The "favorite_type" extra picks the
 * starting page, and saved state overrides it. The page is forced to 0 when the launch intent has
 * a non-empty action and is not from settings, and that action string is passed to the first page
 * as its tip time. Each resume reloads the current page's fragment, looked up in the shared
 * mUseFavoriteFragment array. Closing returns to MainActivity unless the screen was opened from
 * settings, then asks the first page to clean expired deals.
 */
package com.fenlezo.tao800.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.bll.MainActivity;
import com.fenlezo.tao800.share.activities.CaptureActivity;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.fragments.UserFavoriteFragment;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

@Deprecated
public class UserFavoriteActivity extends BaseContainerActivity3 implements BaseLayout.LoadErrorListener {

    public static final  int                     FAVORITE_SELL_TIP   = 0;
    public static final  int                     FAVORITE_SELL_GROUP = 1;
    /**
     * The adapter constructor sizes this array to the page count, and it is read by position. A
     * slot stays null until a fragment is stored in it, so updateData and cleanExpireDeals check
     * for null before casting.
     */
    public               Fragment[]              mUseFavoriteFragment;
    /**
     * Index of the page to show and refresh. Swiping does not change it; it is set only in
     * onCreate, in onNewIntent and when state is saved.
     */
    public               int                     mCurrentPage;
    private              UserFavoriteAdapter     mAdapter;
    private              ViewPager               mViewPager;
    private              PageSlidingIndicator    mPageIndicatorView;
    /**
     * 提前开团的时间参数.
     */
    private              String                  mTipTimeMillis     = "";
    /**
     * Set from the "isfromsetting" extra; finish() opens MainActivity only when this is false.
     */
    private              boolean                 isFromSetting;

    @Override
            public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_user_favorite);
        setTitleBar(-1, "开卖提醒", -1, "", "扫描");
        mCurrentPage = getIntent().getIntExtra("favorite_type", 0);
        // Saved state wins over the extra, so a recreated activity reopens the page that was
        // showing when state was saved.
        if (savedInstanceState != null) {
            mCurrentPage = savedInstanceState.getInt("favorite_type");
        }
        // Must run after the page is chosen and before initView, since it may reset the page to 0
        // and it sets the tip time that the first page's arguments carry.
        initExtra();
        initView();
        registerListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            mCurrentPage = intent.getIntExtra("favorite_type", 0);
            isFromSetting = intent.getBooleanExtra("isfromsetting", false);
            // The page switch is posted on the indicator view to run 100 ms later, not done at
            // once. mTipTimeMillis keeps the value it had at creation.
            mPageIndicatorView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mViewPager.setCurrentItem(mCurrentPage);
                }
            }, 100);
        }
        super.onNewIntent(intent);
    }

    private void updateData() {
        // The slot is null when no fragment has been stored for this page, and then nothing is
        // reloaded.
        if (mAdapter.getFragment(mCurrentPage) != null) {
            ((UserFavoriteFragment) (mAdapter.getFragment(mCurrentPage))).initData(true, false);
        }
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            mTipTimeMillis = intent.getAction();
            isFromSetting = intent.getBooleanExtra("isfromsetting", false);
            // A non-empty action without the settings flag wins over both the extra and saved
            // state. For example, with an action set, isfromsetting false and favorite_type 1, the
            // first page (0) opens.
            if (!TextUtils.isEmpty(mTipTimeMillis) && !isFromSetting) {
                mCurrentPage = 0;
            }
        }
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.favorite_viewPager);
        mAdapter = new UserFavoriteAdapter(this);
        mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.btn_page_indicator);
        mPageIndicatorView.setShouldExpand(true);
        mViewPager.setAdapter(mAdapter);
        mPageIndicatorView.setViewPager(mViewPager);
        mViewPager.setCurrentItem(mCurrentPage);
    }

    private void registerListener() {
        baseLayout.setOnLoadErrorListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Copied from the pager because swiping does not update mCurrentPage, and the saved value
        // must match the page actually showing.
        mCurrentPage = mViewPager.getCurrentItem();
        outState.putInt("favorite_type", mCurrentPage);
        super.onSaveInstanceState(outState);
    }

    public void setBaseLayoutState(int loadState) {
        baseLayout.setLoadStats(loadState);
    }

    @Override
    protected void handleTitleBarEvent(int event) {
        // Event 3 closes the screen, event 4 opens CaptureActivity, and any other event is
        // ignored.
        switch (event) {
            case 3:
                finish();
                break;
            case 4:
                CaptureActivity.invoke(this);
                break;
        }
    }

    private void cleanExpireDeals() {
        if (mAdapter.getFragment(0) != null) {
            ((UserFavoriteFragment) (mAdapter.getFragment(0))).cleanExpireDeals();
        }
    }

    class UserFavoriteAdapter extends FragmentPagerAdapter {

        private       Context  mContext;
        String[] titles = { "开卖提醒", "重新开团" };

        public UserFavoriteAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            mContext = activity;
            mUseFavoriteFragment = new Fragment[titles.length];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for
            // the position yet, so these arguments are fixed when the page is first created. Only
            // page 0 also receives the tip time.
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_detail_argments", position);
            if (position == 0) {
                bundle.putString("tip_time_millis", mTipTimeMillis);
            }
            return Fragment.instantiate(mContext, UserFavoriteFragment.class.getName(), bundle);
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
            return mUseFavoriteFragment[position];
        }
    }


    @Override
    public void onAgainRefresh() {
    }

    @Override
    public void finish() {
        // MainActivity is started before this screen closes unless the settings flag is set.
        // invoke(Activity) sets no extras, so closing after that launch always leads there.
        if (!isFromSetting) {
            MainActivity.invoke(this);
        }
        // Runs on every finish, but only reaches a fragment already stored in slot 0.
        cleanExpireDeals();
        super.finish();
    }

    /**
     * Sets no extras, so the screen opens on page 0, isFromSetting is false and the action is
     * null, which means no tip time.
     */
    public static void invoke(Activity context) {
        context.startActivity(new Intent(context, UserFavoriteActivity.class));
    }

    public static void invoke(Activity activity, boolean isFromSetting) {
        Intent intent = new Intent();
        intent.setClass(activity, UserFavoriteActivity.class);
        intent.putExtra("isfromsetting", isFromSetting);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity, boolean isFromSetting, int currentPage) {
        Intent intent = new Intent();
        intent.setClass(activity, UserFavoriteActivity.class);
        intent.putExtra("isfromsetting", isFromSetting);
        intent.putExtra("favorite_type", currentPage);
        activity.startActivity(intent);
    }
}
