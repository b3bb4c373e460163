/*
 * Connects TakePhotoDialog to its layout. The constructor looks up the four image views by id,
 * stores them in the dialog's fields, keeps its own reference to each and routes their clicks to
 * the dialog's onClick. Calling unbind reverses this once by clearing the dialog's fields and
 * detaching the click listeners.
 */
package com.fenlezo.tao800.user.feedback.components;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenlezo.tao800.R;

public class TakePhotoDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  public TakePhotoDialog target;

  public View blackBgView;
  public View cameraImView;
  public View galleryImView;
  public View closeImView;

  public TakePhotoDialog_ViewBinding(TakePhotoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the message names the field and
    // the method that depend on it.
    view = Utils.findRequiredView(source, R.id.black_bg, "field 'blackBg' and method 'onClick'");
    target.blackBg = Utils.castView(view, R.id.black_bg, "field 'blackBg'", ImageView.class);
    blackBgView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs a posted reset,
    // so rapid repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_im, "field 'cameraIm' and method 'onClick'");
    target.cameraIm = Utils.castView(view, R.id.camera_im, "field 'cameraIm'", ImageView.class);
    cameraImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_im, "field 'galleryIm' and method 'onClick'");
    target.galleryIm = Utils.castView(view, R.id.gallery_im, "field 'galleryIm'", ImageView.class);
    galleryImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_im, "field 'closeIm' and method 'onClick'");
    target.closeIm = Utils.castView(view, R.id.close_im, "field 'closeIm'", ImageView.class);
    closeImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first while the lines below still reach the dialog.
    TakePhotoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackBg = null;
    target.cameraIm = null;
    target.galleryIm = null;
    target.closeIm = null;

    // Removing each listener drops the reference that the view holds back to the dialog.
    blackBgView.setOnClickListener(null);
    blackBgView = null;
    cameraImView.setOnClickListener(null);
    cameraImView = null;
    galleryImView.setOnClickListener(null);
    galleryImView = null;
    closeImView.setOnClickListener(null);
    closeImView = null;
  }
}
