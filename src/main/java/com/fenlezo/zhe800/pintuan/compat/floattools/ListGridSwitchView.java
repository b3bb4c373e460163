/*
 * Draws the square button that switches a list between list and grid display. It paints a
 * background bitmap and then, in the view's colour and stroke thickness, either a 2×2 grid of
 * rounded squares or three bullet-and-line rows. Every coordinate is a fraction of the measured
 * size, so the icon scales with the view while the bitmap is drawn at its own pixel size. setGrid
 * picks the icon and triggers a redraw.
 */
package com.fenlezo.zhe800.pintuan.compat.floattools;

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

import unnamed.ColorResources3;
import unnamed.DimenResources;
import unnamed.DrawableResources4;
import unnamed.StyleableResources;

public class ListGridSwitchView extends View {
	/**
	 * fillPaint draws the background bitmap, strokePaint outlines the grid squares and linePaint
	 * draws the list rows.
	 */
	public Paint fillPaint, strokePaint, linePaint;
	public int viewColor;
	public float thickness;
	public int viewWidth;
	public int viewHeight;
	public boolean isGrid;
	public Context context;
	public Bitmap bgBitmap;

	public ListGridSwitchView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public ListGridSwitchView(Context context, AttributeSet attr) {
		super(context, attr);
		initAttributes(context, attr);
	}

	public final void initAttributes(Context context, AttributeSet attr) {
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attr, StyleableResources.ListGridSwitchView);
		// Missing XML attributes fall back to the app's page-number colour and its page divider
		// dimension in pixels.
		viewColor = a.getColor(StyleableResources.ListGridSwitchView_viewColor,
				Application.getInstance().getResources().getColor(ColorResources3.pintuan_page_num_color));
		thickness = a.getFloat(StyleableResources.ListGridSwitchView_thick,
				Application.getInstance().getResources().getDimensionPixelOffset(DimenResources.page_divider_size));
		a.recycle();
		initPaints();
	}

	public final void drawGridIcon(Canvas canvas) {
		// Example at 120×120: the squares cover 36–57.6 and 62.4–84 px on each axis, with a 4.8 px
		// gap and a 6 px corner radius.
		float radius = 0.05F * viewWidth;
		canvas.drawRoundRect(new RectF(0.3F * viewWidth, 0.3F * viewHeight, 0.48F * viewWidth, 0.48F * viewHeight),
				radius, radius, strokePaint);
		canvas.drawRoundRect(new RectF(0.52F * viewWidth, 0.3F * viewHeight, 0.7F * viewWidth, 0.48F * viewHeight),
				radius, radius, strokePaint);
		canvas.drawRoundRect(new RectF(0.3F * viewWidth, 0.52F * viewHeight, 0.48F * viewWidth, 0.7F * viewHeight),
				radius, radius, strokePaint);
		canvas.drawRoundRect(new RectF(0.52F * viewWidth, 0.52F * viewHeight, 0.7F * viewWidth, 0.7F * viewHeight),
				radius, radius, strokePaint);
	}

	public final void drawListIcon(Canvas canvas) {
		// Each of the three rows, at 30%, 45% and 60% of the height, is a short dash from 30% to
		// 35% of the width plus a line from 40% to 70%.
		canvas.drawLine(0.3F * viewWidth, 0.3F * viewHeight, 0.3F * viewWidth + 0.05F * viewWidth, 0.3F * viewHeight,
				linePaint);
		canvas.drawLine(0.4F * viewWidth, 0.3F * viewHeight, 0.7F * viewWidth, 0.3F * viewHeight, linePaint);
		canvas.drawLine(0.3F * viewWidth, 0.45F * viewHeight, 0.3F * viewWidth + 0.05F * viewWidth, 0.45F * viewHeight,
				linePaint);
		canvas.drawLine(0.4F * viewWidth, 0.45F * viewHeight, 0.7F * viewWidth, 0.45F * viewHeight, linePaint);
		canvas.drawLine(0.3F * viewWidth, 0.6F * viewHeight, 0.3F * viewWidth + 0.05F * viewWidth, 0.6F * viewHeight,
				linePaint);
		canvas.drawLine(0.4F * viewWidth, 0.6F * viewHeight, 0.7F * viewWidth, 0.6F * viewHeight, linePaint);
	}

	public final void initPaints() {
		// The bitmap is decoded once here and drawn unscaled at the top-left corner in onDraw.
		bgBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableResources4.pintuan_ic_page_number_bg);
		// background
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		linePaint = new Paint();
		// Canvas.drawLine always strokes, so the FILL style has no effect here; the stroke width
		// sets the line thickness.
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setColor(viewColor);
		linePaint.setStrokeWidth(thickness);
		linePaint.setAntiAlias(true);

		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(viewColor);
		strokePaint.setStrokeWidth(thickness);
		strokePaint.setAntiAlias(true);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(bgBitmap, 0, 0, fillPaint);
		if (isGrid) {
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
		if (widthMode == MeasureSpec.EXACTLY) {
			viewWidth = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			// AT_MOST uses 120 px, limited to the bound. UNSPECIFIED uses 120 px.
			viewWidth = Math.min(120, widthSize);
		} else {
			// UNSPECIFIED falls back to 120 px.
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
		// Keeps the drawing fractions tied to the final size, which can differ from the one
		// computed in onMeasure.
		this.viewWidth = w;
		this.viewHeight = h;
	}

	public void setGrid(boolean isGrid) {
		this.isGrid = isGrid;
		// invalidate schedules onDraw, so the new icon appears on the next frame.
		this.invalidate();
	}

}
