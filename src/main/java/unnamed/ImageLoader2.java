/*
 * A static façade over ImageLoader: most methods forward unchanged, and only setImageIfChanged,
 * the no-failure branch of loadWithPlaceholderAndFailure and loadWithCallback build their own
 * request. The callback interfaces chain onto ImageLoader.ImageLoadCallback, so any of them can be
 * handed straight to ImageLoader.load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Image loading for the list and banner views: URLs into views, with placeholders, animated
 * images, and bitmaps fetched for a callback.
 */
public class ImageLoader2 {

    /**
     * Adds nothing: it is ImageLoader's bitmap callback under this class's name.
     */
    public interface BitmapCallback extends ImageLoader.ImageLoadCallback {
    }

    /**
     * Also adds nothing, so an ImageLoader2.ImageLoadCallback is accepted wherever an
     * ImageLoader.ImageLoadCallback is.
     */
    public interface ImageLoadCallback extends BitmapCallback {
    }

    /**
     * Reports only the outcome, with no data; used by loadWithCallback.
     */
    public interface SuccessCallback {
        void onSuccess();

        default void onLoadFailed(Throwable e) {
        }
    }

    public static void loadImage(ImageView view, String url) { ImageLoader.load(view, url); }
    /**
     * isGrid is ignored; grid and list loads are the same.
     */
    public static void loadImage(ImageView view, String url, boolean isGrid) { ImageLoader.load(view, url); }
    public static void displayImage(ImageView view, String url) { ImageLoader.load(view, url); }
    public static void displayImage(ImageView view, String url, boolean isGrid) { ImageLoader.load(view, url); }
    public static void setImageUrl(ImageView view, String url) { ImageLoader.load(view, url); }
    public static void load(ImageView view, String url) { ImageLoader.load(view, url); }

    /** Skips the load when the view already shows this URL (rows being rebound). */
    public static void setImageIfChanged(SimpleDraweeView view, String url) {
        // The view's tag holds the last URL set: an equal URL returns early, while a null URL
        // always goes through and sets a null URI. Example: binding "u1" twice loads it once. Any
        // other code that sets this view's tag would defeat the check.
        if (url != null && url.equals(view.getTag())) {
            return;
        }
        view.setTag(url);
        view.setImageURI(url == null ? null : Uri.parse(url));
    }

    /** GIFs and animated WebPs play as soon as they are shown (Glide starts them). */
    public static void loadAutoPlayAnimated(ImageView view, String url, ImageView.ScaleType scaleType) {
        ImageLoader.loadImage(view, url, scaleType);
    }

    public static void loadWithPlaceholderAndFailure(ImageView view, String url, int placeholder, int failure) {
        // -1 marks "no failure image": only the placeholder is set and Glide is called directly;
        // any other value goes through loadWithDefault.
        if (failure == -1) {
            Glide.with(view.getContext()).load(url).placeholder(placeholder).into(view);
        } else {
            ImageLoader.loadWithDefault(view, url, placeholder, failure);
        }
    }

    public static ImageView createImageView(Context context, ViewGroup.LayoutParams params) {
        return ImageLoader.createImageView(context, params);
    }

    public static void fetchBitmap(Context context, String url, BitmapCallback callback) {
        // The callback passes as an ImageLoader.ImageLoadCallback through the interface chain
        // above.
        ImageLoader.load(context, url, callback);
    }

    public static void loadBitmap(Context context, String url, BitmapCallback callback) {
        ImageLoader.load(context, url, callback);
    }

    public static void loadWithCallback(ImageView view, String url, final SuccessCallback callback) {
        Glide.with(view.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean first) {
                callback.onLoadFailed(e);
                // Returning false leaves Glide to put the error drawable into the view as usual;
                // true would tell Glide that the listener had handled it.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean first) {
                // Runs before Glide sets the drawable on the view.
                callback.onSuccess();
                return false;
            }
        }).into(view);
    }

    public static void loadWithFailureListener(ImageView view, String url, SuccessCallback callback) {
        // Alias of loadWithCallback.
        loadWithCallback(view, url, callback);
    }
}
