package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A target that shows drawables in an image view.
 */
public class ImageViewDrawableTarget extends ImageViewResourceTarget<Drawable> {
    public ImageViewDrawableTarget(ImageView view) {
        super(view);
    }

    /**
     * Hands the drawable straight to the image view; passing null clears the view.
     */
    @Override
    public void showDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
