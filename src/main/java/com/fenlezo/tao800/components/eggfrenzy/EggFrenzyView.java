/*
 * Floats a draggable egg widget over other windows by adding itself straight to the WindowManager
 * as a phone-type overlay rather than to a layout. It stacks four inflated child views, and
 * setStatus shows one at a time. Status ONE's view holds a ClipDrawable whose fill setLevel
 * controls, and status TWO's view plays a frame animation on startAnim. Each touch first passes
 * through mTouchListener, which moves the window, and then reaches onTouchEvent, whose gesture
 * detector reports down, up and confirmed single taps to the OnSingleTapListener. show and hide
 * set whether the widget should appear, while pause and resume detach and reattach it without
 * changing that choice.
 */
package com.fenlezo.tao800.components.eggfrenzy;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;

public class EggFrenzyView extends LinearLayout {
	private static final String TAG = EggFrenzyView.class.getSimpleName();

	private static final int MAX_PROGRESS = 10000;
	public static final int EGG_STATUS_ZERO = 0;
	public static final int EGG_STATUS_ONE = 1;
	public static final int EGG_STATUS_TWO = 2;
	public static final int EGG_STATUS_THREE = 3;
	/**
	 * Starts at ONE to match init, which leaves only the ONE view visible.
	 */
	private int mState = EGG_STATUS_ONE;

	private View mViewZero;
	private View mViewOne;
	private View mViewTwo;
	private View mViewThree;
	private ImageView mImageViewOne;
	private ImageView mImageViewTwo;
	private ImageView mImageViewThree;

	private ClipDrawable mClipDrawable;

	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mWindowManagerLp;
	/**
	 * Last finger position in raw screen coordinates, with the status bar height taken off y.
	 */
	private float x, y;
	/**
	 * Finger offset inside the view at ACTION_DOWN, subtracted so the view keeps its grip point
	 * while dragging.
	 */
	private float mTouchX, mTouchY;
	/**
	 * isAdded mirrors whether the view is currently in the window manager; needToShow records
	 * whether show was called more recently than hide, so resume knows whether to reattach.
	 */
	private boolean isAdded = false;
	private boolean needToShow = false;

	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean canBreak = false;

	private Context mContext;

	private GestureDetector mGestureDetector;

