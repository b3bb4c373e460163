/*
 * An ImageView that pops in and then settles with a shrinking wobble. startAnim squeezes it from
 * 3x width and 2x height down to normal over 800 ms. pollingScale then alternates 100 ms grow and
 * shrink pulses whose size halves each time, with the shared flag choosing each pulse's direction.
 * It starts after inflation when automaticSpring is set, or through startSpringBall, and is
 * skipped whenever Tao800Util.isThresholdMemory returns true.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.fenlezo.tao800.utils.Tao800Util;

/**
 * 自动变大变小的view
 *
 * @ClassName: SpringHeadView
 */
public class SpringHeadView extends ImageView {
    private boolean flag = true;
    private boolean automaticSpring = false;

    public SpringHeadView(Context context) {
        super(context);
    }

    public SpringHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpringHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // automaticSpring must already be true when inflation finishes; after that, only
        // startSpringBall starts the animation.
        if (automaticSpring) {
            if (!Tao800Util.isThresholdMemory())
                startAnim();
        }
    }

    /**
     * With flag true a pulse grows from 1 to 1 + diffScale / 2, and with flag false it shrinks
     * from 1 + diffScale back to 1, so each pulse starts where the previous one ended. Starting
     * from 0.2, the pulses run 1 to 1.1, 1.1 to 1, 1 to 1.025, 1.025 to 1, and 1 to 1.00625. The
     * next value, 0.00625, is below 0.01, so the chain stops.
     */
    private void pollingScale(float diffScale) {
        if (Math.abs(diffScale) < 0.01) return;
        float temp = diffScale / 2;
        //水平，垂直系数一半百分比放大
        final ScaleAnimation scaleAnimation = new ScaleAnimation(flag ? 1.0f : 1.0f + diffScale, flag ? 1.0f + temp : 1.0f,
                flag ? 1.0f : 1.0f + diffScale, flag ? 1.0f + temp : 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f / 2.0F, Animation.RELATIVE_TO_SELF, 1.0f / 2.0F);
        scaleAnimation.setDuration(100);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flag = !flag;
                pollingScale(temp);//交替变大、变小，幅度每次减半
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        this.startAnimation(scaleAnimation);
    }


    private void startAnim() {
        final AnimationSet animationSet = new AnimationSet(true);
        final ScaleAnimation scaleAnimation = new ScaleAnimation(3f, 1f, 2f, 1f, Animation.RELATIVE_TO_SELF, 1.0f / 2.0F, Animation.RELATIVE_TO_SELF, 1.0f / 2.0F);
        scaleAnimation.setDuration(800);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Resets flag so the wobble always begins with a grow pulse.
                flag = true;
                pollingScale(0.2f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animationSet.addAnimation(scaleAnimation);
        startAnimation(animationSet);
    }

    public void startSpringBall() {
        if (!Tao800Util.isThresholdMemory())
            startAnim();
    }

    public void setAutomaticSpring(boolean automaticSpring) {
        this.automaticSpring = automaticSpring;
    }

}
