/*
 * Draws a small indicator either as an up-arrow "back to top" icon or as a current page over a
 * total page split by a line, on top of a background bitmap. Each constructor loads the styled
 * attributes and then builds the paints. onMeasure and onSizeChanged store the size in mWidth and
 * mHeight, which every drawing step uses for positions. setPageNum and setBackTop change the shown
 * state and invalidate, and onDraw picks a branch from backTop.
 */
package com.fenlezo.zhe800.cart.coudan.views.FloatTools;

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

import unnamed.ColorResources2;
import unnamed.DimenResources;
import unnamed.DrawableIds2;
import unnamed.StringUtil;
import unnamed.StyleableResources;

/**
 * @description 浮标中返回顶部和页码视图
 */

public class CouBackAndNumView extends View {
    public Paint mLinePaint;
    public String mTotalPage = "";
    public String mCurrentPage = "";
    public Context context;
    public float mLineThickness;
    public int numberTextSize;
    public int demoTextSize;
    public int paintColor;
    public int mWidth;
    public int mHeight;
    public Bitmap numberBackground;
    public Paint textPaint;
    public boolean backTop = false;
    public int dividerMargin;//分割线边距
    public int backTopMargin;//返回顶部宽度

    public CouBackAndNumView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public CouBackAndNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public CouBackAndNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * Each attribute falls back to an application dimension or color when absent. The thickness is
     * read with getFloat, with a pixel-offset default. Paint color and thickness must be known
     * before initPaints runs, so the attributes are read first.
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableResources.BackAndNumView);
        demoTextSize = ta.getDimensionPixelSize(StyleableResources.BackAndNumView_demoNumSize, Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_demo_size));
        numberTextSize = ta.getDimensionPixelSize(StyleableResources.BackAndNumView_numerNum, Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_numer_size));
        paintColor = ta
                .getColor(StyleableResources.BackAndNumView_backAndNumColor, Application.getInstance().getResources().getColor(ColorResources2.page_num_color));
        mLineThickness = ta.getFloat(StyleableResources.BackAndNumView_viewThickness, Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_divider_size));
        // The typed array is released before the paints are built; nothing reads it after this
        // point.
        ta.recycle();
        initPaints();
    }

    /**
     * @description 绘制返回顶部图形
     */
    public final void drawBackTopIcon(Canvas canvas) {
        // The bar spans backTopMargin on each side of the centre at 30% of the height. For
        // example, with width 120, height 120 and a margin of 10, it runs from x 50 to x 70 at y
        // 36.
        canvas.drawLine(mWidth / 2 - backTopMargin, mHeight * 0.3f, mWidth / 2 + backTopMargin, mHeight * 0.3f,
                mLinePaint); // 顶部横线
        // The arrowhead's two strokes fall from the apex at 35% of the height by the same amount
        // in x and y, so each is at 45 degrees. The shaft runs from the apex down to 70% of the
        // height.
        int deltaY = backTopMargin;
        canvas.drawLine(mWidth / 2, mHeight * 0.35f, mWidth / 2 - deltaY, mHeight * 0.35f + deltaY, mLinePaint);
        canvas.drawLine(mWidth / 2, mHeight * 0.35f, mWidth / 2, mHeight * 0.7f, mLinePaint);
        canvas.drawLine(mWidth / 2, mHeight * 0.35f, mWidth / 2 + deltaY, mHeight * 0.35f + deltaY, mLinePaint);
        // A dot with radius equal to half the stroke width covers the joint where the three
        // strokes meet at the apex.
        canvas.drawCircle(mWidth / 2, mHeight * 0.35f, mLineThickness / 2, mLinePaint);
    }

    /**
     * @description 绘制页码及图形
     */
    public final void drawPageNumber(Canvas canvas) {
        // Both strings start as "" and only setPageNum fills them, so the number layout draws
        // nothing until a page has been accepted.
        if (StringUtil.isEmptyString(mCurrentPage) || StringUtil.isEmptyString(mTotalPage)) {
            return;
        }
        // The text size must be set before getXLeft is called, because getXLeft measures with
        // textPaint's current size. The two texts use different sizes, so the calls alternate.
        textPaint.setTextSize(numberTextSize);
        canvas.drawText(mCurrentPage, getXLeft(mCurrentPage), mHeight * 0.4f, textPaint); // 当前页
        canvas.drawLine(dividerMargin, mHeight * 0.5f, mWidth - dividerMargin, mHeight * 0.5f, mLinePaint);
        textPaint.setTextSize(demoTextSize);
        canvas.drawText(mTotalPage, getXLeft(mTotalPage), mHeight * 0.75f, textPaint); // 总共页数
    }

    /**
     * Centres text horizontally from its measured bounds. For example, width 120 and text 30 px
     * wide give x = 45.
     */
    public final int getXLeft(String page) {
        Rect text_bounds = new Rect();
        textPaint.getTextBounds(page, 0, page.length(), text_bounds);
        int text_width = text_bounds.width();
        return (mWidth - text_width) / 2;
    }

    /**
     * @description 初始化画笔
     */
    public final void initPaints() {
        // The background is decoded once here and drawn unscaled at the top-left corner in onDraw.
        numberBackground = BitmapFactory.decodeResource(context.getResources(), DrawableIds2.ic_page_number_bg);
        mLinePaint = new Paint();
        mLinePaint.setColor(paintColor);
        // This one paint strokes the lines, fills the apex dot and draws the background bitmap.
        mLinePaint.setStyle(Paint.Style.FILL); // 实心
        mLinePaint.setStrokeWidth(mLineThickness);
        textPaint = new Paint();
        textPaint.setColor(paintColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);

        dividerMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_divider_margin);
        backTopMargin = Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_back_top_margin);
    }

    /**
     * The controller reads this on click, so taps only act while the back-to-top icon is showing.
     */
    public boolean getBackOrNum() {
        return backTop;
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so the icon or the text lands on top of it.
        canvas.drawBitmap(numberBackground, 0, 0, mLinePaint);
        if (backTop) { // 返回顶部
            drawBackTopIcon(canvas);
        } else {
            drawPageNumber(canvas);
        }
    }

    /**
     * 测量，未指定模式时保留原尺寸
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = mWidth;
        int height = mHeight;
        // In AT_MOST mode the size is fixed at 120 px whatever the limit is. For example, AT_MOST
        // 300 gives 120. EXACTLY mode takes the given size.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = 120;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = 120;
        }

        // The stored size is also what UNSPECIFIED mode falls back to on the next pass, and it
        // starts at 0.
        mWidth = width;
        mHeight = height;

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The final layout size replaces the measured one, so drawing uses the real bounds.
        mWidth = w;
        mHeight = h;
    }

    /**
     * @description 设置是显示总页数还是显示返回顶部图标
     */
    public void setBackTop(boolean isBackTop) {
        backTop = isBackTop;
        invalidate();
    }

    /**
     * @description 根据页码设置总页数和当前页码
     */
    public void setPageNum(int max, int page) {
        // A zero or negative total or page is ignored and leaves the current display unchanged.
        if (max <= 0 || page <= 0) {
            return;
        }
        // Pages are grouped in blocks of 1500. With max 4000 and page 200 the blocks are 2 and 0,
        // so the total shown is "1500". With page 3200 both are 2, so the total shown is "4000".
        int maxPageIsHalf = max / 1500;
        int IsHalfPage = page / 1500;
        if (page < 9999) {
            backTop = false;
            if (maxPageIsHalf > IsHalfPage) {
                mTotalPage = "" + (IsHalfPage + 1) * 1500;
            } else {
                mTotalPage = "" + max;
            }

            mCurrentPage = "" + page;

        } else {
            backTop = true;
        }
        invalidate();
    }
}
