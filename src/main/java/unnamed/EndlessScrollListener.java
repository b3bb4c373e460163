/*
 * Turns RecyclerView scroll callbacks into a visible position range and an item count, passes them
 * to a set of overridable hooks, and calls onLoadMore near the end of the list. At rest it reports
 * the deals that have newly come into view. The range comes from visibleRange, the deals from
 * setItems or its aliases, and the page info from setExposePageInfo. Exposure needs both the page
 * info and the deals, or exposeVisible returns at once. Subclasses must implement onLoadMore and
 * may override any hook.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.list.containers.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Scroll listener of the deal lists: asks for the next page (onLoadMore) once the last visible
 * item comes within visibleThreshold of the end while scrolling down, reports every scroll and
 * scroll-state change to the hooks the lists override, and (unless turned off) when the list comes
 * to rest sends an exposure event for each newly visible deal of the bound items.
 * <p>
 * State hooks get (view, newState, firstVisible, lastVisible, visibleCount, itemCount); scroll
 * hooks get (view, dx, dy, firstVisible, lastVisible, visibleCount, itemCount).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * How many items before the last one the load trigger starts; the RecyclerView constructor
     * uses 20.
     */
    private final int visibleThreshold;
    private RecyclerView recyclerView;
    private Context context;
    private ExposePageInfo exposePageInfo;
    /**
     * Held by reference: a list passed to setItems is the one read at rest and the one
     * addExposeDeals appends to.
     */
    private List items;
    private boolean exposeOnScroll = true;
    /**
     * Ids of the deals visible at the last idle state; the set is replaced at each rest, not
     * accumulated.
     */
    private final Set<String> exposedIds = new HashSet<>();

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    public EndlessScrollListener(RecyclerView recyclerView) {
        this(20);
        this.recyclerView = recyclerView;
    }

    public abstract void onLoadMore();

    /**
     * The four state hooks get identical arguments and are called in the order declared here, each
     * time the scroll state changes.
     */
    public void onStateChanged(RecyclerView view, int newState, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    public void onScrollStateUpdate(RecyclerView view, int newState, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    public void onListScrollStateChanged(RecyclerView view, int newState, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    /**
     * This onScrolled overload takes newState, not dx and dy. It is one of the state hooks, told
     * apart from the seven-argument scroll hook by its parameter count.
     */
    public void onScrolled(RecyclerView view, int newState, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    /**
     * The six scroll hooks run in declared order on each onScrolled call from RecyclerView, before
     * the load-more check.
     */
    public void onScrollChanged(RecyclerView view, int dx, int dy, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    public void onScrollUpdate(RecyclerView view, int dx, int dy, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    public void onListScrolled(RecyclerView view, int dx, int dy, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    public void onScrolled(RecyclerView view, int dx, int dy, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    public void onScrolledBy(RecyclerView view, int dx, int dy, int firstVisible, int lastVisible, int visibleCount, int itemCount) {
    }

    public void onScroll(RecyclerView view, int firstVisible, int visibleCount, int itemCount) {
    }

    public void bindActivity(Context context) {
        this.context = context;
    }

    public void setActivity(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * This method, setRecyclerView, attachTo and the RecyclerView constructor all set the view
     * that exposeVisible reads its header count from; without a view, no headers are subtracted.
     */
    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void attachTo(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setExposePageInfo(ExposePageInfo exposePageInfo) {
        this.exposePageInfo = exposePageInfo;
    }

    public void setExposeInfo(ExposePageInfo exposePageInfo) {
        this.exposePageInfo = exposePageInfo;
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setDataList(List<?> items) {
        this.items = items;
    }

    public void setDeals(List<?> items) {
        this.items = items;
    }

    /** Appends deals to the ones whose exposure this listener reports. */
    public void addExposeDeals(List<?> deals) {
        // Creates a list on first use; otherwise it appends into whatever list was set, which may
        // be the caller's own.
        if (items == null) {
            items = new ArrayList();
        }
        items.addAll(deals);
    }

    /** Whether the visible deals are reported each time the list comes to rest (default on). */
    public void setExposeOnScroll(boolean exposeOnScroll) {
        this.exposeOnScroll = exposeOnScroll;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
        int[] range = visibleRange(view);
        int visibleCount = view.getChildCount();
        int itemCount = view.getLayoutManager() == null ? 0 : view.getLayoutManager().getItemCount();
        onStateChanged(view, newState, range[0], range[1], visibleCount, itemCount);
        onScrollStateUpdate(view, newState, range[0], range[1], visibleCount, itemCount);
        onListScrollStateChanged(view, newState, range[0], range[1], visibleCount, itemCount);
        onScrolled(view, newState, range[0], range[1], visibleCount, itemCount);
        // Exposure is checked only when the list comes to rest, not on each scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && exposeOnScroll) {
            exposeVisible(range[0], range[1]);
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        int[] range = visibleRange(view);
        int visibleCount = view.getChildCount();
        int itemCount = view.getLayoutManager() == null ? 0 : view.getLayoutManager().getItemCount();
        onScrollChanged(view, dx, dy, range[0], range[1], visibleCount, itemCount);
        onScrollUpdate(view, dx, dy, range[0], range[1], visibleCount, itemCount);
        onListScrolled(view, dx, dy, range[0], range[1], visibleCount, itemCount);
        onScrolled(view, dx, dy, range[0], range[1], visibleCount, itemCount);
        onScrolledBy(view, dx, dy, range[0], range[1], visibleCount, itemCount);
        onScroll(view, range[0], visibleCount, itemCount);
        // Only downward scrolls load more. With a threshold of 20 and 100 items, this fires once
        // the last visible position reaches 79. It fires again on every further downward scroll
        // event until the count grows, because nothing here records that a load is pending.
        if (dy > 0 && itemCount > 0 && range[1] >= itemCount - 1 - visibleThreshold) {
            onLoadMore();
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so it takes the first branch. For a staggered
     * grid, the range runs from the smallest first position to the largest last position over all
     * spans: firsts [4,3] and lasts [9,10] give 3..10. Any other layout manager, or none, gives
     * -1, -1.
     */
    private static int[] visibleRange(RecyclerView view) {
        RecyclerView.LayoutManager lm = view.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            return new int[]{llm.findFirstVisibleItemPosition(), llm.findLastVisibleItemPosition()};
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
            int[] first = sglm.findFirstVisibleItemPositions(null);
            int[] last = sglm.findLastVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            int max = -1;
            for (int p : first) min = Math.min(min, p);
            for (int p : last) max = Math.max(max, p);
            return new int[]{min == Integer.MAX_VALUE ? -1 : min, max};
        }
        return new int[]{-1, -1};
    }

    /** Reports each deal on screen that was not on screen at the last rest. */
    private void exposeVisible(int first, int last) {
        if (exposePageInfo == null || items == null || first < 0) return;
        RecyclerView view = recyclerView;
        int headers = view instanceof HeaderAndFooterRecyclerView ? ((HeaderAndFooterRecyclerView) view).getHeaderViewCount() : 0;
        Set<String> nowVisible = new HashSet<>();
        for (int position = first; position <= last; position++) {
            // Positions count header views but items do not: with 2 headers, position 5 is
            // items[3], and that index is what the event reports.
            int index = position - headers;
            if (index < 0 || index >= items.size()) continue;
            Object item = items.get(index);
            // Only DealInfo entries with an id are counted; other entries are skipped without a
            // report.
            if (!(item instanceof DealInfo)) continue;
            String id = ((DealInfo) item).getId();
            if (id == null) continue;
            nowVisible.add(id);
            if (!exposedIds.contains(id)) {
                ExposureQueueThread.getInstance().enqueue(new DealExposeEvent(exposePageInfo.posType, exposePageInfo.posValue, index, id));
            }
        }
        // Because the set is replaced rather than added to, a deal that scrolls away and comes
        // back is reported again at the next rest. A deal that stays on screen through several
        // rests is reported once.
        exposedIds.clear();
        exposedIds.addAll(nowVisible);
    }
}
