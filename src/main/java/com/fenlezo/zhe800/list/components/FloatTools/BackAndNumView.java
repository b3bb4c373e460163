/*
 * Draws a small floating button with two faces over a bitmap background, in one shared color: an
 * upward arrow under a bar, or two stacked numbers split by a horizontal line. init reads sizes,
 * color and line thickness from layout attributes or app resources. initPaints then builds both
 * paints from those values, so the attributes must be read first. onMeasure and onSizeChanged
 * record the size that every drawing coordinate scales from. setPageNum turns a total and a
 * current position into the two number strings or flips to the arrow, setBackTop switches faces
 * directly, and both request a redraw.
 */
package com.fenlezo.zhe800.list.components.FloatTools;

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

import unnamed.ColorRes4;
import unnamed.DimenRes5;
import unnamed.DrawableIds7;
import unnamed.StringUtil;
import unnamed.StyleableRes3;

public class BackAndNumView extends View {

    /**
     * A current position at or above this value makes setPageNum show the arrow instead of
     * numbers.
     */
    private final static int MAX_NUMBER_SHOW = 9999;

    public Context context;

    public Paint linePaint;

    public Paint textPaint;

    public Bitmap numberBackground;

    /**
     * Text size for the lower number; numerNumSize sizes the upper one.
     */
    public int demoNumSize;

    public int numerNumSize;

    public int backAndNumColor;

    public int viewWidth;

    public int viewHeight;

    /**
     * Both texts start empty, and drawPageNumber draws nothing until setPageNum fills them.
     */
    public String pageNumText = "";

    public String totalNumText = "";

    /**
     * Inset of the divider line from each side edge, read from resources in initPaints.
     */
    public int dividerMargin;

    /**
     * Stroke width of every line and diameter of the dot at the arrow tip.
     */
    public float viewThickness;

    /**
     * Chooses the face onDraw paints: true for the arrow, false for the numbers.
     */
    public boolean backTop = false;

    /**
     * Half the width of the top bar, and the horizontal and vertical reach of each arrow wing.
     */
    public int backTopMargin;

    public BackAndNumView(Context context) {
        super(context);
        this.init(context, null);
    }

    public BackAndNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    public BackAndNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // With attrs null, as from the one-argument constructor, each lookup below falls back to
        // its resource default.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes3.BackAndNumView);

