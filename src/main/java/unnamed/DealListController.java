package unnamed;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.Category;
import com.fenlezo.tao800.brand.views.StaticProxyAccurateFlag;
import com.fenlezo.tao800.brand.views.StaticProxyNullView;
import com.fenlezo.tao800.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered.HeaderGridView;
import com.fenlezo.tao800.dataFaceLoadView.faceUI.views.headered.PullToRefreshHeaderGridView_3;
import com.fenlezo.tao800.share.components.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh two-column deal grid paged through a PageState: the page state loads each
 * page and its item prototype parses it; this appends the items, loads the next page when the
 * end of the grid comes into view and tells the page about the first page (loaded or empty) and
 * about pull refreshes. Each item draws its own cell (ProxyView) with the page's activity. With
 * categories (view key 21) every category's deals start on a new row behind a flag row, and
 * scrolling into another category is reported to the page state.
 */
public class DealListController extends PagedList {

    /** Key of a grid whose deals are grouped under their categories. */
    private static final int KEY_CATEGORIES = 21;
    private static final int COLUMNS = 2;
    /** Item view types: a deal cell, a flag cell and an empty filler cell. */
    private static final int VIEW_TYPE_COUNT = 3;
    /** The next page is loaded when fewer cells than this remain below the visible ones. */
    private static final int PRELOAD_DISTANCE = 4;

    private final int viewKey;
    private final FaceBaseActivity_1 activity;
    private final boolean pullRefresh;
    private final boolean autoLoadMore;
    private final List<Category> categories;

    private final ListHolder listHolder;
    private final PullToRefreshHeaderGridView_3 refreshView;
    private final HeaderGridView gridView;
    private final FrameLayout footerContainer;
    private final ProgressBar progressBar;
    private final GridAdapter adapter = new GridAdapter();

    /** The cells of the grid: deals and, with categories, flag and filler cells. */
    private final List<Object> items = new ArrayList<Object>();
    /** For each cell the index of its category (categories only). */
    private final List<Integer> cellCategories = new ArrayList<Integer>();
    /** Deals appended so far, which places the next one in its category. */
    private int dealCount;
    /** Category (1-based) whose deals are still being paged in; 0 when none is awaited. */
    private int awaitedCategory;

    private ListItemCallback onRefreshListener;
    private ListItemCallback onEmptyListener;
    private ListItemCallback onLoadedListener;
    private ListItemCallback onPullRefreshListener;

    public DealListController(int viewKey, FaceBaseActivity_1 activity, PageState pageState, boolean pullRefresh,
                              boolean autoLoadMore) {
        this(viewKey, activity, pageState, pullRefresh, autoLoadMore, null);
    }

