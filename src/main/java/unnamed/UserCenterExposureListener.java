/*
 * Reports item exposures for a user-center list. When scrolling stops, visible positions whose
 * adapter view type is 11 are mapped to function items and queued as DealExposeEvents.
 * currentExposed collects the items seen in one pass and then replaces lastExposed, so an item is
 * not reported again while it stays visible across stops. Vertical scroll deltas are forwarded to
 * the fragment.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.user.usermain.UserCenterFragmentV2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserCenterExposureListener extends RecyclerView.OnScrollListener {
    public final RecyclerView.LayoutManager layoutManager;
    public final UserCenterAdapter adapter;
    public Set<Object> lastExposed = new HashSet<Object>();
    public Set<Object> currentExposed = new HashSet<Object>();
    public UserCenterFragmentV2 fragment;


    public UserCenterExposureListener(RecyclerView.LayoutManager layoutManager, UserCenterAdapter adapter, UserCenterFragmentV2 fragment) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        this.fragment = fragment;
    }


    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The cast requires a GridLayoutManager; any other layout manager throws here, outside the
        // try.
        exposeVisibleItems(newState, (GridLayoutManager) layoutManager);
        super.onScrollStateChanged(recyclerView, newState);
    }


    public final void exposeVisibleItems(int newState, GridLayoutManager layoutManager) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Any exception, such as an out-of-range item index, is printed and ends the pass, and
            // lastExposed is then not refreshed.
            try {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                LogUtil.debug("jdoe","---> onScrollStateChanged ---> 个人中心曝光");
                currentExposed.clear();
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    int viewType = adapter.getItemViewType(i);
                    if (viewType == 11) {
                        exposeItem(i, adapter.getFunctionItems());
                    }
                }
                lastExposed.clear();
                lastExposed.addAll(currentExposed);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


    /**
     * Returns true only when the item is skipped as already exposed; the caller here ignores the
     * result.
     */
    public final boolean exposeItem(int pos, List<FunctionEntity> items) {
        // Adapter positions are offset by 11: position 12 gives index 1, which is passed as count
        // 2 and stored as 3 by the constructor.
        int i = pos - 11;
        FunctionEntity item = items.get(i);
        if (item != null) {
            currentExposed.add(item);
            // items already exposed in the previous pass are not reported again
            if (lastExposed != null && lastExposed.contains(item)) {
                return true;
            }
        }
        if (item != null) {
            // The event id is the item's sortIndex as a string.
            ExposeInfo deal = new DealExposeEvent("user", "user", i + 1, "" + item.sortIndex);
            Logger.log(deal.toString());
            ExposureQueueThread.getInstance().enqueue(deal);
        }

        return false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Every vertical delta is passed on, in either direction.
        fragment.onUpScroll(dy);
    }

}
