/*
 * Draws a toggle icon for switching between grid and list layouts over a background bitmap. The
 * constructors read a colour and a line thickness from XML attributes, then build the bitmap and
 * the paints from them. onMeasure and onSizeChanged keep width and height current, and every
 * drawing coordinate is a fraction of those two sizes. setGrid flips the mode and requests a
 * redraw, after which onDraw chooses which icon to paint.
 */
package com.fenlezo.zhe800.list.components.FloatTools;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fenlezo.zhe800.framework.app.Application;

import unnamed.ColorRes4;
import unnamed.DimenRes5;
import unnamed.DrawableIds7;
import unnamed.StyleableRes3;

/**
 * Draws the page-number background bitmap, then a grid or list icon in `color` on top of it.
 * setGrid chooses between the two icons. An ImageView, as the older float tools look the same
 * view up as one.
 */
public class ListGridSwitchView extends ImageView {
    /**
     * Kept so that initPaints can decode the background bitmap from its resources.
     */
    public Context context;

    public Bitmap background;
    public Paint linePaint;
    public Paint fillPaint;
    public Paint gridPaint;
    /**
     * Copied into linePaint and gridPaint when they are built, so changing this field later does
     * not recolour the existing paints.
     */
    public int color;
    
    /**
     * View size in pixels, written by onMeasure and onSizeChanged and read by both icon methods;
     * both stay 0 until the first measure pass.
     */
    public int width;
    public int height;
    /**
     * Stroke width shared by both icon paints.
     */
    public float thickness;
    /**
     * False by default, so the list icon is drawn until setGrid(true) is called.
     */
    public boolean gridMode;

    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes3.ListGridSwitchView);

        // Falls back to the page_num_color resource when the viewColor attribute is absent, as it
        // always is for the one-argument constructor, which passes null attrs.
        this.color = a.getColor(StyleableRes3.ListGridSwitchView_viewColor, Application.getInstance().getResources()
                .getColor(ColorRes4.page_num_color));
        // Read as a float; without the attribute it falls back to the page_divider_size dimension,
        // truncated to whole pixels.
        this.thickness = a.getFloat(StyleableRes3.ListGridSwitchView_thick,
                Application.getInstance().getResources().getDimensionPixelOffset(DimenRes5.page_divider_size));
        a.recycle();
        // Must come after the two reads above, because initPaints copies color and thickness into
        // the new paints.
        initPaints();
    }

    public ListGridSwitchView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ListGridSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    
    /**
     * 绘制宫格模式的icon
     * 4个圆角矩形，边长为控件宽高的18%
     * 
     * @param canvas 画布
     */
    public final void drawGridIcon(Canvas canvas){
        // Corner radius is 5% of the width; at 120 px wide that is 6 px.
        float radius = width * 0.05F;
        // Cells span 30% to 48% and 52% to 70% on each axis, leaving a 4% gap; at 120 px the
        // top-left cell runs from 36 to 57.6 px. gridPaint is STROKE, so only outlines are drawn.
        canvas.drawRoundRect(new RectF(width * 0.3F, height * 0.3F, width * 0.48F, height * 0.48F), radius, radius, gridPaint);  
        canvas.drawRoundRect(new RectF(width * 0.52F, height * 0.3F, width * 0.7F, height * 0.48F), radius, radius, gridPaint);
        canvas.drawRoundRect(new RectF(width * 0.3F, height * 0.52F, width * 0.48F, height * 0.7F), radius, radius, gridPaint);
        canvas.drawRoundRect(new RectF(width * 0.52F, height * 0.52F, width * 0.7F, height * 0.7F), radius, radius, gridPaint);
    }
    
    /**
     * 绘制列表icon模式
     * 3排线段，每排一短一长两段
     * 
     * @param canvas 画布
     */
    public final void drawListIcon(Canvas canvas){
        // Rows sit at 30%, 45% and 60% of the height, and each pairs a short dash from 30% to 35%
        // of the width with a long line from 40% to 70%. At 120 px wide the dash runs from 36 to
        // 42 px and the line from 48 to 84 px.
        canvas.drawLine(width * 0.3F, height * 0.3F, width * 0.3F + width * 0.05F, height * 0.3F, linePaint);
        canvas.drawLine(width * 0.4F, height * 0.3F, width * 0.7F, height * 0.3F, linePaint);
        canvas.drawLine(width * 0.3F, height * 0.45F, width * 0.3F + width * 0.05F, height * 0.45F, linePaint);
        canvas.drawLine(width * 0.4F, height * 0.45F, width * 0.7F, height * 0.45F, linePaint);
        canvas.drawLine(width * 0.3F, height * 0.6F, width * 0.3F + width * 0.05F, height * 0.6F, linePaint);
        canvas.drawLine(width * 0.4F, height * 0.6F, width * 0.7F, height * 0.6F, linePaint);
    }
    
    public final void initPaints() {
        // Decoded once at its resource size; onDraw draws it unscaled at the top-left corner.
        background = BitmapFactory.decodeResource(context.getResources(), DrawableIds7.ic_page_number_bg);
        
        // Has no colour set and is used only to draw the bitmap.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(thickness);
        linePaint.setAntiAlias(true);
        
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(color);
        gridPaint.setStrokeWidth(thickness);
        gridPaint.setAntiAlias(true);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // Lets ImageView draw any drawable it holds first, so the bitmap and icon are layered
        // above it.
        super.onDraw(canvas);
        
        // Drawn before the icon so that the icon lands on top.
        canvas.drawBitmap(background, 0, 0, fillPaint);
        if(gridMode){
            drawGridIcon(canvas);
        }else{
            drawListIcon(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST gives 120 px, limited to the bound. UNSPECIFIED gives 120 px.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = Math.min(120, widthSpecSize);
        } else {
            width = 120;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = Math.min(120, heightSpecSize);
        } else {
            height = 120;
        }
        // onMeasure must report its size through this call.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-synced after layout, because the final size can differ from the values computed in
        // onMeasure.
        width = w;
        height = h;
    }
    
    /**
     * 设置是否显示宫格模式的icon
     * @param isGrid
     */
    public void setGrid(boolean isGrid) {
        this.gridMode = isGrid;
        // Schedules onDraw so that the new icon appears.
        this.invalidate();
    }
}
