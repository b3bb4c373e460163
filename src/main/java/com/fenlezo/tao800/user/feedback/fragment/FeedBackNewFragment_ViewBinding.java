/*
 * Binds the fragment's annotated view fields from the inflated layout and routes clicks on the
 * submit and IM views to submit and GoOpenIM. unbind reverses this by clearing every bound field
 * and removing the two click listeners, and it may be called only once.
 */
package com.fenlezo.tao800.user.feedback.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.feedback.components.ImageUploadView;
import com.fenlezo.zhe800.common.components.MaxControlEditText;

public class FeedBackNewFragment_ViewBinding implements Unbinder {
  public FeedBackNewFragment target;

  /**
   * Kept with goOpenIMView so unbind can remove the click listeners it set.
   */
  public View submitView;

  public View goOpenIMView;

  /**
   * Each lookup fails with an exception if the id is missing from source or the view has the wrong
   * type, so the layout must contain every bound view.
   */
  public FeedBackNewFragment_ViewBinding(final FeedBackNewFragment target, View source) {
    this.target = target;

    target.feedbackTv = Utils.findRequiredViewAsType(source, R.id.feedback_tv, "field 'feedbackTv'", MaxControlEditText.class);
    target.telQqTv = Utils.findRequiredViewAsType(source, R.id.tel_qq_tv, "field 'telQqTv'", MaxControlEditText.class);
    target.imageUploadView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'imageUploadView'", ImageUploadView.class);
    target.numOfCharacter = Utils.findRequiredViewAsType(source, R.id.numOfCharacter, "field 'numOfCharacter'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'submit'");
    target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which gives submit some protection
    // against double clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.layerOfOrderEntrance = Utils.findRequiredViewAsType(source, R.id.entrance_of_order_choose, "field 'layerOfOrderEntrance'", LinearLayout.class);
    target.layerOfOrderNum = Utils.findRequiredViewAsType(source, R.id.layer_num_of_order, "field 'layerOfOrderNum'", RelativeLayout.class);
    target.numOfOrder = Utils.findRequiredViewAsType(source, R.id.num_of_order, "field 'numOfOrder'", TextView.class);
    target.numOfOrderCancel = Utils.findRequiredViewAsType(source, R.id.num_of_order_cancel, "field 'numOfOrderCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.go_open_im, "field 'goOpenIM' and method 'GoOpenIM'");
    target.goOpenIM = Utils.castView(view, R.id.go_open_im, "field 'goOpenIM'", LinearLayout.class);
    goOpenIMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.GoOpenIM();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackNewFragment target = this.target;
    // A second call throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackTv = null;
    target.telQqTv = null;
    target.imageUploadView = null;
    target.numOfCharacter = null;
    target.submitTv = null;
    target.layerOfOrderEntrance = null;
    target.layerOfOrderNum = null;
    target.numOfOrder = null;
    target.numOfOrderCancel = null;
    target.goOpenIM = null;

    // Removing the listeners drops their references to the fragment, since each listener calls a
    // method on target.
    submitView.setOnClickListener(null);
    submitView = null;
    goOpenIMView.setOnClickListener(null);
    goOpenIMView = null;
  }
}
