package com.fenlezo.tao800.userCenter.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

public class FeedBackHistoryActivity$$ViewBinder<T extends FeedBackHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, so every bound view must exist
    // in it.
    view = finder.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'back'");
    target.backRl = finder.castView(view, R.id.back_rl, "field 'backRl'");
    // The debouncing listener ignores repeat taps in quick succession, so back() is not called
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
    target.title_tv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"), R.id.title_tv, "field 'title_tv'");
    target.recy = finder.castView(finder.findRequiredView(source, R.id.recy, "field 'recy'"), R.id.recy, "field 'recy'");
    target.loadingFeedback = finder.castView(finder.findRequiredView(source, R.id.loading_feedback, "field 'loadingFeedback'"), R.id.loading_feedback, "field 'loadingFeedback'");
    target.tvBrandTip = finder.castView(finder.findRequiredView(source, R.id.tv_brand_tip, "field 'tvBrandTip'"), R.id.tv_brand_tip, "field 'tvBrandTip'");
    target.layoutProcessmain = finder.castView(finder.findRequiredView(source, R.id.layout_processmain, "field 'layoutProcessmain'"), R.id.layout_processmain, "field 'layoutProcessmain'");
  }

  /**
   * Clears the view references; fields read after this are null.
   */
  @Override public void unbind(T target) {
    target.backRl = null;
    target.rightTv = null;
    target.title_tv = null;
    target.recy = null;
    target.loadingFeedback = null;
    target.tvBrandTip = null;
    target.layoutProcessmain = null;
  }
}
