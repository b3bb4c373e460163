/*
 * Handles a tap on one tab. It notifies the strip's optional tab-click callback with the stored
 * index, then posts a TabScrollRunnable on the pager to switch to that page 50 ms later.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.customedview;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
   public final BrandTabSildingIndicator tabIndicator;
   public final int tabIndex;

    public TabClickListener(BrandTabSildingIndicator brandTabSildingIndicator, int i) {
        this.tabIndicator = brandTabSildingIndicator;
        this.tabIndex = i;
    }

    @Override
    public void onClick(View view) {
        BrandSlidingPageIndicator.OnTabClickListener callback = this.tabIndicator.onTabClickListener;
        if (callback != null) {
            callback.onTabClick(this.tabIndex);
        }
        this.tabIndicator.viewPager.postDelayed(new TabScrollRunnable(this), 50);
    }
}
