/*
 * Draws a page badge over a background bitmap. It shows either two numbers split by a divider
 * line, or an upward arrow under a bar for back-to-top. setPageNum picks the mode and the texts,
 * setBackTop sets the mode directly, and both call invalidate so onDraw repaints. Sizes, colour
 * and line thickness come from styled attributes with resource defaults; init reads them once and
 * then builds both paints. viewWidth and viewHeight, set in onMeasure and again in onSizeChanged,
 * drive every drawn coordinate.
 */
package com.fenlezo.zhe800.brand.FloatTools;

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

import unnamed.ColorRes3;
import unnamed.DimenRes4;
import unnamed.DrawableIds4;
import unnamed.StringUtil;
import unnamed.StyleableRes2;

public class BrandBackAndNumView extends View {

    public Paint paint;
    public Paint textPaint;
    public int demoTextSize;
    public int numerTextSize;
    public String demoText = "";
    public String numerText = "";
    public int color;
    public Context context;
    public boolean backTop = false;
    /**
     * Stroke width of every drawn line and the diameter of the dot at the arrow tip; its default
     * is the page_divider_size dimension in pixels.
     */
    public float thickness;
    public int viewWidth;
    public int viewHeight;
    public int dividerMargin;
    public Bitmap backgroundBitmap;
    /**
     * Half the width of the top bar, and the horizontal and vertical reach of each arrow-head
     * stroke, in pixels.
     */
    public int backTopMargin;

    /**
     * Runs init() with no attributes, so every styled value takes its default.
     */
    public BrandBackAndNumView(Context context) {
        super(context);
        init(context, null);
    }

    public BrandBackAndNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BrandBackAndNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // With null attrs every get below returns its resource default. The array is recycled
        // before the paints are built.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes2.BackAndNumView);
        demoTextSize = a.getDimensionPixelSize(StyleableRes2.BackAndNumView_demoNumSize, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes4.page_demo_size));
        numerTextSize = a.getDimensionPixelSize(StyleableRes2.BackAndNumView_numerNum, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes4.page_numer_size));
        color = a.getColor(StyleableRes2.BackAndNumView_backAndNumColor, Application.getInstance().getResources().getColor(ColorRes3.page_num_color));
        thickness = a.getFloat(StyleableRes2.BackAndNumView_viewThickness, Application.getInstance().getResources().getDimensionPixelOffset(DimenRes4.page_divider_size));
        a.recycle();
        initPaints();
    }


    /**
     * The top bar sits at 30% of the height, spanning backTopMargin on each side of centre. The
     * arrow tip is at 35%, with two strokes running backTopMargin down and out to each side and a
     * shaft down to 70%. The circle of radius thickness/2 fills the point where the three strokes
     * meet.
     */
    public final void drawBackTopIcon(Canvas canvas) {
        canvas.drawLine(viewWidth / 2 - backTopMargin, viewHeight * 0.3f, viewWidth / 2 + backTopMargin, viewHeight * (0.3f), paint);
        canvas.drawLine(viewWidth / 2, viewHeight * (0.35f), viewWidth / 2 - backTopMargin, viewHeight * 0.35f + backTopMargin, paint);
        canvas.drawLine(viewWidth / 2, viewHeight * (0.35f), viewWidth / 2, viewHeight * (0.7f), paint);
        canvas.drawLine(viewWidth / 2, viewHeight * (0.35f), viewWidth / 2 + backTopMargin, viewHeight * 0.35f + backTopMargin, paint);
        canvas.drawCircle(viewWidth / 2, viewHeight * 0.35f, thickness / 2, paint);

    }

    public final void drawNumberText(Canvas canvas) {
        // Nothing is drawn while either text is empty, which holds until setPageNum first sets
        // both.
        if (StringUtil.isEmptyString(numerText) || StringUtil.isEmptyString(demoText)) {
            return;
        }

        // measureTextX reads the paint's current size, so each setTextSize must come before its
        // text is centred. The baselines sit at 40% and 75% of the height, with the divider at
        // 50%, inset by dividerMargin on both sides.
        textPaint.setTextSize(numerTextSize);
        canvas.drawText(numerText, measureTextX(numerText), viewHeight * (0.4f), textPaint);
        canvas.drawLine(dividerMargin, viewHeight * 0.5f, viewWidth - dividerMargin, viewHeight * 0.5f, paint);
        textPaint.setTextSize(demoTextSize);
        canvas.drawText(demoText, measureTextX(demoText), viewHeight * (0.75f), textPaint);
    }

    /**
     * Centres by the text's tight bounds; for example, viewWidth 120 and a 40 px wide string give
     * x = 40.
     */
    public final int measureTextX(String text) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.width();
        return (viewWidth - textWidth) / 2;
    }

    public final void initPaints() {
        // Decoded once here; onDraw draws it unscaled at the top-left corner.
        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds4.ic_page_number_bg);

        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(thickness);

        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        dividerMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes4.page_divider_margin);
        backTopMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes4.page_back_top_margin);

    }

    public boolean getBackOrNum() {
        return backTop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        if (backTop) {
            drawBackTopIcon(canvas);
        } else {
            drawNumberText(canvas);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        // UNSPECIFIED and AT_MOST always give 120 px, whatever the limit.
        if (modeWidth == MeasureSpec.EXACTLY) {
            //fill_parent or a dimension is the easy case, just take 100% of the available size or the dimension
            viewWidth = sizeWidth;
        } else {
            //wrap_content
            viewWidth = 120;
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            //Must be this size
            viewHeight = sizeHeight;
        } else {
            //Can't be bigger than...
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

    public void setBackTop(boolean backTop) {
        this.backTop = backTop;
        invalidate();
    }

    /**
     * Inputs at or below zero change nothing. With demo 4000 and numer 1200, numerIndex is 2 and
     * demoIndex is 0; since 2 > 0, the lower text becomes 0 * 1500 + 1500 = 1500 and the upper one
     * 1200. With demo 1000 both indices are 0, so 1000 itself is shown. A numer of 9999 or more
     * switches to the icon and leaves the texts as they were.
     */
    public void setPageNum(int demo, int numer) {
        if (demo <= 0 || numer <= 0) {
            return;
        }
        int numerIndex = demo / 1500;
        int demoIndex = numer / 1500;
        if (numer < 9999) {
            backTop = false;
            if (numerIndex > demoIndex) {
                demoText = demoIndex * 1500 + 1500 + "";
            } else {
                demoText = demo + "";
            }
            numerText = numer + "";
        } else {
            //图标情况
            backTop = true;
        }
        invalidate();
    }
}
