/*
 * Placeholder view with no content of its own, used only to take up space. Each of the three
 * constructors calls init, which gives the view fixed layout params. The width and height come
 * from ScreenSizes.getHalfWidth and getCardHeight.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import unnamed.ScreenSizes;

/**
 * 占位ItemView
 */
public class BaoYouEmptyItemView extends FrameLayout {

    public BaoYouEmptyItemView(Context context) {
        super(context);
        this.init(context);
    }

    public BaoYouEmptyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public BaoYouEmptyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Sets the view's own params here, so the size is fixed when it is built and any parent that
     * inflates or adds it gets the same size.
     */
    public final void init(Context context){
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context),ScreenSizes.getCardHeight(context));
        this.setLayoutParams(layoutParams);

    }
}
