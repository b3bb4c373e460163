/*
 * Lets a grid report the full height of all its rows, so an enclosing scrolling container can do
 * the scrolling. Only measurement changes: the width spec passes through unchanged, and the
 * constructors simply forward to GridView.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewInScrollView extends GridView {
    public GridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewInScrollView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // 以AT_MOST和最大尺寸测量高度，使其完全展开
            int i = View.MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
            // With AT_MOST and a very large limit, GridView adds up its row heights, so the
            // caller's height spec is ignored and every row fits.
            super.onMeasure(widthMeasureSpec, i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
