/*
 * A full-window guide overlay that advances one step per tap on its content layout. Each tap runs
 * onClick, which acts on clickStep (0 → Tao step, 1 → Pintuan step, 2 → fade-out) and then
 * increments it. The Tao step fades out the category images, then swaps visibilities and plays a
 * circular reveal plus fade-ins. The Pintuan step fades out the Tao image, slides the triangle and
 * reveals the Pintuan image. The fade-out ends by removing guideOverlay from the activity's decor
 * view, so activity, guideOverlay and the bound views must all be set before the first tap.
 */
package com.fenlezo.tao800.home.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.CircularRevealUtil;

/**
 * 描述：首页新手指引遮盖层
 */
public class HomeGuideFrameLayout extends FrameLayout {

    /**
     * 点击不同事件的状态 (淘淘/拼团)
     */
    public int clickStep;

    /**
     * Supplies the window whose decor view removeGuideView removes guideOverlay from; it is
     * dereferenced even when guideOverlay is already null, so it must be set before any removal.
     */
    public Activity activity;
    /**
     * 首页新手指引遮盖层
     */
    public FrameLayout guideOverlay;

    /**
     * One of the two category images the Tao step fades from 1 to 0 and then makes INVISIBLE.
     */
    @BindView(R.id.iv_home_guide_category)
    public ImageView ivHomeGuideCategory;
    @BindView(R.id.iv_home_guide_category_tip)
    public ImageView ivHomeGuideCategoryTip;
    /**
     * 首页新手指引层的切换图片
     */
    @BindView(R.id.is_home_guide)
    public ImageSwitcher isHomeGuide;
    /**
     * 首页新手指引层的三角形
     */
    @BindView(R.id.iv_home_guide_triangle)
    public ImageView ivHomeGuideTriangle;
    /**
     * Revealed by the Tao step and faded back out by the Pintuan step.
     */
    @BindView(R.id.iv_home_guide_tao)
    public ImageView ivHomeGuideTao;
    /**
     * Made VISIBLE and circularly revealed only in the Pintuan step.
     */
    @BindView(R.id.iv_home_guide_pintuan)
    public ImageView ivHomeGuidePintuan;
    @BindView(R.id.ll_bottom_text)
    public LinearLayout llBottomText;
    /**
     * 首页新手指引层的整体布局，点击切换指引步骤
     */
    @BindView(R.id.rl_content_view)
    public RelativeLayout rlContentView;

    /**
     * remove the guide view
     */
    public final void removeGuideView() {
        // The decor view is read before the null check, so a missing activity fails here even if
        // there is nothing to remove.
        ViewGroup decorView = (ViewGroup) this.activity.getWindow()
                .getDecorView();
        if (this.guideOverlay != null) {
            decorView.removeView(this.guideOverlay);
            // Clearing the field makes any later call a no-op, which matters because the fade-out
            // listener can call this more than once.
            this.guideOverlay = null;
        }
    }

    @OnClick(R.id.rl_content_view)
    public void onClick() {

        // Only steps 0 to 2 do anything; from 3 on no case matches and taps just keep raising the
        // counter.
        switch (clickStep) {
            case 0:
                showTaoStep();
                break;
            case 1:
                showPintuanStep();
                break;
            case 2:
                fadeOutGuide();
                break;
        }
        // Incremented after the dispatch, so the first tap runs step 0 and leaves clickStep at 1.
        clickStep++;
    }

    /**
     * 淡出后移除指引层
     */
    public final void fadeOutGuide() {
        // Fades this whole layout from opaque to transparent over 300 ms before it is removed.
        Animator fadeOut = ObjectAnimator.ofFloat(this, "alpha",
                1, 0);
        fadeOut.setDuration(300);
        // Removal runs on both end and cancel; on a cancel Android also calls onAnimationEnd, so
        // removeGuideView may run twice.
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                removeGuideView();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                removeGuideView();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        fadeOut.start();
    }