    public DealListController(int viewKey, FaceBaseActivity_1 activity, PageState pageState, boolean pullRefresh,
                              boolean autoLoadMore, List<Category> categories) {
        super(pageState);
        this.viewKey = viewKey;
        this.activity = activity;
        this.pullRefresh = pullRefresh;
        this.autoLoadMore = autoLoadMore;
        this.categories = categories == null ? new ArrayList<Category>() : categories;

        FrameLayout content = new FrameLayout(activity);
        refreshView = new PullToRefreshHeaderGridView_3(activity);
        refreshView.setId(R.id.pull_header_grid_view);
        content.addView(refreshView, new FrameLayout.LayoutParams(-1, -1));
        progressBar = new ProgressBar(activity);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        listHolder = new ListHolder(content);

        gridView = refreshView.getRefreshableView();
        gridView.setNumColumns(COLUMNS);
        // The footer slot is added before the adapter so that the grid wraps it; addFooter only
        // swaps what the slot shows.
        footerContainer = new FrameLayout(activity);
        gridView.addFooterView(footerContainer, null, false);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(view, position - gridView.getHeaderViewCount() * COLUMNS);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onGridScroll(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        if (pullRefresh) {
            refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (onPullRefreshListener != null) {
                        onPullRefreshListener.onCallback(items);
                    }
                    load(false, false);
                }
            });
        } else {
            refreshView.setMode(PullToRefreshBase.MODE_DISABLED);
        }
    }

    public ListHolder getListHolder() {
        return listHolder;
    }

    /** The view to put on the page. */
    public View getView() {
        return listHolder.getContentView();
    }

    /** The cells loaded so far, deals and flag cells alike. */
    public List<Object> getItems() {
        return items;
    }

    /** Adds a view above the deals; call it before the first page arrives. */
    public void addHeader(View header) {
        ViewGroup parent = (ViewGroup) header.getParent();
        if (parent != null) {
            parent.removeView(header);
        }
        gridView.addHeaderView(header, null, false);
    }

    /** Shows the view below the deals in place of the one shown before. */
    public void addFooter(View footer) {
        ViewGroup parent = (ViewGroup) footer.getParent();
        if (parent != null && parent != footerContainer) {
            parent.removeView(footer);
        }
        footerContainer.removeAllViews();
        footerContainer.addView(footer);
    }

    /** Told when the list starts again from its first page (reload, loadFirstPage): onCallback(items). */
    public void setOnRefreshListener(ListItemCallback listener) {
        this.onRefreshListener = listener;
    }

    /** Told with the cells when a load ends without any: onCallback(items). */
    public void setOnEmptyListener(ListItemCallback listener) {
        this.onEmptyListener = listener;
    }

    /** Told with the cells when the first page of a load has arrived with deals. */
    public void setOnLoadedListener(ListItemCallback listener) {
        this.onLoadedListener = listener;
    }

    /** Told when the user pulls the grid down, before the list loads again. */
    public void setOnPullRefreshListener(ListItemCallback listener) {
        this.onPullRefreshListener = listener;
    }

    /** Empties the grid, shows the progress and loads the first page (e.g. after a new order). */
    public void reload() {
        load(true, true);
    }

    /** Loads the first page anew; the cells shown stay until it arrives. */
    public void loadFirstPage() {
        load(items.isEmpty(), true);
    }

    /** Loads the first page again without clearing the grid, as when the page comes back. */
    public void refresh() {
        load(false, false);
    }

    /**
     * Pages in the deals up to the page state's selected category and moves the grid to its
     * first row.
     */
    public void loadSelectedCategory() {
        awaitedCategory = pageState.selectedCategory;
        showAwaitedCategory();
    }

    private void load(boolean clear, boolean fromStart) {
        newLoad();
        if (clear) {
            clearCells();
            progressBar.setVisibility(View.VISIBLE);
        }
        if (fromStart && onRefreshListener != null) {
            onRefreshListener.onCallback(items);
        }
        requestFirstPage();
    }

    private void clearCells() {
        items.clear();
        cellCategories.clear();
        dealCount = 0;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPage(List<?> pageItems, boolean firstPage) {
        if (firstPage && pageState.pageIndex <= 1) {
            // A reload that kept the old cells replaces them now.
            clearCells();
        }
        for (Object item : pageItems) {
            appendDeal(item);
        }
        adapter.notifyDataSetChanged();
        endLoading();
        if (firstPage) {
            ListItemCallback listener = items.isEmpty() ? onEmptyListener : onLoadedListener;
            if (listener != null) {
                listener.onCallback(items);
            }
        }
        showAwaitedCategory();
    }

    @Override
    protected void onPageFailed(boolean firstPage) {
        endLoading();
        awaitedCategory = 0;
        if (firstPage) {
            if (onEmptyListener != null) {
                onEmptyListener.onCallback(items);
            }
        }
    }

    private void endLoading() {
        progressBar.setVisibility(View.GONE);
        if (refreshView.isRefreshing()) {
            refreshView.onRefreshComplete();
        }
    }

    /** Appends one deal; with categories a new category first gets its flag row. */
    private void appendDeal(Object item) {
        int category = -1;
        if (viewKey == KEY_CATEGORIES && !categories.isEmpty()) {
            category = categoryOfDeal(dealCount);
            int lastCategory = cellCategories.isEmpty() ? -1 : cellCategories.get(cellCategories.size() - 1);
            if (category != lastCategory && item instanceof BasePreLoad_3) {
                BasePreLoad_3 deal = (BasePreLoad_3) item;
                if (items.size() % COLUMNS != 0) {
                    // The earlier category ended in the middle of a row: fill it.
                    addCell(new StaticProxyNullView(deal), lastCategory);
                }
                for (int i = 0; i < COLUMNS; i++) {
                    addCell(new StaticProxyAccurateFlag(deal), category);
                }
            }
        }
        addCell(item, category);
        dealCount++;
    }

    private void addCell(Object item, int category) {
        items.add(item);
        cellCategories.add(category);
    }

    /** Index of the category the deal with this overall index belongs to. */
    private int categoryOfDeal(int dealIndex) {
        int end = 0;
        for (int i = 0; i < categories.size(); i++) {
            end += Math.max(categories.get(i).number, 0);
            if (dealIndex < end) {
                return i;
            }
        }
        return categories.size() - 1;
    }

    /** Loads further pages until the awaited category has arrived, then shows its flag row. */
    private void showAwaitedCategory() {
        if (awaitedCategory <= 0) {
            return;
        }
        int index = cellCategories.indexOf(awaitedCategory - 1);
        if (index >= 0) {
            awaitedCategory = 0;
            gridView.setSelection(gridView.getHeaderViewCount() * COLUMNS + index);
        } else if (pageState.hasMore()) {
            requestNextPage();
        } else if (!pageState.loading) {
            awaitedCategory = 0;
        }
    }

    private void onGridScroll(int firstVisible, int visibleCount, int totalCount) {
        if (autoLoadMore && totalCount > 0 && firstVisible + visibleCount >= totalCount - PRELOAD_DISTANCE
                && !items.isEmpty() && firstPageReported()) {
            requestNextPage();
        }
        if (viewKey == KEY_CATEGORIES && awaitedCategory == 0) {
            int cell = firstVisible - gridView.getHeaderViewCount() * COLUMNS;
            if (cell >= 0 && cell < cellCategories.size()) {
                int category = cellCategories.get(cell) + 1;
                if (category > 0 && category != pageState.currentCategory) {
                    pageState.changeCategory(category);
                }
            }
        }
    }

    private void onCellClick(View view, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        Object item = items.get(position);
        try {
            if (item instanceof ClickableItem) {
                ((ClickableItem) item).analysis_A(position, pageState, pageState.getExtras());
            }
            if (item instanceof ProxyView) {
                ((ProxyView) item).OnItemClickListener(activity, view, position, items, pageState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A folding flag may have changed the cells.
        adapter.notifyDataSetChanged();
    }

    /** Holds the content view of the list: the pull-to-refresh grid and its progress. */
    public static class ListHolder {
        private final View contentView;

        ListHolder(View contentView) {
            this.contentView = contentView;
        }

        public View getContentView() {
            return contentView;
        }
    }

    /** Lets every cell draw itself with the page's activity. */
    private class GridAdapter extends BaseAdapter {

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
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = items.get(position);
            if (item instanceof ProxyView) {
                int type = ((ProxyView) item).getItemViewType(position);
                if (type >= 0 && type < VIEW_TYPE_COUNT) {
                    return type;
                }
            }
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object item = items.get(position);
            View view = null;
            if (item instanceof ProxyView) {
                try {
                    view = ((ProxyView) item).getView(activity, position, convertView, parent,
                            LayoutInflater.from(activity), COLUMNS, pageState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (view == null) {
                // A cell that cannot draw itself keeps its place empty.
                view = convertView != null && !(item instanceof ProxyView) ? convertView : new View(activity);
            }
            return view;
        }
    }
}
