/*
 * Animated home pull-to-refresh header. initViews inflates a layout holding a progress frame view
 * and an animation view whose background is the loading_animation AnimationDrawable. While the
 * user pulls, setCurrentView shows the frame view and forwards the offsets to it.
 * showLoadingAnimation swaps to the animation view and starts it, and stopAnimation stops it. The
 * refresh-done and pulling hooks do nothing.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.tao800.R;

public class PullingLayoutHome extends PullLoadingBaseLayout {
    private PullLoadingViewHome loadingView;
    private PullLoadingAnimationViewHome loadingAnimationView;
    AnimationDrawable animationDrawable;

    public PullingLayoutHome(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel, boolean animation) {
        super(context, mode, releaseLabel, pullLabel, refreshingLabel, animation);
    }

    /**
     * Runs from the base constructor only in animation mode. The view fields and animationDrawable
     * are set only then, and the other methods here depend on them.
     */
    @Override
    public void initViews(Context context) {
        // 动画的
        headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_home_header, this);
        loadingView = (PullLoadingViewHome) headerView.findViewById(R.id.pull_loading_view);
        loadingAnimationView = (PullLoadingAnimationViewHome) headerView.findViewById(R.id.pull_loading_animation_view);
        loadingAnimationView.setBackgroundResource(R.drawable.loading_animation);
        // Reads back the background set on the line above. The cast requires loading_animation to
        // be an animation-list drawable.
        animationDrawable = (AnimationDrawable) loadingAnimationView.getBackground();
    }

    @Override
    public void stopAnimation() {
        // Stops the animation but leaves the animation view visible; the next setCurrentView call
        // hides it again.
        animationDrawable.stop();
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void onPulling() {
    }

    @Override
    public void showLoadingAnimation() {
        loadingView.setVisibility(View.GONE);
        loadingAnimationView.setVisibility(View.VISIBLE);
        animationDrawable.start();
    }

    @Override
    public void setCurrentView(int currentY, int headerExpanedY) {
        // Visibility is changed only when it differs, so repeated pull updates do not reset it.
        if (loadingAnimationView.getVisibility() != View.GONE) {
            loadingAnimationView.setVisibility(View.GONE);
        }
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            // Forwards both offsets so the frame view picks the frame that matches the pull
            // distance.
            loadingView.setCurrentView(currentY, headerExpanedY);
            loadingView.postInvalidate();
        }
    }
}
