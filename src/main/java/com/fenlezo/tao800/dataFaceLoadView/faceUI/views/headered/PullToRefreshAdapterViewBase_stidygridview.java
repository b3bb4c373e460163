/*
 * Base for pull-to-refresh wrappers that puts an AbsListView and an optional empty view in one
 * FrameLayout, weighted to fill the remaining height, with helpers to jump back to the first item
 * and to swap the empty view.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.fenlezo.tao800.share.components.PullToRefreshBase;

public abstract class PullToRefreshAdapterViewBase_stidygridview<T extends AbsListView> extends
        PullToRefreshBase<T> {

    private View emptyView;
    private FrameLayout container;

    public PullToRefreshAdapterViewBase_stidygridview(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase_stidygridview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    /** The list and the empty view share one FrameLayout, so one can overlay the other. */
    @Override
    protected void wrapRefreshableView(Context context, T refreshableView) {
        container = new FrameLayout(context);
        container.addView(refreshableView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 lets the container take the height left over in this
        // LinearLayout.
        addView(container, new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * Selects position 0 for ListView and GridView only; other AbsListView types do not move.
     */
    public void setBackToTopView() {
        if (refreshableView instanceof ListView) {
            ((ListView) refreshableView).setSelection(0);
        } else if (refreshableView instanceof GridView) {
            ((GridView) refreshableView).setSelection(0);
        }
    }
    /**
     * container must already exist, so this can only run after wrapRefreshableView; passing null
     * clears the current empty view.
     */
    public final void setEmptyView(View newEmptyView) {
        if (null != emptyView) {
            container.removeView(emptyView);
        }

        if (null != newEmptyView) {
            // Detach from any previous parent before adding to the container
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // Detaching first is required because addView throws if the view still has a parent.
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);

            }

            container.addView(newEmptyView, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        }

        emptyView = newEmptyView;
        // AdapterView then shows the empty view and hides the list whenever the adapter is empty.
        refreshableView.setEmptyView(newEmptyView);
    }
}
