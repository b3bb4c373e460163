/*
 * Adds listener plumbing to the base sliding tab strip. Each constructor installs a private page
 * listener on the base; it recolours the selected tab's title and then forwards every page event
 * to whatever listener the caller set, because the overridden setOnPageChangeListener only stores
 * that outer listener. Tab clicks are wired in notifyDataSetChanged after the base rebuilds its
 * tabs, and horizontal scrolls are passed on from onScrollChanged. A support-library pager is
 * driven through a hidden AndroidX mirror pager, and the strip binds to the mirror instead.
 */
package com.fenlezo.tao800.share.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tab strip above a ViewPager: the sliding indicator, plus tab-click and horizontal-scroll
 * listeners and an optional colour for the selected tab's title.
 */
public class PageSlidingIndicator extends PageSlidingIndicatorMuYing {

    /**
     * Told the index of a tapped tab, after the pager has been asked to move there.
     */
    public interface OnTabItemClickListener {
        void onTabItemClick(int position);
    }

    /**
     * A second click callback with the same shape; when both are set, both fire, with
     * OnTabItemClickListener first.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Receives the strip's horizontal scroll position and its previous value, exactly as passed to
     * onScrollChanged.
     */
    public interface OnScrollChangedCallback {
        void OnScrollChangedListener(int l, int t, int oldl, int oldt);
    }

    public interface ScrollChangedListener {
        void OnScrollChangedListener(int l, int t, int oldl, int oldt);
    }

    private OnTabItemClickListener tabItemClickListener;
    private OnTabClickListener tabClickListener;
    private OnScrollChangedCallback scrollChangedCallback;
    private ScrollChangedListener scrollChangedListener;
    /**
     * The caller's page listener; while null, page events stop at the inner listener.
     */
    private ViewPager.OnPageChangeListener outerPageListener;
    /**
     * Null until setTabSelectedColor runs, and while null no tab is recoloured.
     */
    private Integer selectedTabColor;
    private boolean textChangeBoldOnScroll;

    public PageSlidingIndicator(Context context) {
        super(context);
        // Field initializers have already run at this point, so innerPageListener is non-null. The
        // super call is needed because this class's own setOnPageChangeListener would only store
        // the listener as the outer one.
        super.setOnPageChangeListener(innerPageListener);
    }

    public PageSlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(innerPageListener);
    }

    public PageSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnPageChangeListener(innerPageListener);
    }

    private final ViewPager.OnPageChangeListener innerPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (outerPageListener != null) {
                outerPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recolours before forwarding, so the outer listener already sees the new tab
            // coloured.
            colorSelectedTab();
            if (outerPageListener != null) {
                outerPageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (outerPageListener != null) {
                outerPageListener.onPageScrollStateChanged(state);
            }
        }
    };

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Does not reach the base: the inner listener stays installed and relays to this one, and
        // a later call replaces the previous outer listener.
        outerPageListener = listener;
    }

    /**
     * Ties the strip to a support-library pager: an unattached AndroidX pager mirrors its page
     * count, titles and current page, and each pager follows the other's page changes.
     */
    public void setViewPager(final android.support.v4.view.ViewPager pager) {
        // The mirror never shows pages, since isViewFromObject is always false. It only gives the
        // base an AndroidX pager whose count, titles and current item follow the support pager.
        // That pager's adapter must be set before this call, because getCount reads it directly.
        final ViewPager mirror = new ViewPager(getContext());
        mirror.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pager.getAdapter().getCount();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pager.getAdapter().getPageTitle(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return false;
            }
        });
        // Set before binding and without animation, so the strip first draws on the support
        // pager's current page.
        mirror.setCurrentItem(pager.getCurrentItem(), false);
        setViewPager(mirror);
        mirror.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A tab click moves the mirror, and this carries the move to the support pager
                // with its default smooth scroll.
                pager.setCurrentItem(position);
            }
        });
        pager.addOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Drags on the support pager go straight to the base's pageListener, so the
                // indicator follows a drag that the unattached mirror cannot report.
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Without animation, so the mirror jumps to the page the support pager settled on.
                mirror.setCurrentItem(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                pageListener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setOnTabItemClick(OnTabItemClickListener listener) {
        tabItemClickListener = listener;
    }

    /**
     * Overloaded on listener type, so a bare null argument is ambiguous and does not compile; cast
     * it to the interface to clear that listener.
     */
    public void setOnTabItemClick(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedCallback callback) {
        scrollChangedCallback = callback;
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /** Spreads the tabs evenly over the given width (e.g. the screen width). */
    public void setIndicatorWidth(int width) {
        // Sets the base's shouldExpand flag and a minimum width, then requests layout so both take
        // effect on the next pass.
        shouldExpand = true;
        setMinimumWidth(width);
        requestLayout();
    }

    /** Title colour of the selected tab, as hex without "#" (e.g. "e30c26"). */
    public void setTabSelectedColor(String hexColor) {
        // parseColor throws IllegalArgumentException on text it cannot read, so the string must be
        // six or eight hex digits; "e30c26" becomes "#e30c26", an opaque red.
        selectedTabColor = Color.parseColor("#" + hexColor);
        colorSelectedTab();
    }

    public boolean getTextChangeBoldOnScroll() {
        return textChangeBoldOnScroll;
    }

    @Override
    public void notifyDataSetChanged() {
        // The base rebuilds the tab views first; the click listeners set below go on those new
        // views and replace any listener already on them.
        super.notifyDataSetChanged();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            final int position = i;
            tabsContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts a smooth move to the tapped page before either callback runs.
                    viewPager.setCurrentItem(position, true);
                    if (tabItemClickListener != null) {
                        tabItemClickListener.onTabItemClick(position);
                    }
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(position);
                    }
                }
            });
        }
        // The rebuilt tabs are new views, so the selected colour is applied to the current one
        // again.
        colorSelectedTab();
    }

    private void colorSelectedTab() {
        // Does nothing until a colour is chosen and a pager is bound.
        if (selectedTabColor == null || viewPager == null) {
            return;
        }
        // getChildAt returns null for an index with no tab, and the instanceof check then skips
        // it, as it does for tabs that are not TextViews.
        View tab = tabsContainer.getChildAt(viewPager.getCurrentItem());
        if (tab instanceof TextView) {
            ((TextView) tab).setTextColor(selectedTabColor);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls super first; then both callbacks get the same four values, OnScrollChangedCallback
        // first and ScrollChangedListener second.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            scrollChangedCallback.OnScrollChangedListener(l, t, oldl, oldt);
        }
        if (scrollChangedListener != null) {
            scrollChangedListener.OnScrollChangedListener(l, t, oldl, oldt);
        }
    }
}
