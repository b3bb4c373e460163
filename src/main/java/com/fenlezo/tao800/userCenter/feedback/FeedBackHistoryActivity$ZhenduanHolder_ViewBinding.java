/*
 * Fills ZhenduanHolder's four view fields from a diagnosis row by id, with the same type checks,
 * and unbind clears them again.
 */
package com.fenlezo.tao800.userCenter.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

/**
 * All four views must exist in feedback_history_zhenduan_item; findRequiredView throws otherwise.
 */
public class FeedBackHistoryActivity$ZhenduanHolder_ViewBinding<T extends FeedBackHistoryActivity.ZhenduanHolder> implements Unbinder {
  private T target;

  public FeedBackHistoryActivity$ZhenduanHolder_ViewBinding(T target, View source) {
    this.target = target;
    // The row's container must be a LinearLayout; castView throws for any other class.
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", LinearLayout.class);
    target.avatar = Utils.castView(Utils.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'", ImageView.class);
    target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", TextView.class);
    target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  /**
   * Clears the diagnosis row's view references.
   */
  @Override public void unbind() {
    T target = this.target;
    // Nulled before the fields, so a second unbind would read a null target and throw
    // NullPointerException.
    this.target = null;
    target.container = null;
    target.avatar = null;
    target.content = null;
    target.timeTv = null;
  }
}
