/*
 * Draws a small switch icon: a bitmap background, then either four rounded squares or three
 * dash-and-line rows, chosen by mGridMode and toggled through setGrid, which triggers a redraw.
 * Colour and line thickness come from XML attributes with resource defaults. All paints and the
 * bitmap are created once during construction. Every shape is placed at fractions of viewWidth and
 * viewHeight, which onMeasure sets and onSizeChanged keeps in step with the laid-out size.
 */
package com.fenlezo.zhe800.brand.FloatTools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.zhe800.framework.app.Application;

import unnamed.ColorRes3;
import unnamed.DimenRes4;
import unnamed.DrawableIds4;
import unnamed.StyleableRes2;

public class BrandListGridSwitchView extends View {

    public Context context;
    /**
     * Decoded once in initPaints and drawn at its own pixel size from the top-left corner, so it
     * is not scaled to the view.
     */
    public Bitmap mPageNumberBg;

    /**
     * Has no colour set, because it is only used to draw the bitmap.
     */
    public Paint mBitmapPaint;
    public Paint mFillPaint;
    public Paint mStrokePaint;

    public boolean mGridMode;
    // 格子的颜色
    public int mGridColor;
    // 线条的厚度
    public float mThickness;

    /**
     * Set by onMeasure and by onSizeChanged. Every coordinate in the draw methods is a fraction of
     * these two values.
     */
    public int viewWidth, viewHeight;

    /**
     * initAttributes runs from both constructors, and it creates the paints and the
     * background bitmap.
     */
    public BrandListGridSwitchView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BrandListGridSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // context must be stored before initPaints runs, because initPaints reads resources
        // through it.
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes2.ListGridSwitchView);
        mGridColor = typedArray.getColor(StyleableRes2.ListGridSwitchView_viewColor, Application.getInstance().getResources().getColor(ColorRes3.page_num_color));
        // The fallback is a pixel offset from a dimension resource, while an XML value is read as
        // a plain float. The TypedArray is recycled straight after, since nothing reads it again.
        mThickness = typedArray.getFloat(StyleableRes2.ListGridSwitchView_thick, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes4.page_divider_size));
        typedArray.recycle();
        initPaints();
    }

    /**
     * Squares span 30–48% and 52–70% of each side, leaving a 4% gap in the middle. At 120 px that
     * is 36–57.6 and 62.4–84, with a corner radius of 6.
     */
    public final void drawGridIcon(Canvas canvas) {
        float cornerRadius = viewWidth * 0.05f;

        // 左上方小方格
        canvas.drawRoundRect(new RectF(viewWidth * 0.3f, viewHeight * 0.3f, viewWidth * 0.48f, viewHeight * 0.48f),
                cornerRadius, cornerRadius, mStrokePaint);
        // 右上方小方格
        canvas.drawRoundRect(new RectF(viewWidth * 0.52f, viewHeight * 0.3f, viewWidth * 0.7f, viewHeight * 0.48f),
                cornerRadius, cornerRadius, mStrokePaint);
        // 左下方小方格
        canvas.drawRoundRect(new RectF(viewWidth * 0.3f, viewHeight * 0.52f, viewWidth * 0.48f, viewHeight * 0.7f),
                cornerRadius, cornerRadius, mStrokePaint);
        // 右下方小方格
        canvas.drawRoundRect(new RectF(viewWidth * 0.52f, viewHeight * 0.52f, viewWidth * 0.7f, viewHeight * 0.7f),
                cornerRadius, cornerRadius, mStrokePaint);
    }

    /**
     * Draws three rows at 30%, 45% and 60% of the height. Each row is a short dash from 30% to 35%
     * of the width and a line from 40% to 70%; at 120 px the rows sit at 36, 54 and 72. Line width
     * comes from mThickness on mFillPaint.
     */
    public final void drawListIcon(Canvas canvas) {
        canvas.drawLine(viewWidth * 0.3f, viewHeight * 0.3f, viewWidth * 0.3f + viewWidth * 0.05f, viewHeight * 0.3f, mFillPaint);
        canvas.drawLine(viewWidth * 0.4f, viewHeight * 0.3f, viewWidth * 0.7f, viewHeight * 0.3f, mFillPaint);

        canvas.drawLine(viewWidth * 0.3f, viewHeight * 0.45f, viewWidth * 0.3f + viewWidth * 0.05f, viewHeight * 0.45f, mFillPaint);
        canvas.drawLine(viewWidth * 0.4f, viewHeight * 0.45f, viewWidth * 0.7f, viewHeight * 0.45f, mFillPaint);

        canvas.drawLine(viewWidth * 0.3f, viewHeight * 0.6f, viewWidth * 0.3f + viewWidth * 0.05f, viewHeight * 0.6f, mFillPaint);
        canvas.drawLine(viewWidth * 0.4f, viewHeight * 0.6f, viewWidth * 0.7f, viewHeight * 0.6f, mFillPaint);
    }

    public final void initPaints() {

        mPageNumberBg = BitmapFactory.decodeResource(context.getResources(), DrawableIds4.ic_page_number_bg);

        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.FILL);

        mFillPaint = new Paint();
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(mGridColor);
        mFillPaint.setStrokeWidth(mThickness);
        mFillPaint.setAntiAlias(true);

        mStrokePaint = new Paint();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(mGridColor);
        mStrokePaint.setStrokeWidth(mThickness);
        mStrokePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mPageNumberBg, 0, 0, mBitmapPaint);
        if (mGridMode) {
            drawGridIcon(canvas);
        } else {
            drawListIcon(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the given size. AT_MOST uses 120 px, limited to the bound.
        // UNSPECIFIED uses 120 px.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            viewWidth = Math.min(120, widthSize);
        } else {
            viewWidth = 120;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            viewHeight = Math.min(120, heightSize);
        } else {
            viewHeight = 120;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawing size in step with the final layout, which can differ from what
        // onMeasure computed.
        viewWidth = w;
        viewHeight = h;
    }

    public void setGrid(boolean gridMode) {
        // invalidate schedules onDraw, so the new icon appears on the next frame.
        mGridMode = gridMode;
        invalidate();
    }

}
