/*
 * Items are placed once, in adapter order, into vertical column layouts inside one horizontal row,
 * which sits between the optional header and footer in the ScrollView's single child. setAdapter
 * registers an observer whose callbacks call populate, which rebinds or appends items while
 * tracking each column's height. Touch events, fling and onScrollChanged drive one scroll state,
 * with an idle check polling until scrolling stops; scroll changes also update reachedTop, report
 * exposure and ask for more data once per populate.
 */
package com.fenlezo.tao800.share.components.scrollerGridView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertically scrolling grid whose columns fill independently: each adapter item goes under the
 * currently shortest column, so items of different heights pack without gaps (waterfall layout).
 * An optional header sits above the columns and a footer below them. Scrolling near the end asks
 * the load-more listeners for the next page.
 */
public class StaggeredGridView extends ScrollView {

    /** Scroll states handed to OnScrollListener.onScrollStateChanged. */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    /** Fling callbacks. */
    public interface h {
        void onTouchFling();

        void endFling();

        void onFling();
    }

    /** Load-more callback. */
    public interface k {
        /**
         * Called alongside OnLoadMoreListener.onLoadMore when scrolling nears the end.
         */
        void onLoadmore();
    }

    /** Finger direction while dragging. */
    public interface l {
        /**
         * Called for a move whose finger y grew since the previous move event; onMoveUp for one
         * where it shrank.
         */
        void onMoveDown();

        void onMoveUp();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnScrollStateListener {
        void onScrollIdle();

        void onScrollFling();

        void onTouchScroll();
    }

    public interface OnScrollListener {
        /**
         * Gets the new state with the first and last on-screen adapter positions at that moment.
         */
        void onScrollStateChanged(int scrollState, int firstVisibleItem, int lastVisibleItem);

        void onScroll(int itemCount, int lastVisibleItem);
    }

    public interface OnExposeChangedListener {
        /**
         * Gets each new furthest last-visible position, so reports rise in order until a rebuild
         * resets them.
         */
        void exposeChanged(int position);
    }

    /** True while the grid is scrolled to its very top. */
    public boolean reachedTop = true;

    private final LinearLayout content;
    private final LinearLayout columnsRow;
    private final List<LinearLayout> columns = new ArrayList<LinearLayout>();
    /**
     * Indexed by adapter position: entry i is the view placed for item i, whichever column holds
     * it.
     */
    private final List<View> itemViews = new ArrayList<View>();
    /**
     * Per column, the sum of measured item heights plus one margin each; populate adds each new
     * item to the smallest.
     */
    private int[] columnHeights = new int[0];
    private int columnCount = 2;
    private int itemMargin;
    private View headerView;
    private View footerView;
    private ListAdapter adapter;

    private h flingListener;
    private k loadmoreListener;
    private l moveListener;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollStateListener scrollStateListener;
    private OnScrollListener scrollListener;
    private OnExposeChangedListener exposeListener;

    private int scrollState = SCROLL_STATE_IDLE;
    private float lastTouchY;
    /**
     * Furthest last-visible position reported so far; -1 after a rebuild so exposure starts over.
     */
    private int maxExposed = -1;
    /**
     * Set after one load-more request so later scroll changes near the end don't repeat it until
     * populate runs.
     */
    private boolean loadMoreAsked;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate(false);
        }

