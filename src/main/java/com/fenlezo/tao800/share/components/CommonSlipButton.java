/*
 * Implements an on/off switch drawn by swapping two stacked images, one per state, taken from XML
 * attributes. onMeasure records the view size, and onTouchEvent uses it to set the state from the
 * finger's position: the right half means on and the left half off. The position is checked again
 * on every down, move and up event. A change made by touch updates the images and notifies the
 * OnChangedListener, while setChecked changes the images and state without notifying.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import unnamed.AppResources;

public class CommonSlipButton extends RelativeLayout {

    private ImageView onImage;
    private ImageView offImage;
    private boolean checked;
    private boolean pressed;
    private float lastX;
    private Context context;
    /**
     * Last measured size in pixels; 0 until the first measure pass.
     */
    private int width;
    private int height;
    private Drawable onDrawable;
    private Drawable offDrawable;
    private View view;

    public boolean isChecked() {
        return this.checked;
    }

    public CommonSlipButton(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CommonSlipButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonSlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                AppResources.Styleable.CommonSlipButton);
        // Index 0 is the on image and 1 the off image in the CommonSlipButton styleable; an
        // attribute that is not set gives null.
        this.onDrawable = typedArray.getDrawable(0);
        this.offDrawable = typedArray.getDrawable(1);
        // initView runs before recycle because it uses the drawables just read; the one-argument
        // constructor leaves both drawables null.
        initView();
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes rather than the measured size, so the touch bounds follow what the
        // parent offered.
        this.width = MeasureSpec.getSize(widthMeasureSpec);
        this.height = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * 触摸监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press past the right or bottom edge is refused, so the rest of that gesture is
                // not delivered to this view.
                if ((event.getX() > this.width) || (event.getY() > this.height)) {
                    return false;
                } else {
                    this.pressed = true;
                    this.lastX = event.getX();
                    updateState(event);
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                this.lastX = event.getX();
                updateState(event);
                break;
            case MotionEvent.ACTION_UP:
                this.pressed = false;
                updateState(event);
                break;
        }
        // Returning true for every other action keeps the gesture coming to this view.
        return true;
    }

    private void initView() {
        this.view = LayoutInflater.from(this.context)
                .inflate(R.layout.login_slip_button, this);
        this.onImage = ((ImageView) this.view.findViewById(R.id.iv_on));
        this.offImage = ((ImageView) this.view.findViewById(R.id.iv_off));
        this.onImage.setImageDrawable(this.onDrawable);
        // Starts showing the off image, matching checked being false.
        this.onImage.setVisibility(View.GONE);
        this.offImage.setImageDrawable(this.offDrawable);
    }

    private void updateState(MotionEvent event) {
        boolean newChecked = this.checked;
        // With a width of 200, an x of 100 or more turns the switch on and 99.9 turns it off.
        // Integer division rounds odd widths down, so 201 splits at 100.
        if (event.getX() >= this.width / 2)
            newChecked = true;
        else {
            newChecked = false;
        }
        // Only a real change redraws and notifies, so dragging within one half fires the listener
        // once.
        if (newChecked != this.checked) {
            this.checked = newChecked;
            updateImage(this.checked);
            if (this.listener != null)
                this.listener.onChanged(this.checked);
        }
    }

    /**
     * Updates the images and state without calling the listener, unlike a touch.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            LogUtil.d("zp7 ivOn" + this.onImage + "off" + this.offImage + "drawableon" + this.onDrawable + "drawableoff" + this.offDrawable);
            this.onImage.setVisibility(View.VISIBLE);
            this.offImage.setVisibility(View.GONE);
        } else {
            this.onImage.setVisibility(View.GONE);
            this.offImage.setVisibility(View.VISIBLE);
        }
        this.checked = checked;
    }

    private void updateImage(boolean b) {
        if (b) {
            LogUtil.d("zp7 ivOn" + this.onImage + "off" + this.offImage + "drawableon" + this.onDrawable + "drawableoff" + this.offDrawable);
            this.onImage.setVisibility(View.VISIBLE);
            this.offImage.setVisibility(View.GONE);
        } else {
            this.onImage.setVisibility(View.GONE);
            this.offImage.setVisibility(View.VISIBLE);
        }
    }

    private OnChangedListener listener;

    public void setOnChangedListener(
            OnChangedListener onChangedListener) {
        this.listener = onChangedListener;
    }

    public static interface OnChangedListener {
        public void onChanged(boolean state);
    }
}
