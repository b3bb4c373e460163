/*
 * A text view that draws its own text centered both ways with a Paint, without calling the
 * superclass drawing. Its width is one of type equal columns across the screen width, separated by
 * marginDistance gaps. onLayout records the size that updateTextPosition centers against on each
 * onDraw. setType and setMarginDis must be called before measuring, as CustomSelectViewV2 does.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class CustomOperationButton extends TextView {

    public Paint textPaint;
    public float textX;
    public float textY;
    /**
     * Column count. It starts at 0 and must be positive before the first measure, because
     * onMeasure divides by it.
     */
    public int type;
    public int marginDistance = 10;
    public int viewWidth;
    public int viewHeight;

    public CustomOperationButton(Context context) {
        super(context);
        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void updateTextPosition(){
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.measureText(getText().toString());
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();//获取字体度量值
        //基线y等于控件高度的一半，减去下部空间，加上文字高度的一半
        float baseLineY = viewHeight / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        // Example: height 100, ascent -30 and descent 8 give 50 - 8 + 19 = 61. Note that
        // viewHeight / 2 is integer division.
        textY = baseLineY;
        textX = viewWidth / 2.0F;
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateTextPosition();
        canvas.drawText(getText().toString(),textX,textY,textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the screen width rather than the width spec. For example, 1080 px, type 2 and
        // margin 27 give (1080 - 81) / 2 = 499 px. The height from the superclass measure is kept.
        int specWidthSize = ScreenUtil.getWidth();
        setMeasuredDimension((specWidthSize-(type+1)*marginDistance)/type,getMeasuredHeight());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The size is saved here so onDraw can center the text against it.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, l, t, r, b);
    }

    public void setType(int type) {
        this.type = type;

    }

    public void setMarginDis(int marginDis) {
        this.marginDistance = marginDis;
    }

    public CustomOperationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
}
