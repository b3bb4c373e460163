package com.fenlezo.zhe800.limitedbuy.view.materialRefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The coloured wave behind a pull-to-load footer: the view filled in its colour, its top edge
 * bowed into a curve.
 */
public class MaterialWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int color = 0xffffffff;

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

    /** The height of the top edge's curve control point: 0 bows it fully. */
    protected float controlY(int h) {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, h / 2f);
        path.quadTo(w / 2f, controlY(h), w, h / 2f);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