        demoNumSize = a.getDimensionPixelSize(
                StyleableRes3.BackAndNumView_demoNumSize,
                Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.page_demo_size));
        numerNumSize = a.getDimensionPixelSize(
                StyleableRes3.BackAndNumView_numerNum,
                Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.page_numer_size));
        backAndNumColor = a.getColor(
                StyleableRes3.BackAndNumView_backAndNumColor,
                Application.getInstance().getResources().getColor(ColorRes4.page_num_color));
        // Read as a float but defaulted to a pixel dimension, so the thickness is in pixels either
        // way.
        viewThickness = a.getFloat(
                StyleableRes3.BackAndNumView_viewThickness,
                Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.page_divider_size));
        // Recycled only after the last read above; the array must not be used past this point.
        a.recycle();

        // Runs after the attributes are read because the paints copy backAndNumColor and
        // viewThickness when they are built; later changes to those fields do not reach the
        // paints.
        this.initPaints();
    }

    public final void drawBackIcon(Canvas canvas) {

        // 顶部横线和箭头左翼
        canvas.drawLine(viewWidth / 2 - backTopMargin, viewHeight * 0.3f, viewWidth / 2 + backTopMargin, viewHeight * 0.3f, linePaint);
        // Each wing runs from the tip at 35% height down and outward by backTopMargin on both
        // axes, a 45-degree slope; e.g. a 120 px square view with margin 20 gives a left wing from
        // (60, 42) to (40, 62).
        canvas.drawLine(viewWidth / 2, viewHeight * 0.35f, viewWidth / 2 - backTopMargin, viewHeight * 0.35f + backTopMargin, linePaint);

        // 竖线和箭头右翼
        canvas.drawLine(viewWidth / 2, viewHeight * 0.35f, viewWidth / 2, viewHeight * 0.7f, linePaint);
        canvas.drawLine(viewWidth / 2, viewHeight * 0.35f, viewWidth / 2 + backTopMargin, viewHeight * 0.35f + backTopMargin, linePaint);
        // A dot of diameter viewThickness sits at the tip, where the shaft and both wings meet.
        canvas.drawCircle(viewWidth / 2, viewHeight * 0.35f, viewThickness / 2, linePaint);
    }

    /**
     * Draws the current position on top at 40% height, a divider at half height, and the
     * pageNumText value below at 75% height, each text centered horizontally.
     */
    public final void drawPageNumber(Canvas canvas) {
        // While either text is empty, only the background is shown.
        if (StringUtil.isEmptyString(totalNumText) || StringUtil.isEmptyString(pageNumText)) {
            return;
        }
        textPaint.setTextSize(this.numerNumSize);
        int totalPageNumMargin = this.measureTextX(totalNumText);
        canvas.drawText(totalNumText, totalPageNumMargin, viewHeight * 0.4f, textPaint);

        canvas.drawLine(dividerMargin, viewHeight * 0.5f, viewWidth - dividerMargin, viewHeight * 0.5f, linePaint);

        textPaint.setTextSize(this.demoNumSize);
        int currentPageNumMargin = this.measureTextX(pageNumText);
        canvas.drawText(pageNumText, currentPageNumMargin, viewHeight * 0.75f, textPaint);
    }

    /**
     * Returns the left x that centers the text, from its measured bounds width; e.g. a 40 px wide
     * string in a 120 px view starts at 40. It measures with the current textPaint size, so the
     * size must be set before calling.
     */
    public final int measureTextX(String text) {
        Rect bounds = new Rect();
        this.textPaint.getTextBounds(text, 0, text.length(), bounds);
        int strWidth = bounds.width();
        return (viewWidth - strWidth) / 2;
    }

    public final void initPaints() {
        // Decoded once here and drawn unscaled at the top-left corner in onDraw.
        this.numberBackground = BitmapFactory.decodeResource(context.getResources(), DrawableIds7.ic_page_number_bg);

        this.linePaint = new Paint();
        this.linePaint.setColor(this.backAndNumColor);
        this.linePaint.setStyle(Paint.Style.FILL);
        this.linePaint.setStrokeWidth(this.viewThickness);

        this.textPaint = new Paint();
        this.textPaint.setColor(this.backAndNumColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAntiAlias(true);
        // These margins come from the application's resources, not the view's context.
        this.dividerMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.page_divider_margin);
        this.backTopMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.page_back_top_margin);
    }

    public boolean getBackOrNum() {
        return this.backTop;
    }


    /**
     * The background is drawn first so the arrow or the numbers land on top of it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(this.numberBackground, 0, 0, linePaint);
        if (backTop) {
            drawBackIcon(canvas);
        } else {
            this.drawPageNumber(canvas);
        }
    }

    /**
     * EXACTLY uses the spec size. AT_MOST and UNSPECIFIED give a fixed 120 px regardless of the limit.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSpecSize;
        } else {
            viewWidth = 120;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSpecSize;
        } else {
            viewHeight = 120;
        }
        // This size is replaced in onSizeChanged if the layout finally assigns a different one.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawing coordinates in step with the size actually assigned, which can differ
        // from what onMeasure chose.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public void setBackTop(boolean backTop) {
        this.backTop = backTop;
        // Requests a redraw so the face changes at once.
        invalidate();
    }

    /**
     * @param totalCount 商品总数
     * @param currentPageNum 当前商品页数
     */
    public void setPageNum(int totalCount,int currentPageNum) {

        // Non-positive input returns early, keeping the previous texts and face.
        if (totalCount <= 0 || currentPageNum <= 0) {
            return;
        }
        // Integer division in steps of 1500; e.g. totalCount 4000 and currentPageNum 1600 give 2
        // and 1.
        int totalPageNum = totalCount / 1500;
        int currentPageIndex = currentPageNum / 1500;
        if (currentPageNum < MAX_NUMBER_SHOW) {
            backTop = false;
            // Continuing that example, 2 > 1, so the lower text is (1 + 1) * 1500 = 3000. With a
            // current of 3100 the index reaches 2, so the lower text is the total itself, 4000.
            if (totalPageNum > currentPageIndex) {
                pageNumText = (currentPageIndex+1) * 1500 + "";
            } else {
                pageNumText = totalCount + "";
            }
            // The upper text is the current position as given, e.g. "1600".
            totalNumText = currentPageNum +"";
        } else {
            // Sets the field directly instead of through setBackTop, so only the single invalidate
            // below redraws.
            backTop = true;
        }
        invalidate();
    }

}
