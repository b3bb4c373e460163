/*
 * Lays out a large image on the left and a grid of smaller images on the right from a template
 * model, choosing the right-hand arrangement by module count. With four modules the top-right slot
 * and its divider are hidden, and modules 1 to 3 fill the other three slots. With five, all four
 * right slots show modules 1 to 4; other counts leave the right slots unfilled. Module 0 also
 * drives an optional countdown and a price label, and refreshLayout reapplies height and countdown
 * on configuration changes and on ConfigChangedEvent.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent;
import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes;
import unnamed.PriceView;
import unnamed.StringUtil;
import unnamed.ViewIdResources;

@SuppressLint("ViewConstructor")
public class NativeTemplateT5 extends NativeBaseTemple {

    /**
     * Kept for refreshLayout, which resets the screen metrics from this context.
     */
    public Context context;
    public final TemplateItemModel model;

    public ImageView leftImage;
    public View midLine;
    public View rightMidLine;
    public ImageView rightTopLeftImage;
    public ImageView rightTopRightImage;
    public View rightTopMidLine;
    public ImageView rightBottomLeftImage;
    public View rightBottomMidLine;
    public ImageView rightBottomRightImage;
    public View bottomLine;
    public CountdownView countdown;
    public TextView priceText;

    public NativeTemplateT5(Context context, TemplateItemModel itemModel) {
        super(context);
        this.context = context;
        this.model = itemModel;
        initView(context);
    }


    public final void initView(Context context) {
        inflateLayout(context, LayoutRes.native_template_t5);

        bindViews();

        //高度
        DimenUtil.setHeight(model.height, this);

        DimenUtil.setBackgroundColor(model.bg_color, this);

        // 颜色
        DimenUtil.setLineColor(model.split_color, midLine, bottomLine, rightMidLine, rightBottomMidLine);

        // 左边图片
        ImageLoadHelper.setImageWithScaleType(leftImage, model.moduleList.get(0).pic, ImageView.ScaleType.FIT_XY);

        // 图片绑定
        bindModuleClick(leftImage, 0, model.moduleList.get(0));


        if (cycleModules && model.moduleList.size() == 4 && cycleCounter++ % 2 == 0) {
            model.moduleList.add(model.moduleList.get(3));
        }
        // 共四个入口
        if (model.moduleList.size() == 4) {
            rightTopRightImage.setVisibility(GONE);
            rightTopMidLine.setVisibility(GONE);

            ImageLoadHelper.setImageWithScaleType(rightTopLeftImage, model.moduleList.get(1).pic, ImageView.ScaleType.FIT_XY);
            ImageLoadHelper.setImageWithScaleType(rightBottomLeftImage, model.moduleList.get(2).pic, ImageView.ScaleType.FIT_XY);
            ImageLoadHelper.setImageWithScaleType(rightBottomRightImage, model.moduleList.get(3).pic, ImageView.ScaleType.FIT_XY);

            // 图片绑定
            bindModuleClick(rightTopLeftImage, 1, model.moduleList.get(1));
            bindModuleClick(rightBottomLeftImage, 2, model.moduleList.get(2));
            bindModuleClick(rightBottomRightImage, 3, model.moduleList.get(3));
        }
        // 共五个入口
        else if (model.moduleList.size() == 5) {
            // Five entries: visibility is set explicitly here, as in the four-entry branch, so
            // each count gets its own arrangement whatever the layout's default.
            rightTopRightImage.setVisibility(VISIBLE);
            rightTopMidLine.setVisibility(VISIBLE);
            DimenUtil.setLineColor(model.split_color, rightTopMidLine);

            ImageLoadHelper.setImageWithScaleType(rightTopLeftImage, model.moduleList.get(1).pic, ImageView.ScaleType.FIT_XY);
            ImageLoadHelper.setImageWithScaleType(rightTopRightImage, model.moduleList.get(2).pic, ImageView.ScaleType.FIT_XY);
            ImageLoadHelper.setImageWithScaleType(rightBottomLeftImage, model.moduleList.get(3).pic, ImageView.ScaleType.FIT_XY);
            ImageLoadHelper.setImageWithScaleType(rightBottomRightImage, model.moduleList.get(4).pic, ImageView.ScaleType.FIT_XY);

            // 图片绑定
            bindModuleClick(rightTopLeftImage, 1, model.moduleList.get(1));
            bindModuleClick(rightTopRightImage, 2, model.moduleList.get(2));
            bindModuleClick(rightBottomLeftImage, 3, model.moduleList.get(3));
            bindModuleClick(rightBottomRightImage, 4, model.moduleList.get(4));
        }

        // 倒计时
        String dateString = model.moduleList.get(0).next_time;
        // A countdown is bound only when show_next_time is 1 and next_time is not blank. Its
        // position comes from DimenUtil.applyDefaultMargin rather than from module margins.
        if (model.moduleList.get(0).show_next_time == 1 && !StringUtil.isBlankString(dateString)) {
            bindCountdown(dateString, countdown);
            // 位置
            DimenUtil.applyDefaultMargin(countdown);
        }
        // 价格
        setPrice(model.moduleList.get(0).price);
    }

    /**
     * A zero price shows nothing. Otherwise the stub is inflated once and the TextView cached,
     * because a ViewStub cannot be inflated a second time.
     */
    private void setPrice(double price) {
        if (price != 0d) {
            if (priceText == null) {
                priceText = (TextView) ((ViewStub) findViewById(ViewIdResources.viewstub_price_gif)).inflate().findViewById(ViewIdResources.price_gif);
            }
            // Guards against an inflated layout that has no price_gif view.
            if (priceText != null) {
                new PriceView(priceText).showPrice(price);
            }
        }
    }

    public final void bindViews() {
        leftImage = (ImageView) findView(ViewIdResources.left);
        midLine = findView(ViewIdResources.mid_line);
        rightMidLine = findView(ViewIdResources.right_mid_line);
        rightBottomLeftImage = (ImageView) findView(ViewIdResources.right_bottom_left);
        rightBottomMidLine = findView(ViewIdResources.right_bottom_mid_line);
        rightBottomRightImage = (ImageView) findView(ViewIdResources.right_bottom_right);
        bottomLine = findView(ViewIdResources.bottom_line);
        countdown = (CountdownView) findView(ViewIdResources.count_down_view_t5_left);
        rightTopLeftImage = (ImageView) findView(ViewIdResources.right_top_left);
        rightTopRightImage = (ImageView) findView(ViewIdResources.right_top_right);
        rightTopMidLine = findView(ViewIdResources.right_top_mid_line);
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

    public final void refreshLayout() {
        // Screen metrics are refreshed from the stored context before the height is reapplied and
        // the countdown rebound; the right grid and price stay as first bound.
        ScreenUtil.setContextDisplay(context);
        //高度
        DimenUtil.setHeight(model.height, this);
        // 倒计时
        String dateString = model.moduleList.get(0).next_time;
        if (model.moduleList.get(0).show_next_time == 1 && !StringUtil.isBlankString(dateString)) {
            bindCountdown(dateString, countdown);
            // 位置
            DimenUtil.applyDefaultMargin(countdown);
        }
    }

    public static boolean cycleModules;
    public static int cycleCounter = 1;
}
