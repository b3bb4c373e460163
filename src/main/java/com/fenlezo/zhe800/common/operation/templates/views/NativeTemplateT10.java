/*
 * Shows four images in a row, taken from the first four modules. Each image is separated by
 * divider lines and uses the module's GIF when one is given, otherwise its static picture. The
 * constructor stores the context and model, then initView inflates the layout, looks up the views,
 * applies the height, background and divider colours, loads the images and binds a click per slot
 * index. The view is registered with the default EventBus only while attached, so configuration
 * events re-apply the height only while it is on screen. moduleList must hold at least four
 * entries, or the get calls throw IndexOutOfBoundsException.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenUtil;
import unnamed.ViewIdResources2;
import unnamed.LayoutRes9;
import unnamed.ConfigChangedEvent2;
import unnamed.ImageLoadHelper;

/**
 * 模板10
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateT10 extends NativeBaseTemple {
    /**
     * Set once in the constructor before initView, which reads it right away.
     */
    public final TemplateItemModel model;
    public Context context;
    public ImageView leftImage;
    public View midLine;
    public ImageView midLeftImage;
    public View midLine2;
    public ImageView midRightImage;
    public View midLine3;
    public ImageView rightImage;
    public View bottomLine;

    public NativeTemplateT10(Context context, TemplateItemModel model) {
        super(context);
        this.context = context;
        this.model = model;
        // Must come after both fields are assigned, because initView and the config handlers read
        // model and context.
        initView(context);
    }


    /**
     * initView calls this only after inflateLayout, so the ids are looked up in the freshly
     * inflated template.
     */
    public final void findViews() {
        leftImage = (ImageView) findView(ViewIdResources2.left);
        midLine = findView(ViewIdResources2.mid_line);
        midLeftImage = (ImageView) findView(ViewIdResources2.mid_left);
        midLine2 = findView(ViewIdResources2.mid_line_2);
        midRightImage = (ImageView) findView(ViewIdResources2.mid_right);
        midLine3 = findView(ViewIdResources2.mid_line_3);
        rightImage = (ImageView) findView(ViewIdResources2.right);
        bottomLine = findView(ViewIdResources2.bottom_line);
    }

    public final void initView(Context context) {
        inflateLayout(context, LayoutRes9.native_template_t10);
        findViews();
        DimenUtil.setHeight(model.height, this);
        DimenUtil.setBackgroundColor(model.bg_color, this);
        // One split colour is applied to all three vertical dividers and the bottom line.
        DimenUtil.setLineColor(model.split_color,midLine,bottomLine,midLine2,midLine3);
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the static
        // pic. Both paths stretch the image with FIT_XY.
        if (!TextUtils.isEmpty(model.moduleList.get(0).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(leftImage, model.moduleList.get(0).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(leftImage, model.moduleList.get(0).pic, ImageView.ScaleType.FIT_XY);
        }
        if (!TextUtils.isEmpty(model.moduleList.get(1).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(midLeftImage, model.moduleList.get(1).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(midLeftImage, model.moduleList.get(1).pic, ImageView.ScaleType.FIT_XY);
        }
        if (!TextUtils.isEmpty(model.moduleList.get(2).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(midRightImage, model.moduleList.get(2).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(midRightImage, model.moduleList.get(2).pic, ImageView.ScaleType.FIT_XY);
        }
        if (!TextUtils.isEmpty(model.moduleList.get(3).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(rightImage, model.moduleList.get(3).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(rightImage, model.moduleList.get(3).pic, ImageView.ScaleType.FIT_XY);
        }
        // Slot indices 0 to 3 are passed with the module loaded into that same slot, matching the
        // image order above.
        bindModuleClick(leftImage, 0, model.moduleList.get(0));
        bindModuleClick(midLeftImage, 1, model.moduleList.get(1));
        bindModuleClick(midRightImage, 2, model.moduleList.get(2));
        bindModuleClick(rightImage, 3, model.moduleList.get(3));
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ScreenUtil is updated from the context before the height is re-applied. The event
        // handler below repeats the same two steps.
        ScreenUtil.setContextDisplay(context);
        DimenUtil.setHeight(model.height, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard matters because EventBus throws if a subscriber registers twice, which
        // re-attaching the view would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering comes before the base detach, and the guard makes detaching a view that
        // never registered a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 横竖屏切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        // Delivered on the main thread, so the view height changes on the UI thread.
        ScreenUtil.setContextDisplay(context);
        DimenUtil.setHeight(model.height, this);
    }
}
