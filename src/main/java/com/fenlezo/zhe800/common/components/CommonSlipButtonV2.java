/*
 * The same two-image switch as CommonSlipButton, except that touches only update checked and call
 * the listener; they never swap the images. The caller chooses what to show by calling
 * updateState, and setChecked only stores the flag. The image views are created only by the
 * AttributeSet constructors.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.LayoutRes9;
import unnamed.OnChangedListener;
import unnamed.PullStyleable;
import unnamed.ViewIdResources2;

/**
 * 滑动开关按钮,触摸时只回调监听,不自动切换显示状态
 */
public class CommonSlipButtonV2 extends RelativeLayout {
    public Context context;
    public OnChangedListener changeListener;
    public Drawable onDrawable;
    public Drawable offDrawable;
    public boolean checked = false;
    public int width;
    public int height;
    public View rootView;
    public ImageView onImage;
    public ImageView offImage;

    /**
     * initView is not called here, so rootView, onImage and offImage stay null with this
     * constructor.
     */
    public CommonSlipButtonV2(Context context) {
        super(context);
        this.context = context;
    }

    public CommonSlipButtonV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSlipButtonV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, PullStyleable.CommonSlipButton);
        this.onDrawable = a.getDrawable(PullStyleable.CommonSlipButton_imageOn);
        this.offDrawable = a.getDrawable(PullStyleable.CommonSlipButton_imageOff);
        initView();
        a.recycle();
    }

    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(LayoutRes9.login_slip_button, this);
        onImage = (ImageView) rootView.findViewById(ViewIdResources2.iv_on);
        offImage = (ImageView) rootView.findViewById(ViewIdResources2.iv_off);
        onImage.setImageDrawable(onDrawable);
        onImage.setVisibility(GONE);
        offImage.setImageDrawable(offDrawable);
    }

    /**
     * This is the only method that changes which image is shown; call it after accepting a change
     * reported by the listener.
     */
    public void updateState(boolean check) {
        if (check) {
            LogUtil.d("zp7 ivOn" + onImage + "off" + offImage + "drawableon" + onDrawable + "drawableoff" + offDrawable);
            onImage.setVisibility(VISIBLE);
            offImage.setVisibility(GONE);
        } else {
            onImage.setVisibility(GONE);
            offImage.setVisibility(VISIBLE);
        }
    }

    /**
     * checked is updated even if the caller rejects the change. For example, with checked false, a
     * touch at x = 80 of width 100 sets checked true and calls onChanged(true), while the off
     * image is still shown. A caller that keeps the old state should call setChecked(false) again.
     */
    public final void handleTouch(MotionEvent event) {
        boolean block = this.checked;
        if (event.getX() >= (this.width / 2)) {
            this.checked = true;
        } else {
            this.checked = false;
        }
        if (block != this.checked) {
            if (this.changeListener != null) {
                this.changeListener.onChanged(this.checked);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on a down event outside the bounds stops the rest of that
                // gesture from reaching this view.
                if (event.getX() > this.width || event.getY() > this.height) {
                    return false;
                }
                this.handleTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                handleTouch(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    /**
     * Only stores the flag, without updating the images or calling the listener; pair it with
     * updateState to show the new state.
     */
    public void setChecked(boolean check) {
        this.checked = check;
    }

    public void setOnChangedListener(OnChangedListener onChanged) {
        this.changeListener = onChanged;
    }
}
