/*
 * Draws a ring arc whose sweep follows a progress value clamped to 0..1. The setters store the
 * colour or value and redraw, and onDraw rebuilds the arc bounds from the current size and padding
 * on each pass.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress bar: an arc of the bar colour covering the progress (0..1) of the circle.
 */
public class ProgressWheel extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setColor(Color.GRAY);
        // The stroke is 3 dp wide, converted to pixels with the screen density.
        barPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped, so 1.5 draws a full circle and -0.2 draws nothing.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** Same as setProgress; the wheel always shows the new value at once. */
    public void setProgress(float progress, boolean instantly) {
        setProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // stroke inside the padding.
        float inset = barPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 0.25 gives a 90 degree
        // sweep ending at the right.
        canvas.drawArc(bounds, -90, 360 * progress, false, barPaint);
    }
}
