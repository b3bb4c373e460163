/*
 * Binds the feedback history screen's views to FeedBackHistoryActivity's fields by id, wires a tap
 * on the back area to back(), and clears the fields again in unbind.
 */
package com.fenlezo.tao800.userCenter.feedback;

import android.view.View;

import com.fenlezo.zhe800.common.components.LoadingView;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

public class FeedBackHistoryActivity_ViewBinding<T extends FeedBackHistoryActivity> implements Unbinder {
  /**
   * Holds the activity until unbind, which drops the reference.
   */
  private T target;

  public FeedBackHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;
    // Reused for back_rl because that view is both stored in a field and given the click listener.
    View view;
    // findRequiredView throws if the id is missing from the layout, so every bound view must exist
    // in it.
    view = Utils.findRequiredView(source, R.id.back_rl, "field 'backRl' and method 'back'");
    // Cast right after the lookup, so a back_rl that is not a RelativeLayout throws before any
    // listener is set.
    target.backRl = Utils.castView(view, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
    // The debouncing listener ignores repeat taps in quick succession, so back() is not called
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    // The remaining views only get fields; none of them is given a listener here.
    target.rightTv = Utils.castView(Utils.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'", TextView.class);
    target.title_tv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv'"), R.id.title_tv, "field 'title_tv'", TextView.class);
    target.recy = Utils.castView(Utils.findRequiredView(source, R.id.recy, "field 'recy'"), R.id.recy, "field 'recy'", RecyclerView.class);
    target.loadingFeedback = Utils.castView(Utils.findRequiredView(source, R.id.loading_feedback, "field 'loadingFeedback'"), R.id.loading_feedback, "field 'loadingFeedback'", LoadingView.class);
    target.tvBrandTip = Utils.castView(Utils.findRequiredView(source, R.id.tv_brand_tip, "field 'tvBrandTip'"), R.id.tv_brand_tip, "field 'tvBrandTip'", TextView.class);
    target.layoutProcessmain = Utils.castView(Utils.findRequiredView(source, R.id.layout_processmain, "field 'layoutProcessmain'"), R.id.layout_processmain, "field 'layoutProcessmain'", RelativeLayout.class);
  }

  /**
   * Clears the view references; fields read after this are null.
   */
  @Override public void unbind() {
    T target = this.target;
    // Nulled before the fields, so unbind may run only once; a second call throws
    // NullPointerException.
    this.target = null;
    target.backRl = null;
    target.rightTv = null;
    target.title_tv = null;
    target.recy = null;
    target.loadingFeedback = null;
    target.tvBrandTip = null;
    target.layoutProcessmain = null;
  }
}
