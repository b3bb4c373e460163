/*
 * Connects HomeFloatBaseDialog's downImg field to its view and routes clicks on it to the dialog's
 * onClick. unbind clears the field and the listener. A second unbind throws because target is
 * already null.
 */
package com.fenlezo.tao800.home.components.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class HomeFloatBaseDialog_ViewBinding implements Unbinder {
  public HomeFloatBaseDialog target;

  public View downImgView;

  public HomeFloatBaseDialog_ViewBinding(final HomeFloatBaseDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.down_img, "field 'downImg' and method 'onClick'");
    target.downImg = Utils.castView(view, R.id.down_img, "field 'downImg'", ImageView.class);
    downImgView = view;
    // A debouncing listener drops repeated clicks that arrive before the main thread re-enables
    // clicking, so one quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFloatBaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downImg = null;

    // Removing the listener drops this view's reference to the dialog through the anonymous class.
    downImgView.setOnClickListener(null);
    downImgView = null;
  }
}
