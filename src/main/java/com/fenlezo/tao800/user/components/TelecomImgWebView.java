/*
 * A CommonWebView that swallows all touch input, so its page is shown but cannot be scrolled,
 * tapped or zoomed.
 */
package com.fenlezo.tao800.user.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenlezo.zhe800.common.webview.CommonWebView;

public class TelecomImgWebView extends CommonWebView {
    public TelecomImgWebView(Context context) {
        super(context);
    }

    public TelecomImgWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelecomImgWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true without calling super means neither the page's own handlers nor the parent's
     * onTouchEvent receive these events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // consumes every touch event without dispatching it
        return true;
    }
}
