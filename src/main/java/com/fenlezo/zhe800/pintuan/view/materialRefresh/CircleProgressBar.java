/*
 * Draws a ring whose arc covers progress/max of a full turn and drives it from pull-refresh
 * callbacks. Pull start and begin reset progress to 0, refreshing starts an endless rotation, and
 * reset, complete and detach stop it. While spinning, the arc is fixed at 270 degrees, only its
 * start angle moves and the percentage text is hidden. Setters only store a value and invalidate,
 * so all drawing happens in onDraw.
 */
package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PullIndicator;
import unnamed.RefreshStateListener;

/**
 * The round progress of a pull indicator: an arc of progress/max of the circle in the first scheme
 * colour (optionally on a filled circle, with the percentage in the middle and an arrow head at
 * its end), spinning while a refresh runs.
 */
public class CircleProgressBar extends View implements PullIndicator, RefreshStateListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {0xffff3355};
    private int backgroundColor = 0xffffffff;
    private int textColor = 0xff000000;
    private boolean circleBackgroundEnabled;
    private boolean showArrow;
    private boolean showProgressText;
    /**
     * Stroke width in pixels; onDraw also pulls the arc radius in by twice this value.
     */
    private int strokeWidth = 3;
    private int progress;
    /**
     * Kept at least 1 by setMax, so the divisions in onDraw never divide by zero.
     */
    private int max = 100;
    /**
     * Canvas angles start at 3 o'clock and run clockwise, so -90 starts the arc at 12 o'clock.
     */
    private float startAngle = -90;
    private ValueAnimator spinner;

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
        // A null or empty array is ignored, so colors[0] is always readable in onDraw.
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            invalidate();
        }
    }

    public void setProgressStokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        invalidate();
    }

    public void setShowProgressText(boolean show) {
        showProgressText = show;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setMax(int max) {
        // For example, setMax(0) or setMax(-5) stores 1.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: with max 100, setProgress(150) stores 100 and setProgress(-5) stores
        // 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    private void startSpinning() {
        // Stops repeated onRefreshing calls from stacking several animators.
        if (spinner != null) return;
        spinner = ValueAnimator.ofFloat(0, 360);
        spinner.setDuration(1000);
        spinner.setRepeatCount(ValueAnimator.INFINITE);
        spinner.addUpdateListener(a -> {
            // The animated value 0..360 moves the start through one turn per second; a value of 90
            // gives a start angle of 0, the 3 o'clock position.
            startAngle = -90 + (Float) a.getAnimatedValue();
            invalidate();
        });
        spinner.start();
    }

    private void stopSpinning() {
        if (spinner != null) {
            spinner.cancel();
            // Clearing the field is what tells onDraw to go back to the progress arc and the text.
            spinner = null;
        }
        // Puts the start back at 12 o'clock, so the next pull draws from the top.
        startAngle = -90;
        invalidate();
    }

    @Override
    public void onPullStart(MaterialRefreshLayout parent) {
        setProgress(0);
    }

    @Override
    public void onPull(MaterialRefreshLayout parent) {
        // Progress is set by other code; this call only repaints.
        invalidate();
    }

    @Override
    public void onReset(MaterialRefreshLayout parent) {
        stopSpinning();
    }

    @Override
    public void onBegin(MaterialRefreshLayout view) {
        setProgress(0);
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout view) {
        startSpinning();
    }

    @Override
    public void onComplete(MaterialRefreshLayout view) {
        stopSpinning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the infinite animator so it stops invalidating a view that is off screen.
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring fits the shorter side and is centred in the view.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (circleBackgroundEnabled) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawCircle(cx, cy, size / 2f, paint);
        }
        // Leaves a margin of twice the stroke: a 60 px view with stroke 3 gives r = 30 - 6 = 24.
        float r = size / 2f - strokeWidth * 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // For example, progress 25 of max 100 sweeps 90 degrees, a quarter ring from the top.
        float sweep = spinner != null ? 270f : 360f * progress / max;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colors[0]);
        canvas.drawArc(oval, startAngle, sweep, false, paint);
        // The arrow head is a filled dot of 1.5 stroke widths at the arc's end; it is skipped when
        // there is no arc.
        if (showArrow && sweep > 0) {
            // The end point comes from polar coordinates. Because canvas y grows downward, a
            // positive sine matches the clockwise sweep.
            double end = Math.toRadians(startAngle + sweep);
            float ex = cx + (float) (r * Math.cos(end));
            float ey = cy + (float) (r * Math.sin(end));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(ex, ey, strokeWidth * 1.5f, paint);
        }
        if (showProgressText && spinner == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            // The text size scales with the radius, so it fits any view size.
            paint.setTextSize(r * 0.6f);
            // Integer percent: 1 of 3 shows 33%. Subtracting half of descent plus ascent centres
            // the glyphs vertically on cy.
            canvas.drawText(progress * 100 / max + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
