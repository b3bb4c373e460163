package com.fenlezo.tao800.share.operations.share;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;

/**
 * All five ids must exist in the layout, because findRequiredView fails on a missing one. deal_img
 * must also cast to FrescoDraweeView. Only the two buttons get click listeners.
 */
public class DealPasswordShowDialog$$ViewBinder<T extends DealPasswordShowDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.deal_img, "field 'dealImg'");
    target.dealImg = finder.castView(view, R.id.deal_img, "field 'dealImg'");
    view = finder.findRequiredView(source, R.id.deal_title, "field 'dealTitle'");
    target.dealTitle = finder.castView(view, R.id.deal_title, "field 'dealTitle'");
    view = finder.findRequiredView(source, R.id.deal_price, "field 'dealPrice'");
    target.dealPrice = finder.castView(view, R.id.deal_price, "field 'dealPrice'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail' and method 'onClick'");
    target.tvJumpToDealdetail = finder.castView(view, R.id.tv_jump_to_dealdetail, "field 'tvJumpToDealdetail'");
    // The debouncing listener stops a double tap from opening the deal page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the references are released. Listeners set during bind are not removed.
   */
  @Override public void unbind(T target) {
    target.dealImg = null;
    target.dealTitle = null;
    target.dealPrice = null;
    target.tvCancel = null;
    target.tvJumpToDealdetail = null;
  }
}
