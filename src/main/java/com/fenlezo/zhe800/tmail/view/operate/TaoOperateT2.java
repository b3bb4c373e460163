/*
 * An operation module with three fixed image slots, one on the left and two stacked on the right,
 * taken from an inflated layout. Binding sets the view height from the data and then gives each
 * slot its module's image and a click handler. A click opens the module's native URL, or its value
 * when there is none, then stores the slot's fixed 1-based index and the module id in the shared
 * tracking fields and reports through trackClick.
 */
package com.fenlezo.zhe800.tmail.view.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.tmail.model.Operate;

import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.LayoutIds;
import unnamed.ResourceIds2;
import unnamed.StringUtil;

public class TaoOperateT2 extends TaoOperateBaseT {
    public ImageView leftImage;
    public ImageView rightTopImage;
    public ImageView rightBottomImage;

    public TaoOperateT2(Context context) {
        this(context, null);
    }

    public TaoOperateT2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDefaults() {
        modelName = "opmodule";
        sourceType = "5";
    }

    @Override
    public void initLayout() {
        // The three slots are found during the base constructor; these fields have no
        // initializers, so the assignments survive the subclass's own field setup.
        inflate(activity, LayoutIds.tao_operate_item1, this);
        leftImage = (ImageView) findViewById(ResourceIds2.tao_operate_item1_0);
        rightTopImage = (ImageView) findViewById(ResourceIds2.tao_operate_item1_1);
        rightBottomImage = (ImageView) findViewById(ResourceIds2.tao_operate_item1_2);
    }
    
    public final void applyOperate(Operate operate) {
        // getHeight must parse as an integer; DimenUtil turns it into pixels.
        itemHeight = DimenUtil.toPx(Integer.parseInt(operate.getHeight()));
        ViewGroup.LayoutParams params  = getLayoutParams();
        // Before being attached the view may have no layout params, so a full-width pair with the
        // new height is created; otherwise only the height changes.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        } else {
            params.height = itemHeight;
        }
        setLayoutParams(params);
        
        // Modules 0, 1 and 2 go to left, right top and right bottom; a list with fewer than three
        // modules throws here.
        setLeftImageViewRes(operate.getModule().get(0));
        setRightTopImageViewRes(operate.getModule().get(1));
        setRightBottomImageViewRes(operate.getModule().get(2));
    }

    @Override
    public int getTaoOperateItemHeight() {
        return itemHeight;
    }

    @Override
    public void setImageViewRes(Operate operate) {
        applyOperate(operate);
        // applyOperate has already bound these slots; binding again sets a new listener on each
        // slot in place of the one set there.
        setLeftImageViewRes(operate.getModule().get(0));
        setRightTopImageViewRes(operate.getModule().get(1));
        setRightBottomImageViewRes(operate.getModule().get(2));
    }

    public void setLeftImageViewRes(final Operate.Module item) {
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    String nativeUrl = item.getNative_url();
                    if (!StringUtil.isNullString(nativeUrl)) {
                        SchemeHelper.startFromAllScheme(activity, item.getNative_url());
                    } else if (!StringUtil.isNullString(item.getValue())) {
                        SchemeHelper.startFromAllScheme(activity, item.getValue());
                    }
                }
                
                // Fixed index 1 marks the left slot in tracking, as 2 and 3 mark the right ones.
                modelItemIndex = "1";
                modelId = item.getId();
                trackClick();
            }
        });

        // FIT_XY stretches the image to the slot's bounds, ignoring its aspect ratio.
        ImageLoadHelper.setImageWithScaleType(leftImage, item.getPic(), ImageView.ScaleType.FIT_XY);
    }

    public void setRightTopImageViewRes(final Operate.Module item) {
        rightTopImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    String nativeUrl = item.getNative_url();
                    if (!StringUtil.isNullString(nativeUrl)) {
                        SchemeHelper.startFromAllScheme(activity, item.getNative_url());
                    } else if (!StringUtil.isNullString(item.getValue())) {
                        SchemeHelper.startFromAllScheme(activity, item.getValue());
                    }
                }
                modelItemIndex = "2";
                modelId = item.getId();
                trackClick();
            }
        });

        ImageLoadHelper.setImageWithScaleType(rightTopImage, item.getPic(), ImageView.ScaleType.FIT_XY);
    }

    public void setRightBottomImageViewRes(final Operate.Module item) {
        rightBottomImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    String nativeUrl = item.getNative_url();
                    if (!StringUtil.isNullString(nativeUrl)) {
                        SchemeHelper.startFromAllScheme(activity, item.getNative_url());
                    } else if (!StringUtil.isNullString(item.getValue())) {
                        SchemeHelper.startFromAllScheme(activity, item.getValue());
                    }
                }
                modelItemIndex = "3";
                modelId = item.getId();
                trackClick();
            }
        });

        ImageLoadHelper.setImageWithScaleType(rightBottomImage, item.getPic(), ImageView.ScaleType.FIT_XY);
    }

}
