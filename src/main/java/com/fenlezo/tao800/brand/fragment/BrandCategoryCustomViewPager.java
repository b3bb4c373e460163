/*
 * Takes every touch on the pager for itself and keeps enclosing views from intercepting while a
 * gesture is down. Horizontal drags shorter than touchSlop are consumed without paging. Longer
 * drags are forwarded with x pulled back by touchSlop. A release that counts as a tap notifies
 * both listeners, and the brand listener receives the down x.
 */
package com.fenlezo.tao800.brand.fragment;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BrandCategoryCustomViewPager extends ViewPager{
	
	private int touchSlop; 
	private int minFlingVelocity;
	private int maxFlingVelocity; 
	private VelocityTracker velocityTracker;
	
	private boolean touchActive;
	private float downX;
	private float downY;
	
	PointF downPoint = new PointF();
	PointF movePoint = new PointF();
	
	SingleTouchListener singleTouchListener;
	BrandSelectListener brandSelectListener;
	
	public BrandCategoryCustomViewPager(Context context) {
		super(context);
		initTouchConfig(context);
	}

	public BrandCategoryCustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchConfig(context);
	}

	private void initTouchConfig(Context ctx){
		final ViewConfiguration vc = ViewConfiguration.get(ctx);
		touchSlop = vc.getScaledTouchSlop();
		minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		maxFlingVelocity  = vc.getScaledMaximumFlingVelocity();
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any exception from dispatch is printed and swallowed, and the event is then reported as
		// unhandled.
		boolean ret=false;
		try{
			switch (ev.getAction()) { 
			case MotionEvent.ACTION_DOWN:
				
				downX = ev.getX();
				downY = ev.getY();
				touchActive = true;
				// Holding the disallow flag from down through move stops an enclosing scroller
				// from stealing the gesture; up or cancel releases it.
				getParent().requestDisallowInterceptTouchEvent(true);
	            break;
			case MotionEvent.ACTION_MOVE:
				getParent().requestDisallowInterceptTouchEvent(true);
	            break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}
			
			ret=super.dispatchTouchEvent(ev);
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always intercepting means child views never receive touches; all of them reach
		// onTouchEvent.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try{
			movePoint.x = ev.getX();
			movePoint.y = ev.getY();
			
			trackVelocity(ev);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:				
				downPoint.x = ev.getX();
				downPoint.y = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Example with touchSlop 16 and down at x 100: a move to 110 is consumed, while a
				// move to 130 is passed on at x 114 so paging starts without a jump.
				if(Math.abs(ev.getX()-downPoint.x)<touchSlop){
					return true;
				} else {
					ev.setLocation(movePoint.x-downPoint.x>0?movePoint.x-touchSlop:movePoint.x+touchSlop, movePoint.y);
					return super.onTouchEvent(ev);
				}
			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker=this.velocityTracker;
				// The velocity is in pixels per second, capped at maxFlingVelocity.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				int vX = (int) velocityTracker.getXVelocity();
				//a tap: up at the down point, or moved less than touchSlop without a fling
				if((downPoint.x == movePoint.x && downPoint.y == movePoint.y)
						|| (Math.abs(movePoint.x - downPoint.x)<touchSlop && Math.abs(vX)<minFlingVelocity) ){
					fireSingleTouch();
					fireBrandSelected((int)downPoint.x);
					recycleVelocityTracker();
				}
				recycleVelocityTracker();
				break;
			}
		}catch(RuntimeException e){
			// The tracker is released before rethrowing, so a failed gesture does not hold it.
			recycleVelocityTracker();
			throw e;
		}
		return super.onTouchEvent(ev);
	}
	
	
	private void trackVelocity(MotionEvent mv) {
		if (velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(mv);
	}


	private void recycleVelocityTracker() {
		if (velocityTracker != null){
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}
	
	public void fireSingleTouch(){
		if(singleTouchListener!=null){
			singleTouchListener.onSingleTouch();
		}
	}
	
	public void setOnSingleTouchListener(SingleTouchListener stListener){
		this.singleTouchListener = stListener;
	}
	
	public void fireBrandSelected(int x){
		if(brandSelectListener!=null){
			brandSelectListener.onBrandSelected(x);
		}
	}
	
	public void setBrandOnSingleTouchListener(BrandSelectListener stListener){
		this.brandSelectListener = stListener;
	}
	
	public interface SingleTouchListener{
		void onSingleTouch();
	}
	
	public interface BrandSelectListener{
		void onBrandSelected(int x);
	}
}
