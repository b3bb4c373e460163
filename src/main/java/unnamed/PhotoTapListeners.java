package unnamed;

import android.view.View;

/**
 * Tap callbacks of PhotoView: a tap anywhere on the view, and a tap on the photo itself with its
 * position relative to the photo (0..1 on each axis).
 */
public class PhotoTapListeners {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
