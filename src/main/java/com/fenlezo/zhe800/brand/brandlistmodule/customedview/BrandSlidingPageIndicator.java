/*
 * setViewPager attaches a private PageListener to the pager. On each scroll, that listener records
 * scrollPosition and positionOffset, scrolls the strip and invalidates, and onDraw then blends the
 * underline between neighbouring tabs. On selection it calls the abstract setTabStatus and
 * sendTabStatistic. When scrolling goes idle it snaps the strip to the current tab. Every pager
 * callback is passed on to the delegate listener after the strip's own handling. Colours and sizes
 * are public fields read at styling or draw time.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.customedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * The scrolling tab strip under BrandTabSildingIndicator: one tab per page of the ViewPager, the
 * current one in the selected colour and underlined, kept in view while the pager moves. A tap on
 * a tab is reported to the OnTabClickListener and moves the pager (TabClickListener). Subclasses
 * build the tabs in refreshTabViews and style the selection in setTabStatus.
 */
public abstract class BrandSlidingPageIndicator extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public LinearLayout tabsContainer;
    public LinearLayout.LayoutParams tabLayoutParams;
    public ViewPager viewPager;
    public int tabCount;
    /**
     * Holds -1 until updateTabStyles records the styled page; setViewPager sets it back to -1
     * before the tabs are rebuilt.
     */
    public int currentPosition = -1;
    /**
     * Fraction from 0 to 1 of the way from the tab at scrollPosition to the next one, taken from
     * the pager's onPageScrolled. It drives the underline interpolation.
     */
    public float positionOffset;
    /**
     * Index of the page the pager is scrolled from. onDraw draws the underline under this tab, not
     * under currentPosition.
     */
    private int scrollPosition;
    public int scrollOffset;
    public int lastScrollX;
    public boolean smoothScroll = true;

    public int tabSelectedColor = 0xffe60044;
    public int tabUnSelectedColor = 0xff333333;
    public float tabSelectedTextSize;
    public float tabUnSelectedTextSize;
    public boolean textChangeSizeOnScroll;
    public boolean textChangeBoldOnScroll;
    public int indicatorColor = 0xffe60044;
    public int indicatorHeight;

    public Paint indicatorPaint;
    public ViewPager.OnPageChangeListener delegatePageListener;
    public OnTabClickListener onTabClickListener;
    public OnScrollChangedListener onScrollChangedListener;

    public BrandSlidingPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandSlidingPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Sizes are given in dp or sp and converted to pixels here. For example, at density 3 the
        // indicator is 6px tall and the scroll margin is 156px.
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        tabUnSelectedTextSize = 14 * scaled;
        tabSelectedTextSize = 16 * scaled;
        indicatorHeight = (int) (2 * density);
        scrollOffset = (int) (52 * density);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /** Reports a switch to the tab at position; subclasses send their statistics. */
    public abstract void sendTabStatistic(int position);

    /** Builds every tab again from the pager's pages. */
    public abstract void refreshTabViews();

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // The strip's own listener is added to the pager. A caller's listener goes through
        // setOnPageChangeListener and is called from inside this one.
        pager.addOnPageChangeListener(new PageListener());
        // Places the underline under the pager's current page before any scroll event arrives.
        scrollPosition = pager.getCurrentItem();
        currentPosition = -1;
        refreshTabViews();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Holds a single delegate, so a new one replaces the old. It is called after the strip's
        // own handling in each callback.
        this.delegatePageListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    public boolean getTextChangeBoldOnScroll() {
        return textChangeBoldOnScroll;
    }

    public void setTabSelectedColor(int color) {
        this.tabSelectedColor = color;
    }

    public void setTabUnSelectedColor(int color) {
        this.tabUnSelectedColor = color;
    }

    /** Gives every text tab the colour, e.g. unselected while another control holds the selection. */
    public void setTextColor(int color) {
        // Only TextView children change; any other views in the container are left as they are.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            if (tabsContainer.getChildAt(i) instanceof TextView) {
                ((TextView) tabsContainer.getChildAt(i)).setTextColor(color);
            }
        }
    }

    public void addTextTab(int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setFocusable(true);
        // The cast means only a BrandTabSildingIndicator can add text tabs; on any other subclass
        // this throws ClassCastException.
        tab.setOnClickListener(new TabClickListener((BrandTabSildingIndicator) this, position));
        tabsContainer.addView(tab, tabLayoutParams);
    }

    /** Styles every tab as selected or not after the pager's current page. */
    public void updateTabStyles() {
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            if (tabsContainer.getChildAt(i) instanceof TextView) {
                TextView tab = (TextView) tabsContainer.getChildAt(i);
                boolean isSelected = i == selected;
                tab.setTextColor(isSelected ? tabSelectedColor : tabUnSelectedColor);
                // The size switches only when textChangeSizeOnScroll is set. Otherwise selected
                // and unselected tabs both use the unselected size, 14sp.
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        isSelected && textChangeSizeOnScroll ? tabSelectedTextSize : tabUnSelectedTextSize);
                // Fake bold changes the paint only, not the typeface, and applies only when
                // textChangeBoldOnScroll is set.
                tab.getPaint().setFakeBoldText(isSelected && textChangeBoldOnScroll);
            }
        }
        currentPosition = selected;
    }

    public abstract void setTabStatus(int position);

    public void scrollToTab(int position, int offset) {
        // Out-of-range positions are ignored, for example while tabs are still being built.
        if (tabsContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The margin is not subtracted for the first tab at rest, so tab 0 sits at the left edge.
        // For example, tab 2 at left 300 with offset 0 and a margin of 156 gives scrollX 144.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || viewPager == null || tabsContainer.getChildAt(scrollPosition) == null) {
            return;
        }
        int position = scrollPosition;
        float left = tabsContainer.getChildAt(position).getLeft();
        float right = tabsContainer.getChildAt(position).getRight();
        // Mid-swipe, the underline blends the two tabs' edges. Offset 0.25 from a tab spanning
        // 0..100 to one spanning 100..240 gives left 25 and right 135.
        if (positionOffset > 0f && tabsContainer.getChildAt(position + 1) != null) {
            left = positionOffset * tabsContainer.getChildAt(position + 1).getLeft() + (1f - positionOffset) * left;
            right = positionOffset * tabsContainer.getChildAt(position + 1).getRight() + (1f - positionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        // Drawn along the bottom edge, indicatorHeight pixels tall. onPageScrolled invalidates the
        // view, so the underline follows the swipe.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            positionOffset = offset;
            scrollPosition = position;
            if (tabsContainer.getChildAt(position) != null) {
                // The strip scrolls by the same fraction of the current tab's width, so it moves
                // in step with the pager.
                scrollToTab(position, (int) (offset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection styling and statistics are left to the subclass. Both run on every page
            // selection before the delegate is told.
            setTabStatus(position);
            sendTabStatistic(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip snaps to the current tab with no offset, clearing
            // any leftover partial scroll.
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                scrollToTab(viewPager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
