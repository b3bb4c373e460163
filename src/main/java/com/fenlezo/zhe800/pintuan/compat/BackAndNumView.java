/*
 * Draws a small square indicator that shows either an upward "back to top" arrow or a page-number
 * pair. The constructors read colours, text sizes and line thickness from XML attributes, then
 * build the paints and decode the background bitmap. Measuring and onSizeChanged store width and
 * height in fields that every draw method reads. setPageNum and setBackTop choose the mode and
 * invalidate the view, and onDraw paints the bitmap and then the arrow or the numbers.
 */
package com.fenlezo.zhe800.pintuan.compat;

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

import unnamed.ColorResources3;
import unnamed.DimenResources;
import unnamed.DrawableResources4;
import unnamed.StringUtil;
import unnamed.StyleableResources;

/**
 * 返回顶部以及页码
 */
public class BackAndNumView extends View {

    public int height;
    public int width;

    public Context context;
    public Paint textPaint;
    /**
     * Starts empty, so drawPageNumber returns early until setPageNum fills both texts.
     */
    public String currentPageText = "";
    public String totalPageText = "";
    public Paint linePaint;
    public int currentPageTextSize;
    public int totalPageTextSize;
    public int backAndNumColor;
    public float viewThickness;
    public int dividerMargin;
    public Bitmap backBitmap;
    public int backTopMargin;

    /**
     * False by default, so the view starts in page-number mode.
     */
    public boolean backTop = false;

