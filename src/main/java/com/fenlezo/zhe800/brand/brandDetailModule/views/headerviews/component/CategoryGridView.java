/*
 * Measures the grid against an AT_MOST height limit in place of the parent's height spec, so the
 * grid reports the full height of all its rows; any exception thrown during measuring is printed
 * and swallowed.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度按内容全部展开，便于放在可滚动的父布局中
 */
public class CategoryGridView extends GridView {
    public CategoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Shifting right by 2 keeps the size within the 30 low bits that a MeasureSpec
            // reserves for size, because the top two bits hold the mode.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
