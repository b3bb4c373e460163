/*
 * Full-width list row version of the deal cell, reusing DealItemView's build sequence with its own
 * layout, extra child lookups and banner-based sizing.
 */
package com.fenlezo.zhe800.list.test.items.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.list.test.items.grid.DealItemView;

import unnamed.LayoutRes7;
import unnamed.ScreenSizes;
import unnamed.ViewIds11;

public class ListDeal extends DealItemView {

    public ListDeal(Context context) {
        super(context);
    }

    @Override
    public void bindViews() {
        // Keeps the grid lookups, which also set rightLayout and picLayout; the sizing step below
        // needs both.
        super.bindViews();
        LinearLayout labelsLayout = findView(ViewIds11.ll_labels);
        TextView baoyouText = findView(ViewIds11.tv_baoyou);
        ImageView bottomImage = findView(ViewIds11.iv_bottom);
    }

    @Override
    public void inflateLayout(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes7.list_deal_item, this);
    }

    @Override
    public void setLayoutParams(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getScreenWidth(context),
                ScreenSizes.getSmallBannerHeight(context)));
        // Edits the params that the inflated layout already gave rightLayout instead of replacing
        // them, so the other values from the layout are kept.
        rightLayout.getLayoutParams().height = ScreenSizes.getSmallBannerHeight(context);
        // The picture is a square whose side equals the row height.
        picLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getSmallBannerHeight(context),
                ScreenSizes.getSmallBannerHeight(context)));
    }
}
