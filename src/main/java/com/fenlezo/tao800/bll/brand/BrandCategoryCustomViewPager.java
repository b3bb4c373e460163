/*
 * A ViewPager that takes every touch from its child pages and keeps its ancestors from
 * intercepting for the whole gesture. Tracker velocity and movement are used to tell a tap from a
 * swipe. A tap is reported through onSingleTouch and onBrandSingleTouch, the latter with the down
 * x. Moves beyond the touch slop are shifted back by the slop before reaching the normal paging
 * code.
 */
package com.fenlezo.tao800.bll.brand;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.fenlezo.framework.develop.LogUtil;

public class BrandCategoryCustomViewPager extends ViewPager {
	/**
	 * downP holds the last ACTION_DOWN position and curP the latest event position. Both are
	 * updated in onTouchEvent.
	 */
	PointF downP = new PointF();
	PointF curP = new PointF();
	private float dX, dY;//定义两个float值，获取位置
	private boolean isSameTouch;

	public BrandCategoryCustomViewPager(Context context, AttributeSet set) {
		super(context, set);
		init(context);
	}

	public BrandCategoryCustomViewPager(Context context) {
		super(context);
		init(context);
	}

	/** Get App Metrics */
	private int mTouchSlop;
	private VelocityTracker mVelocityTracker;
	private int mMinimumVelocity;
	private int mMaximumVelocity;

	/**
	 * These ViewConfiguration values are already scaled to the screen density.
	 */
	private void init(Context mContext) {
		ViewConfiguration configuration = ViewConfiguration.get(mContext);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = false;
		try {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				dX = ev.getX();
				dY = ev.getY();
				isSameTouch = true;

				// Keeps ancestors from taking the gesture from the down event until up or cancel
				// releases them.
				getParent().requestDisallowInterceptTouchEvent(true);

				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:

				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE://手指在移动的时候，请求父View不要截断触摸事件
				getParent().requestDisallowInterceptTouchEvent(true);

				break;
			default:
				break;
			}

			result = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting every event means child pages never get touches, so taps reach callers only
		// through the listeners.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			curP.x = event.getX();
			curP.y = event.getY();
			obtainVelocityTracker(event);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downP.x = event.getX();
				downP.y = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				VelocityTracker velocityTracker = mVelocityTracker;
				// Units of 1000 give pixels per second, capped at the maximum fling velocity.
				velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int initialVelocity = (int) velocityTracker.getXVelocity();
				// A tap is an up at the exact down point, or less than slop of horizontal travel
				// with a velocity under the minimum fling. For example, down at x 100, up at 110,
				// slop 16 and velocity 50 below the minimum count as a tap.
				if ((downP.x == curP.x && downP.y == curP.y) || (Math.abs(curP.x - downP.x) < mTouchSlop && Math.abs(initialVelocity) < mMinimumVelocity)) {
					onSingleTouch();
					onBrandSingleTouch((int) downP.x);
					releaseVelocityTracker();
					break;
				}
				releaseVelocityTracker();
				break;
			case MotionEvent.ACTION_MOVE:
				// Moves within the slop are consumed without paging.
				if (Math.abs(event.getX() - downP.x) < mTouchSlop) {
					return true;
				}
				// The x is pulled back by the slop toward the down point, so paging starts from
				// zero offset instead of jumping. For example, with down at 100, slop 16 and
				// current x 130, the pager sees 114.
				event.setLocation(curP.x - downP.x > 0 ? curP.x - mTouchSlop : curP.x + mTouchSlop, curP.y);
				return super.onTouchEvent(event);
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.w(e);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The tracker is obtained lazily and released only on ACTION_UP, so it collects one gesture at
	 * a time.
	 */
	private void obtainVelocityTracker(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	public void onSingleTouch() {
		if (null != onSingleTouchListener)
			onSingleTouchListener.onSingleTouch();
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	OnSingleTouchListener onSingleTouchListener;

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public void onBrandSingleTouch(int xDown) {
		if (null != onBrandSingleTouchListener)
			onBrandSingleTouchListener.onBrandSingleTouch(xDown);
	}

	public interface BrandOnSingleTouchListener {
		void onBrandSingleTouch(int xDown);
	}

	BrandOnSingleTouchListener onBrandSingleTouchListener;

	public void setBrandOnSingleTouchListener(BrandOnSingleTouchListener onBrandSingleTouchListener) {
		this.onBrandSingleTouchListener = onBrandSingleTouchListener;
	}
}