	private OnSingleTapListener mOnSingleTapListener;

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		mOnSingleTapListener = listener;
	}

	public EggFrenzyView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public EggFrenzyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int what = msg.what;
		}
	};

	private void init() {
		setOrientation(LinearLayout.VERTICAL);

		// Inflated with no parent, so the root layout params from XML are dropped and the
		// wrap-content, centered params passed to addView apply instead.
		mViewZero = LayoutInflater.from(mContext).inflate(R.layout.custom_loading_zero, null);
		LinearLayout.LayoutParams imageLp0 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imageLp0.gravity = Gravity.CENTER_HORIZONTAL;
		addView(mViewZero, imageLp0);
		mViewZero.setVisibility(View.GONE);

		mViewOne = LayoutInflater.from(mContext).inflate(R.layout.custom_loading, null);
		mImageViewOne = (ImageView) mViewOne.findViewById(R.id.iv_progress);
		mClipDrawable = (ClipDrawable) mImageViewOne.getDrawable();

		mImageViewOne.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		imageLp.gravity = Gravity.CENTER_HORIZONTAL;
		addView(mViewOne, imageLp);

		mClipDrawable = (ClipDrawable) mImageViewOne.getDrawable();

		mViewTwo = LayoutInflater.from(mContext).inflate(R.layout.custom_loading_two, null);
		mImageViewTwo = (ImageView) mViewTwo.findViewById(R.id.iv_progress_two);
		// Starts with a still first frame; startAnim later swaps in the animation.
		mImageViewTwo.setBackgroundResource(R.drawable.loading_za_first);

		addView(mViewTwo, imageLp);

		mViewTwo.setVisibility(View.GONE);

		mViewThree = LayoutInflater.from(mContext).inflate(R.layout.custom_loading_trhee, null);
		mImageViewThree = (ImageView) mViewThree.findViewById(R.id.iv_progress_three);
		addView(mViewThree, imageLp);

		mViewThree.setVisibility(View.GONE);

		mWindowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		mWindowManagerLp = Tao800Application.getWindowManagerParams();
		mWindowManagerLp.type = WindowManager.LayoutParams.TYPE_PHONE;
		mWindowManagerLp.format = PixelFormat.RGBA_8888;
		// Not focusable, so keys stay with the app underneath; not touch modal, so touches outside
		// the widget reach the windows behind it.
		mWindowManagerLp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// TOP|LEFT makes x and y in these params offsets from the screen's top-left corner, which
		// updateViewPosition depends on.
		mWindowManagerLp.gravity = Gravity.TOP | Gravity.LEFT;
		mWindowManagerLp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mWindowManagerLp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		mGestureDetector = new GestureDetector(mSimpleOnGestureListener);
		this.setOnTouchListener(mTouchListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached after mTouchListener returns false; the gesture detector's result decides
		// whether the view consumes the event.
		return mGestureDetector.onTouchEvent(event);
	}

	public int getStatus() {
		return mState;
	}

	/**
	 * Replaces the background with the animation resource and starts it; a later
	 * setStatus(EGG_STATUS_TWO) swaps back to the still first frame, so call this after that
	 * status change, not before.
	 */
	public void startAnim() {
		mImageViewTwo.setBackgroundResource(R.anim.loading_za);
		AnimationDrawable anim = (AnimationDrawable) mImageViewTwo.getBackground();
		anim.start();
	}

	/**
	 * Any value other than 0 to 3 shows the ZERO view like status ZERO, but mState keeps the raw
	 * value, so getStatus returns it unchanged.
	 */
	public void setStatus(int status) {
		mState = status;
		if (status == EGG_STATUS_ZERO) {
			mViewZero.setVisibility(View.VISIBLE);

			mViewOne.setVisibility(View.GONE);
			mViewTwo.setVisibility(View.GONE);
			mViewThree.setVisibility(View.GONE);

		} else if (status == EGG_STATUS_ONE) {
			mViewZero.setVisibility(View.GONE);

			mViewOne.setVisibility(View.VISIBLE);
			mViewTwo.setVisibility(View.GONE);
			mViewThree.setVisibility(View.GONE);

		} else if (status == EGG_STATUS_TWO) {
			mViewZero.setVisibility(View.GONE);

			mViewOne.setVisibility(View.GONE);

			mImageViewTwo.setBackgroundResource(R.drawable.loading_za_first);
			mViewTwo.setVisibility(View.VISIBLE);

			mViewThree.setVisibility(View.GONE);
		} else if (status == EGG_STATUS_THREE) {
			mViewZero.setVisibility(View.GONE);
			mViewOne.setVisibility(View.GONE);
			mViewTwo.setVisibility(View.GONE);

			mViewThree.setVisibility(View.VISIBLE);

		} else {
			mViewZero.setVisibility(View.VISIBLE);

			mViewOne.setVisibility(View.GONE);
			mViewTwo.setVisibility(View.GONE);
			mViewThree.setVisibility(View.GONE);
		}
	}

	private void updateViewPosition() {
		// Example: raw touch (300, 500), status bar 50 and grip offset (20, 30) give y 450, so the
		// window moves to x 280, y 420.
		mWindowManagerLp.x = (int) (x - mTouchX);
		mWindowManagerLp.y = (int) (y - mTouchY);
		mWindowManager.updateViewLayout(this, mWindowManagerLp);
	}

	// Drags the floating view with the finger
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Get Status Bar Height
			Rect frame = new Rect();
			// The visible display frame's top is used as the status bar height, turning raw screen
			// y into the space below it.
			getWindowVisibleDisplayFrame(frame);
			int statusBarHeight = frame.top;

			x = event.getRawX();
			y = event.getRawY() - statusBarHeight;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouchX = event.getX();
				mTouchY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Clears the grip offset once the finger lifts.
				mTouchY = mTouchX = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				updateViewPosition();
				break;
			}
			// Returning false lets the same event reach onTouchEvent and the gesture detector
			// after the drag update.
			return false;
		}
	};

	public void show() {

		// The guard keeps the same view from being added to the window manager twice, which fails.
		if (!isAdded) {
			mWindowManager.addView(this, mWindowManagerLp);
			isAdded = true;
		}
		needToShow = true;
	}

	public void hide() {
		if (isAdded) {
			mWindowManager.removeView(this);
			isAdded = false;
		}
		needToShow = false;
	}

	/**
	 * Reattaches only if show is still in effect, so a widget hidden before pause stays hidden
	 * after resume.
	 */
	public void resume() {
		if (!isAdded && needToShow) {
			mWindowManager.addView(this, mWindowManagerLp);
			isAdded = true;
		}
	}

	/**
	 * Detaches without clearing needToShow, which is what lets resume restore it.
	 */
	public void pause() {
		if (isAdded) {
			mWindowManager.removeView(this);
			isAdded = false;
		}
	}

	public boolean isCanBreak() {
		return canBreak;
	}

	public void setCanBreak(boolean canBreak) {
		this.canBreak = canBreak;
	}

	/**
	 * ClipDrawable levels run from 0 to 10000, matching MAX_PROGRESS; 5000 reveals half of the
	 * image, 0 none of it.
	 */
	public void setLevel(int progress) {
		mClipDrawable.setLevel(progress);
	}

	public interface OnSingleTapListener {
		void onSingleTapDown();

		void onSingleTapUp();

		void onSingleTapConfirmed();
	}

	private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A listener must be set with setOnSingleTapListener before any touch, since these
				// callbacks call it without a null check.
				mOnSingleTapListener.onSingleTapDown();
				break;
			default:
				break;
			}
			return super.onDown(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_UP:
				mOnSingleTapListener.onSingleTapUp();
				break;
			default:
				break;
			}

			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			mOnSingleTapListener.onSingleTapConfirmed();
			return false;
		}
	};

}
