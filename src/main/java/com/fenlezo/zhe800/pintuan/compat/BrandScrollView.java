/*
 * Provides a horizontal scroller that tries to keep horizontal drags for itself when it sits
 * inside a vertically scrolling parent. onInterceptTouchEvent compares successive touch positions
 * and takes the gesture, stopping the parent from intercepting, once horizontal movement clearly
 * outweighs vertical movement. onTouchEvent asks the parent not to intercept on every action, and
 * onMeasure sets the view's height from its single LinearLayout child. The scroll bar is hidden in
 * init.
 */
package com.fenlezo.zhe800.pintuan.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.DimenResources;

/**
 * 品牌横向 ScrollView
 */
public class BrandScrollView extends HorizontalScrollView {

    /**
     * Last touch position seen by onInterceptTouchEvent, updated on every event, so MOVE distances
     * are measured per event rather than from the initial touch.
     */
    public int lastX = 0;
    public int lastY = 0;
    public Context context;

    public BrandScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BrandScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public BrandScrollView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public final void init() {
        setHorizontalScrollBarEnabled(false);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int scrWidth = dm.widthPixels;
        int margin = getResources().getDimensionPixelSize(DimenResources.pintuan_brand_sale_item_gap_horizontal);

        int width = (scrWidth - ScreenUtil.dip2px(getContext(), 20) - margin) / 3;

    }

    /**
     * 横向滑动明显时拦截事件，并禁止父控件拦截，从而处理与父控件的事件冲突问题。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The base class still processes the event, but its result is discarded; only
        // parentNeedHandle is returned.
        super.onInterceptTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean parentNeedHandle = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int disX = x - lastX;
                int disY = y - lastY;
                int absDisX = Math.abs(disX);
                int absDisY = Math.abs(disY);
                int mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                // Takes the gesture only when the horizontal step beats the vertical one by at
                // least 8px. For example, a step of 20 across and 5 down gives 15 and is taken; 10
                // across and 5 down gives 5 and is not.
                if (absDisX - absDisY < 8 || absDisX <= absDisY) {
                    parentNeedHandle = false;
                } else {
                    parentNeedHandle = true;
                    // Once taken, the parent is asked not to intercept the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The missing break just falls through to default with the same false result.
                parentNeedHandle = false;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return parentNeedHandle;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast requires the first child to be a LinearLayout; with no child, the given specs
        // pass through unchanged.
        LinearLayout view = (LinearLayout) getChildAt(0);
        if (view != null) {
            // The child is measured with the incoming width and unlimited height, to learn its
            // natural height.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            View first = view.getChildAt(0);

            if (first != null) {
                int height = first.getMeasuredHeight();
            }

            // The scroller's own height is fixed to exactly the child's measured height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            // 手指按下
            case MotionEvent.ACTION_DOWN:
                // Every action, including UP and CANCEL, asks the parent not to intercept while
                // this view handles touches.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // 手指移动

            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            // 手指抬起
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            // 事件被取消
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            default:
                break;
        }
        // 将事件交给父类的onTouchEvent进行处理
        return super.onTouchEvent(ev);
    }

}
