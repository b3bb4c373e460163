/*
 * Reports first-time views of product rows when a linear list stops scrolling. On each idle state
 * it walks the visible adapter positions and shifts them by the padding into groupList. It sends
 * one exposure bean per new product index and remembers reported indices for the listener's
 * lifetime. groupList is read by reference, so changes made to it later are seen by the next walk.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.pintuan.model.ProductGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A list's scroll listener that reports, once the list comes to rest, each product row seen for
 * the first time (its page's pos type and value); the rows before the products are padding.
 * Subclasses also hear the visible range (onScroll).
 */
public class ExposeRecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final List<ProductGroup> groupList;
    private final ExposePageInfo info;
    private final int padding;
    /**
     * Indices already seen; a false result from add is what suppresses repeats.
     */
    private final Set<Integer> exposed = new HashSet<>();
    private RecyclerView recyclerView;
    private int spanCount = 1;

    public ExposeRecyclerScrollListener(List<ProductGroup> groupList, ExposePageInfo info, int padding) {
        this.groupList = groupList;
        this.info = info;
        this.padding = padding;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check as well.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // findFirstVisibleItemPosition gives -1 when nothing is shown, and the i >= 0 test then
        // ends the loop at once.
        for (int i = lm.findFirstVisibleItemPosition(); i >= 0 && i <= lm.findLastVisibleItemPosition(); i++) {
            int index = i - padding;
            // For example, with padding 2, adapter position 5 is index 3 and is reported as item
            // 4. An index is marked seen before the product check, so a row without a product is
            // never reported, even if it gains one later.
            if (index >= 0 && index < groupList.size() && exposed.add(index) && groupList.get(index).getProduct() != null) {
                ExposeBean bean = new ExposeBean();
                bean.isNeedExpose = info.isNeedExpose;
                bean.posType = info.posType;
                bean.posValue = info.posValue;
                bean.modelname = "deallist";
                bean.modelId = groupList.get(index).getProduct().getZid();
                bean.modelItemIndex = String.valueOf(index + 1);
                ExposeTracker.trackExpose(bean);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int first = lm.findFirstVisibleItemPosition();
            // visibleItemCount is last - first + 1; with nothing visible both positions are -1,
            // which gives a count of 1.
            onScroll(recyclerView, first, lm.findLastVisibleItemPosition() - first + 1, lm.getItemCount());
        }
    }

    /** The rows from firstVisibleItem on (visibleItemCount of them) of totalItemCount are shown. */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
