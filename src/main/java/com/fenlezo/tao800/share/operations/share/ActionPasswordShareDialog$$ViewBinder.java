package com.fenlezo.tao800.share.operations.share;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

/**
 * findRequiredView fails when an id is absent from the layout. The layout must contain title,
 * tv_cancel and tv_jump_to_dealdetail.
 */
public class ActionPasswordShareDialog$$ViewBinder<T extends ActionPasswordShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener drops rapid repeat taps, so one double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail' and method 'onClick'");
    target.tvJumpToDealdetail = finder.castView(view, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. Listeners already set on the views stay attached.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.tvCancel = null;
    target.tvJumpToDealdetail = null;
  }
}
