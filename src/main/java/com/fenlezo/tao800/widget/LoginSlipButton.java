/*
 * Draws an on/off slide switch from three raw bitmaps: an on background, an off background and a
 * knob. onMeasure stores the size the view is given; onDraw scales the chosen background to that
 * size and places the knob either under the finger while dragging or at the end matching the
 * stored state. onTouch tracks the drag and, on release, sets the state by comparing the release x
 * with half the measured width, telling the listener only if the state changed. setChecked changes
 * the state without notifying the listener.
 */
package com.fenlezo.tao800.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;

public class LoginSlipButton extends View implements View.OnTouchListener {
    private boolean mCurrentStats = false; // 记录当前按钮是否打开,true为打开,false为关闭

    private OnChangedListener mChangeListener; // 记录是否改变

    private boolean mIsOnSlip = false; // 记录当前按钮是否在滑动

    /**
     * Finger x in view pixels while dragging; setChecked sets it to the size_width_slipbutton
     * dimension or to 0.
     */
    private float mCurrentX = 0;

    private Bitmap mBgOn;

    private Bitmap mBgOff;

    private Bitmap mBgSlip;

    /**
     * mOn is the knob rectangle at the left edge and is used when the state is off; mOff sits at
     * the right edge of the off background and is used when on. Both are in unscaled bitmap
     * pixels.
     */
    private Rect mOn;

    private Rect mOff;

    /**
     * Set by setChecked(true) and consumed by the next onDraw, which re-reads the dimension and
     * clears it.
     */
    private boolean flag;

    /**
     * bitmapWidth and bitmapheight hold the size from the last onMeasure; they scale the
     * backgrounds and bound touches.
     */
    private int bitmapWidth;

    private int bitmapheight;

    private Bitmap afterBitmapOn;

    private Bitmap afterBitmapOff;

    /**
     * Reused on every draw; setScale replaces the previous scale each time.
     */
    private Matrix matrix;

    private Paint paint;

    public LoginSlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginSlipButton(Context context) {
        super(context);
        init();
    }

    /**
     * Decodes the bitmaps at construction, so the knob rectangles are computed from their unscaled
     * sizes.
     */
    private void init() {
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        // 载入图片资源
        mBgOn = decodeRaw(R.drawable.new_ic_pwd_on);
        mBgOff = decodeRaw(R.drawable.new_ic_pwd_off);
        mBgSlip = decodeRaw(R.drawable.ic_alpha);
        // 滑块在关闭和打开时的位置
        mOn = new Rect(0, 0, mBgSlip.getWidth(), mBgSlip.getHeight());
        mOff = new Rect(mBgOff.getWidth() - mBgSlip.getWidth(), 0, mBgOff.getWidth(), mBgSlip.getHeight());
        setOnTouchListener(this);
    }

