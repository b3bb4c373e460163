/*
 * Draws an on/off switch from three drawable bitmaps: the on or off background is scaled by a
 * Matrix to the measured view size, while the thumb is drawn at its own pixel size. The view is
 * its own touch listener. A press inside the bounds starts a drag that moves thumbX with the
 * finger. On release the state is set by which half of the view the finger ended in, and the
 * listener is called only when the state changes. onDraw reads checked, dragging and thumbX to
 * pick the background and to place the thumb, clamped inside the view.
 */
package com.fenlezo.tao800.share.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 * 可拖动滑块的开关按钮；
 * 在OnDraw()方法中使用Matrix对象将背景图片拉伸/缩小到组件大小
 */
@NBSInstrumented
public class LoginSlipButton
        extends View
        implements View.OnTouchListener {

    /**
     * 当前状态，默认为关闭
     */
    private boolean checked = false;
    /**
     * 当前滑块所在的X坐标
     */
    private float thumbX;
    /**
     * 开关 、关闭时的背景图片
     */
    private Bitmap onBackground, offBackground;
    /**
     * 滑块
     */
    private Bitmap thumbBitmap;

    private OnStateChangedListener listener;
    /**
     * 滑块左边时的矩形（关闭时），滑块右边时的矩形（打开时）
     */
    private Rect thumbLeftRect, thumbRightRect;

    private Matrix matrix;
    private Paint paint;
    /**
     * Raw MeasureSpec sizes from the last onMeasure, used both for scaling and for the half-width
     * threshold.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * True from an in-bounds ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while it is set,
     * drawing follows thumbX instead of checked.
     */
    private boolean dragging;
    /**
     * Makes the next onDraw reload thumbX from the dimension resource.
     */
    private boolean pendingOffsetUpdate;

    public LoginSlipButton(Context context) {
        super(context);
        initResources();
    }

    public LoginSlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    /**
     * 初始化资源
     */
    private void initResources() {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        // Decoded once per view instance; the thumb rectangles below are built from these bitmap
        // sizes.
        onBackground = NBSBitmapFactoryInstrumentation.decodeStream(getResources().openRawResource(R.drawable.migt_switch_brn_on));
        offBackground = NBSBitmapFactoryInstrumentation.decodeStream(getResources().openRawResource(R.drawable.migt_switch_brn_off));
        thumbBitmap = NBSBitmapFactoryInstrumentation.decodeStream(getResources().openRawResource(R.drawable.migt_switch_btn));
        thumbLeftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        // The thumb rectangles use unscaled bitmap pixels,
        // while the backgrounds are scaled to the view size.
        thumbRightRect = new Rect(offBackground.getWidth() - thumbBitmap.getWidth(),
                0, offBackground.getWidth(), thumbBitmap.getHeight());
        setOnTouchListener(this);
    }

    /**
     * 判断当前按钮的开关状态
     *
     */
    public boolean getCurrentState() {
        return checked;
    }

    /**
     * 设置当前按钮的状态
     *
     * @param checked true为打开，false为关闭，注意：本方法不回调OnStateChangedListener方法
     */
    public void setChecked(boolean checked) {
        // thumbX is set here and set again on the next draw through pendingOffsetUpdate. Outside a
        // drag, the thumb is drawn at the edge chosen by checked alone.
        if (checked) {
            pendingOffsetUpdate = true;
            this.checked = true;
            thumbX = Tao800Application.getInstance()
                    .getResources()
                    .getDimensionPixelOffset(R.dimen.login_size_14);
        } else {
            pendingOffsetUpdate = false;
            this.checked = false;
            thumbX = 0;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken as given whatever their mode, rather than the resolved measured
        // size.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pendingOffsetUpdate) {
            thumbX = Tao800Application.getInstance()
                    .getResources()
                    .getDimensionPixelOffset(R.dimen.login_size_14);
            pendingOffsetUpdate = false;
        }

        // Below, while dragging, the background flips at half the view width (integer division),
        // the same threshold that ACTION_UP uses; at rest it follows checked.
        LogUtil.d("btn7 bitmapWidth=" + viewWidth + "bitmapheight=" + viewHeight + "mBgOff.getWidth()=" + offBackground.getWidth() + "mBgOff.getHeight()=" + offBackground.getHeight());
        // 根据滑块的x值的不同选择不同的背景图片
        if (dragging ? thumbX < viewWidth / 2 : !checked) {
            //设置拉伸缩小
            matrix.setScale((float) viewWidth / offBackground.getWidth(), (float) viewHeight / offBackground.getHeight());
            canvas.drawBitmap(offBackground, matrix, paint);
        } else {
            matrix.setScale((float) viewWidth / onBackground.getWidth(), (float) viewHeight / onBackground.getHeight());
            canvas.drawBitmap(onBackground, matrix, paint);
        }

        // 拖动时滑块跟随手指，否则停在左端或右端
        float x;
        if (dragging) {
            // Centers the thumb on the finger; once the finger passes the unscaled background
            // width, the thumb is pinned to that width minus half the thumb. At rest the thumb
            // sits at 0 or flush with the right edge.
            if (!(thumbX >= (onBackground.getWidth()))) {
                x = thumbX - (thumbBitmap.getWidth() / 2);
            } else {
                x = (onBackground.getWidth() - (thumbBitmap.getWidth() / 2));
            }
        } else {
            x = checked ? viewWidth - thumbBitmap.getWidth() : thumbLeftRect.left;
        }
        // 对滑块的X值进行异常判断
        if (x < 0) {
            // With a 200 px view and an 80 px thumb, a finger at 30 gives x = -10, which is raised
            // to 0 here; a finger at 190 gives 150, which is lowered to 120 below.
            x = 0;
        } else if (x > viewWidth - thumbBitmap.getWidth()) {
            x = viewWidth - thumbBitmap.getWidth();
        }
        // draw thumb bitmap
        canvas.drawBitmap(thumbBitmap, x, 0, paint);

    }

    /**
     * 监听touch事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press beyond the right or bottom edge is not consumed and starts no drag.
                if (event.getX() > viewWidth
                        || event.getY() > viewHeight) {
                    return false;
                }
                dragging = true;
                thumbX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                thumbX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the drag without changing checked, so the thumb returns to its
                // previous side.
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // 计算滑块位置，判断状态
                boolean lastChecked = checked;
                // The final finger position decides the state: in a 200 px view, a release at x
                // 100 or more turns the switch on.
                checked = event.getX() >= viewWidth / 2;
                if (lastChecked != checked && listener != null) {
                    listener.onStateChanged(v, checked);
                }
                break;
        }

        // Every event that reaches this point triggers a redraw and is reported as consumed.
        invalidate();
        return true;
    }

    /**
     * 设置监听器，当开关状态变化时触发
     *
     * @param listener 监听器
     */
    public void setOnChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }


    public interface OnStateChangedListener {
        /**
         * 状态发生变化
         */
        void onStateChanged(View view, boolean checkState);
    }
}
