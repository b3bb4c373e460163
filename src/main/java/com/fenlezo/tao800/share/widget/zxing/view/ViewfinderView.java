/*
 * Redraws itself every 20 ms around the framing rectangle from CameraManager. Four translucent
 * bands cover the area outside the rectangle, a white outline marks it, and a red line steps down
 * through it. Candidate points collected since the last draw are shown as yellow dots and then
 * cleared; points may be added from the decode thread, so the list is guarded by its own lock.
 */
package com.fenlezo.tao800.share.widget.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;

/**
 * Drawn over the camera preview: darkens everything outside the framing rectangle, outlines it,
 * moves a scan line through it and marks the candidate points the decoder reports.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = Color.WHITE;
    private static final int LASER_COLOR = 0xFFFF2D4B;
    private static final int POINT_COLOR = 0xC0FFFF00;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ResultPoint> possiblePoints = new ArrayList<>();
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // With no camera manager there is nothing to frame, so nothing is drawn and no redraw is
        // scheduled.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Draws the top band at full width, then the strips left and right of the frame, then the
        // bottom band; together they cover everything except the frame.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(LASER_COLOR);
        // Advances 5 px per frame and wraps; for a 300-px frame it runs 0, 5, ..., 295, 0. The max
        // keeps the modulus at least 1 when the frame has no height.
        laserOffset = (laserOffset + 5) % Math.max(1, frame.height());
        int y = frame.top + laserOffset;
        canvas.drawRect(frame.left + 4, y - 1, frame.right - 4, y + 2, paint);

        paint.setColor(POINT_COLOR);
        synchronized (possiblePoints) {
            for (ResultPoint point : possiblePoints) {
                // Point coordinates are taken relative to the frame's top-left corner.
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 4f, paint);
            }
            // Cleared after drawing, so each dot shows for a single frame unless it is reported
            // again.
            possiblePoints.clear();
        }
        // Only the frame area is redrawn, about 50 times a second.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possiblePoints) {
            possiblePoints.add(point);
        }
    }
}
