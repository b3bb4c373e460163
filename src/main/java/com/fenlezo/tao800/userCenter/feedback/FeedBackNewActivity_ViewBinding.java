/*
 * Binds the new-feedback screen's title bar, two FeedBackEditText inputs, image upload grid, photo
 * tip, submit button and help-centre red dot to the activity. It wires three taps: back_rl to
 * back(), right_tv to jumpToFeedBackHistory() and submit_tv to submit(). Each goes through a
 * debouncing listener, so a fast double tap on submit calls submit() once. unbind clears the ten
 * fields after dropping its own reference to the activity.
 */
package com.fenlezo.tao800.userCenter.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.userCenter.feedback.components.FeedBackEditText;
import com.fenlezo.tao800.userCenter.feedback.components.ImageUploadView;

public class FeedBackNewActivity_ViewBinding<T extends FeedBackNewActivity> implements Unbinder {
  private T target;

    public FeedBackNewActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // view is reused for each clickable lookup, so every listener below attaches to the view
        // found just before it.
        View view;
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
        // titleTv sits between two clickable bindings but needs no listener, so it skips the
        // shared view variable.
        target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'", TextView.class);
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
        target.baseTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.base_title_bar, "field 'baseTitleBar'"), R.id.base_title_bar, "field 'baseTitleBar'", RelativeLayout.class);
        // Both text inputs must be FeedBackEditText in the layout, or castView throws for that
        // field.
        target.feedbackTv = Utils.castView(Utils.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv'"), R.id.feedback_tv, "field 'feedbackTv'", FeedBackEditText.class);
        target.telQqTv = Utils.castView(Utils.findRequiredView(source, R.id.tel_qq_tv, "field 'telQqTv'"), R.id.tel_qq_tv, "field 'telQqTv'", FeedBackEditText.class);
        // The upload grid is found under the id grid, not an id named after the field, so the
        // layout must keep that id.
        target.imageUploadView = Utils.castView(Utils.findRequiredView(source, R.id.grid, "field 'imageUploadView'"), R.id.grid, "field 'imageUploadView'", ImageUploadView.class);
        target.photoTipTv = Utils.castView(Utils.findRequiredView(source, R.id.photo_tip_tv, "field 'photoTipTv'"), R.id.photo_tip_tv, "field 'photoTipTv'", TextView.class);
        // A layout without submit_tv throws here at bind time, not when the user taps submit.
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'submit'");
        target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.submit();
            }
        });
        target.helpCenterJumpRedpoint = Utils.castView(Utils.findRequiredView(source, R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'"), R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'", ImageView.class);
    }

    @Override
    public void unbind() {
        // this.target is cleared first; a second unbind then reads null and throws on the next
        // line.
        T target = this.target;
        this.target = null;
        target.backRl = null;
        target.titleTv = null;
        target.rightTv = null;
        target.baseTitleBar = null;
        target.feedbackTv = null;
        target.telQqTv = null;
        target.imageUploadView = null;
        target.photoTipTv = null;
        target.submitTv = null;
        target.helpCenterJumpRedpoint = null;
    }
}
