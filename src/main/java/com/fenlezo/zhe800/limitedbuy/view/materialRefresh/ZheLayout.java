/*
 * Hosts a pull-to-refresh header as its first child and passes the refresh layout's callbacks on
 * to it. The header is measured inside the constructor, before this layout has a size, and its
 * measured height becomes both its fixed layout height and the value getTitleHeight returns. Pull
 * progress makes the header visible again after onRefreshFinish has hidden it.
 */
package com.fenlezo.zhe800.limitedbuy.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenlezo.zhe800.common.pullrefresh.PullLoadingBaseLayout;
import com.fenlezo.zhe800.common.pullrefresh.PullRefreshLayoutGif;

public class ZheLayout extends FrameLayout {

    public PullLoadingBaseLayout loadingLayout;
    public int titleHeight;

    public ZheLayout(Context context) {
        this(context, null);
    }

    public ZheLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZheLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadingLayout();
    }

    public final void initLoadingLayout() {
        loadingLayout = new PullRefreshLayoutGif(getContext(), true);
        // The header is measured here because its height must be known before it is added.
        measureChild(loadingLayout);
        titleHeight = loadingLayout.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        addView(loadingLayout, layoutParams);
    }


    /**
     * Measures a child without a parent size. A width of 0 passed as the parent spec counts as
     * UNSPECIFIED. The height is exact only when the params give a positive height; otherwise it
     * is UNSPECIFIED, so the child reports its natural height.
     */
    public final void measureChild(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    public void onRefreshBegin(MaterialRefreshLayout layout) {
        loadingLayout.setCurrentView(0, 0);
    }

    public void onRefreshFinish(MaterialRefreshLayout layout) {
        loadingLayout.resetGif();
        loadingLayout.setVisibility(View.GONE);
    }

    public void onPullProgress(MaterialRefreshLayout layout, float fraction) {
        loadingLayout.onPullProgress(fraction);
        loadingLayout.setVisibility(View.VISIBLE);
        // A fraction above 1 means the pull has gone past the full refresh distance.
        if (fraction > 1.0f) {
            loadingLayout.showReleaseToRefresh();
        }
    }

    public void onRefreshing(MaterialRefreshLayout layout) {
        loadingLayout.showRefreshing();
    }

    public int getTitleHeight() {
        return titleHeight;
    }
}
