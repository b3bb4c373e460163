/*
 * Sizes a two-column brand card from ScreenSizes: the card is half the screen wide and card-height
 * tall, its picture container is a half-width square, and on ADVANCE pages the card height becomes
 * the cover height. Sizes are set when views bind, again in setView for ADVANCE pages, and again
 * on each configuration change, whether it comes from the framework or as a ConfigChangedEvent on
 * the default EventBus. Bus registration follows the window, so only attached cards receive
 * events.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LayoutRes;
import unnamed.ConfigChangedEvent;
import unnamed.ScreenSizes;

/**
 * Two-column brand card, on the default EventBus while attached, so both a framework
 * configuration change and a ConfigChangedEvent resize it.
 */
public class GridBrandItem extends AbsBrandItem {

    public GridBrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItem();
    }

    public GridBrandItem(Context context) {
        super(context);
        initItem();
    }

    /**
     * Both constructors call this, so each instance inflates grid_brand_item once, at
     * construction.
     */
    public final void initItem() {
        inflateLayout(LayoutRes.grid_brand_item);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view can be attached more than once in its life; the isRegistered check stops a second
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering here stops detached cards from receiving resize events on the main thread.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Writes into the existing params objects instead of replacing them; for ADVANCE pages the
        // branch below overwrites the width and height just set.
        getLayoutParams().width = ScreenSizes.getHalfWidth(context);
        getLayoutParams().height = ScreenSizes.getCardHeight(context);
        picViewContainer.getLayoutParams().width = ScreenSizes.getHalfWidth(context);
        picViewContainer.getLayoutParams().height = ScreenSizes.getHalfWidth(context);
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            getLayoutParams().width = ScreenSizes.getHalfWidth(context);
            getLayoutParams().height = ScreenSizes.getCoverHeight(context);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent e) {
        // Runs the same resize as the framework callback, on the main thread, when a
        // ConfigChangedEvent is posted.
        getLayoutParams().width = ScreenSizes.getHalfWidth(context);
        getLayoutParams().height = ScreenSizes.getCardHeight(context);
        picViewContainer.getLayoutParams().width = ScreenSizes.getHalfWidth(context);
        picViewContainer.getLayoutParams().height = ScreenSizes.getHalfWidth(context);
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            getLayoutParams().width = ScreenSizes.getHalfWidth(context);
            getLayoutParams().height = ScreenSizes.getCoverHeight(context);
        }
    }

    @Override
    public void bindViews(View layout) {
        super.bindViews(layout);
        // Runs after the base class binds views, so picViewContainer must already be set; it
        // becomes a square whose side is half the screen width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), (ScreenSizes.getCardHeight(context)));
        setLayoutParams(params);
        picViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), (ScreenSizes.getHalfWidth(context))));
    }

    @Override
    public void setView(int position) {
        super.setView(position);
        simpleDeal.setImgLeftTop(leftTopImage, brandCoupon, brandCouponLayout);
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            // For ADVANCE pages this replaces the card-height params from bindViews with plain
            // ViewGroup params at cover height.
            this.setLayoutParams(new ViewGroup.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCoverHeight(context)));
        }
    }
}
