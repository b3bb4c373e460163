/*
 * Optional callbacks for one image load, each doing nothing by default; ImageLoader's listener
 * overloads forward the started, failed and complete events to them.
 */
package unnamed;

import android.graphics.Bitmap;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;
import android.view.View;

public interface ImageLoadListener<T0> {

    default void onLoadingStarted(String p0, View p1) {
    }

    default void onLoadingFailed(String p0, View p1, FailReason p2) {
    }

    default void onLoadingComplete(String p0, View p1, Bitmap p2) {
    }

    default void onLoadingCancelled(String p0, View p1) {
    }
}
