/*
 * A deal row in a list, screen width wide and one small-banner height tall, with a square picture
 * and a right-hand column of the same height. It also has a labels row, a free-shipping text and a
 * special icon. bindViews extends the base binding with these views and sizes. adjustSize
 * reapplies the sizes after a configuration change or a ConfigChangedEvent2. onDeleteViewReady
 * stretches the delete overlay over the whole row.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.LayoutRes7;
import unnamed.ScreenSizes;
import unnamed.ViewIds11;

public class ListDealItem extends AbsDealItem {
    public LinearLayout labelsLayout;
    public TextView baoyouText;
    public ImageView specialIcon;

    public ListDealItem(Context context) {
        super(context);
        init();
    }

    public ListDealItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Uses the row's current measured size, so the overlay covers it exactly. Before layout,
     * getWidth and getHeight are 0.
     */
    @Override
    public void onDeleteViewReady() {
        super.onDeleteViewReady();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
        lp.width = getWidth();
        lp.height = getHeight();
        deleteView.setLayoutParams(lp);
    }

    /**
     * Exposes the labels row, which is bound in bindViews and stays null until then.
     */
    public LinearLayout getLlLabels() {
        return labelsLayout;
    }

    @Override
    public void bindViews(View contentView) {
        super.bindViews(contentView);
        labelsLayout = ((LinearLayout) contentView.findViewById(ViewIds11.ll_labels));
        baoyouText = ((TextView) contentView.findViewById(ViewIds11.tv_baoyou));
        ImageView bottomImageView = ((ImageView) contentView.findViewById(ViewIds11.iv_bottom));
        setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getScreenWidth(context), ScreenSizes.getSmallBannerHeight(context)));
        // The right column is forced to the row height so its content lines up with the square
        // picture.
        rightLayout.getLayoutParams().height =  ScreenSizes.getSmallBannerHeight(context);
        picViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getSmallBannerHeight(context), ScreenSizes.getSmallBannerHeight(context)));
        specialIcon =  (ImageView) contentView.findViewById(ViewIds11.icon_for_special_list);
    }

    /**
     * Changes the existing layout params in place, so bindViews must have run first.
     */
    public final void adjustSize(){
        getLayoutParams().width =ScreenSizes.getScreenWidth(context);
        getLayoutParams().height = ScreenSizes.getSmallBannerHeight(context);
        rightLayout.getLayoutParams().height =  ScreenSizes.getSmallBannerHeight(context);
        picViewContainer.getLayoutParams().width = ScreenSizes.getSmallBannerHeight(context);
        picViewContainer.getLayoutParams().height = ScreenSizes.getSmallBannerHeight(context);

    }

    public void init() {
        inflateLayout(LayoutRes7.list_deal_item);
        // Registering lets the ConfigChangedEvent2 handler below run; the constructors call this
        // method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustSize();
    }

    /**
     * Adds this layout's labels, free-shipping text, left-top badge and special icon after the
     * base binding; the free-shipping text is set only when a deal exists.
     */
    @Override
    public void setView(int i) {
        super.setView(i);
        simpleDeal.setLables(context, labelsLayout);
        if (simpleDeal.deal != null) {
            simpleDeal.deal.setBaoyou(baoyouText);
        }

        simpleDeal.setImgLeftTop(leftTopImage);
        simpleDeal.setSpecialIcon(specialIcon);
    }

    /**
     * Hides the free-shipping text and the special icon, which setView fills.
     */
    public final void setSpecialBaoYou() {
        baoyouText.setVisibility(GONE);
        specialIcon.setVisibility(GONE);
    }

    /**
     * Delivered on the main thread because it changes view layout params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        adjustSize();
    }
}
