/*
 * A horizontal scroll container for the brand list. It keeps parent views from taking its touch
 * gestures and makes its own height match its child layout. onInterceptTouchEvent compares
 * horizontal and vertical movement between events, using the last position kept in fields.
 * onTouchEvent asks the parent not to intercept on down, move, up and cancel. onMeasure measures
 * the first child, which must be a LinearLayout, with unbounded height and fixes this view's
 * height to the child's.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

/**
 * 以水平滚动的LinearLayout作为品牌街滑动列表的容器，实现滚动效果
 */

public class BrandScrollView extends HorizontalScrollView {
    public Context context;
    /**
     * Touch position from the previous intercept call. It is updated on every event, so each move
     * is measured against the event just before it.
     */
    public int lastX = 0, lastY = 0;
    public BrandScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initScrollView();
    }

    public final void initScrollView() {
        setHorizontalScrollBarEnabled(false);// 水平滚动条不显示
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int middleWidth = getResources().getDimensionPixelSize(R.dimen.brand_sale_item_gap_horizontal);

        int width = (screenWidth - ScreenUtil.dip2px(getContext(), 20.0F)- middleWidth ) / 3;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The super call still lets HorizontalScrollView track its own drag state, but its return
        // value is dropped; only flag decides.
        super.onInterceptTouchEvent(ev);
        boolean flag = false;
        int curX = (int) ev.getX();
        int curY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                int deltax = curX - lastX;
                int deltay = curY - lastY;
                int pageswitchslop=ViewConfiguration.get(context).getScaledTouchSlop();
                // A move counts as horizontal when |dx| exceeds |dy| by at least 8 px. With dx=12
                // and dy=3: 12-3=9, so the gesture is intercepted. With dx=6 and dy=0: 6 is below
                // 8, so it is not.
                if (Math.abs(deltax) - Math.abs(deltay) >= 8 && Math.abs(deltax) > Math.abs(deltay)) {
                    flag = true;
                } else {
                    flag = false;
                }
                if (flag) {
                    // Once a horizontal drag is claimed, the parent stops intercepting for the
                    // rest of the gesture, so a vertical container can't take it over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Stored after the switch, so on the first move after a down the delta is measured from
        // the down point.
        lastX = curX;
        lastY = curY;
        return flag;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast throws ClassCastException if the first child is not a LinearLayout; with no
        // child, the specs pass through unchanged.
        LinearLayout childLayout = (LinearLayout) getChildAt(0);
        if (childLayout != null) {
            // The width spec is passed through, and an unspecified height lets the child take its
            // natural height.
            childLayout.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            View chidView = childLayout.getChildAt(0);
            int height = 0;
            if (chidView != null) {
                height = chidView.getMeasuredHeight();
            }
            // The height becomes exact: a child measured at 120 px makes this view exactly 120 px
            // tall, whatever height the parent offered.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(childLayout.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every listed action makes the same request; other actions go straight to the default
        // scrolling behaviour.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public BrandScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScrollView();
    }

    public BrandScrollView(Context context) {
        super(context);
        this.context = context;
        initScrollView();
    }



}
