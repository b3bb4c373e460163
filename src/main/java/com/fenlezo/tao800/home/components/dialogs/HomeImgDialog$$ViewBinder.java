package com.fenlezo.tao800.home.components.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

/**
 * Each of the three views is required, and all of them route to the single onClick, which switches
 * on the clicked id.
 */
public class HomeImgDialog$$ViewBinder<T extends com.fenlezo.tao800.home.components.dialogs.HomeImgDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap cannot run onDownImgClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.down_img, "field 'downImg' and method 'onClick'");
    target.downImg = finder.castView(view, R.id.down_img, "field 'downImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.invisible_close_img, "field 'invisibleCloseImg' and method 'onClick'");
    target.invisibleCloseImg = finder.castView(view, R.id.invisible_close_img, "field 'invisibleCloseImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.imgClose = null;
    target.downImg = null;
    target.invisibleCloseImg = null;
  }
}
