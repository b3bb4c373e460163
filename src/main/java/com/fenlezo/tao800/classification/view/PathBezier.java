/*
 * Draws a fixed quadratic Bézier curve between two dots and, on each click, animates a third dot
 * along that curve over 600 ms. The click handler builds a ValueAnimator whose evaluator computes
 * the curve point for the eased fraction. Each update stores the point in pointX and pointY and
 * calls invalidate, and onDraw redraws the whole scene from those shared coordinate fields. The
 * coordinates, paints and click listener are set up only by the two-argument constructor.
 */
package com.fenlezo.tao800.classification.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PathBezier extends View implements View.OnClickListener {

    public Paint strokePaint;
    public Paint dotPaint;
    public Path curvePath;

    public int startX, startY, endX, endY, controlX, controlY, pointX, pointY;


    public PathBezier(Context context) {
        super(context);
    }

    public PathBezier(Context context, AttributeSet attrs) {
        super(context, attrs);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5f);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The coordinates are raw pixels: start (100,100), end (600,600) and control (500,0); the
        // moving dot begins on the start point.
        startX = 100;
        startY = 100;

        endX = 600;
        endY = 600;

        pointX = 100;
        pointY = 100;

        controlX = 500;
        controlY = 0;

        curvePath = new Path();

        setOnClickListener(this);
    }


    public PathBezier(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onClick(View v) {

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator<PointF>() {
            @Override
            public PointF evaluate(float t, PointF start, PointF end) {
                // Computes u²·start + 2tu·control + t²·end with the same control point that onDraw
                // uses. At t 0.5, x is 0.25·100 + 0.5·500 + 0.25·600 = 425 and y is 0.25·100 + 0 +
                // 0.25·600 = 175.
                float u = 1 - t;
                float x = u * u * start.x + 2 * t * u * controlX + t * t * end.x;
                float y = u * u * start.y + 2 * t * u * controlY + t * t * end.y;
                return new PointF(x, y);
            }
        }, new PointF(startX, startY), new PointF(endX, endY));
        valueAnimator.setDuration(600);

        /**
         * 添加动画监听
         * 在每次更新动画数值的时候，获取到当前的 PointF ，作为移动点的坐标并重绘
         */
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                /**获取当前点坐标*/
                PointF pointF = (PointF) animation.getAnimatedValue();
                // Truncating to int moves the dot in whole pixels.
                pointX = (int) pointF.x;
                pointY = (int) pointF.y;
                invalidate();
            }
        });

        // The easing only reshapes the fraction t passed to the evaluator, so the dot starts and
        // ends slowly while staying on the same curve.
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        curvePath.reset();
        canvas.drawCircle(startX, startY, 30f, dotPaint);
        canvas.drawCircle(endX, endY, 30f, dotPaint);
        // 从起点经控制点画二阶贝塞尔曲线到终点
        curvePath.moveTo(startX, startY);
        curvePath.quadTo(controlX, controlY, endX, endY);
        canvas.drawPath(curvePath, strokePaint);
        // Drawn last so the moving dot sits above the curve and the two end dots.
        canvas.drawCircle(pointX, pointY, 30f, dotPaint);
    }

}
