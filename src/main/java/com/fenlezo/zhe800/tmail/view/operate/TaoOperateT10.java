/*
 * A horizontal strip of clickable images, one per module, separated by one-pixel dividers.
 * setImageViewRes computes the strip height from the data and adds image, divider, image and so
 * on, with no divider after the last image. Each image's click opens the module link, then records
 * its 1-based position and id in the shared tracking fields before calling trackClick.
 */
package com.fenlezo.zhe800.tmail.view.operate;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.tmail.model.Operate;

import unnamed.DensityUtil2;
import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.StringUtil;

public class TaoOperateT10 extends TaoOperateBaseT {
    public TaoOperateT10(Context context) {
        this(context, null);
    }

    public TaoOperateT10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDefaults() {
        modelName = "opmodule";
        sourceType = "5";
    }

    @Override
    public void initLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(HORIZONTAL);
    }


    public final ImageView createItemImage(int width, final Operate operate, final int position) {
        final Operate.Module item;
        ImageView itemImage;
        LayoutParams params;

        int size = operate.getModule().size();
        DisplayMetrics dm = DensityUtil2.getDisplayMetrics(activity);
        int screenW = dm.widthPixels;
        // Subtracting size - 1 pixels leaves room for the dividers: with a 1080 px screen and 3
        // modules each image is 360 - 2 = 358 wide, and 3 * 358 + 2 divider pixels = 1076 fits.
        int itemWidth = (screenW / size) - (size - 1);

        // The width argument is used as the image height; setImageViewRes passes itemHeight there.
        params = new LayoutParams(itemWidth, width);
        itemImage = ImageLoadHelper.createImageView(activity, params);
        item = operate.getModule().get(position);

        itemImage.setOnClickListener(new OnClickListener() {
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
                // modelItemIndex and modelId are shared by all images, so they are set just before
                // trackClick to report the tapped one.
                modelItemIndex = String.valueOf(position + 1);
                modelId = item.getId();
                trackClick();
            }
        });

        ImageLoadHelper.setImageUrl(itemImage, item.getPic());

        return itemImage;
    }

    public final View createDivider() {
        View view = new View(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        view.setBackgroundColor(Color.parseColor("#f5f5f5"));
        return view;
    }

    @Override
    public int getTaoOperateItemHeight() {
        return itemHeight;
    }

    @Override
    public void setImageViewRes(Operate operate) {
        // getHeight must parse as an integer; the pixel result is also what
        // getTaoOperateItemHeight returns.
        itemHeight = DimenUtil.toPx(Integer.parseInt(operate.getHeight()));

        int size = operate.getModule().size();
        for (int i = 0; i < size; i++) {
            addView(createItemImage(itemHeight, operate, i));
            if (i != size -1) {
                addView(createDivider());
            }
        }
    }
}
