/*
 * Pages through the deals of one tag for a list page. Refresh and both load-more calls run through
 * load, which sends the page request; onPage or onFailed then update the shared deal list, the
 * paging state and the page callback. The loading flag from the base class lets only one request
 * run at a time, so a call made while one is pending is dropped. nextPage only moves on after a
 * successful page, so a failed page is what reloadMore asks for again.
 */
package unnamed;


import com.fenlezo.zhe800.limitedbuy.model.DealMain;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the deals of one flash-sale tag (na/nine_deals), page by page, into the list its page
 * shows, and tells the page how loading goes.
 */
public class LbCatePresenter extends LbPresenterBase {
    private final LbCateContract.ViewCallback view;
    /**
     * Sent with every page request, so the list only ever holds this one tag's deals.
     */
    private final int tagId;
    private final List<LbDeal> deals = new ArrayList<LbDeal>();
    private boolean firstPage = true;
    private boolean hasMore = true;

    public LbCatePresenter(LbCateContract.ViewCallback view, int tagId, String sourceTag) {
        this.view = view;
        this.tagId = tagId;
    }

    public List<LbDeal> getDeals() {
        return deals;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** Loads the first page again. */
    public void refresh() {
        load(1);
    }

    public void loadMore() {
        if (hasMore && !loading) {
            view.showFooterLoadingView();
            // nextPage comes from the base class; onPage sets it to the page after the last one
            // that loaded.
            load(nextPage);
        }
    }

    /** Tries the page that failed again. */
    public void reloadMore() {
        // Unlike loadMore, this ignores hasMore. If a request is still running, load drops the
        // call, but the footer already shows loading.
        view.showFooterLoadingView();
        load(nextPage);
    }

    private void load(final int page) {
        if (loading) {
            return;
        }
        if (!NetworkMonitor.isConnectedCached()) {
            onFailed(page, true);
            return;
        }
        loading = true;
        // The full-page spinner is only for a first load with nothing on screen; a pull refresh
        // keeps the old rows visible.
        if (page == 1 && deals.isEmpty()) {
            view.showLoading();
        }
        request(ApiClient2.getInstance().getDeals(page, tagId), response -> onPage(page, response));
    }

    private void onPage(int page, DealMain response) {
        loading = false;
        if (response == null || !response.isSuccess() || response.getData() == null) {
            onFailed(page, false);
            return;
        }
        DealMain.Data data = response.getData();
        // Set only on success, so a failed refresh leaves the previous value.
        firstPage = page == 1;
        if (firstPage) {
            deals.clear();
        }
        int count = 0;
        if (data.getBlocks() != null) {
            deals.addAll(data.getBlocks());
            // count covers only this page's rows. With 20 rows on screen and 10 new, notifyAdapter
            // gets 10; on page 1 the list was cleared first, so count is the whole list.
            count = data.getBlocks().size();
        }
        nextPage = page + 1;
        hasMore = data.isHas_next();
        view.hideLoading();
        view.hidePullRefresh();
        view.hideLoadMore();
        // An empty result ends here, before load-more is enabled or exposure is triggered.
        if (deals.isEmpty()) {
            view.showDataErrorView();
            return;
        }
        view.showContentView();
        view.notifyAdapter(count);
        view.updateTotalItemCount(data.getTotal_count());
        view.enableLoadMore(hasMore);
        if (!hasMore) {
            view.showFooterNoMoreView();
        }
        if (firstPage) {
            view.triggerFirstExpose();
        }
    }

    private void onFailed(int page, boolean noNetwork) {
        loading = false;
        view.hideLoading();
        view.hidePullRefresh();
        // Only a first load with no rows replaces the page with an error view. Otherwise,
        // including a failed refresh over existing rows, the footer shows the error and reloadMore
        // retries the same page.
        if (page == 1 && deals.isEmpty()) {
            if (noNetwork) {
                view.showNetErrorView();
            } else {
                view.showDataErrorView();
            }
        } else {
            view.showFooterErrView();
        }
    }

    public void destroy() {
        release();
    }
}
