package com.fenlezo.zhe800.common.pullrefresh;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The header shown while pulling a list to refresh. A subclass builds its views in initView
 * (called from the constructor) and shows the pull states it supports; the others do nothing.
 */
public abstract class PullLoadingBaseLayout extends FrameLayout {

    public View rootView;
    public View contentView;
    public boolean showHeader;

    /** Labels of the pull states, the same defaults as PullToRefreshBase's. */
    public String pullText = "下拉刷新";
    public String releaseText = "松开刷新";
    public String refreshingText = "正在刷新...";
    public String completeText = "刷新完成";

    public PullLoadingBaseLayout(Context context, boolean showHeader) {
        super(context);
        this.showHeader = showHeader;
        initView(context);
    }

    public abstract void initView(Context context);

    /** The header moved: current offset and full header height (or old and new state). */
    public void setCurrentView(int current, int total) {
    }

    public void onPullProgress(float progress) {
    }

    public void showPullText() {
    }

    public void showCompleteText() {
    }

    public void showPullToRefresh() {
    }

    public void showReleaseToRefresh() {
    }

    public void showRefreshing() {
    }

    public void onReset() {
    }

    public void resetGif() {
    }

    public void pullToRefresh() {
    }

    public void releaseToRefresh() {
    }

    public void prepareRefreshing() {
    }

    public void startRefreshing() {
    }

    public void refreshComplete() {
    }

    public void reset() {
    }
}
