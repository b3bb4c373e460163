/*
 * A statistics-reporting grid that measures itself to the full height of its content. This suits
 * placing it inside another scrolling container, where it should not scroll by itself.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.zhe800.common.statistic.list.GridViewStatistic;

public class RecommendGridView extends GridViewStatistic {

    public RecommendGridView(Context context) {
        super(context);
    }

    public RecommendGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measures with an unbounded height so that all rows are shown
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit
        // the remaining bits. AT_MOST then lets the grid report its complete content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
