/*
 * Draws a circular loading indicator: a ring, a pulsing text label at its centre, and five dots
 * that travel around the ring with eased motion. start() builds the dots with staggered delays and
 * sends the first message. The Handler callback then updates every dot, invalidates, reposts
 * itself every delayMillis and advances the logical clock time, which both the dots and alpha()
 * read. stop() removes pending messages, and attaching to or detaching from the window calls
 * start() or stop(). Colours and geometry are plain fields that onDraw reads each frame, while the
 * dots copy color_2 when start() creates them.
 */
package com.fenlezo.zhe800.reactnative.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.zhe800.reactnative.R;

import java.util.ArrayList;

/**
 * 圆形Loading View
 */
public class LoadingView2 extends View {

    static final String TAG = "LoadingView2";

    Handler mHandler;//逻辑time

    int delayMillis = 30;// 每次循环间隔
    private int width = 0;
    private int height = 0;

    /**
     * Radius of each dot; the ring's stroke is twice this, so the ring is as thick as a dot is
     * wide.
     */
    int radius = 2;// 小圆点的半径


    private int color_2 = getResources().getColor(R.color.v_title_bg);//获取背景色
    private int color_bg = getResources().getColor(R.color.v_common_line_color);//获取整个圆圈背景色

    /**
     * Logical time in milliseconds, reset by start() and advanced by delayMillis per tick; each
     * dot compares its delay against it.
     */
    long time = 0;//逻辑时间
    private boolean started = false;

    /**
     * 第一个小元素加入列队之时的间隔时间*
     */
    int UNIT_TIME_MULTIPLE = 3;// 间隔*

    /**
     * Created fresh by each start(); null until the first start(), which onDraw checks for.
     */
    ArrayList<LoadingView2Entity> entities;

    /**
     * Ring centre and radius in pixels; the dots recompute their positions from these on every
     * update.
     */
    Point circleCenter = new Point(90, 90);//整个圆圈的中心点坐标
    int circleRadius = 50;//整个圆圈的半径

    private String TEXT = "真便宜";

    private Paint mPaintText;
    private int mTextWidth, mTextHeight;

    public LoadingView2(Context context) {
        super(context);
        init(null);
    }

    public LoadingView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LoadingView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void setCircleCenter(int circleCenterX, int circleCenterY) {
        this.circleCenter = new Point(circleCenterX, circleCenterY);
    }

    public void setCircleRadius(int circleRadius) {
        // Rebuilds the label paint because its text size is tied to the radius.
        this.circleRadius = circleRadius;
        initText();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getLayoutParams().width;
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // Reads the raw android:background value: a string starting with # is parsed as a
            // colour, a resource reference has its @ stripped and the remaining number is looked
            // up as a colour resource, and a missing value keeps the default.
            String color = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background");
            if (color == null || color.startsWith("#")) {
                color_2 = color != null ? Color.parseColor(color) : color_2;
            } else {
                int _color = Integer.parseInt(color.replaceAll("@", ""));
                color_2 = getResources().getColor(_color);
            }
            // The background attribute only supplies the dot colour, so the view itself is made
            // transparent.
            setBackgroundResource(android.R.color.transparent);
        }

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // start() assigns entities before it sends the first message, and only start() and
                // this callback send messages, so the list exists here.
                for (LoadingView2Entity entity : entities) {
                    entity.update();
                }
                invalidate();
                // Reposting before returning keeps the loop going until stop() removes the pending
                // message.
                mHandler.sendEmptyMessageDelayed(0, delayMillis);
                // Time moves by the nominal interval, not by measured wall time.
                time += delayMillis;
                return false;
            }
        });

        initText();
    }

    public void setColor(int color) {
        this.color_2 = color;
    }

    public void setBGColor(int color) {
        this.color_bg = color;
    }

    public void stop() {
        mHandler.removeMessages(0);
        started = false;
        invalidate();
    }

    public boolean isStart() {
        return started;
    }

    public void start() {
        // Guard keeps a second start() from launching a second message loop.
        if (started)
            return;
        started = true;
        time = 0;
        entities = new ArrayList<LoadingView2Entity>();
        // Dots take color_2 now, so setColor after start() shows only after a stop() and start().
        entities.add(new LoadingView2Entity(this, 0.2f * 0, color_2, 0));
        // Each later dot waits delayMillis * UNIT_TIME_MULTIPLE longer: 30 * 3 = 90 ms, so the
        // dots begin at 0, 90, 180, 270 and 360 ms.
        entities.add(new LoadingView2Entity(this, 0.2f * 1, color_2, delayMillis * UNIT_TIME_MULTIPLE));
        entities.add(new LoadingView2Entity(this, 0.2f * 2, color_2, delayMillis * UNIT_TIME_MULTIPLE * 2));
        entities.add(new LoadingView2Entity(this, 0.2f * 3, color_2, delayMillis * UNIT_TIME_MULTIPLE * 3));
        entities.add(new LoadingView2Entity(this, 0.2f * 4, color_2, delayMillis * UNIT_TIME_MULTIPLE * 4));
        mHandler.sendEmptyMessage(0);
    }

    private void initText() {
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(getResources().getColor(R.color.black));
        // Text size is five ninths of the ring radius: radius 50 gives about 27.8 px.
        mPaintText.setTextSize(circleRadius * 5 / 9f);
        Rect textBound = new Rect();
        // Measured once here so onDraw can centre the text without measuring each frame.
        mPaintText.getTextBounds(TEXT, 0, TEXT.length(), textBound);
        mTextWidth = textBound.width();
        mTextHeight = textBound.height();
    }

    /**
     * 文字透明度随逻辑时间周期变化
     */
    private int alpha() {
        int a = 0;
        // Alpha rises linearly from 0.2 to 1.0 over the first 900 ms of each 1800 ms cycle and
        // falls back over the second; at one = 450, (0.2 + 0.4) * 255 = 153, and at 900, 1.0 * 255
        // = 255.
        long one = time % 1800;// 一周期 = 2 * 900
        if (one < 900) {
            a = (int) ((0.2d + one * 0.8 / 900) * 255);
        } else {
            a = (int) ((1.8d - one * 0.8 / 900) * 255);
        }
        return a;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (mPaintText != null) {
            mPaintText.setAlpha(alpha());
            // Shifting left by half the text width and dropping the baseline by half the text
            // height centres the label on circleCenter.
            canvas.drawText(TEXT, circleCenter.x - mTextWidth / 2, circleCenter.y + mTextHeight / 2, mPaintText);
        }

        Paint paint_bg = new Paint();
        paint_bg.setColor(color_bg);
        paint_bg.setStyle(Paint.Style.STROKE);
        paint_bg.setAntiAlias(true);
        // The stroke is centred on circleRadius, so the ring covers circleRadius minus to plus
        // radius.
        paint_bg.setStrokeWidth(radius * 2);
        canvas.drawCircle(circleCenter.x, circleCenter.y, circleRadius, paint_bg);

        if (entities != null) {
            for (LoadingView2Entity entity : entities) {
                entity.draw(canvas);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that is not visible is not started when attached.
        if (getVisibility() == VISIBLE) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing pending messages keeps the Handler loop from running on after the view leaves
        // the window.
        stop();
    }
}
