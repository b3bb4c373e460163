/*
 * Fills ItemHolder's view fields from a feedback history row by id, checking each view's type, and
 * unbind clears them again.
 */
package com.fenlezo.tao800.userCenter.feedback;

import android.view.View;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

/**
 * All seven views must exist in feedback_history_item; findRequiredView throws otherwise.
 */
public class FeedBackHistoryActivity$ItemHolder_ViewBinding<T extends FeedBackHistoryActivity.ItemHolder> implements Unbinder {
  private T target;

  public FeedBackHistoryActivity$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;
    // castView throws if the found view is not of the named class, so the layout's view types must
    // match these fields.
    target.avatar = Utils.castView(Utils.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'", ImageView.class);
    target.content = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'", TextView.class);
    // Three image slots, img_0 to img_2, each bound as a FrescoDraweeView.
    target.img0 = Utils.castView(Utils.findRequiredView(source, R.id.img_0, "field 'img0'"), R.id.img_0, "field 'img0'", FrescoDraweeView.class);
    target.img1 = Utils.castView(Utils.findRequiredView(source, R.id.img_1, "field 'img1'"), R.id.img_1, "field 'img1'", FrescoDraweeView.class);
    target.img2 = Utils.castView(Utils.findRequiredView(source, R.id.img_2, "field 'img2'"), R.id.img_2, "field 'img2'", FrescoDraweeView.class);
    target.imgLl = Utils.castView(Utils.findRequiredView(source, R.id.img_ll, "field 'imgLl'"), R.id.img_ll, "field 'imgLl'", LinearLayout.class);
    target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'", TextView.class);
  }

  /**
   * Clears the row's view references.
   */
  @Override public void unbind() {
    T target = this.target;
    // target is nulled first, so a second unbind call dereferences null and throws
    // NullPointerException; call unbind only once.
    this.target = null;
    target.avatar = null;
    target.content = null;
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.imgLl = null;
    target.timeTv = null;
  }
}
