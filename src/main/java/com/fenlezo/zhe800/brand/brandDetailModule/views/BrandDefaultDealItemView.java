/*
 * A RelativeLayout that inflates a fixed layout into itself from every constructor, then looks up
 * a picture view and a title view. It sizes itself to half the screen width by a card height, and
 * sizes the picture to a square of half the screen width. setTitle writes the title in a fixed
 * red-pink color.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.LayoutRes6;
import unnamed.ScreenSizes;
import unnamed.ViewIds8;

/**
 * 包含图片和文字
 */
public class BrandDefaultDealItemView extends RelativeLayout {
    public Context context;
    public ImageView picView;
    public TextView titleView;

    public BrandDefaultDealItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // context must be assigned before inflateLayout, because inflation and sizing both read
        // this field.
        this.context = context;
        inflateLayout(LayoutRes6.brand_default_deal_item_layout);
    }

    public BrandDefaultDealItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout(LayoutRes6.brand_default_deal_item_layout);
    }

    public BrandDefaultDealItemView(Context context) {
        super(context);
        this.context = context;
        inflateLayout(LayoutRes6.brand_default_deal_item_layout);
    }

    /**
     * The lookups run on this view, which already holds the inflated children because
     * inflateLayout attached them with this as the root.
     */
    public final void initViews(View view) {
        picView = (ImageView) findViewById(ViewIds8.img_pic_view);
        titleView = (TextView) findViewById(ViewIds8.tv_title);
        // Replaces any layout params set earlier, including params from XML attributes, with a
        // fixed half-width by card-height size.
        setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCardHeight(context)));
        // Uses half the screen width for both dimensions, which makes the picture square.
        picView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getHalfWidth(context)));
    }

    public void inflateLayout(int layout) {
        // Passing this as the root attaches the inflated children to this layout directly.
        View view = LayoutInflater.from(context).inflate(layout, this);
        initViews(view);
    }

    public void setTitle(String titleString) {
        // findViewById returns null when the layout has no tv_title, so the title is then silently
        // skipped.
        if (titleView != null) {
            titleView.setText(titleString);
            titleView.setTextColor(Color.parseColor("#e60044"));
        }
    }

}
