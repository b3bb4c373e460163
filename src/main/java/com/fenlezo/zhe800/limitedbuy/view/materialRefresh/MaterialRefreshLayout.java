/*
 * A FrameLayout that adds its own header and footer on attach and moves its target view with
 * translationY while the user pulls. onInterceptTouchEvent decides whether a vertical drag becomes
 * a pull-down (target at its top) or starts load more (target at its end). onTouchEvent then
 * tracks the pull, and on release either starts a refresh, holding the target at headerHeight, or
 * animates it back. isRefreshing and isLoadingMore are the shared state, cleared only by
 * finishRefresh and finishRefreshLoadMore, which must be called when the handler's load is done.
 */
package com.fenlezo.zhe800.limitedbuy.view.materialRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.RefreshHandler;

/**
 * Pull-to-refresh container of the flash-sale lists. Pulling the target view down past the header
 * height starts a refresh (RefreshHandler.onRefresh); pulling up at the end starts loading more
 * (RefreshHandler.onRefreshLoadMore) when load-more is on. The header is the flash-sale
 * ("Zhe") loading layout, the footer a ZheFooterView.
 */
public class MaterialRefreshLayout extends FrameLayout {

    /** Pull-up / pull-down / cancel notifications of a gesture. */
    public interface PullListener {
        void onPullDown();

        void onPullUp(float translation);

        void onCancel();
    }

    /** Distance of the current pull. */
    public interface OnPullListener {
        void onPullDistance(float distance);
    }

    /**
     * Header that starts showing when a pull begins.
     */
    public static class RefreshHeader extends FrameLayout {
        /**
         * Created in the constructor and final, so the loading layout can be reached directly, as
         * this class does for progress and state calls.
         */
        public final ZheLayout zheLayout;

