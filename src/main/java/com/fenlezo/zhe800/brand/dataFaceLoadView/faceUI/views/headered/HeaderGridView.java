/*
 * Grid view that shows full-width header and footer rows around a normal adapter by wrapping it in
 * HeaderWrapperAdapter. Each header or footer takes a whole row: its first cell holds the view
 * inside a HeaderFrameLayout stretched to the grid width, and the remaining cells are spacers of
 * the same height. When the item count does not fill the last row, the wrapper adds padding cells
 * that redraw the last item with its tv_mask view shown. Headers must be added before setAdapter,
 * which wraps only when header or footer infos exist, and onMeasure keeps the wrapper's column
 * count in step with the grid. Touch handling tracks the down point to call move listeners and to
 * intercept large drags.
 */
package com.fenlezo.zhe800.brand.dataFaceLoadView.faceUI.views.headered;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.statistic.list.GridViewStatistic;

import java.util.ArrayList;

/**
 * 包装 headerview 而不是直接拼接 item
 */
public class HeaderGridView extends GridViewStatistic {

    /**
     * These lists are passed by reference to the wrapper adapter, so later additions show up after
     * notifyDataChanged.
     */
    public ArrayList<HeaderInfo> headerViewInfos = new ArrayList<>();
    public ArrayList<HeaderInfo> footerViewInfos = new ArrayList<>();
    /**
     * Last value passed to setNumColumns; setAdapter pushes it into the wrapper only when it is
     * above 1.
     */
    public int numColumns;
    /**
     * Down point: raw Y serves the 5px listener test, and local X and Y serve interception and the
     * 100px test.
     */
    public float rawDownY;
    public float downY;
    public float downX;
    public OnMoveTouchListener moveTouchListener;
    public OnMoveTouchListener moveDistanceListener;

    public final void initView() {
    }

