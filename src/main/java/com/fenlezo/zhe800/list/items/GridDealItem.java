/*
 * Lays out a two-column deal card with the same ScreenSizes rules as the grid brand card: half the
 * screen wide, card-height tall, with a half-width square picture and cover height on ADVANCE
 * pages. resizeItem reapplies these sizes after a framework configuration change or a
 * ConfigChangedEvent. setView passes the page type to simpleDeal before the base binding runs,
 * then adds the left-top image and the special icon, and on ADVANCE pages red price text.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColorRes;
import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.ConfigChangedEvent;
import unnamed.ScreenSizes;

public class GridDealItem extends AbsDealItem {

    public GridDealItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItem();
    }

    public GridDealItem(Context context) {
        super(context);
        initItem();
    }

    @Override
    public void bindViews(View layout) {
        super.bindViews(layout);
        // Looked up after the base bindings; specialIconView is passed to simpleDeal in setView.
        secondTitle2 = (TextView) layout.findViewById(ViewIds.tv_second_promotion);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), (ScreenSizes.getCardHeight(context)));
        setLayoutParams(params);
        picViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getHalfWidth(context)));
        specialIconView = (ImageView) layout.findViewById(ViewIds.icon_for_special_grid);
    }

    public final void resizeItem() {
        getLayoutParams().width = ScreenSizes.getHalfWidth(context);
        getLayoutParams().height = (ScreenSizes.getCardHeight(context));
        picViewContainer.getLayoutParams().width = ScreenSizes.getHalfWidth(context);
        picViewContainer.getLayoutParams().height = ScreenSizes.getHalfWidth(context);
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            getLayoutParams().width = ScreenSizes.getHalfWidth(context);
            getLayoutParams().height = ScreenSizes.getCoverHeight(context);
        }
    }

    public ImageView specialIconView;

    public void initItem() {
        inflateLayout(LayoutRes.grid_deal_item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeItem();
    }

    /**
     * Gives both price text views the same app_red_by_120 color, using the getColor overload that
     * takes no theme.
     */
    public final void setRedPriceColor() {
        int color = getResources().getColor(ColorRes.app_red_by_120);
        secondTitle.setTextColor(color);
        secondQuanhou.setTextColor(color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent e) {
        resizeItem();
    }

    @Override
    public void onDeleteViewReady() {
        super.onDeleteViewReady();
        // The cast requires deleteView to sit in a RelativeLayout; the overlay takes the card's
        // laid-out width and height at this moment, so it covers the whole card.
        RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
        deleteParams.width = getWidth();
        deleteParams.height = getHeight();
        deleteView.setLayoutParams(deleteParams);
    }

    @Override
    public void setView(int position) {
        // The page type goes to simpleDeal before super.setView so the base binding sees it: BRAND
        // sets 11 and ADVANCE sets 10, and any other type leaves simpleDeal's value unchanged.
        if (pageType == AbsItem.Pagetype.BRAND.value()) {
            simpleDeal.setPageType(11);
        }
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            simpleDeal.setPageType(10);
        }
        super.setView(position);
        simpleDeal.setImgLeftTop(leftTopImage);
        simpleDeal.setSpecialIcon(specialIconView);
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            // For ADVANCE pages, replaces the card-height params with cover height, then turns the
            // prices red.
            this.setLayoutParams(new ViewGroup.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCoverHeight(context)));
            setRedPriceColor();
        }
    }
}