        @Override
        public void onInvalidated() {
            populate(true);
        }
    };

    /** Runs until the scroll position stops changing, then reports the idle state. */
    private final Runnable idleCheck = new Runnable() {
        // Integer.MIN_VALUE means no sample yet, so the first run always records the position and
        // waits another 50 ms.
        private int lastY = Integer.MIN_VALUE;

        @Override
        public void run() {
            // Two samples 50 ms apart at the same scrollY mean motion has stopped; the sample is
            // then cleared for the next round.
            if (getScrollY() == lastY) {
                lastY = Integer.MIN_VALUE;
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public StaggeredGridView(Context context) {
        this(context, null);
    }

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        columnsRow = new LinearLayout(context);
        columnsRow.setOrientation(LinearLayout.HORIZONTAL);
        // The columns row starts as content's only child; the header later goes before it and the
        // footer after it.
        content.addView(columnsRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        buildColumns();
    }

    public void setColumnCount(int count) {
        // Counts below 1 or equal to the current one are ignored; a change rebuilds the columns
        // and re-adds every item.
        if (count < 1 || count == columnCount) {
            return;
        }
        columnCount = count;
        buildColumns();
        populate(true);
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** Space between columns and between the items of a column, in pixels. */
    public void setItemMargin(int margin) {
        itemMargin = margin;
        buildColumns();
        populate(true);
    }

    private void buildColumns() {
        columnsRow.removeAllViews();
        columns.clear();
        // Half a margin of row padding plus half a margin on each column side gives a full margin
        // at both edges and between columns: a margin of 20 with 2 columns makes 3 gaps of 20 px.
        columnsRow.setPadding(itemMargin / 2, 0, itemMargin / 2, 0);
        for (int i = 0; i < columnCount; i++) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.leftMargin = itemMargin / 2;
            lp.rightMargin = itemMargin / 2;
            columnsRow.addView(column, lp);
            columns.add(column);
        }
        // Only the columns and heights are reset here, not itemViews, so each caller follows this
        // with populate(true).
        columnHeights = new int[columnCount];
    }

    public void setHeaderView(View view) {
        if (headerView != null) {
            content.removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            // A view can have only one parent, so it is first taken from any previous one.
            detach(view);
            // Index 0 keeps the header above the columns row; the footer is appended last, below
            // it.
            content.addView(view, 0);
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View view) {
        if (footerView != null) {
            content.removeView(footerView);
        }
        footerView = view;
        if (view != null) {
            detach(view);
            content.addView(view);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate(true);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Lays the adapter's items into the columns. A full rebuild starts over; otherwise the items
     * already placed are rebound in place and only new positions are added.
     */
    private void populate(boolean rebuild) {
        int count = adapter == null ? 0 : adapter.getCount();
        // A shrunk count also forces a full rebuild, as placed views are not dropped one by one;
        // with a null adapter the count is 0, so placed items are cleared and getView is never
        // reached.
        if (rebuild || count < itemViews.size()) {
            for (LinearLayout column : columns) {
                column.removeAllViews();
            }
            itemViews.clear();
            columnHeights = new int[columnCount];
            maxExposed = -1;
        }
        for (int i = 0; i < itemViews.size(); i++) {
            View old = itemViews.get(i);
            ViewGroup column = (ViewGroup) old.getParent();
            // The placed view is offered as the convert view; if the adapter returns another one,
            // it takes the old view's slot in the same column.
            View fresh = adapter.getView(i, old, column);
            if (fresh != old && column != null) {
                int index = column.indexOfChild(old);
                column.removeViewAt(index);
                detach(fresh);
                column.addView(fresh, index);
                itemViews.set(i, fresh);
            }
        }
        int columnWidth = getColumnWidth();
        for (int i = itemViews.size(); i < count; i++) {
            // Example: heights [300, 250] send the item to column 1; a 200 px item with a 20 px
            // margin makes them [300, 470], so the next item goes to column 0.
            int target = shortestColumn();
            LinearLayout column = columns.get(target);
            View child = adapter.getView(i, null, column);
            detach(child);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = itemMargin;
            column.addView(child, lp);
            // Measured at the exact column width with unbounded height, so its height is known
            // before the next placement is chosen.
            child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            columnHeights[target] += child.getMeasuredHeight() + itemMargin;
            itemViews.add(child);
        }
        // Cleared so a later scroll near the end may ask for more once new items have arrived.
        loadMoreAsked = false;
        requestLayout();
    }

    private int getColumnWidth() {
        int width = getWidth();
        // Before the first layout the width is 0, so the screen width is used instead.
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // Example: width 1080, margin 20, 2 columns gives (1080 - 60) / 2 = 510 px; the floor of 1
        // keeps the exact measure spec positive.
        return Math.max(1, (width - itemMargin * (columnCount + 1)) / columnCount);
    }

    private int shortestColumn() {
        int best = 0;
        for (int i = 1; i < columnHeights.length; i++) {
            if (columnHeights[i] < columnHeights[best]) {
                best = i;
            }
        }
        return best;
    }

    /** The adapter position of the first item on screen, -1 when none is. */
    public int getFirstPosition() {
        int top = getScrollY();
        int bottom = top + getHeight();
        // Scans in adapter order, so the result is the lowest position overlapping the viewport,
        // which in a staggered layout need not be the topmost item.
        for (int i = 0; i < itemViews.size(); i++) {
            if (isOnScreen(itemViews.get(i), top, bottom)) {
                return i;
            }
        }
        return -1;
    }

    public int getFirstVisiblePosition() {
        return getFirstPosition();
    }

    /** The adapter position of the last item on screen, -1 when none is. */
    public int getLastPosition() {
        int top = getScrollY();
        int bottom = top + getHeight();
        for (int i = itemViews.size() - 1; i >= 0; i--) {
            if (isOnScreen(itemViews.get(i), top, bottom)) {
                return i;
            }
        }
        return -1;
    }

    public int getLastVisiblePosition() {
        return getLastPosition();
    }

    private boolean isOnScreen(View item, int top, int bottom) {
        View column = (View) item.getParent();
        if (column == null) {
            return false;
        }
        // Adds each ancestor's top inside the scroll content to get the item's y in the same
        // coordinates as getScrollY.
        int itemTop = content.getTop() + columnsRow.getTop() + column.getTop() + item.getTop();
        int itemBottom = itemTop + item.getHeight();
        return itemBottom > top && itemTop < bottom;
    }

    public void setOnFlingListener(h listener) {
        flingListener = listener;
    }

    public void setOnLoadmoreListener(k listener) {
        loadmoreListener = listener;
    }

    public void setOnMoveListener(l listener) {
        moveListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnScrollStateListener(OnScrollStateListener listener) {
        scrollStateListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnExposeChanged(OnExposeChangedListener listener) {
        exposeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the previous move event, not the down event, so direction reflects
                // the latest step.
                float dy = ev.getY() - lastTouchY;
                lastTouchY = ev.getY();
                if (moveListener != null && dy != 0) {
                    if (dy > 0) {
                        moveListener.onMoveDown();
                    } else {
                        moveListener.onMoveUp();
                    }
                }
                if (scrollState != SCROLL_STATE_TOUCH_SCROLL) {
                    setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(idleCheck);
                // Starts idle polling after release; if a fling follows, onScrollChanged keeps
                // pushing the check back while the view moves.
                postDelayed(idleCheck, 50);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        setScrollState(SCROLL_STATE_FLING);
    }

    private void setScrollState(int state) {
        // Listeners hear only real changes, in order: fling callback, state callback, then the
        // scroll listener with positions.
        if (state == scrollState) {
            return;
        }
        scrollState = state;
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            if (flingListener != null) flingListener.onTouchFling();
            if (scrollStateListener != null) scrollStateListener.onTouchScroll();
        } else if (state == SCROLL_STATE_FLING) {
            if (flingListener != null) flingListener.onFling();
            if (scrollStateListener != null) scrollStateListener.onScrollFling();
        } else {
            if (flingListener != null) flingListener.endFling();
            if (scrollStateListener != null) scrollStateListener.onScrollIdle();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(state, getFirstPosition(), getLastPosition());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new scroll y; zero or less means the top, which the pull-to-refresh frame
        // reads.
        reachedTop = t <= 0;
        int last = getLastPosition();
        int count = adapter == null ? 0 : adapter.getCount();
        if (scrollListener != null) {
            scrollListener.onScroll(count, last);
        }
        // maxExposed only grows, so scrolling back up reports nothing.
        if (last > maxExposed) {
            maxExposed = last;
            if (exposeListener != null) {
                exposeListener.exposeChanged(last);
            }
        }
        View child = getChildAt(0);
        // True when the viewport's bottom is within half a screen of the content end: content 3000
        // px with a 1000 px viewport triggers at t >= 1500.
        boolean nearEnd = child != null && t + getHeight() >= child.getHeight() - getHeight() / 2;
        // An empty grid never asks; once asked, the flag holds until the next populate.
        if (nearEnd && count > 0 && !loadMoreAsked) {
            loadMoreAsked = true;
            if (loadmoreListener != null) loadmoreListener.onLoadmore();
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        }
        if (scrollState == SCROLL_STATE_FLING) {
            // Each scroll change during a fling restarts the 50 ms wait, so idle is reported only
            // after the fling stops moving the view.
            removeCallbacks(idleCheck);
            postDelayed(idleCheck, 50);
        }
    }
}
