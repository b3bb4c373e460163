/*
 * Turns a Glide drawable resource into a byte-array resource by choosing a delegate from the
 * drawable's runtime type. A BitmapDrawable has its bitmap wrapped in a pool-backed
 * BitmapResource, which goes to the bitmap transcoder. A GifDrawable resource is only retyped and
 * goes to the GIF transcoder. Any other drawable yields null. The three fields are set once in the
 * constructor and only read after that.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Converts {@link Drawable}s into byte arrays.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    /**
     * Given to BitmapResource.obtain so the wrapped bitmap is returned to this pool when that
     * resource is recycled.
     */
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            BitmapPool bitmapPool,
            ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
            ResourceTranscoder<GifDrawable, byte[]> gifBytesTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapBytesTranscoder;
        this.gifTranscoder = gifBytesTranscoder;
    }


    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // Wraps the drawable's bitmap, not the drawable itself, because the bitmap transcoder
            // accepts only a Resource<Bitmap>.
            BitmapResource bitmapResource = BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(), bitmapPool);

            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            // The instanceof check above ensures the wrapped drawable is a GifDrawable, so the
            // same resource is reused with only its static type changed.
            return gifTranscoder.transcode(
                    asGifResource(toTranscode), options);
        } else {
            // We can't handle any other drawable types.
            return null;
        }
    }

    /**
     * Unchecked cast through the wildcard type, with no runtime check on the contents. Callers
     * must first confirm that the resource holds a GifDrawable, as transcode does with its
     * instanceof test.
     */
    public static Resource<GifDrawable> asGifResource(Resource<Drawable> toCast) {
        return (Resource<GifDrawable>) (Resource<?>) toCast;
    }
}
