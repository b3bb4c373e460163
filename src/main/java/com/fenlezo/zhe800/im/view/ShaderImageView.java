/*
 * An ImageView that hands its shape drawing to a helper supplied by the subclass. The helper is
 * created on first use through createPathHelper and initialised from the constructor arguments. It
 * is then told the view's size and current drawable and asked to draw on every onDraw. When the
 * helper reports a circle, the measured size is squared to the smaller side. The helper is first
 * fetched from the overridden image setters or from initPathHelper. If ImageView's own constructor
 * sets an image through one of those setters, createPathHelper runs before the subclass's field
 * initialisers have run.
 */
package com.fenlezo.zhe800.im.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.ShaderPathHelper;

public abstract class ShaderImageView extends ImageView
{
  private ShaderPathHelper pathHelper;

  public ShaderImageView(Context paramContext)
  {
    super(paramContext);
    initPathHelper(paramContext, null, 0);
  }

  public ShaderImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initPathHelper(paramContext, paramAttributeSet, 0);
  }

  public ShaderImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initPathHelper(paramContext, paramAttributeSet, paramInt);
  }

  private void initPathHelper(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    getPathHelper().init(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Called only from getPathHelper, and only while no helper is cached. The result is kept for the
   * life of the view.
   */
  public abstract ShaderPathHelper createPathHelper();

  protected ShaderPathHelper getPathHelper()
  {
    if (this.pathHelper == null)
      this.pathHelper = createPathHelper();
    return this.pathHelper;
  }

  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    // Circular shapes are forced into a square
    if (getPathHelper().isCircle())
    {
      // For example, a measured size of 300 by 200 becomes 200 by 200.
      int i = Math.min(getMeasuredWidth(), getMeasuredHeight());
      setMeasuredDimension(i, i);
    }
  }

  protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    // Only the new width and height reach the helper; the old size is dropped.
    getPathHelper().setSize(paramInt1, paramInt2);
  }

  public void onDraw(Canvas paramCanvas)
  {
    // Fall back to the default drawing when the helper did not draw
    if (!getPathHelper().drawShape(paramCanvas))
      super.onDraw(paramCanvas);
  }

  public void setImageBitmap(Bitmap paramBitmap)
  {
    super.setImageBitmap(paramBitmap);
    // The drawable is read back after super has stored the image, so the helper gets the drawable
    // the ImageView now holds, not the bitmap itself.
    getPathHelper().setDrawable(getDrawable());
  }

  public void setImageDrawable(Drawable paramDrawable)
  {
    super.setImageDrawable(paramDrawable);
    getPathHelper().setDrawable(getDrawable());
  }

  public void setImageResource(int paramInt)
  {
    super.setImageResource(paramInt);
    getPathHelper().setDrawable(getDrawable());
  }
}
