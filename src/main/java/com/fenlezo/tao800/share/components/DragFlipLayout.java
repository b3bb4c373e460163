/*
 * Stacks two child pages vertically and lets the user drag between them: the first child fills the
 * view at rest and the second sits one flipOffset below it. onInterceptTouchEvent takes over a
 * gesture only when it is vertical and ViewDragHelper also wants it. DragCallback then damps and
 * clamps the dragged page, and offsetViews pulls the other page along so the two stay flipOffset
 * apart. On release, handleViewReleased picks the resting position from fling speed or drag
 * distance, fires the page listener and starts a settle that computeScroll advances.
 */
package com.fenlezo.tao800.share.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import androidx.core.view.GestureDetectorCompat;
import unnamed.ScrollCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 拖动使得topView和bottomView翻转的布局
 * 
 */
@SuppressLint("NewApi")
public class DragFlipLayout extends ViewGroup {

	public View topView;
	public View bottomView;
	/**
	 * Height of the top page, set in onLayout while that page is at rest; the bottom page's top is
	 * kept this far below the top page's top.
	 */
	public int flipOffset;

	/**
	 * topView's top at the last ACTION_DOWN: 0 when the first page showed, -flipOffset when the
	 * second did.
	 */
	public int touchStartTop;
	public NextPageListener nextPageListener;
	public FirstPageListener firstPageListener;

	public boolean enabled = true;
	public final ViewDragHelper dragHelper;
	public GestureDetectorCompat gestureDetector;

	public interface FirstPageListener {
		public void onFirstPage();
	}

	public interface NextPageListener {
		public void onNextPage();
	}

	public DragFlipLayout(Context context) {
		this(context, null);
	}

