/*
 * Adapts a bitmap-only transform to a Glide resource transformation. It checks the requested size,
 * turns the original-size request into the bitmap's own dimensions, takes the bitmap pool from
 * Glide and hands the work to transformBitmap. A new bitmap from the subclass is wrapped in a
 * pooled resource; getting the input bitmap back reuses the input resource.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An {@link Transformation2} for transforming {@link Bitmap}s.
 */
public abstract class BitmapTransformationBase implements Transformation2<Bitmap> {

  @Override
  public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth,
      int outHeight) {
    // Sizes are checked before the pool is fetched or the bitmap is read.
    if (!Utils2.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
          + " or height: " + outHeight
          + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }

    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    Bitmap toTransform = resource.get();
    // Integer.MIN_VALUE requests the bitmap's original size
    int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
    int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;

    Bitmap transformed = transformBitmap(bitmapPool, toTransform, targetWidth, targetHeight);

    final Resource<Bitmap> result;
    // Bitmap does not override equals, so this is an identity check: a subclass that edits the
    // input in place and returns it keeps the original resource.
    if (!toTransform.equals(transformed)) {
      result = BitmapResource.obtain(transformed, bitmapPool);
    } else {
      result = resource;
    }

    return result;
  }

  /**
   * Receives the resolved size, never Integer.MIN_VALUE, and may take reusable bitmaps from the
   * pool.
   */
  public abstract Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth,
      int outHeight);
}
