package com.fenlezo.tao800.userCenter.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.userCenter.feedback.components.FeedBackEditText;
import com.fenlezo.tao800.userCenter.feedback.components.ImageUploadView;

/**
 * Binds views by id for FeedBackNewActivity. Every field is required, so a layout missing any of
 * these ids fails at bind time, before initViews runs.
 */
public class FeedBackNewActivity$$ViewBinder<T extends FeedBackNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'back'");
        target.backRl = finder.castView(view, R.id.back_rl, "field 'backRl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.back();
            }
        });
        // The title is bound without a click handler.
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'jumpToFeedBackHistory'");
        target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.jumpToFeedBackHistory();
            }
        });
        target.baseTitleBar = finder.castView(finder.findRequiredView(source, R.id.base_title_bar, "field 'baseTitleBar'"), R.id.base_title_bar, "field 'baseTitleBar'");
        target.feedbackTv = finder.castView(finder.findRequiredView(source, R.id.feedback_tv, "field 'feedbackTv'"), R.id.feedback_tv, "field 'feedbackTv'");
        target.telQqTv = finder.castView(finder.findRequiredView(source, R.id.tel_qq_tv, "field 'telQqTv'"), R.id.tel_qq_tv, "field 'telQqTv'");
        // The view with id grid must be an ImageUploadView, or castView fails when binding.
        target.imageUploadView = finder.castView(finder.findRequiredView(source, R.id.grid, "field 'imageUploadView'"), R.id.grid, "field 'imageUploadView'");
        target.photoTipTv = finder.castView(finder.findRequiredView(source, R.id.photo_tip_tv, "field 'photoTipTv'"), R.id.photo_tip_tv, "field 'photoTipTv'");
        // Submit is debounced, so a burst of taps calls submit() once. A later tap can still start
        // a second request before the first response arrives.
        view = finder.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'submit'");
        target.submitTv = finder.castView(view, R.id.submit_tv, "field 'submitTv'");
        // Same debouncing listener as back and history, so every click here goes through doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.submit();
            }
        });
        target.helpCenterJumpRedpoint = finder.castView(finder.findRequiredView(source, R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'"), R.id.help_center_jump_redpoint, "field 'helpCenterJumpRedpoint'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; listeners stay on the views, and anything started by submit
        // or diagnosis keeps running.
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
