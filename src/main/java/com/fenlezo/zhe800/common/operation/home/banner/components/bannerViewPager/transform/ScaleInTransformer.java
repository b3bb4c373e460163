/*
 * Page transformer for ViewPager2 that scales a page from full size at position 0 down to
 * mMinScale at one page away. It also moves the pivot toward the pager's middle, so side pages
 * shrink toward the focused page.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.bannerViewPager.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScaleInTransformer implements ViewPager2.PageTransformer{

    public static final float DEFAULT_MIN_SCALE = 0.85f;
    public static final float DEFAULT_CENTER = 0.5f;

    public final float mMinScale;

    /**
     * minScale is the scale used once |position| reaches 1. DEFAULT_MIN_SCALE is not applied by
     * this class.
     */
    public ScaleInTransformer(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        page.setPivotX(pageWidth / 2f);
        if (position < -1) {
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // Rises linearly from mMinScale at -1 to 1 at 0. With 0.85 and position -0.5, the
                // scale is 0.5*0.15+0.85 = 0.925 and the pivot sits at 0.75 of the width.
                float scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (DEFAULT_CENTER + (DEFAULT_CENTER * -position)));
            } else {
                // Mirror of the left side: position 0.5 also gives 0.925, with the pivot at 0.25
                // of the width, and position 1 puts the pivot on the left edge.
                float scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * ((DEFAULT_CENTER * (1 - position))));
            }

        } else {
            page.setPivotX(0) ;
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
        }
    }
}
