/*
 * ImageView built on SimpleDraweeView that scales its drawable uniformly so the image width fills
 * the content width, with height following the aspect ratio. Each constructor switches to MATRIX
 * scaling, which setImageMatrix needs to take effect, and layout passes recompute the matrix
 * through scaleToWidth.
 */
package com.fenlezo.zhe800.pintuan.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 按宽度拉伸图片的imageView。
 */
public class PinCropImage extends SimpleDraweeView {


  public PinCropImage(Context context) {
    super(context);

    setupScaleType();

  }

  public final void setupScaleType() {
    setScaleType(ImageView.ScaleType.MATRIX);
  }

  public PinCropImage(Context context, AttributeSet attrs) {
    super(context, attrs);

    setupScaleType();
  }

  public PinCropImage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    
    setupScaleType();
  }

  public final void scaleToWidth() {

    final Drawable drawable = getDrawable();
    if (drawable == null) {
      return;
    }

    final Matrix matrix = getImageMatrix();

    final int requestedWidth = getWidth() - getPaddingLeft() - getPaddingRight();
    final int requestedHeight = getHeight() - getPaddingTop() - getPaddingBottom();

    final int intrinsicWidth = drawable.getIntrinsicWidth();
    drawable.getIntrinsicHeight();
    // Scale comes from width alone: 1080 content pixels over a 540-pixel-wide drawable gives 2.0
    // on both axes, so a scaled image taller than the view extends past its bottom.
    final float widthScale = ((float) requestedWidth) / intrinsicWidth;
    matrix.setScale(widthScale, widthScale);
    setImageMatrix(matrix);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    scaleToWidth();
  }

  @Override
  public boolean setFrame(int left, int top, int right, int bottom) {
    // Runs before the frame changes, so getWidth() still reports the old size; onLayout recomputes
    // with the new size.
    scaleToWidth();
    return super.setFrame(left, top, right, bottom);
  }

}
