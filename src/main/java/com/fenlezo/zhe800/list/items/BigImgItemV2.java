/*
 * Big-image cell with a deal status label and a top-left icon, inflated from a fixed layout in
 * each constructor. setView sizes the item and the image for grid or list mode, loads the banner
 * image for that mode and lets simpleDeal bind the status and icon views. Both
 * configuration-change handlers repeat the same sizing without reloading the image. In grid mode
 * the side padding alternates with position, and the ADVANCE page type replaces the item size
 * last.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.DimenRes5;
import unnamed.ImageLoader2;
import unnamed.LayoutRes7;
import unnamed.ScreenSizes;
import unnamed.ViewIds11;

/**
 * 带状态和左上角图标的大图item
 */
public class BigImgItemV2 extends AbsBigImgItem {

    public ImageView dealImageView;
    public TextView statusView;
    public ImageView leftTopIconView;

    public BigImgItemV2(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BigImgItemV2(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initLayout();
    }

    public BigImgItemV2(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        initLayout();
    }

    /**
     * Also sets the white background, so any constructor leaves the item white before its first
     * bind.
     */
    public final void findViews(View view) {
        setBackgroundColor(Color.WHITE);
        dealImageView = (ImageView) view.findViewById(ViewIds11.item_deal_img);
        statusView = (TextView) view.findViewById(ViewIds11.tv_deal_status);
        leftTopIconView = (ImageView) view.findViewById(ViewIds11.icon_left_top);
    }

    /**
     * getDimensionPixelOffset truncates the dimension to whole pixels.
     */
    public final int getDimenPixel(int resId) {
        return Application.getInstance().getResources().getDimensionPixelOffset(resId);
    }


    public void initLayout() {

        // Inflating with this as the root attaches the layout, and findViews then searches the
        // whole item.
        View view = LayoutInflater.from(context).inflate(LayoutRes7.grid_big_img_item_v2, this);
        findViews(view);
    }

    /**
     * Width is getCardWidth and height is bannerOffset * width / minCardHeight in integer math;
     * the same size is applied at the end of setView.
     */
    private void applyAdvanceCover() {
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            int halfWidth = ScreenSizes.getCardWidth(context);
            setLayoutParams(new ViewGroup.LayoutParams(halfWidth,
                    (ScreenSizes.bannerOffset * halfWidth) / ScreenSizes.minCardHeight));
        }
    }


    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Grid image height scales cardImageHeight by imgWidth / minCardHeight, with 10 added to
        // cardImageHeight when getScreenDensity() is not positive; if cardImageHeight were 100 and
        // minCardHeight 200, a 300 px width would give 150 px, or 165 px with the extra 10.
        if (isGrid) {
            getLayoutParams().width = ScreenSizes.getHalfWidth(context);
            getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int imgWidth = ScreenSizes.getCardWidth(context);
            if (ScreenUtil.getScreenDensity() <= 0) {
                dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, (ScreenSizes.cardImageHeight + 10) * imgWidth
                        / ScreenSizes.minCardHeight));
            } else {
                dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, ScreenSizes.cardImageHeight * imgWidth
                        / ScreenSizes.minCardHeight));
            }
        } else {
            getLayoutParams().width = ScreenSizes.getScreenWidth(context);
            getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            // List image height is getWidthWithoutMargin * minPadding / maxCardHeight, while its
            // width follows the parent.
            int imgHeight = ((ScreenSizes.getWidthWithoutMargin(context)) * ScreenSizes.minPadding
                    / ScreenSizes.maxCardHeight);

            dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
        }
        // Applied after the mode sizing so that ADVANCE items keep their cover size.
        applyAdvanceCover();
    }


    /**
     * Same sizing as the framework callback, run on the main thread because it edits layout
     * params; getLayoutParams() must already be non-null, as setView makes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 configuration) {


        if (isGrid) {
            getLayoutParams().width = ScreenSizes.getHalfWidth(context);
            getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            int imgWidth = ScreenSizes.getCardWidth(context);
            if (ScreenUtil.getScreenDensity() <= 0) {
                dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, (ScreenSizes.cardImageHeight + 10) * imgWidth
                        / ScreenSizes.minCardHeight));
            } else {
                dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, ScreenSizes.cardImageHeight * imgWidth
                        / ScreenSizes.minCardHeight));
            }


        } else {
            getLayoutParams().width = ScreenSizes.getScreenWidth(context);
            getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            int imgHeight = ((ScreenSizes.getWidthWithoutMargin(context)) * ScreenSizes.minPadding
                    / ScreenSizes.maxCardHeight);

            dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
        }
        applyAdvanceCover();
    }


    @Override
    public void setView(int position) {
        this.position = position;
        // simpleDeal receives the mode before its status and icon binders run below.
        simpleDeal.setIsGrid(isGrid);


        if (isGrid) {
            setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getHalfWidth(context), RelativeLayout.LayoutParams.WRAP_CONTENT));
            // Even positions get dp_8 on the left and dp_3 on the right, odd positions the
            // reverse, so the outer edge of each pair gets the larger gap.
            if (position % 2 == 0) {
                setPadding(getDimenPixel(DimenRes5.dp_8), getDimenPixel(DimenRes5.dp_6), getDimenPixel(DimenRes5.dp_3), 0);
            } else {
                setPadding(getDimenPixel(DimenRes5.dp_3), getDimenPixel(DimenRes5.dp_6), getDimenPixel(DimenRes5.dp_8), 0);
            }

            int imgWidth = ScreenSizes.getCardWidth(context);
            if (ScreenUtil.getScreenDensity() <= 0) {
                dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, (ScreenSizes.cardImageHeight + 10)
                        * imgWidth / ScreenSizes.minCardHeight));
            } else {
                dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, ScreenSizes.cardImageHeight * imgWidth
                        / ScreenSizes.minCardHeight));
            }
            // Load errors clear the image and are printed, so a null banner does not stop the
            // status and icon from being bound.
            try {
                ImageLoader2.loadImage(dealImageView, simpleDeal.banner.grid_image, isGrid);
            } catch (Exception e) {
                dealImageView.setImageDrawable(null);
                e.printStackTrace();
            }

        } else {
            // List mode gives equal dp_8 side padding and the full getScreenWidth width.
            setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getScreenWidth(context), RelativeLayout.LayoutParams.WRAP_CONTENT));
            setPadding(getDimenPixel(DimenRes5.dp_8), getDimenPixel(DimenRes5.dp_6),
                    getDimenPixel(DimenRes5.dp_8), 0);

            int imgHeight = ((ScreenSizes.getWidthWithoutMargin(context)) * ScreenSizes.minPadding
                    / ScreenSizes.maxCardHeight);

            dealImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));

            // Same fallback as grid mode: a failed load clears the image so the status and icon
            // are still bound.
            try {
                ImageLoader2.loadImage(dealImageView, simpleDeal.banner.list_image, isGrid);
            } catch (Exception e) {
                dealImageView.setImageDrawable(null);
                e.printStackTrace();
            }

        }


        // Bound in both modes after the image load, whatever its outcome.
        simpleDeal.setSimpleDealStatus(statusView);
        simpleDeal.setImgLeftTopV2(leftTopIconView);


        // Must stay last in setView, since it replaces the layout params set for grid or list
        // mode.
        if (pageType == AbsItem.Pagetype.ADVANCE.value()) {
            int halfWidth = ScreenSizes.getCardWidth(context);
            int offset = ScreenSizes.bannerOffset;
            int standardHeight = ScreenSizes.minCardHeight;
            int coverHeight = (offset * halfWidth) / standardHeight;

            setLayoutParams(new ViewGroup.LayoutParams(halfWidth, coverHeight));
        }
    }
}
