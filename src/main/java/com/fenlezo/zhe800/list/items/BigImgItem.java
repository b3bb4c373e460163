/*
 * Banner-only cell that shows one image from simpleDeal.banner in an ImageView created in code and
 * stretched to fill its bounds. setView chooses the grid image or the list image by isGrid, sizes
 * the item and the image from ScreenSizes, and clears the image when there is no banner or both
 * image URLs are empty. For the ADVANCE page type the item size is set last in setView, and it is
 * set again both on a framework configuration change and on a ConfigChangedEvent2 received through
 * EventBus.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColorRes4;
import unnamed.ConfigChangedEvent2;
import unnamed.DimenRes5;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.ScreenSizes;
import unnamed.StringUtil;

/**
 * 只显示大图
 */
public class BigImgItem extends AbsBigImgItem {

    public BigImgItem(Context context) {
        super(context);
        this.context = context;
        initImageView();
    }

    public BigImgItem(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initImageView();
    }

    public BigImgItem(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        initImageView();
    }

    /**
     * Each constructor calls this, so bigImage exists before any setView; FIT_XY stretches the
     * picture to the view bounds whatever its aspect ratio.
     */
    public final void initImageView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        bigImage = ImageLoadHelper.createImageView(context, params);
        this.addView(bigImage);
        bigImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            getLayoutParams().width = ScreenSizes.getHalfWidth(context);
            getLayoutParams().height = ScreenSizes.getCoverHeight(context);
        }
    }

    @Override
    public void setView(int position) {
        this.position = position;

        if (simpleDeal != null && simpleDeal.banner != null) {
            // Only when both URLs are empty is the image cleared; otherwise the URL for the
            // current mode is loaded as given.
            if (StringUtil.isEmptyString(simpleDeal.banner.list_image) && StringUtil.isEmptyString(simpleDeal.banner.grid_image)) {
                //当List页面没有对应的图片的时候，显示系统默认的
                bigImage.setImageBitmap(null);
            } else if (isGrid) {
                // Grid mode drops the background and sizes the item from getHalfWidth and
                // getCardHeight; the image fills it, inset by the grid margins on left, right and
                // bottom.
                setBackground(null);
                setLayoutParams(new ViewGroup.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCardHeight(context)));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                int margin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.grid_item_margin_left_right);
                params.leftMargin = margin;
                params.rightMargin = margin;
                params.bottomMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.grid_item_margin_bottom);
                bigImage.setLayoutParams(params);
                LogUtil.d("qjb getGridItemWidth layoutParams:" + params.width);
                LogUtil.d("qjb getGridItemheight layoutParams:" + params.height);
                ImageLoader2.loadImage(bigImage, simpleDeal.banner.grid_image, isGrid);


            } else {
                // List mode uses a white background and an image sized to getScreenWidth by
                // getBannerHeight, with a bottom margin as the gap between rows.
                setBackgroundColor(getResources().getColor(ColorRes4.white));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ScreenSizes.getScreenWidth(context), ScreenSizes.getBannerHeight(context));
                params.setMargins(0, 0, 0, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.list_item_pic_margin));
                bigImage.setLayoutParams(params);
                ImageLoader2.loadImage(bigImage, simpleDeal.banner.list_image, isGrid);
            }

        } else {
            bigImage.setImageBitmap(null);

        }

        // This runs after the branches above, so for ADVANCE it replaces whatever item size they
        // set.
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            setLayoutParams(new ViewGroup.LayoutParams(ScreenSizes.getHalfWidth(context), ScreenSizes.getCoverHeight(context)));
        }
    }


    /**
     * Runs on the main thread because it edits layout params; getLayoutParams() must already be
     * non-null, as setView makes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 configuration) {
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            getLayoutParams().width = ScreenSizes.getHalfWidth(context);
            getLayoutParams().height = ScreenSizes.getCoverHeight(context);
        }
    }

}
