/*
 * Loading indicator that inflates a layout with five images and starts a rotation on each one as
 * soon as the view is built. getCurrLoadDelta measures elapsed time against startTime and endTime.
 * Callers must set these public fields, which are zero until then.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AnimRes2;
import unnamed.LayoutRes6;
import unnamed.ViewIds8;

public class BrandVideoLoadingView extends RelativeLayout {

    public long startTime;
    public long endTime;
    public Context context;


    public BrandVideoLoadingView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BrandVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Loads a new Animation on every call, so each image gets its own instance. setFillAfter keeps
     * each image at its final rotation when the animation ends.
     */
    private Animation getAnimationResource() {
        Animation rotate = AnimationUtils.loadAnimation(context, AnimRes2.load_view_rotate);
        rotate.setFillAfter(true);
        return rotate;
    }

    public final void initView() {

        LayoutInflater.from(getContext()).inflate(LayoutRes6.module_brand_banpin_loading_view, this);

        ImageView img1 = findViewById(ViewIds8.img_1);
        ImageView img2 = findViewById(ViewIds8.img_2);
        ImageView img3 = findViewById(ViewIds8.img_3);
        ImageView img4 = findViewById(ViewIds8.img_4);
        ImageView img5 = findViewById(ViewIds8.img_5);

        ImageView imgTip = findViewById(ViewIds8.tip_text);

        img1.startAnimation(getAnimationResource());
        img2.startAnimation(getAnimationResource());
        img3.startAnimation(getAnimationResource());
        img4.startAnimation(getAnimationResource());
        img5.startAnimation(getAnimationResource());
    }

    /**
     * If the current time is past endTime, returns -1; otherwise returns the milliseconds since
     * startTime. Example: with startTime 1000 and endTime 5000, a current time of 3000 gives 2000
     * and 6000 gives -1. While endTime is still 0, any current clock time gives -1.
     */
    public long getCurrLoadDelta() {
        long curr = System.currentTimeMillis();

        if (curr > endTime) {
            curr = -1;
        } else {
            curr = (curr - startTime);
        }
        return curr;
    }
}