    /**
     * Opens the resource as a raw stream and decodes it; the stream is closed in finally even if
     * decoding throws, and close errors are ignored.
     */
    private Bitmap decodeRaw(int id) {
        InputStream in = getResources().openRawResource(id);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * 得到当前按钮状态
     */
    public boolean isOpen() {
        return mCurrentStats;
    }

    /**
     * Returns the same value as isOpen.
     */
    public boolean getCurrentState() {
        return mCurrentStats;

    }

    /**
     * Does not call invalidate or the listener; the new state shows on the next draw.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            flag = true;
            mCurrentStats = true;
            mCurrentX = Tao800Application.getInstance().getResources()
                    .getDimensionPixelOffset(R.dimen.size_width_slipbutton);

        } else {
            flag = false;
            mCurrentStats = false;
            mCurrentX = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the sizes from the measure specs after super.onMeasure, so the switch fills what
        // the parent offers and is not sized from the bitmaps.
        bitmapWidth = MeasureSpec.getSize(widthMeasureSpec);
        bitmapheight = MeasureSpec.getSize(heightMeasureSpec);// 根据xml文件自动缩放
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = 0;
        // Consumes the flag from setChecked(true), setting the knob x to the dimension again
        // before drawing.
        if (flag) {
            mCurrentX = Tao800Application.getInstance().getResources()
                    .getDimensionPixelOffset(R.dimen.size_width_slipbutton);
            flag = false;
        }
        LogUtil.d("zp7 bitmapWidth=" + bitmapWidth + "bitmapheight=" + bitmapheight + "mBgOff.getWidth()="
                + mBgOff.getWidth() + "mBgOff.getHeight()=" + mBgOff.getHeight());
        // While dragging, compares against half the measured width, as ACTION_UP does; otherwise
        // the stored state decides.
        if (mIsOnSlip ? mCurrentX < (bitmapWidth / 2) : !mCurrentStats) {
            // Scales the bitmap to the view, e.g. a 100x40 bitmap in a 150x60 view gets a scale of
            // 1.5 on both axes.
            matrix.setScale((float) bitmapWidth / mBgOff.getWidth(), (float) bitmapheight / mBgOff.getHeight());

            canvas.drawBitmap(mBgOff, matrix, paint);
        } else {
            matrix.setScale((float) bitmapWidth / mBgOn.getWidth(), (float) bitmapheight / mBgOn.getHeight());

            canvas.drawBitmap(mBgOn, matrix, paint);// 画出打开时的背景
        }

        if (mIsOnSlip) {
            // 是否是在滑动状态,
            if (mCurrentX >= mBgOn.getWidth()) {
                left = mBgOn.getWidth() - mBgSlip.getWidth() / 2;
            } else {
                left = mCurrentX - mBgSlip.getWidth() / 2;
            }
        } else {
            // 非滑动状态
            if (mCurrentStats) {
                // 若当前状态为打开,则滑块位置约向右边
                left = mOff.left;
            } else {
                // 若当前状态为关闭,则滑块位置约向左边
                left = mOn.left;
            }
        }

        // Clamps the knob to the range 0 to (background width - knob width): with a background of
        // 100 and a knob of 40, a finger at 10 gives -10, drawn at 0, and a finger at 90 gives 70,
        // drawn at 60.
        if (left < 0) {
            // 对滑块滑动进行异常处理,不能滑出边界
            left = 0;
        } else if (left > mBgOn.getWidth() - mBgSlip.getWidth()) {
            left = mBgOn.getWidth() - mBgSlip.getWidth();
        }
        // 画出滑块
        canvas.drawBitmap(mBgSlip, left, 0, paint);

    }

    // 触摸处理
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch outside the measured bounds is not consumed and does not start a drag.
                if (event.getX() > bitmapWidth || (event.getY() > bitmapheight)) {
                    return false;
                }
                mIsOnSlip = true;
                mCurrentX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:

                mCurrentX = event.getX();
                break;
            // Cancel ends the drag without changing the state or notifying.
            case MotionEvent.ACTION_CANCEL:
                mIsOnSlip = false;
                break;
            case MotionEvent.ACTION_UP:
                // 滑动结束时进行判断当前正确位置,
                mIsOnSlip = false;
                // The result depends only on where the finger is lifted: in a 120-wide view,
                // lifting at x 60 turns the switch on, since the test is >=.
                boolean lastChoose = mCurrentStats;
                if (event.getX() >= (bitmapWidth / 2)) {

                    mCurrentStats = true;
                } else {
                    mCurrentStats = false;

                }
                if (lastChoose != mCurrentStats) {
                    if (mChangeListener != null) {
                        mChangeListener.onChanged(v, mCurrentStats);
                    }
                }

            default:
                break;
        }

        // 不断进行重画
        invalidate();
        // 告诉系统,已经接受这个事件,不然会被当成点击事件
        return true;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        mChangeListener = listener;
    }

    /**
     * Receives the switch view and its new state after a release that changed it.
     */
    public interface OnChangedListener {
        void onChanged(View v, boolean CheckState);
    }
}
