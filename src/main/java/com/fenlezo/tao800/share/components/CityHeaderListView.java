/*
 * A list view that pins the header of the section holding the first visible row and draws it over
 * the list, pushing it up as the next section's header row arrives. It registers itself as its own
 * scroll listener. On each scroll it fetches the pinned view from the HeaderAdapter, works out
 * headerOffset and invalidates; dispatchDraw then paints that header on top of the children. When
 * scrolling stops it reports reaching the end and the last visible range to optional listeners.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenlezo.zhe800.framework.develop.LogUtil;

public class CityHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface HeaderAdapter {

        View getHeaderView(int group, View convertView, ViewGroup container);

        boolean isHeaderPosition(int position);

        int getHeaderGroup(int position);

    }

    public interface ScrollHeaderListener {
        void onScrollHeader(int section);
    }

    public interface ScrollToBottomListener {
        void onScrollToBottom();
    }

    public interface ExposeListener {
        void onExpose(int firstVisible, int visibleCount, int totalCount);
    }

    public HeaderAdapter headerAdapter;
    public ScrollHeaderListener headerBarListener;
    public ScrollToBottomListener scrollToBottomListener;

    public ExposeListener exposeListener;
    /**
     * Last range seen by onScroll, recorded only while an exposeListener is set and passed to it
     * when scrolling goes idle.
     */
    public int firstVisible;
    public int visibleCount;
    public int totalCount;


    public View pinnedHeader;
    /**
     * Group the pinned view was last laid out for; starts at 0.
     */
    public int currentGroup;
    /**
     * Vertical shift of the pinned header: 0, or negative while the next header row pushes it up.
     */
    public float headerOffset;
    public boolean pinHeaders = true;

    public CityHeaderListView(Context paramContext) {
        super(paramContext);
        this.currentGroup = 0;
        // Uses super so that the list itself receives the scroll callbacks.
        super.setOnScrollListener(this);
    }

    public CityHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.currentGroup = 0;
        super.setOnScrollListener(this);
    }

    public CityHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.currentGroup = 0;
        super.setOnScrollListener(this);
    }

    public final void layoutHeader(View paramView) {
        // Runs only when the view asks for layout. Width is exact to the list's width. Height is
        // exact from the layout params when they give a positive height; otherwise it is measured
        // with mode 0 (unspecified), so the view picks its own height.
        int heightMode = MeasureSpec.EXACTLY;
        if (paramView.isLayoutRequested()) {
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(getWidth(), heightMode);
            ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, 0);
            if ((localLayoutParams != null) && (localLayoutParams.height > 0)) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(localLayoutParams.height, heightMode);
            }
            paramView.measure(widthMeasureSpec, heightMeasureSpec);
            int height = paramView.getMeasuredHeight();
            paramView.layout(0, 0, getWidth(), height);
        }
    }

    public final View obtainHeaderView(int groupPosition, View recycler) {

        View view;
        boolean isNewGroup = false;
        // The view is laid out again only for a new group or when there is no previous view to
        // reuse; for the same group the existing layout is kept.
        if ((groupPosition != this.currentGroup) || (recycler == null)) {
            isNewGroup = true;
        }
        view = headerAdapter.getHeaderView(groupPosition, recycler, this);
        if (isNewGroup) {
            layoutHeader(view);
            this.currentGroup = groupPosition;
        }
        return view;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
            // Children are drawn first, so the header lands on top, shifted by headerOffset and
            // clipped to its measured height.
            if ((headerAdapter != null) && (pinHeaders && pinnedHeader != null)) {
                int saveCount = canvas.save();
                canvas.translate(0.0F, this.headerOffset);
                canvas.clipRect(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
                pinnedHeader.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
        catch (OutOfMemoryError oom) {
            LogUtil.w(oom);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (exposeListener != null) {
            this.firstVisible = firstVisibleItem;
            this.visibleCount = visibleItemCount;
            this.totalCount = totalItemCount;
        }
        if ((headerAdapter != null) && (pinHeaders)) {
            // The pinned view is rebuilt for the group of the first visible row, with the previous
            // view passed in to be reused; the offset resets before the visible header rows are
            // checked.
            this.pinnedHeader = obtainHeaderView(headerAdapter.getHeaderGroup(firstVisibleItem), this.pinnedHeader);
            this.headerOffset = 0.0F;
            LogUtil.d("firstVisibleItem = " + firstVisibleItem + "visibleItemCount = " + visibleItemCount + "totalItemCount" + totalItemCount);
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                if (headerAdapter.isHeaderPosition(i)) {
                    // i - firstVisibleItem maps the adapter position to the child index on screen.
                    View viewForLocation = getChildAt(i - firstVisibleItem);
                    float sectionTop = viewForLocation.getTop();
                    float measuredHeight = pinnedHeader.getMeasuredHeight();
                    // Each header row is made visible first, so a row hidden on an earlier scroll
                    // shows again.
                    viewForLocation.setVisibility(View.VISIBLE);
                    // A header row whose top lies in (0, pinned height] pushes the pinned header
                    // up. With a pinned height of 40, a row top of 30 and a row height of 40, the
                    // offset is 30 - 40 = -10. A header row at or above the top is hidden because
                    // the pinned copy covers it.
                    if ((measuredHeight >= sectionTop) && (sectionTop > 0.0F)) {
                        headerOffset = (sectionTop - viewForLocation.getHeight());
                        this.headerBarListener.onScrollHeader(i);
                    } else if (sectionTop <= 0.0F) {
                        viewForLocation.setVisibility(View.INVISIBLE);
                    }
                }
            }
            invalidate();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The bottom counts as reached when the last visible position equals count - 1.
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                if (scrollToBottomListener != null) {
                    scrollToBottomListener.onScrollToBottom();
                }
            }
            if (exposeListener != null) {
                exposeListener.onExpose(firstVisible, visibleCount, totalCount);
            }
        }
    }

    public void setOnExposeListener(ExposeListener listener) {
        this.exposeListener = listener;
    }

    public void setOnScrollHeaderBar(ScrollHeaderListener listener) {
        headerBarListener = listener;
    }

    public void setOnScrollToBottom(ScrollToBottomListener listener) {
        scrollToBottomListener = listener;
    }

    public void setPinHeaders(boolean paramBoolean) {
        this.pinHeaders = paramBoolean;
    }


    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must also implement HeaderAdapter, or this cast throws ClassCastException.
        headerAdapter = (HeaderAdapter) adapter;
        super.setAdapter(adapter);
    }
}
