package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Turns a decoded Drawable into a Bitmap resource. A BitmapDrawable's own bitmap is handed out
 * without being returned to the pool on recycle (the drawable still owns it); any other drawable
 * is drawn into a pooled bitmap of the requested size (its intrinsic size for Integer.MIN_VALUE).
 */
public final class DrawableConverter {
    private static final BitmapPool NO_RECYCLE = new BitmapPoolAdapter();

    private DrawableConverter() {
    }

    public static Resource<Bitmap> convert(BitmapPool bitmapPool, Drawable drawable, int width, int height) {
        drawable = drawable.getCurrent();
        if (drawable instanceof BitmapDrawable) {
            return BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), NO_RECYCLE);
        }
        int targetWidth = width == Integer.MIN_VALUE ? drawable.getIntrinsicWidth() : width;
        int targetHeight = height == Integer.MIN_VALUE ? drawable.getIntrinsicHeight() : height;
        if (targetWidth <= 0 || targetHeight <= 0) {
            // No usable size: nothing to draw into.
            return null;
        }
        Bitmap bitmap = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, targetWidth, targetHeight);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
