/*
 * Fetches the encore session one page at a time through ApiClient2 and appends each page's rows to
 * a list shared with the page's adapter. It then drives the view's loading, error, footer and
 * content states. loadFirstPage restarts at page 1, and the list is cleared when that page
 * arrives; loadMore and onRetry fetch nextPage. The loading flag inherited from LbPresenterBase
 * lets only one request run at a time.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.model.DealBannerMain;
import com.fenlezo.zhe800.limitedbuy.model.LbBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbEncore;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the encore session's rows (list_deals, page by page) into the list the encore page shows.
 */
public class EncorePresenter extends LbPresenterBase {
    private final EncoreContract.View view;
    private final LbEncore encore;
    private final List<LbDealBanner> deals = new ArrayList<LbDealBanner>();
    /**
     * Taken from the last page's has_next and reset to true by loadFirstPage.
     */
    private boolean hasMore = true;

    public EncorePresenter(Context context, EncoreContract.View view, LbEncore encore) {
        this.view = view;
        this.encore = encore;
    }

    /** The rows of the list; the page's adapter shows this same list. */
    public List<LbDealBanner> getDeals() {
        return deals;
    }

    public List<LbBanner> getBanners() {
        return encore == null ? null : encore.banners;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The time header names the encore; an encore runs no countdown. */
    public void prepareTimeHeader() {
        view.setTimeTip(encore == null ? "" : encore.name);
        view.showCountDown(false, 0);
    }

    public void loadFirstPage() {
        nextPage = 1;
        hasMore = true;
        loadPage(1);
    }

    public void loadMore() {
        loadPage(nextPage);
    }

    public void onRetry() {
        view.showFooterLoadingView();
        loadPage(nextPage);
    }

    private void loadPage(final int page) {
        // A call made while a request runs is dropped, not queued, so repeated load-more triggers
        // from scrolling fetch each page once.
        if (encore == null || loading) {
            return;
        }
        if (!NetworkMonitor.isConnectedCached()) {
            view.hideLoading();
            view.hidePullRefresh();
            // When page 1 fails, the whole page is replaced by an error. Later pages only show the
            // footer's error and keep the rows already loaded.
            if (page == 1) {
                view.showNetErrorView();
            } else {
                view.showFooterErrView();
            }
            return;
        }
        loading = true;
        request(ApiClient2.getInstance().getBannerDeals(encore.sessionId, page), response -> onPage(page, response));
    }

    private void onPage(int page, DealBannerMain response) {
        loading = false;
        if (released) {
            return;
        }
        view.hideLoading();
        view.hidePullRefresh();
        view.hideLoadMore();
        if (response == null || !response.isSuccess() || response.getData() == null) {
            if (page == 1) {
                view.showDataErrorView();
            } else {
                view.showFooterErrView();
            }
            return;
        }
        DealBannerMain.Data data = response.getData();
        // Page 1 replaces the rows, so a pull-to-refresh does not duplicate them.
        if (page == 1) {
            deals.clear();
        }
        if (data.getDeals() != null) {
            deals.addAll(data.getDeals());
        }
        nextPage = page + 1;
        hasMore = data.isHas_next();
        view.showContentView();
        view.enableLoadMore(hasMore);
        if (!hasMore) {
            view.showFooterNoMoreView();
        }
        // Prefers the server's total count; without meta it falls back to the rows held, for
        // example 40 after two pages of 20.
        view.updateTotalItemCount(data.getMeta() != null ? data.getMeta().getCount() : deals.size());
        view.onDealsLoaded(data.getDeals());
        if (page == 1) {
            view.triggerFirstExpose();
        }
    }
}
