/*
 * When run, switches the pager to the clicked tab's index, animating only if the strip's
 * smoothScroll flag is set; both values come from the stored TabClickListener.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.customedview;

public class TabScrollRunnable implements Runnable {
    public final TabClickListener listener;

    public TabScrollRunnable(TabClickListener tabClickListener) {
        this.listener = tabClickListener;
    }

    @Override
    public void run() {
        BrandSlidingPageIndicator brandSlidingPageIndicator = this.listener.tabIndicator;
        brandSlidingPageIndicator.viewPager.setCurrentItem(this.listener.tabIndex, this.listener.tabIndicator.smoothScroll);
    }
}
