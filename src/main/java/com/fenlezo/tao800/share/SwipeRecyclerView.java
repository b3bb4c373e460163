/*
 * A HeaderAndFooterRecyclerView that reports vertical drag direction to an optional listener and
 * leaves scrolling itself to the superclass. onInterceptTouchEvent stores the finger's raw Y on
 * each down event. onTouchEvent compares every move event against that stored Y, fires onMoveDown
 * or onMoveUp when the gap reaches 30 px, and then stores the new Y.
 */
package com.fenlezo.tao800.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeRecyclerView extends HeaderAndFooterRecyclerView {

	private Context context;

	public SwipeRecyclerView(Context context) {
		super(context);
		this.context = context;
	}


	public SwipeRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	OnMoveTouchListener moveTouchListener;

	public void setOnMoveTouchListener(OnMoveTouchListener listener) {
		moveTouchListener = listener;
	}

	/**
	 * This is the raw screen Y of the last touch seen, updated on down and on every move.
	 */
	float lastTouchY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = ev.getRawY();
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float moveDistance = e.getRawY();

				if (null != moveTouchListener) {
					// Because the stored Y changes on every move, the 30 px must be covered
					// between two consecutive move events. For example, 500 to 535 fires
					// onMoveDown, but 500 to 520 fires nothing.
					if ((moveDistance - lastTouchY) >= 30) {
						moveTouchListener.onMoveDown();
					} else if ((lastTouchY - moveDistance) >= 30) {
						moveTouchListener.onMoveUp();
					}
				}
				lastTouchY = moveDistance;
				break;
			case MotionEvent.ACTION_UP:
				break;
		}

		return super.onTouchEvent(e);
	}

	public interface OnMoveTouchListener {

		public void onMoveUp();

		public void onMoveDown();
	}
}
