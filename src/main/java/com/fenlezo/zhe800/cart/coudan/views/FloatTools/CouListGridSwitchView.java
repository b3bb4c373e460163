/*
 * Draws a small toggle icon that shows either a grid or a list. It first paints a background
 * bitmap at the top-left corner. It then draws four rounded outline squares in grid mode, or three
 * short-dash-plus-line rows in list mode, each placed as a fraction of the current width and
 * height. Colour and stroke thickness are read once from styled attributes in init, and the paints
 * are built from them afterwards. onMeasure and onSizeChanged keep width and height current for
 * drawing, and setGrid switches the mode and forces a redraw.
 */
package com.fenlezo.zhe800.cart.coudan.views.FloatTools;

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

import unnamed.ColorResources2;
import unnamed.DimenResources;
import unnamed.DrawableIds2;
import unnamed.StyleableResources;

public class CouListGridSwitchView extends View {

    public Bitmap bitmap;
    public Paint bitmapPaint;
    public Paint borderPaint;
    public int width;
    public int height;

    //只支持一个颜色，默认读取资源id
    public int color;

    //空心的厚度,单位像素
    public float thickness;

    public Context context;

    public Paint linePaint;

    public boolean gridMode;

    public CouListGridSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CouListGridSwitchView(Context context) {
        super(context);
        init(context, null);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        // With the one-argument constructor attrs is null, so both values below fall back to their
        // resource defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.ListGridSwitchView);
        color = a.getColor(StyleableResources.ListGridSwitchView_viewColor, Application.getInstance().getResources().getColor(ColorResources2.page_num_color));
        // Thickness is read as a float; its default is the divider dimension in whole pixels,
        // widened to float.
        thickness = a.getFloat(StyleableResources.ListGridSwitchView_thick, Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_divider_size));
        a.recycle();
        // Must run after color and thickness are read, because each paint copies them when it is
        // created; changing those fields later does not affect the paints.
        initPaints();
    }

    /**
     * 绘制网格图标
     */
    public final void drawGridIcon(Canvas canvas){
        // Corners are 5% of width. Each square spans 18% of each side with a 4% gap at the centre,
        // so at 120x120 the first square runs from 36 to 57.6 and the second from 62.4 to 84.
        float cornerSize = width*0.05f;
        canvas.drawRoundRect(new RectF(width*0.3f,height*0.3f,width*0.48f,height*0.48f),cornerSize,cornerSize,borderPaint);
        canvas.drawRoundRect(new RectF(width*0.52f,height*0.3f,width*0.7f,height*0.48f),cornerSize,cornerSize,borderPaint);
        canvas.drawRoundRect(new RectF(width*0.3f,height*0.52f,width*0.48f,height*0.7f),cornerSize,cornerSize,borderPaint);
        canvas.drawRoundRect(new RectF(width*0.52f,height*0.52f,width*0.7f,height*0.7f),cornerSize,cornerSize,borderPaint);
    }

    /**
     * 绘制列表
     */
    public final void drawListIcon(Canvas canvas){
        // Each row is a short dash from 30% to 35% of width, then a line from 40% to 70%; the rows
        // sit at 30%, 45% and 60% of height.
        canvas.drawLine(width*0.3f,height*0.3f,width*0.3f+width*0.05f,height*0.3f,linePaint);
        canvas.drawLine(width*0.4f,height*0.3f,width*0.7f,height*0.3f,linePaint);

        canvas.drawLine(width*0.3f,height*0.45f,width*0.3f+width*0.05f,height*0.45f,linePaint);
        canvas.drawLine(width*0.4f,height*0.45f,width*0.7f,height*0.45f,linePaint);

        canvas.drawLine(width*0.3f,height*0.6f,width*0.3f+width*0.05f,height*0.6f,linePaint);
        canvas.drawLine(width*0.4f,height*0.6f,width*0.7f,height*0.6f,linePaint);
    }

    public final void initPaints() {
        // The bitmap is drawn unscaled at the origin, so it is not stretched to the view's size.
        bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds2.ic_page_number_bg);
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(thickness);
        linePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(thickness);
        borderPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background goes first so that the icon strokes are painted over it.
        canvas.drawBitmap(bitmap, 0, 0 , bitmapPaint);
        //绘制两种size的icon
        if (gridMode){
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

        //AT_MOST模式下的默认值
        int maxDimension = 120;

        if (widthMode == MeasureSpec.EXACTLY){
            width = widthSize;
        }else if (widthMode == MeasureSpec.AT_MOST){
            width = maxDimension;
        }

        if (heightMode == MeasureSpec.EXACTLY){
            height = heightSize;
        }else if (heightMode == MeasureSpec.AT_MOST){
            height = maxDimension;
        }

        setMeasuredDimension(width,height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the drawing fields in step with the final laid-out size, which can differ from
        // what onMeasure stored.
        width = w;
        height = h;
    }

    /**
     * 设置网格模式
     */
    public void setGrid(boolean gridMode) {
        this.gridMode = gridMode;
        // Triggers onDraw, which picks the icon from the new flag.
        invalidate();
    }
}
