/*
 * Full-width banner variant of the big-image cell: one stretched image sized to screen width by
 * banner height, with only a bottom margin.
 */
package com.fenlezo.zhe800.list.test.items.list;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.list.test.items.grid.BigImgItemView;

import unnamed.DimenRes5;
import unnamed.ImageLoadHelper;
import unnamed.ScreenSizes;

public class ListBigImg extends BigImgItemView {
    public ListBigImg(Context context) {
        super(context);
    }

    /**
     * Replaces the parent's initView entirely. The ItemView constructor dispatches to this
     * override, so the half-width grid setup never runs, and image is already set when the
     * BigImgItemView constructor checks it.
     */
    @Override
    public void initView(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ScreenSizes.getScreenWidth(context),
                ScreenSizes.getBannerHeight(context)));
        image = ImageLoadHelper.createImageView(context, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.list_item_pic_margin);
        image.setLayoutParams(params);
    }
}
