/*
 * A web view that decides, per gesture, whether it keeps the touch stream or hands it to its
 * parent. On ACTION_DOWN it records the start point and whether the page is scrolled to the top,
 * and asks the parent not to intercept. On moves, a mostly horizontal drag, or a finger moving
 * down more than 50 px while the page was at the top, gives the gesture to the parent for the rest
 * of that gesture.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenlezo.zhe800.pintuan.compat.H5WebViewNative;

public class ProductWebView extends H5WebViewNative {
    /**
     * Captured at ACTION_DOWN, so a page that reaches the top mid-gesture does not change the
     * decision.
     */
    public boolean atTop = true;
    public float downY = 0;
    public float downX = 0;
    /**
     * Once false it stays false until the next ACTION_DOWN, and every later move is returned
     * unhandled.
     */
    public boolean interceptable = true;

    public ProductWebView(Context context) {
        this(context, null);
    }

    public ProductWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final boolean isAtTop() {
        return getScrollY() == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            downX = event.getRawX();
            interceptable = true;
            atTop = isAtTop();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example from a down at (100, 500): a move to (110, 580) gives dY 80 and dX 10, a
            // vertical downward drag past 50, handed over only if atTop. A move to (180, 520)
            // gives dX 80 over dY 20, horizontal, and is handed over. Upward drags and equal dX
            // and dY stay with the web view.
            float dY = (event.getRawY() - downY);
            float dX = (event.getRawX() - downX);
            if (!interceptable) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            if (Math.abs(dY) > Math.abs(dX) && dY > 50.0F) {//下滚
                if (atTop){//不能下翻
                    interceptable = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }
                //当前可以下翻
            } else if (Math.abs(dY) < Math.abs(dX)) {//左右滚
                interceptable = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // Every event not handed over keeps the parent from intercepting while interceptable is
        // true.
        getParent().requestDisallowInterceptTouchEvent(interceptable);
        return super.dispatchTouchEvent(event);
    }
}
