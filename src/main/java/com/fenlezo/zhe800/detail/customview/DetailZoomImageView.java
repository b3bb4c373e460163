/*
 * An ImageView that lets the user zoom its picture by pinching or double-tapping and pan it by
 * dragging. All gestures edit one shared matrix, then push it with setImageMatrix. Nothing
 * responds until the first layout with a drawable fits the image and sets the scale limits to 1x,
 * 2x and 4x that fit. Pinches go through the scale detector, double taps start a ZoomAnimator that
 * steps every 16 ms, and drags are handled in onTouch. While the image is larger than the view, a
 * ViewPager parent is asked not to steal the touch.
 */
package com.fenlezo.zhe800.detail.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

@SuppressLint("AppCompatCustomView")
public class DetailZoomImageView extends ImageView implements
        ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener {

    public float maxScale;
    public float minScale;
    /**
     * The only transform for the drawable; every gesture changes it in place and then calls
     * setImageMatrix.
     */
    public Matrix matrix = new Matrix();
    public float mediumScale;
    /**
     * Until this is set, double taps are ignored. Once set, onGlobalLayout never refits, even if a
     * new drawable arrives.
     */
    public boolean layoutDone;

    public DetailZoomImageView(Context context) {
        this(context, null);
    }

    public DetailZoomImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DetailZoomImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // ImageView applies the image matrix only with the MATRIX scale type, so every
        // setImageMatrix call here depends on this.
        setScaleType(ScaleType.MATRIX);
        this.setOnTouchListener(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, this);
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // A running animator keeps posting scale steps, so a second one would
                        // fight it. Before layout the scale limits are still zero.
                        if (isAnimating || !layoutDone)
                            return true;

                        float x = e.getX(), y = e.getY();
                        // This toggles around the tap point: with min 2 and medium 4, a tap at
                        // scale 2 animates to 4, and a tap at 4 or more animates back to 2.
                        if (getScale() < mediumScale) {
                            postDelayed(new ZoomAnimator(mediumScale, x, y), 16);
                            isAnimating = true;
                        } else {
                            postDelayed(new ZoomAnimator(minScale, x, y), 16);
                            isAnimating = true;
                        }
                        return true;
                    }
                });
    }

    /**
     * The drawable's intrinsic bounds are mapped through the matrix to give its on-screen
     * rectangle. With no drawable this is an empty rect at the origin.
     */
    private RectF getMatrixRectF() {
        Matrix matrix = this.matrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * On each axis, an image at least as large as the view is shifted to close any gap at an edge,
     * and a smaller image is centered. Example: view width 1000, image 600 wide spanning 100..700
     * gives 500 - 700 + 300 = 100, moving it to 200..800.
     */
    public final void centerImage() {
        RectF rectF = getMatrixRectF();
        int vWidth = getWidth();
        int vHeight = getHeight();
        float tWidth = 0;
        float tHeight = 0;
        if (rectF.width() >= vWidth) {
            if (rectF.left > 0) {
                tWidth = -rectF.left;
            }
            if (rectF.right < vWidth) {
                tWidth = vWidth - rectF.right;
            }
        }
        if (rectF.height() >= vHeight) {
            if (rectF.top > 0) {
                tHeight = -rectF.top;
            }
            if (rectF.bottom < vHeight) {
                tHeight = vHeight - rectF.bottom;
            }
        }

        if (rectF.width() < vWidth) {
            tWidth = (vWidth / 2f - rectF.right) + rectF.width()
                    / 2f;
        }

        if (rectF.height() < vHeight) {
            tHeight = (vHeight / 2f - rectF.bottom) + rectF
                    .height() / 2f;
        }
        matrix.postTranslate(tWidth, tHeight);
    }

    /**
     * Reads only the X scale; the Y scale matches because every postScale here uses the same
     * factor on both axes.
     */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Multiplies the scale by a fixed step each frame around the focus point, then corrects the
     * overshoot on the last frame.
     */
    public class ZoomAnimator implements Runnable {

        public float targetScale;
        public float scaleStep;
        public float focusX;
        public float focusY;

        public ZoomAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            // Each frame zooms in by 7% or out by 7%.
            if (getScale() < targetScale) {
                scaleStep = 1.07f;
            }

            if (getScale() > targetScale) {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            DetailZoomImageView.this.matrix.postScale(scaleStep, scaleStep,
                    focusX, focusY);
            centerImage();
            setImageMatrix(DetailZoomImageView.this.matrix);
            final float currentScale = getScale();
            if ((scaleStep > 1.0 && currentScale < targetScale)
                    || (scaleStep < 1.0 && currentScale > targetScale)) {
                DetailZoomImageView.this.postDelayed(this, 16);
            } else {
                // Example: target 4.0, but the last step reached 4.12, so delta = 4.0 / 4.12 ≈
                // 0.971 brings the scale back to exactly 4.0.
                float deltaScale = targetScale / currentScale;
                DetailZoomImageView.this.matrix.postScale(deltaScale,
                        deltaScale, focusX, focusY);
                centerImage();
                setImageMatrix(DetailZoomImageView.this.matrix);
                // Clearing this lets the next double tap start a new animation.
                isAnimating = false;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

        if (layoutDone)
            return;

        int vWidth = getWidth();
        int vHeight = getHeight();
        Drawable d = getDrawable();
        // layoutDone stays false here, so a later layout with a drawable still performs the fit.
        if (d == null)
            return;
        int dHeight = d.getIntrinsicHeight();
        int dWidth = d.getIntrinsicWidth();
        float scale = 1.0f;

        // Wider-only fits the width, taller-only fits the height, and both larger or both smaller
        // take the smaller ratio. Example: view 1080x1920, drawable 540x800 gives min(2.0, 2.4) =
        // 2.0. If either dimension equals the view's, no branch matches and the scale stays 1.0.
        if (dWidth > vWidth && dHeight < vHeight) {
            scale = (1.0f * vWidth) / dWidth;
        }
        if (dHeight > vHeight && dWidth < vWidth) {
            scale = (1.0f * vHeight) / dHeight;
        }
        if (dWidth > vWidth && dHeight > vHeight) {
            scale = Math.min((1.0f * vWidth) / dWidth,
                    (1.0f * vHeight) / dHeight);
        }
        if (dWidth < vWidth && dHeight < vHeight) {
            scale = Math.min((1.0f * vWidth) / dWidth,
                    (1.0f * vHeight) / dHeight);
        }
        minScale = scale;
        maxScale = scale * 4;
        mediumScale = scale * 2;
        // Centers the drawable at its intrinsic size first, so the scale below keeps it centered.
        int postTranslateX = (getWidth() / 2) - (dWidth / 2);
        int postTranslateY = (getHeight() / 2) - (dHeight / 2);
        matrix.postTranslate(postTranslateX, postTranslateY);
        // fit the image to the view around its center
        matrix.postScale(minScale, minScale, vWidth / 2, vHeight / 2);
        setImageMatrix(matrix);
        layoutDone = true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null)
            return true;
        // A pinch is applied only when it moves toward the allowed range. It is clamped so the
        // scale stays between minScale and maxScale.
        if ((scale < maxScale && scaleFactor > 1.0f)
                || (scale > minScale && scaleFactor < 1.0f)) {
            // Example: min 1.0, scale 1.2, pinch factor 0.5 gives 0.6, below min, so the factor
            // becomes 1.0 / 1.2 ≈ 0.833 and lands exactly on 1.0.
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;

            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }

            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());
            // Zooming out about an off-center focus can leave gaps, so the image is recentered
            // before display.
            centerImage();
            setImageMatrix(matrix);

        }
        // Returning true even when the pinch was not applied marks it handled, so the detector
        // does not keep accumulating the ignored movement.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * The centroid of the previous event, used as the baseline for drag deltas.
     */
    public float lastX;
    public float lastY;
    public int touchSlop;
    /**
     * Set on each drag move and read by clampTranslation, so only axes where the image overflows
     * the view get clamped.
     */
    public boolean canDragX;
    public boolean canDragY;
    public boolean isDragging;
    /**
     * Pointer count of the previous event; a change resets the drag baseline.
     */
    public int pointerCount;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public boolean isAnimating;

    /**
     * Pulls the image back so no gap shows at an edge on a draggable axis. Axes smaller than the
     * view are left alone, because onTouch zeroes their movement.
     */
    public final void clampTranslation() {
        float fx = 0.0f;
        float fy = 0.0f;
        RectF rectF = getMatrixRectF();
        float vWidth = getWidth();
        float vHeight = getHeight();
        if (rectF.top > 0 && canDragY) {
            fy = -rectF.top;
        }

        if (rectF.bottom < vHeight && canDragY) {
            fy = vHeight - rectF.bottom;
        }

        if (rectF.left > 0 && canDragX) {
            fx = -rectF.left;
        }

        if (rectF.right < vWidth && canDragX) {
            fx = vWidth - rectF.right;
        }
        matrix.postTranslate(fx, fy);
    }

    /**
     * Euclidean distance: dx 6, dy 8 gives 10, which counts as a drag if touchSlop is below 10.
     */
    public final boolean isBeyondSlop(float dx, float dy) {
        if (Math.sqrt((dx * dx) + (dy * dy)) > touchSlop)
            return true;
        else
            return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the double-tap detector handles an event, pinch and drag processing are skipped for
        // it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        // Dragging follows the average of all pointers, so a two-finger pinch also pans by the
        // midpoint's movement.
        final int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        // Adding or lifting a finger makes the centroid jump; resetting the baseline stops that
        // jump from panning the image, and the slop must be passed again.
        if (this.pointerCount != pointerCount) {
            isDragging = false;
            lastX = x;
            lastY = y;
        }
        this.pointerCount = pointerCount;
        RectF rectF = getMatrixRectF();
        final double EPS = 0.01;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // EPS keeps an image that exactly fits, up to float rounding, from counting as
                // larger, so paging still works at the fitted scale.
                if (rectF.width() > getWidth() + EPS
                        || rectF.height() > getHeight() + EPS) {
                    if (getParent() instanceof ViewPager) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Zero never equals a real pointer count, so the next gesture's first event resets
                // the baseline.
                this.pointerCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (rectF.width() > getWidth() + EPS
                        || rectF.height() > getHeight() + EPS) {
                    if (getParent() instanceof ViewPager) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // 滑动距离
                float dx = x - lastX;
                float dy = y - lastY;
                // The slop is tested only until dragging starts; after that every move pans.
                if (!isDragging) {
                    isDragging = isBeyondSlop(dx, dy);
                }
                if (isDragging && getDrawable() != null) {
                    canDragY = canDragX = true;
                    // An axis narrower than the view stays where centerImage put it.
                    if (rectF.width() < getWidth()) {
                        dx = 0;
                        canDragX = false;
                    }
                    if (rectF.height() < getHeight()) {
                        dy = 0;
                        canDragY = false;
                    }
                    matrix.postTranslate(dx, dy);
                    clampTranslation();
                    setImageMatrix(matrix);
                }
                // The baseline moves on every move, so the slop test compares consecutive events
                // rather than distance from the down point.
                lastX = x;
                lastY = y;
                break;
        }
        // Every touch is consumed, so listeners further down the chain never receive these events.
        return true;
    }
}
