/*
 * The constructor looks up each id in source, stores the cast ImageView in the target's field, and
 * attaches a listener that forwards the clicked view to target.onClick. onClick must therefore
 * tell the four views apart by the view it receives. unbind drops the held target and nulls those
 * four fields, so it is meant to be called once.
 */
package com.fenlezo.tao800.userCenter.feedback.components;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

/**
 * Binds the four dialog image views and sends all of their clicks to target.onClick.
 */
public class TakePhotoDialog_ViewBinding<T extends TakePhotoDialog> implements Unbinder {
  /**
   * Held only so that unbind can clear the fields later.
   */
  private T target;

    public TakePhotoDialog_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws, using the given description, if the id is absent from the
        // dialog's content view.
        view = (View) Utils.findRequiredView(source, R.id.black_bg, "field 'blackBg' and method 'onClick'" );
        // castView checks that the found view is an ImageView and fails with the field description
        // otherwise.
        target.blackBg = Utils.castView(view, R.id.black_bg, "field 'blackBg'", ImageView.class);
        // A debouncing listener drops rapid repeat clicks, so one tap cannot fire onClick twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // v is the clicked view, so onClick can branch on its id.
                        target.onClick(v);
                    }
                });
        // The local view is reused for each id; the listeners capture target, not view.
        view = (View) Utils.findRequiredView(source, R.id.camera_im, "field 'cameraIm' and method 'onClick'");
        target.cameraIm = Utils.castView(view, R.id.camera_im, "field 'cameraIm'", ImageView.class);
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v){
                        target.onClick(v);
                    }
                });
        view = (View) Utils.findRequiredView(source, R.id.gallery_im, "field 'galleryIm' and method 'onClick'");
        target.galleryIm = Utils.castView(view, R.id.gallery_im, "field 'galleryIm'", ImageView.class);
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v){
                        target.onClick(v);
                    }
                });
        view = (View) Utils.findRequiredView(source, R.id.close_im, "field 'closeIm' and method 'onClick'");
        target.closeIm = Utils.castView(view, R.id.close_im, "field 'closeIm'", ImageView.class);
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v){
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The listeners attached in the constructor stay on the views and still hold their own
        // reference to target.
        this.target = null;
        target.blackBg = null;
        target.cameraIm = null;
        target.galleryIm = null;
        target.closeIm = null;
    }

}
