/*
 * Header loading indicator for pull-to-refresh that shows a progress wheel and a status line.
 * Dragging fills the wheel in proportion to the distance past the header height, refreshing spins
 * it with a looping rotation animator, and onReset cancels that spin; the text hooks switch the
 * tip between the base class's pull, release, refreshing and complete strings.
 */
package com.fenlezo.zhe800.common.pullrefresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.fenlezo.zhe800.common.components.ProgressWheel;

import unnamed.LayoutRes9;
import unnamed.ViewIdResources2;

public class PullLoadingScrolling extends PullLoadingBaseLayout {
    public ObjectAnimator animator;
    public ProgressWheel pw;
    public TextView tvLoadingTip;
    /**
     * Pixels of extra drag per progress step; with 7, the ten steps of a full wheel need 70 px
     * past the header.
     */
    public float scale = 7f;

    public PullLoadingScrolling(Context ctx, boolean showHeader) {
        super(ctx, showHeader);

    }

    @Override
    public void initView(Context context) {
        //LayoutInflater.inflate参数：第一个为inflate一个布局文件，第二个为指定父布局，第三个是否将布局添加到父布局
        rootView = LayoutInflater.from(context).inflate(LayoutRes9.pull_to_refresh_scrolling, this);
        pw = (ProgressWheel) rootView.findViewById(ViewIdResources2.pw_loading);
        tvLoadingTip = (TextView) rootView.findViewById(ViewIdResources2.tv_loading_tip);
        setupAnimator();
    }

    @Override
    public void showPullText() {
        // Writes only when the text differs, so calling this again in the same state leaves the
        // view untouched.
        if (!pullText.equals(tvLoadingTip.getText().toString())) {
            tvLoadingTip.setText(pullText);
        }

    }

    @Override
    public void showCompleteText() {
        tvLoadingTip.setText(completeText);

    }

    @Override
    public void showPullToRefresh() {

        tvLoadingTip.setText(pullText);
    }

    @Override
    public void showRefreshing() {
        if (animator != null) {
            // Sets a fixed 0.8 fill before the spin starts, replacing whatever the drag had drawn.
            pw.setProgress(0.8f);
            animator.start();
            tvLoadingTip.setText(refreshingText);
        }
    }

    @Override
    public void showReleaseToRefresh() {
        if (!releaseText.equals(tvLoadingTip.getText().toString())) {
            tvLoadingTip.setText(releaseText);
        }
    }

    @Override
    public void onReset() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setLoadingColor(int color) {
        pw.setBarColor(color);
        tvLoadingTip.setTextColor(color);
    }

    public final void setupAnimator() {
        // Turns the wheel once per second; 100 repeats after the first run give about 101 seconds
        // of spin unless onReset cancels it sooner.
        animator = ObjectAnimator.ofFloat(pw, "rotation", 0f, 360f);
        //Interpolator表示增长速率 匀速
        animator.setInterpolator(new LinearInterpolator());
        //动画持续时间
        animator.setDuration(1000);
        //动画重复次数
        animator.setRepeatCount(100);
    }

    @Override
    public void setCurrentView(int currentY, int headerHeight) {
        // Example: 35 px past the header with scale 7 gives 5, drawn as 0.5. Only the upper end is
        // capped, so any result of 10 or more shows a full wheel.
        int progress = (int) ((currentY - headerHeight) / scale);

        if (progress >= 10) {
            progress = 10;
        }
        pw.setProgress((progress / 10f), true);
    }
}
