/*
 * Glide model loader that turns a UrlModel into load data backed by an HttpUrlFetcher. Before
 * that, it swaps the model for one already held in a cache, so repeated requests reuse one
 * instance. The Factory owns that cache and hands it to every loader it builds. The fetch timeout
 * comes from the request options and defaults to 2500.
 */
package unnamed;

import java.io.InputStream;

public class HttpUrlLoader implements ModelLoader<UrlModel, InputStream> {
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final MultiKeyCache<UrlModel, UrlModel> modelCache;

    public static class Factory implements ModelLoaderFactory<UrlModel, InputStream> {

        public final MultiKeyCache<UrlModel, UrlModel> modelCache = new MultiKeyCache<>(500L);

        @Override
        public ModelLoader<UrlModel, InputStream> build(LoaderRegistry multiModelLoaderFactory) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
        }
    }

    public HttpUrlLoader(MultiKeyCache<UrlModel, UrlModel> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(UrlModel glideUrl, int width, int height, Options options) {
        if (this.modelCache != null) {
            // The key uses 0 for both sizes, so the lookup depends only on the model and not on
            // the requested width or height. The first model seen is stored, and later hits
            // replace the argument with the stored one.
            UrlModel url = this.modelCache.get(glideUrl, 0, 0);
            if (url == null) {
                this.modelCache.put(glideUrl, 0, 0, glideUrl);
            } else {
                glideUrl = url;
            }
        }
        // Reads the TIMEOUT option, which falls back to its default of 2500 when the request does
        // not set it.
        int intValue = options.get(TIMEOUT).intValue();
        return new ModelLoader.LoadData<>(glideUrl, new HttpUrlFetcher(glideUrl, intValue));
    }

    @Override
    public boolean handles(UrlModel glideUrl) {
        return true;
    }
}
