package com.fenlezo.tao800.share.operations.share;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

/**
 * findRequiredView fails on a missing id. The layout needs tv_password_content, tv_jump_to_qq and
 * tv_jump_to_weixin. The content view is bound without a click listener.
 */
public class CreatePasswordShareDialog$$ViewBinder<T extends CreatePasswordShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_password_content, "field 'tvPasswordContent'");
    target.tvPasswordContent = finder.castView(view, R.id.tv_password_content, "field 'tvPasswordContent'");
    view = finder.findRequiredView(source, R.id.tv_jump_to_qq, "field 'tvJumpToQq' and method 'onClick'");
    target.tvJumpToQq = finder.castView(view, R.id.tv_jump_to_qq, "field 'tvJumpToQq'");
    // Debounced, so a quick double tap triggers only one launch and one clipboard copy.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump_to_weixin, "field 'tvJumpToWeixin' and method 'onClick'");
    target.tvJumpToWeixin = finder.castView(view, R.id.tv_jump_to_weixin, "field 'tvJumpToWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared. The click listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvPasswordContent = null;
    target.tvJumpToQq = null;
    target.tvJumpToWeixin = null;
  }
}
