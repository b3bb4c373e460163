/*
 * Builds the second-style deal card. It binds its own child views instead of calling the base
 * bindViews, and fills them from simpleDeal in setView. The card is half the screen wide with
 * wrapped height; the image and its container are squares of card width, and the content column is
 * card-width with wrapped height. resizeItem refreshes ScreenUtil from the context and installs
 * new params objects on a framework configuration change or on a ConfigChangedEvent from the
 * default EventBus, which the item joins right after inflating. When the delete overlay is ready,
 * it is stretched to the card's current size.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenRes;
import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.ConfigChangedEvent;
import unnamed.ScreenSizes;

public class GridDealItemV2 extends AbsDealItem {
    /**
     * Assigned in bindViews; each stays null until the layout is bound.
     */
    public TextView dealImgLeftBottomText;
    public TextView beforeTitleText;
    public TextView dealPriceText;
    public TextView listPriceText;
    public RelativeLayout cpcCouponTextLayout;
    public TextView cpcCouponText;
    public LinearLayout labelsLayout;

    public GridDealItemV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItem();
    }

    public GridDealItemV2(Context context) {
        super(context);
        initItem();
    }

    @Override
    public void bindViews(View layout) {
        // The card is half the screen wide, and its height wraps the content.
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(ps);
        setBackgroundColor(Color.WHITE);
        topRightImage = (ImageView) layout.findViewById(ViewIds.item_deal_img);
        bottomImage = (ImageView) layout.findViewById(ViewIds.icon_left_top);
        rightImage = (ImageView) layout.findViewById(ViewIds.icon_for_special);
        dealImgLeftBottomText = (TextView) layout.findViewById(ViewIds.tv_deal_img_left_bottom);
        beforeTitleText = (TextView) layout.findViewById(ViewIds.tv_before_title);
        titleText = (TextView) layout.findViewById(ViewIds.title_deal);
        dealPriceText = (TextView) layout.findViewById(ViewIds.deal_price);
        listPriceText = (TextView) layout.findViewById(ViewIds.deal_list_price);
        cpcCouponTextLayout = (RelativeLayout) layout.findViewById(ViewIds.cpc_coupon_text_layout);
        cpcCouponText = (TextView) layout.findViewById(ViewIds.cpc_coupon_text);
        labelsLayout = (LinearLayout) layout.findViewById(ViewIds.labels_layout);

        LinearLayout topLayout = (LinearLayout) layout.findViewById(ViewIds.layout_deal);

        bottomContainer = (RelativeLayout) layout.findViewById(ViewIds.item_img_layout);
        contentContainer = (LinearLayout) layout.findViewById(ViewIds.layout_deal_bottom_layout);

        dealStatus = (TextView) layout.findViewById(ViewIds.tv_deal_status);
        // wh is the card width; it sets both sides of the image and its container, keeping the
        // picture square.
        int wh = ScreenSizes.getCardWidth(context);
        topRightImage.setLayoutParams(new RelativeLayout.LayoutParams(wh, wh));
        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(wh, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void onDeleteViewReady() {
        super.onDeleteViewReady();
        // The cast requires RelativeLayout params on deleteView; the overlay takes the card's
        // laid-out width and height as they are when this runs.
        RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
        deleteParams.width = getWidth();
        deleteParams.height = getHeight();
        deleteView.setLayoutParams(deleteParams);
    }

    public final void resizeItem() {
        getLayoutParams().width = ScreenSizes.getHalfWidth(context);
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Runs before getCardWidth, so the width is read only after ScreenUtil has been given this
        // context.
        ScreenUtil.setContextDisplay(context);
        int wh = ScreenSizes.getCardWidth(context);
        // Builds new params objects instead of editing the old ones, so any margins or layout
        // rules the old params carried are dropped.
        topRightImage.setLayoutParams(new RelativeLayout.LayoutParams(wh, wh));
        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(wh, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final int getDimenOffset(int ids) {
        return Application.getInstance().getResources().getDimensionPixelOffset(ids);
    }

    public void initItem() {
        inflateLayout(LayoutRes.grid_deal_item_v2);
        // Registers after inflating; because this runs from the constructor, each instance joins
        // the bus once, when it is created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeItem();
    }

    @Override
    public void setView(int position) {
        hideOtherDeleteView();
        this.position = position;
        simpleDeal.setIsGrid(isGrid);
        // Even positions are the left column and get dp_8 outer left and dp_3 inner right; odd
        // positions swap them. Position 0 gets dp_8 left, dp_6 top, dp_3 right and no bottom
        // padding.
        if (position % 2 == 0) {
            setPadding(getDimenOffset(DimenRes.dp_8), getDimenOffset(DimenRes.dp_6), getDimenOffset(DimenRes.dp_3), 0);
        } else {
            setPadding(getDimenOffset(DimenRes.dp_3), getDimenOffset(DimenRes.dp_6), getDimenOffset(DimenRes.dp_8), 0);

        }
        // A failure in any setter is printed and the setters after it are skipped, leaving the
        // card partly bound instead of throwing out of setView.
        try {
            simpleDeal.setImage(topRightImage);
            simpleDeal.setImgLeftTopV2(bottomImage);
            simpleDeal.setDealImageLeftBottomText(dealImgLeftBottomText);
            simpleDeal.setSpecialIcon(rightImage);
            simpleDeal.setTitleV2ForDeal(titleText, beforeTitleText, true);
            // Concatenating with "" turns the price into its String.valueOf text, and the same
            // text is passed for both price arguments.
            simpleDeal.setCustomPriceV2(dealPriceText, "" + simpleDeal.deal.price, "" + simpleDeal.deal.price);
            simpleDeal.setListPriceAndCpcAndLabelsForGridItem(listPriceText, cpcCouponTextLayout, cpcCouponText,
                    labelsLayout, context);
            simpleDeal.setSimpleDealStatus(dealStatus);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent e) {
        resizeItem();
    }

}
