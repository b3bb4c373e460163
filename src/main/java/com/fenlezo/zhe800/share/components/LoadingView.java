/*
 * Shows a loading indicator made of five dots and a text image, inflated from a layout and
 * animated while loading is on. setLoading(true) starts one round: the text fades in and then out,
 * and the dots run the same rotation with starts staggered 100 ms apart. When the fifth dot's
 * rotation ends, a new round starts unless a stop was requested. setLoading(false) sets the stop
 * flag and clears every animation, and getCurrLoadDelta reads the running flag and start time set
 * by these paths.
 */
package com.fenlezo.zhe800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.R;

public class LoadingView extends RelativeLayout {
    /**
     * 是否处于正在加载动画的过程中
     */
    private boolean running;
    /**
     * 是否已停止动画
     */
    boolean stopped;
    Context context;
    /**
     * 记录开始加载的时间
     */
    private long startTime;
    /**
     * 记录停止加载的时间
     */
    private long stopTime;
    /**
     * 第一个旋转的点
     */
    private ImageView dot1;
    /**
     * 第二个旋转的点
     */
    private ImageView dot2;
    /**
     * 第三个旋转的点
     */
    private ImageView dot3;
    /**
     * 第四个旋转的点
     */
    private ImageView dot4;
    /**
     * 第五个旋转的点
     */
    private ImageView dot5;
    /**
     * 文字的那个效果
     * */
    ImageView tipText;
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
     * 初始化结构
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.layer_load_view, this);
        dot1 = (ImageView) findViewById(R.id.img_1);
        dot2 = (ImageView) findViewById(R.id.img_2);
        dot3 = (ImageView) findViewById(R.id.img_3);
        dot4 = (ImageView) findViewById(R.id.img_4);
        dot5 = (ImageView) findViewById(R.id.img_5);
        tipText = (ImageView) findViewById(R.id.tip_text);
    }

    /**
     * 控制loadingView动画执行状态
     *
     * @param loading 为true时开始动画，为false时停止动画
     */
    public void setLoading(boolean loading) {
        if (loading) {
            stopped = false;
            // The running guard turns repeated true calls into no-ops, so no extra round is
            // started and startTime keeps the time of the first start.
            if (!running) {
                running = true;
                startAnimations();
                startTime = System.currentTimeMillis();
            }
        } else {
            // The fifth dot's end listener checks stopped, so once it is set no further round is
            // scheduled.
            stopped = true;
            running = false;
            if (dot1 != null) {
                dot1.clearAnimation();
            }
            if (dot2 != null) {
                dot2.clearAnimation();
            }
            if (dot3 != null) {
                dot3.clearAnimation();
            }
            if (dot4 != null) {
                dot4.clearAnimation();
            }
            if (dot5 != null) {
                dot5.clearAnimation();
            }
            if(tipText != null){
                tipText.clearAnimation();
            }
            stopTime = System.currentTimeMillis();
        }
    }

    /**
     * 获取要执行的动画效果
     *
     * @return 获取一个Animation旋转效果
     */
    private Animation getAnimationResource() {
        Animation anim = AnimationUtils.loadAnimation(context,
                R.anim.load_view_rotate);
        // With fill-after, each dot stays at the rotation's final state after the animation ends,
        // until the next round or clearAnimation.
        anim.setFillAfter(true);
        return anim;
    }

    /**
     * Needs initViews to have run first, because the dots and text are used here without null
     * checks. It is also re-entered from the fifth dot's end listener for each new round.
     */
    final void startAnimations() {
        Animation anim = AnimationUtils.loadAnimation(context,R.anim.load_view_text_alpha_in);
        anim.setFillAfter(true);
        tipText.startAnimation(anim);
        // When the fade-in ends, this listener starts a freshly loaded fade-out on the same text
        // image.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation anim = AnimationUtils.loadAnimation(context,R.anim.load_view_text_alpha_out);
                tipText.startAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Each dot gets its own Animation instance so that each can carry its own start offset: 0,
        // 100, 200, 300 and 400 ms.
        Animation anim1 = getAnimationResource();
        dot1.startAnimation(anim1);
        Animation anim2 = getAnimationResource();
        anim2.setStartOffset(100);
        dot2.startAnimation(anim2);
        Animation anim3 = getAnimationResource();
        anim3.setStartOffset(200);
        dot3.startAnimation(anim3);
        Animation anim4 = getAnimationResource();
        anim4.setStartOffset(300);
        dot4.startAnimation(anim4);
        Animation anim5 = getAnimationResource();
        anim5.setStartOffset(400);
        dot5.startAnimation(anim5);
        // Only this dot drives the loop. It has the largest offset, 400 ms, and all dots share the
        // same rotation, so it ends last.
        anim5.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 未停止时循环播放
                if (!stopped) {
                    startAnimations();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 获取开始加载到当前的时间间隔
     *
     * @return 时间间隔，未处于加载中时返回-1
     */
    public long getCurrLoadDelta() {
        long curr = System.currentTimeMillis();
        // For example, a start at 1000 read at 1600 gives 600. After setLoading(false), running is
        // false and -1 is returned instead.
        long delta = curr - startTime;
        if (!running)
            delta = -1;
        return delta;
    }
}
