/*
 * Loads the final flash-sale list in two steps. requestData asks for the sessions, onSessions
 * keeps the id of the last one returned, and loadPage then fetches that session's rows page by
 * page into the shared deal list. onPage keeps only the deal rows, updates the paging state and
 * tells the view what changed. The base class's loading flag lets one request run at a time, and
 * the released flag turns responses that arrive after destroy into no-ops.
 */
package unnamed;


import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.limitedbuy.model.DealBannerMain;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbSession;
import com.fenlezo.zhe800.limitedbuy.model.resp.LbSessionResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The flash sale's final page: the deals of the day's last session (list_sessions, then that
 * session's list_deals page by page).
 */
public class LbFinalPresenter extends LbPresenterBase {
    private final LbListContract.View view;
    private final String posType;
    private final List<LbDeal> deals = new ArrayList<LbDeal>();
    private Integer sessionId;
    private boolean hasMore;
    /**
     * True after a page-1 success and false after a later page; failures leave it unchanged.
     */
    private boolean refresh;

    public LbFinalPresenter(LbListContract.View view, String posType) {
        this.view = view;
        this.posType = posType;
    }

    public List<LbDeal> getDeals() {
        return deals;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** Whether the page last loaded was the first (the list was replaced, not extended). */
    public boolean isRefresh() {
        return refresh;
    }

    public ExposeBean createExpose(String posValue, String modelName, int position, String modelId,
                                   String modelIndex, String visitType, String zid) {
        ExposeBean bean = new ExposeBean();
        bean.posType = posType;
        bean.posValue = posValue;
        bean.modelname = modelName;
        // The index is reported 1-based: position 0 becomes "1".
        bean.modelItemIndex = String.valueOf(position + 1);
        bean.modelId = modelId;
        bean.modelIndex = modelIndex;
        bean.visit_type = visitType;
        // A null zid is sent as an empty string.
        bean.zid = zid == null ? "" : zid;
        return bean;
    }

    /** Loads the first page anew (first finding the last session). */
    public void requestData() {
        // When offline, no request is sent and loading is left as it was.
        if (!NetworkChecker.isConnected()) {
            view.hidePullRefresh();
            view.showNetErrorView();
            return;
        }
        loading = true;
        request(ApiClient2.getInstance().getSessions(null, null), this::onSessions);
    }

    private void onSessions(LbSessionResp response) {
        if (released) {
            return;
        }
        List<LbSession> sessions = response == null || response.getData() == null ? null : response.getData().getSessions();
        if (sessions == null || sessions.isEmpty()) {
            loading = false;
            view.hidePullRefresh();
            view.showDataErrorView();
            return;
        }
        // The last session in the response's order is the one paged; the other sessions are
        // ignored.
        sessionId = sessions.get(sessions.size() - 1).id;
        // loading must be cleared before calling loadPage, which returns at once while the flag is
        // set; otherwise page 1 would never be requested.
        loading = false;
        loadPage(1);
    }

    public void loadMore() {
        if (sessionId == null) {
            // With no session known yet, because the session step failed or never ran, asking for
            // more starts over from the sessions.
            requestData();
            return;
        }
        loadPage(nextPage);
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
        // A failed later page only hides the load-more spinner. nextPage stays the same, so the
        // next loadMore asks for the same page.
        if (response == null || !response.isSuccess() || response.getData() == null) {
            if (page == 1) {
                view.showDataErrorView();
            }
            return;
        }
        DealBannerMain.Data data = response.getData();
        refresh = page == 1;
        if (refresh) {
            deals.clear();
        }
        int added = 0;
        if (data.getDeals() != null) {
            for (LbDealBanner row : data.getDeals()) {
                // Banner and other row kinds are dropped, so added can be smaller than the number
                // of rows returned: 10 rows with 2 banners add 8.
                if (row.type == LbDealBanner.TYPE_DEAL && row.deal != null) {
                    deals.add(row.deal);
                    added++;
                }
            }
        }
        nextPage = page + 1;
        hasMore = data.isHas_next();
        view.showContentView();
        view.enableLoadMore(hasMore);
        view.showNoMoreView(!hasMore);
        // The server's meta count is used when present; without it, the count is the deal rows
        // kept so far.
        view.updateTotalItemCount(data.getMeta() != null ? data.getMeta().getCount() : deals.size());
        view.notifyAdapter(added);
        if (refresh) {
            view.triggerFirstExpose();
        }
    }

    public void destroy() {
        release();
    }
}
