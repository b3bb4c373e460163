/*
 * A view pager whose height follows its first child. The child is measured with unbounded height,
 * then a height proportional to the child's width (less a gap dimension, scaled by 374/342) is
 * added. The sum is forced as an exact height spec. getHeigt returns the last computed height,
 * which is 0 when there is no child.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.CustomViewPager;

public class BrandCustomViewPager extends CustomViewPager {
    public BrandCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandCustomViewPager(Context context) {
        super(context);
    }

    //根据子view的高度和宽度来设置viewpager的高度
    int height;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = 0;
        View child = getChildAt(0);
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
            //根据图片的宽高比计算高度
            height = height + (child.getMeasuredWidth() - getResources().getDimensionPixelSize(R.dimen.brand_sale_item_gap_horizontal)) * 374 / 342;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getHeigt(){
        return height;
    }
}
