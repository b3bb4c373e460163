package com.fenlezo.zhe800.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, the current page's dot filled. It listens to the pager itself and
 * passes the page events on to the listener set with setOnPageChangeListener. With needCircle
 * false (the default) nothing is drawn.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener listener;
    public int currentPage;
    public boolean needCircle;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.GRAY);
        strokePaint.setColor(Color.LTGRAY);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        currentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setNeedCircle(boolean needCircle) {
        this.needCircle = needCircle;
        invalidate();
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (!needCircle || count <= 1) {
            return;
        }
        float gap = radius * 3;
        float totalWidth = (count - 1) * gap;
        float startX = (getWidth() - totalWidth) / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, cy, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
