/*
 * Keeps a row of tabs in a HorizontalScrollView in step with a ViewPager. setViewPager registers a
 * private PageListener and builds one tab per adapter page. The listener records the scroll
 * position and offset for the underline drawn in onDraw, scrolls the row so the current tab stays
 * in view, moves the selected style through setTabStatus and forwards each event to
 * delegatePageListener. currentPosition is the shared record of which tab carries the selected
 * style, and -1 means none yet.
 */
package com.fenlezo.zhe800.limitedbuy.view.categoryIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A scrollable row of tabs over a ViewPager: one tab per page, the current one styled as selected
 * and underlined, kept in view while the pager moves. A tap on a tab selects its page and is
 * reported to the OnTabItemClickListener. Subclasses build their own tabs in buildTabs and style
 * the selection in setTabStatus.
 */
public class PageSlidingIndicator extends HorizontalScrollView {

    public interface OnTabItemClickListener {
        void onTabClick(int position);
    }

    /**
     * Sole child of the scroll view; tabs are its children in page order, so a child's index
     * equals its page index.
     */
    public LinearLayout tabsContainer;
    public LinearLayout.LayoutParams tabLayoutParams;
    public ViewPager pager;
    public int tabCount;
    /**
     * -1 until styles are first applied; setTabStatus then has no old tab to reset.
     */
    public int currentPosition = -1;
    /**
     * positionOffset and scrollPosition are set by PageListener.onPageScrolled; onDraw uses them
     * to place the underline between scrollPosition's tab and the next one.
     */
    public float positionOffset;
    private int scrollPosition;
    /**
     * Pixels left before the current tab when the row scrolls, 52dp by default, so the row stops
     * that far short of the tab's left edge.
     */
    public int scrollOffset;
    /**
     * Last scroll x applied; scrollToTab skips scrollTo when the target is unchanged.
     */
    public int lastScrollX;

    public int normalTextColor = 0xff333333;
    public int selectedTextColor = 0xffff3355;
    public float normalTextSize;
    public float selectedTextSize;
    public boolean isTextSizeChangeEnabled;
    public boolean isBoldEnabled;
    public int indicatorColor = 0xffff3355;
    public int indicatorHeight;

    public Paint indicatorPaint;
    public ViewPager.OnPageChangeListener delegatePageListener;
    public OnTabItemClickListener onTabItemClickListener;

    public PageSlidingIndicator(Context context) {
        this(context, null);
    }

    public PageSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport stretches the container to full width when the tabs are narrower than the
        // view. setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw, where
        // the underline is painted.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        // Stored in pixels from 14sp and 16sp, since tabs are sized with COMPLEX_UNIT_PX.
        normalTextSize = 14 * scaled;
        selectedTextSize = 16 * scaled;
        indicatorHeight = (int) (2 * density);
        scrollOffset = (int) (52 * density);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * An adapter must be attached to the pager before this call, otherwise it throws
     * IllegalStateException.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        buildTabs();
    }

    /**
     * Lets a caller observe page events through the indicator; each call is forwarded after the
     * indicator has updated itself.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnTabItemClick(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
    }

    public void setScrollOffset(int scrollOffsetPx) {
        this.scrollOffset = scrollOffsetPx;
        invalidate();
    }

    /** Builds the tabs again from the pager, e.g. after its pages changed. */
    public void refreshTabs() {
        currentPosition = -1;
        buildTabs();
    }

    /** One tab per page, titled with the adapter's page titles. */
    public void buildTabs() {
        // Without a pager there is no adapter to count, so the row is left as it is.
        if (pager == null) {
            return;
        }
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null title becomes an empty tab rather than being skipped, which keeps child index
            // equal to page index.
            addTitleTab(i, title == null ? "" : title.toString());
        }
        updateTabStyles();
    }

    public void addTitleTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tab.setPadding(padding, 0, padding, 0);
        tab.setFocusable(true);
        // Reports the click before changing page, so the listener still sees the old current item;
        // moving to another page then fires onPageSelected, which moves the selected style.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabItemClickListener != null) {
                    onTabItemClickListener.onTabClick(position);
                }
                pager.setCurrentItem(position);
            }
        });
        // Inserted at its page index with the shared layout params: wrap width, full height.
        tabsContainer.addView(tab, position, tabLayoutParams);
    }

    /** Styles every tab as selected or not after the pager's current page. */
    public void updateTabStyles() {
        // With no pager, tab 0 is styled as selected.
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            // Non-TextView children, which a subclass's buildTabs may add, are left unstyled but
            // still count toward the index.
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                boolean isSelected = i == selected;
                tab.setTextColor(isSelected ? selectedTextColor : normalTextColor);
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        isSelected && isTextSizeChangeEnabled ? selectedTextSize : normalTextSize);
                tab.getPaint().setFakeBoldText(isSelected && isBoldEnabled);
            }
        }
        // Records the styled tab so the next setTabStatus knows which one to reset.
        currentPosition = selected;
    }

    /** Moves the selected style from the old current tab to the tab at position. */
    public void setTabStatus(int position) {
        // Same position means nothing to move. Example: with tab 2 styled and page 4 selected, tab
        // 4 gets the selected style, tab 2 returns to normal and currentPosition becomes 4.
        if (position == currentPosition) {
            return;
        }
        // getChildAt returns null for an index out of range, and the instanceof checks below then
        // skip it.
        View newTab = tabsContainer.getChildAt(position);
        View oldTab = currentPosition < 0 ? null : tabsContainer.getChildAt(currentPosition);
        if (newTab instanceof TextView) {
            ((TextView) newTab).setTextColor(selectedTextColor);
            if (isTextSizeChangeEnabled) {
                ((TextView) newTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            }
            ((TextView) newTab).getPaint().setFakeBoldText(isBoldEnabled);
        }
        if (oldTab instanceof TextView) {
            ((TextView) oldTab).setTextColor(normalTextColor);
            if (isTextSizeChangeEnabled) {
                ((TextView) oldTab).setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            }
            ((TextView) oldTab).getPaint().setFakeBoldText(false);
        }
        currentPosition = position;
    }

    public void scrollToTab(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // The target is the tab's left edge plus the drag offset, pulled back by scrollOffset
        // except at the very start, so page 0 at rest scrolls to 0. Example: tab 3 at left 300
        // with offset 40 and scrollOffset 156 gives 184.
        int newScrollX = tab.getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor, before setViewPager or with no tabs.
        if (isInEditMode() || pager == null || tabsContainer.getChildCount() == 0) {
            return;
        }
        // While dragging (offset above 0) the underline starts from the tab being scrolled from;
        // at rest it sits under the current item.
        int position = positionOffset > 0f ? scrollPosition : pager.getCurrentItem();
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(position + 1);
        if (positionOffset > 0f && next != null) {
            // Linear blend of the two tabs' edges. Example: offset 0.25, tab left 100 and next
            // left 200 gives 125.
            left = positionOffset * next.getLeft() + (1f - positionOffset) * left;
            right = positionOffset * next.getRight() + (1f - positionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        // A strip indicatorHeight pixels tall along this view's bottom edge.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // Stored for onDraw, which the invalidate below triggers.
            positionOffset = offset;
            scrollPosition = position;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls by the dragged fraction of the current tab's width, so the row follows
                // the pager.
                scrollToTab(position, (int) (offset * tab.getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Moves only the style; scrolling is left to onPageScrolled and the idle state.
            setTabStatus(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, snaps the row to the current tab with no offset, clearing
            // any leftover drag offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToTab(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
