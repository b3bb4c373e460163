package com.fenlezo.zhe800.limitedbuy.view.materialRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round progress of a pull-to-load footer: an arc of progress/100 of the circle, drawn in the
 * first scheme colour, optionally on a filled circle.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {0xffff3355};
    private int backgroundColor = 0xffffffff;
    private boolean circleBackgroundEnabled;
    private int strokeWidth = 3;
    private int progress;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleBackgroundEnabled(boolean enabled) {
        circleBackgroundEnabled = enabled;
        invalidate();
    }

    public void setProgressBackGroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            invalidate();
        }
    }

    public void setProgressStokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (circleBackgroundEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawCircle(cx, cy, size / 2f, paint);
        }
        float r = size / 2f - strokeWidth * 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colors[0]);
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);
    }
}
