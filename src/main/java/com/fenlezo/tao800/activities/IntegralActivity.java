/*
 * Shows the user's points balance above a four-page pager of IntegralListFragment pages, opening
 * on a chosen page. onCreate builds the layout and pager, selects the page given by the
 * "integral_flag" extra, and registers with TabClickObservable; onDestroy unregisters. On each
 * resume while logged in, the balance is fetched unless a request is still pending. The adapter
 * records every fragment it creates or restores in mapFragments, keyed by page title, so update
 * can pass a tab click's status to the fragment on the current page.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.components.IntegralOperate;
import com.fenlezo.tao800.fragments.IntegralListFragment;
import com.fenlezo.tao800.utils.TabClickObservable;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class IntegralActivity extends BaseContainerActivity3 implements Observer{

    /**
     * Index of the page to select: 0 unless set from the intent extra or by onParentNewCheck.
     */
    private int mCheckFlag = 0;
    private TextView mScore;
    private ProgressBar mIntegralBar;
    private ViewPager mIntegralViewPager;
    private IntegralPageAdapter mIntegralPageAdapter;
    private PageSlidingIndicator mPageIndicatorView;
    /**
     * Keys are entries of titles; the adapter fills it, and update looks up the current page's
     * title in it.
     */
    private Map<String, IntegralListFragment> mapFragments;
    /**
     * True from the start of a balance request until its callback runs, so a resume during that
     * time does not start a second request.
     */
    private boolean isLoadScore = false;

    /**
     * The array length sets the page count, and index i gives both the page title and the argument
     * to IntegralListFragment.newInstance.
     */
    private String[] titles = new String[]{"0元兑", "现金购", "抽奖", "拍卖"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_integral);
        setTitleBar(-1, getString(R.string.bottom_ingetral), -1, "", "赚积分");
        // initExtra must run before initData so the flag is set before selecting. initView must
        // run before initData so the pager has its adapter first.
        initExtra();
        initView();
        initData();
        TabClickObservable.getInstance().addObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserScore();
    }

    private void initExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            String temp = intent.getStringExtra("integral_flag");
            LogUtil.d("temp...." + temp);
            if (!TextUtils.isEmpty(temp)) {
                // Integer.parseInt throws NumberFormatException on non-numeric text. For example,
                // "2" selects the third page, "抽奖".
                mCheckFlag = Integer.parseInt(temp);
            }
        }
    }

    /**
     * Lets a caller switch to another page after creation by storing the index and selecting it
     * again.
     */
    public void onParentNewCheck(int position) {
        mCheckFlag = position;
        initData();
    }

    private void initView() {
        mapFragments = new HashMap<String, IntegralListFragment>();

        mScore = (TextView) findViewById(R.id.tv_my_integral);
        mIntegralBar = (ProgressBar) findViewById(R.id.integral_refresh_progress);
        mIntegralViewPager = (ViewPager) findViewById(R.id.integral_viewPager);
        mPageIndicatorView = (PageSlidingIndicator) findViewById(R.id.page_indicator_interal);
        mPageIndicatorView.setShouldExpand(true);
        mIntegralPageAdapter = new IntegralPageAdapter(this);
        mIntegralViewPager.setAdapter(mIntegralPageAdapter);
        mPageIndicatorView.setViewPager(mIntegralViewPager);
    }

    private void initData() {
        mIntegralViewPager.setCurrentItem(mCheckFlag);
    }

    private void loadUserScore() {
        if (Session2.isLogin()) {
            // The balance area is shown only for a logged-in session and hidden otherwise.
            findViewById(R.id.lay_my_integral).setVisibility(View.VISIBLE);
            if (!isLoadScore) {
                getUserScore();
            }
        } else {
            findViewById(R.id.lay_my_integral).setVisibility(View.GONE);
        }
    }


    private void getUserScore() {
        // Set before the request so repeated onResume calls wait for this callback.
        isLoadScore = true;
        mScore.setVisibility(View.GONE);
        mIntegralBar.setVisibility(View.VISIBLE);
        final IntegralOperate entity = new IntegralOperate();
        entity.getUserIntegral(this, new IntegralOperate.IntegralCallBack() {
            @Override
            public void onIntegralBackListener(String userInteralFlag) {
                mIntegralBar.setVisibility(View.GONE);
                mScore.setVisibility(View.VISIBLE);
                LogUtil.d("ICallback...........integral");
                // Cleared so the next onResume fetches a fresh balance.
                isLoadScore = false;
                // A null or empty result shows the failure text instead of a number.
                if (!TextUtils.isEmpty(userInteralFlag)) {
                    mScore.setText(userInteralFlag);
                } else {
                    mScore.setText("获取积分失败");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When hosted inside a parent activity, back handling goes to the parent so the whole
        // container reacts.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void handleTitleBarEvent(int eventCode) {
        switch (eventCode) {
            // Only event code 4 is handled: it logs the "earnscore" analytics event and opens
            // NewSignActivity from the parent activity.
            case 4:
                Analytics.onEvent(this, "earnscore");
                com.fenlezo.zhe800.sign.activity.NewSignActivity.invoke(getParent());
                break;
        }
    }

    public static void invoke(Activity context) {
        Intent intent = new Intent(context, IntegralActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TabClickObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable == null) {
            return;
        }

        TabClickObservable tabObservable = (TabClickObservable) observable;
        // Reacts only when the broadcast tag matches the integral tab's label string.
        if (getString(R.string.tab_label_integral).equals(tabObservable.getTag())) {
            if (mapFragments != null && mIntegralViewPager != null)
                mapFragments.get(titles[mIntegralViewPager.getCurrentItem()]).onTabClick(tabObservable.getStatus());
        }
    }


    class IntegralPageAdapter extends FragmentPagerAdapter {

        private Context mContext;

        @Override
        public Fragment getItem(int i) {
            IntegralListFragment fragment = IntegralListFragment.newInstance(i);
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position.
            mapFragments.put(titles[i], fragment);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fragments the manager restores skip getItem, so they are recorded here to keep
            // mapFragments complete.
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof IntegralListFragment) {
                mapFragments.put(titles[position], (IntegralListFragment) fragment);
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

        public IntegralPageAdapter(FragmentActivity activity) {
            // Pages are managed by the support fragment manager of the hosting activity.
            super(activity.getSupportFragmentManager());
            mContext = activity;
        }

    }
}
