/*
 * Binds the feedback navigation screen's back bar, history link, list and help-centre red dot to
 * the activity's fields. The back bar calls back() and the right-hand text calls
 * jumpToFeedBackHistory(), each through a debounced listener. unbind nulls the same four fields in
 * the order they were set.
 */
package com.fenlezo.tao800.userCenter.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

public class FeedBackNavigationActivity_ViewBinding<T extends FeedBackNavigationActivity> implements Unbinder {
  private T target;

    public FeedBackNavigationActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // The description names both the field and the method, so a missing back_rl reports that
        // back() could not be wired either.
        view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'back'");
        target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'jumpToFeedBackHistory'");
        target.rightTv = Utils.castView(view, R.id.right_tv, "field 'rightTv'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.jumpToFeedBackHistory();
            }
        });
        // Views with no click handler are found and cast in one expression, since nothing else
        // needs the raw view.
        target.recy = Utils.castView(Utils.findRequiredView(source, R.id.recy, "field 'recy'"), R.id.recy, "field 'recy'", RecyclerView.class);
        target.helpCenterJumpRedpoint = Utils.castView(Utils.findRequiredView(source, R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'"), R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is read into a local before the field is cleared, so the four views can still be
        // released through it.
        this.target = null;
        target.backRl = null;
        target.rightTv = null;
        target.recy = null;
        target.helpCenterJumpRedpoint = null;
    }
}
