/*
 * Single-image variant: it shows the first module's animated picture when present, otherwise its
 * static picture, and binds the module click at position 0. It registers with EventBus in the
 * constructor, and again on attach only if not yet registered, then unregisters on detach. Both
 * configuration callbacks reapply model.height.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes9;
import unnamed.ViewIdResources2;

@SuppressLint("ViewConstructor")
public class NativeTemplateT9 extends NativeBaseTemple {

    public ImageView leftImage;
    public final TemplateItemModel model;

    public NativeTemplateT9(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        bindData(context);
        // Registered here as well as on attach; the isRegistered check in onAttachedToWindow
        // avoids a second registration.
        EventBus.getDefault().register(this);
    }

    public final void initViews() {
        leftImage = (ImageView) findView(ViewIdResources2.left);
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    public final void bindData(Context context) {
        inflateLayout(context,
                LayoutRes9.native_template_t9);

        initViews();

        DimenUtil.setViewHeight(model.height, this);
        DimenUtil.setViewBackground(model.bg_color, this);

        // An empty moduleList throws here, and the exception leaves the constructor uncaught.
        TemplateItemModel.Module module = model.moduleList.get(0);

        if (!TextUtils.isEmpty(module.gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(leftImage, module.gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(leftImage, module.pic, ImageView.ScaleType.FIT_XY);
        }

        bindModuleClick(leftImage, 0, module);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DimenUtil.setViewHeight(model.height, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        DimenUtil.setViewHeight(model.height, this);
    }
}
