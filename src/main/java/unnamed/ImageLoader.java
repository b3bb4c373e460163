/*
 * Static methods send URL loads into views: Fresco's SimpleDraweeView receives the URI directly,
 * and any other ImageView gets a Glide request from a manager recorded in the weak set
 * viewManagers. Other static methods fetch a bitmap, a downloaded file's bytes or a warm-up
 * preload for callbacks. The instance methods, reached through getInstance, add an enabled switch
 * and listener forms that funnel into the private fetch. setPaused walks the application's Glide
 * manager and every recorded view manager, which is why view loads go through viewManager instead
 * of calling Glide.with directly.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Loads image URLs into views (Glide; Fresco's own views get the URI) and fetches bitmaps or
 * bytes for callers that draw them themselves. Loading can be paused while a list flings.
 */
public class ImageLoader {

    /**
     * Receives the bitmap from load(Context, url, callback); the failure step does nothing by
     * default.
     */
    public interface ImageLoadCallback {
        void onLoadSuccess(Bitmap bitmap);

        default void onLoadFailed(Throwable e) {
        }
    }

    public interface ByteLoadCallback {
        void onLoadSuccess(byte[] bytes);

        default void onLoadFailed(Throwable e) {
        }
    }

    /**
     * Used by load(view, url, listener); onLoaded runs after the drawable has been set on the
     * view.
     */
    public interface OnLoadedListener {
        void onLoaded();

        default void onFailed() {
        }
    }

    /**
     * Shared instance that holds the enabled flag; the static methods do not consult it.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Read only by the two displayImage(url, view ...) overloads and their aliases; the listener
     * forms and the static loads ignore it.
     */
    private boolean enabled = true;

    /**
     * Weak keys let the request managers of finished screens be collected while setPaused can
     * still reach the live ones; newSetFromMap turns the map into a set.
     */
    private static final Set<RequestManager> viewManagers =
            Collections.newSetFromMap(new WeakHashMap<RequestManager, Boolean>());

    private static RequestManager viewManager(Context context) {
        // Adding a manager that is already recorded leaves the set unchanged.
        RequestManager manager = Glide.with(context);
        viewManagers.add(manager);
        return manager;
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    private static Context appContext() {
        // Used where no view supplies a context: preload, fetchBitmap, pausing and cache clearing.
        return Application.getAppContext();
    }

    private static RequestBuilder<Drawable> request(ImageView view, String url) {
        return viewManager(view.getContext()).load(url);
    }

    // ---- into views ----

    public static void load(ImageView view, String url) {
        // A null view is ignored here, unlike loadWithDefault and the scale-type overloads, which
        // dereference it.
        if (view == null) {
            return;
        }
        // Fresco views are given the URI directly; a null or empty url becomes a null URI.
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
            return;
        }
        // Glide ties the request to the view and replaces any earlier request into the same view.
        request(view, url).into(view);
    }

    public static void loadImage(ImageView view, String url) { load(view, url); }
    public static void display(ImageView view, String url) { load(view, url); }

    /** Grid cells and list rows use the same image; the flag only picks the placeholder size. */
    public static void loadImage(ImageView view, String url, boolean isGrid) { load(view, url); }

    public static void loadImage(ImageView view, String url, ImageView.ScaleType scaleType) {
        // view must be non-null here; the scale type is set before the load so the image is drawn
        // with it.
        view.setScaleType(scaleType);
        load(view, url);
    }

    public static void loadWithDefault(ImageView view, String url, int placeholder, int error) {
        // The placeholder shows while loading and the error image on failure; both are drawable
        // resource ids. This path has no SimpleDraweeView branch.
        request(view, url).placeholder(placeholder).error(error).into(view);
    }

    public static void loadImage(ImageView view, String url, int placeholder, int error) {
        loadWithDefault(view, url, placeholder, error);
    }

    public static void displayImage(ImageView view, String url, ImageView.ScaleType scaleType, int placeholder, int error) {
        view.setScaleType(scaleType);
        loadWithDefault(view, url, placeholder, error);
    }

