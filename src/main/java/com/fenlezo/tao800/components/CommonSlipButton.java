/*
 * A two-state slide switch built on a RelativeLayout. It inflates a layout holding an "on" and an
 * "off" ImageView, fills them from the styleable drawables, and shows exactly one of them at a
 * time. onMeasure records the view size, and onTouchEvent sends each down, move and up event to
 * swithButton. swithButton picks the state from which half of that width the touch is in and, only
 * on a change, swaps the images and notifies the listener. setChecked lets callers set the state
 * without firing the listener.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.R;

/**所有个人中心的自定义的slipbutton像个人中心的自动推送，
 * 设置图片时，推荐@2x的@3x的一定要给，这样才可以适配不同的屏幕尺寸
*/

public class CommonSlipButton extends RelativeLayout  {

	private boolean mIsOnSlip = false;

	// 当前开关状态
	private boolean mCurrentStats;
	
	private float mCurrentX;

	private Context mContext;
	private OnChangedListener mChangeListener;

	private ImageView ivOn,ivOff;
	private View mainView;

	/**
	 * Measured width and height of the whole view. They serve as the touch hit box in ACTION_DOWN
	 * and give the midpoint that splits on from off.
	 */
	private int bitmapWidth,bitmapHeight;
	
	/**
	 * Read from the first two CommonSlipButton styleable attributes; with the one-argument
	 * constructor they stay null when init hands them to the ImageViews.
	 */
	private Drawable on,off;
	public CommonSlipButton(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public CommonSlipButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CommonSlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CommonSlipButton);
		// Indices 0 and 1 are the first two entries of the styleable array, the on image then the
		// off image. init must run after these reads so the ImageViews receive them.
		on = a.getDrawable(0);
		off = a.getDrawable(1);
		init();
		a.recycle();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	    // Sizes come straight from the specs, so with a 120-pixel width the midpoint used by
	    // swithButton is 60.
	    bitmapWidth = MeasureSpec.getSize(widthMeasureSpec);
	    bitmapHeight = MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		    mCurrentX = event.getX();
		    swithButton(event);
			break;
		case MotionEvent.ACTION_DOWN:
            // 若点击区域x坐标大于button长度,y坐标大于button高度,不生效
			if (event.getX() > bitmapWidth || event.getY() > bitmapHeight) {
				// Returning false refuses the gesture, so the move and up events of that touch are
				// not delivered to this view.
				return false;
			}
			mIsOnSlip = true;
			mCurrentX = event.getX();
			swithButton(event);
			break;
		case MotionEvent.ACTION_UP:
			mIsOnSlip = false;
			swithButton(event);
			break;
		}
		// Every other action, such as cancel, is consumed without changing the state.
		return true;
	}

	private void init() {
        mainView = LayoutInflater.from(mContext).inflate(R.layout.login_slip_button, this);
        ivOn = (ImageView)mainView.findViewById(R.id.iv_on);
        ivOff = (ImageView)mainView.findViewById(R.id.iv_off);
        ivOn.setImageDrawable(on);
    	ivOff.setImageDrawable(off);
	}

	/**
	 * 根据触点位置决定开关状态：右半边为开，左半边为关
	 * 
	 */
	private void swithButton(MotionEvent event) {
		// The old state is kept so that the images and the listener are touched only when the
		// state flips, not on every move event.
		boolean lastChoose = mCurrentStats;
		
		// Integer halving: with width 121 the midpoint is 60, so x = 60.0 already counts as on.
		if (event.getX() >= (bitmapWidth / 2)) {
			mCurrentStats = true;
		} else {
			mCurrentStats = false;
		}
		
		if (lastChoose != mCurrentStats) {
			onImageChanged(mCurrentStats);

			if (mChangeListener != null) {
				mChangeListener.onChanged(mCurrentStats);
			}
		}
	}

	 /**
     * 提供给外层刷新开关状态
     * @param isChecked
     */
    public void setChecked(boolean isChecked){
    	// The listener is not called here, so a change made in code is not reported back.
    	if(isChecked){
    		LogUtil.d("zp7 ivOn"+ivOn+"off"+ivOff+"drawableon"+on+"drawableoff"+off);
    		ivOn.setVisibility(View.VISIBLE);
    		ivOff.setVisibility(View.GONE);
    	}else{
    		ivOn.setVisibility(View.GONE);
    		ivOff.setVisibility(View.VISIBLE);
    	}
    	// Because the state field is updated too, a later touch on the same side is not seen as a
    	// change.
    	mCurrentStats = isChecked;
    }
    
	/**
	 * 改变imageview的选择状态
	 * 
	 * @param checkState
	 */
	private void onImageChanged(boolean checkState) {
		// Same visibility switch as setChecked, but the state field is left to the caller.
		if(checkState){
			LogUtil.d("zp7 ivOn"+ivOn+"off"+ivOff+"drawableon"+on+"drawableoff"+off);
			ivOn.setVisibility(View.VISIBLE);
			ivOff.setVisibility(View.GONE);
		}else{
			ivOn.setVisibility(View.GONE);
			ivOff.setVisibility(View.VISIBLE);
		}
	}

	public void setOnChangedListener(OnChangedListener l) {
		mChangeListener = l;
	}

	/**
	 * Receives the new state each time a touch flips the switch.
	 */
	public interface OnChangedListener {
		abstract void onChanged(boolean CheckState);
	}

}
