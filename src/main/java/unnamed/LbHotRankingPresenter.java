/*
 * Loads the hot-ranking rows in two steps. refresh asks for the sessions and onSessions keeps the
 * current session id, then loadPage fetches that session's rows page by page into one shared list.
 * After each page the whole list is sorted again by the share sold, so each new page can reorder
 * rows that were already shown. The base class's loading flag lets one request run at a time, and
 * responses that arrive after release are dropped.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.model.DealBannerMain;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.resp.LbSessionResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The flash sale's hot ranking: the rows of the session on sale now (list_sessions' current
 * session, then its list_deals page by page), its deals ranked by the share already sold.
 */
public class LbHotRankingPresenter extends LbPresenterBase {
    private final LbHotRankingContract.ViewCallback view;
    private final List<LbDealBanner> dealBanners = new ArrayList<LbDealBanner>();
    private Integer sessionId;
    private boolean hasMore;
    /**
     * Set on the first successful page and never cleared.
     */
    private boolean loaded;

    public LbHotRankingPresenter(LbHotRankingContract.ViewCallback view, Context context, String posType) {
        this.view = view;
    }

    public List<LbDealBanner> getDealBanners() {
        return dealBanners;
    }

    public boolean isLoadingMore() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean hasMoreData() {
        return hasMore;
    }

    /** Loads the first page anew (first finding the session on sale). */
    public void refresh() {
        // When offline, no request goes out and the sessions step is skipped.
        if (!NetworkStatus.isConnected()) {
            view.hidePullRefresh();
            view.showNetErrorView();
            return;
        }
        loading = true;
        request(ApiClient2.getInstance().getSessions(null, null), this::onSessions);
    }

    private void onSessions(LbSessionResp response) {
        loading = false;
        if (released) {
            return;
        }
        // The sessions list is only checked for having entries; the id that gets used is the
        // response's current session, not an entry from the list.
        if (response == null || response.getData() == null || response.getData().getSessions() == null
                || response.getData().getSessions().isEmpty()) {
            view.hidePullRefresh();
            view.showDataErrorView();
            return;
        }
        sessionId = response.getData().getCur_session_id();
        loadPage(1);
    }

    public void loadMore() {
        if (sessionId == null) {
            // If a first load failed before a session id was known, this starts over from the
            // sessions.
            refresh();
        } else {
            loadPage(nextPage);
        }
    }

    /** Loads the page that failed again. */
    public void retry() {
        view.showFooterLoadingView();
        loadMore();
    }

    private void loadPage(final int page) {
        if (loading) {
            return;
        }
        loading = true;
        request(ApiClient2.getInstance().getBannerDeals(sessionId, page), response -> onPage(page, response));
    }

    private void onPage(int page, DealBannerMain response) {
        loading = false;
        if (released) {
            return;
        }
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
        if (page == 1) {
            dealBanners.clear();
        }
        if (data.getDeals() != null) {
            dealBanners.addAll(data.getDeals());
        }
        // The sort runs over every row, not just the new page, so a page-2 deal with a higher
        // share moves above page-1 rows. Collections.sort is stable, so rows with equal shares
        // keep their arrival order.
        Collections.sort(dealBanners, new Comparator<LbDealBanner>() {
            @Override
            public int compare(LbDealBanner a, LbDealBanner b) {
                return Integer.compare(sold(b), sold(a));
            }
        });
        loaded = true;
        nextPage = page + 1;
        hasMore = data.isHas_next();
        view.showContentView();
        view.enableLoadMore(hasMore);
        if (!hasMore) {
            view.showFooterNoMoreView();
        }
        view.updateTotalItemCount(data.getMeta() != null ? data.getMeta().getCount() : dealBanners.size());
        view.fillShareDefaults();
        // The view gets the page number, not a row count; after the re-sort, rows anywhere in the
        // list may have moved.
        view.notifyAdapter(page);
        if (page == 1) {
            view.triggerFirstExpose();
        }
    }

    /** A deal row's share sold; other rows keep their places after the deals. */
    private static int sold(LbDealBanner row) {
        // Deals at 80 and 30 plus a banner get keys 80, 30 and -1, so the order becomes 80, 30,
        // banner. A deal row with no deal also gets -1.
        return row.getType() == LbDealBanner.TYPE_DEAL && row.deal != null ? row.deal.getSchedule() : -1;
    }
}
