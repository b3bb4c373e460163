/*
 * Decides for each gesture whether this scroll view keeps its touches or lets its parent intercept
 * them. A gesture that starts with the content scrolled to the top and moves down more than 2 px
 * is given up so the parent can drag the page. Multi-finger gestures and all other gestures keep
 * the parent blocked.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 只有DragFlip控件滚动到顶部的时候，才能进行拖动翻转
 * 
 */
public class DragFlipTopScrollView extends ScrollView {

	public boolean atTopOnDown = true;
	public float downRawY = 0f;
	/**
	 * Once false, every later move is refused and left to the parent until the next ACTION_DOWN
	 * resets it.
	 */
	public boolean disallowIntercept = true;

	public DragFlipTopScrollView(Context context) {
		this(context, null);
	}

	public DragFlipTopScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragFlipTopScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final boolean isAtTop() {
		return getScrollY() == 0 ? true : false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getPointerCount() > 1) {
			disallowIntercept = true;
		} else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downRawY = ev.getRawY();
			disallowIntercept = true;
			atTopOnDown = isAtTop();

		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			if (!disallowIntercept) {
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}

			if (atTopOnDown) {
				float deltaY = ev.getRawY() - downRawY;
				// Down at 500 and a move at 503 gives 3, which hands the gesture over; an upward
				// move never does.
				if (deltaY > 2) {
					disallowIntercept = false;
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			}
		}

		getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
		return super.dispatchTouchEvent(ev);
	}
}
