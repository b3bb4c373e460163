package com.fenlezo.tao800.userCenter.feedback;

import butterknife.ButterKnife;

import com.fenlezo.tao800.R;

/**
 * All seven views must exist in feedback_history_item; findRequiredView throws otherwise.
 */
public class FeedBackHistoryActivity$ItemHolder$$ViewBinder<T extends FeedBackHistoryActivity.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.img0 = finder.castView(finder.findRequiredView(source, R.id.img_0, "field 'img0'"), R.id.img_0, "field 'img0'");
    target.img1 = finder.castView(finder.findRequiredView(source, R.id.img_1, "field 'img1'"), R.id.img_1, "field 'img1'");
    target.img2 = finder.castView(finder.findRequiredView(source, R.id.img_2, "field 'img2'"), R.id.img_2, "field 'img2'");
    target.imgLl = finder.castView(finder.findRequiredView(source, R.id.img_ll, "field 'imgLl'"), R.id.img_ll, "field 'imgLl'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
  }

  /**
   * Clears the row's view references.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.content = null;
    target.img0 = null;
    target.img1 = null;
    target.img2 = null;
    target.imgLl = null;
    target.timeTv = null;
  }
}
