package com.fenlezo.tao800.userCenter.feedback;

import butterknife.ButterKnife;

import com.fenlezo.tao800.R;

/**
 * All four views must exist in feedback_history_zhenduan_item; findRequiredView throws otherwise.
 */
public class FeedBackHistoryActivity$ZhenduanHolder$$ViewBinder<T extends FeedBackHistoryActivity.ZhenduanHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.content = finder.castView(finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    target.timeTv = finder.castView(finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'");
  }

  /**
   * Clears the diagnosis row's view references.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.avatar = null;
    target.content = null;
    target.timeTv = null;
  }
}
