package com.fenlezo.zhe800.pintuan.view.materialRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.PullIndicator;
import unnamed.RefreshStateListener;

/**
 * The coloured wave behind a pull indicator: the view filled in its colour, its top edge bowed
 * while pulling and flat while refreshing.
 */
public class MaterialWaveView extends View implements PullIndicator, RefreshStateListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int color = 0xffffffff;
    private boolean bowed;

    public MaterialWaveView(Context context) {
        super(context);
    }

    public MaterialWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    private void setBowed(boolean bowed) {
        this.bowed = bowed;
        invalidate();
    }

    @Override
    public void onPullStart(MaterialRefreshLayout parent) {
        setBowed(true);
    }

    @Override
    public void onPull(MaterialRefreshLayout parent) {
        setBowed(true);
    }

    @Override
    public void onReset(MaterialRefreshLayout parent) {
        setBowed(false);
    }

    @Override
    public void onBegin(MaterialRefreshLayout view) {
        setBowed(true);
    }

    @Override
    public void onRefreshing(MaterialRefreshLayout view) {
        setBowed(false);
    }

    @Override
    public void onComplete(MaterialRefreshLayout view) {
        setBowed(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, h / 2f);
        path.quadTo(w / 2f, bowed ? 0 : h / 2f, w, h / 2f);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
