/*
 * Extends GridView so that full-width header and footer rows can sit above and below the adapter's
 * items. addHeaderView and addFooterView wrap each view in a HeaderFrameLayout and record it in a
 * HeaderInfo list. setAdapter then wraps the caller's adapter in HeaderViewListAdapter, which
 * keeps those same list objects. That adapter gives each header and footer one real cell plus
 * numColumns-1 invisible filler cells, and pads an incomplete last item row, so every position
 * maps to a header, item, padding cell or footer by arithmetic on the column count, which
 * onMeasure keeps in step with the grid. Touch handling separately reports vertical swipes to two
 * optional listeners.
 */
package com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.fenlezo.tao800.R;

import java.util.ArrayList;

/**
 *
 *
 * 带Header，Footer的GridView
 *
 *
 */
public class HeaderGridView extends GridView {

    private static final String TAG = HeaderGridView.class.getSimpleName();

    private Context context;

    /**
     * Called on every ACTION_MOVE that reaches onTouchEvent, choosing up or down from the sign of
     * the raw screen Y change since the last down, so one drag fires it many times.
     */
    private OnMoveTouchListener onMoveTouchListener;
    /**
     * Called only once a move has gone more than 50 pixels from the down point in view
     * coordinates, in either vertical direction; moves within plus or minus 50 fire nothing.
     */
    private OnMoveTouchListener onMoveTouchListenerDistance;
    /**
     * Written only by onInterceptTouchEvent on ACTION_DOWN, and both touch methods measure later
     * moves against them; downRawY is in screen coordinates, so it is not affected by the grid
     * itself moving on screen.
     */
    private float downX, downY,downRawY;
    /**
     * Both lists are handed by reference to HeaderViewListAdapter, so views added after setAdapter
     * show up once notifyDataSetChanged runs; the order of addition is the display order.
     */
    private ArrayList<HeaderInfo> headerViewInfos = new ArrayList<HeaderInfo>();
    private ArrayList<HeaderInfo> footerViewInfos = new ArrayList<HeaderInfo>();

