/*
 * Sizes up to five square image slots, and the layouts around them, from the model height and the
 * screen width. The sizing runs again when the view gets a framework configuration change or a
 * ConfigChangedEvent2 on the main thread. The no-argument constructor passes a null context to the
 * base class. The public model, context and the slot view fields must therefore be set before
 * layoutItems runs.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DimenUtil;
import unnamed.ConfigChangedEvent2;

/**
 * 模板1
 */
@SuppressLint("ViewConstructor")
public class NativeTemplateT1 extends NativeBaseTemple {

    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;
    public ImageView fifthImage;
    public RelativeLayout firstLayout;
    public RelativeLayout secondLayout;
    public RelativeLayout thirdLayout;
    public RelativeLayout fourthLayout;
    public RelativeLayout fifthLayout;
    public TemplateItemModel model;
    public Context context;

    protected NativeTemplateT1() {
        super(null);
    }

    public final void layoutItems() {
        // The whole template's height is set straight from model.height before any slot sizes are
        // worked out.
        DimenUtil.setHeight(model.height, this);
        // The 40dp side is scaled by model.height/180, multiplying before dividing to keep integer
        // precision. For example, height 180 with a 40dp value of 120px gives 180*120/180 = 120px.
        int cornerWidth = model.height * ScreenUtil.dip2px(context, 40) / 180;
        // The side is capped at each slot's share of the screen width minus 3dp. For example, a
        // 1080px screen with 5 modules and 3dp = 9px caps it at 216 - 9 = 207. An empty moduleList
        // divides by zero here and throws ArithmeticException.
        if (cornerWidth > ScreenUtil.getWidth() / model.moduleList.size() - ScreenUtil.dip2px(context, 3)) {
            cornerWidth = ScreenUtil.getWidth() / model.moduleList.size() - ScreenUtil.dip2px(context, 3);
        }
        // Only indices 0 to 4 have views, so modules past the fifth match no case and are ignored.
        // Each layout is made 5dp larger than its image in both directions.
        for (int i = 0; i < model.moduleList.size(); i++) {
            switch (i) {
                case 0:
                    DimenUtil.setSize(cornerWidth, cornerWidth, firstImage);
                    DimenUtil.setSize(cornerWidth + ScreenUtil.dip2px(context, 5), cornerWidth + ScreenUtil.dip2px(context, 5), firstLayout);
                    break;
                case 1:
                    DimenUtil.setSize(cornerWidth + ScreenUtil.dip2px(context, 5), cornerWidth + ScreenUtil.dip2px(context, 5), secondLayout);
                    DimenUtil.setSize(cornerWidth, cornerWidth, secondImage);
                    break;
                case 2:
                    DimenUtil.setSize(cornerWidth + ScreenUtil.dip2px(context, 5), cornerWidth + ScreenUtil.dip2px(context, 5), thirdLayout);
                    DimenUtil.setSize(cornerWidth, cornerWidth, thirdImage);
                    break;
                case 3:
                    DimenUtil.setSize(cornerWidth, cornerWidth, fourthImage);
                    DimenUtil.setSize(cornerWidth + ScreenUtil.dip2px(context, 5), cornerWidth + ScreenUtil.dip2px(context, 5), fourthLayout);
                    break;
                case 4:
                    DimenUtil.setSize(cornerWidth, cornerWidth, fifthImage);
                    DimenUtil.setSize(cornerWidth + ScreenUtil.dip2px(context, 5), cornerWidth + ScreenUtil.dip2px(context, 5), fifthLayout);
                    break;
            }
        }
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The base class handles the new configuration first, then the slots are resized against
        // the updated screen width.
        super.onConfigurationChanged(newConfig);
        layoutItems();
    }

    /**
     * 横竖屏切换事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        // EventBus delivers this on the main thread, so the resizing touches views on the UI
        // thread.
        layoutItems();
    }

}
