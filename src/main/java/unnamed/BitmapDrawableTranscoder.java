/*
 * Converts a decoded Bitmap resource into a BitmapDrawable resource for Glide's transcoding step.
 * The drawable is built lazily against the Resources given at construction.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(Resources resources) {
        // Fails at construction on a null Resources, so transcode never needs its own check.
        Preconditions.checkNotNull(resources);
        this.resources = resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> resource, Options options) {
        // The input resource is wrapped, not decoded again.
        return LazyBitmapDrawableResource.obtain(this.resources, resource);
    }
}
