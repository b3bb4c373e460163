/*
 * Wraps a SwipeListView in the pull-to-refresh base and watches every touch before passing it on,
 * so isFlingUp reports the direction of the latest vertical move; pulling down or up is offered
 * only while the list sits at its top or bottom.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

/**
 * A SwipeListView with pull-to-refresh, which also tells whether the user's last move went up
 * the list (the screens load the next page only then).
 */
public class PullSwipeListView extends PullToRefreshBase<SwipeListView> {

	private float lastY;
	/**
	 * True when the finger last moved up the screen; it keeps its value until a move in the other
	 * direction.
	 */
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
				// A move with no vertical change keeps the earlier direction, so a pause mid-drag
				// does not clear it; moves at y=300, then 280, then 280 leave flingUp true.
				if (ev.getY() != lastY) {
					flingUp = ev.getY() < lastY;
				}
				lastY = ev.getY();
				break;
			default:
				break;
		}
		// The touch always goes on to the base view, so watching it never blocks pulling or
		// swiping.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean isReadyForPullDown() {
		return isListAtTop(getRefreshableView());
	}

	@Override
	public boolean isReadyForPullUp() {
		return isListAtBottom(getRefreshableView());
	}
}
