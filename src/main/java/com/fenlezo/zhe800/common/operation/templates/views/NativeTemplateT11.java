/*
 * Turns each module of the model into a BannerV1 entry and hands the list to an auto-scrolling
 * banner. A banner item click goes to jumpAndExpose with that module's value, its 1-based position
 * and its id. Each entry carries the template's position as model_index. setModelIndex later
 * rewrites it on the entries the banner already holds, since initView may have stored an empty
 * string while modelIndex was still -1. The view registers with EventBus in the constructor, again
 * if needed on attach, and unregisters on detach. Both configuration paths only re-apply the model
 * height.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;

import com.fenlezo.zhe800.common.operation.home.banner.components.BannerView;
import com.fenlezo.zhe800.common.operation.home.banner.components.HomeAutoScrollBanner;
import com.fenlezo.zhe800.common.operation.home.banner.models.BannerV1;
import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenUtil;
import unnamed.ViewIdResources2;
import unnamed.LayoutRes9;
import unnamed.ConfigChangedEvent2;

/**
 * 模板11
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateT11 extends NativeBaseTemple {

    public final TemplateItemModel model;

    public HomeAutoScrollBanner banner;

    public NativeTemplateT11(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        // initView runs before registration, so the banner exists before any event can arrive.
        initView(context);
        // 注册配置变化监听
        EventBus.getDefault().register(this);
    }

    public final void initView(Context context) {
        inflateLayout(context, LayoutRes9.native_template_t11);
        banner = (HomeAutoScrollBanner) findView(ViewIdResources2.banner_view);
        DimenUtil.setHeight(model.height, this);
        DimenUtil.setBackgroundColor(model.bg_color, this);
        List<BannerV1> banners = new ArrayList<>();
        // The size is read once into length, and one entry is built per module in list order.
        for (int i = 0, length = model.moduleList.size(); i < length; i++) {
            BannerV1 bannerV = new BannerV1();
            bannerV.android_pic = model.moduleList.get(i).pic;
            bannerV.title = model.moduleList.get(i).title;
            bannerV.static_key = model.moduleList.get(i).static_key;
            // Item indices are 1-based strings, so the first module gets "1", matching the
            // position + 1 used on click.
            bannerV.model_item_index = (i + 1) + "";
            // A modelIndex of -1 is stored as an empty string, not "-1".
            bannerV.model_index = (modelIndex == -1) ? "" : modelIndex + "";
            banners.add(bannerV);
        }
        banner.setModelName("opmodule");
        banner.setOnItemClickListener(new BannerView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner reports a 0-based position, which indexes moduleList directly and is
                // shifted by one for jumpAndExpose.
                jumpAndExpose(model.moduleList.get(position).value, position + 1, model.moduleList.get(position).id);
            }
        });
        // The list is handed over only after the click listener is set, so every item is clickable
        // from its first display.
        banner.setBanners(banners);
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DimenUtil.setHeight(model.height, this);
    }

    @Override
    public void setModelIndex(int modelIndex) {
        super.setModelIndex(modelIndex);
        // Unlike initView, no -1 check is made here, so -1 would be written as "-1".
        String modelIndexStr = "" + modelIndex;
        List<BannerV1> banners = banner.getmBanners();
        // A null or empty banner list leaves nothing to update.
        if (null != banners && banners.size() > 0) {
            for (BannerV1 bannerV: banners) {
                bannerV.model_index = modelIndexStr;
            }
        }
    }

    /**
     * 横竖屏切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        DimenUtil.setHeight(model.height, this);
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
        // Once detached, events stop arriving until onAttachedToWindow registers the view again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
