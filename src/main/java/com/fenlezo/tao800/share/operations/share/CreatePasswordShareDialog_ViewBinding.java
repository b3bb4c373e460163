/*
 * Binds the create-password share dialog's password text and its QQ and WeChat jump buttons to the
 * dialog's fields, and sends both taps to one onClick. unbind clears those three fields again.
 */
package com.fenlezo.tao800.share.operations.share;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

public class CreatePasswordShareDialog_ViewBinding<T extends CreatePasswordShareDialog> implements Unbinder {
  private T target;

  public CreatePasswordShareDialog_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.tv_password_content, "field 'tvPasswordContent'");
    target.tvPasswordContent = Utils.castView(view, R.id.tv_password_content, "field 'tvPasswordContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_jump_to_qq, "field 'tvJumpToQq' and method 'onClick'");
    target.tvJumpToQq = Utils.castView(view, R.id.tv_jump_to_qq, "field 'tvJumpToQq'", TextView.class);
    // The debouncing listener drops a second tap that arrives before its re-enable post runs, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_to_weixin, "field 'tvJumpToWeixin' and method 'onClick'");
    // p0 is the tapped view, which is how onClick tells the WeChat button from the QQ one.
    target.tvJumpToWeixin = Utils.castView(view, R.id.tv_jump_to_weixin, "field 'tvJumpToWeixin'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so a second unbind reads null and throws; each binding
    // is unbound once.
    this.target = null;
    target.tvPasswordContent = null;
    target.tvJumpToQq = null;
    target.tvJumpToWeixin = null;
  }
}
