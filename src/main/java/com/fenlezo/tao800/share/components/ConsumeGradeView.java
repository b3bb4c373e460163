/*
 * Draws a horizontal bar that shows spending against five tiers, filled in proportion to the
 * consume value. onDraw splits the measured width into tenths and places the tier marks at 0, 1,
 * 2.5, 5 and 10 tenths. consumeToWidth maps spending onto the same piecewise scale, so each tier
 * threshold lands exactly on its mark. Amounts sit above the bar and tier labels below it.
 * setConsume only stores the value and does not request a redraw.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

/**
 * 消费等级进度条 view
 */
public class ConsumeGradeView extends View {

    /**
     * Parallel to labels and positions: index i gives the amount text, tier name and x mark.
     */
    public String[] values; //等级对应的值
    public String[] labels; //标签

    public float consume;
    public RectF rect;

    public Paint bgPaint; //背景
    public Paint progressPaint; //进度条
    // 竖线
    public Paint linePaint;
    // 数字字符串
    public Paint textPaint;

    public Float[] positions;
    public Context context;

    public ConsumeGradeView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public ConsumeGradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public final void initPaints() {
        rect = new RectF();
        values = new String[]{"0", "500", "1K", "5K", "10K"};
        labels = new String[]{"普通", "Z1", "Z2", "Z3", "Z4"};

        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.light_stoke_gray));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.light_red));
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.light_red));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(dipToPx(10.5f));

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.gray));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(false);

    }

    public void setConsume(float consume) {
        this.consume = consume;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getMeasuredWidth() / 10 is integer division, so a width of 1005 px gives a unit of 100.
        float unit = getMeasuredWidth() / 10;

        // With a width of 1000 the marks sit at 0, 100, 250, 500 and 1000.
        positions = new Float[]{0f, unit, unit * 5 / 2, unit * 5, (float) getMeasuredWidth()};
        //绘制背景
        rect.left = 0;
        // The bar band runs from 17.17dp to 27.17dp; the track stops 3 px short of the full width.
        rect.top = dipToPx(17.166666f);
        rect.right = getMeasuredWidth() - 3;
        rect.bottom = dipToPx(27.166666f);

        canvas.drawRoundRect(rect, 0f, 0f, bgPaint);

        // 绘制进度条
        rect.right = consumeToWidth(consume, unit);
        canvas.drawRoundRect(rect, 0f, 0, progressPaint);

        for (int i = 0; i < values.length; i++) {
            // 中间3根竖线
            if (i <= 3 && i >= 1) {
                float tempStartX = positions[i];
                float tempStartY = dipToPx(17.166666f);
                float tempStopX = tempStartX;
                float tempStopY = dipToPx(27.166666f);
                canvas.drawLine(tempStartX, tempStartY, tempStopX, tempStopY, linePaint);
            }

            // 标签和数值，最后一项右对齐
            if (i == values.length - 1) {
                // The last label and amount end at the right edge because their text width is
                // subtracted; the others start at their mark.
                canvas.drawText(labels[i], positions[i] - textPaint.measureText(labels[i]), dipToPx(30f + 10.5f), textPaint);
                canvas.drawText(values[i], positions[i] - textPaint.measureText(values[i]), dipToPx(9f + 3.5f), textPaint);
            } else {
                canvas.drawText(labels[i], positions[i], dipToPx(30f + 10.5f), textPaint);
                canvas.drawText(values[i], positions[i], dipToPx(9f + 3.5f), textPaint);
            }
        }

    }

    public final float dipToPx(float val) {
        return ScreenUtil.dip2px(context, val);
    }

    /**
     * 根据消费比例获取当前进度条的宽度
     */
    public final float consumeToWidth(float consume, float unit) {
        // Each band scales linearly between its thresholds. With unit 100, 250 gives 50, 750 gives
        // 250/500*150+100 = 175, 3000 gives 2000/4000*250+250 = 375, and anything above 10000
        // stays at 1000. Zero or a negative value gives 0.
        if (consume <= 0) {
            return 0;
        } else if (consume > 0 && consume <= 500) {
            return (consume / 500) * unit;
        } else if (consume > 500 && consume <= 1000) {
            return (consume - 500) / 500 * (unit * 1.5f) + unit;
        } else if (consume > 1000 && consume <= 5000) {
            return (consume - 1000) / 4000 * (unit * 2.5f) + unit * 2.5f;
        } else if (consume > 5000 && consume <= 10000) {
            return (consume - 5000) / 5000 * (unit * 5) + unit * 5;
        } else if (consume > 10000) {
            return unit * 10;
        } else {
            // Reached only for NaN, which fails every comparison above.
            return 0;
        }
    }

    public void setUpdateView(boolean isUpdate) {
    }
}