    public HeaderGridView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();

    }

    /**
     * Last value passed to setNumColumns and zero until it is called; unlike getNumColumns(), it
     * is the requested value, not the count GridView settles on during measure.
     */
    private int numColumns;

    @Override
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    public int getColumnsNum() {
        return numColumns;
    }

    /**
     * GridView resolves its real column count during measure, for example when columns auto-fit,
     * so the count is pushed into the wrapper afterwards; setNumColumns2 only notifies when the
     * value changes, so repeated measures do not keep refreshing the data.
     */
    @Override
    @TargetApi(11)
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null && listAdapter instanceof HeaderViewListAdapter) {
            ((HeaderViewListAdapter) listAdapter).setNumColumns2(getNumColumns());
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
    }

    /**
     * One record per header or footer: view is the caller's view, container is the
     * HeaderFrameLayout holding it and is what getView hands to the grid, data is what getItem
     * returns for its cell, and selectable decides isEnabled for that cell.
     */
    static class HeaderInfo {
        private HeaderInfo() {
            /* cannot be constructed from outside */
        }
        public View view;
        public ViewGroup container;
        public Object data;
        public boolean selectable;
    }

    private void init() {}
    /**
     * Add a fixed view to appear at the top of the grid. If addHeaderView is
     * called more than once, the views will appear in the order they were
     * added. Views added using this call can take focus if they want.
     * <p>
     * NOTE: Call this before calling setAdapter. This is so HeaderGridView can
     * wrap the supplied cursor with one that will also account for header
     * views.
     *
     * @param view
     *            The view to add.
     * @param data
     *            Data to associate with this view
     * @param isSelectable
     *            whether the item is selectable
     */
    public void addHeaderView(View view, Object data, boolean isSelectable) {
        // Headers need the wrapping adapter, and a plain adapter already in place has no slots for
        // them, so adding is refused; with the wrapper in place, the shared list is updated and
        // observers are told.
        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderViewListAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderInfo info = new HeaderInfo();
        // The frame measures to the grid's full inner width instead of one column's width.
        ViewGroup fl = new HeaderFrameLayout(getContext());
        fl.addView(view);
        info.view = view;
        info.container = fl;
        info.data = data;
        info.selectable = isSelectable;
        headerViewInfos.add(info);

        // in the case of re-adding a header view, or adding one later on,
        // we need to notify the observer
        if (adapter != null) {
            ((HeaderViewListAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Takes over the gesture once the finger has moved at least 5 pixels on both axes from the
     * down point. For example, dx=6 and dy=3 leaves the event to the children, while dx=6 and dy=7
     * returns true and the grid receives the rest of the stream.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = ev.getRawY();
                downX = x;
                downY = y;

                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = (x - downX);
                float moveY = (y - downY);
                boolean isMovingX = Math.abs(moveX) < 5;
                boolean isMovingY = Math.abs(moveY) < 5;
                if (!isMovingX && !isMovingY) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Reports swipe direction without consuming anything, since every event still goes to
     * GridView's own handling. A move with zero raw Y change counts as up for the first listener;
     * for the second, moveY=30 fires nothing, 60 fires onSwipeDown and -60 fires onSwipeUp.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = (currentX - downX);
                float moveY = (currentY - downY);
                float moveRow = ev.getRawY();
                if (onMoveTouchListener != null) {
                    if (moveRow - downRawY > 0) {
                        onMoveTouchListener.onSwipeDown();
                    } else {
                        onMoveTouchListener.onSwipeUp();
                    }
                }
                if (onMoveTouchListenerDistance != null) {
                    if (moveY > 50) {
                        onMoveTouchListenerDistance.onSwipeDown();
                    } else if (moveY < -50) {
                        onMoveTouchListenerDistance.onSwipeUp();
                    }
                }
                break;

            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Add a fixed view to appear at the top of the grid. If addHeaderView is
     * called more than once, the views will appear in the order they were
     * added. Views added using this call can take focus if they want.
     * <p>
     * NOTE: Call this before calling setAdapter. This is so HeaderGridView can
     * wrap the supplied cursor with one that will also account for header
     * views.
     *
     * @param view
     *            The view to add.
     */
    public void addHeaderView(View view) {
        // Same as the full overload, with no data and a selectable cell.
        addHeaderView(view, null, true);
    }

    public int getHeaderViewCount() {
        return headerViewInfos.size();
    }

    /**
     * Same rules as addHeaderView: refused once a plain adapter is set, otherwise appended to the
     * shared footer list with observers notified.
     */
    public void addFooterView(View view, Object data, boolean isSelectable) {
        final ListAdapter adapter = getAdapter();
        boolean isHeaderViewAdapter = adapter instanceof HeaderViewListAdapter;
        if (adapter != null && !(adapter instanceof HeaderViewListAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderInfo info = new HeaderInfo();
        ViewGroup fl = new HeaderFrameLayout(getContext());
        fl.addView(view);
        info.view = view;
        info.container = fl;
        info.data = data;
        info.selectable = isSelectable;
        footerViewInfos.add(info);

        if (adapter != null) {
            ((HeaderViewListAdapter) adapter).notifyDataSetChanged();
        }
    }
    public void addFooterView(View view) {
        addFooterView(view, null, true);
    }

    public int getFooterViewsCount() {
        return footerViewInfos.size();
    }

    /**
     * Non-static so it can read the enclosing grid's measured width and padding.
     */
    class HeaderFrameLayout extends FrameLayout {

        public HeaderFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Keeps the incoming mode but swaps the size for the grid's width minus horizontal
            // padding; for a grid measured at 720 px with 16 px padding on each side, the header
            // is measured at 688 px wide.
            int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight(),
                    MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(newWidthMeasureSpec, heightMeasureSpec);
        }

    }
    /**
     * Wraps only when at least one header or footer was added first; otherwise the adapter passes
     * through untouched and later addHeaderView or addFooterView calls throw. A requested count of
     * 1 or less is not forwarded, so the wrapper starts at 1 column until onMeasure corrects it.
     */
    @Override
    @TargetApi(11)
    public void setAdapter(ListAdapter adapter) {
        if (headerViewInfos.size() > 0 || footerViewInfos.size() > 0) {
            HeaderViewListAdapter newAdapter = new HeaderViewListAdapter(headerViewInfos, footerViewInfos, adapter);
            if (numColumns > 1) {
                newAdapter.setNumColumns2(numColumns);
            }
            super.setAdapter(newAdapter);
        } else {
            super.setAdapter(adapter);
        }

    }

    /**
     * Positions run in three bands: the headers times numColumns, then the items padded up to a
     * whole row, then the footers times numColumns. In each header or footer row only column 0 is
     * the real view and the rest are fillers. With 2 headers, 1 footer, 3 columns and 7 items, the
     * header cells are 0-5, items 6-12, padding 13-14 and footer cells 15-17.
     */
    static class HeaderViewListAdapter implements WrapperListAdapter, Filterable {

        ArrayList<HeaderInfo> headerViewInfos;

        ArrayList<HeaderInfo> footerViewInfos;

        private final ListAdapter wrappedAdapter;
        private final boolean filterable;

        boolean allHeaderAndFooterSelectable;

        /**
         * Header, footer and column changes notify through this, while the items' own changes come
         * from the wrapped adapter, since registerDataSetObserver attaches observers to both.
         */
        private final DataSetObservable dataSetObservable = new DataSetObservable();

        /**
         * Starts at 1 so the modulo and division arithmetic is defined before the grid reports a
         * count.
         */
        private int numColumns = 1;

        private int columnCountHint;

        public HeaderViewListAdapter(ArrayList<HeaderInfo> headerViewInfos, ArrayList<HeaderInfo> footerViewInfos,
                                     ListAdapter wrappedAdapter) {
            this.wrappedAdapter = wrappedAdapter;
            filterable = wrappedAdapter instanceof Filterable;

            // HeaderGridView always passes both of its lists, never null.
            if (headerViewInfos == null && footerViewInfos == null) {
                throw new IllegalArgumentException("headerViewInfos or footerViewInfos cannot be both null");
            }
            this.headerViewInfos = headerViewInfos;
            this.footerViewInfos = footerViewInfos;

            boolean allHeaderSelectable = isAllSelectable(this.headerViewInfos);
            boolean allFooterSelectable = isAllSelectable(this.footerViewInfos);
            allHeaderAndFooterSelectable = allHeaderSelectable && allFooterSelectable;

        }

        public int getHeadersCount() {
            return headerViewInfos.size();
        }

        public int getFootersCount() {
            return footerViewInfos.size();
        }

        private int wrappedCount() {
            return wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
        }

        @Override
        public boolean isEmpty() {
            // Empty only when there are no headers, no footers and no items; a null adapter counts
            // as no items.
            return (wrappedAdapter == null || wrappedAdapter.isEmpty()) && getHeadersCount() == 0
                    && getFootersCount() == 0;
        }

        /**
         * Every position calculation divides by numColumns or takes its remainder, so values below
         * 1 are refused; an unchanged value returns without notifying.
         */
        public void setNumColumns2(int numColumns) {
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyDataSetChanged();
            }
        }

        /**
         * A null list counts as all selectable; any one non-selectable entry makes the result
         * false.
         */
        private boolean isAllSelectable(ArrayList<HeaderInfo> infos) {
            if (infos != null) {
                for (HeaderInfo info : infos) {
                    if (!info.selectable) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Header and footer counts are multiplied by numColumns for their filler cells, and the
         * item count is rounded up to a whole row. For example, 2 headers, 1 footer, 3 columns and
         * 7 items give 6 + 3 + 7 + 3 - 1 = 18. With no wrapped adapter, only the header and footer
         * rows count.
         */
        @Override
        public int getCount() {
            int count;

            if (wrappedAdapter != null) {
                if (wrappedAdapter.getCount() % numColumns != 0) {
                    count = getHeadersCount() * numColumns + getFootersCount() * numColumns + wrappedAdapter.getCount() + numColumns
                            - wrappedAdapter.getCount() % numColumns;
                } else {
                    count = getHeadersCount() * numColumns + getFootersCount() * numColumns + wrappedAdapter.getCount();
                }
            } else {
                count = getHeadersCount() * numColumns + getFootersCount() * numColumns;
            }

            return count;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // A missing adapter reports true; otherwise every header and footer must be selectable
            // and the wrapped adapter must report all items enabled.
            return wrappedAdapter == null || isAllSelectable(headerViewInfos) && isAllSelectable(footerViewInfos)
                    && wrappedAdapter.areAllItemsEnabled();
        }

        /**
         * Only column 0 of a header or footer row can be enabled, and only when its HeaderInfo is
         * selectable; fillers and row padding are always disabled, and item cells defer to the
         * wrapped adapter.
         */
        @Override
        public boolean isEnabled(int position) {

            // Header (negative positions will throw an
            // ArrayIndexOutOfBoundsException)
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                return (position % numColumns == 0) && headerViewInfos.get(position / numColumns).selectable;
            }

            // Footer
            if (wrappedCount() % numColumns != 0) {
                // A nonzero remainder implies a non-null adapter, since wrappedCount() is 0
                // without one, and the footer band then starts after the padded last row. With 6
                // header cells, 3 columns and 7 items it starts at 7 + 6 + 3 - 1 = 15, so position
                // 15 is footer 0's real cell and 16 is a disabled filler.
                if (position >= (wrappedAdapter.getCount() + numHeadersAndPlaceholders + numColumns - wrappedAdapter.getCount()
                        % numColumns)) {
                    position -= wrappedAdapter.getCount() + numHeadersAndPlaceholders + numColumns - wrappedAdapter.getCount() % numColumns;
                    return (position % numColumns == 0) && footerViewInfos.get(position / numColumns).selectable;
                }

            } else {
                // The items fill whole rows, so the footer band begins right after the last item.
                if (position >= wrappedCount() + numHeadersAndPlaceholders) {
                    position -= wrappedCount() + numHeadersAndPlaceholders;
                    return (position % numColumns == 0) && footerViewInfos.get(position / numColumns).selectable;
                }

            }
            // Adapter
            final int adjPosition = position - numHeadersAndPlaceholders;
            int adapterCount = 0;

            if (wrappedAdapter != null) {
                adapterCount = wrappedAdapter.getCount();
                // Padding cells land here with adjPosition at or past the item count, and come out
                // disabled.
                return adjPosition < adapterCount && wrappedAdapter.isEnabled(adjPosition);
            }

            throw new ArrayIndexOutOfBoundsException(position);
        }

        /**
         * Real header and footer cells return their HeaderInfo data, while fillers and row padding
         * return null. Item cells return the wrapped adapter's item at the position minus the
         * header cells.
         */
        @Override
        public Object getItem(int position) {

            // Header (negative positions will throw an
            // ArrayIndexOutOfBoundsException)
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                return (position % numColumns == 0) ? headerViewInfos.get(position / numColumns).data : null;
            }

            if (wrappedCount() % numColumns != 0) {
                // Same footer band start as isEnabled: the items plus the header cells plus the
                // shortfall of the last row.
                if (position >= wrappedAdapter.getCount() + numHeadersAndPlaceholders + numColumns - wrappedAdapter.getCount()
                        % numColumns) {
                    position -= numHeadersAndPlaceholders + wrappedAdapter.getCount() + numColumns - wrappedAdapter.getCount()
                            % numColumns;
                    return position % numColumns == 0 ? footerViewInfos.get(position / numColumns).data : null;
                }

            } else {
                if (position >= wrappedCount() + numHeadersAndPlaceholders) {
                    position -= wrappedCount() + numHeadersAndPlaceholders;
                    return (position % numColumns == 0) ? footerViewInfos.get(position / numColumns).data : null;
                }

            }
            // Adapter
            final int adjPosition = position - numHeadersAndPlaceholders;
            int adapterCount = 0;

            if (wrappedAdapter != null) {
                adapterCount = wrappedAdapter.getCount();
                if (adjPosition < adapterCount) {
                    return wrappedAdapter.getItem(adjPosition);
                } else {
                    // Placeholder cells that fill the last row have no item
                    if (wrappedAdapter.getCount() % numColumns != 0) {
                        return null;
                    }
                }

            }

            throw new ArrayIndexOutOfBoundsException(position);
        }

        /**
         * Header cells get -1, and so does every position when there is no wrapped adapter. Past
         * the items, when the count leaves a partial row, ids continue from the last item's id:
         * with 7 items in 3 columns and last id L, those positions get L+1, L+2 and onward, footer
         * cells included. When the items fill whole rows, those positions get -1.
         */
        @Override
        public long getItemId(int position) {
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (wrappedAdapter != null && position >= numHeadersAndPlaceholders) {
                int adjPosition = position - numHeadersAndPlaceholders;
                int adapterCount = wrappedAdapter.getCount();
                if (adjPosition < adapterCount) {
                    return wrappedAdapter.getItemId(adjPosition);
                } else {
                    if (wrappedAdapter.getCount() % numColumns != 0) {
                        return wrappedAdapter.getItemId(adapterCount - 1) + adjPosition - adapterCount + 1;

                    }
                }

            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            return wrappedAdapter != null && wrappedAdapter.hasStableIds();
        }

        /**
         * Returns the HeaderFrameLayout for the real cell of a header or footer, an invisible
         * blank view sized to that row's container for fillers, the wrapped adapter's view for
         * items, and a masked copy of the last item for row padding.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Header (negative positions will throw an
            // ArrayIndexOutOfBoundsException)
            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            if (position < numHeadersAndPlaceholders) {
                View headerViewContainer = headerViewInfos.get(position / numColumns).container;
                if (position % numColumns == 0) {
                    return headerViewContainer;
                } else {
                    if (convertView == null) {
                        convertView = new View(parent.getContext());
                    }
                    // We need to do this because GridView uses the
                    // height of the last item in a row to determine
                    // the height for the entire row.
                    if (numColumns != 1) {
                        convertView.setVisibility(View.INVISIBLE);
                    }
                    // Uses the container's current laid-out height, which is 0 until the header
                    // has been laid out once.
                    convertView.setMinimumHeight(headerViewContainer.getHeight());
                    return convertView;
                }
            }

            // Footer (off-limits positions will throw an
            // ArrayIndexOutOfBoundsException)
            int adjFooterBound;
            // adjFooterBound is the first footer position and adjFooterPosition is the offset into
            // the footer band, using the same padded-row arithmetic as getCount.
            int adjFooterPosition;

            if (wrappedCount() % numColumns != 0) {
                adjFooterBound = wrappedAdapter.getCount() + numHeadersAndPlaceholders + numColumns - wrappedAdapter.getCount()
                        % numColumns;
                adjFooterPosition = position - wrappedAdapter.getCount() - numHeadersAndPlaceholders - numColumns + wrappedAdapter.getCount()
                        % numColumns;
            } else {
                adjFooterBound = wrappedCount() + numHeadersAndPlaceholders;
                adjFooterPosition = position - wrappedCount() - numHeadersAndPlaceholders;

            }
            if (position < adjFooterBound) {

                //正常View
                int adjPosition = position - numHeadersAndPlaceholders;
                if (wrappedAdapter != null) {
                    int adapterCount = wrappedAdapter.getCount();
                    if (wrappedAdapter.getCount() % numColumns != 0) {
                        if (adjPosition < adapterCount) {
                            convertView = wrappedAdapter.getView(adjPosition, convertView, parent);
                            if (adjPosition == 0) {


                                columnCountHint = convertView.getHeight();
                            }
                            // Real items hide tv_mask and show iv_baoyou because a recycled
                            // convertView may be a padding copy with those flipped; padding cells
                            // share the last item's view type, so such views can come back here.
                            if (convertView.findViewById(R.id.tv_mask) != null) {
                                convertView.findViewById(R.id.tv_mask).setVisibility(View.GONE);
                            }

                            if (convertView.findViewById(R.id.iv_baoyou) != null) {
                                convertView.findViewById(R.id.iv_baoyou).setVisibility(View.VISIBLE);
                            }

                            return convertView;

                        } else  {
                            // Fill the rest of the last row with a masked, non-clickable copy of the last item
                            View temp = wrappedAdapter.getView(adapterCount - 1, convertView, parent);
                            // The copy is built from the last item's data and marked not
                            // clickable, and isEnabled also reports these cells as disabled.
                            if (temp.findViewById(R.id.tv_mask) != null) {
                                temp.findViewById(R.id.tv_mask).setVisibility(View.VISIBLE);
                            }
                            if (temp.findViewById(R.id.iv_baoyou) != null) {
                                temp.findViewById(R.id.iv_baoyou).setVisibility(View.GONE);
                            }
                            temp.setClickable(false);
                            return temp;
                        }
                    } else {
                        // The items fill whole rows here, so every position below the bound is a
                        // real item.
                        if (adjPosition < adapterCount) {
                            convertView = wrappedAdapter.getView(adjPosition, convertView, parent);
                            if (adjPosition == 0 && convertView != null) {


                                columnCountHint = convertView.getHeight();
                            }
                            if (convertView != null && convertView.findViewById(R.id.tv_mask) != null) {
                                convertView.findViewById(R.id.tv_mask).setVisibility(View.GONE);
                            }

                            if (convertView != null && convertView.findViewById(R.id.iv_baoyou) != null) {
                                convertView.findViewById(R.id.iv_baoyou).setVisibility(View.VISIBLE);
                            }

                            return convertView;

                        }
                    }

                }
            } else {

                // Positions beyond the last footer are clamped to the last footer's container
                // instead of throwing.
                int footerIndex = adjFooterPosition / numColumns;
                if (footerIndex >= getFootersCount()) {
                    footerIndex = getFootersCount() - 1;
                }
                View footViewContainer = footerViewInfos.get(footerIndex).container;

                if (adjFooterPosition % numColumns == 0) {
                    return footViewContainer;
                } else {
                    if (convertView == null) {
                        convertView = new View(parent.getContext());
                    }
                    // We need to do this because GridView uses the
                    // height of the last item in a row to determine
                    // the height for the entire row.
                    convertView.requestLayout();

                    if (numColumns != 1) {
                        convertView.setVisibility(View.INVISIBLE);
                    }

                    // The filler takes the footer container's current height, which is 0 before
                    // its first layout.
                    if (footViewContainer.getMeasuredHeight() != 0) {
                        convertView.setMinimumHeight(footViewContainer.getHeight());
                    } else {
                        convertView.setMinimumHeight(footViewContainer.getHeight());
                    }
                    return convertView;
                }
            }

            throw new ArrayIndexOutOfBoundsException(position);
        }

        /**
         * Items and row padding report wrapped view types, with padding using the last item's type
         * so recycled views carry the item layout. Headers, footers and fillers report -2,
         * AdapterView's header-or-footer type, which the grid's recycler does not keep.
         */
        @Override
        public int getItemViewType(int position) {

            int numHeadersAndPlaceholders = getHeadersCount() * numColumns;
            int adjustCount = 0;

            // Padding is only counted when there are at least as many items as columns: with 2
            // items in 3 columns, adjustCount stops after the items, so the padding cell falls to
            // -2.
            if (wrappedCount() >= numColumns && wrappedAdapter.getCount() % numColumns != 0) {
                adjustCount = wrappedAdapter.getCount() + numHeadersAndPlaceholders + numColumns - wrappedAdapter.getCount()
                        % numColumns;
            } else {
                adjustCount = wrappedCount() + numHeadersAndPlaceholders;

            }

            if (wrappedAdapter != null && position >= numHeadersAndPlaceholders && position < adjustCount) {
                int adjPosition = position - numHeadersAndPlaceholders;
                int type;
                if (adjPosition < wrappedAdapter.getCount()) {
                    type = wrappedAdapter.getItemViewType(adjPosition);

                } else {
                    type = wrappedAdapter.getItemViewType(wrappedAdapter.getCount() - 1);
                }

                return type;
            } else {
                // AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                return -2;
            }
        }

        @Override
        public int getViewTypeCount() {

            // One type more than the wrapped adapter has, or a single type with no adapter.
            return wrappedAdapter == null ? 1 : wrappedAdapter.getViewTypeCount() + 1;

        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers join both sources, so the grid refreshes on wrapped data changes and on
            // header, footer or column changes.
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

        @Override
        public Filter getFilter() {
            // Delegates only when the wrapped adapter is Filterable, which is checked once at
            // construction; otherwise returns null.
            return filterable ? ((Filterable) wrappedAdapter).getFilter() : null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        public void notifyDataSetChanged() {
            // Reaches the observers registered through this wrapper; the wrapped adapter is not
            // told.
            dataSetObservable.notifyChanged();
        }

    }

    public void setOnMoveTouchListener(OnMoveTouchListener onMoveTouchListener) {
        this.onMoveTouchListener = onMoveTouchListener;
    }

    public void setOnMoveTouchListenerDistance(OnMoveTouchListener onMoveTouchListenerDistance) {
        this.onMoveTouchListenerDistance = onMoveTouchListenerDistance;
    }

    /**
     * Both callbacks can fire many times in one drag, once for each move event that meets their
     * threshold.
     */
    public interface OnMoveTouchListener {
        void onSwipeUp();
        void onSwipeDown();
    }
}
