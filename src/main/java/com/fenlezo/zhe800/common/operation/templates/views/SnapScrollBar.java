/*
 * A thin pill-shaped scroll indicator: a track fills the whole view and a fixed-width bar is drawn
 * over it. The bar's left edge is placed by setProgress from a 0..1 fraction. Sizes come from
 * onSizeChanged, which sets the height and makes the corner radius half the height so both shapes
 * have round ends.
 */
package com.fenlezo.zhe800.common.operation.templates.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SnapScrollBar extends View {
    public int viewHeight;
    public int barWidth;
    public RectF trackRect;
    public RectF barRect;
    public float cornerRadius;
    public Paint barPaint;
    public Paint trackPaint;

    public SnapScrollBar(Context context) {
        super(context);
        initPaints();
    }

    public SnapScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SnapScrollBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public final void initPaints() {
        this.trackRect = new RectF();
        this.barRect = new RectF();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded ends.
        this.barPaint = new Paint(1);
        this.trackPaint = new Paint(1);
        this.trackPaint.setColor(-986896);
        this.barPaint.setColor(-1703868);
    }

    public void setProgress(float progress) {
        // The bar travels over the width left after the bar itself. With width 200, barWidth 40
        // and progress 0.5, the bar spans 80..120.
        float left = ((float) (getWidth() - this.barWidth)) * progress;
        this.barRect.set(left, 0.0f, ((float) this.barWidth) + left, (float) this.viewHeight);
        // postInvalidate lets this be called from any thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(this.trackRect, this.cornerRadius, this.cornerRadius, this.trackPaint);
        canvas.drawRoundRect(this.barRect, this.cornerRadius, this.cornerRadius, this.barPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewHeight = h;
        this.cornerRadius = ((float) h) / 2.0f;
        this.trackRect.set(0.0f, 0.0f, (float) w, (float) h);
        // A resize puts the bar back at the left edge until the next setProgress.
        this.barRect.set(0.0f, 0.0f, (float) this.barWidth, (float) this.viewHeight);
    }

    public void setBarColor(int barColor) {
        try {
            this.barPaint.setColor(barColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        postInvalidate();
    }

    public void setBgColor(int bgColor) {
        try {
            this.trackPaint.setColor(bgColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        postInvalidate();
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        // Also resets the bar to the left edge, using the last known height, which is 0 before the
        // first layout.
        this.barRect.set(0.0f, 0.0f, (float) this.barWidth, (float) this.viewHeight);
        postInvalidate();
    }
}