    public HeaderGridView(Context context) {
        super(context);
        initView();
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        boolean wrapped = adapter instanceof HeaderWrapperAdapter;
        // Once a plain adapter is set there is no wrapper to hold headers, so adding one fails; a
        // wrapped adapter accepts more.
        if (adapter != null && !wrapped) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        HeaderInfo header = new HeaderInfo();
        FrameLayout fl = new HeaderFrameLayout(getContext());
        // The frame fills the width and wraps its height; HeaderFrameLayout then widens its
        // measure to the whole grid.
        fl.addView(v, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.view = fl;
        header.data = data;
        header.selectable = isSelectable;
        headerViewInfos.add(header);

        // Only an existing wrapper needs a notify; otherwise setAdapter picks the header up when
        // it wraps.
        if (adapter != null) {
            ((HeaderWrapperAdapter) adapter).notifyDataChanged();
        }
    }

    public int getColumnsNum() {
        return numColumns;
    }

    public int getFooterViewsCount() {
        return footerViewInfos.size();
    }

    public int getHeaderViewCount() {
        return headerViewInfos.size();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                rawDownY = ev.getRawY();
                downX = x;
                downY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float distanceX = x - downX;
                float distanceY = y - downY;
                // Both thresholds must hold: dx 6 with dy 120 intercepts, while dy 120 with dx 2
                // falls through to the grid's own test.
                if (Math.abs(distanceX) >= 5 && Math.abs(distanceY) >= 100) {
                    return true;
                }
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // getNumColumns reports the count the grid settled on while measuring, so the wrapper's
        // cell math follows it. setNumColumns2 notifies only on a change, so repeated measures
        // with the same count cause no new notify.
        if (adapter != null && adapter instanceof HeaderWrapperAdapter) {
            ((HeaderWrapperAdapter) adapter).setNumColumns2(getNumColumns());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // moveTouchListener reacts to a 5px raw screen shift from the down point, and
                // moveDistanceListener to 100px in view coordinates. Both fire again on every move
                // event past their threshold.
                float distanceY = y - downY;
                float rawY = ev.getRawY();
                if (moveTouchListener != null) {
                    if (rawY - rawDownY > 5f) {
                        moveTouchListener.onMoveDown();
                    } else if (rawY - rawDownY < -5f) {
                        moveTouchListener.onMoveUp();
                    }
                }
                if (moveDistanceListener != null) {
                    if (distanceY > 100f) {
                        moveDistanceListener.onMoveDown();
                    } else if (distanceY < -100f) {
                        moveDistanceListener.onMoveUp();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
    }

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    public void setOnMoveTouchListener(OnMoveTouchListener moveListener) {
        moveTouchListener = moveListener;
    }

    public void setOnMoveTouchListenerDistance(OnMoveTouchListener moveListenerDistance) {
        moveDistanceListener = moveListenerDistance;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without headers or footers the adapter is set directly. A numColumns above 1 is copied
        // in because the wrapper starts at 1 until onMeasure updates it.
        if (headerViewInfos.size() > 0 || footerViewInfos.size() > 0) {
            HeaderWrapperAdapter wrappedAdapter = new HeaderWrapperAdapter(
                    headerViewInfos, footerViewInfos, adapter);
            int numColumns = this.numColumns;
            if (numColumns > 1) {
                wrappedAdapter.setNumColumns2(numColumns);
            }
            super.setAdapter(wrappedAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    // 重写 避免出现错误高度
    public class HeaderFrameLayout extends FrameLayout {
        public HeaderFrameLayout(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width becomes the grid's measured width minus its horizontal padding, keeping the
            // incoming mode, so the header spans all columns instead of one cell.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight(),
                    MeasureSpec.getMode(widthMeasureSpec)
            );
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public static class HeaderInfo {
        public ViewGroup view;
        public Object data;
        public boolean selectable;

        public HeaderInfo() {
        }
    }

    /**
     * Maps grid positions to headers, wrapped items, padding cells and footers. With h headers, f
     * footers, n columns and c items, the order is h*n header cells, then c items, then padding up
     * to a multiple of n, then f*n footer cells.
     */
    public static class HeaderWrapperAdapter implements WrapperListAdapter, Filterable {

        public final ListAdapter wrappedAdapter;
        public final boolean isFilterable;
        public ArrayList<HeaderInfo> headerInfos;
        public ArrayList<HeaderInfo> footerInfos;
        public boolean allItemsEnabled;
        public final DataSetObservable dataSetObservable = new DataSetObservable();
        public int numColumns;

        public HeaderWrapperAdapter(ArrayList<HeaderInfo> headerViewInfos, ArrayList<HeaderInfo> footerViewInfos, ListAdapter wrappedAdapter) {
            numColumns = 1;
            this.wrappedAdapter = wrappedAdapter;
            isFilterable = wrappedAdapter instanceof Filterable;
            // Only both lists null is rejected; one null list is accepted here.
            if (headerViewInfos == null && footerViewInfos == null) {
                throw new IllegalArgumentException("headerViewInfos or footerViewInfos cannot be both null");
            }
            headerInfos = headerViewInfos;
            footerInfos = footerViewInfos;
            boolean isHeaderEnabled = areInfosEnabled(headerViewInfos);
            boolean isFooterEnabled = areInfosEnabled(footerViewInfos);
            // This is a snapshot only; areAllItemsEnabled recomputes from the live lists.
            allItemsEnabled = isHeaderEnabled && isFooterEnabled;
        }

        @Override
        public boolean areAllItemsEnabled() {
            ListAdapter adapter = wrappedAdapter;
            // A null wrapped adapter counts as all enabled regardless of headers.
            return adapter == null || (areInfosEnabled(headerInfos) && areInfosEnabled(footerInfos)
                    && adapter.areAllItemsEnabled());
        }

        public final boolean areInfosEnabled(ArrayList<HeaderInfo> infos) {
            // A null list counts as enabled; one unselectable info makes the whole list false.
            if (infos != null) {
                for (HeaderInfo header : infos) {
                    if (!header.selectable) {
                        return false;
                    }
                }
            }
            return true;
        }

        public int getFooterCount() {
            return footerInfos.size();
        }

        private int wrappedCount() {
            return wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
        }

        public int getHeaderCount() {
            return headerInfos.size();
        }

        @Override
        public int getCount() {
            if (wrappedAdapter != null) {
                // With 2 headers, 1 footer, 3 columns and 7 items, 7 % 3 = 1 gives 2 padding
                // cells, so the count is 6 + 3 + 7 + 2 = 18.
                if (wrappedAdapter.getCount() % numColumns == 0) {
                    return getHeaderCount() * numColumns + getFooterCount() * numColumns + wrappedAdapter.getCount();
                } else {
                    return getHeaderCount() * numColumns + getFooterCount() * numColumns + wrappedAdapter.getCount() + numColumns - wrappedAdapter.getCount() % numColumns;
                }
            } else {
                return getHeaderCount() * numColumns + getFooterCount() * numColumns;
            }
        }

        @Override
        public Filter getFilter() {
            if (isFilterable) {
                return ((Filterable) wrappedAdapter).getFilter();
            }
            return null;
        }

        @Override
        public Object getItem(int i) {
            int numHeaderViews = getHeaderCount() * numColumns;
            if (i < numHeaderViews) {
                // Only the first cell of a header row returns data; with 3 columns, position 3
                // gives header 1's data and position 4 gives null.
                if (i % numColumns != 0 || i / numColumns >= headerInfos.size()) {
                    return null;
                } else {
                    return headerInfos.get(i / numColumns).data;
                }
            }
            if (wrappedCount() % numColumns != 0) {
                // Footers start after the padded item block; with 2 headers, 3 columns and 7 items
                // they start at 15, so position 15 gives footer 0.
                if (i >= wrappedAdapter.getCount() + numHeaderViews + numColumns - wrappedAdapter.getCount() % numColumns) {
                    int temp = i - numHeaderViews - wrappedAdapter.getCount() - numColumns + wrappedAdapter.getCount() % numColumns;
                    if (temp % numColumns != 0 || temp / numColumns >= footerInfos.size()) {
                        return null;
                    }
                    return footerInfos.get(temp / numColumns).data;
                }
            } else if (i >= wrappedCount() + numHeaderViews) {
                int temp = i - numHeaderViews - wrappedCount();
                if (temp % numColumns != 0 || temp / numColumns >= footerInfos.size()) {
                    return null;
                } else {
                    return footerInfos.get(temp / numColumns).data;
                }
            }

            // Padding cells land here past the item count and return null when the count leaves a
            // partial row.
            int adjPosition = i - numHeaderViews;
            if (wrappedAdapter != null) {
                if (adjPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItem(adjPosition);
                } else {
                    if (wrappedAdapter.getCount() % numColumns != 0) {
                        return null;
                    }

                }
            }
            throw new ArrayIndexOutOfBoundsException(i);
        }

        @Override
        public long getItemId(int i) {
            int numHeaderViews = getHeaderCount() * numColumns;
            if (wrappedAdapter != null && i >= numHeaderViews) {
                int adjPosition = i - numHeaderViews;
                int adapterCount = wrappedAdapter.getCount();
                if (adjPosition < adapterCount) {
                    return wrappedAdapter.getItemId(adjPosition);
                } else {
                    if (wrappedAdapter.getCount() % numColumns != 0) {
                        // Padding cells get ids that continue from the last item; with 7 items,
                        // offset 8 after the headers gives the last id plus 2.
                        return wrappedAdapter.getItemId(adapterCount - 1) + adjPosition - adapterCount + 1;
                    }
                }
            }
            // Headers, footers and positions with no wrapped adapter all get -1.
            return -1L;
        }

        @Override
        public int getItemViewType(int position) {
            int numHeaderViews = getHeaderCount() * numColumns;
            int adjAdapterCount;
            // Padding cells take the last item's type, as getView fills them with the last item.
            // With fewer items than columns, no padding range is counted.
            if (wrappedCount() >= numColumns && wrappedAdapter.getCount() % numColumns != 0) {
                adjAdapterCount = wrappedAdapter.getCount() + numHeaderViews + numColumns - wrappedAdapter.getCount() % numColumns;
            } else {
                adjAdapterCount = wrappedCount() + numHeaderViews;
            }
            if (wrappedAdapter != null && numHeaderViews <= position && position < adjAdapterCount) {
                int adjPosition = position - numHeaderViews;
                if (adjPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItemViewType(adjPosition);
                } else {
                    return wrappedAdapter.getItemViewType(wrappedAdapter.getCount() - 1);
                }
            }

            // Headers, footers and positions outside the padded item block share this type, and
            // the list does not recycle views of this type.
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 锁定为 headerItem 处理
            int numHeaderViews = getHeaderCount() * numColumns;
            if (position < numHeaderViews) {
                // In header rows, column 0 returns the header frame itself. Other columns get a
                // spacer sized to the header's current height, made invisible when there is more
                // than one column.
                View headerViewLayout = headerInfos.get(position / numColumns).view;
                if (position % numColumns == 0) {
                    return headerViewLayout;
                } else {
                    if (convertView == null) {
                        convertView = new View(parent.getContext());
                    }
                    if (numColumns != 1) {
                        convertView.setVisibility(View.INVISIBLE);
                    }
                    convertView.setMinimumHeight(headerViewLayout.getHeight());
                    return convertView;
                }
            } else {
                int adjAdapterCount;
                int position_temp;
                // position_temp is the offset into the footer area, counted after any padding
                // cells.
                if (wrappedCount() % numColumns != 0) {
                    adjAdapterCount = wrappedAdapter.getCount() + numHeaderViews + numColumns - wrappedAdapter.getCount() % numColumns;
                    position_temp = position - wrappedAdapter.getCount() - numHeaderViews - numColumns + wrappedAdapter.getCount() % numColumns;
                } else {
                    adjAdapterCount = wrappedCount() + numHeaderViews;
                    position_temp = position - wrappedCount() - numHeaderViews;
                }
                if (position >= adjAdapterCount) {
                    int temp = position_temp / numColumns;
                    if (temp >= getFooterCount()) {
                        // Positions past the last footer row reuse the last footer.
                        temp = getFooterCount() - 1;
                    }
                    View footerViewLayout = footerInfos.get(temp).view;
                    if (position_temp % numColumns == 0) {
                        return footerViewLayout;
                    } else {
                        if (convertView == null) {
                            convertView = new View(parent.getContext());
                        }
                        // Spacers ask for a relayout because their minimum height follows the
                        // footer's height.
                        convertView.requestLayout();
                        if (numColumns != 1) {
                            convertView.setVisibility(View.INVISIBLE);
                        }
                        if (footerViewLayout.getMeasuredHeight() != 0) {
                            convertView.setMinimumHeight(footerViewLayout.getHeight());
                        } else {
                            convertView.setMinimumHeight(footerViewLayout.getHeight());
                        }
                        return convertView;
                    }
                }
            }
            int adjPosition = position - numHeaderViews;
            if (wrappedAdapter != null) {
                // With a partial last row, padding cells reuse the last item's view with tv_mask
                // shown and clicks turned off.
                if (wrappedAdapter.getCount() % numColumns != 0) {
                    int temp = wrappedAdapter.getCount();
                    if (adjPosition < temp) {
                        View v = wrappedAdapter.getView(adjPosition, convertView, parent);
                        if (adjPosition == 0) {
                            v.getHeight();
                        }
                        // tv_mask visibility is set on every bind because a recycled view may come
                        // from a padding cell where it was shown.
                        if (v.findViewById(R.id.tv_mask) != null) {
                            v.findViewById(R.id.tv_mask).setVisibility(View.GONE);
                        }
                        return v;
                    } else {
                        View v = wrappedAdapter.getView(temp - 1, convertView, parent);
                        if (v.findViewById(R.id.tv_mask) != null) {
                            v.findViewById(R.id.tv_mask).setVisibility(View.VISIBLE);
                        }
                        v.setClickable(false);
                        return v;
                    }
                } else {
                    if (adjPosition < wrappedAdapter.getCount()) {
                        View v = wrappedAdapter.getView(adjPosition, convertView, parent);
                        if (adjPosition == 0 && v != null) {
                            v.getHeight();
                        }

                        if (v != null && v.findViewById(R.id.tv_mask) != null) {
                            v.findViewById(R.id.tv_mask).setVisibility(View.GONE);
                        }
                        return v;
                    }
                }
            }
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public int getViewTypeCount() {
            if (wrappedAdapter != null) {
                // The wrapped types plus one; headers and footers use the separate
                // header-or-footer type.
                return wrappedAdapter.getViewTypeCount() + 1;
            }
            return 1;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        @Override
        public boolean hasStableIds() {
            if (wrappedAdapter != null) {
                return wrappedAdapter.hasStableIds();
            }
            return false;
        }

        public void notifyDataChanged() {
            dataSetObservable.notifyChanged();
        }

        public void setNumColumns2(int numColumns) {
            // Zero or less is rejected because positions are divided by numColumns and taken
            // modulo it; an unchanged value does not notify.
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyDataChanged();
            }
        }

        @Override
        public boolean isEmpty() {
            // Empty only with no items and no header or footer rows.
            return (wrappedAdapter == null || wrappedAdapter.isEmpty())
                    && getHeaderCount() == 0 && getFooterCount() == 0;
        }

        @Override
        public boolean isEnabled(int position) {
            int numHeaderViews = getHeaderCount() * numColumns;
            if (position < numHeaderViews) {
                // Header cells are enabled only in column 0 and only when selectable; spacers are
                // disabled.
                return position % numColumns == 0 && headerInfos.get(position / numColumns).selectable;
            }

            int adjAdapterCount;
            // The footer offset mirrors getView; padding cells fall through and end as disabled
            // because they lie past the item count.
            if (wrappedCount() % numColumns == 0) {
                adjAdapterCount = wrappedCount() + numHeaderViews;
                if (position >= adjAdapterCount) {
                    int temp = position - wrappedCount() - numHeaderViews;
                    return temp % numColumns == 0 && footerInfos.get(temp / numColumns).selectable;
                }
            } else {
                adjAdapterCount = wrappedAdapter.getCount() + numHeaderViews + numColumns - wrappedAdapter.getCount() % numColumns;
                if (position >= adjAdapterCount) {
                    int temp = position - wrappedAdapter.getCount() - numHeaderViews - numColumns + wrappedAdapter.getCount() % numColumns;
                    return temp % numColumns == 0 && footerInfos.get(temp / numColumns).selectable;
                }
            }
            int adjPosition = position - numHeaderViews;

            if (wrappedAdapter == null) {
                throw new ArrayIndexOutOfBoundsException(position);
            }
            if (adjPosition < wrappedAdapter.getCount()) {
                return wrappedAdapter.isEnabled(adjPosition);
            }
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers hear both this wrapper's own notifies, such as added headers and column
            // changes, and the wrapped adapter's data changes.
            dataSetObservable.registerObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterDataSetObserver(observer);
            }
        }

    }


    /**
     * Callbacks fire repeatedly while a drag stays past the threshold, with down meaning the
     * finger moved toward the bottom of the screen.
     */
    public interface OnMoveTouchListener {
        void onMoveDown();

        void onMoveUp();
    }
}
