/*
 * Transformation that changes nothing: transform returns the given resource itself and nothing is
 * added to the disk cache key. One shared instance serves every type parameter through an
 * unchecked cast.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation2<T> {
    public static final Transformation2<?> INSTANCE = new IdentityTransformation();

    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation) INSTANCE;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int width, int height) {
        return resource;
    }
}
