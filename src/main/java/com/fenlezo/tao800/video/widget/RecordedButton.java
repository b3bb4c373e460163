/*
 * Custom-drawn hold-to-record button. Touch down marks the view pressed and calls onRecordStart;
 * lifting or cancelling unpresses it and calls onRecordStop. The owner feeds setMax and
 * setProgress, and each call redraws. onDraw paints a filled centre disc, which is red and smaller
 * while pressed, and a green arc for progress out of max that starts at twelve o'clock.
 */
package com.fenlezo.tao800.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-record button: pressing starts recording, releasing stops it; a ring around the button
 * shows the recording progress out of max.
 */
public class RecordedButton extends View {

    public interface OnGestureListener {
        void onRecordStart();

        void onRecordStop();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private OnGestureListener listener;
    /**
     * Defaults to 100. A value of zero or less suppresses the ring in onDraw, which also keeps the
     * division there from dividing by zero.
     */
    private int max = 100;
    private int progress;

    public RecordedButton(Context context) {
        this(context, null);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** Back to the idle look: no progress, not pressed. */
    public void reset() {
        progress = 0;
        setPressed(false);
        invalidate();
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view keeps receiving the gesture after DOWN. Without
        // that, the UP would never arrive and onRecordStop would not be called.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) {
                    listener.onRecordStart();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onRecordStop();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Geometry follows the shorter side. On a 240x300 view, size is 240, stroke is 20 and r is
        // 100, so the disc radius is 80 when idle and 60 when pressed.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - stroke;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isPressed() ? Color.RED : Color.WHITE);
        canvas.drawCircle(cx, cy, r * (isPressed() ? 0.6f : 0.8f), paint);
        if (max > 0 && progress > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.GREEN);
            ring.set(cx - r, cy - r, cx + r, cy + r);
            // Progress is capped at max, so the arc never passes a full circle. For example,
            // progress 25 of max 100 sweeps 90 degrees clockwise from the top.
            canvas.drawArc(ring, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
