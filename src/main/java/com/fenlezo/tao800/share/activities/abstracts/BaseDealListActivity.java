/*
 * Abstract activity base for deal lists that switch between a grid and a plain list, remember that
 * choice in preferences, and show a back-to-top button once the user scrolls far enough.
 * switchListMode restyles the list, tells mDealSwipeListAdapter the mode and stores it as
 * "mode_status" (0 for grid, 1 for list); initMode and setSwitchImage read that value back to pick
 * the switch icon. The isBackToTop flag makes sure the up button is shown or hidden once per
 * threshold crossing. onCreate builds two 3D rotation animations, and the listener on the right
 * one keeps isRotatIng up to date.
 */
package com.fenlezo.tao800.share.activities.abstracts;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.adapters.DealSwipeListAdapter;
import com.fenlezo.zhe800.framework.analytics.Analytics;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ListUtil;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.Rotate3dAnimation;

public abstract class BaseDealListActivity extends BaseListActivity4 {

    /**
     * switchListMode and setSwitchImage dereference this adapter, so a subclass must assign it
     * before calling them or initMode.
     */
    public DealSwipeListAdapter mDealSwipeListAdapter;

    /**
     * True while the up button is hidden. controllSwipeBackTopVisible flips it on each show or
     * hide so repeated scroll callbacks don't re-trigger the button.
     */
    public boolean isBackToTop = true;

    /**
     * Thresholds for showing the up button: in list mode the first visible position must be at
     * least 8 with at least 5 rows on screen; in grid mode 5 and 3.
     */
    public static final int SWIPE_FIRST_VISIBLE_ITEM = 8;
    public static final int SWIPE_VISIBLE_ITEM_COUNT = 5;
    public static final int GRID_FIRST_VISIBLE_ITEM = 5;
    public static final int GRID_VISIBLE_ITEM_COUNT = 3;

    public Rotate3dAnimation mLeftAnimation;
    public Rotate3dAnimation mRightAnimation;

    /**
     * True from the start to the end of mRightAnimation only, because initAnim attaches
     * mRotatIngListener to that animation alone.
     */
    public boolean isRotatIng;

