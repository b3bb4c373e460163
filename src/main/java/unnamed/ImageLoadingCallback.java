/*
 * Four events of one image load, each given the image URI and its target view; ImageLoadingAdapter
 * supplies empty bodies for all of them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

/**
 * Image loading listener.
 */
public interface ImageLoadingCallback {
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingStarted(String imageUri, View view);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
