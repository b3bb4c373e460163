/*
 * Implements ImageLoadingCallback with bodies that do nothing, so an anonymous subclass can handle
 * one event, such as completion, without writing the other three.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;

/**
 * Image loading listener with empty steps; subclasses override the ones they need.
 */
public class ImageLoadingAdapter implements ImageLoadingCallback {
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
