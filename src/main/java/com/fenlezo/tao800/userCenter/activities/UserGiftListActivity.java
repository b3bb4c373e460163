/*
 * Shows points orders in a four-tab pager, each tab a UserGiftListFragment given its index as an
 * argument. Every page change records an analytics event and updates selectedPosition, which
 * getCurrentPosition returns to callers. Nothing changes selectedPosition before
 * restoreCurrentPage runs in onCreate, so the screen always opens on the first tab.
 */
package com.fenlezo.tao800.userCenter.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.activities.abstracts.BaseContainerActivity3;
import com.fenlezo.tao800.share.components.BaseLayout;
import com.fenlezo.tao800.share.widget.PageSlidingIndicator;
import com.fenlezo.tao800.userCenter.fragments.UserGiftListFragment;

import unnamed.EventTracker;

public class UserGiftListActivity extends BaseContainerActivity3 implements BaseLayout.LoadErrorListener {

    private ViewPager viewPager;
    private GiftListPagerAdapter pagerAdapter;
    private PageSlidingIndicator pageIndicator;
    /**
     * Starts at 0 and afterwards follows onPageSelected. It is public, so other code can read or
     * overwrite it directly.
     */
    public int selectedPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.layer_user_list_gift, true);
        setTitleBar(R.drawable.titile_bar_back_icon, "积分订单", -1);

        initViews();
        // Needs viewPager, so it must run after initViews.
        restoreCurrentPage();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        pagerAdapter = new GiftListPagerAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageIndicator = (PageSlidingIndicator) findViewById(R.id.btn_page_indicator);
        pageIndicator.setShouldExpand(true);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);

        // baseLayout is inherited from the base activity.
        baseLayout.setOnLoadErrorListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // The event is sent before selectedPosition changes, so code inside the tracker
                // that reads the position still sees the previous tab.
                yuanGoTick(page);
                selectedPosition = page;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Pages 0 to 3 map to the four gift labels in title order. Any other page is tracked with an
     * empty label.
     */
    private void yuanGoTick(int page) {
        String label = "";
        switch (page) {
            case 0:
                label = "gift_0yuan";
                break;
            case 1:
                label = "gift_cash";
                break;
            case 2:
                label = "gift_draw";
                break;
            case 3:
                label = "gift_auction";
                break;
        }
        EventTracker.track("gift", label);
    }

    public int getCurrentPosition() {
        return selectedPosition;
    }

    /**
     * 设置viewpage的界面
     */
    private void restoreCurrentPage() {
        viewPager.setCurrentItem(selectedPosition);
    }

    class GiftListPagerAdapter extends FragmentPagerAdapter {

        /**
         * Four titles give four tabs, one per analytics label in yuanGoTick.
         */
        String[] titles = {"0元兑", "现金购", "抽奖", "拍卖"};
        private Context context;

        public GiftListPagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The fragment reads its tab index from fragment_argments.
            bundle.putInt("fragment_argments", position);
            return (UserGiftListFragment) Fragment.instantiate(context, UserGiftListFragment.class.getName(), bundle);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    }

    @Override
    public void onAgainRefresh() {

    }


    @Override
    protected void handleTitleBarEvent(int viewId) {
        switch (viewId) {
            case 3:
                finish();
                break;
            case 7:
                finish();
                break;
        }
    }

    /**
     * Needs no extras, since the screen keeps no launch state.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserGiftListActivity.class));
    }
}
