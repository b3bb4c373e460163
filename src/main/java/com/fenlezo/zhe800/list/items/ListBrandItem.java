/*
 * A brand row in a list, sized to the full screen width and one small-banner height tall, with a
 * square picture on the left and a row of labels. init inflates the layout and registers the item
 * with EventBus. bindViews sets the first layout params. adjustSize later resizes them in place
 * when either the platform configuration callback or a ConfigChangedEvent2 arrives. setView fills
 * the base item first, then the labels and the top-left badge.
 */
package com.fenlezo.zhe800.list.items;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigChangedEvent2;
import unnamed.LayoutRes7;
import unnamed.ScreenSizes;
import unnamed.ViewIds11;

public class ListBrandItem extends AbsBrandItem {
    public LinearLayout labelsLayout;

    public ListBrandItem(Context context) {
        super(context);
        init();
    }

    public ListBrandItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // The labels row belongs to this layout only, so it is looked up after the base class has
        // bound its shared views.
        labelsLayout = ((LinearLayout) view.findViewById(ViewIds11.ll_labels));

        // The picture container is square, its side equal to the row height, so the picture always
        // fills the row's full height.
        setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getScreenWidth(context), ScreenSizes.getSmallBannerHeight(context)));
        picViewContainer.setLayoutParams(new RelativeLayout.LayoutParams(ScreenSizes.getSmallBannerHeight(context), ScreenSizes.getSmallBannerHeight(context)));
        RelativeLayout.LayoutParams rightBottomParams = (RelativeLayout.LayoutParams) rightBottom.getLayoutParams();
        rightBottomParams.setMargins(0, 0, picMargin, picMargin);
    }

    /**
     * Only changes the fields of layout params that already exist, so it relies on bindViews
     * having set them first.
     */
    public final void adjustSize(){
        getLayoutParams().width =ScreenSizes.getScreenWidth(context);
        getLayoutParams().height = ScreenSizes.getSmallBannerHeight(context);
        picViewContainer.getLayoutParams().width = ScreenSizes.getSmallBannerHeight(context);
        picViewContainer.getLayoutParams().height = ScreenSizes.getSmallBannerHeight(context);

    }


    public final void init() {
        inflateLayout(LayoutRes7.list_subject_item);
        // Registering makes the @Subscribe handler below receive events; EventBus rejects
        // registering a class that has no @Subscribe method.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustSize();
    }

    /**
     * Base binding runs first; the labels and the left-top badge with the brand coupon views are
     * then filled from the same simpleDeal.
     */
    @Override
    public void setView(int i) {
        super.setView(i);
        simpleDeal.setLables(context, labelsLayout);
        simpleDeal.setImgLeftTop(leftTopImage, brandCoupon, brandCouponLayout);
    }

    /**
     * Delivered on the main thread because it changes view layout params.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationChanged(ConfigChangedEvent2 event) {
        adjustSize();
    }
}
