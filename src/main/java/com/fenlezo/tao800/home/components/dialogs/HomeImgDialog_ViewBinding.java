/*
 * Binds the dialog's three image views to its fields and routes a click on any of them to the
 * dialog's one onClick method, which receives the clicked view. Each lookup fails fast if the id
 * is missing or the view is not an ImageView, and unbind releases the target and nulls the three
 * fields.
 */
package com.fenlezo.tao800.home.components.dialogs;

import android.view.View;

import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

public class HomeImgDialog_ViewBinding<T extends com.fenlezo.tao800.home.components.dialogs.HomeImgDialog> implements Unbinder {
  private T target;

  public HomeImgDialog_ViewBinding(final T target, View source) {

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // DebouncingOnClickListener passes one click through and drops further clicks that come in
    // quick succession, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          // target is the final constructor argument captured here, so the click still reaches the
          // dialog through the listener after unbind clears this.target.
          target.onClick(clickedView);
        }
      });
    view = Utils.findRequiredView(source, R.id.down_img, "field 'downImg' and method 'onClick'");
    target.downImg = Utils.castView(view, R.id.down_img, "field 'downImg'", ImageView.class);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The invisible close image takes clicks like the visible one; both land in the same onClick.
    view = Utils.findRequiredView(source, R.id.invisible_close_img, "field 'invisibleCloseImg' and method 'onClick'");
    target.invisibleCloseImg = Utils.castView(view, R.id.invisible_close_img, "field 'invisibleCloseImg'", ImageView.class);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind() {
    T target = this.target;
    this.target = null;
    // Only the fields are cleared; the click listeners set in the constructor stay on the views.
    target.imgClose = null;
    target.downImg = null;
    target.invisibleCloseImg = null;
  }
}
