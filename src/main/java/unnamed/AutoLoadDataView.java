package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.components.PullListView;
import com.fenlezo.tao800.share.components.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list paged through a PageState: the page state loads each page and its item
 * prototype parses it; this appends the items (one per row, or two per row in grid mode), loads the
 * next page when the end of the list comes into view and shows a back-to-top button once the list
 * is scrolled down. Each item draws its own row (ProxyView) with the host's activity. The first
 * page is loaded as soon as the list is made: under the pull-refresh header when the page state
 * refreshes on start, else under a progress in the middle.
 */
public class AutoLoadDataView extends PagedList {

    /** The next page is loaded when fewer rows than this remain below the visible ones. */
    private static final int PRELOAD_DISTANCE = 3;
    /** The back-to-top button shows once the first visible row is past this one. */
    private static final int BACK_TOP_ROW = 6;
    private static final int VIEW_TYPE_COUNT = 4;

    private final int viewKey;
    private final Activity activity;
    private final int columns;

    private final FrameLayout content;
    private final PullListView refreshView;
    private final ListView listView;
    private final ProgressBar progressBar;
    private final ImageView backTopView;
    private final RowAdapter adapter = new RowAdapter();

    private List<Object> items = new ArrayList<Object>();
    private boolean onTop;
    private boolean pullEnabled;
    /** Last value told to the category callbacks: true while the list shows its top. */
    private Boolean lastTopState;
    private int lastFirstVisible;

    private final List<ListItemCallback> pullRefreshCallbacks = new ArrayList<ListItemCallback>();
    private final List<ListItemCallback> reloadCallbacks = new ArrayList<ListItemCallback>();
    private final List<ListItemCallback> firstPageCallbacks = new ArrayList<ListItemCallback>();
    private final List<ListItemCallback> categoryCallbacks = new ArrayList<ListItemCallback>();
    private final List<ListItemCallback> topCallbacks = new ArrayList<ListItemCallback>();
    private final List<ListItemCallback> dataCallbacks = new ArrayList<ListItemCallback>();
    private ListItemCallback onLoadMoreListener;
    private ListItemCallback onRefreshListener;
    private ListItemCallback onItemLongClickListener;
    private ListItemCallback onActionClickListener;

