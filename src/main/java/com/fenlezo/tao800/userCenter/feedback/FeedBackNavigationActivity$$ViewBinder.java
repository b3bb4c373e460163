package com.fenlezo.tao800.userCenter.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

/**
 * Binds views by id for FeedBackNavigationActivity. Every view is required, so a layout missing
 * one of these ids fails here.
 */
public class FeedBackNavigationActivity$$ViewBinder<T extends FeedBackNavigationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'back'");
        target.backRl = finder.castView(view, R.id.back_rl, "field 'backRl'");
        // The debouncing listener drops rapid repeat taps, so a double tap does not call back()
        // twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'jumpToFeedBackHistory'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        // Also debounced, so a quick double tap opens the history screen only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.jumpToFeedBackHistory();
            }
        });
        target.recy = finder.castView(finder.findRequiredView(source, R.id.recy, "field 'recy'"), R.id.recy, "field 'recy'");
        target.helpCenterJumpRedpoint = finder.castView(finder.findRequiredView(source, R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'"), R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.backRl = null;
        target.rightTv = null;
        target.recy = null;
        target.helpCenterJumpRedpoint = null;
    }
}
