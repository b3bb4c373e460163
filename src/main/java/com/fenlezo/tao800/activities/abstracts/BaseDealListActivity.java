/*
 * Abstract deal-list screen that switches its list between grid and list layouts, saves that
 * choice under the "mode_status" preference, and shows or hides a back-to-top button as the user
 * scrolls. switchListMode sets isGridMode, restyles mSwipeListView, tells mDealSwipeListAdapter
 * and saves 0 for grid or 1 for list. initMode and setSwitchImage read that value back.
 * mDealSwipeListAdapter must be assigned before initMode, switchListMode or setSwitchImage runs,
 * because each of them dereferences it.
 */
package com.fenlezo.tao800.activities.abstracts;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.develop.Su;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.adapters.DealSwipeListAdapter;
import com.fenlezo.tao800.utils.Tao800Util;
import com.fenlezo.tao800.widget.Rotate3dView;

public abstract class BaseDealListActivity extends BaseListActivity4 {

    /**
     * Scroll thresholds for the back-to-top button: list mode needs a larger first visible
     * position than grid mode, because grid rows hold more deals.
     */
    private static final int SWIPE_VISIBLE_ITEM_COUNT = 5;
    private static final int SWIPE_FIRST_VISIBLE_ITEM = 8;
    private static final int GRID_VISIBLE_ITEM_COUNT = 3;
    private static final int GRID_FIRST_VISIBLE_ITEM = 5;

    /**
     * True only while mRightAnimation is running, because only that animation has
     * mRotatIngListener attached.
     */
    protected boolean isRotatIng;
    protected DealSwipeListAdapter mDealSwipeListAdapter;
    /**
     * True while the back-to-top button is hidden. It keeps controllSwipeBackTopVisible from
     * calling showUpBtn or hideUpBtn again on every scroll event.
     */
    private boolean isBackToTop = true;
    private Rotate3dView mLeftAnimation;
    private Rotate3dView mRightAnimation;

