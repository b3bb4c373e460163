/*
 * A newer deal card whose height follows its content: a square image beside a price and title
 * column that is one image side tall. bindViews looks up every view without calling the base
 * binding. adjustSize repeats the sizing after a configuration change or a ConfigChangedEvent2.
 * setView first hides the delete overlays of other items, then fills image, badges, title, price,
 * list price, coupon, labels and status from simpleDeal. For similar deals it shows a button that
 * opens this item's delete overlay, and onDeleteViewReady sizes that overlay to the whole card.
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

import unnamed.ConfigChangedEvent2;
import unnamed.DimenRes5;
import unnamed.LayoutRes7;
import unnamed.ScreenSizes;
import unnamed.ViewIds11;

public class ListDealItemV2 extends AbsDealItem {


    public TextView leftBottomText;

    public TextView beforeTitleText;
    public TextView priceText;
    public TextView listPriceText;
    public TextView cpcCouponText;
    public LinearLayout labelsLayout;
    public LinearLayout priceLayout;
    public ImageView similarButton;

    public ListDealItemV2(Context context) {
        super(context);
        init();
    }

    public ListDealItemV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void bindViews(View inflatedView) {
        // super.bindViews is not called, so every view setView uses is looked
        // up here.
        setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        // The white background is set once per inflated view rather than on each bind.
        setBackgroundColor(Color.WHITE);

        topRightImage = ((ImageView) inflatedView.findViewById(ViewIds11.item_deal_img));
        similarButton = (ImageView) inflatedView.findViewById(ViewIds11.list_item_similar_btn);
        bottomImage = ((ImageView) inflatedView.findViewById(ViewIds11.icon_left_top));
        rightImage = ((ImageView) inflatedView.findViewById(ViewIds11.icon_for_special));
        beforeTitleText = ((TextView) inflatedView.findViewById(ViewIds11.tv_before_title));
        leftBottomText = ((TextView) inflatedView.findViewById(ViewIds11.tv_deal_img_left_bottom));
        titleText = ((TextView) inflatedView.findViewById(ViewIds11.title_deal));
        priceText = ((TextView) inflatedView.findViewById(ViewIds11.deal_price));
        listPriceText = ((TextView) inflatedView.findViewById(ViewIds11.deal_list_price));
        cpcCouponText = ((TextView) inflatedView.findViewById(ViewIds11.cpc_coupon_text));
        labelsLayout = (LinearLayout) inflatedView.findViewById(ViewIds11.labels_layout);
        priceLayout = (LinearLayout) inflatedView.findViewById(ViewIds11.price_layout);
        LinearLayout layoutDeal = (LinearLayout) inflatedView.findViewById(ViewIds11.layout_deal);
        bottomContainer = ((RelativeLayout) inflatedView.findViewById(ViewIds11.item_img_layout));
        contentContainer = ((RelativeLayout) inflatedView.findViewById(ViewIds11.layout_deal_bottom_layout));
        dealStatus =(TextView) inflatedView.findViewById(ViewIds11.tv_deal_status);

        // square image side scaled from the usable screen width
        int topImageSize = ScreenSizes.minPadding * ScreenSizes.getWidthWithoutMargin(context) / ScreenSizes.maxCardHeight;
        // The multiplication runs before the division so integer truncation happens only once. The
        // square side is shared by the image, its container and the height of the content column.
        topRightImage.setLayoutParams(new RelativeLayout.LayoutParams(topImageSize, topImageSize));
        bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(topImageSize, topImageSize));

        contentContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topImageSize));

    }


    /**
     * Uses the card's measured size, which is 0 before layout, so the overlay covers the whole
     * card.
     */
    @Override
    public void onDeleteViewReady() {
        super.onDeleteViewReady();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) deleteView.getLayoutParams();
        lp.width = getWidth();
        lp.height = getHeight();
        deleteView.setLayoutParams(lp);
    }

    public LinearLayout getLlLabels() {
        return labelsLayout;
    }

    /**
     * Keeps the card's own layout params and sets only their fields; -2 is WRAP_CONTENT. The inner
     * views get new params objects.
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
     * Reads through the application's resources and returns whole pixels.
     */
    public final int getDimenOffset(int dimenId){
        return Application.getInstance().getResources().getDimensionPixelOffset(dimenId);
    }


    public void init() {
        inflateLayout(LayoutRes7.list_deal_item_v2);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustSize();
    }


    /**
     * Hides the special icon and the image's bottom-left text. setView may show them again on the
     * next bind.
     */
    public final void setSpecialRightBottom(){
        rightImage.setVisibility(View.GONE);
        leftBottomText.setVisibility(View.GONE);
    }

    @Override
    public void setView(int i) {
        // Runs before binding so that a reused card does not show a delete overlay opened for
        // another item.
        hideOtherDeleteView();
        this.position = i;
        simpleDeal.setIsGrid(isGrid);
        setPadding(getDimenOffset(DimenRes5.dp_8), getDimenOffset(DimenRes5.dp_6), getDimenOffset(DimenRes5.dp_8), 0);
        // An exception here is printed and the remaining bindings are skipped. A null
        // simpleDeal.deal throws at the price line, which leaves the labels, status and similar
        // button unset.
        try {

            simpleDeal.setImage(topRightImage);
            simpleDeal.setImgLeftTopV2(bottomImage);
            simpleDeal.setDealImageLeftBottomText(leftBottomText);
            simpleDeal.setSpecialIcon(rightImage);
            simpleDeal.setTitleV2ForDeal(titleText, beforeTitleText, false);
            // The same price string is passed for both price arguments.
            simpleDeal.setCustomPriceV2(priceText, simpleDeal.deal.price + "", simpleDeal.deal.price + "");
            simpleDeal.setListPriceAndCpcAndLabelsForListItem(listPriceText, cpcCouponText, labelsLayout, priceLayout, context);
            simpleDeal.setSimpleDealStatus(dealStatus);

            // The click listener is set again on every bind, so only the latest one stays in
            // effect; without similar-deal mode the button is hidden.
            if (isSimilarDeal){
                similarButton.setVisibility(View.VISIBLE);
                similarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDeleteView();
                    }
                });
            }else{
                similarButton.setVisibility(View.GONE);
            }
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
