/*
 * Fills the deal-password dialog's image, title and price fields with views found in source. It
 * also wires the cancel and deal-detail buttons to the dialog's onClick, and unbind releases all
 * five references.
 */
package com.fenlezo.tao800.share.operations.share;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

public class DealPasswordShowDialog_ViewBinding<T extends DealPasswordShowDialog> implements Unbinder {
  private T target;

  public DealPasswordShowDialog_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.deal_img, "field 'dealImg'");
    // castView throws if the view under deal_img is not a FrescoDraweeView, naming the field in
    // its message.
    target.dealImg = Utils.castView(view, R.id.deal_img, "field 'dealImg'", FrescoDraweeView.class);
    view = Utils.findRequiredView(source, R.id.deal_title, "field 'dealTitle'");
    target.dealTitle = Utils.castView(view, R.id.deal_title, "field 'dealTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deal_price, "field 'dealPrice'");
    target.dealPrice = Utils.castView(view, R.id.deal_price, "field 'dealPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // The listener goes on the raw view found above, which is the same object as target.tvCancel
    // after the cast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail' and method 'onClick'");
    target.tvJumpToDealdetail = Utils.castView(view, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail'", TextView.class);
    // Same handler as the cancel button; onClick separates the two by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only this reference and the five fields are cleared; the click listeners keep the target they
   * captured in the constructor.
   */
  @Override public void unbind() {
    T target = this.target;
    this.target = null;
    target.dealImg = null;
    target.dealTitle = null;
    target.dealPrice = null;
    target.tvCancel = null;
    target.tvJumpToDealdetail = null;
  }
}
