/*
 * A GridView that replaces the height constraint during measuring, so it grows to fit all its rows
 * instead of scrolling within a fixed height.
 */
package com.fenlezo.zhe800.sign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SignGridView extends GridView {
    public SignGridView(Context context) {
        super(context);
    }

    public SignGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the 30 bits a MeasureSpec leaves beside its
        // mode bits. Any exception during measuring is printed and swallowed.
        try {
            //以最大高度测量，让 Grid 展开显示全部条目
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
