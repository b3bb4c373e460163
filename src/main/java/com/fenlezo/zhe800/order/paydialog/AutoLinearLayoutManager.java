/*
 * Measures a RecyclerView's content by measuring every adapter item itself, so the list can wrap
 * its items instead of relying on the base manager's sizing. onMeasure calls measureItem once per
 * position, and each call writes the item's size plus margins into the shared measuredSizes array
 * before onMeasure adds it to the running total. Widths are summed for horizontal orientation and
 * heights for vertical, while the cross dimension comes from the first item. onLayoutChildren logs
 * any exception from the base layout pass instead of letting it propagate.
 */
package com.fenlezo.zhe800.order.paydialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

public class AutoLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch buffer reused for every item: index 0 holds width plus side margins, index 1 holds
     * height plus top and bottom margins.
     */
    public int[] measuredSizes = new int[2];

    public final void measureItem(RecyclerView.Recycler recycle, int position,
                             int parentWSpec, int parentHSpec, int[] measuredSize) {
        //save the view that want to measure
        View view = recycle.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The height spec goes through getChildMeasureSpec, so the item's own layout height
            // and this manager's vertical padding decide how tall it may be.
            view.measure(parentWSpec,
                    ViewGroup.getChildMeasureSpec(parentHSpec, getPaddingTop() + getPaddingBottom(),
                            layoutParams.height));

            measuredSize[0] = view.getMeasuredWidth() + layoutParams.leftMargin
                    + layoutParams.rightMargin;
            measuredSize[1] = view.getMeasuredHeight() + layoutParams.bottomMargin
                    + layoutParams.topMargin;
            // remove the cache
            recycle.recycleView(view);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogUtil.e("RecyclerView", "meet a IOOBE in RecyclerView");
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int currentWidth = 0;
        int currentHeight = 0;
        // Worked example, horizontal, items sized 100x50, 120x60 and 80x40: currentWidth becomes
        // 300 and currentHeight 50, taken from the first item only.
        int nthat = this.getItemCount();
        for (int i = 0; i < nthat; ++i) {
            //should add a measure for specific position
            try {
                this.measureItem(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        measuredSizes);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                // An item that cannot be fetched adds nothing to the totals, and the loop moves on
                // to the next position.
                continue;
            }

            if (this.getOrientation() == HORIZONTAL) {
                currentWidth += measuredSizes[0];
                if (i == 0) {
                    currentHeight = measuredSizes[1];
                }
            } else {
                currentHeight += measuredSizes[1];
                if (i == 0) {
                    currentWidth = measuredSizes[0];
                }
            }
        }
        /*whatever the mode is, we finished setMeasuredDimension method. this is just a override method
         *but we can do something inside of it. when mode is not match_parent, just set the size with we
         *accept*/
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                // Only EXACTLY replaces the computed height; AT_MOST and UNSPECIFIED keep the
                // summed or first-item value.
                currentHeight = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
                break;
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        // Width follows the same rule: with an EXACTLY spec of 400 the example above measures 400
        // wide, otherwise 300.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : currentWidth,
                currentHeight);
    }

    public AutoLinearLayoutManager(android.content.Context context) {
        super(context);
    }
}
