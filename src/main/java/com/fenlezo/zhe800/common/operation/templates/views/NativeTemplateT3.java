/*
 * Shows two side-by-side images from modules 0 and 1, each with an optional countdown and an
 * optional price label. initView binds the views and sets height, background and divider colors.
 * It loads each image as an auto-playing animation when gif_pic is set, or as a static picture
 * otherwise, then binds countdowns and clicks and finally prices. refreshLayout repeats only the
 * height and countdown steps on configuration changes and on ConfigChangedEvent. The model must
 * hold at least two modules.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent;
import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes;
import unnamed.PriceView;
import unnamed.StringUtil;
import unnamed.ViewIdResources;

/**
 * 双图3
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateT3 extends NativeBaseTemple {

    /**
     * Read by both initView and refreshLayout, so the same modules drive the first layout and
     * every refresh.
     */
    public final TemplateItemModel model;

    public ImageView leftImage;
    public View midLine;
    public ImageView rightImage;
    public View bottomLine;

    // 倒计时
    public CountdownView leftCountdown;
    public CountdownView rightCountdown;

    // 价格
    public TextView leftPrice;
    /**
     * Both price fields start null and are filled only when a price is shown, from a ViewStub
     * inflated on demand.
     */
    public TextView rightPrice;


    public NativeTemplateT3(Context context, TemplateItemModel itemModel) {
        super(context);
        this.model = itemModel;
        initView(context);
    }


    public final void initView(Context context) {
        inflateLayout(context, LayoutRes.native_template_t3);

        bindViews();

        //高度
        DimenUtil.setHeight(model.height, this);

        DimenUtil.setBackgroundColor(model.bg_color, this);

        //颜色
        DimenUtil.setLineColor(model.split_color, midLine, bottomLine);

        // An animated picture takes priority; pic is loaded only when gif_pic is empty.
        if (!TextUtils.isEmpty(model.moduleList.get(0).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(leftImage, model.moduleList.get(0).gif_pic,
                    ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(leftImage, model.moduleList.get(0).pic,
                    ImageView.ScaleType.FIT_XY);
        }

        if (!TextUtils.isEmpty(model.moduleList.get(1).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(rightImage, model.moduleList.get(1).gif_pic,
                    ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(rightImage, model.moduleList.get(1).pic,
                    ImageView.ScaleType.FIT_XY);
        }

        // 倒计时
        String dateStringLeft = model.moduleList.get(0).next_time;
        // A countdown is bound only when show_next_time is 1 and next_time is not blank; otherwise
        // the countdown view stays as the layout defines it.
        if (model.moduleList.get(0).show_next_time == 1 && !StringUtil.isBlankString(dateStringLeft)) {
            bindCountdown(dateStringLeft, leftCountdown);
            // 位置
            if (model.moduleList.get(0).time_margin_left != 0 && model.moduleList.get(0).time_margin_top != 0) {
                DimenUtil.setTopLeftMargin(leftCountdown, model.moduleList.get(0).time_margin_top, model.moduleList.get(0).time_margin_left);
            }
        }
        String dateStringRight = model.moduleList.get(1).next_time;
        if (model.moduleList.get(1).show_next_time == 1 && !StringUtil.isBlankString(dateStringRight)) {
            bindCountdown(dateStringRight, rightCountdown);
            // 位置
            if (model.moduleList.get(1).time_margin_left != 0 && model.moduleList.get(1).time_margin_top != 0) {
                DimenUtil.setTopLeftMargin(rightCountdown, model.moduleList.get(1).time_margin_top, model.moduleList.get(1).time_margin_left);
            }
        }
        // 左图点击
        bindModuleClick(leftImage, 0, model.moduleList.get(0));
        // 右图点击
        bindModuleClick(rightImage, 1, model.moduleList.get(1));

        // 绑定价格
        updatePrices();
    }

    /**
     * Price views are not looked up here because they only exist once their stubs are inflated.
     */
    public final void bindViews() {
        leftImage = (ImageView) findView(ViewIdResources.left);
        midLine = findView(ViewIdResources.mid_line);
        rightImage = (ImageView) findView(ViewIdResources.right);
        bottomLine = findView(ViewIdResources.bottom_line);
        leftCountdown = (CountdownView) findView(ViewIdResources.count_down_view_t3_left);
        rightCountdown = (CountdownView) findView(ViewIdResources.count_down_view_t3_right);
    }

    public final void updatePrices() {
        double priceLeft = model.moduleList.get(0).price;
        // A zero price shows nothing and never inflates the stub.
        if (priceLeft != 0d) {
            // A ViewStub can be inflated only once and leaves the hierarchy when it is, so the
            // inflated TextView is cached and later calls reuse it.
            if (leftPrice == null) {
                leftPrice = (TextView) ((ViewStub) findViewById(ViewIdResources.viewstub_price_gif_left)).inflate()
                        .findViewById(ViewIdResources.price_gif);
            }
            // Guards against an inflated layout that has no price_gif view.
            if (leftPrice != null) {
                new PriceView(leftPrice).showPrice(priceLeft);
            }
        }
        double priceRight = model.moduleList.get(1).price;
        // The right price follows the same zero and cache rules, using its own stub.
        if (priceRight != 0d) {
            if (rightPrice == null) {
                rightPrice = (TextView) ((ViewStub) findViewById(ViewIdResources.viewstub_price_gif_right)).inflate()
                        .findViewById(ViewIdResources.price_gif);
            }
            if (rightPrice != null) {
                new PriceView(rightPrice).showPrice(priceRight);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent event) {
        refreshLayout();
    }

    /**
     * Repeats the height and countdown steps of initView, rebinding each countdown with the
     * current next_time strings.
     */
    public final void refreshLayout() {
        //高度
        DimenUtil.setHeight(model.height, this);
        // 倒计时
        String dateStringLeft = model.moduleList.get(0).next_time;
        if (model.moduleList.get(0).show_next_time == 1 && !StringUtil.isBlankString(dateStringLeft)) {
            bindCountdown(dateStringLeft, leftCountdown);
            // 位置
            if (model.moduleList.get(0).time_margin_left != 0 && model.moduleList.get(0).time_margin_top != 0) {
                DimenUtil.setTopLeftMargin(leftCountdown, model.moduleList.get(0).time_margin_top, model.moduleList.get(0).time_margin_left);
            }
        }
        String dateStringRight = model.moduleList.get(1).next_time;
        if (model.moduleList.get(1).show_next_time == 1 && !StringUtil.isBlankString(dateStringRight)) {
            bindCountdown(dateStringRight, rightCountdown);
            // 位置
            if (model.moduleList.get(1).time_margin_left != 0 && model.moduleList.get(1).time_margin_top != 0) {
                DimenUtil.setTopLeftMargin(rightCountdown, model.moduleList.get(1).time_margin_top, model.moduleList.get(1).time_margin_left);
            }
        }
    }
}
