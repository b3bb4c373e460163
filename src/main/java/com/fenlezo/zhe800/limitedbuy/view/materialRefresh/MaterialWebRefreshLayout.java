/*
 * Decides from raw touch deltas whether this refresh layout takes over a gesture from its child.
 * While a refresh runs it intercepts every event. A downward drag with the child at its top shows
 * and starts the first non-null header and claims the gesture. An upward drag with the child at
 * its bottom starts load more, if that is enabled and nothing is loading. The start point is
 * recorded on ACTION_DOWN, and each ACTION_MOVE is measured against it, so the down event must
 * reach this method before any move.
 */
package com.fenlezo.zhe800.limitedbuy.view.materialRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MaterialWebRefreshLayout extends MaterialRefreshLayout {

    protected final int minSwipeDistance = 50;
    protected final int maxSwipeDistance = 100;

    public MaterialWebRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MaterialWebRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialWebRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Intercepts a pull down (showing a header) or a pull up (starting load more)
     * once the vertical move exceeds 20px.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every event during a refresh keeps the child from getting any touch until the
        // refresh ends.
        if (isRefreshing) {
            return true;
        } else {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // Later moves subtract mTouchX/mTouchY, so these must be reset on each down;
                    // otherwise the delta would be measured from an old gesture.
                    mCurrentY = event.getY();
                    mTouchY = event.getY();
                    mTouchX = event.getX();
                    mCurrentX = event.getX();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    float moveY = event.getY() - mTouchY;
                    float moveX = event.getX() - mTouchX;

                    // Only vertical travel is checked. For example, a move from y=100 to y=125
                    // gives moveY=25, which triggers a pull down when the child cannot scroll
                    // further up; a move to y=115 gives 15 and falls through.
                    if (moveY > 20 && !canChildScrollUp()) {
                        // pull down
                        if (headerView != null) {
                            headerView.setVisibility(VISIBLE);
                            headerView.onBegin(MaterialWebRefreshLayout.this);
                        } else if (altHeaderView != null) {
                            altHeaderView.setVisibility(VISIBLE);
                            altHeaderView.onBegin(MaterialWebRefreshLayout.this);
                        } else if (extraHeaderView != null) {
                            extraHeaderView.setVisibility(VISIBLE);
                            extraHeaderView.onBegin(MaterialWebRefreshLayout.this);
                        }
                        // The gesture is claimed even when all three headers are null.
                        return true;
                    } else if (moveY < -20 && !canChildScrollDown()) {
                        // pull up
                        if(!isLoadMoreEnabled)
                            break;
                        if (footerView != null) {
                            // The isLoadingMore check stops a second load from starting on each
                            // further move event of the same drag.
                            if(!isLoadingMore)
                                startLoadMore();
                        }
                        // Load more does not claim the gesture here; the superclass still decides
                        // whether to intercept.
                        return super.onInterceptTouchEvent(event);
                    }
                    break;
                }
            }
            return super.onInterceptTouchEvent(event);
        }
    }

}
