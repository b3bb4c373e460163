/*
 * Adapts the parent's no-argument refresh callback: setOnRefreshListener wraps the given listener
 * so each refresh hands it this frame, while touch handling, modes and header come unchanged from
 * the parent.
 */
package com.fenlezo.tao800.share.components.scrollerGridView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-down refresh frame of the grid views in this package; its listener is told which view
 * was refreshed.
 */
public abstract class PullToRefreshBase<T extends View> extends com.fenlezo.tao800.share.components.PullToRefreshBase<T> {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshBase refreshView);
    }

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        if (listener == null) {
            // The cast picks the parent's overload; without it a null argument would be ambiguous
            // between the two listener types.
            super.setOnRefreshListener((com.fenlezo.tao800.share.components.PullToRefreshBase.OnRefreshListener) null);
            return;
        }
        super.setOnRefreshListener(new com.fenlezo.tao800.share.components.PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes the outer frame, not the anonymous wrapper.
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }
}
