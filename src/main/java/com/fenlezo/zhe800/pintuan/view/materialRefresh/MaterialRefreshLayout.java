/*
 * Moves its first child with translationY as the user drags, and sizes the header to the same
 * offset. Interception routes the gesture: a downward drag over 20 px, when the content cannot
 * scroll further up, takes the gesture for a pull. An upward drag over 20 px, when the content
 * cannot scroll down, calls loadMore without taking the gesture. refreshing lasts from
 * startRefresh until a caller runs finishRefresh. Load-more stays locked until
 * finishRefreshLoadMore. The header and footer are created in onAttachedToWindow, so setIsZheStyle
 * counts only if called before attach.
 */
package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.MaterialRefreshListener;

/**
 * Pull-to-refresh container of the group-buy lists. Pulling the content view down past the header
 * height starts a refresh (MaterialRefreshListener.onRefresh); dragging up at its end loads more
 * (onLoadMore) when load-more is on and a list to load into is set. The header is the wave and
 * progress indicator, or in "Zhe" style the app's loading animation (ZheLayout).
 */
public class MaterialRefreshLayout extends FrameLayout {

    protected final Context context;
    protected View contentView;
    /**
     * Header of the non-Zhe style; it is added collapsed at height 0.
     */
    protected MaterialFooterView headerLayout;
    /**
     * Shown at the bottom only while a load-more runs.
     */
    protected MaterialFooterView footerLayout;
    protected MaterialFooterView secondHeaderLayout;
    protected MaterialFooterView secondFooterLayout;
    protected ZheLayout zheLayout;
    /** The list whose end loads more; set by setFooderView. */
    protected RecyclerView.Adapter loadMoreView;

    /**
     * While true, every touch is intercepted and handed to FrameLayout's default handling, so the
     * content gets no gestures.
     */
    protected boolean refreshing;
    protected boolean loadingMore;
    protected boolean loadMoreEnabled;
    /** True while a load-more runs, so one drag starts one load. */
    protected boolean loadMoreLocked;
    protected boolean refreshEnabled = true;
    protected boolean isZheStyle;

    /**
     * Y at ACTION_DOWN; pull distance is measured from here.
     */
    protected float downY;
    protected float lastY;
    protected float downX;
    /**
     * 70 dp in pixels. Pulling this far starts a refresh, and during the refresh the content rests
     * at this offset.
     */
    protected final float headerHeight;
    protected final float maxPullHeight;

    protected MaterialRefreshListener refreshListener;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // At density 3 this gives 210 px, with a pull cap of 420 px.
        headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        maxPullHeight = headerHeight * 2;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The content is read before the header and footer are added, so it is the layout's own
        // first child.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        // isZheStyle is read only here, which decides which header exists.
        if (isZheStyle) {
            if (zheLayout == null) {
                zheLayout = new ZheLayout(context);
                zheLayout.setVisibility(GONE);
                addView(zheLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else if (headerLayout == null) {
            headerLayout = new MaterialFooterView(context);
            headerLayout.setVisibility(GONE);
            // The header starts at height 0; applyOffset grows it with the pull.
            addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        if (footerLayout == null) {
            footerLayout = new MaterialFooterView(context);
            footerLayout.setVisibility(GONE);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The footer overlays the content's bottom edge.
            params.gravity = Gravity.BOTTOM;
            addView(footerLayout, params);
        }
    }

    public boolean isChildAtTop() {
        // True while the content can still scroll up, which means it is not at its top; callers
        // negate it.
        return contentView != null && contentView.canScrollVertically(-1);
    }

    public boolean isChildAtBottom() {
        // True while the content can still scroll down.
        return contentView != null && contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) return true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The 20 px threshold is raw finger travel. Returning true sends the rest of the
                // gesture to onTouchEvent.
                if (dy > 20 && refreshEnabled && !isChildAtTop()) {
                    if (zheLayout != null) {
                        zheLayout.setVisibility(VISIBLE);
                        zheLayout.onBegin(this);
                    } else if (headerLayout != null) {
                        headerLayout.setVisibility(VISIBLE);
                        headerLayout.onPullStart(this);
                    }
                    return true;
                } else if (dy < -20 && !isChildAtBottom() && loadMoreEnabled) {
                    if (loadMoreView != null && !loadMoreLocked) loadMore();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                lastY = event.getY();
                // Half the finger travel, clamped to 0..maxPullHeight. With a 210 px header, a 500
                // px drag gives 250 and a 1000 px drag hits the cap of 420.
                float distance = Math.max(0, Math.min(maxPullHeight, (lastY - downY) / 2));
                applyOffset(distance);
                if (zheLayout != null) {
                    // The fraction is 1.0 at header height and reaches at most 2.0.
                    zheLayout.onPullProgress(this, distance / headerHeight);
                } else if (headerLayout != null) {
                    headerLayout.onPull(this);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The release is judged by where the content actually sits, not by the finger
                // position.
                float offset = contentView == null ? 0 : contentView.getTranslationY();
                if (refreshListener != null) {
                    // onPullEnd fires on every release, whether or not a refresh follows.
                    refreshListener.onPullEnd(this);
                }
                // With a 210 px header, an offset of 250 starts a refresh and 150 snaps back.
                if (offset >= headerHeight) {
                    startRefresh();
                } else {
                    resetHeader();
                }
                return true;
            }
            default:
                // Other actions are consumed so the gesture stays with this layout.
                return true;
        }
    }

    private void applyOffset(float offset) {
        if (contentView != null) {
            contentView.setTranslationY(offset);
        }
        View header = zheLayout != null ? zheLayout : headerLayout;
        if (header != null) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            // The header height tracks the offset, so the header fills the gap above the moved
            // content.
            params.height = (int) offset;
            header.setLayoutParams(params);
        }
    }

    private void animateOffset(float to) {
        // Starts from the current offset, so the slide continues from wherever the content is.
        float from = contentView == null ? 0 : contentView.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> applyOffset((Float) animation.getAnimatedValue()));
        animator.start();
    }