        public RefreshHeader(Context context) {
            super(context);
            zheLayout = new ZheLayout(context);
            addView(zheLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void onBegin(MaterialRefreshLayout layout) {
            zheLayout.onRefreshBegin(layout);
        }
    }

    protected View targetView;
    protected RefreshHeader headerView;
    protected RefreshHeader altHeaderView;
    protected RefreshHeader extraHeaderView;
    protected ZheFooterView footerView;

    protected boolean isRefreshing = false;
    protected boolean isLoadingMore = false;
    protected boolean isLoadMoreEnabled = false;
    protected boolean isRefreshEnabled = true;
    protected boolean isZheStyle = false;

    /**
     * mTouchY is the Y of the ACTION_DOWN seen in onInterceptTouchEvent; both the intercept
     * thresholds and the pull distance are measured from it.
     */
    protected float mTouchY;
    protected float mTouchX;
    protected float mCurrentY;
    protected float mCurrentX;

    /**
     * 70dp in pixels: the header's full height and the pull at which release starts a refresh;
     * maxPullHeight caps the pull at twice that.
     */
    protected float headerHeight;
    protected float maxPullHeight;

    protected RefreshHandler refreshListener;
    protected PullListener pullListener;
    protected OnPullListener onPullListener;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        maxPullHeight = headerHeight * 2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first XML child becomes the target unless setTargetView already chose one.
        if (targetView == null && getChildCount() > 0) {
            targetView = getChildAt(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Repeated here for layouts built in code, where onFinishInflate is not called.
        if (targetView == null && getChildCount() > 0) {
            targetView = getChildAt(0);
        }
        // Header and footer are created only once even if the view is attached again; added after
        // the target, they draw above it.
        if (headerView == null) {
            headerView = new RefreshHeader(getContext());
            headerView.setVisibility(GONE);
            // Height 0 at first; applyOffset grows it with the pull.
            addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        if (footerView == null) {
            footerView = new ZheFooterView(getContext());
            footerView.setVisibility(GONE);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = android.view.Gravity.BOTTOM;
            addView(footerView, params);
        }
    }

    public boolean canChildScrollUp() {
        // -1 asks whether the target can still scroll toward its top; while true, a pull-down must
        // not start.
        return targetView != null && targetView.canScrollVertically(-1);
    }

    public boolean canChildScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // During a refresh every event is taken from the child, so the list cannot scroll until
        // finishRefresh.
        if (isRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = mCurrentY = event.getY();
                mTouchX = mCurrentX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY() - mTouchY;
                // 20 pixels is the slop before a drag counts. Past it downward, with refresh on
                // and the target at its top, the gesture is taken and onTouchEvent handles the
                // rest.
                if (moveY > 20 && isRefreshEnabled && !canChildScrollUp()) {
                    if (headerView != null) {
                        headerView.setVisibility(VISIBLE);
                        headerView.onBegin(this);
                    }
                    return true;
                } else if (moveY < -20 && !canChildScrollDown()) {
                    if (pullListener != null) {
                        pullListener.onPullUp(moveY);
                    }
                    if (isLoadMoreEnabled && !isLoadingMore) {
                        startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing) {
            // While refreshing, events get FrameLayout's default handling instead of moving the
            // pull.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                mCurrentY = event.getY();
                // Half the finger travel, clamped to 0..maxPullHeight. Example: at density 3,
                // headerHeight is 210 px and maxPullHeight 420, so a 300 px drag gives 150 and a
                // 1000 px drag gives 420.
                float distance = Math.max(0, Math.min(maxPullHeight, (mCurrentY - mTouchY) / 2));
                applyOffset(distance);
                if (headerView != null) {
                    // Progress ratio for the loading layout: 150/210 is about 0.71; it reaches 1
                    // at the refresh threshold and up to 2 at the cap.
                    headerView.zheLayout.onPullProgress(this, distance / headerHeight);
                }
                if (onPullListener != null) {
                    onPullListener.onPullDistance(distance);
                }
                if (pullListener != null) {
                    pullListener.onPullDown();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Release goes by the target's actual translation: at least headerHeight starts a
                // refresh, anything shorter springs back and reports onCancel.
                float offset = targetView == null ? 0 : targetView.getTranslationY();
                if (offset >= headerHeight) {
                    startRefresh();
                } else {
                    animateOffset(0);
                    if (pullListener != null) {
                        pullListener.onCancel();
                    }
                }
                return true;
            }
            default:
                // Returning true for other actions, ACTION_DOWN included, keeps this view
                // receiving the rest of the gesture.
                return true;
        }
    }

    /**
     * Moves the target and sizes the header to the same offset, so the header fills the gap above
     * the target.
     */
    private void applyOffset(float offset) {
        if (targetView != null) {
            targetView.setTranslationY(offset);
        }
        if (headerView != null) {
            ViewGroup.LayoutParams params = headerView.getLayoutParams();
            params.height = (int) offset;
            headerView.setLayoutParams(params);
        }
    }

    /**
     * Animates from the current translation to the target value over 250 ms, applying each frame
     * through applyOffset.
     */
    private void animateOffset(float to) {
        float from = targetView == null ? 0 : targetView.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void startRefresh() {
        // Set before the handler is called, so a finishRefresh made inside onRefresh sees the
        // refresh as running.
        isRefreshing = true;
        animateOffset(headerHeight);
        if (headerView != null) {
            headerView.zheLayout.onRefreshing(this);
        }
        if (refreshListener != null) {
            // onRefreshBegin always comes before onRefresh.
            refreshListener.onRefreshBegin();
            refreshListener.onRefresh(this);
        }
    }

    protected void startLoadMore() {
        // Set first, so further upward drags start no second load while this one runs.
        isLoadingMore = true;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        if (refreshListener != null) {
            refreshListener.onRefreshLoadMore(this);
        }
    }

    public void finishRefresh() {
        // Returns early only when no refresh runs and the target is at rest, so a call with
        // nothing shown does nothing.
        if (!isRefreshing && (targetView == null || targetView.getTranslationY() == 0)) {
            return;
        }
        isRefreshing = false;
        animateOffset(0);
        if (headerView != null) {
            headerView.zheLayout.onRefreshFinish(this);
        }
    }

    public void finishRefreshLoadMore() {
        // Clears the guard set by startLoadMore, so the next upward drag can load again, and hides
        // the footer.
        isLoadingMore = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    /**
     * Same as finishRefreshLoadMore.
     */
    public void finishLoadMore() {
        finishRefreshLoadMore();
    }

    /**
     * Off by default; until it is set true, an upward drag at the end only notifies pullListener.
     */
    public void setLoadMore(boolean loadMore) {
        isLoadMoreEnabled = loadMore;
    }

    public void setIsZheStyle(boolean isZheStyle) {
        this.isZheStyle = isZheStyle;
    }

    public void setMaterialRefreshListener(RefreshHandler listener) {
        this.refreshListener = listener;
    }

    /**
     * The two overloads keep separate listeners: PullListener for down, up and cancel,
     * OnPullListener for the distance.
     */
    public void setOnPullListener(PullListener listener) {
        this.pullListener = listener;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.onPullListener = listener;
    }

    /**
     * The view that is pulled and whose scroll position decides when a pull may start.
     */
    public void setTargetView(View view) {
        // Set this before attach to replace the default of the first child.
        this.targetView = view;
    }
}
