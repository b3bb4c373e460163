/*
 * A newer brand card whose height follows its content: a square image on the left and a text
 * column beside it, exactly one image side tall. bindViews looks up every view itself and sizes
 * the image and the column from the screen width. adjustSize repeats that sizing after a
 * configuration change or a ConfigChangedEvent2. setView sets padding and then fills the image,
 * badges, template or red-packet label, status, promotion, sales and title from simpleDeal's brand
 * data.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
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

import unnamed.ConfigChangedEvent2;
import unnamed.DimenRes5;
import unnamed.LayoutRes7;
import unnamed.ScreenSizes;
import unnamed.ViewIds11;

public class ListBrandItemV2 extends AbsBrandItem {

    public TextView leftBottomText;

    public TextView hongbaoText;
    public TextView templateTypeText;
    public TextView promotionInfoText;

    public TextView sellInfoText;

    public ListBrandItemV2(Context context) {
        super(context);
        init();
    }

    public ListBrandItemV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    public void bindViews(View inflatedView) {
        // The card height follows its content. super.bindViews is not
        // called, so every view setView uses is looked up here.
        setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The white background is set here rather than in setView, so it is applied once per
        // inflated view.
        setBackgroundColor(Color.WHITE);

        topRightImage = ((ImageView) inflatedView.findViewById(ViewIds11.item_deal_img));
        bottomImage = ((ImageView) inflatedView.findViewById(ViewIds11.icon_left_top));
        rightImage = ((ImageView) inflatedView.findViewById(ViewIds11.icon_for_special));
        hongbaoText = ((TextView) inflatedView.findViewById(ViewIds11.tv_right_bottom_hongbao));
        titleText = ((TextView) inflatedView.findViewById(ViewIds11.title_deal));
        leftBottomText = ((TextView) inflatedView.findViewById(ViewIds11.tv_deal_img_left_bottom));
        sellInfoText = ((TextView) inflatedView.findViewById(ViewIds11.brand_sell_info));
        templateTypeText = ((TextView) inflatedView.findViewById(ViewIds11.tv_template_type));
        promotionInfoText = (TextView)inflatedView.findViewById(ViewIds11.tv_brand_promotion_info);
        LinearLayout layoutDeal = (LinearLayout) inflatedView.findViewById(ViewIds11.layout_deal);
        bottomContainer = ((RelativeLayout) inflatedView.findViewById(ViewIds11.item_img_layout));
        contentContainer = ((RelativeLayout) inflatedView.findViewById(ViewIds11.layout_deal_bottom_layout));
        dealStatus = (TextView) inflatedView.findViewById(ViewIds11.tv_deal_status);

        // square image side scaled from the usable screen width
        int topImageSize = ScreenSizes.minPadding * ScreenSizes.getWidthWithoutMargin(context) / ScreenSizes.maxCardHeight;
        // The multiplication runs before the division, so the integer result is not cut to zero by
        // an early truncation. The same square side serves the image, its container and the column
        // height.
        topRightImage.setLayoutParams(new RelativeLayout.LayoutParams(topImageSize, topImageSize));
        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(topImageSize, topImageSize));

        // The content fills the remaining width and is exactly one image side
        // tall.
        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topImageSize));
    }

    /**
     * Unlike bindViews, this keeps the card's layout params object and replaces only its fields;
     * -2 is the WRAP_CONTENT value, so the height still follows the content.
     */
    public final void adjustSize() {
        getLayoutParams().width = ScreenSizes.getScreenWidth(context);
        getLayoutParams().height = -2;

        int topImageSize = ScreenSizes.minPadding * ScreenSizes.getWidthWithoutMargin(context) / ScreenSizes.maxCardHeight;

        topRightImage.setLayoutParams(new RelativeLayout.LayoutParams(topImageSize, topImageSize));

        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(topImageSize, topImageSize));

        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topImageSize));

    }

    /**
     * Reads the dimension through the application's resources, not the view's context, and returns
     * it in whole pixels.
     */
    public final int getDimenOffset(int dimenId){
        return Application.getInstance().getResources().getDimensionPixelOffset(dimenId);
    }


    /**
     * Also called from both constructors. EventBus registration is what lets the
     * ConfigChangedEvent2 handler at the end run.
     */
    public void init() {
        inflateLayout(LayoutRes7.list_brand_item_v2);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustSize();
    }


    /**
     * Handles the full binding itself without calling super.setView, so it records the position
     * and the grid flag on its own.
     */
    @Override
    public void setView(int i) {
        this.position = i;
        simpleDeal.setIsGrid(isGrid);
        // Padding of dp_8 at the sides and dp_6 on top, with none at the bottom.
        setPadding(getDimenOffset(DimenRes5.dp_8), getDimenOffset(DimenRes5.dp_6), getDimenOffset(DimenRes5.dp_8), 0);
        // Any exception while binding is printed and the bindings after it are skipped, so the
        // card can show only part of its data.
        try {
            simpleDeal.setImage(topRightImage);
            simpleDeal.setDealImageLeftBottomText(leftBottomText);
            simpleDeal.setImgLeftTopV2(bottomImage);

            // A brand with a non-empty template_type shows the template label in place of the
            // special icon and red-packet text. Otherwise the template label is hidden, and those
            // two views are filled only when a brand exists.
            if (simpleDeal!=null && simpleDeal.brand!=null && !TextUtils.isEmpty(simpleDeal.brand.template_type)){
                simpleDeal.brand.setTemplateType(templateTypeText);
                rightImage.setVisibility(View.GONE);
                hongbaoText.setVisibility(View.GONE);
            }else{
                templateTypeText.setVisibility(View.GONE);
                if (simpleDeal.brand != null) {
                    simpleDeal.brand.setHongBaoTextAndSpecialIcon(rightImage, hongbaoText);
                }
            }

            simpleDeal.setSimpleDealStatus(dealStatus);
            // Promotion and sales text come only from the brand, so both are left untouched when
            // there is none.
            if (simpleDeal.brand != null) {
                simpleDeal.brand.setPromotionInfoV2(promotionInfoText, context);
                simpleDeal.brand.setSellInfoV2(sellInfoText);
            }
            simpleDeal.setTitleV2(titleText);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Delivered on the main thread because it changes view layout params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        adjustSize();
    }
}
