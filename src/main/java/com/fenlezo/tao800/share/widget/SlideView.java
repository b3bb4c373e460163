/*
 * Pages horizontally through views supplied by a BaseAdapter. It keeps a three-slot window of
 * child views (previous, current, next) and paints their drawing-cache bitmaps at positions worked
 * out from a float scroll offset. showPageAt fills the window. Touch handling turns a horizontal
 * drag into scroll offsets, then on release moves to the next or previous page or stays. A
 * Scroller, stepped by Handler messages, animates to the chosen page. Each page move rotates the
 * window and reuses the view that falls out as convertView for the newly needed neighbour.
 * setAdapter alone builds no cards; showPageAt or setAdapterAndPosition must run first.
 */
package com.fenlezo.tao800.share.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A view which can slide towards left and right, view has the similar effect as pages in Android's application.
 */
public class SlideView extends FrameLayout {
	/**
	 * Guards reads of currentPage and page moves; Java monitors are reentrant, so goToNextPage can
	 * call moveToNextPage, which locks again.
	 */
	private final Object lock = new Object();
	/**
	 * Listener for the events of sliding view.
	 */
	public interface SlideListener {
		void onSlideFinished(boolean snapBack);
		void onCardActivated(View view);
	}

	private Scroller scroller;
	private SlideListener listener;
	private boolean dragging;
	private boolean tracking;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private float scrollPosition;
	private int pageWidth;
	private int pageCount;
	private int currentPage;
	private BaseAdapter adapter;
	/**
	 * Slot 0 holds page currentPage-1, slot 1 the current page and slot 2 currentPage+1;
	 * showPageAt leaves out-of-range slots null.
	 */
	private View[] cards;
	private Paint cardPaint;
	// set when scrolled past the last page; reported to the listener once the scroll settles.
	private boolean flipPending;
	// whether user wants to snap back to the current page.
	private boolean snapBack;
	/**
	 * Message 1 advances the Scroller one step and posts itself again until computeScrollOffset
	 * returns false; only then can onSlideFinished fire, and only on the last page.
	 */
	private final Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (scroller.computeScrollOffset()) {
					scrollPosition = scroller.getCurrX();
					postInvalidate();

					sendEmptyMessage(1);
				} else {
					postInvalidate();
					if (flipPending && currentPage == pageCount - 1) {
						if (listener != null) {
							listener.onSlideFinished(snapBack);
						}
						flipPending = false;
					}
				}

			}
		}
	};

	public SlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}

	public SlideView(Context context) {
		super(context);
		setupView(context);
	}

	private void setupView(Context context) {
		cards = new View[3];
		cardPaint = new Paint();

		DisplayMetrics metrics = new DisplayMetrics();
		// The context must be an Activity or this cast throws; pageWidth is the display width, not
		// this view's measured width.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		pageWidth = display.getWidth();

		scroller = new Scroller(context, new AccelerateDecelerateInterpolator());
		// The pages are painted in onDraw, which a FrameLayout skips while it has no background.
		setWillNotDraw(false);
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentPage() {
		synchronized (lock) {
				return currentPage;
		}
	}

	public void snapToCurrentPage() {
		setActiveCard();
		animateScrollTo(currentPage * pageWidth);
	}

	public boolean goToNextPage() {
		synchronized (lock) {
				return moveToNextPage();
		}
	}

	public boolean goToPreviousPage() {
		synchronized (lock) {
				return moveToPreviousPage();
		}
	}

	/**
	 * Children are never drawn directly; the only thing visible is the set of bitmaps painted in
	 * onDraw.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {
	}

	public void drawPages(Canvas canvas) {
		int position = Math.round(scrollPosition);

		int scrollOffset = currentPage * pageWidth;

		// draw three pages: current left page, current page, and current right page.
		for (int i = 0; i < cards.length; i++) {
			// Maps slot i to its page, so slot 0 is one page before the current page and slot 2
			// one after.
			int pageNum = currentPage + i - 1;
			if (pageNum < 0 || pageNum >= pageCount) {
				continue;
			}

			View card = cards[i];
			// E.g. currentPage 1, pageWidth 720, position 1000: slot 1 lands at -280 and slot 2 at
			// 440, and slot 0 at -1000 is skipped as fully off screen.
			float pageX = scrollOffset - position + (i - 1) * pageWidth;
			if (pageX >= pageWidth || pageX <= -pageWidth) {
				continue;
			}
			enableDrawingCache(card);

			Bitmap bitmap = null;
			if (card != null) {
				bitmap = card.getDrawingCache();
			}

			if (bitmap != null) {
				canvas.drawBitmap(bitmap, pageX, 0.0f, cardPaint);
			}
		}
	}

	private View getPageView(int position, View convertView) {
		View view = adapter.getView(position, convertView, null);
		// Resets any internal scroll left on a recycled convertView.
		view.scrollTo(0, 0);

		return view;
	}

	/**
	 * Shows view for page at position.
	 * 
	 * @param position
	 *            the position of the page view to show
	 */
	public void showPageAt(int position) {
		// Removes all children and zeroes the gesture and scroll state before the window is
		// rebuilt around the new position.
		reset();

		currentPage = position;
		for (int i = 0; i < 3; i++) {
			int pageNum = currentPage - 1 + i;
			if (pageNum < 0 || pageNum >= adapter.getCount()) {
				cards[i] = null;
				continue;
			}

			cards[i] = getPageView(pageNum, cards[i]);

			enableDrawingCache(cards[i]);
			addView(cards[i]);
		}
		setActiveCard();

		// Jumps straight to the page's offset with no animation, e.g. page 3 at width 720 gives
		// 2160.
		setScrollOffset(pageWidth * currentPage);
	}

	private void setScrollOffset(float offset) {
		scrollPosition = offset;
		postInvalidate();

		// Flags a scroll beyond the start of the last page, e.g. past 1440 with 3 pages 720 wide;
		// only the scroll handler clears it.
		if (scrollPosition > (pageCount - 1) * getWidth()) {
			flipPending = true;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		drawPages(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Down and up events are left to the children so their click and touch listeners still work;
		// a move is intercepted only once a horizontal drag has been detected, so it then goes to
		// this view's own onTouchEvent() instead of the children.
		boolean isHandled = false;

		int action = event.getAction();
		int pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		action = action & MotionEvent.ACTION_MASK;

		float x = event.getRawX();
		float y = event.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			tracking = true;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			int moveX = (int) Math.abs(x - downX);
			int moveY = (int) Math.abs(y - downY);
			// A move counts as a drag once it reaches 30 px horizontally and is more horizontal
			// than vertical; the neighbour about to be revealed has its animation cleared.
			if (moveX >= 30.0f && moveX > moveY) {
				dragging = true;
				float cx = downX - x;
				if (cx >= 0) {
					clearViewAnimation(cards[2]);
				} else {
					clearViewAnimation(cards[0]);
				}
			}
			if (dragging) {
				isHandled = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE: {
			if (dragging) {
				if (Math.abs(flingDeltaX) > 20) { // flip,反过来
					if (flingDeltaX > 0) {
						goToPreviousPage();
					} else {
						goToNextPage();
					}
				} else if (pendingDeltaX > pageWidth * 0.35f) { // scroll
					goToPreviousPage();
				} else if (pendingDeltaX < -pageWidth * 0.35f) {
					goToNextPage();
				} else {
					snapToCurrentPage();
				}
			}

			// Animates to whatever currentPage is now, so after a page change it slides from the
			// finger's offset to the new page.
			snapToCurrentPage();

			dragging = false;
			tracking = false;
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			snapToCurrentPage();
			dragging = false;
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP: {
			if (pointerId == 0) {
				tracking = false;
			}
			break;
		}
		}
		return isHandled;
	}
	
	float pendingDeltaX = 0;

	float flingDeltaX = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		snapBack = false;

		int action = event.getAction();
		int pointerId = (action & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		action = action & MotionEvent.ACTION_MASK;

		// tracking is set on down in onInterceptTouchEvent; returning false leaves untracked
		// events to the parent.
		if (!tracking) {
			return false;
		}

		float x = event.getRawX();
		float y = event.getRawY();
		float cx = x - downX;
		float dx = x - lastX;
		float dy = y - lastY;
		
		lastX = x;
		lastY = y;

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			dragging = false;
			downX = lastX = x;
			downY = lastY = y;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (dragging) {
				// The page moves with the finger: on page 2 at width 720, a drag 100 px to the
				// right gives offset 1340, revealing part of page 1.
				int offset = (int) (pageWidth * currentPage - cx);
				setScrollOffset(offset);
			} else if (Math.abs(dx) >= 30.0f && Math.abs(dx) > Math.abs(dy)) {
				dragging = true;
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_POINTER_UP: {
			if (pointerId == 0) {
				if (dragging) {
					// dx is movement since the previous event only, so a final step over 20 px
					// counts as a flick and its sign picks the direction; otherwise the total drag
					// cx must pass 35% of the page, 252 px at width 720.
					if (Math.abs(dx) > 20) { // flip,反过来
						if (dx > 0) {
							goToPreviousPage();
						} else {
							goToNextPage();
						}
					} else if (cx > pageWidth * 0.35f) { // scroll
						goToPreviousPage();
					} else if (cx < -pageWidth * 0.35f) {
						goToNextPage();
					} else {
						// Passed on through onSlideFinished when the animation settles on the last
						// page.
						snapBack = true; // cancel. go back to the current page.
					}
				}

				snapToCurrentPage();

				dragging = false;
				tracking = false;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			snapToCurrentPage();
			dragging = false;
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			if (pointerId == 0) {
				tracking = true;
			}
			break;
		}
		}

		// Claims every tracked event so the rest of the gesture keeps arriving here.
		return true;
	}

	private void animateScrollTo(float offset) {
		// Scroller takes a start and a delta, e.g. from 1340 to 720 gives dx -620; the first
		// message starts the step loop.
		scroller.startScroll((int) scrollPosition, 0, (int) (offset - scrollPosition), 0);
		scrollHandler.sendEmptyMessage(1);
	}

	private void enableDrawingCache(View view) {
		if (view != null) {
			view.setDrawingCacheEnabled(true);
		}
	}

	private void reset() {
		if (getChildCount() > 0) {
			removeAllViews();
		}

		downY = downX = lastY = lastX = 0;
		dragging = tracking = false;
		scrollPosition = 0;
	}

	private void clearViewAnimation(View view) {
		if (view != null) {
			view.clearAnimation();
		}
	}

	/**
	 * Only the middle card becomes clickable and focusable, is brought to the front and reported
	 * to the listener; the neighbours are disabled.
	 */
	public void setActiveCard() {
		for (int i = 0; i < cards.length; i++) {
			if (cards[i] != null) {
				setCardActive(cards[i], i == 1);
			}
		}
	}

	/**
	 * Sets the data provider for page views.
	 * 
	 * @param adapter
	 *            the view adapter to be set
	 */
	public void setAdapter(BaseAdapter adapter) {
		// Resets to page 0 and caches the count but builds no cards; drawPages relies on
		// pageCount, while showPageAt reads the adapter count again.
		this.adapter = adapter;
		this.currentPage = 0;
		this.pageCount = adapter.getCount();
	}

	/**
	 * Sets the data provider for page views at specified position.
	 * 
	 * @param adapter
	 *            the view adapter to be set
	 * @param position
	 *            the active page
	 */
	public void setAdapterAndPosition(BaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.currentPage = position;
		this.pageCount = adapter.getCount();

		showPageAt(position);
	}

	/**
	 * Sets the slide view's listener
	 */
	public void setOnSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns false and changes nothing on the first page, so callers can tell whether the page
	 * moved.
	 */
	private boolean moveToPreviousPage() {
		synchronized (lock) {
			if (currentPage > 0) {
				--currentPage;
				loadPreviousCard();
				return true;
			}
		}
		return false;
	}

	private boolean moveToNextPage() {
		synchronized (lock) {
			if (currentPage < pageCount - 1) {
				++currentPage;
				loadNextCard();
				return true;
			}
		}
		return false;
	}

	private void setCardActive(View card, boolean active) {
		// Enables or disables clicking and focus on the card in one step, so only the active card
		// takes input.
		card.setClickable(active);
		card.setFocusable(active);
		if (active) {
			if (listener != null) {
				listener.onCardActivated(card);
			}
			bringChildToFront(card);
		}
		card.postInvalidate();
	}

	private void loadPreviousCard() {
		// The old next view leaves the window and is reused as convertView for the new previous
		// page; it is added as a child only when that slot was empty. At page 0 it sits unused in
		// slot 0, since drawPages skips negative pages.
		View newCard = cards[2];

		if (currentPage - 1 >= 0) {
			newCard = getPageView(currentPage - 1, cards[2]);
			if (cards[2] == null) {
				addView(newCard);
			}
		}

		// Shifts the slots right so the old previous card becomes current and the old current card
		// becomes next.
		for (int i = cards.length - 1; i > 0; --i) {
			cards[i] = cards[i - 1];
		}
		cards[0] = newCard;
		enableDrawingCache(newCard);
	}

	private void loadNextCard() {
		// Mirror of loadPreviousCard: the old previous view is recycled for page currentPage+1,
		// and the slots shift left.
		View newCard = cards[0];
		if (currentPage + 1 < pageCount) {
			newCard = getPageView(currentPage + 1, cards[0]);
			if (cards[0] == null) {
				addView(newCard);
			}
		}

		for (int i = 0; i < cards.length - 1; ++i) {
			cards[i] = cards[i + 1];
		}
		cards[2] = newCard;
		enableDrawingCache(newCard);
	}
}
