package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * A SwipeListView with pull-to-refresh, which also tells whether the user's last move went up
 * the list (the screens load the next page only then).
 */
public class PullSwipeListView extends PullToRefreshBase<SwipeListView> {

	private float lastY;
	private boolean flingUp;

	public PullSwipeListView(Context context) {
		super(context);
	}

	public PullSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
		return new SwipeListView(context);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}

	public void setBackToTopView() {
		getRefreshableView().setSelection(0);
	}

	public boolean isFlingUp() {
		return flingUp;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (ev.getY() != lastY) {
					flingUp = ev.getY() < lastY;
				}
				lastY = ev.getY();
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean isReadyForPullDown() {
		SwipeListView list = getRefreshableView();
		if (list.getCount() == 0) {
			return true;
		}
		View first = list.getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= list.getPaddingTop();
	}

	@Override
	public boolean isReadyForPullUp() {
		SwipeListView list = getRefreshableView();
		int count = list.getCount();
		if (count == 0) {
			return true;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() == count - 1 && last != null
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
