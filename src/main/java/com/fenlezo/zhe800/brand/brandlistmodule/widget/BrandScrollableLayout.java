/*
 * A RelativeLayout that stacks its visible children top to bottom and moves its content by scroll
 * offset rather than by child position. On each touch move of more than 4 pixels it may animate
 * the offset by hiddenLimitedHeight up or down, and the hidden flag records which way it last
 * went. On release it animates the offset back inside zero to getHeight() minus screenHeight. The
 * Scroller only holds the animation, and computeScroll applies each frame with scrollTo.
 * setmHiddenLimitedHeight must be called before any drag, or every hide or show animation moves by
 * zero.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class BrandScrollableLayout extends RelativeLayout {

    public Scroller scroller;
    public Context context;
    public float lastY;

    /**
     * 上滑隐藏的高度
     */
    public int hiddenLimitedHeight;

    public int screenHeight;

    public float downScrollY;

    public float releaseScrollY;

    /**
     * Set true when an upward drag starts the hide animation and false when a downward drag starts
     * the show animation, so repeated move events in one direction start only one animation.
     */
    public boolean hidden = false;

    public BrandScrollableLayout(Context context) {
        super(context);
        init(context);
    }

    public BrandScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrandScrollableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        if (ScreenUtil.HEIGHT == 0)
            ScreenUtil.setContextDisplay(context);
        screenHeight = ScreenUtil.HEIGHT;
        scroller = new Scroller(this.context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        Log.d("BrandScrollableLayout", "mScroller.getCurrY() " + scroller.getCurrY());
        // computeScrollOffset advances the animation and returns false once it is done; while it
        // runs, scrollTo applies the current Y and postInvalidate asks for another frame, which
        // calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());//这里调用View的scrollTo()完成实际的滚动
            postInvalidate();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        //布置孩子 告诉他们自己摆放的位置

        int childCount = getChildCount();

        int childTop = 0;
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        // One screen of height per child, counting GONE children too, so 3 children give 3 *
        // screenHeight.
        layoutParams.height = childCount * screenHeight;


        //指定孩子的摆放位置
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // GONE children are skipped and take no vertical space; every other child spans the
            // horizontal bounds passed in and starts where the previous one ended.
            if (childView.getVisibility() == View.GONE) {
                continue;
            }

            int childHeight = childView.getMeasuredHeight();

            childView.layout(l, childTop, r, childTop + childHeight);
            childTop = childTop + childHeight;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);//获取宽度的尺寸
        int height = MeasureSpec.getSize(heightMeasureSpec);//获取高度的尺寸

        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);//获取宽度的模式
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);//获取高度的模式

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(width, height);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downScrollY = getScrollY();

                break;
            case MotionEvent.ACTION_MOVE:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }

                float dy = lastY - event.getY();
                Log.d("BrandScrollableLayout", "dy = " + dy);

                Log.d("BrandScrollableLayout", "getScrollY() = " + getScrollY());
                Log.d("BrandScrollableLayout", "getHeight()  = " + getHeight());
                Log.d("BrandScrollableLayout", "getHeight() - mScreenHeight = " + (getHeight() - screenHeight));

                // While the offset is past either end of zero to getHeight() minus screenHeight,
                // moves are ignored; e.g. with hiddenLimitedHeight 200 from offset 0, hiding
                // targets -200, and moves do nothing until ACTION_UP brings it back.
                if (getScrollY() < 0 || getScrollY() > getHeight() - screenHeight) {
                    dy = 0;
                }

                // dy is positive when the finger moves up; e.g. a 10 pixel upward move with
                // hiddenLimitedHeight 200 animates the offset from 0 toward -200 and sets hidden,
                // while moves of 4 pixels or less start nothing.
                if (dy > 4.0F) {
                    if (!hidden) {
                        scroller.startScroll(0, getScrollY(), 0, -hiddenLimitedHeight);
                        hidden = true;
                        postInvalidate();
                    }
                } else if (dy < -4.0F) {
                    if (hidden) {
                        scroller.startScroll(0, getScrollY(), 0, hiddenLimitedHeight);

                        hidden = false;
                        postInvalidate();
                    }
                }
                // Updated on every move, so dy measures only the distance since the previous
                // event, not since ACTION_DOWN.
                lastY = event.getY();

                break;
            case MotionEvent.ACTION_UP:
                releaseScrollY = getScrollY();
                int mScrollEnd = (int) (releaseScrollY - downScrollY);


                // Below zero the offset animates to 0, above the limit to the limit; e.g. height
                // 3000 and screenHeight 1920 give a limit of 1080, so a release at 1200 moves by
                // -120. hidden is not changed here.
                if (releaseScrollY < 0) {
                    Log.d("BrandScrollableLayout", "mScrollEnd < 0" + mScrollEnd);
                    scroller.startScroll(0, getScrollY(), 0, -getScrollY());
                } else if (releaseScrollY > getHeight() - screenHeight) {
                    Log.d("BrandScrollableLayout", "getHeight() - mScreenHeight - (int) mScrollEnd " + (getHeight() - screenHeight - (int) releaseScrollY));
                    scroller.startScroll(0, getScrollY(), 0, getHeight() - screenHeight - (int) releaseScrollY);
                }

                postInvalidate();

                break;
            default:
                break;
        }

        // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
        // coming to this view.
        return true;
    }


    public void setmHiddenLimitedHeight(int hiddenLimitedHeight) {
        this.hiddenLimitedHeight = hiddenLimitedHeight;
    }
}
