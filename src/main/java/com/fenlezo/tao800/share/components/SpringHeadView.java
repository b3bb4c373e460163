/*
 * An ImageView that plays a springy scale effect. The intro squashes the view back to normal size
 * from a stretched start, then triggers a chain of 100 ms bounces. Each bounce starts the next
 * with half its offset and flips the expanding flag, until the offset drops below 0.01.
 * onFinishInflate plays the intro on its own only if automaticSpring is already true at that point
 * and memory is not low.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import unnamed.CommonUtils2;

public class SpringHeadView extends ImageView {
    public boolean expanding = true;
    public boolean automaticSpring = false;

    public SpringHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SpringHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringHeadView(Context context) {
        super(context);
    }

    /**
     * Expanding steps scale from 1 up to 1 + offset/2, and settling steps scale from 1 + offset
     * back to 1. Trace from the intro with 0.2: 1→1.1, then 0.1 gives 1.1→1, 0.05 gives 1→1.025,
     * 0.025 gives 1.025→1, 0.0125 gives 1→1.00625, and 0.00625 stops.
     */
    public final void startBounce(final float offset) {

        // Halving the offset each step guarantees this threshold is reached, which ends the chain.
        if (Math.abs(offset) < 0.01) {
            return;
        }
        //负数，缩小 ，（）正数，放大

        float factory = offset / 2;
        // Because the next step receives factory as its offset, a settling step starts exactly at
        // the scale the previous growing step ended on.
        float x1 = expanding ? 1.0f : 1.0f + offset;
        float y1 = expanding ? 1.0f : 1.0f + offset;
        float x2 = expanding ? 1.0f + factory : 1.0f;
        float y2 = expanding ? 1.0f + factory : 1.0f;
        ScaleAnimation bounce =
                new ScaleAnimation(x1, x2, y1, y2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setDuration(100);
        bounce.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag flips before the next step starts so that the next step runs in the
                // opposite direction.
                setExpanding(!isExpanding());
                bounceView(SpringHeadView.this, factory);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(bounce);
    }

    private boolean isExpanding() {
        return expanding;
    }

    private void setExpanding(boolean expanding) {
        this.expanding = expanding;
    }

    private static void bounceView(SpringHeadView view, float offset) {
        view.startBounce(offset);

    }

    public final void playIntroAnimation() {
        AnimationSet intro = new AnimationSet(true);


        // Starts three times as wide and twice as tall, then shrinks to normal over 800 ms around
        // the view's center.
        ScaleAnimation predot = new ScaleAnimation(3.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        predot.setDuration(800);
        predot.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Forces expanding to true so the chain always begins with a growing step,
                // whatever state an earlier chain left behind.
                setExpanding(true);
                bounceView(SpringHeadView.this, 0.2f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        intro.addAnimation(predot);

        this.startAnimation(intro);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Skips the intro on low-memory devices.
        if (automaticSpring && !CommonUtils2.isLowMemory()) {
            playIntroAnimation();
        }
    }

    public void setAutomaticSpring(boolean automaticSpring) {
        this.automaticSpring = automaticSpring;
    }
}
