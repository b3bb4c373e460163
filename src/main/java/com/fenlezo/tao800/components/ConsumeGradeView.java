/*
 * Draws a horizontal spending gauge: a grey bar, a red fill whose length follows the amount spent,
 * tick lines, amount labels above the bar and grade labels below it. The bar is split into units
 * of a tenth of the view width. Ticks sit at 0, 1, 2.5, 5 and 10 units, so each price band gets a
 * wider stretch than the one before. setConsume and setValue only store data. onDraw reads that
 * data, computes the tick positions from the measured width and turns the amount into a fill width
 * through getBgWidth.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.tao800.R;

public class ConsumeGradeView extends View {

    private Context mContext;
    private RectF mRect;  // 长方形
    private float mConsume;  // 消费金额

    private Paint mBgPaint;
    private Paint mGradePaint;
    private Paint mGradeCountPaint;
    private Paint mGradelinePaint;

    /**
     * X positions of the five ticks, rebuilt on every draw from the current width. Index i lines
     * up with index i of mConsumeCount and mConsumeGrade.
     */
    private Float[] mConsumeWidth; // 坐标
    private boolean isUpdateView;
    private String[] mConsumeCount;
    private String[] mConsumeGrade;

    public ConsumeGradeView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ConsumeGradeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        init();
    }

    private void init() {
        mRect = new RectF();

        // Default amount labels, one per tick; label i is drawn at tick i.
        mConsumeCount = new String[]{"0", "500", "1K", "5K", "10K"};
        mConsumeGrade = new String[]{"普通", "Z1", "Z2", "Z3", "Z4"};

        mBgPaint = new Paint();
        mBgPaint.setColor(getResources().getColor(R.color.light_stoke_gray));
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        mGradePaint = new Paint();
        mGradePaint.setColor(getResources().getColor(R.color.light_red));
        mGradePaint.setStyle(Paint.Style.FILL);
        mGradePaint.setAntiAlias(true);

        mGradeCountPaint = new Paint();
        mGradeCountPaint.setColor(getResources().getColor(R.color.light_red));
        mGradeCountPaint.setStyle(Paint.Style.FILL);
        mGradeCountPaint.setAntiAlias(true);
        mGradeCountPaint.setTextSize(getSize(10.5f));

        mGradelinePaint = new Paint();
        mGradelinePaint.setColor(getResources().getColor(R.color.gray));
        mGradelinePaint.setStyle(Paint.Style.STROKE);
        mGradelinePaint.setAntiAlias(false);
    }

    public void setUpdateView(boolean update) {
        isUpdateView = update;
    }

    /**
     * Replaces the amount labels drawn above the ticks and returns the same array. The grade
     * labels and tick positions still have five entries each.
     */
    public String[] setValue(String[] consumeCount) {
        mConsumeCount = consumeCount;
        return consumeCount;
    }

    /**
     * 设置消费
     *
     * @param mConsume
     */
    public void setConsume(float mConsume) {
        // Only stored; the fill shows the new value the next time onDraw runs.
        this.mConsume = mConsume;
    }

    /**
     * 获得背景色的宽度
     */
    private float getBgWidth(float consume, float tempRemainder) {
        // Maps an amount onto the tick layout in straight-line pieces: 0–500 fills 0 to 1 unit,
        // 500–1000 fills 1 to 2.5, 1000–5000 fills 2.5 to 5, and 5000–10000 fills 5 to 10.
        // Anything above 10000 stops at 10 units, and zero or negative amounts give no fill.
        // Example with a 100 px unit: 3000 gives (2000 / 4000) × 250 + 250 = 375 px.
        float bgWidth = 0;
        if (consume <= 0f) {
            bgWidth = 0;
        } else if (consume > 0 && consume <= 500) {
            bgWidth = consume / 500f * (tempRemainder);
        } else if (consume > 500 && consume <= 1000) {
            bgWidth = (consume - 500) / 500f * (float) (1.5 * (tempRemainder)) + tempRemainder;
        } else if (consume > 1000 && consume <= 5000) {
            bgWidth = (consume - 1000) / 4000f * (float) (2.5 * (tempRemainder)) + (float) (2.5 * (tempRemainder));
        } else if (consume > 5000 && consume <= 10000) {
            bgWidth = (consume - 5000) / 5000f * (5 * (tempRemainder)) + 5 * (tempRemainder);
        } else if (consume > 10000) {
            bgWidth = 10 * (tempRemainder);
        }
        return bgWidth;
    }


    /**
     * 绘制进度
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is divided as an int, so the remainder is dropped: a 1005 px view gives a unit
        // of 100.
        float tempRemainder = getMeasuredWidth() / 10;
        //计算坐标位置
        mConsumeWidth = new Float[]{0f, tempRemainder, (float) (2.5 * tempRemainder), 5f * tempRemainder, (float) getMeasuredWidth()};
        // 绘制背景色
        mRect.left = 0f;
        // The bar runs from 17.17 dp to 27.17 dp vertically. The fill reuses the same rect and
        // changes only its right edge, so it lies exactly over the background.
        mRect.top = getSize(17.166666f);
        mRect.right = getMeasuredWidth() - 3;
        mRect.bottom = getSize(27.166666f);
        canvas.drawRoundRect(mRect, 0, 0, mBgPaint);
        //绘制消费
        mRect.right = getBgWidth(mConsume, tempRemainder);
        canvas.drawRoundRect(mRect, 0, 0, mGradePaint);
        //画刻度分隔符
        for (int i = 0, lenth = mConsumeCount.length; i < lenth; i++) {
            // Separators go only at the three inner ticks; the two ends of the bar get none.
            if (i <= 3 && i >= 1) {
                canvas.drawLine(mConsumeWidth[i], getSize(17.166666f), mConsumeWidth[i], getSize(27.166666f), mGradelinePaint);
            }
            //绘制等级和金额文字，最后一项右对齐
            if (i == mConsumeCount.length - 1) {
                canvas.drawText(mConsumeGrade[i], mConsumeWidth[i] - mGradeCountPaint.measureText(mConsumeGrade[i]), getSize(40.5f), mGradeCountPaint);
                canvas.drawText(mConsumeCount[i], mConsumeWidth[i] - mGradeCountPaint.measureText(mConsumeCount[i]), getSize(12.5f), mGradeCountPaint);
            } else {
                canvas.drawText(mConsumeGrade[i], mConsumeWidth[i], getSize(40.5f), mGradeCountPaint);
                canvas.drawText(mConsumeCount[i], mConsumeWidth[i], getSize(12.5f), mGradeCountPaint);
            }
        }
    }

    /**
     * Converts dp to px through ScreenUtil, using the stored context.
     */
    private float getSize(float size) {
        return ScreenUtil.dip2px(mContext, size);
    }
}