    public BackAndNumView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BackAndNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BackAndNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Paints and the background bitmap are created only here, from every constructor. XML values override the resource defaults. viewThickness is
     * read as a float and falls back to a pixel dimension.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.BackAndNumView);
        // The fallbacks come from the application-wide resources, not from the context passed in.
        currentPageTextSize = a.getDimensionPixelSize(StyleableResources.BackAndNumView_demoNumSize, Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_demo_size));
        totalPageTextSize = a.getDimensionPixelSize(StyleableResources.BackAndNumView_numerNum, Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_numer_size));
        backAndNumColor = a.getColor(StyleableResources.BackAndNumView_backAndNumColor, Application.getInstance().getResources().getColor(ColorResources3.pintuan_page_num_color));
        viewThickness = a.getFloat(StyleableResources.BackAndNumView_viewThickness, Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_divider_size));
        // Recycle only after all four reads; the TypedArray cannot be used afterwards.
        a.recycle();
        // Must run last, because the paints take backAndNumColor and viewThickness from the reads
        // above.
        initPaints();
    }

    /**
     * 绘制'返回顶部'图标
     */
    public final void drawBackIcon(Canvas canvas) {
        // With width and height 120 and size 10, the top bar runs from x 50 to 70 at y 36, the tip
        // is (60, 42), the two diagonals end at (50, 52) and (70, 52), and the shaft ends at y 84.
        int mWidth = width;
        int mHeight = height;
        int size = backTopMargin;
        canvas.drawLine(mWidth / 2 - size, mHeight * 0.3f, mWidth / 2 + size, mHeight * 0.3f, linePaint);
        canvas.drawLine(mWidth / 2, mHeight * 0.35f, mWidth / 2 - size, mHeight * 0.35f + size, linePaint);
        canvas.drawLine(mWidth / 2, mHeight * 0.35f, mWidth / 2, mHeight * 0.7f, linePaint);
        canvas.drawLine(mWidth / 2, mHeight * 0.35f, mWidth / 2 + size, mHeight * 0.35f + size, linePaint);
        // A dot of diameter viewThickness is drawn where the two diagonals and the shaft meet.
        canvas.drawCircle(width / 2, height * 0.35f, viewThickness / 2f, linePaint);
    }

    /**
     * 绘制页码
     */
    public final void drawPageNumber(Canvas canvas) {
        if (StringUtil.isEmptyString(totalPageText) || StringUtil.isEmptyString(currentPageText)) {
            return;
        }
        // The text size is set before measureTextOffset, because the measured bounds depend on it.
        textPaint.setTextSize(totalPageTextSize);
        // totalPageText is drawn on the upper line at 40% of the height, with totalPageTextSize.
        String currentPage = totalPageText;
        canvas.drawText(currentPage, measureTextOffset(currentPage), height * 0.4f, textPaint);

        // The divider at half height is inset by dividerMargin on each side.
        canvas.drawLine(dividerMargin, height * 0.5f, width - dividerMargin, height * 0.5f, linePaint);
        // currentPageText is drawn on the lower line at 75% of the height, with
        // currentPageTextSize.
        String total = currentPageText;
        textPaint.setTextSize(currentPageTextSize);
        canvas.drawText(total, measureTextOffset(total), height * 0.75f, textPaint);
    }

    /**
     * Returns the left x that centres the text. For example, width 120 and a text bounds width of
     * 30 gives (120 - 30) / 2 = 45.
     */
    public final int measureTextOffset(String currentPage) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(currentPage, 0, currentPage.length(), bounds);
        int textWidth = bounds.width();
        return (width - textWidth) / 2;

    }

    public final void initPaints() {
        // Uses the context stored by initAttributes, so it must not run before that assignment.
        backBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableResources4.pintuan_ic_page_number_bg);
        linePaint = new Paint();
        linePaint.setColor(backAndNumColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(viewThickness);
        textPaint = new Paint();
        textPaint.setColor(backAndNumColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        dividerMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_divider_margin);
        backTopMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_back_top_margin);
    }

    public boolean getBackOrNum() {
        return backTop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is drawn unscaled at the origin, underneath either the arrow or the numbers.
        canvas.drawBitmap(backBitmap, 0, 0, linePaint);
        if (backTop) {
            drawBackIcon(canvas);
        } else {
            drawPageNumber(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fallback size in raw pixels for AT_MOST and UNSPECIFIED.
        int mw = 120;
        int mh = 120;

        int modew = MeasureSpec.getMode(widthMeasureSpec);
        int sizew = MeasureSpec.getSize(widthMeasureSpec);
        int modeh = MeasureSpec.getMode(heightMeasureSpec);
        int sizeh = MeasureSpec.getSize(heightMeasureSpec);

        // Only an EXACTLY spec is honoured; AT_MOST and UNSPECIFIED both get the 120 fallback.
        if (modew == MeasureSpec.EXACTLY) {
            width = sizew;
        } else {
            width = mw;
        }

        if (modeh == MeasureSpec.EXACTLY) {
            height = sizeh;
        } else {
            height = mh;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawing fields in step with the final laid-out size, which can differ from the
        // last measure pass.
        this.width = w;
        this.height = h;
    }

    /**
     * 设置是否显示返回顶部
     */
    public void setBackTop(boolean b) {
        backTop = b;
        // Triggers a redraw so the mode change shows at once.
        invalidate();
    }

    /**
     * 设置页码
     *
     * @param currentPageNum 当前页码
     * @param totalPagesNum  总页数
     */
    public void setPageNum(int currentPageNum, int totalPagesNum) {
        // Non-positive input changes nothing, not even the mode.
        if (currentPageNum <= 0 || totalPagesNum <= 0) return;
        // Integer division: for 3200 and 2000 this gives 2 and 1.
        int currentPage = currentPageNum / 1500;
        int totalPages = totalPagesNum / 1500;
        // Below 9999 the view shows numbers. With 3200 and 2000, 2 > 1, so the current text
        // becomes (1 + 1) * 1500 = "3000" and the total text "2000". With 1200 and 2000, both
        // quotients are 0, so the texts are "1200" and "2000".
        if (totalPagesNum < 9999) {
            backTop = false;
            if (currentPage > totalPages) {
                currentPageText = "" + (totalPages + 1) * 1500;
            } else {
                currentPageText = currentPageNum + "";
            }
            totalPageText = totalPagesNum + "";
        } else {
            // From 9999 up, only the mode switches to the arrow; the previous page texts are left
            // as they were.
            backTop = true;
        }
        invalidate();
    }

}
