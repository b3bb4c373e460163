/*
 * Draws a full-width rounded track and, over it, a rounded bar from the left edge whose width is
 * progress times the view width. setProgress clamps the value and asks for a redraw.
 */
package com.fenlezo.zhe800.detail.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sold share of a sale (0..1) as a rounded bar: a light track and a red filled part.
 */
public class DetailProgress extends View {
    public float progress;
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public DetailProgress(Context context) {
        this(context, null);
    }

    public DetailProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFD9D9"));
        barPaint.setColor(Color.parseColor("#E11010"));
    }

    public void setProgress(float progress) {
        // Values outside 0..1 are clamped, so 1.4 becomes 1 and -0.2 becomes 0, and the bar never
        // runs past the track.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends semicircles; for example, a view 8 px tall
        // ends in 4 px arcs.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progress > 0f) {
            rect.set(0, 0, getWidth() * progress, getHeight());
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
