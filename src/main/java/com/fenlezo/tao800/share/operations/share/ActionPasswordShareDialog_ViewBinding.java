/*
 * Binds the password-share dialog's title and two buttons to fields of the dialog object, and
 * routes both button taps to its single onClick. The constructor runs against a source view that
 * already holds the dialog's layout, and unbind later drops every view reference it set.
 */
package com.fenlezo.tao800.share.operations.share;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

public class ActionPasswordShareDialog_ViewBinding<T extends ActionPasswordShareDialog> implements Unbinder {
  private T target;

  public ActionPasswordShareDialog_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws with this description when the id is absent from source, so a layout
    // without it fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = Utils.castView(view, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Both buttons reach the same onClick, so the dialog tells them apart by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail' and method 'onClick'");
    target.tvJumpToDealdetail = Utils.castView(view, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    this.target = null;
    target.mTitle = null;
    target.tvCancel = null;
    target.tvJumpToDealdetail = null;
  }
}
