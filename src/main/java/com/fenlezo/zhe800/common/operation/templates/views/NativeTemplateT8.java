/*
 * Lays out three images side by side from the first three modules, each using its animated picture
 * when set and otherwise its static picture, with a click bound per position. The constructor
 * stores the model and binds it at once. Height, background and the colour of the two inner
 * dividers and the bottom line all come from the model. Both configuration callbacks reapply
 * model.height.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.operation.templates.models.TemplateItemModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes9;
import unnamed.ViewIdResources2;

@SuppressLint("ViewConstructor")
public class NativeTemplateT8 extends NativeBaseTemple {

    public ImageView leftImage;
    public ImageView midImage;
    public ImageView rightImage;
    public View midLine;
    public View midLine2;
    /**
     * Assigned before bindData runs, so the binding in the constructor and later height resets
     * read the same model.
     */
    public final TemplateItemModel model;
    public View bottomLine;

    public NativeTemplateT8(Context context, TemplateItemModel model) {
        super(context);
        this.model = model;
        bindData(context);
    }


    public final void initViews() {
        leftImage = (ImageView) findView(ViewIdResources2.left);
        midLine = findView(ViewIdResources2.mid_line);
        midImage = (ImageView) findView(ViewIdResources2.mid);
        midLine2 = findView(ViewIdResources2.mid_line_2);
        rightImage = (ImageView) findView(ViewIdResources2.right);
        bottomLine = findView(ViewIdResources2.bottom_line);
    }

    public final void bindData(Context context) {
        inflateLayout(context,
                LayoutRes9.native_template_t8);

        initViews();

        DimenUtil.setViewHeight(model.height, this);
        DimenUtil.setViewBackground(model.bg_color, this);

        DimenUtil.setSplitColor(model.split_color, midLine, bottomLine, midLine2);

        // moduleList must hold at least three entries; otherwise get throws out of the
        // constructor, since nothing here catches it.
        if (!TextUtils.isEmpty(model.moduleList.get(0).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(leftImage, model.moduleList.get(0).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(leftImage, model.moduleList.get(0).pic, ImageView.ScaleType.FIT_XY);
        }

        if (!TextUtils.isEmpty(model.moduleList.get(1).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(midImage, model.moduleList.get(1).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(midImage, model.moduleList.get(1).pic, ImageView.ScaleType.FIT_XY);
        }

        if (!TextUtils.isEmpty(model.moduleList.get(2).gif_pic)) {
            ImageLoadHelper.loadAutoPlayAnimated(rightImage, model.moduleList.get(2).gif_pic, ImageView.ScaleType.FIT_XY);
        } else {
            ImageLoadHelper.setImageWithScaleType(rightImage, model.moduleList.get(2).pic, ImageView.ScaleType.FIT_XY);
        }
        
        // Positions 0 to 2 match the left, middle and right images.
        bindModuleClick(leftImage , 0 ,model.moduleList.get(0));
        bindModuleClick(midImage , 1 ,model.moduleList.get(1));
        bindModuleClick(rightImage , 2 ,model.moduleList.get(2));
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