    public static void load(final ImageView view, String url, final OnLoadedListener listener) {
        // A CustomTarget replaces into(view) so the listener learns the outcome; the drawable is
        // set by hand, and clearing leaves the view as it is.
        viewManager(view.getContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> t) {
                view.setImageDrawable(resource);
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static ImageView createImageView(Context context, ViewGroup.LayoutParams params) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /** A local file path as a URI string the loaders take. */
    public static String toSource(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    // ---- bitmaps and bytes ----

    public static void preload(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Warms Glide's caches without a target, so a later load of the same URL can be served
            // from them.
            Glide.with(context).load(url).preload();
        }
    }

    public static void load(Context context, String url, final ImageLoadCallback callback) {
        // This manager is not recorded in viewManagers, so setPaused reaches this request only
        // when the context yields the application's manager.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> t) {
                callback.onLoadSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Glide passes no cause to a CustomTarget, so the callback gets a new IOException
                // with a fixed message.
                callback.onLoadFailed(new IOException("image load failed"));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static void loadImage(Context context, String url, ImageLoadCallback callback) { load(context, url, callback); }
    public static void loadWithCallback(Context context, String url, ImageLoadCallback callback) { load(context, url, callback); }

    public static void loadGif(Context context, String url, final ByteLoadCallback callback) {
        // downloadOnly yields the cached source file, so the bytes are the original encoded image,
        // not a decoded bitmap.
        Glide.with(context).downloadOnly().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> t) {
                try (FileInputStream in = new FileInputStream(resource)) {
                    // Sized from the file length, then filled in a loop because one read may
                    // return fewer bytes than asked; the loop also stops at the end of the stream.
                    byte[] bytes = new byte[(int) resource.length()];
                    int off = 0;
                    int n;
                    while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                        off += n;
                    }
                    callback.onLoadSuccess(bytes);
                } catch (IOException e) {
                    // A failure to open or read the file goes to the failure callback instead of
                    // being thrown.
                    callback.onLoadFailed(e);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed(new IOException("gif load failed"));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    // ---- instance form ----

    public void displayImage(String url, ImageView view) {
        // With enabled false the call does nothing and the view keeps its current image.
        if (enabled) {
            load(view, url);
        }
    }

    public void displayImage(String url, ImageView view, int placeholder) {
        if (enabled) {
            // The same resource serves as both the placeholder and the error image.
            request(view, url).placeholder(placeholder).error(placeholder).into(view);
        }
    }

    public void display(String url, ImageView view) { displayImage(url, view); }
    public void display(String url, ImageView view, int placeholder) { displayImage(url, view, placeholder); }
    public void showImage(String url, ImageView view) { displayImage(url, view); }
    public void loadImage(String url, ImageView view) { displayImage(url, view); }
    public void loadImage(String url, ImageView view, int placeholder) { displayImage(url, view, placeholder); }

    public void loadImage(String url) {
        // Warms the cache for url with the application context; no view is involved.
        preload(appContext(), url);
    }

    public void displayImage(final String url, final ImageView view, final ImageLoadListener listener) {
        // Wraps the listener: the started, failed and complete events are passed on, but
        // cancellation is not.
        fetch(view.getContext(), url, view, new ImageLoadingListener() {
            public void onLoadingStarted(String u, View v) { listener.onLoadingStarted(u, v); }
            public void onLoadingFailed(String u, View v, FailReason r) { listener.onLoadingFailed(u, v, r); }
            public void onLoadingComplete(String u, View v, Bitmap b) { listener.onLoadingComplete(u, v, b); }
            public void onLoadingCancelled(String u, View v) { }
        });
    }

    public void displayImageWithListener(String url, ImageView view, ImageLoadListener listener) {
        displayImage(url, view, listener);
    }

    public void display(String url, ImageView view, ImageLoadingListener listener) {
        fetch(view.getContext(), url, view, listener);
    }

    public void loadImage(String url, ImageLoadListener listener) {
        fetchBitmap(url, listener);
    }

    /** Fetches the bitmap for the listener only; no view is filled. */
    public void fetchBitmap(final String url, final ImageLoadListener listener) {
        // With a null view, fetch only notifies, using the application context's manager.
        fetch(appContext(), url, null, new ImageLoadingListener() {
            public void onLoadingStarted(String u, View v) { listener.onLoadingStarted(u, v); }
            public void onLoadingFailed(String u, View v, FailReason r) { listener.onLoadingFailed(u, v, r); }
            public void onLoadingComplete(String u, View v, Bitmap b) { listener.onLoadingComplete(u, v, b); }
            public void onLoadingCancelled(String u, View v) { }
        });
    }

    private void fetch(Context context, final String url, final ImageView view, final ImageLoadingListener listener) {
        // Reported synchronously, before the request is started.
        listener.onLoadingStarted(url, view);
        viewManager(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> t) {
                if (view != null) {
                    // Set only when a view was given.
                    view.setImageBitmap(resource);
                }
                listener.onLoadingComplete(url, view, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The FailReason carries the URL in its message.
                listener.onLoadingFailed(url, view, new FailReason(new IOException("image load failed: " + url)));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide clears the target when the request is cancelled or its manager is torn
                // down; this is reported to the listener as a cancellation.
                listener.onLoadingCancelled(url, view);
            }
        });
    }

    // ---- state ----

    public void setPaused(boolean paused) {
        if (paused) {
            // The application-wide manager first, then every live view manager; resuming undoes
            // both.
            Glide.with(appContext()).pauseRequests();
        } else {
            Glide.with(appContext()).resumeRequests();
        }
        for (RequestManager manager : viewManagers) {
            if (paused) {
                manager.pauseRequests();
            } else {
                manager.resumeRequests();
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether memory is flushed when the screen goes: it is, by Glide's own lifecycle. */
    public void setFlushCache(boolean flush) {
        // false does nothing; true drops the memory cache at once.
        if (flush) {
            clearMemoryCache();
        }
    }

    public void clearMemoryCache() {
        // Glide requires this call on the main thread.
        Glide.get(appContext()).clearMemory();
    }

    public void clearCache() {
        clearMemoryCache();
        // Glide's disk clear must run off the main thread, hence the new thread; the memory cache
        // is cleared first, synchronously.
        new Thread(() -> Glide.get(appContext()).clearDiskCache(), "glide-clear").start();
    }

    /** An image view with a transparent placeholder until its picture is loaded. */
    public static ImageView createPlaceholderImageView(Context context, ViewGroup.LayoutParams params) {
        // Takes its FIT_XY scaling from createImageView.
        ImageView imageView = createImageView(context, params);
        // Colour 0 is fully transparent.
        imageView.setImageDrawable(new android.graphics.drawable.ColorDrawable(0));
        return imageView;
    }

    /** An image view showing the given placeholder drawable until its picture is loaded. */
    public static ImageView createPlaceholderImageView(Context context, ViewGroup.LayoutParams params, int placeholderRes) {
        ImageView imageView = createImageView(context, params);
        imageView.setImageResource(placeholderRes);
        return imageView;
    }

    public static void loadFit(ImageView view, String url, ImageView.ScaleType scaleType) {
        // Same as loadImage with a scale type: set the scale type, then load.
        loadImage(view, url, scaleType);
    }
}
