/*
 * Horizontally scrolling strip of tabs bound to a ViewPager. setViewPager installs an internal
 * page listener and calls updateTabs, which rebuilds one icon or text tab per adapter page in a
 * horizontal LinearLayout and then scrolls to the current page after the next layout pass. While
 * the pager is dragged or switched by a tab click, the internal listener scrolls the strip to a
 * position that computeScrollX derives by summing tab widths, and it forwards every callback to an
 * optional outer listener. After a touch ends, a Handler polls the scroll position to record where
 * a fling settles, and currentPage is kept across saved instance state.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.util.Locale;

import unnamed.StyleableAttrs;

public class CenteredPagerSlidingIndicator extends HorizontalScrollView {

    /**
     * updateTabs checks for this interface first, so an adapter that implements both interfaces
     * gets icon tabs.
     */
    public interface IconProvider {
        int getIconResId(int index);
    }

    /**
     * getSelectedPageTitle is asked only for the page that is current when updateTabs runs; every
     * other tab uses getPageTitle.
     */
    public interface TitleProvider {
        CharSequence getPageTitle(int index);

        CharSequence getSelectedPageTitle(int index);
    }

    // @formatter:off
    public static final int[] TEXT_ATTRS = {
            android.R.attr.textSize,
            android.R.attr.textColor
    };
    // @formatter:on

    public LinearLayout.LayoutParams tabLayoutParams;

    /**
     * A single instance is given to the pager as its listener; it forwards callbacks to
     * pageChangeListener.
     */
    public final InternalPageListener pageListener = new InternalPageListener();
    public ViewPager.OnPageChangeListener pageChangeListener;

    public LinearLayout tabsContainer;
    public ViewPager viewPager;

    /**
     * Copied from the adapter count in updateTabs; scrollToTab and updateTabColors loop over this
     * value, not the container's child count.
     */
    public int tabCount;

    public int currentPage = 0;
    /**
     * Last scroll x set by scrollToTab or recorded by the settle poll; scrollToTab skips scrolling
     * when the target equals it.
     */
    public int currentScrollX = 0;

    public boolean allCaps = true;
    /**
     * Both flags gate onPageScrolled, so the strip only follows the pager during a user drag or a
     * switch caused by a tab click.
     */
    public boolean dragging = false;
    public boolean clickScrolling = false;
    /**
     * Delay in milliseconds between polls of the scroll position.
     */
    public int scrollCheckDelay = 100;
    public Handler handler = new Handler();
    public Runnable scrollCheckRunnable;
    public int lastScrollX;
    /**
     * When non-zero, text tabs get this width and no side padding; 0 means tabs wrap their content
     * and get indicatorPaddingLeftRight on each side.
     */
    public int fixedIndicatorWidth;
    /**
     * Written in dp and converted to pixels in the constructor, where the converted value serves
     * as the fallback for the styled attribute.
     */
    public int indicatorPaddingLeftRight = 20;
    public int indicatorContentWidth = 50;
    public int endsColor = 0;
    public int textSize = 12;
    public int textColor = 0xFFFFFFFF;
    public Locale locale;
    /**
     * Added to a page index to get its child index in tabsContainer.
     */
    public int tabOffset = 0;

    public CenteredPagerSlidingIndicator(Context context) {
        this(context, null);
    }

    public CenteredPagerSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenteredPagerSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The converted defaults become the fallbacks for the attributes read below; for example
        // 20 dp at density 2.0 becomes 40 px.
        this.indicatorPaddingLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorPaddingLeftRight, dm);
        this.indicatorContentWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorContentWidth, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);

        // Indices 0 and 1 follow the order of TEXT_ATTRS: text size first, then text color.
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        a.recycle();

        a = context.obtainStyledAttributes(attrs, StyleableAttrs.lb_CenteredPagerSlidingIndicator);
        this.indicatorPaddingLeftRight = a.getDimensionPixelSize(StyleableAttrs.lb_CenteredPagerSlidingIndicator_lb_pstsIndicatorPaddingLeftRight, indicatorPaddingLeftRight);
        this.indicatorContentWidth = a.getDimensionPixelSize(StyleableAttrs.lb_CenteredPagerSlidingIndicator_lb_pstsIndicatorContentWidth, indicatorContentWidth);
        allCaps = a.getBoolean(StyleableAttrs.lb_CenteredPagerSlidingIndicator_lb_pstsTextAllCaps, allCaps);
        endsColor = a.getColor(StyleableAttrs.lb_CenteredPagerSlidingIndicator_lb_pstsEndsColor, endsColor);
        a.recycle();
        int screenWidth = dm.widthPixels;

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        // One params object is shared by every tab, so the width set in addTextTab applies to all
        // tabs added with it.
        tabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }

        // Compares the current scroll x with the value captured when the poll was posted; equal
        // means the scroll has settled and is recorded, otherwise it polls again with a new
        // baseline. For example 300 then 340 polls again, and 340 then 340 stops.
        scrollCheckRunnable = new Runnable() {
            @Override
            public void run() {
                int scrollX = getScrollX();
                if (lastScrollX - scrollX == 0) {
                    cancelScrollCheck();
                    currentScrollX = scrollX;
                } else {
                    startScrollCheck();
                }
            }
        };
        lastScrollX = getScrollX();
    }

    public int getTextSize() {
        return textSize;
    }

    public int getIndicatorPaddingLeftRight() {
        return indicatorPaddingLeftRight;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabColors();
    }

    /**
     * The value is in pixels and is applied with COMPLEX_UNIT_PX.
     */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabColors();
    }

    /**
     * Only tabs added afterwards get the new padding, because updateTabColors changes color and
     * size only.
     */
    public void setIndicatorPaddingLeftRight(int indicatorPaddingLeftRightPx) {
        indicatorPaddingLeftRight = indicatorPaddingLeftRightPx;
        updateTabColors();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabColors();
    }

    public void setTypeface(Typeface typeface, int style) {
        updateTabColors();
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public final void addIconTab(final int position, int resId) {
        ImageView imageButton = new ImageView(getContext());
        imageButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageButton.setImageResource(resId);
        addTabView(position, imageButton);
    }

    public final void addTextTab(final int position, CharSequence title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        // DENSITY_DPI * 3 / 160 turns 3 dp into pixels with integer division; at 480 dpi that is 9
        // px of extra line spacing, and the bottom padding below is 7 * 480 / 160 = 21 px.
        textView.setLineSpacing(ScreenUtil.DENSITY_DPI * 3 / 160, 1.0f);
        textView.setLines(2);
        textView.setPadding(0, 0, 0, 7 * ScreenUtil.DENSITY_DPI / 160);

        // Writes to the shared tabLayoutParams, so every tab that uses it takes this width.
        if (fixedIndicatorWidth != 0) {
            tabLayoutParams.width = fixedIndicatorWidth;
        }
        addTabView(position, textView);
    }

    public final void addTabView(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag lets onPageScrolled move the strip during the pager's animated
                // switch; it is cleared when the pager becomes idle.
                clickScrolling = true;
                viewPager.setCurrentItem(position);
            }
        });
        if (fixedIndicatorWidth == 0) {
            tabView.setPadding(indicatorPaddingLeftRight, 0, indicatorPaddingLeftRight, 0);
        }
        // The tab is inserted at child index position, using the shared layout params.
        tabsContainer.addView(tabView, position, tabLayoutParams);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects a state produced by this class's onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currentPage = ss.currentPage;
        // Only currentPage is restored here; the strip is not scrolled to it.
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CenteredPagerSlidingIndicator.SavedState ss = new CenteredPagerSlidingIndicator.SavedState(superState);
        ss.currentPage = currentPage;
        return ss;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger starts the settle poll, so the final position of a fling is
                // recorded in currentScrollX.
                startScrollCheck();
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The parcel holds the superclass state followed by currentPage; the Parcel constructor reads
     * them back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // An adapter is required because updateTabs reads its count; the check runs after the
        // field is assigned.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // This replaces the pager's listener; callers that need page events must register through
        // this class's setOnPageChangeListener.
        viewPager.setOnPageChangeListener(pageListener);
        updateTabs();
    }

    /**
     * Affects only tabs added afterwards, so it must be called before setViewPager or updateTabs.
     */
    public void setFixedIndicatorWidth(int fixedIndicatorWidth) {
        this.fixedIndicatorWidth = fixedIndicatorWidth;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void updateTabs() {
        tabsContainer.removeAllViews();
        // viewPager must already be set by setViewPager.
        tabCount = viewPager.getAdapter().getCount();

        int position = viewPager.getCurrentItem();
        for (int i = 0; i < tabCount; i++) {
            if (viewPager.getAdapter() instanceof IconProvider) {
                addIconTab(i + tabOffset, ((IconProvider) viewPager.getAdapter()).getIconResId(i));
            } else if (viewPager.getAdapter() instanceof TitleProvider) {
                CharSequence title = i == position ?
                        ((TitleProvider) viewPager.getAdapter()).getSelectedPageTitle(i)
                        : ((TitleProvider) viewPager.getAdapter()).getPageTitle(i);
                addTextTab(i + tabOffset, title);
            }
        }
        updateTabColors();
        // Tab widths are zero until layout, so the scroll waits for the next global layout; the
        // listener removes itself, so it runs only once per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentPage = viewPager.getCurrentItem();
                scrollToTab(currentPage, 0, false);
            }
        });
    }

    public class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (dragging || clickScrolling) {
                currentPage = position;
                // Uses children position + 1 and position + 2, and skips page 0. With widths 100
                // and 120 and an offset of 0.5, the extra scroll is 220 * 0.5 / 2 = 55 px.
                View startView = tabsContainer.getChildAt(position + 1);
                View endView = tabsContainer.getChildAt(position + 2);
                if (position > 0 && startView != null && endView != null) {
                    float tabWidth = (startView.getWidth() + endView.getWidth());
                    int offset = (int) (tabWidth * positionOffset / 2);
                    scrollToTab(position, offset, false);
                    invalidate();
                }
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag marks user scrolling; when the pager becomes idle, the strip snaps to the
            // current page and both flags end up cleared.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                dragging = true;
            }
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (dragging) {
                    dragging = false;
                }
                scrollToTab(viewPager.getCurrentItem(), 0, false);
                clickScrolling = false;
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    public final void scrollToTab(int tabPosition, int positionOffset, boolean andsmooth) {
        // The page index becomes a child index before computeScrollX; with no tabs nothing
        // happens.
        tabPosition += tabOffset;
        int tabStripChildCount = tabCount;
        if (tabStripChildCount == 0) {
            return;
        }
        int newScrollX = computeScrollX(tabPosition, positionOffset);
        // Scrolls only when the target differs from the last known x, and then records the target
        // before scrolling.
        if (newScrollX != currentScrollX) {
            currentScrollX = newScrollX;
            if (andsmooth) {
                smoothScrollTo(newScrollX, 0);
            } else {
                scrollTo(newScrollX, 0);
            }
        }
    }

    public final int computeScrollX(int tabPosition, int positionOffset) {
        // Index 0 returns only the offset, and index 1 does too because the loop below is empty.
        // Index 3 with child widths 100 at index 2 and 120 at index 3 gives 220 plus the offset.
        if (tabPosition == 0) {
            return 0 + positionOffset;
        }
        int scrollX = 0;
        for (int i = 2; i <= tabPosition; i++) {
            final View selectedChild = tabsContainer.getChildAt(i);
            // A missing child adds 0 instead of failing.
            scrollX += selectedChild != null ? selectedChild.getWidth() : 0;
        }
        scrollX += positionOffset;
        return scrollX;
    }

    public final void cancelScrollCheck() {
        handler.removeCallbacks(scrollCheckRunnable);
    }

    /**
     * Captures the baseline that scrollCheckRunnable compares against after scrollCheckDelay ms.
     */
    public final void startScrollCheck() {
        lastScrollX = getScrollX();
        handler.postDelayed(scrollCheckRunnable, scrollCheckDelay);
    }

    /**
     * Converts a page index to a child index by adding tabOffset.
     */
    public final View getTabView(int i) {
        return tabsContainer.getChildAt(i + tabOffset);
    }

    /**
     * Applies textColor and a pixel textSize to text tabs; icon tabs are skipped.
     */
    public final void updateTabColors() {
        for (int i = 0; i < tabCount; i++) {
            View view = getTabView(i);
            if (view instanceof TextView) {
                TextView tabTitleTextView = (TextView) view;
                tabTitleTextView.setTextColor(textColor);
                tabTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

}
