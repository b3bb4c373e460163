/*
 * Reports list items as exposed when a RecyclerView comes to rest. On the idle state, each visible
 * adapter position is mapped into items by subtracting offset. A DealExposeEvent is queued on
 * ExposureQueueThread for each visible item that was not visible at the previous rest.
 * exposedItems is then replaced with the current visible set, so an item that scrolls away and
 * back is reported again. onScrolled passes the vertical delta to the optional callback.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExposeScrollListener extends ExposureScrollListener {

    public List<? extends Exposable> items;//曝光点

    /**
     * Number of leading adapter positions that have no entry in items. With an offset of 1,
     * position 1 maps to items[0].
     */
    public int offset;//调整偏差
    public Set<Exposable> visibleItems = new HashSet<>();
    /**
     * Items visible at the last idle state. Membership relies on the equals and hashCode of
     * Exposable.
     */
    public Set<Exposable> exposedItems = new HashSet<>();

    public ScrollCallback callback;

    /** Follows one list whose items are not known yet; the callback hears each scroll's dy. */
    public ExposeScrollListener(BaseRecyclerView recyclerView) {
        // Starts with an empty list, so no exposure is reported until the items field is replaced.
        this(new ArrayList<Exposable>(), 0);
        setRecyclerView(recyclerView);
    }

    public void setCallback(ScrollCallback callback) {
        this.callback = callback;
    }

    public ExposeScrollListener(List<? extends Exposable> items, int offset) {
        this.items = items;
        this.offset = offset;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE. The cast requires a LinearLayoutManager. An empty
        // list yields positions of -1, which the index check skips.
        if (newState == 0) {
            int firstVisiblePostion = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() ;
            int lastVisiblePostion = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            visibleItems.clear();
            for (int i = firstVisiblePostion; i <= lastVisiblePostion; i++) {
                int index = i - offset;
                if (index < 0 || index >= items.size() || items.get(index) == null) {
                    continue;
                }
                if (items.get(index) != null) {
                    visibleItems.add(items.get(index));
                    if (exposedItems != null && exposedItems.contains(items.get(index))) {
                        continue;
                    }
                }
                // This Deal only carries the item's id and zid into the event.
                Deal deal = new Deal();
                deal.id = items.get(index).getExpId();
                deal.zid = items.get(index).getExpZid();
                ExposeInfo event = new DealExposeEvent("", items.get(index).getPosType(), items.get(index).getPosValue(), "", deal, index);
                LogUtil.d("ExposeScrollListener", event.toString());
                ExposureQueueThread.getInstance().enqueue(event);
            }
            exposedItems.clear();
            // Only items still on screen are kept, so an item counts as new each time it comes
            // back into view.
            exposedItems.addAll(visibleItems);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Called for every scroll step, not only at rest.
        if (callback != null) {
            callback.callBack(dy);
        }
    }

}
