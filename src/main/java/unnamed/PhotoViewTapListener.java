package unnamed;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The default GestureDetector.OnDoubleTapListener to be used with PhotoView.
 *
 * In case it needs to be overloaded, make sure to call
 * {@link PhotoViewTapListener#setAttacher(PhotoViewAttacher)}
 */
public class PhotoViewTapListener implements GestureDetector.OnDoubleTapListener {

    public PhotoViewAttacher attacher;

    /**
     * Instantiates a new PhotoViewTapListener
     *
     * @param attacher the PhotoViewAttacher to link this
     *                 PhotoViewAttacher.OnDoubleTapListener with
     */
    public PhotoViewTapListener(PhotoViewAttacher attacher) {
        setAttacher(attacher);
    }

    /**
     * Allows to (un)link the PhotoViewAttacher
     *
     * @param newAttacher - new PhotoViewAttacher to link this
     *                    PhotoViewAttacher.OnDoubleTapListener with
     */
    public void setAttacher(PhotoViewAttacher newAttacher) {
        this.attacher = newAttacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        // With no attacher linked, the double tap is left unconsumed.
        if (this.attacher == null) return false;
        // An ArrayIndexOutOfBoundsException from the scale calls is swallowed, and the tap still
        // counts as handled.
        try {
            final float scale = attacher.getScale();
            final float x = ev.getX();
            final float y = ev.getY();
            // Cycles the zoom around the tap point. Below minimum goes to minimum, from minimum up
            // to medium goes to medium, from medium up to maximum goes to maximum, and maximum or
            // above goes back to minimum.
            if (scale < attacher.getMinimumScale()) {
                attacher.setScale(attacher.getMinimumScale(), x, y, true);
            } else if (scale >= attacher.getMinimumScale() && scale < attacher.getMediumScale()) {
                attacher.setScale(attacher.getMediumScale(), x, y, true);
            } else if (scale < attacher.getMaximumScale()) {
                attacher.setScale(attacher.getMaximumScale(), x, y, true);
            } else {
                attacher.setScale(attacher.getMinimumScale(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Ignored
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {
        if (this.attacher == null) return false;

        ImageView imageView = attacher.getImageView();

        if (null != attacher.getPhotoTapListener()) {
            final RectF displayRect = attacher.getDisplayRect();

            if (null != displayRect) {
                final float x = ev.getX(), y = ev.getY();

                // Check to see if the user tapped on the photo
                if (displayRect.contains(x, y)) {

                    // Tap position relative to the photo, from 0 to 1. Example: x=150 on a rect
                    // with left 100 and width 200 gives 0.25.
                    float xResult = (x - displayRect.left)
                            / displayRect.width();
                    float yResult = (y - displayRect.top)
                            / displayRect.height();

                    attacher.getPhotoTapListener().onPhotoTap(imageView, xResult, yResult);

                    // A tap on the photo is consumed here and never reaches the view tap listener.
                    return true;
                }
            }
        }
        // Taps outside the photo, or with no photo listener or display rect, reach the view tap
        // listener. The method still returns false.
        if (null != attacher.getViewTapListener()) {
            attacher.getViewTapListener().onViewTap(imageView, ev.getX(), ev.getY());
        }

        return false;
    }

}
