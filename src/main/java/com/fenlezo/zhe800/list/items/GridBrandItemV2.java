/*
 * Builds the second-style brand card. It binds its own child views instead of calling the base
 * bindViews, sizes them from ScreenSizes, and fills them from simpleDeal and its brand in setView.
 * The card is half the screen wide with wrapped height; the image and its container are squares of
 * card width, and the content column is card-width with wrapped height. resizeItem reapplies these
 * widths after a framework configuration change or a ConfigChangedEvent, and the instance
 * registers on the default EventBus while it is being constructed.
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenRes;
import unnamed.ViewIds;
import unnamed.LayoutRes;
import unnamed.ConfigChangedEvent;
import unnamed.ScreenSizes;

public class GridBrandItemV2 extends AbsBrandItem {
    /**
     * Assigned in bindViews and filled in setView; each stays null until the layout is bound.
     */
    public TextView hongBaoText;
    public TextView templateTypeText;
    public TextView promotionInfoText;
    public TextView sellInfoText;
    public TextView dealImgLeftBottomText;

    public GridBrandItemV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initItem();
    }

    public GridBrandItemV2(Context context) {
        super(context);
        initItem();
    }

    @Override
    public void bindViews(View layout) {
        // The card takes half the screen width, and its height follows its content.
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context),
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(ps);
        setBackgroundColor(Color.WHITE);
        topRightImage = (ImageView) layout.findViewById(ViewIds.item_deal_img);
        bottomImage = (ImageView) layout.findViewById(ViewIds.icon_left_top);
        rightImage = (ImageView) layout.findViewById(ViewIds.icon_for_special);
        hongBaoText = (TextView) layout.findViewById(ViewIds.tv_right_bottom_hongbao);
        dealImgLeftBottomText = (TextView) layout.findViewById(ViewIds.tv_deal_img_left_bottom);
        titleText = (TextView) layout.findViewById(ViewIds.title_deal);
        templateTypeText = (TextView) layout.findViewById(ViewIds.tv_template_type);
        promotionInfoText = (TextView) layout.findViewById(ViewIds.tv_brand_promotion_info);
        sellInfoText = (TextView) layout.findViewById(ViewIds.brand_sell_info);

        LinearLayout topLayout = (LinearLayout) layout.findViewById(ViewIds.layout_deal);

        bottomContainer = (RelativeLayout) layout.findViewById(ViewIds.item_img_layout);
        contentContainer = (LinearLayout) layout.findViewById(ViewIds.layout_deal_bottom_layout);

        dealStatus = (TextView) layout.findViewById(ViewIds.tv_deal_status);
        // The card width sets both sides of the deal image and its container, so the picture stays
        // square at any screen width.
        int wh = ScreenSizes.getCardWidth(context);
        topRightImage.setLayoutParams(new RelativeLayout.LayoutParams(wh, wh));
        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(wh, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * Edits the existing params in place; contentContainer keeps the wrapped height set in
     * bindViews, so only its width follows the new screen size.
     */
    public final void resizeItem() {
        getLayoutParams().width = ScreenSizes.getHalfWidth(context);
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int wh = ScreenSizes.getCardWidth(context);
        topRightImage.getLayoutParams().width = wh;
        topRightImage.getLayoutParams().height = wh;
        bottomContainer.getLayoutParams().width = wh;
        bottomContainer.getLayoutParams().height = wh;
        contentContainer.getLayoutParams().width = wh;
    }

    /**
     * Converts a dimension resource to whole pixels through the application's resources, not this
     * view's context.
     */
    public final int getDimenOffset(int ids) {
        return Application.getInstance().getResources().getDimensionPixelOffset(ids);
    }

    public void initItem() {
        // Registers from the constructor, before the layout is inflated.
        EventBus.getDefault().register(this);
        inflateLayout(LayoutRes.grid_brand_item_v2);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        resizeItem();
    }

    @Override
    public void setView(int position) {
        // Does not call super.setView; it stores the position and binds every child view itself.
        this.position = position;
        simpleDeal.setIsGrid(isGrid);
        // Even positions are the left column and get dp_8 on the outer left and dp_3 toward the
        // gap; odd positions mirror this. Position 3, for example, gets dp_3 left, dp_6 top, dp_8
        // right and no bottom padding.
        if (position % 2 == 0) {
            setPadding(getDimenOffset(DimenRes.dp_8), getDimenOffset(DimenRes.dp_6), getDimenOffset(DimenRes.dp_3), 0);
        } else {
            setPadding(getDimenOffset(DimenRes.dp_3), getDimenOffset(DimenRes.dp_6), getDimenOffset(DimenRes.dp_8), 0);

        }
        // An exception from any setter is printed and the setters after it are skipped, so the
        // card can be left partly filled instead of failing the whole list.
        try {
            simpleDeal.setImage(topRightImage);
            simpleDeal.setImgLeftTopV2(bottomImage);
            simpleDeal.setDealImageLeftBottomText(dealImgLeftBottomText);
            simpleDeal.brand.setHongBaoTextAndSpecialIcon(rightImage, hongBaoText);
            simpleDeal.brand.setTemplateType(templateTypeText);
            simpleDeal.brand.setPromotionInfoV2(promotionInfoText, context);
            simpleDeal.brand.setSellInfoV2(sellInfoText);
            simpleDeal.setTitleV2(titleText);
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