    /**
     * @param viewKey     key of the items the list shows
     * @param host        the page or fragment the list is shown for
     * @param pageState   paging state and item prototype
     * @param pullRefresh whether pulling the list down loads it again
     * @param grid        two items per row instead of one
     * @param position    position of the pager page the list is on, -1 outside a pager
     */
    public AutoLoadDataView(int viewKey, FaceViewHelper host, PageState pageState, boolean pullRefresh, boolean grid,
                            int position) {
        super(pageState);
        this.viewKey = viewKey;
        this.activity = host.getActivity();
        this.columns = grid ? 2 : 1;
        this.pullEnabled = pullRefresh;

        content = new FrameLayout(activity);
        refreshView = new PullListView(activity);
        content.addView(refreshView, new FrameLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        backTopView = new ImageView(activity);
        backTopView.setImageResource(R.drawable.ic_back_to_top_white);
        backTopView.setVisibility(View.GONE);
        int margin = DisplayUtil.dpToPx(activity, 16);
        FrameLayout.LayoutParams backTopParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT);
        backTopParams.setMargins(margin, margin, margin, margin);
        content.addView(backTopView, backTopParams);
        backTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPosition(0);
                for (ListItemCallback callback : new ArrayList<ListItemCallback>(topCallbacks)) {
                    callback.onCallback(Boolean.TRUE);
                }
            }
        });

        listView = refreshView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (columns == 1) {
                    onRowClick(view, pos - listView.getHeaderViewsCount());
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                return columns == 1 && onRowLongClick(pos - listView.getHeaderViewsCount());
            }
        });
        refreshView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                for (ListItemCallback callback : new ArrayList<ListItemCallback>(pullRefreshCallbacks)) {
                    callback.onCallback(items);
                }
                load(false);
            }
        });
        applyPullMode();
        load(!pageState.refreshOnStart);
        if (pageState.refreshOnStart) {
            refreshView.setHeadRefresh(true);
        }
    }

    /** The view to put on the page: a FrameLayout holding the list. */
    public View getView() {
        return content;
    }

    /** The items shown, in order. */
    public List getItems() {
        return items;
    }

    /** Shows these items in place of the loaded ones (call notifyDataChanged after). */
    public void setItems(List list) {
        items = list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Adds a view above the items. */
    public void addHeaderView(View header) {
        ViewGroup parent = (ViewGroup) header.getParent();
        if (parent != null) {
            parent.removeView(header);
        }
        listView.addHeaderView(header, null, false);
    }

    /** Told with the items when the user pulls the list down, before it loads again. */
    public void addRefreshCallback(ListItemCallback callback) {
        pullRefreshCallbacks.add(callback);
    }

    /** Told with the items when the list refreshes in place (setRefreshable(false)). */
    public void addRefreshListener(ListItemCallback callback) {
        reloadCallbacks.add(callback);
    }

    /** Told with the items each time a first page has arrived with items. */
    public void addShowBannerCallback(ListItemCallback callback) {
        firstPageCallbacks.add(callback);
    }

    /**
     * Told onCallback(Boolean) when the list comes back to its top or starts scrolling up (true)
     * and when it is scrolled down (false); only changes are told.
     */
    public void addCategoryCallback(ListItemCallback callback) {
        categoryCallbacks.add(callback);
    }

    /** Told when the back-to-top button has moved the list to its top. */
    public void addTopCallback(ListItemCallback callback) {
        topCallbacks.add(callback);
    }

    /** Told with the items after every page. */
    public void addDataCallback(ListItemCallback callback) {
        dataCallbacks.add(callback);
    }

    /** Told with the items before the next page is requested. */
    public void setOnLoadMoreListener(ListItemCallback listener) {
        onLoadMoreListener = listener;
    }

    /** Told when the list starts again from its first page. */
    public void setOnRefreshListener(ListItemCallback listener) {
        onRefreshListener = listener;
    }

    /** Told with the id (IdentifiableItem.getID) of an item pressed long. */
    public void setOnItemLongClickListener(ListItemCallback listener) {
        onItemLongClickListener = listener;
    }

    /** Told when the action of the empty-list view is clicked. */
    public void setOnActionClickListener(ListItemCallback listener) {
        onActionClickListener = listener;
    }

    /** Whether pulling the list down loads it again (only when the list was made with pull refresh). */
    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
        applyPullMode();
    }

    private void applyPullMode() {
        refreshView.setMode(pullEnabled ? PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH : PullToRefreshBase.MODE_DISABLED);
    }

    /** Marks the list as the one shown (the page on top) or not. */
    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public boolean isOnTop() {
        return onTop;
    }

    public void setListOnTop(boolean onTop) {
        setOnTop(onTop);
    }

    public boolean isListOnTop() {
        return isOnTop();
    }

    /** Stops waiting for a page: the next scroll to the end may load again. */
    public void setLoading(boolean loading) {
        pageState.loading = loading;
        if (!loading) {
            endLoading();
        }
    }

    public void scrollToPosition(int index) {
        listView.setSelection(index);
        backTopView.setVisibility(View.GONE);
    }

    /** Moves the list back to its top. */
    public void reset() {
        scrollToPosition(0);
        lastFirstVisible = 0;
    }

    /**
     * Loads the list again from its first page with the page state's current parameters; with
     * clear the items go at once and the progress shows, else they stay under the pull-refresh
     * header until the page arrives.
     */
    public void setRefreshable(boolean clear) {
        if (!clear) {
            for (ListItemCallback callback : new ArrayList<ListItemCallback>(reloadCallbacks)) {
                callback.onCallback(items);
            }
            refreshView.setHeadRefresh(true);
        }
        load(clear);
    }

    private void load(boolean clear) {
        newLoad();
        if (clear) {
            items.clear();
            adapter.notifyDataSetChanged();
            progressBar.setVisibility(View.VISIBLE);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onCallback(items);
        }
        requestFirstPage();
        if (pageState.url == null || pageState.url.length() == 0) {
            endLoading();
        }
    }

    private void loadNextPage() {
        if (pageState.hasMore()) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onCallback(items);
            }
            requestNextPage();
        }
    }

    @Override
    protected void onPage(List<?> pageItems, boolean firstPage) {
        if (firstPage && pageState.pageIndex <= 1) {
            // A reload that kept the old items replaces them now.
            items.clear();
        }
        items.addAll(pageItems);
        if (firstPage && items.isEmpty()) {
            ProxyView nullView = pageState.findProxyView("null_view");
            if (nullView != null) {
                items.add(nullView);
            }
        }
        adapter.notifyDataSetChanged();
        endLoading();
        if (firstPage) {
            if (!pageItems.isEmpty()) {
                for (ListItemCallback callback : new ArrayList<ListItemCallback>(firstPageCallbacks)) {
                    callback.onCallback(items);
                }
            }
        }
        for (ListItemCallback callback : new ArrayList<ListItemCallback>(dataCallbacks)) {
            callback.onCallback(items);
        }
    }

    @Override
    protected void onPageFailed(boolean firstPage) {
        endLoading();
    }

    private void endLoading() {
        progressBar.setVisibility(View.GONE);
        if (refreshView.isRefreshing()) {
            refreshView.onRefreshComplete();
        }
    }

    private void onListScroll(int firstVisible, int visibleCount, int totalCount) {
        if (totalCount > 0 && firstVisible + visibleCount >= totalCount - PRELOAD_DISTANCE && !items.isEmpty()
                && firstPageReported() && !pageState.loading) {
            loadNextPage();
        }
        backTopView.setVisibility(firstVisible > BACK_TOP_ROW ? View.VISIBLE : View.GONE);
        Boolean top = null;
        if (firstVisible == 0) {
            top = Boolean.TRUE;
        } else if (firstVisible > lastFirstVisible) {
            top = Boolean.FALSE;
        } else if (firstVisible < lastFirstVisible) {
            top = Boolean.TRUE;
        }
        lastFirstVisible = firstVisible;
        if (top != null && !top.equals(lastTopState)) {
            lastTopState = top;
            for (ListItemCallback callback : new ArrayList<ListItemCallback>(categoryCallbacks)) {
                callback.onCallback(top);
            }
        }
    }

    private void onRowClick(View view, int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        Object item = items.get(index);
        if (item == pageState.findProxyView("null_view")) {
            if (onActionClickListener != null) {
                onActionClickListener.onCallback(item);
            }
            return;
        }
        try {
            if (item instanceof ClickableItem) {
                ((ClickableItem) item).analysis_A(index, pageState, pageState.getExtras());
            }
            if (item instanceof ProxyView) {
                ((ProxyView) item).onRowClick(activity, view, index, items, pageState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    private boolean onRowLongClick(int index) {
        if (index < 0 || index >= items.size() || onItemLongClickListener == null) {
            return false;
        }
        Object item = items.get(index);
        if (!(item instanceof IdentifiableItem)) {
            return false;
        }
        onItemLongClickListener.onCallback(((IdentifiableItem) item).getID());
        return true;
    }

    private View itemView(int index, View convertView, ViewGroup parent) {
        Object item = items.get(index);
        View view = null;
        if (item instanceof ProxyView) {
            try {
                view = ((ProxyView) item).getView(activity, index, convertView, parent,
                        LayoutInflater.from(activity), viewKey, pageState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view != null ? view : new View(activity);
    }

    /** One item per row, or in grid mode two items side by side (each clickable). */
    private class RowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (items.size() + columns - 1) / columns;
        }

        @Override
        public Object getItem(int row) {
            return items.get(row * columns);
        }

        @Override
        public long getItemId(int row) {
            return row;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int row) {
            if (columns > 1) {
                return VIEW_TYPE_COUNT - 1;
            }
            Object item = items.get(row);
            if (item instanceof ProxyView) {
                int type = ((ProxyView) item).getItemViewType(row);
                if (type >= 0 && type < VIEW_TYPE_COUNT - 1) {
                    return type;
                }
            }
            return 0;
        }

        @Override
        public View getView(int row, View convertView, ViewGroup parent) {
            if (columns == 1) {
                return itemView(row, convertView, parent);
            }
            LinearLayout rowView = new LinearLayout(activity);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < columns; c++) {
                final int index = row * columns + c;
                View cell = index < items.size() ? itemView(index, null, rowView) : new View(activity);
                if (index < items.size()) {
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRowClick(v, index);
                        }
                    });
                }
                ViewGroup cellParent = (ViewGroup) cell.getParent();
                if (cellParent != null) {
                    cellParent.removeView(cell);
                }
                rowView.addView(cell, new LinearLayout.LayoutParams(0, -2, 1f));
            }
            return rowView;
        }
    }
}
