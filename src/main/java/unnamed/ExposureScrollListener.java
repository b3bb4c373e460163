/*
 * Reports list-item impressions for a RecyclerView once scrolling stops. onScrolled reads the
 * first visible adapter position and the child and item counts from the layout manager, and passes
 * them to onScroll, which stores them. On SCROLL_STATE_IDLE, computeRealItemPosition subtracts the
 * header and footer rows of mRecyclerView to get an index range in the data list. Each DealInfo in
 * that range that was not in the previous idle range is then sent to StatisticHelper3, and the
 * children of a ParentNode are sent recursively. exposedItems is then replaced by the current
 * range, so an item that stays on screen across two idles is reported once.
 */
package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenlezo.zhe800.common.list.listeners.BaseRecyclerOnScrollListener;
import com.fenlezo.zhe800.common.statistic.list.base.BaseRecyclerView;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import java.util.HashSet;

public abstract class ExposureScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Resolved on the first onScrolled call and never recomputed, so a layout manager swapped in
     * later is still cast to the first type found.
     */
    public BaseRecyclerOnScrollListener.LayoutManagerType layoutManagerType;
    public BaseRecyclerView mRecyclerView;
    public int[] lastPositions;
    /**
     * Adapter positions, header rows included; on a staggered grid only the first of the pair is
     * updated.
     */
    public int firstVisibleItemPosition;
    public int lastVisibleItemPosition;
    public int mTotalItemCount = 0;
    public int visibleItemCount; //当前，窗口可见item总数

    // 是从0计数的
    public int mFirstItem = 0;
    // 是从1开始计数的
    public int mVisibleItemCount = 0;

    /**
     * Index into the adapter's data list with header rows removed; written only by
     * computeRealItemPosition.
     */
    public int realFirstItem = 0;
    /**
     * Number of data rows on screen from realFirstItem; both real fields stay 0 until
     * mRecyclerView is set, so nothing is exposed before that.
     */
    public int realVisibleCountItem = 0;
    public int totalItemCount;//item的总数
    /**
     * Holds the data objects of the last idle range; membership relies on the items' equals and
     * hashCode.
     */
    public HashSet exposedItems = new HashSet();

    /**
     * Builds one impression record from the item and the current StatisticContext values and
     * dispatches it with type 1. Items whose isNeedStatistic is false return before the recursion
     * below, so their children are skipped too.
     */
    private void exposeItem(int i, DealInfo item) {
        if (!item.isNeedStatistic()) {
            return;
        }
        StatisticModel model = new StatisticModel();
        model.posType = StatisticContext.getPosType();
        model.id = item.getId();
        model.dealType = item.getDealType();
        model.sourceType = StatisticContext.getSourceType();
        model.time = System.currentTimeMillis();
        model.zid = item.getZid();
        // n is the 1-based position unless the item carries its own index: i = 4 with an empty
        // itemIndex gives "5".
        model.n = TextUtils.isEmpty(item.getItemIndex()) ? (i + 1) + "" : item.getItemIndex();
        model.staticKey = item.getStaticKey();
        model.refer = StatisticContext.getRefer();
        String modelName = item.getModelName();
        model.modelName = TextUtils.isEmpty(modelName) ? "deallist" : modelName;
        model.skid = StatisticContext.getCurrentParams().getSkid();
        model.iaid = StatisticContext.getCurrentParams().getIaid();

        StatisticHelper3.dispatchStatistic(model, 1);

        // Children are numbered from their own index j, so a child's n runs 1..length inside its
        // parent. Children are not checked against exposedItems and are sent again each time their
        // parent is sent.
        if (item instanceof ParentNode) {
            ParentNode node = (ParentNode) item;
            DealInfo[] child = node.getChild();
            if (child == null) {
                return;
            }

            for (int j = 0; j < child.length; j++) {
                exposeItem(j, child[j]);
            }
        }
    }

    /**
     * Converts the stored adapter window into data-list indices. Example with 1 header, 1 footer,
     * 12 adapter rows: first=0, visible=5 shows the header only and gives real 0 and count 4;
     * first=8, visible=4 reaches the footer (8+4 > 11) and gives real 7 and count 12-7-1-1 = 3;
     * first=0, visible=12 shows both and gives 12-1-1 = 10; otherwise the count is used unchanged.
     */
    public void computeRealItemPosition() {
        if(mRecyclerView==null){
            return;
        }
        int headerCount = mRecyclerView.getHeaderViewCount();
        int footerCount = mRecyclerView.getFooterViewCount();
        boolean hasHeaderLoad = mFirstItem < headerCount ? true : false;
        boolean hasFooterLoad = mFirstItem + mVisibleItemCount > mTotalItemCount - footerCount ? true : false;

        realFirstItem = !hasHeaderLoad ? mFirstItem - headerCount : 0;
        if (hasHeaderLoad && !hasFooterLoad) {
            // Subtracts only the header rows still on screen, headerCount - mFirstItem.
            realVisibleCountItem = mVisibleItemCount - headerCount + mFirstItem;
        } else if (hasFooterLoad && !hasHeaderLoad) {
            realVisibleCountItem = mTotalItemCount - realFirstItem - headerCount - footerCount;
        } else if (hasFooterLoad && hasHeaderLoad) {
            realVisibleCountItem = mVisibleItemCount - (headerCount - mFirstItem) - (realFirstItem + footerCount);
        } else {
            realVisibleCountItem = mVisibleItemCount;
        }
    }

    /**
     * Receives the values read in onScrolled; visibleItemCount here is the layout manager's
     * attached child count.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        mTotalItemCount = totalItemCount;
    }

    /**
     * Only the idle state does any work; dragging and settling are ignored.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                computeRealItemPosition();
                /** Todo need confirm
                 *  计算的是未被删除过的position,最大值是totalCount,数组是从0开始到 totalCount-1。
                 */

                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // The adapter must expose its data through ListProvider; otherwise nothing is
                // reported and exposedItems is left as it was.
                if(!(adapter instanceof ListProvider)){

                    return;
                }
                ListProvider provider = (ListProvider)adapter;

                if (provider.getList() == null || provider.getList().size() < 1)
                    return;

                if(realFirstItem>=provider.getList().size()){
                    return;
                }

                // Items already in exposedItems from the last idle are skipped. Reaching the list
                // end returns before exposedItems is refreshed.
                for (int i = realFirstItem; i < realFirstItem + realVisibleCountItem; i++) {
                    if(i>=provider.getList().size()){
                        return ;
                    }
                    Object item = provider.getList().get(i);
                    if (item != null && item instanceof DealInfo && !exposedItems.contains(item)) {
                        exposeItem(i, (DealInfo) item);
                    }
                }
                // Only the current range is kept, so an item that leaves the screen and later
                // returns is reported again.
                exposedItems.clear();
                // This loop needs no bounds check, because the loop above has already returned if
                // any index reached the list size.
                for (int i = realFirstItem; i < realFirstItem + realVisibleCountItem; i++) {
                    exposedItems.add(provider.getList().get(i));
                }
                break;
        }
    }



    /**
     * Computes positions for each scroll delta. Because GridLayoutManager extends
     * LinearLayoutManager, a grid matches the first branch, and both read positions the same way.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = BaseRecyclerOnScrollListener.LayoutManagerType.LinearLayout;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = BaseRecyclerOnScrollListener.LayoutManagerType.GridLayout;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = BaseRecyclerOnScrollListener.LayoutManagerType.StaggeredGridLayout;
            } else {
                // Any other layout manager throws on the first scroll event.
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        switch (layoutManagerType) {
            case LinearLayout:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                break;
            case GridLayout:
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                break;
            // For staggered grids the first position is the smallest across all spans. The last
            // position is not updated and keeps its previous value.
            case StaggeredGridLayout:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Passing null lets the layout manager allocate an array with one entry per span.
                firstVisibleItemPosition = findMin(staggeredGridLayoutManager.findFirstVisibleItemPositions(null));
                break;
        }

        // The child count covers attached views, which can include partly visible rows.
        visibleItemCount = layoutManager.getChildCount();
        totalItemCount = layoutManager.getItemCount();

        onScroll(recyclerView, firstVisibleItemPosition, visibleItemCount, totalItemCount);

    }

    /**
     * Needs a non-empty array; [3, 1, 2] gives 1.
     */
    private int findMin(int[] positions) {
        int min = positions[0];
        for (int position : positions) {
            if (position < min) {
                min = position;
            }
        }
        return min;
    }

    /**
     * Must be set for header and footer counts to be subtracted at idle.
     */
    public void setRecyclerView(BaseRecyclerView baseRecyclerView) {
        mRecyclerView = baseRecyclerView;
    }
}
