/*
 * Either an androidx pager or a support-library pager can be bound, and both feed onPageSelected,
 * which stores the current page and redraws. onDraw reads the page count from whichever pager has
 * an adapter, preferring the androidx one, and lays the dots out in a row. All androidx callbacks
 * are passed on to the optional listener, while for a support pager only page selection reaches
 * it.
 */
package com.fenlezo.tao800.share.components.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current page's dot filled. Dots are centred, or drawn at
 * the right edge; with circles off nothing is drawn.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    protected final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float radius;
    protected ViewPager viewPager;
    /**
     * Set only through the support-library overload; onDraw falls back to it when the androidx
     * pager has no adapter.
     */
    protected android.support.v4.view.ViewPager supportPager;
    private ViewPager.OnPageChangeListener listener;
    private android.support.v4.view.ViewPager.OnPageChangeListener supportListener;
    protected int currentPage;
    protected boolean needCircle = true;
    private boolean right;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.WHITE);
    }

    /**
     * The old pager stops reporting here before the new one is hooked in, so only one androidx
     * pager updates currentPage.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    /** Binds a support-library pager (the image viewers' HackyViewPager) the same way. */
    public void setViewPager(android.support.v4.view.ViewPager pager) {
        if (supportPager != null && supportListener != null) {
            supportPager.removeOnPageChangeListener(supportListener);
        }
        supportPager = pager;
        // The wrapper is kept in supportListener so a later rebind can remove it; it forwards only
        // selections.
        pager.addOnPageChangeListener(supportListener = new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CirclePageIndicator.this.onPageSelected(position);
            }
        });
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setNeedCircle(boolean needCircle) {
        this.needCircle = needCircle;
        invalidate();
    }

    public void setRight(boolean right) {
        this.right = right;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount()
                : supportPager != null && supportPager.getAdapter() != null ? supportPager.getAdapter().getCount() : 0;
        if (!needCircle || count == 0) {
            return;
        }
        // Dot centres are three radii apart: at density 2 the radius is 6 px, so 4 dots span 18 *
        // 3 = 54 px from first to last centre.
        float step = radius * 3;
        float total = step * (count - 1);
        // Right alignment puts the last centre one radius inside the right padding; otherwise that
        // 54 px span is centred, starting at (width - 54) / 2.
        float startX = right ? getWidth() - getPaddingRight() - radius - total
                : (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPage outside 0..count-1 leaves every dot drawn with the page colour.
            canvas.drawCircle(startX + i * step, cy, radius, i == currentPage ? fillPaint : pagePaint);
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
        // Stored before invalidate so the next onDraw fills the newly selected dot.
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
