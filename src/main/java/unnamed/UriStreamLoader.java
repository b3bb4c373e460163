/*
 * A Glide model loader that serves media-store video URIs as thumbnail input streams. The handles
 * method accepts only those URIs. buildLoadData also requires a thumbnail-sized request and a
 * target-frame option equal to VideoDecoder.DEFAULT_FRAME; otherwise it returns null, so other
 * loaders may handle the request. The factory builds a new loader each time and has nothing to
 * tear down.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

/**
 * Loads {@link InputStream}s for {@link Uri}s that pass the size and option checks.
 */
public class UriStreamLoader implements ModelLoader<Uri, InputStream> {

    public final Context context;

    public UriStreamLoader(Context context) {
        // Keeps only the application context, so the loader does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
        if (!MediaStoreUtil.isThumbnailSize(width, height) || !hasNoTimeout(options)) {
            return null;
        }
        // The URI itself is the cache key, so equal URIs share cached data.
        return new LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model));
    }

    public final boolean hasNoTimeout(Options options) {
        Long timeout = options.get(VideoDecoder.TARGET_FRAME);
        // A missing option gives false instead of a null-unboxing error, because unboxing happens
        // only after the null check.
        return timeout != null && timeout == VideoDecoder.DEFAULT_FRAME;
    }

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreVideoUri(uri);
    }

    public static class UriStreamFactory implements ModelLoaderFactory<Uri, InputStream> {

        public final Context context;

        public UriStreamFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            return new UriStreamLoader(context);
        }

        @Override
        public void teardown() {

        }
    }
}
