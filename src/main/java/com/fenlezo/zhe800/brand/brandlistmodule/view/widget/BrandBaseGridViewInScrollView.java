/*
 * A GridView that, when nested in a scroll container, measures itself tall enough to show every
 * row at once instead of a scrollable viewport.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌套在ScrollView中的GridView，按全部内容高度测量
 */
public class BrandBaseGridViewInScrollView extends GridView {

    public BrandBaseGridViewInScrollView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {

            // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two
            // to fit. AT_MOST with 536870911 pixels lets GridView lay out all rows at their full
            // combined height.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BrandBaseGridViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandBaseGridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
