/*
 * Lays out one auto-looping banner on the left and two images on the right from a template model,
 * with divider lines colored from the model. Module 0 feeds the banner pager, modules 1 and 2 fill
 * the top and bottom right images with click bindings, so the model needs at least three modules.
 * The height follows the model height and is reapplied on a system configuration change and on a
 * ConfigChangedEvent received through EventBus.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent;
import unnamed.DimenUtil;
import unnamed.DrawableIds;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes;
import unnamed.ViewIdResources;

@SuppressLint("ViewConstructor")
public class NativeTemplateT2 extends NativeBaseTemple {

    public final TemplateItemModel itemModel;

    public View midLine;
    public ImageView rightTopImage;
    public View rightMidLine;
    public ImageView rightBottomImage;
    public View bottomLine;

    public T2AutoLoopViewPager bannerPager;
    /**
     * Passed to the banner pager as both its position type and its position value.
     */
    public String posKey = "home";


    public NativeTemplateT2(Context context, TemplateItemModel itemModel) {
        super(context);
        this.itemModel = itemModel;
        initView(context);
         // Registration follows initView. Attach registers again only after detach has removed it.
         EventBus.getDefault().register(this);
    }

    public final void initView(Context context) {
        inflateLayout(context, LayoutRes.native_template_t2);

        bindViews();

        //高度
        DimenUtil.setHeight(itemModel.height, this);

        DimenUtil.setBackgroundColor(itemModel.bg_color, this);

        //颜色
        DimenUtil.setLineColor(itemModel.split_color, midLine, bottomLine, rightMidLine);

        //左边轮训
        bannerPager.setPos_Type(posKey);
        bannerPager.setPos_Value(posKey);
        // The banner uses module 0's extension list when it is non-empty, otherwise a one-item
        // list holding module 0 itself, so the pager always receives at least one entry together
        // with model_index.
        if (itemModel.moduleList.get(0).extModuleList != null && itemModel.moduleList.get(0).extModuleList.size() > 0) {
            bannerPager.setBannerData(itemModel.moduleList.get(0).extModuleList, itemModel.model_index);
        } else {
            List<TemplateItemModel.Module> headList = new ArrayList<>();
            headList.add(itemModel.moduleList.get(0));
            bannerPager.setBannerData(headList, itemModel.model_index);
        }

        //右上
        ImageLoadHelper.setImageWithScaleAndPlaceholders(rightTopImage, itemModel.moduleList.get(1).pic,
                ImageView.ScaleType.FIT_XY, DrawableIds.default_img_item_list, DrawableIds.default_img_item_list);
        //右下
        ImageLoadHelper.setImageWithScaleAndPlaceholders(rightBottomImage, itemModel.moduleList.get(2).pic,
                ImageView.ScaleType.FIT_XY, DrawableIds.default_img_item_list, DrawableIds.default_img_item_list);

        // Click indexes 1 and 2 match these modules' positions in moduleList.
        bindModuleClick(rightTopImage, 1, itemModel.moduleList.get(1));
        bindModuleClick(rightBottomImage, 2, itemModel.moduleList.get(2));
    }

    public final void bindViews() {
        midLine = findView(ViewIdResources.mid_line);
        rightTopImage = (ImageView) findView(ViewIdResources.right_top);
        rightMidLine = findView(ViewIdResources.right_mid_line);
        rightBottomImage = (ImageView) findView(ViewIdResources.right_bottom);
        bottomLine = findView(ViewIdResources.bottom_line);

        bannerPager = (T2AutoLoopViewPager) findView(ViewIdResources.banner_viewpager);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the height is reapplied; images, colors and banner data stay as first bound.
        refreshHeight();
    }

    public final void refreshHeight() {
        DimenUtil.setHeight(itemModel.height, this);
    }

    // 刷新布局
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent event) {
        refreshHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters only when registered, so detach does not act on an absent subscription.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
