/*
 * Draws either a page counter or a back-to-top arrow over a background bitmap. Sizes and colour
 * come from styled attributes with resource defaults in initAttributes, which then builds the
 * paints and bitmap; onMeasure and onSizeChanged keep viewWidth and viewHeight current for
 * drawing. setPageNum and setBackTop choose the mode and text and call invalidate, and onDraw
 * paints the bitmap, then the chosen mode.
 */
package com.fenlezo.zhe800.limitedbuy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.zhe800.framework.app.Application;

import unnamed.DimenRes3;
import unnamed.DrawableResources3;
import unnamed.LbColorRes;
import unnamed.LbStyleable;
import unnamed.StringUtil;

public class BackAndNumView extends View {


    public Context context;
    public int viewWidth, viewHeight;
    public Paint paint;
    public Paint paint2;
    public Bitmap backBitmap;

    public int demoNumTextSize;
    public int numerTextSize;
    public int backNumColor;
    public float dividerThickness;
    public int dividerMargin;
    public int backTopMargin;

    public BackAndNumView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BackAndNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BackAndNumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Attributes missing from XML, or all of them when attrs is null, fall back to the
        // application's resource values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, LbStyleable.lb_BackAndNumView);
        demoNumTextSize = typedArray.getDimensionPixelSize(LbStyleable.lb_BackAndNumView_lb_demoNumSize, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes3.page_demo_size));
        numerTextSize = typedArray.getDimensionPixelSize(LbStyleable.lb_BackAndNumView_lb_numerNum, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes3.page_numer_size));
        backNumColor = typedArray.getColor(LbStyleable.lb_BackAndNumView_lb_backAndNumColor, Application.getInstance().getResources().getColor(LbColorRes.lb_page_num_color));
        // Thickness is read as a float with a pixel default; it sets both the stroke width and the
        // radius of the dot at the arrow's apex.
        dividerThickness = typedArray.getFloat(LbStyleable.lb_BackAndNumView_lb_viewThickness, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes3.page_divider_size));
        typedArray.recycle();
        // Must run after context is stored, since initPaints decodes the bitmap through it.
        initPaints();
    }

    public final void drawBackIcon(Canvas canvas) {
        // All coordinates scale with the view: a bar at 30% height spanning backTopMargin either
        // side of center, an arrowhead from an apex at 35%, a shaft down to 70%, and a dot of half
        // the stroke width at the apex.
        canvas.drawLine(this.viewWidth / 2 - backTopMargin, this.viewHeight * 0.3f, this.viewWidth / 2 + backTopMargin, this.viewHeight * 0.3f, paint);
        canvas.drawLine(this.viewWidth / 2, this.viewHeight * 0.35f, this.viewWidth / 2 - backTopMargin, this.viewHeight * 0.35f + backTopMargin, paint);
        canvas.drawLine(this.viewWidth / 2, this.viewHeight * 0.35f, this.viewWidth / 2, this.viewHeight * 0.7f, paint);
        canvas.drawLine(this.viewWidth / 2, this.viewHeight * 0.35f, this.viewWidth / 2 + backTopMargin, this.viewHeight * 0.35f + backTopMargin, paint);
        canvas.drawCircle(this.viewWidth / 2, this.viewHeight * 0.35f, this.dividerThickness / 2, paint);
    }

    public final void drawPageNum(Canvas canvas) {
        if (StringUtil.isEmptyString(curPageText)) {
            return;
        }

        if (StringUtil.isEmptyString(totalPageText)) {
            return;
        }
        paint2.setTextSize(this.numerTextSize);
        // Current page baseline at 40% height, divider at 50%, total at 75%, each text
        // horizontally centered.
        canvas.drawText(curPageText, centerTextX(curPageText), this.viewHeight * 0.4f, paint2);
        canvas.drawLine(dividerMargin, this.viewHeight * 0.5f, this.viewWidth - dividerMargin, this.viewHeight * 0.5f, paint);
        paint2.setTextSize(this.demoNumTextSize);
        canvas.drawText(totalPageText, centerTextX(totalPageText), this.viewHeight * 0.75f, paint2);
    }

    public final int centerTextX(String text) {
        Rect bound = new Rect();
        paint2.getTextBounds(text, 0, text.length(), bound);
        int width = bound.width();
        // Uses measured glyph bounds, so for a 120 px view and a 30 px wide string x is 45.
        return (this.viewWidth - width) / 2;
    }

    public final void initPaints() {
        // Decoded once here and drawn unscaled at the top left in onDraw.
        this.backBitmap = BitmapFactory.decodeResource(this.context.getResources(), DrawableResources3.ic_page_number_bg);
        paint = new Paint();
        paint.setColor(backNumColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(dividerThickness);

        paint2 = new Paint();
        paint2.setColor(backNumColor);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);
        dividerMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes3.page_divider_margin);
        backTopMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes3.page_back_top_margin);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED ignore the offered size and use 120 px.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = 120;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            viewHeight = 120;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(this.backBitmap, 0, 0, paint);
        if (backTop) {
            drawBackIcon(canvas);
        } else {
            drawPageNum(canvas);
        }
    }

    public boolean backTop = false;
    public String totalPageText = "";
    public String curPageText = "";

    public void setBackTop(boolean top) {
        this.backTop = top;
        invalidate();
    }

    /**
     * Returns true when the arrow is shown, false for page numbers.
     */
    public boolean getBackOrNum() {
        return backTop;
    }

    /**
     * The total text rounds up to the next block of 1500 past the current page: total 4000, cur
     * 1600 gives t 2, c 1, so it reads 3000; total 1200, cur 800 gives t = c = 0, so it reads
     * 1200.
     */
    public void setPageNum(int total, int cur) {
        // Zero or negative inputs change nothing and skip the redraw.
        if (total > 0 && cur > 0) {
            int t = total / 1500;
            int c = cur / 1500;
            // From 9999 up the view switches to the back-to-top arrow and leaves the old texts in
            // place.
            if (cur < 9999) {
                backTop = false;
                if (t > c) {
                    totalPageText = "" + (c + 1) * 1500;
                } else {
                    totalPageText = "" + total;
                }
                curPageText = "" + cur;

            } else {
                backTop = true;
            }
            invalidate();
        }
    }
}
