/*
 * Grid cell showing one stretched image in a half-screen-wide, card-tall cell, inset by margins
 * from dimension resources. The ItemView constructor calls initView before this class's
 * constructor body runs, so the view is already built by then.
 */
package com.fenlezo.zhe800.list.test.items.grid;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.list.test.items.ItemView;

import unnamed.DimenRes5;
import unnamed.ImageLoadHelper;
import unnamed.ScreenSizes;

public class BigImgItemView extends ItemView<SimpleDeal> {
    public ImageView image;
    public BigImgItemView(Context context) {
        super(context);
        // initView already ran from the ItemView constructor; since image has no field
        // initializer, what it assigned survives, so this call happens only if that initView left
        // image null.
        if (image == null) {
            initView(context);
        }
    }

    @Override
    public void initView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ScreenSizes.getHalfWidth(context),
                ScreenSizes.getCardHeight(context)));
        image = ImageLoadHelper.createImageView(context, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image);
        // These params replace the ones given to createImageView and add left, right and bottom
        // margins, so the image sits inside the cell rather than edge to edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.grid_item_margin_left_right);
        params.rightMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.grid_item_margin_left_right);
        params.bottomMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.grid_item_margin_bottom);
        image.setLayoutParams(params);
    }
}
