/*
 * Glide bitmap transformation that center-crops an image to the requested output size through
 * TransformationUtils, reusing bitmaps from the pool, and gives every instance the same cache-key
 * identity.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public class CenterCrop extends BitmapTransformation {
    /**
     * These bytes go into the digest in updateDiskCacheKey(); changing the string changes every key this transform
     * contributes.
     */
    public static final byte[] ID =
            "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal and hashCode returns one constant, so Glide treats all
        // of them as the same transformation when caching.
        return o instanceof CenterCrop;
    }

    @Override
    public int hashCode() {
        return -599754482;
    }
}
