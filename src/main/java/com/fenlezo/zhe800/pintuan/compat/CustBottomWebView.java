/*
 * A WebView subclass that decides, per gesture, whether its parent may take over touch events. A
 * downward pull that starts while the page is scrolled to the top is handed to the parent for the
 * rest of the gesture. Mostly horizontal moves stay with the WebView.
 */
package com.fenlezo.zhe800.pintuan.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义响应滑动的 webview
 */
public class CustBottomWebView extends H5WebViewNative {
    public boolean atTop = true;
    public float downY = 0;
    public float downX = 0;
    //是否禁止父控件拦截事件
    public boolean parentIntercept = true;

    public CustBottomWebView(Context context,
                             AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustBottomWebView(Context context) {
        this(context, null);
    }

    public CustBottomWebView(Context context,
                             AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final boolean isAtTop() {
        return getScrollY() == 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each new gesture resets the hand-off and records whether the page was at its top at that
        // moment.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            downX = ev.getRawX();

            parentIntercept = true;
            atTop = isAtTop();//是否处于WebView顶部
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves more than 30px across and under 50px down skip the parent logic entirely.
            if ((Math.abs(downX - ev.getRawX()) > 30) && ((Math.abs(downY - ev.getRawY()) < 50))) {
                return super.dispatchTouchEvent(ev); //以横向滑动为主时直接交给WebView处理
            }
            // After the hand-off, every later move returns false and leaves interception to the
            // parent.
            if (!parentIntercept) {//已交给父控件处理
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // Hands off after more than 2px of downward movement, but only if the gesture began at
            // the top.
            if (atTop && ev.getRawY() - downY > 2) {
                //若在顶部且向下拉,交给父控件处理
                parentIntercept = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // While parentIntercept is true, the parent is kept from intercepting.
        getParent().requestDisallowInterceptTouchEvent(parentIntercept);
        return super.dispatchTouchEvent(ev);
    }
}
