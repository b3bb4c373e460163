/*
 * An on/off switch made of two stacked images, with only one of them visible; it starts with the
 * off image shown. A touch sets checked according to which half of the measured width the finger
 * is in. When the state actually changes, the images swap and the OnChangedListener is told.
 * setChecked swaps the images and stores the state without calling the listener.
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
 * 滑动开关按钮
 */
public class CommonSlipButton extends RelativeLayout {
    public Context context;
    public OnChangedListener changeListener ;
    public Drawable onDrawable ;
    public Drawable offDrawable ;
    /**
     * Starts false, which matches initView leaving only the off image visible.
     */
    public boolean checked = false ;
    /**
     * Width and height are the sizes the parent offered in the last onMeasure call; handleTouch
     * and onTouchEvent use them.
     */
    public int width ;
    public int height ;
    public View rootView;
    public ImageView onImage;
    public ImageView offImage;

    /**
     * No attributes are read here, so both drawables stay null and the images are empty.
     */
    public CommonSlipButton(Context context) {
        super(context);
        this.context = context ;
        initView();
    }
    public CommonSlipButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CommonSlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context ;
        // The drawables must be read before initView, because initView is what applies them.
        TypedArray a=context.obtainStyledAttributes(attrs,PullStyleable.CommonSlipButton);
        this.onDrawable = a.getDrawable(PullStyleable.CommonSlipButton_imageOn);
        this.offDrawable = a.getDrawable(PullStyleable.CommonSlipButton_imageOff);
        initView();
        a.recycle();
    }
    public final void initView(){
        rootView = LayoutInflater.from(context).inflate(LayoutRes9.login_slip_button,  this);
        onImage = (ImageView)rootView.findViewById(ViewIdResources2.iv_on);
        offImage = (ImageView)rootView.findViewById(ViewIdResources2.iv_off);
        onImage.setImageDrawable(onDrawable);
        onImage.setVisibility(GONE);
        offImage.setImageDrawable(offDrawable);
    }
    public boolean isChecked() {
        return checked;
    }
    public final void updateState(boolean check){

        if(check){
            LogUtil.d("zp7 ivOn"+onImage+"off"+offImage+"drawableon"+onDrawable+"drawableoff"+offDrawable);
            onImage.setVisibility(VISIBLE);
            offImage.setVisibility(GONE);
        }else{
            onImage.setVisibility(GONE);
            offImage.setVisibility(VISIBLE);
        }
    }
    /**
     * Splits at width / 2 using integer division. For example, with width 121 the split is at 60,
     * so x = 60.0 gives true and x = 59.5 gives false. The listener fires only on a change, so a
     * drag fires once each time it crosses the middle.
     */
    public final void  handleTouch(MotionEvent event){
        boolean block = this.checked ;
        if(event.getX()>=(this.width/2)){
            this.checked = true ;
        }else{
            this.checked = false ;
        }
        if(block != this.checked){
            updateState(this.checked);
            if(this.changeListener != null){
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
            // Returning false on a down event outside the bounds means this view receives no more
            // events from that gesture.
            if(event.getX()>this.width || event.getY()>this.height){
                return false ;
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
        // Returning true keeps the move and up events coming, so dragging can change the state.
        return true ;
    }
    /**
     * Sets the images and the state directly and does not call the listener.
     */
    public void setChecked(boolean check) {
        if(check){
            LogUtil.d("zp7 ivOn"+onImage+"off"+offImage+"drawableon"+onDrawable+"drawableoff"+offDrawable);
            onImage.setVisibility(VISIBLE);
            offImage.setVisibility(GONE);
        }else{
            onImage.setVisibility(GONE);
            offImage.setVisibility(VISIBLE);
        }
        this.checked = check;
    }
    public void setOnChangedListener(OnChangedListener onChanged) {
        this.changeListener = onChanged ;
    }
}
