/*
 * Base pull-to-refresh header that subclasses complete with their own views and hooks. When
 * animation is false, the constructor inflates a plain header layout. When it is true, it calls
 * the subclass's initViews, builds a flip and a reverse-flip arrow rotation, stores the labels,
 * and picks the arrow direction from mode. Subclasses supply the callbacks for pull progress,
 * showing and stopping the loading animation, and refresh completion.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlezo.tao800.R;

/**
 * Base header layout for pull-to-refresh.
 */
public abstract class PullLoadingBaseLayout extends FrameLayout {
    public String releaseLabel;
    public String pullLabel;
    protected String refreshingLabel;
    public ProgressBar progressBar;

    public Animation flipAnimation;
    public Animation reverseFlipAnimation;
    public ViewGroup headerView;
    public ImageView indicatorImage;
    /**
     * True only for headers built with animation set to true.
     */
    public boolean useAnimation = false;

    public ImageView arrowImage;

    public TextView statusText;
    public TextView timeText;


    public PullLoadingBaseLayout(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel, boolean animation) {
        super(context);
        // In plain mode only the layout is inflated. Labels, animations and the arrow stay unset,
        // and useAnimation stays false.
        if (!animation) {
            // 普通的
            headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refreshs_header, this);
        } else {
            // 动画的
            initViews(context);
            final LinearInterpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
            // Rotates 180 degrees about the view's center over 400 ms. fillAfter keeps the end
            // angle, and the reverse animation turns back to 0.
            flipAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            flipAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
            flipAnimation.setDuration(400);
            flipAnimation.setFillAfter(true);
            reverseFlipAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            reverseFlipAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
            reverseFlipAnimation.setDuration(400);
            reverseFlipAnimation.setFillAfter(true);
            this.releaseLabel = releaseLabel;
            this.pullLabel = pullLabel;
            this.refreshingLabel = refreshingLabel;
            // arrowImage is only set if the subclass's initViews assigns it, hence the null
            // checks.
            if (arrowImage != null)
                arrowImage.setImageResource(R.drawable.list_action_down);
            useAnimation = animation;
            // Mode 2 shows the up arrow; every other mode shows the down arrow.
            switch (mode) {
                case 2:
                    if (arrowImage != null)
                        arrowImage.setImageResource(R.drawable.list_action_up);
                    break;
                default:
                    if (arrowImage != null)
                        arrowImage.setImageResource(R.drawable.list_action_down);
                    break;
            }
        }
    }

    public abstract void onRefreshDone();

    public abstract void onPulling();

    /**
     * Receives the current pull offset and the header's expanded Y so a subclass can show pull
     * progress.
     */
    public abstract void setCurrentView(int currentY, int headerExpanedY);

    public abstract void initViews(Context context);

    public abstract void stopAnimation();

    public abstract void showLoadingAnimation();

    /**
     * These setters only store the label; no view in this class is updated by them.
     */
    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }
}