    private Animation.AnimationListener mRotatIngListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            isRotatIng = true;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isRotatIng = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    protected void notifyTitleBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAnim();
    }

    @Override
    protected void onDestroy() {
        Su.log("onDestroyonDestroyonDestroyonDestroyonDestroyonDestroy");
        super.onDestroy();
    }

    /**
     * In list mode, firstVisibleItem 8 with visibleItemCount 5 shows the button and clears the
     * flag. Scrolling back to firstVisibleItem 7 hides it and sets the flag again. Grid mode uses
     * 5 and 3. Hiding checks only the first position, not the visible count.
     */
    protected void controllSwipeBackTopVisible(int firstVisibleItem, int visibleItemCount) {

        if (firstVisibleItem >= (isGridMode ? GRID_FIRST_VISIBLE_ITEM : SWIPE_FIRST_VISIBLE_ITEM)
                && visibleItemCount >= (isGridMode ? GRID_VISIBLE_ITEM_COUNT : SWIPE_VISIBLE_ITEM_COUNT)
                && isBackToTop) {
            showUpBtn();
            isBackToTop = false;
        } else if (firstVisibleItem < (isGridMode ? GRID_FIRST_VISIBLE_ITEM : SWIPE_FIRST_VISIBLE_ITEM) && !isBackToTop) {
            hideUpBtn();
            isBackToTop = true;
        }
    }

    protected void backToTop() {
        mSwipeListView.smoothScrollToPosition(0);
        // After 250 ms the list jumps to position 0, whether or not the smooth scroll has reached
        // it. The Handler binds to the calling thread's looper, so this must run on a looper
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeListView.setSelection(0);
            }
        }, 250);
    }

    /**
     * Plays the hide animation only when the button is currently visible. Otherwise it just sets
     * the button invisible.
     */
    public void hideUpBtn() {
        if (mSwitchModelBackToTopIv.getVisibility() != View.VISIBLE) {
            mSwitchModelBackToTopIv.setVisibility(View.INVISIBLE);
        } else {
            mSwitchModelBackToTopIv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_hide_switch_image));
            mSwitchModelBackToTopIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Plays the show animation only when the button is not yet visible, so repeated calls do not
     * restart it.
     */
    public void showUpBtn() {
        if (mSwitchModelBackToTopIv.getVisibility() != View.VISIBLE) {
            mSwitchModelBackToTopIv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_show_switch_image));
            mSwitchModelBackToTopIv.setVisibility(View.VISIBLE);
        } else {
            mSwitchModelBackToTopIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A stored value of 0 selects grid mode, and any other value selects list mode. Both isHome
     * branches set the same icon.
     */
    protected void initMode() {
        if (PreferencesUtils.getInteger("mode_status") == 0) {
            //大图
            switchListMode(true);
            if (isHome) {
                mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);
            } else {
                mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);
            }

        } else {
            switchListMode(false);
            if (isHome) {
                mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);
            } else {
                mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);
            }
        }
    }

    protected void initAnim() {
        //初始化动画资源
        ScreenUtil.setDisplay(this);
        // ScreenUtil.setDisplay must run first, because these constructors read ScreenUtil.WIDTH.
        // Both animations last 800 ms and keep their end state through fillAfter.
        mLeftAnimation = new Rotate3dView(0, -90, ScreenUtil.WIDTH / 2, 0);
        mRightAnimation = new Rotate3dView(90, 0, ScreenUtil.WIDTH / 2, 0);
        mLeftAnimation.setFillAfter(true);
        mLeftAnimation.setDuration(800);
        mRightAnimation.setFillAfter(true);
        mRightAnimation.setDuration(800);
        mRightAnimation.setAnimationListener(mRotatIngListener);
    }

    public void switchListMode(boolean model) {

        // isGridMode must be set before setListViewStyle, because that method reads it.
        isGridMode = model;
        setListViewStyle();
        mDealSwipeListAdapter.setViewMode(model);
        PreferencesUtils.putInteger("mode_status", isGridMode ? 0 : 1);
    }


    /**
     * Grid mode drops fast scrolling and dividers. List mode enables fast scrolling and uses a
     * 1-pixel divider drawable.
     */
    protected void setListViewStyle() {
        if (isGridMode) {
            mSwipeListView.setFastScrollEnabled(false);
            mSwipeListView.setDivider(null);
        } else {
            mSwipeListView.setFastScrollEnabled(true);
            mSwipeListView.setDivider(getResources().getDrawable(R.drawable.swipe_list_divider));
            mSwipeListView.setDividerHeight(1);
        }
    }

    /**
     * When the adapter has deals, it sets the mode icon and logs a "clist" event, "t:2" for grid
     * and "t:1" for list. When the list is empty, the home screen hides the whole switch layout,
     * while other screens hide only the icon.
     */
    protected void setSwitchImage() {

        if (isHome) {
            if (!Tao800Util.isEmpty(mDealSwipeListAdapter.getList()) && !Tao800Util.isEmpty(mDealSwipeListAdapter.getList())) {
                if (PreferencesUtils.getInteger("mode_status") == 0) {
                    //大图
                    mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);
                    Analytics.onEvent(this, "clist", "t:2");
                } else {
                    mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);
                    Analytics.onEvent(this, "clist", "t:1");
                }
            } else {
                mSwitchModelLayout.setVisibility(View.GONE);
            }
        } else {
            if (Tao800Util.isEmpty(mDealSwipeListAdapter.getList())) {
                mSwitchModelIv.setVisibility(View.GONE);
            } else {
                if (PreferencesUtils.getInteger("mode_status") == 0) {
                    mSwitchModelIv.setImageResource(R.drawable.bg_model_home_big);
                    Analytics.onEvent(this, "clist", "t:2");
                } else {
                    mSwitchModelIv.setImageResource(R.drawable.bg_model_home_list);
                    Analytics.onEvent(this, "clist", "t:1");
                }
            }

        }
    }

}
