package com.fenlezo.zhe800.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, the current page's dot filled. It listens to the pager itself and
 * passes the page events on to the listener set with setOnPageChangeListener. With needCircle
 * false (the default) nothing is drawn.
 */
public class CirclePageIndicator extends com.fenlezo.tao800.share.components.pageindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        needCircle = false;
        fillPaint.setColor(Color.GRAY);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
        requestLayout();
    }

    public int getPageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** Draws its own row (top-aligned, none for a single page) instead of the base's. */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (!needCircle || count <= 1) {
            return;
        }
        float gap = radius * 3;
        float totalWidth = (count - 1) * gap;
        float startX = (getWidth() - totalWidth) / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, cy, radius, i == currentPage ? fillPaint : pagePaint);
        }
    }
}
