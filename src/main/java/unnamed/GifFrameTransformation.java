/*
 * Applies a Bitmap transformation to an animated GIF. The first frame is wrapped as a Bitmap
 * resource and transformed at once. The transformation and its result are then set on the
 * GifDrawable, and the same GIF resource is returned. Equality, hashCode and the disk cache key
 * all come from the wrapped transformation, so wrappers around equal transformations count as
 * equal and share cache keys.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public class GifFrameTransformation implements Transformation2<GifDrawable> {
    public final Transformation2<Bitmap> frameTransformation;

    public GifFrameTransformation(Transformation2<Bitmap> wrapped) {
        // Rejecting null here means the methods below can call the field without checks.
        Preconditions.checkNotNull(wrapped);
        this.frameTransformation = wrapped;
    }

    public boolean equals(Object o) {
        if (o instanceof GifFrameTransformation) {
            return this.frameTransformation.equals(((GifFrameTransformation) o).frameTransformation);
        }
        return false;
    }

    public int hashCode() {
        return this.frameTransformation.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        this.frameTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        // Puts the first frame in a BitmapResource backed by Glide's bitmap pool, the resource
        // type the wrapped transformation takes.
        Resource<Bitmap> frameResource = new BitmapResource(drawable.getFirstFrame(), Glide.get(context).getBitmapPool());
        Resource<Bitmap> transformed = this.frameTransformation.transform(context, frameResource, outWidth, outHeight);
        // Only a new result lets the temporary wrapper go back to the pool; if the transformation
        // returned the same resource, recycling it would free the bitmap just set on the drawable.
        if (!frameResource.equals(transformed)) {
            frameResource.recycle();
        }
        drawable.setFrameTransformation(this.frameTransformation, transformed.get());
        // The input resource comes back as is, now carrying the frame transformation.
        return resource;
    }
}
