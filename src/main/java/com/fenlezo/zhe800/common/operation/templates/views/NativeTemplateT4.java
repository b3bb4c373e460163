/*
 * Shows a single image from module 0 with a click binding, sized to the model height over the
 * model background color. The height is reapplied on a system configuration change and on a
 * ConfigChangedEvent. The EventBus registration starts in the constructor, is dropped on detach
 * and is restored on attach.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent;
import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes;
import unnamed.ViewIdResources;

/**
 * 横向图4
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateT4 extends NativeBaseTemple {

    public final TemplateItemModel model;

    public ImageView leftImage;

    public NativeTemplateT4(Context context, TemplateItemModel itemModel) {
        super(context);
        this.model = itemModel;
        initView(context);
        EventBus.getDefault().register(this);
    }


    public final void initView(Context context) {
        inflateLayout(context, LayoutRes.native_template_t4);

        // The only child looked up; the model needs at least one module for the lines below.
        leftImage = (ImageView) findView(ViewIdResources.left);

        DimenUtil.setHeight(model.height, this);

        DimenUtil.setBackgroundColor(model.bg_color, this);

        ImageLoadHelper.setImageWithScaleType(leftImage, model.moduleList.get(0).pic, ImageView.ScaleType.FIT_XY);

        // 图片绑定
        bindModuleClick(leftImage, 0, model.moduleList.get(0));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the height changes on refresh; the image and click stay as first bound.
        refreshHeight();
    }

    public final void refreshHeight() {
        DimenUtil.setHeight(model.height, this);
    }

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
        // Unregisters only when registered, so a repeated detach does not act on an absent
        // subscription.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
