/*
 * Turns off swipe paging when the flag set through setSlide is true: both touch handlers then
 * return false instead of delegating to ViewPager.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AppRecommendViewPager extends ViewPager {
		private boolean mNoSlide = false;

		public AppRecommendViewPager(Context context) {
		super(context);
	}

	public AppRecommendViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlide(Boolean canSlide) {
		this.mNoSlide = canSlide;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mNoSlide ? false : super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mNoSlide ? false : super.onInterceptTouchEvent(ev);
	}
}