	public DragFlipLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragFlipLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The sensitivity of 10 shrinks the touch slop the helper waits for before it starts a
		// drag.
		dragHelper = ViewDragHelper.create(this, 10.f, new DragCallback());
		dragHelper.setEdgeTrackingEnabled(8);
		// Used only to tell whether the current move is mainly vertical.
		gestureDetector = new GestureDetectorCompat(context, new ScrollDirectionListener());
	}

	@Override
	public void computeScroll() {
		// continueSettling(true) moves the released page one step and returns true while the
		// settle is unfinished; only then is ScrollCompat.postInvalidateOnAnimation called.
		if (dragHelper.continueSettling(true)) {
			ScrollCompat.postInvalidateOnAnimation(this);
		}
	}

	public final void handleViewReleased(View releasedChild, float yvel) {

		int top = -1;
		// A fast upward fling (below -100), or a drag that began at rest and pulled the top page
		// more than 100 above home, flips to the second page. For example, touchStartTop 0 and a
		// release at top -150 sends it to -flipOffset. Anything else snaps it back to 0.
		if (releasedChild == topView) {
			if (yvel < -100 || (touchStartTop == 0 && topView.getTop() < -100)) {
				top = -flipOffset;
				if (null != nextPageListener) {
					nextPageListener.onNextPage();
				}
			} else {
				top = 0;
			}
		} else {
			// A downward fling over 100, or a drag that began on the second page and released this
			// page below 100, sends it to flipOffset so the first page returns; otherwise it
			// settles at 0.
			if (yvel > 100 || (touchStartTop == -flipOffset && releasedChild.getTop() > 100)) {
				top = flipOffset;
				if (null != firstPageListener) {
					firstPageListener.onFirstPage();
				}
			} else {
				top = 0;
			}

		}
		// Only the released page is animated; offsetViews moves the other one as its position
		// changes.
		if (dragHelper.smoothSlideViewTo(releasedChild, 0, top)) {
			ScrollCompat.postInvalidateOnAnimation(this);
		}
	}

	/**
	 * changeView 1 means topView moved, so bottomView is shifted to topView's top plus flipOffset;
	 * 2 means the reverse. With flipOffset 1000, topView at -60 and bottomView at 1000, the offset
	 * is -60 and bottomView ends at 940. The top argument is not read.
	 */
	public final void offsetViews(int changeView, int top) {
		if (changeView == 1) {
			int offset = flipOffset + topView.getTop() - bottomView.getTop();
			bottomView.offsetTopAndBottom(offset);
		} else if (changeView == 2) {
			int offset = bottomView.getTop() - flipOffset - topView.getTop();
			topView.offsetTopAndBottom(offset);
		}
		invalidate();
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Child order fixes the roles: index 0 is the first page, index 1 the second.
		topView = getChildAt(0);
		bottomView = getChildAt(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!enabled) {
			return false;
		}

		// While the top page is part way off screen no gesture is taken, so the children keep
		// their touches.
		if (topView.getBottom() > 0 && topView.getTop() < 0) {
			return false;
		}

		// True only for a move whose scroll is more vertical than horizontal, because
		// ScrollDirectionListener.onScroll returns that test.
		boolean scrollVertical = gestureDetector.onTouchEvent(event);
		boolean dragNeedIntercept = false;

		try {
			dragNeedIntercept = dragHelper.shouldInterceptTouchEvent(event);
		} catch (Exception e) {
			// log and swallow the exception
			LogUtil.w(e);
		}

		int action = event.getActionMasked();
		// ACTION_DOWN is also fed straight to the helper so it has the down state when a later
		// move is intercepted; the start position is recorded for handleViewReleased.
		if (action == MotionEvent.ACTION_DOWN) {
			dragHelper.processTouchEvent(event);
			touchStartTop = topView.getTop();
		}

		return dragNeedIntercept && scrollVertical;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {

		// A top page at 0 means the first page is at rest, so both pages are laid out afresh and
		// flipOffset is taken from the top page's height; otherwise the pages keep their dragged
		// positions and only the width is refreshed.
		if (topView.getTop() == 0) {
			// top page at rest: stack both pages and push the bottom one below
			topView.layout(0, 0, r - l, b - t);
			bottomView.layout(0, 0, r - l, b - t);

			flipOffset = topView.getMeasuredHeight();
			bottomView.offsetTopAndBottom(flipOffset);
		} else {
			topView.layout(0, topView.getTop(), r - l, topView.getBottom());
			bottomView.layout(0, bottomView.getTop(), r - l, bottomView.getBottom());
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Children get the parent's specs unchanged, and the layout itself takes the full spec
		// size on both axes.
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

		int w = resolveSizeAndState(maxWidth, widthMeasureSpec, 0);
		int h = resolveSizeAndState(maxHeight, heightMeasureSpec, 0);
		setMeasuredDimension(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			dragHelper.processTouchEvent(event);
		} catch (Exception e) {
			LogUtil.w(e);
		}
		// Returning true keeps the rest of the gesture coming here after an interception; helper
		// exceptions are logged and dropped.
		return true;
	}

	public class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return true;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {

			// The first page may not go below 0 and the second not above 0. Only a third of each
			// step is then applied: from top 0, a proposed -30 becomes -10.
			if (child == topView && top > 0) {
				top = 0;
			} else if (child == bottomView && top < 0) {
				top = 0;
			}

			top = child.getTop() + (top - child.getTop()) / 3;

			return top;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {

			int changeView = 1;
			if (changedView == bottomView) {
				changeView = 2;
			}
			offsetViews(changeView, top);
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			handleViewReleased(releasedChild, yvel);
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return 1;
		}

	}

	public class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

	/**
	 * EXACTLY takes the spec size. AT_MOST takes size unless the spec is smaller, in which case it
	 * takes the spec and flags MEASURED_STATE_TOO_SMALL. UNSPECIFIED keeps size. onMeasure passes
	 * the spec size as size, so AT_MOST 1920 gives 1920.
	 */
	public static int resolveSizeAndState(int size, int measureSpec, int childMeasuredState) {
		int result = size;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = size;
			break;
		case MeasureSpec.AT_MOST:
			if (specSize < size) {
				result = specSize | MEASURED_STATE_TOO_SMALL;
			} else {
				result = size;
			}
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		}
		return result | (childMeasuredState & ViewGroup.MEASURED_STATE_MASK);
	}

	public void setFirstPageListener(FirstPageListener firstPageListener) {
		this.firstPageListener = firstPageListener;
	}

	public void setNextPageListener(NextPageListener nextPageListener) {
		this.nextPageListener = nextPageListener;
	}
}