    private void startRefresh() {
        // Set first, so touches arriving during the callbacks are already intercepted.
        refreshing = true;
        // The content settles at header height and stays there until finishRefresh.
        animateOffset(headerHeight);
        if (zheLayout != null) {
            zheLayout.onRefreshing(this);
        }
        if (refreshListener != null) {
            // The listener hears onRefreshStart, then onRefresh.
            refreshListener.onRefreshStart(this);
            refreshListener.onRefresh(this);
        }
    }

    /**
     * The Zhe layout keeps its visibility but shrinks to height 0; the other header is also
     * hidden.
     */
    private void resetHeader() {
        animateOffset(0);
        if (zheLayout != null) {
            zheLayout.onComplete(this);
        } else if (headerLayout != null) {
            headerLayout.onReset(this);
            headerLayout.setVisibility(GONE);
        }
    }

    /** Starts loading the next page: shows the footer and asks the listener. */
    public void loadMore() {
        loadingMore = true;
        // Set before the listener runs, and cleared only by finishRefreshLoadMore.
        loadMoreLocked = true;
        if (footerLayout != null) {
            footerLayout.setVisibility(VISIBLE);
            footerLayout.onPullStart(this);
        }
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }

    /** Loads the next page as if the user had dragged up at the end. */
    public void autoRefreshLoadMore() {
        // Unlike the drag path, this does not require loadMoreView to be set.
        if (loadMoreEnabled && !loadMoreLocked) loadMore();
    }

    /** Ends a refresh: the content slides back and the header resets. */
    public void finishRefresh() {
        // Skips work when idle and at rest. If the content is still offset without a refresh, it
        // is snapped back.
        if (!refreshing && (contentView == null || contentView.getTranslationY() == 0)) {
            return;
        }
        refreshing = false;
        resetHeader();
        if (refreshListener != null) {
            // onFinish fires only when finishing actually happened, not on the early return.
            refreshListener.onFinish();
        }
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    public void cancelRefresh() {
        finishRefresh();
    }

    public void stopRefresh() {
        finishRefresh();
    }

    /** Ends a load-more: hides the footer and lets the next drag load again. */
    public void finishRefreshLoadMore() {
        loadingMore = false;
        // Clearing the lock lets the next drag or autoRefreshLoadMore load again.
        loadMoreLocked = false;
        if (footerLayout != null) {
            footerLayout.onReset(this);
            footerLayout.setVisibility(GONE);
        }
    }

    public void finishLoadingMore() {
        finishRefreshLoadMore();
    }

    public void setLoadMore(boolean loadMore) {
        // Only a flag, read on each move and in autoRefreshLoadMore.
        loadMoreEnabled = loadMore;
    }

    public void setEnableRefresh(boolean enable) {
        refreshEnabled = enable;
    }

    public void setIsZheStyle(boolean isZheStyle) {
        this.isZheStyle = isZheStyle;
    }

    public void setFooderView(RecyclerView.Adapter adapter) {
        // The adapter is only checked for null; a non-null value is what enables load-more by
        // dragging.
        loadMoreView = adapter;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.refreshListener = listener;
    }
}
