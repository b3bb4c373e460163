/*
 * Draws one dot per real page, with the dot of the pager's current page modulo the real count
 * filled white and the rest drawn in a fainter white. It learns the page by listening to the
 * ViewPager given to setViewPager, which stores the selected position. Every setter redraws, and
 * nothing is drawn until setRealCount gives a positive count.
 */
package com.fenlezo.tao800.components.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a looping banner: one dot per real page, the dot of the current page filled.
 * A looping pager has many more pages than banners, so the page index is taken modulo the real
 * count. The dots are centred, or right-aligned after setRight(true).
 */
public class LoopCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius and gap are fixed at 3dp and 6dp, turned into pixels by the screen density.
     */
    private final float radius;
    private final float gap;

    private ViewPager viewPager;
    private int realCount;
    private int current;
    private boolean needCircle = true;
    private boolean alignRight;

    public LoopCirclePageIndicator(Context context) {
        this(context, null);
    }

    public LoopCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        fillPaint.setColor(0xFFFFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setColor(0x99FFFFFF);
        strokePaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        // Passing the pager already held only redraws, so the listener is never added twice.
        if (viewPager == pager) {
            invalidate();
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            // The dot starts at the pager's current page instead of waiting for the next
            // selection.
            current = viewPager.getCurrentItem();
        }
        invalidate();
    }

    /** Number of real pages (banners), which the loop repeats. */
    public void setRealCount(int count) {
        realCount = count;
        invalidate();
    }

    public void setNeedCircle(boolean needCircle) {
        this.needCircle = needCircle;
        invalidate();
    }

    public void setRight(boolean right) {
        alignRight = right;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (viewPager != null) {
            current = viewPager.getCurrentItem();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one dot's diameter plus vertical padding, with one extra pixel against
        // rounding down.
        int height = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn when dots are turned off or the count is zero or negative, which also
        // keeps the modulo below from dividing by zero.
        if (!needCircle || realCount <= 0) {
            return;
        }
        // With 3 banners at density 2 (radius 6, gap 12), the row is 3*12 + 2*12 = 60 pixels wide.
        float rowWidth = realCount * radius * 2 + (realCount - 1) * gap;
        // Right alignment honours right padding only; the centred row ignores padding.
        float left = alignRight ? getWidth() - getPaddingRight() - rowWidth : (getWidth() - rowWidth) / 2f;
        float cy = getHeight() / 2f;
        // With 3 banners, looping page 7 selects dot 7 % 3 = 1.
        int selected = current % realCount;
        for (int i = 0; i < realCount; i++) {
            float cx = left + radius + i * (radius * 2 + gap);
            canvas.drawCircle(cx, cy, radius, i == selected ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a completed selection moves the filled dot; scroll offsets are ignored, so the dot
        // jumps rather than slides.
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