    public Animation.AnimationListener mRotatIngListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            isRotatIng = true;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            isRotatIng = false;
        }
    };

    /**
     * The smooth scroll starts the motion, then 250 ms later setSelection(0) jumps straight to
     * position 0, so the list ends at the top wherever the smooth scroll has reached. The
     * no-argument Handler binds to the calling thread's Looper, so call this on the main thread.
     */
    public void backToTop() {
        mSwipeListView.smoothScrollToPosition(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeListView.setSelection(0);
            }
        }, 250);
    }

    public void notifyTitleBar() {}

    /**
     * Example in list mode: with first=8, count=6 and isBackToTop true, the button shows and the
     * flag goes false. Calls at first=9 or 10 do nothing. The first call with first=7 hides it and
     * sets the flag true. Hiding checks only the first visible position, not the count.
     */
    public void controllSwipeBackTopVisible(int firstVisibleItem,
                                            int visibleItemCount) {
        if ((firstVisibleItem >= (isGridMode ? GRID_FIRST_VISIBLE_ITEM : SWIPE_FIRST_VISIBLE_ITEM))
                && (visibleItemCount >= (isGridMode ? GRID_VISIBLE_ITEM_COUNT
                        : SWIPE_VISIBLE_ITEM_COUNT))
                && isBackToTop) {

            showUpBtn();
            isBackToTop = false;

        } else if (firstVisibleItem < (isGridMode ? GRID_FIRST_VISIBLE_ITEM
                : SWIPE_FIRST_VISIBLE_ITEM) && isBackToTop == false) {

            hideUpBtn();
            isBackToTop = true;
        }

    }

    /**
     * Grid mode drops the divider and fast scrolling. List mode turns them back on with a 1 px
     * divider.
     */
    public void setListViewStyle() {
        if (isGridMode) {
            mSwipeListView.setFastScrollEnabled(false);
            mSwipeListView.setDivider(null);
        } else {
            mSwipeListView.setFastScrollEnabled(true);
            mSwipeListView.setDivider(getResources().getDrawable(
                    R.drawable.swipe_list_divider));
            mSwipeListView.setDividerHeight(1);
        }
    }

    /**
     * Order matters here. The field and the list style are updated before the adapter rebuilds its
     * rows in the new mode, and the choice is then saved as 0 for grid and 1 for list.
     */
    public void switchListMode(boolean isGridModel) {
        isGridMode = isGridModel;
        setListViewStyle();
        mDealSwipeListAdapter.setViewMode(isGridModel);
        PreferenceUtil.putInt("mode_status", isGridModel == true ? 0 : 1);
    }

    /**
     * On the home screen an empty adapter list hides the whole switch layout. Elsewhere it hides
     * only the icon. Otherwise the icon follows the stored mode, and an analytics event is logged:
     * "t:2" for a stored 0, "t:1" for anything else.
     */
    public void setSwitchImage() {
        if (isHome) {
            if (ListUtil.isEmpty(mDealSwipeListAdapter.getList())
                    || ListUtil.isEmpty(mDealSwipeListAdapter.getList())) {
                mSwitchModelLayout.setVisibility(View.GONE);
                return;
            } else {
                if (PreferenceUtil.getInt("mode_status") == 0) {
                    mSwitchModelIv
                            .setImageResource(R.drawable.bg_model_home_big);
                    Analytics.onEvent(this, "listswitch", "t:2");
                } else {
                    mSwitchModelIv
                            .setImageResource(R.drawable.bg_model_home_list);
                    Analytics.onEvent(this, "listswitch", "t:1");
                }

            }

        } else {
            if (ListUtil.isEmpty(mDealSwipeListAdapter.getList())) {
                mSwitchModelIv.setVisibility(View.GONE);
            } else {
                if (PreferenceUtil.getInt("mode_status") == 0) {
                    mSwitchModelIv
                            .setImageResource(R.drawable.bg_model_home_big);
                    Analytics.onEvent(this, "listswitch", "t:2");
                } else {
                    mSwitchModelIv
                            .setImageResource(R.drawable.bg_model_home_list);
                    Analytics.onEvent(this, "listswitch", "t:1");
                }
            }
        }
    }

    /**
     * The show animation runs only when the button is not already visible, so repeated calls don't
     * replay it.
     */
    public void showUpBtn() {
        if (mSwitchModelBackToTopIv.getVisibility() != View.VISIBLE) {
            mSwitchModelBackToTopIv.setAnimation(AnimationUtils.loadAnimation(
                    this, R.anim.anim_show_switch_image));
            mSwitchModelBackToTopIv.setVisibility(View.VISIBLE);
        } else {
            mSwitchModelBackToTopIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of showUpBtn: the hide animation plays only when the button is currently visible.
     * Otherwise it is just set INVISIBLE.
     */
    public void hideUpBtn() {
        if (mSwitchModelBackToTopIv.getVisibility() != View.VISIBLE) {
            mSwitchModelBackToTopIv.setVisibility(View.INVISIBLE);
        } else {
            mSwitchModelBackToTopIv.setAnimation(AnimationUtils.loadAnimation(
                    this, R.anim.anim_hide_switch_image));
            mSwitchModelBackToTopIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroyonDestroyonDestroyonDestroyonDestroyonDestroy");
        super.onDestroy();

    }


    /**
     * setDisplay runs before getWidth is read for the pivot. The left animation turns 0 to -90
     * degrees and the right one 90 to 0, both about half the screen width over 800 ms. fillAfter
     * keeps each at its end angle.
     */
    public void initAnim() {
        ScreenUtil.setDisplay(this);
        mLeftAnimation = new Rotate3dAnimation(0, -90f, ScreenUtil.getWidth() / 2, 0);
        mRightAnimation = new Rotate3dAnimation(90f, 0, ScreenUtil.getWidth() / 2, 0);

        mLeftAnimation.setFillAfter(true);
        mLeftAnimation.setDuration(800);
        mRightAnimation.setFillAfter(true);
        mRightAnimation.setDuration(800);

        mRightAnimation.setAnimationListener(mRotatIngListener);
    }

    /**
     * Applies the stored mode at startup. A stored 0 selects grid and any other value selects
     * list. switchListMode then writes the normalised 0 or 1 back.
     */
    public void initMode() {
        if (PreferenceUtil.getInt("mode_status") == 0) {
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

    /**
     * Animations are built right after the super call, so they exist before any subclass code that
     * runs later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAnim();
    }
}
