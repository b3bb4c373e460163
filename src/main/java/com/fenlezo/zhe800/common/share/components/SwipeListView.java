/*
 * At each down, onInterceptTouchEvent records the start point, picks the row under the finger if
 * canSwipe allows, and closes any other open row; a move more horizontal than vertical and beyond
 * the touch slop then claims the gesture. onTouchEvent shifts the row's content left with
 * scrollTo, between 0 and rightViewWidth, and on release snaps it open past halfway or shut.
 * touchedItem is the row of the current gesture and openedItem the one left open, while other
 * moves fall back to ListView and are reported up or down to the move listener.
 */
package com.fenlezo.zhe800.common.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped left to reveal a right-hand view (rightViewWidth wide),
 * for rows the ShowItemRightListener allows. One row is open at a time. Vertical finger moves are
 * reported to the move listener.
 */
public class SwipeListView extends ListView {

    public interface ShowItemRightListener {
        boolean showItemRight(int position);
    }

    /** Told which way the user moves the list. */
    public interface b {
        void onMoveUp();

        void onMoveDown();
    }

    private int rightViewWidth;
    private ShowItemRightListener showItemRightListener;
    private b moveListener;
    private final int touchSlop;

    private float downX;
    private float downY;
    private float lastY;
    private boolean swiping;
    private View touchedItem;
    private View openedItem;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 80dp truncated to pixels; a width of 0 turns swiping off, since canSwipe requires more
        // than 0.
        rightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setRightViewWidth(int width) {
        rightViewWidth = width;
    }

    public void setShowItemRightLinstener(ShowItemRightListener listener) {
        showItemRightListener = listener;
    }

    public void setOnMoveTouchListener(b listener) {
        moveListener = listener;
    }

    /** Slides the open row, if any, back. */
    public void closeOpenedItem() {
        if (openedItem != null) {
            openedItem.scrollTo(0, 0);
            openedItem = null;
        }
    }

    /** The listener is asked by the adapter's row (headers not counted); headers and footers don't swipe. */
    private boolean canSwipe(int position) {
        // Positions count headers; with one header, position 3 is adapter row 2, and the listener
        // is asked about 2.
        int row = position - getHeaderViewsCount();
        // INVALID_POSITION comes back when the down hits no row.
        return rightViewWidth > 0 && position != INVALID_POSITION
                && row >= 0 && row < getCount() - getHeaderViewsCount() - getFooterViewsCount()
                && (showItemRightListener == null || showItemRightListener.showItemRight(row));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            lastY = downY;
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // Child indexes start at the first visible position.
            touchedItem = canSwipe(position) ? getChildAt(position - getFirstVisiblePosition()) : null;
            // Touching the open row keeps it open so it can be dragged shut.
            if (openedItem != null && openedItem != touchedItem) {
                closeOpenedItem();
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && touchedItem != null) {
            float dx = ev.getX() - downX;
            // Claiming the gesture here sends the rest of it to this list's onTouchEvent.
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Same test as in onInterceptTouchEvent, for a gesture that reaches this list
                // without that method claiming it.
                if (!swiping && touchedItem != null) {
                    float sdx = ev.getX() - downX;
                    swiping = Math.abs(sdx) > touchSlop && Math.abs(sdx) > Math.abs(ev.getY() - downY);
                    if (swiping) {
                        // The list took the down itself; a cancel ends its tap and long press.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (swiping && touchedItem != null) {
                    // Dragging an open row starts from its open scroll: width 200 and the finger
                    // 50 px right give 200 - 50 = 150.
                    int start = touchedItem == openedItem ? rightViewWidth : 0;
                    // Moving left makes x positive; it is clamped to 0..rightViewWidth.
                    int x = (int) Math.max(0, Math.min(rightViewWidth, start + downX - ev.getX()));
                    touchedItem.scrollTo(x, 0);
                    return true;
                }
                // lastY is the previous event's Y, so each move reports its own direction, and no
                // change reports nothing.
                float dy = ev.getY() - lastY;
                if (moveListener != null && Math.abs(dy) > 0) {
                    if (dy < 0) {
                        moveListener.onMoveUp();
                    } else {
                        moveListener.onMoveDown();
                    }
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && touchedItem != null) {
                    // Snaps at half: with width 200, scroll 101 opens and 100 closes.
                    if (touchedItem.getScrollX() > rightViewWidth / 2) {
                        touchedItem.scrollTo(rightViewWidth, 0);
                        openedItem = touchedItem;
                    } else {
                        touchedItem.scrollTo(0, 0);
                        if (openedItem == touchedItem) {
                            openedItem = null;
                        }
                    }
                    swiping = false;
                    return true;
                }
                break;
            default:
                break;
        }
        // Other events go to ListView for scrolling and clicks.
        return super.onTouchEvent(ev);
    }
}