    /**
     * 淘淘消息引导
     */
    public final void showTaoStep() {

        // The Tao tab image is set first so the switcher already shows it when its fade-in starts.
        isHomeGuide.setImageResource(R.drawable.src_tao_tab);
        Animator category1AnimatorAlpha = ObjectAnimator.ofFloat(
                ivHomeGuideCategoryTip, "alpha", 1,
                0);
        category1AnimatorAlpha.setDuration(500);
        Animator category2AnimatorAlpha = ObjectAnimator.ofFloat(
                ivHomeGuideCategory, "alpha", 1,
                0);
        category2AnimatorAlpha.setDuration(500);

        Animator contentAnimatorAlpha = ObjectAnimator.ofFloat(
                isHomeGuide, "alpha", 0,
                1);
        contentAnimatorAlpha.setDuration(500);

        Animator triangleAnimatorAlpha = ObjectAnimator.ofFloat(
                ivHomeGuideTriangle, "alpha", 0,
                1);
        triangleAnimatorAlpha.setDuration(500);


        // Reveal circle grows from radius 0 to the view's diagonal around its measured centre; if
        // the view has not been measured yet, both halves are 0 and the centre is its top-left
        // corner.
        Animator animatoeColor = CircularRevealUtil.createAnimator(ivHomeGuideTao,
                ivHomeGuideTao.getMeasuredWidth() / 2,
                ivHomeGuideTao.getMeasuredHeight() / 2,
                0.0F,
                CircularRevealUtil.getDiagonal(ivHomeGuideTao));

        animatoeColor.setInterpolator(new AccelerateDecelerateInterpolator());
        animatoeColor.setDuration(500);

        // Phase one fades out the category images; phase two, started from its listener, shows the
        // Tao content.
        AnimatorSet animatorSetLeft = new AnimatorSet();
        animatorSetLeft.playTogether(category1AnimatorAlpha,
                category2AnimatorAlpha);

        final AnimatorSet animatorSetRight = new AnimatorSet();
        animatorSetRight.playTogether(contentAnimatorAlpha,
                triangleAnimatorAlpha,
                animatoeColor);

        // The views are swapped to their new visibility before the right-hand set starts, so the
        // fade-ins and the reveal play on visible views. A cancel performs the same swap, so the
        // guide still advances.
        animatorSetLeft.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // INVISIBLE keeps the category images' layout space, so the other views don't
                // shift when they disappear.
                ivHomeGuideCategoryTip.setVisibility(View.INVISIBLE);
                ivHomeGuideCategory.setVisibility(View.INVISIBLE);

                ivHomeGuideTao.setVisibility(View.VISIBLE);
                isHomeGuide.setVisibility(View.VISIBLE);
                ivHomeGuideTriangle.setVisibility(View.VISIBLE);
                animatorSetRight.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                ivHomeGuideCategoryTip.setVisibility(View.INVISIBLE);
                ivHomeGuideCategory.setVisibility(View.INVISIBLE);

                ivHomeGuideTao.setVisibility(View.VISIBLE);
                isHomeGuide.setVisibility(View.VISIBLE);
                ivHomeGuideTriangle.setVisibility(View.VISIBLE);
                animatorSetRight.start();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorSetLeft.start();

    }

    /**
     * 淘淘拼团消息引导
     */
    public final void showPintuanStep() {

        // The Pintuan tab image replaces the Tao one directly, without a fade on the switcher.
        isHomeGuide.setImageResource(R.drawable.src_pin_tab);
        // The triangle slides from a tenth of one fifth of the screen width to a full fifth. For a
        // 1080 px width: 1080 / 5 = 216, so it moves from 21.6 to 216 px on translationX, relative
        // to its laid-out position.
        float startX = (ScreenUtil.getWidth() / 5.0f) * 0.1f;
        float endX = (ScreenUtil.getWidth() / 5.0f) * 1.0f;
        Animator taoAnimatorAlpha = ObjectAnimator.ofFloat(
                ivHomeGuideTao, "alpha", 1,
                0);
        taoAnimatorAlpha.setDuration(500);

        // Despite the variable name, this animator moves translationX, not alpha.
        Animator triangleAnimatorAlpha = ObjectAnimator.ofFloat(
                ivHomeGuideTriangle, "translationX", startX,
                endX);
        triangleAnimatorAlpha.setDuration(500);

        Animator animatoeColor = CircularRevealUtil.createAnimator(ivHomeGuidePintuan,
                ivHomeGuidePintuan.getMeasuredWidth() / 2,
                ivHomeGuidePintuan.getMeasuredHeight() / 2,
                0.0F,
                CircularRevealUtil.getDiagonal(ivHomeGuidePintuan));

        animatoeColor.setInterpolator(new AccelerateDecelerateInterpolator());
        animatoeColor.setDuration(500);


        AnimatorSet animatorSetRight = new AnimatorSet();
        animatorSetRight.playTogether(taoAnimatorAlpha,
                animatoeColor,
                triangleAnimatorAlpha);

        // Shown before the set starts so the reveal is visible from its first frame.
        ivHomeGuidePintuan.setVisibility(View.VISIBLE);
        animatorSetRight.start();
    }

    protected HomeGuideFrameLayout() {
        super(null);
    }
}
