/*
 * Shows a picture fitted to the view and feeds every touch to a GestureDetector first. Its onDown
 * claims each down, so the detector follows the whole gesture. A confirmed single tap goes to the
 * photo-tap listener when it lands on the picture, else to the view-tap listener, else to
 * performClick, and a long press goes to performLongClick. getDisplayRect locates the picture in
 * view coordinates for that hit test and for the tap fractions.
 */
package com.fenlezo.zhe800.common.share.components.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.PhotoTapListeners;

/**
 * An image view for browsing pictures: the picture fits the view, and single taps are reported
 * as view taps and, when they hit the picture, as photo taps.
 */
public class PhotoView extends ImageView {
    public PhotoTapListeners.OnViewTapListener viewTapListener;
    public PhotoTapListeners.OnPhotoTapListener photoTapListener;
    public final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // The tap is given as fractions of the picture: left 100, width 400 and a tap
                    // at x 300 give (300 - 100) / 400 = 0.5.
                    photoTapListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                    return true;
                }
                // With no listener taking it, the tap runs the view's own click listener.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For a down the detector returns onDown's true, so super sees no downs; later events
        // reach super only when the detector reports them unhandled.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setOnViewTapListener(PhotoTapListeners.OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnPhotoTapListener(PhotoTapListeners.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /** Where the picture is drawn in the view, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Copied so the translation does not change the view's own image matrix.
        Matrix matrix = new Matrix(getImageMatrix());
        // The image matrix works inside the padding, so the padding is added to reach view
        // coordinates.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.mapRect(rect);
        return rect;
    }

    /** What the view shows now, as a bitmap; null before it has a size or a picture. */
    public Bitmap getVisibleRectangleBitmap() {
        if (getDrawable() == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // draw paints the whole view, background included, at view size; ARGB_8888 uses 4 bytes a
        // pixel, about 8.3 MB for 1080x1920.
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
