/*
 * A pull-to-refresh wrapper that uses an H5WebViewNative as its refreshable child and never allows
 * pull-up. Pull-down is allowed only after enablePullDown has been called and while the page sits
 * at scroll position zero. readyForPullDown starts false, and nothing in this class sets it back
 * to false.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.zhe800.common.pullrefresh.PullToRefreshBase;
import com.fenlezo.zhe800.common.webview.H5WebViewNative;
import com.fenlezo.zhe800.framework.develop.LogUtil;

public class PullRefreshWebView<T extends H5WebViewNative> extends PullToRefreshBase<H5WebViewNative> {
    public boolean readyForPullDown = false;

    public PullRefreshWebView(Context context) {
        super(context);
    }

    public PullRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public H5WebViewNative createRefreshableView(Context context, AttributeSet attrs) {
        return new H5WebViewNative(context, attrs);
    }

    @Override
    public boolean isReadyForPullUp() {
        return false;
    }

    @Override
    public boolean isReadyForPullDown() {
        // Needs both the explicit opt-in and a scrollY of exactly 0. A page scrolled even 1 px
        // down blocks the pull. The result is logged on every check.
        LogUtil.d("xyz-web view", "isReadyForPullDown " + (isScrolledToTop() && readyForPullDown));
        return isScrolledToTop() && readyForPullDown;
    }

    public final boolean isScrolledToTop() {
        LogUtil.d("xyz-web view", "getRefreshableView().getScrollY() " + getRefreshableView().getScrollY());
        return getRefreshableView().getScrollY() == 0;
    }

    /**
     * Sets the opt-in flag and immediately turns pulling on in the base class through
     * updatePullState.
     */
    public void enablePullDown() {
        readyForPullDown = true;
        updatePullState();
    }

    /** Pulling is on while the page allows a pull-down. */
    private void updatePullState() {
        setPullToRefreshEnabled(readyForPullDown);
    }

}
