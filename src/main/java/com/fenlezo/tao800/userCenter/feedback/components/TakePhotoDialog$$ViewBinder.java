package com.fenlezo.tao800.userCenter.feedback.components;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenlezo.tao800.R;

/**
 * Binds the four dialog image views and sends all of their clicks to target.onClick.
 */
public class TakePhotoDialog$$ViewBinder<T extends TakePhotoDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, using the given description, if the id is absent from the
        // dialog's content view.
        view = (View) finder.findRequiredView(source, R.id.black_bg, "field 'blackBg' and method 'onClick'" );
        target.blackBg = finder.castView(view, R.id.black_bg, "field 'blackBg'");
        // A debouncing listener drops rapid repeat clicks, so one tap cannot fire onClick twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.camera_im, "field 'cameraIm' and method 'onClick'");
        target.cameraIm = finder.castView(view, R.id.camera_im, "field 'cameraIm'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v){
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.gallery_im, "field 'galleryIm' and method 'onClick'");
        target.galleryIm = finder.castView(view, R.id.gallery_im, "field 'galleryIm'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v){
                        target.onClick(v);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.close_im, "field 'closeIm' and method 'onClick'");
        target.closeIm = finder.castView(view, R.id.close_im, "field 'closeIm'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v){
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.blackBg = null;
        target.cameraIm = null;
        target.galleryIm = null;
        target.closeIm = null;
    }

}
