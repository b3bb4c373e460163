/*
 * Builds its view once in the constructor: a FrameLayout holding one GridView, an empty text over
 * it and, when set, a centred loading view on top. Pages come from the PagedList base through
 * onPage and onPageFailed; a first page at page index 1 or below replaces the items and later ones
 * append. The scroll listener asks for the next page near the end, and the adapter hands each row
 * to the ItemFactory with the view key and page state.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of items that draw themselves, loaded by a PageState: a one-column list, or in
 * grid mode (5) four columns; it shows the loading view while the first page loads, an empty view
 * (whose tap goes to the empty-click listener) when there are no items, loads the next page near
 * the end, and tells the load-finished listener the items of each first page.
 */
public class ListController extends PagedList {
    /** Mode of a grid of four columns. */
    private static final int MODE_GRID = 5;
    private static final int GRID_COLUMNS = 4;
    /**
     * Rows from the end at which the next page is requested; e.g. total 20, first 12 and 5 visible
     * gives 17, at least 16, so it loads.
     */
    private static final int PRELOAD_DISTANCE = 4;

    private final int viewKey;
    private final ItemFactory itemFactory;
    private final boolean autoLoadMore;
    private final FrameLayout content;
    private final GridView gridView;
    private final TextView emptyView;
    private final ItemAdapter adapter = new ItemAdapter();
    private List<Object> items = new ArrayList<Object>();
    private View loadingView;
    private ListItemCallback onEmptyClickListener;
    private ListItemCallback onLoadFinishedListener;

    public ListController(int viewKey, ItemFactory itemFactory, PageState pageState, boolean pullRefresh,
                          boolean autoLoadMore) {
        super(pageState);
        this.viewKey = viewKey;
        this.itemFactory = itemFactory;
        this.autoLoadMore = autoLoadMore;
        content = new FrameLayout(itemFactory.getActivity());
        gridView = new GridView(itemFactory.getActivity());
        // Starts as a one-column list; setMode can switch to four columns.
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
        // The factory gets the tapped item, its view and position, the whole item list and the
        // page state.
        gridView.setOnItemClickListener((parent, view, position, id) ->
                itemFactory.onItemClick(items.get(position), view, position, items, pageState));
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Needs autoLoadMore, a non-empty list and firstPageReported() to be true before
                // the next page is asked for.
                if (ListController.this.autoLoadMore && total > 0 && first + visible >= total - PRELOAD_DISTANCE
                        && firstPageReported()) {
                    requestNextPage();
                }
            }
        });
        content.addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(itemFactory.getActivity());
        emptyView.setText("这里还空着，去逛逛吧");
        emptyView.setGravity(Gravity.CENTER);
        // Hidden until notifyDataSetChanged finds no items.
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(v -> {
            if (onEmptyClickListener != null) {
                onEmptyClickListener.onCallback(items);
            }
        });
        content.addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public View getView() {
        return content;
    }

    public void setMode(int mode) {
        // Any mode other than 5 gives one column.
        gridView.setNumColumns(mode == MODE_GRID ? GRID_COLUMNS : 1);
    }

    public void setLoadingView(View view) {
        loadingView = view;
        // Added last, so it is drawn above the grid and the empty view.
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnEmptyClickListener(ListItemCallback listener) {
        onEmptyClickListener = listener;
    }

    public void setOnLoadFinishedListener(ListItemCallback listener) {
        onLoadFinishedListener = listener;
    }

    /** Loads the first page again; with showLoading the items go and the loading view shows meanwhile. */
    public void refresh(boolean showLoading) {
        newLoad();
        if (showLoading) {
            // With showLoading the old items go at once and only the loading view shows until the
            // first page answers.
            items.clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            setLoading(true);
        }
        requestFirstPage();
    }

    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<?> newItems) {
        // Copies the list and does not refresh the adapter; notifyDataSetChanged has to follow.
        items = new ArrayList<Object>(newItems);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        // The empty view shows only when there are no items and firstPageReported() is true.
        emptyView.setVisibility(items.isEmpty() && firstPageReported() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onPage(List<?> pageItems, boolean firstPage) {
        // A first page with a page index above 1 appends instead of replacing.
        if (firstPage && pageState.pageIndex <= 1) {
            items.clear();
        }
        items.addAll(pageItems);
        setLoading(false);
        notifyDataSetChanged();
        // The listener gets the whole item list, once per first page.
        if (firstPage && onLoadFinishedListener != null) {
            onLoadFinishedListener.onCallback(items);
        }
    }

    @Override
    protected void onPageFailed(boolean firstPage) {
        // Items stay as they were; only the loading view hides and the empty view is rechecked.
        setLoading(false);
        notifyDataSetChanged();
    }

    private void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row's view comes from the factory, which may reuse convertView.
            return itemFactory.getView(items.get(position), position, convertView, parent, viewKey, pageState);
        }
    }
}
