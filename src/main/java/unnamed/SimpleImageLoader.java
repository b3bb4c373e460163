/*
 * Loads images by URL through one shared instance: a byte-bounded memory cache answers repeat
 * requests, misses are downloaded and decoded on a three-thread pool, and the result is posted
 * back to the main thread. Both public methods go through load, which reports the start and passes
 * a cached or fetched bitmap to deliver; deliver alone sets the view and picks success or failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image loader: getInstance() is the shared instance, loadImage loads a bitmap, displayImage
 * loads it into an ImageView.
 * Downloads run on a small pool; listeners are called on the main thread.
 */
public class SimpleImageLoader {

    private static SimpleImageLoader instance;

    private final ExecutorService pool = Executors.newFixedThreadPool(3);

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Bounded by bytes, not entries: a 1000x1000 ARGB_8888 bitmap (4,000,000 bytes) leaves room
     * for only two such images before the least recently used is evicted.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized SimpleImageLoader getInstance() {
        if (instance == null) {
            instance = new SimpleImageLoader();
        }
        return instance;
    }

    public void loadImage(String uri, ImageLoadingCallback listener) {
        load(uri, null, listener);
    }

    public void displayImage(String uri, ImageView imageView, ImageLoadingCallback listener) {
        load(uri, imageView, listener);
    }

    /**
     * onLoadingStarted fires before the cache check, even on a hit. A null uri skips the cache,
     * and new URL then throws inside the try, so it ends as a failure.
     */
    private void load(final String uri, final ImageView imageView, final ImageLoadingCallback listener) {
        if (listener != null) {
            listener.onLoadingStarted(uri, imageView);
        }
        Bitmap cached = uri == null ? null : cache.get(uri);
        // A hit is delivered at once on the calling thread, not posted through mainHandler.
        if (cached != null) {
            deliver(uri, imageView, listener, cached);
            return;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    try (InputStream in = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // Any network, HTTP or decoding failure becomes a null bitmap, which deliver
                    // reports as onLoadingFailed with a null cause.
                    bitmap = null;
                }
                // Only successful decodes are cached, so a failed URL is fetched again next time.
                if (bitmap != null) {
                    cache.put(uri, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(uri, imageView, listener, result);
                    }
                });
            }
        });
    }

    private void deliver(String uri, ImageView imageView, ImageLoadingCallback listener, Bitmap bitmap) {
        if (bitmap == null) {
            if (listener != null) {
                listener.onLoadingFailed(uri, imageView, null);
            }
            return;
        }
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (listener != null) {
            listener.onLoadingComplete(uri, imageView, bitmap);
        }
    }
}
