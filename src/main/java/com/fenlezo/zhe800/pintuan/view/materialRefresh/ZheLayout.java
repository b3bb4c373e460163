/*
 * Refresh header that hosts a PullRefreshLayoutGif and passes pull progress and refresh states on
 * to it. It measures that child once at construction, and the child's natural height then sets
 * both the child's fixed layout height and titleHeight. Callers read getTitleHeight to learn how
 * tall the header is.
 */
package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlezo.zhe800.common.pullrefresh.PullLoadingBaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullRefreshLayoutGif;

import unnamed.RefreshStateListener;

public class ZheLayout extends FrameLayout implements RefreshStateListener {
    public int titleHeight;

    public PullLoadingBaseLayout loadingLayout;

    public ZheLayout(Context context) {
        this(context, null);
    }

    public ZheLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZheLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public final void initLayout() {
        loadingLayout = new PullRefreshLayoutGif(getContext(), true);
        // Measuring before the view is attached gives a height to use for the fixed layout params
        // below.
        measureChild(loadingLayout);
        titleHeight = loadingLayout.getMeasuredHeight();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        addView(loadingLayout, params);
    }

    public final void measureChild(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec of 0 leaves the width open. Height is exact only when the child's params
        // give a positive pixel height; otherwise it is unspecified, so the child reports its own
        // height.
        final int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
        final int lpHeight = p.height;
        final int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    public void onPullProgress(MaterialRefreshLayout materialRefreshLayout, float fraction) {
        loadingLayout.onPullProgress(fraction);
        loadingLayout.setVisibility(View.VISIBLE);
        // A fraction above 1 means the pull went past the refresh distance, so the release prompt
        // is shown.
        if (fraction > 1) {
            loadingLayout.showReleaseToRefresh();
        }
    }

    @Override
    public void onBegin(MaterialRefreshLayout view) {
        loadingLayout.setCurrentView(0,0);
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout view) {
        loadingLayout.showRefreshing();
    }

    @Override
    public void onComplete(MaterialRefreshLayout view) {
        // Resets the animation and hides the header until the next pull makes it visible again.
        loadingLayout.resetGif();
        loadingLayout.setVisibility(View.GONE);
    }

    public int getTitleHeight() {
        return titleHeight;
    }
}
