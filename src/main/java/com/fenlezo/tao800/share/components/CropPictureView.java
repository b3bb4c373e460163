/*
 * An image view that carries a list of crop highlights and keeps each highlight's matrix in step
 * with the image as it is panned, zoomed or laid out. The highlights are drawn over the image and
 * can be dragged or resized by touch. On release, the touched highlight is zoomed toward about 60%
 * of the view and the image is panned so the highlight stays within the view's bounds. Touch
 * handling requires context to be set to the owning CropPictureActivity beforehand, and ignores
 * touches while that activity's mSaving flag is set.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenlezo.tao800.share.activities.CropPictureActivity;

import java.util.ArrayList;

public class CropPictureView extends ImageViewTouchBase {

    public ArrayList<HighlightView> highlights = new ArrayList<HighlightView>();
    public HighlightView selectedHighlight;
    public Context context;
    /**
     * The value returned by the highlight's hit test on ACTION_DOWN; later ACTION_MOVE events pass
     * it back to moveHandle.
     */
    public int hitMode;
    public float lastX;
    public float lastY;

    public CropPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Applies the same translation to each highlight's matrix so the crop rectangles move with the
     * image.
     */
    @Override
    public void postTranslate(float dx, float dy) {
        super.postTranslate(dx, dy);
        for (int i = 0; i < highlights.size(); i++) {
            HighlightView hv = highlights.get(i);
            hv.matrix.postTranslate(dx, dy);
            hv.updateDrawRect();
        }
    }

    /**
     * After a zoom, each highlight's matrix is replaced with the full image matrix, because
     * scaling changes more than the translation.
     */
    @Override
    public void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);
        for (HighlightView hv : highlights) {
            hv.matrix.set(getImageMatrix());
            hv.updateDrawRect();
        }
    }

    public void addHighlight(HighlightView hv) {
        highlights.add(hv);
        invalidate();
    }

    public final void centerHighlight(HighlightView hv) {
        // Zoom so the highlight takes about 60% of the view, then keep it
        // inside the view.
        Rect r = hv.drawRect;
        float width = r.width();
        float height = r.height();
        // For example, with a 1000x800 view and a 500x200 highlight, the factors are 2 and 4. The
        // minimum, 2, becomes 1.2 after the 0.6 ratio, and at scale 1 the target is max(1, 1.2) =
        // 1.2.
        float scaleFactorX = getWidth() / width;
        float scaleFactorY = getHeight() / height;
        float scaleFactor = Math
                .min(scaleFactorX, scaleFactorY);
        float cropRectWidth = 0.6f;
        scaleFactor = scaleFactor * cropRectWidth;
        scaleFactor = Math.max(1F, scaleFactor * getScale());
        // A zoom is animated only if the target differs from the current scale by more than 10% of
        // the target. In the example, |1.2-1|/1.2 is about 0.17, so the zoom runs over 300ms.
        if (Math.abs(scaleFactor - getScale()) / scaleFactor > 0.1) {
            // The crop centre is in image coordinates and is mapped through the image matrix to
            // get the view point to zoom around.
            float[] coordinates = new float[]{hv.cropRect.centerX(),
                    hv.cropRect.centerY()};
            getImageMatrix().mapPoints(coordinates);
            animateZoomTo(scaleFactor, coordinates[0], coordinates[1], 300F);
        }

        keepHighlightInside(hv, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < highlights.size(); i++) {
            highlights.get(i).draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Highlights are resynced only once a bitmap is displayed; focused highlights are
        // recentred after the new layout.
        if (bitmapDisplayed.getBitmap() != null) {
            for (HighlightView hv : highlights) {
                hv.matrix.set(getImageMatrix());
                hv.updateDrawRect();
                if (hv.focused) {
                    centerHighlight(hv);
                }
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cast requires context to be a CropPictureActivity; while it is saving, touches are
        // refused by returning false.
        final CropPictureActivity cropImage = (CropPictureActivity) context;
        if (cropImage.mSaving) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (int i = 0; i < highlights.size(); i++) {
                    HighlightView hv = highlights.get(i);
                    int edge = hv.getHitMode(event.getX(), event.getY());
                    // A hit mode of 1 is treated as a miss. The first highlight that reports
                    // anything else is taken; 32 selects moving and other values select resizing.
                    if (edge != 1) {
                        hitMode = edge;
                        selectedHighlight = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        selectedHighlight
                                .setMode((edge == 32) ? HighlightView.ModifyMode.Move
                                        : HighlightView.ModifyMode.Grow);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (selectedHighlight != null) {
                    centerHighlight(selectedHighlight);
                    selectedHighlight.setMode(HighlightView.ModifyMode.None);
                }
                selectedHighlight = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedHighlight != null) {
                    // The handle moves by the change since the last event, and the stored position
                    // is then updated so deltas do not add up twice.
                    selectedHighlight.moveHandle(hitMode,
                            event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    keepHighlightInside(selectedHighlight, cropImage);
                }
                break;
        }
        // After the highlight handling, the image is recentred on release, and during a drag only
        // while it is at scale 1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                center(true, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScale() == 1F) {
                    center(true, true);
                }
                break;
        }
        return true;
    }

    /**
     * Pans the image by the amount the highlight's draw rectangle sticks out past the view bounds.
     * For example, a left edge at -30 against a view left of 0 pans by +30. The left and top
     * overflow take precedence over right and bottom when both are non-zero.
     */
    public final void keepHighlightInside(HighlightView hv, CropPictureActivity cropImageActivity) {
        // keep highlight in image view
        Rect hvr = hv.drawRect;
        int scrollByX = Math.max(0, getLeft() - hvr.left);
        int scrollByXRight = Math.min(0, getRight() - hvr.right);
        int scrollByY = Math.max(0, getTop() - hvr.top);
        int scrollByYBottom = Math.min(0, getBottom() - hvr.bottom);

        scrollByX = (scrollByX == 0) ? scrollByXRight : scrollByX;
        scrollByY = (scrollByY == 0) ? scrollByYBottom : scrollByY;
        if (scrollByX != 0 || scrollByY != 0) {
            panBy(scrollByX, scrollByY);
        }
    }
}
