/*
 * Draws a framed curve of an Interpolator across the view's width, or of a TypeEvaluator<Number>
 * when no interpolator is set. onSizeChanged stores the width and height, and onDraw rebuilds the
 * path each time, sampling one point per horizontal pixel. One of the two setters must be called
 * before drawing. Paint and path are created only in the two-argument constructor used for XML
 * inflation.
 */
package com.fenlezo.tao800.classification.view;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

//绘制插值器或估值器的曲线
public class GraphicsView extends View{

    public Paint paint;
    public Path path;
    public float width;
    public TypeEvaluator<Number> evaluator;
    public Interpolator interpolator;
    public float height;

    public GraphicsView(Context context) {
        super(context);
    }

    public GraphicsView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public GraphicsView(Context context, AttributeSet attrs){
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);

        path = new Path();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        canvas.drawRect(0, 0, width, height, paint);
        // Shifts the origin down by 30% of the height, so the curve, scaled to 60% in the loops,
        // sits in the middle band of the frame.
        canvas.translate(0,height*0.3f);

        // The interpolator takes priority; the evaluator branch runs only when interpolator is
        // null.
        if(interpolator != null){
            for(int i=0;i<width;i++){
                // x steps 1 px across the width, with input i/width. The output is flipped so
                // larger values sit higher, then scaled to 60% and shifted down by 30% of height.
                // With height 200 and output 0.5: (200-100)*0.6=60, plus the 60 offset gives 120.
                path.lineTo(i,(height-interpolator.getInterpolation(i*1.0f/width)*height) * 0.6f);
            }
        }else {
            for (int i = 0; i < width; i++) {
                // The evaluator maps the fraction to a value between 0 and height, cast to Float,
                // and then the same flip and 0.6 scale apply. E.g. with height 200, a linear
                // evaluator at 0.25 gives 50, and (200-50)*0.6 = 90 before the 60 px shift.
                path.lineTo(i, (height - (Float) evaluator.evaluate(i * 1.0f / width, 0.0f, height)) * 0.6f);
            }
        }
        canvas.drawPath(path,paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until this runs, width and height are 0, and the drawing loops add no points.
        width = w;
        height = h;
        path.moveTo(0,height);
    }

    public void setTypeEvaluator(TypeEvaluator<Number> typeEvaluator){
        this.evaluator = typeEvaluator;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
