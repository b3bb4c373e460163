/*
 * Maps each RecyclerView position to one of five row kinds by counting from the top: header views,
 * items, the one extra row that is always there, bottom views, and the footer when one is set.
 * Header and bottom view types are a base plus the view's index in typedViews, so
 * onCreateViewHolder can find the same View object again from the type alone. Item types come from
 * getItemType, and any type below 100000 goes to onCreateItemViewHolder. The footer setters keep
 * the footer's look and loadingMore in step, and the extra row's height follows contentHeight
 * while items are empty.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.limitedbuy.view.BaseLoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the flash-sale lists. Rows, top to bottom: header views, the items, one extra
 * row that fills the page while there are no items (its height set by setContentHeight), the
 * bottom views, and the load-more footer that shows loading, no-more or error.
 * <p>
 * Subclasses create and bind item rows (onCreateItemViewHolder / onBindItemViewHolder, or the
 * shorter onCreateItem / onBindItem); bind calls get the adapter position, which getItem maps back
 * to the item. getItemType gets the item's index in the list.
 */
public abstract class LbLoadMorePresenter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Bases of the view-type ranges, checked from the highest down in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_BOTTOM = 200000;
    private static final int TYPE_EXTRA = 300000;
    private static final int TYPE_FOOTER = 400000;

    private List<T> items = new ArrayList<T>();
    private final List<View> headerViews = new ArrayList<View>();
    private final List<View> bottomViews = new ArrayList<View>();
    /**
     * Every header and bottom view that typeOf has seen, in first-seen order; a view's index here
     * is its type offset, and views removed from the adapter keep their entry.
     */
    private final List<View> typedViews = new ArrayList<View>();
    private BaseLoadMoreFooterView footerView;
    private View extraView;
    private int contentHeight;
    private boolean loadingMore;

    public void setItems(List list) {
        // A null list becomes an empty one; otherwise the caller's own list is kept, so later
        // changes to it show after the next notify.
        items = list == null ? new ArrayList<T>() : (List<T>) list;
        notifyDataSetChanged();
    }

    public List getList() {
        return items;
    }

    /** The item at an adapter position. */
    public T getItem(int position) {
        // Subtracts only the header count, so it holds for item positions; e.g. with 2 headers,
        // position 2 is item 0.
        return items.get(position - getHeaderSize());
    }

    public int getItemType(int index) {
        // Type 0 for every item unless overridden; it is below TYPE_HEADER, so onCreateViewHolder
        // passes it to onCreateItemViewHolder.
        return 0;
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return onCreateItem(parent, viewType);
    }

    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItem(holder, position);
    }

    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        // Reached when a subclass overrides neither onCreateItemViewHolder nor onCreateItem.
        throw new IllegalStateException("no item view for type " + viewType);
    }

    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
    }

    public void addHeaderView(View view) {
        addHeaderView(view, false);
    }

    /** Adds a view above the items, or with atBottom below them, above the footer. */
    public void addHeaderView(View view, boolean atBottom) {
        (atBottom ? bottomViews : headerViews).add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        // The bottom list is tried only when the view was not a header, and nothing is notified if
        // neither list held it.
        if (headerViews.remove(view) || bottomViews.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public int getHeaderSize() {
        return headerViews.size();
    }

    public int getDataCount() {
        return items.size();
    }

    public int getDealCount() {
        return items.size();
    }

    public int getContentCount() {
        return items.size();
    }

    public void setFooterView(BaseLoadMoreFooterView footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public BaseLoadMoreFooterView getFooterView() {
        return footerView;
    }

    public void setFooterState(BaseLoadMoreFooterView.STATE state) {
        if (footerView != null) {
            footerView.showState(state);
        }
        // loadingMore follows the state even without a footer view; any state other than LOADING
        // clears it.
        loadingMore = state == BaseLoadMoreFooterView.STATE.LOADING;
    }

    public void resetFooter() {
        // Gives the footer its loading look but leaves loadingMore false, so isLoadingMore reports
        // no request in flight.
        loadingMore = false;
        if (footerView != null) {
            footerView.showState(BaseLoadMoreFooterView.STATE.LOADING);
        }
    }

    public void setFooterVisible(boolean visible) {
        if (footerView != null) {
            // INVISIBLE rather than GONE, so the footer keeps its space in the list.
            footerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        // Setting false leaves the footer showing whatever state it had.
        if (loadingMore && footerView != null) {
            footerView.showState(BaseLoadMoreFooterView.STATE.LOADING);
        }
    }

    /** The next page is on its way: the footer shows loading. */
    public void loadNextPage() {
        setLoadingMore(true);
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        updateExtraHeight();
    }

    /** The lists have no filter row. */
    public boolean hasFilter() {
        return false;
    }

    private int extraStart() {
        // Example: 2 headers and 3 items put the extra row at 5, bottom views from 6 and, with 1
        // bottom view, the footer at 7.
        return headerViews.size() + items.size();
    }

    private int bottomStart() {
        return extraStart() + 1;
    }

    private int footerPosition() {
        return bottomStart() + bottomViews.size();
    }

    public boolean isDealItemPosition(int position) {
        return position >= headerViews.size() && position < extraStart();
    }

    public boolean isExtraPosition(int position) {
        return position == extraStart();
    }

    public boolean isCountdownPosition(int position) {
        return isExtraPosition(position);
    }

    public boolean isBottomPosition(int position) {
        return position >= bottomStart() && position < footerPosition();
    }

    public boolean isFooterPosition(int position) {
        return footerView != null && position == footerPosition();
    }

    public boolean isLoadMorePosition(int position) {
        return isFooterPosition(position);
    }

    @Override
    public int getItemCount() {
        // With that example and a footer set, 8 rows; without a footer the count stops at the
        // footer position, so that position is never asked for.
        return footerPosition() + (footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // Registers the view on first use, so its type is TYPE_HEADER plus its typedViews
            // index.
            return TYPE_HEADER + typeOf(headerViews.get(position));
        }
        if (position < extraStart()) {
            return getItemType(position - headerViews.size());
        }
        if (position == extraStart()) {
            return TYPE_EXTRA;
        }
        if (position < footerPosition()) {
            return TYPE_BOTTOM + typeOf(bottomViews.get(position - bottomStart()));
        }
        // Everything past the bottom views is the footer.
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType >= TYPE_FOOTER) {
            view = footerView;
        } else if (viewType >= TYPE_EXTRA) {
            // A new blank view each time; extraView keeps the latest one, which starts at height 0
            // until updateExtraHeight gives it contentHeight for an empty list.
            extraView = new View(parent.getContext());
            view = extraView;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            updateExtraHeight();
        } else if (viewType >= TYPE_BOTTOM) {
            // Header and bottom ranges index the same typedViews list, so the offset gives back
            // the very View that typeOf registered.
            view = typedViews.get(viewType - TYPE_BOTTOM);
        } else if (viewType >= TYPE_HEADER) {
            view = typedViews.get(viewType - TYPE_HEADER);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
        // A View can have only one parent, so it is detached from its old one before the new
        // holder takes it.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Views added without layout params get full width and their own height.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header, bottom and footer rows are fixed views and need no binding; the extra row only
        // refreshes its height.
        if (isDealItemPosition(position)) {
            onBindItemViewHolder(holder, position);
        } else if (isExtraPosition(position)) {
            updateExtraHeight();
        }
    }

    private int typeOf(View view) {
        int index = typedViews.indexOf(view);
        if (index < 0) {
            typedViews.add(view);
            index = typedViews.size() - 1;
        }
        return index;
    }

    private void updateExtraHeight() {
        if (extraView != null && extraView.getLayoutParams() != null) {
            // Full content height only while there are no items, otherwise 0; e.g. contentHeight
            // 800 with no items gives an 800-pixel row.
            extraView.getLayoutParams().height = items.isEmpty() ? contentHeight : 0;
            extraView.requestLayout();
        }
    }
}
