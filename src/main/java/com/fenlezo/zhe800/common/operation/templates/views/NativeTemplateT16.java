/*
 * Shows two promo modules side by side. Each has a main image (GIF preferred), two small deal
 * images in an icon block sized and placed from the model height, an optional countdown and an
 * optional price label. initView inflates the layout, looks up the views, applies colours, loads
 * the images, sizes the icon blocks, binds countdowns and clicks for modules 0 and 1, then calls
 * showPrices. showPrices inflates each price ViewStub only when needed. A framework configuration
 * change or a ConfigChangedEvent2 calls refreshCountdowns, which re-applies the height and binds
 * the countdowns again. moduleList must hold at least two entries.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenUtil;
import unnamed.StringUtil;
import unnamed.PriceView;
import unnamed.ViewIdResources2;
import unnamed.LayoutRes9;
import unnamed.ConfigChangedEvent2;
import unnamed.ImageLoadHelper;

/**
 * 模板16
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateT16 extends NativeBaseTemple {
    public final TemplateItemModel model;
    public ImageView leftImage;
    public ImageView leftLeftImage;
    public ImageView leftRightImage;
    public ImageView rightImage;
    public ImageView rightLeftImage;
    public ImageView rightRightImage;
    public View midLine;
    public View bottomLine;
    public CountdownView leftCountdown;
    public CountdownView rightCountdown;

    /**
     * Stays null until showPrices inflates its stub, and stays null for good when the left price
     * is 0.
     */
    public TextView leftPrice;

    public TextView rightPrice;
    public RelativeLayout leftIconLayout;
    public RelativeLayout rightIconLayout;

    public NativeTemplateT16(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        initView(context);
    }

    /**
     * Called by initView right after inflateLayout, so every id must exist in the t16 layout.
     */
    public final void findViews() {
        leftIconLayout = (RelativeLayout) findView(ViewIdResources2.left_icon_layout);
        rightIconLayout = (RelativeLayout) findView(ViewIdResources2.right_icon_layout);
        leftImage = (ImageView) findView(ViewIdResources2.left);
        leftLeftImage = (ImageView) findView(ViewIdResources2.left_l);
        leftRightImage = (ImageView) findView(ViewIdResources2.left_r);
        midLine = findView(ViewIdResources2.mid_line);
        rightImage = (ImageView) findView(ViewIdResources2.right);
        rightLeftImage = (ImageView) findView(ViewIdResources2.right_l);
        rightRightImage = (ImageView) findView(ViewIdResources2.right_r);
        bottomLine = findView(ViewIdResources2.bottom_line);
        leftCountdown = (CountdownView) findView(ViewIdResources2.count_down_view_t16_left);
        rightCountdown = (CountdownView) findView(ViewIdResources2.count_down_view_t16_right);
    }

    public final void initView(Context context) {
        inflateLayout(context, LayoutRes9.native_template_t16);
        findViews();
        DimenUtil.setHeight(model.height, this);
        DimenUtil.setBackgroundColor(model.bg_color, this);
        DimenUtil.setLineColor(model.split_color,midLine, bottomLine);
        if (!TextUtils.isEmpty(model.moduleList.get(0).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(leftImage, model.moduleList.get(0).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(leftImage, model.moduleList.get(0).pic, ImageView.ScaleType.FIT_XY);
        }
        // The deal images load without a GIF check and always use FIT_XY.
        ImageLoadHelper.setImageWithScaleType(leftLeftImage, model.moduleList.get(0).left_deal_pic, ImageView.ScaleType.FIT_XY);
        ImageLoadHelper.setImageWithScaleType(leftRightImage, model.moduleList.get(0).right_deal_pic, ImageView.ScaleType.FIT_XY);
        ImageLoadHelper.setImageWithScaleType(rightLeftImage, model.moduleList.get(1).left_deal_pic, ImageView.ScaleType.FIT_XY);
        ImageLoadHelper.setImageWithScaleType(rightRightImage, model.moduleList.get(1).right_deal_pic, ImageView.ScaleType.FIT_XY);
        // The cast needs the icon layout's parent to be a FrameLayout, or it throws
        // ClassCastException.
        FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) leftIconLayout.getLayoutParams();
        // Integer division runs before the dp conversion. Height 278 gives an 11dp bottom margin,
        // while height 100 gives 1100 / 278 = 3dp.
        leftParams.setMargins(0, 0, 0, ScreenUtil.dip2px(context, model.height * 11 / 278));
        FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) rightIconLayout.getLayoutParams();
        rightParams.setMargins(0, 0, 0, ScreenUtil.dip2px(context, model.height * 11 / 278));
        // All sizes are ratios against a base height of 278. At height 278 each icon block is 310
        // x 150 and each deal image is a 150 x 150 square, so two deal images (300) fit inside the
        // block's width.
        DimenUtil.setWidth(model.height * 310 / 278, leftIconLayout);
        DimenUtil.setHeight(model.height * 150 / 278, leftIconLayout);
        DimenUtil.setWidth(model.height * 310 / 278, rightIconLayout);
        DimenUtil.setHeight(model.height * 150 / 278, rightIconLayout);
        DimenUtil.setWidth(model.height * 150 / 278, leftLeftImage);
        DimenUtil.setHeight(model.height * 150 / 278, leftLeftImage);
        DimenUtil.setWidth(model.height * 150 / 278, leftRightImage);
        DimenUtil.setHeight(model.height * 150 / 278, leftRightImage);
        DimenUtil.setWidth(model.height * 150 / 278, rightLeftImage);
        DimenUtil.setHeight(model.height * 150 / 278, rightLeftImage);
        DimenUtil.setWidth(model.height * 150 / 278, rightRightImage);
        DimenUtil.setHeight(model.height * 150 / 278, rightRightImage);
        if (!TextUtils.isEmpty(model.moduleList.get(1).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(rightImage, model.moduleList.get(1).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(rightImage, model.moduleList.get(1).pic, ImageView.ScaleType.FIT_XY);
        }
        // A countdown is bound only when show_next_time is 1 and next_time is not blank. Otherwise
        // the view keeps whatever state the layout gives it.
        String endTimeLeft = model.moduleList.get(0).next_time;
        if (model.moduleList.get(0).show_next_time == 1) {
            if (!StringUtil.isBlankString(endTimeLeft)) {
                bindCountdown(endTimeLeft, leftCountdown);
                // A custom position is applied only when both offsets are non-zero. If either is
                // 0, the layout's default position is kept.
                if (model.moduleList.get(0).time_margin_left != 0 && model.moduleList.get(0).time_margin_top != 0) {
                    DimenUtil.setTopLeftMargin(leftCountdown, model.moduleList.get(0).time_margin_top, model.moduleList.get(0).time_margin_left);
                }
            }
        }
        String endTimeRight = model.moduleList.get(1).next_time;
        if (model.moduleList.get(1).show_next_time == 1) {
            if (!StringUtil.isBlankString(endTimeRight)) {
                bindCountdown(endTimeRight, rightCountdown);
                if (model.moduleList.get(1).time_margin_left != 0 && model.moduleList.get(1).time_margin_top != 0) {
                    DimenUtil.setTopLeftMargin(rightCountdown, model.moduleList.get(1).time_margin_top, model.moduleList.get(1).time_margin_left);
                }
            }
        }
        bindModuleClick(leftImage, 0, model.moduleList.get(0));
        // Clicks are bound per side with slot indices 0 and 1, after all images and countdowns are
        // set up.
        bindModuleClick(rightImage, 1, model.moduleList.get(1));
        showPrices();
    }

    public final void showPrices() {
        double priceLeft = model.moduleList.get(0).price;
        // A price of exactly 0 means no label, and the stub is then never inflated.
        if (priceLeft != 0) {
            // The inflated view is cached in the field because ViewStub.inflate takes the stub out
            // of the hierarchy. A second findViewById for it would then return null.
            if (leftPrice == null) {
                ViewStub priceViewStub = findViewById(ViewIdResources2.viewstub_price_gif_left);
                View priceView = priceViewStub.inflate();
                leftPrice = priceView.findViewById(ViewIdResources2.price_gif);
            }
            // Still null if the inflated view has no price_gif child, in which case the price is
            // skipped.
            if (leftPrice != null) {
                new PriceView(leftPrice).setPrice(priceLeft);
            }
        }
        double priceRight = model.moduleList.get(1).price;
        if (priceRight != 0) {
            if (rightPrice == null) {
                ViewStub priceViewStub = findViewById(ViewIdResources2.viewstub_price_gif_right);
                View priceView = priceViewStub.inflate();
                rightPrice = priceView.findViewById(ViewIdResources2.price_gif);
            }
            if (rightPrice != null) {
                new PriceView(rightPrice).setPrice(priceRight);
            }
        }
    }

    /**
     * Repeats the countdown steps of initView and re-applies the height, but leaves images, sizes
     * and prices untouched.
     */
    public final void refreshCountdowns() {
        DimenUtil.setHeight(model.height, this);
        String endTimeLeft = model.moduleList.get(0).next_time;
        if (model.moduleList.get(0).show_next_time == 1) {
            if (!StringUtil.isBlankString(endTimeLeft)) {
                bindCountdown(endTimeLeft, leftCountdown);
                if (model.moduleList.get(0).time_margin_left != 0 && model.moduleList.get(0).time_margin_top != 0) {
                    DimenUtil.setTopLeftMargin(leftCountdown, model.moduleList.get(0).time_margin_top, model.moduleList.get(0).time_margin_left);
                }
            }
        }
        String endTimeRight = model.moduleList.get(1).next_time;
        if (model.moduleList.get(1).show_next_time == 1) {
            if (!StringUtil.isBlankString(endTimeRight)) {
                bindCountdown(endTimeRight, rightCountdown);
                if (model.moduleList.get(1).time_margin_left != 0 && model.moduleList.get(1).time_margin_top != 0) {
                    DimenUtil.setTopLeftMargin(rightCountdown, model.moduleList.get(1).time_margin_top, model.moduleList.get(1).time_margin_left);
                }
            }
        }
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after the base class handles the configuration, so the height and countdowns use
        // the new state.
        refreshCountdowns();
    }

    /**
     * 横竖屏切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        // Delivered on the main thread, doing the same refresh as the framework callback above.
        refreshCountdowns();
    }
}
