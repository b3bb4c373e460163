/*
 * Presenter for a paged product list that starts at page 0 with list type 5. Its single scroll
 * listener reports scroll range to the view and calls reload when the user scrolls down near the
 * end of productGroups. loadData chooses loadTuanDiscount for logged-in users and refresh
 * otherwise. refresh2 first shows the loading view when nothing is loaded yet.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.framework.app.Tao800Application;

public class LoadMoreListController extends PintuanListPresenter {

    public interface ListCallback extends PintuanListView {
    }

    public ScrollListener scrollListener;

    public class ScrollListener extends DealListScrollListener {
        public ScrollListener() {
            super();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Other layout managers get only the base handling, because the cast below needs a
            // LinearLayoutManager.
            if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            if (view != null) {
                // The last argument halves the last visible position with integer division, so 9
                // gives 4.
                view.onRangeChanged(recyclerView.computeVerticalScrollOffset(), dy,
                        layoutManager.findLastVisibleItemPosition() / 2);
            }
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            if (checkCanLoadMore(dy, lastItemPosition)) {
                reload();
            }
        }

        /**
         * Loads more only when scrolling down, the last visible item is at least size minus 10
         * (size 30 needs position 20), the cached state says connected, a next page exists and no
         * load is running. The isLoading test stops repeated reloads during one scroll.
         */
        private boolean checkCanLoadMore(int dy, int lastItemPosition) {
            return dy > 0
                    && (productGroups.size() - 10) <= lastItemPosition
                    && NetworkUtil.isConnectedCached() && getHasNext() && !isLoading();
        }
    }

    public LoadMoreListController(LoadMoreListController.ListCallback view, String categoryId,
                                  String instanceId, String title, String extraKey) {
        super(view, instanceId, title);
        listType = 5;
        page = 0;
        this.categoryId = categoryId;
        sortKey = null;
        filterKey = null;
        this.extraKey = extraKey;
        // Created once, so getScrollListener returns this same instance every time.
        scrollListener = new ScrollListener();
    }

    public final void loadData() {
        if (Tao800Application.isUserLoggedIn()) {
            loadTuanDiscount();
        } else {
            refresh();
        }
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    public void refresh2() {
        if (productGroups.isEmpty() && view != null) {
            view.showLoadingView();
        }
        loadData();
    }
}
