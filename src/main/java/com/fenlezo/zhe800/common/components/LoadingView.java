/*
 * Loading indicator made of five images and a tip image: setLoading(true) starts a staggered
 * rotation across the five images plus a fade in and out of the tip, and setLoading(false) stops
 * it. startAnimations restarts itself from the end callback of the fifth image's rotation unless
 * cancelRequested is set, so a round repeats until setLoading(false). The running flag keeps
 * repeated setLoading(true) calls from starting a second chain, and cancelRequested is what breaks
 * the loop.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AnimResources;
import unnamed.ViewIdResources;
import unnamed.LayoutRes;

public class LoadingView extends RelativeLayout {

    /**
     * Same context given to the super constructor; used to load the animation resources.
     */
    public Context context;

    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;
    /**
     * An ImageView despite its name; it gets a fade in followed by a fade out each round.
     */
    public ImageView tipText;
    public RelativeLayout rootLayout;

    /**
     * Read by the fifth rotation's end listener; true stops the self-restarting loop.
     */
    public boolean cancelRequested;
    /**
     * Changed only by setLoading, where it guards against starting a second animation chain.
     */
    public boolean running;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Each image gets its own freshly loaded Animation so the start offsets can differ, and
     * fillAfter keeps the final frame once it ends.
     */
    private Animation getAnimationResource() {
        Animation animation =  AnimationUtils.loadAnimation(context, AnimResources.load_view_rotate);
        animation.setFillAfter(true);
        return animation;
    }

    public final void startAnimations() {
        Animation tipAnimation = AnimationUtils.loadAnimation(context,
                AnimResources.load_view_text_alpha_in);
        tipAnimation.setFillAfter(true);
        tipText.startAnimation(tipAnimation);
        // The fade out is started from the fade in's end callback, so the tip fades in and then
        // out once per round.
        tipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation tipAnimation_out = AnimationUtils.loadAnimation(context,
                        AnimResources.load_view_text_alpha_out);
                tipText.startAnimation(tipAnimation_out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        Animation animation3 = getAnimationResource();
        image1.startAnimation(animation3);

        Animation animation2 = getAnimationResource();
        // Offsets step by 100 ms, from image1 at 0 to image5 at 400, so the rotation runs as a
        // wave across the five images.
        animation2.setStartOffset(100);
        image2.startAnimation(animation2);

        Animation animation1 = getAnimationResource();
        animation1.setStartOffset(200);
        image3.startAnimation(animation1);

        Animation animation = getAnimationResource();
        animation.setStartOffset(300);
        image4.startAnimation(animation);

        Animation animation4 = getAnimationResource();
        animation4.setStartOffset(400);
        image5.startAnimation(animation4);

        // 最后一个动画结束后，未取消则重新开始
        animation4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // All five rotations come from one resource and image5 starts 400 ms after image1, so
            // its end marks the end of the round.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!cancelRequested) {
                    startAnimations();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Called by both constructors; inflates into this view so the ids resolve among its own
     * children.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.layer_load_view, this);
        rootLayout = (RelativeLayout) findViewById(ViewIdResources.id_root_layout);

        image1 = (ImageView) findViewById(ViewIdResources.img_1);
        image2 = (ImageView) findViewById(ViewIdResources.img_2);
        image3 = (ImageView) findViewById(ViewIdResources.img_3);
        image4 = (ImageView) findViewById(ViewIdResources.img_4);
        image5 = (ImageView) findViewById(ViewIdResources.img_5);
        tipText = (ImageView) findViewById(ViewIdResources.tip_text);
    }

    public boolean isRunning(){
        return this.running;
    }

    /**
     * true twice starts only one chain, false clears the animation on every image and on the tip;
     * any exception is printed and swallowed, leaving the flags as far as they were set.
     */
    public void setLoading(boolean loading) {
        try {
            if (loading) {
                this.cancelRequested = false;

                // Already running: only the cancel flag is reset and no new chain starts.
                if (this.running) {
                    //已经在运行
                } else {
                    this.running = true;
                    startAnimations();
                }
            } else {
                // Set before the animations are cleared, so an end callback fired by clearing does
                // not start a new round.
                this.cancelRequested = true;
                this.running = false;

                if (this.image1 != null) {
                    this.image1.clearAnimation();
                }
                if (this.image2 != null) {
                    this.image2.clearAnimation();
                }
                if (this.image3 != null) {
                    this.image3.clearAnimation();
                }
                if (this.image4 != null) {
                    this.image4.clearAnimation();
                }
                if (this.image5 != null) {
                    this.image5.clearAnimation();
                }
                if (tipText != null) {
                    tipText.clearAnimation();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The argument goes straight to setBackgroundColor, so it must be a colour value, not a
     * resource id.
     */
    public void setRootBackground(int colorId) {
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(colorId);
        }
    }
}
