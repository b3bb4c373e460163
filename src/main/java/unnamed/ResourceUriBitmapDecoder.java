/*
 * Decodes android.resource URIs to bitmaps in two steps. The Glide drawable decoder loads the
 * drawable first. That drawable, the requested size and the shared bitmap pool then go to
 * DrawableConverter.convert. The handles method limits this decoder to the android.resource
 * scheme.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * A {@link ResourceDecoder} that decodes resource {@link Uri}s to {@link Bitmap}s
 * by way of a decoded {@link Drawable}.
 */
public class ResourceUriBitmapDecoder implements ResourceDecoder<Uri, Bitmap> {
    public final ResourceDrawableDecoder drawableDecoder;
    public final BitmapPool bitmapPool;

    public ResourceUriBitmapDecoder(ResourceDrawableDecoder drawableDecoder, BitmapPool bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(Uri source, int width, int height, Options options) {
        Resource<Drawable> drawableResource = drawableDecoder.decode(source, width, height, options);
        // A null from the drawable decoder is returned as is, which tells Glide that this decoder
        // could not produce a result.
        if (drawableResource == null) {
            return null;
        }

        Drawable drawable = drawableResource.get();
        return DrawableConverter.convert(bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(Uri source, Options options) {
        // The constant is on the left of equals, so a URI with a null scheme simply gives false.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }
}
