/*
 * Keeps the rows in one list it owns and fills it page by page through loadPage and onPage: page 1
 * replaces the rows, later pages append, and nextPage and hasMore come from each answer. The
 * loading flag from LbPresenterBase lets one page request run at a time, and answers are dropped
 * once released is set. The countdown runs on the base handler by reposting one tick runnable each
 * second, using the server time offset fixed at construction.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.model.DealBannerMain;
import com.fenlezo.zhe800.limitedbuy.model.LBCouponInfo;
import com.fenlezo.zhe800.limitedbuy.model.LbBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.LbSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one flash-sale session's rows (list_deals, page by page) into the list its page shows,
 * runs the session's countdown (to its end while on sale, to its start before) and takes a
 * session coupon.
 */
public class LbSessionPresenter extends LbPresenterBase {
    /**
     * Both statuses count as on sale, so the countdown runs to the end time; any other status
     * counts down to the begin time.
     */
    private static final int STATUS_ING = 1;
    private static final int STATUS_CRAZY = 2;

    private final LbSessionView view;
    private final boolean isLastSession;
    private final LbSession session;
    private final List<LbDealBanner> rows = new ArrayList<LbDealBanner>();
    private List<LbBanner> bottomBanners;
    /** Server time minus local time, from the session's server time. */
    private final long timeGap;

    private boolean hasMore = true;
    private boolean loaded;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateCountDown();
        }
    };

    public LbSessionPresenter(LbSessionView view, Context context, boolean isLastSession, String source, LbSession session) {
        this.view = view;
        this.isLastSession = isLastSession;
        this.session = session;
        // Example: a server time 1,000 ms ahead of the local clock gives 1000, added to the local
        // time on each tick; without a positive server time the local clock is used as is.
        this.timeGap = session != null && session.getServerTime() > 0 ? session.getServerTime() - System.currentTimeMillis() : 0;
    }

    /** The rows of the list; the page's adapter shows this same list. */
    public List<LbDealBanner> getBanners() {
        return rows;
    }

    /** The banners shown under the last row. */
    public void setBanners(List<LbBanner> banners) {
        this.bottomBanners = banners;
    }

    public LbSession getCurrentSession() {
        return session;
    }

    public void startLoading() {
        // Only starts the countdown; rows load through loadFirstPage.
        updateCountDown();
    }

    public boolean hasLoadedData() {
        return loaded;
    }

    public boolean canLoad() {
        return hasMore && session != null;
    }

    public boolean isLoadInProgress() {
        return loading;
    }

    public void loadFirstPage() {
        // Resets paging so loading starts over; the old rows stay until page 1 answers.
        nextPage = 1;
        hasMore = true;
        loadPage(1);
    }

    /** Loads the next page, after the rows shown. */
    public void reloadCurrentPage() {
        if (canLoad() && !loading) {
            loadPage(nextPage);
        }
    }

    /** Tries the page that failed again. */
    public void reloadSessions() {
        // Unlike reloadCurrentPage this skips the hasMore check; loadPage still returns early
        // while a request runs or without a session.
        view.showLoadingFooter();
        loadPage(nextPage);
    }

    private void loadPage(final int page) {
        if (session == null || loading) {
            // The refresh indicator is stopped for page 1 even when no request goes out.
            if (page == 1) {
                view.stopRefresh();
            }
            return;
        }
        if (!NetworkMonitor.isConnectedCached()) {
            view.stopRefresh();
            // The full no-network view only when nothing is shown yet; otherwise showError, and
            // the rows stay.
            if (page == 1 && rows.isEmpty()) {
                view.showNoNetwork();
            } else {
                view.showError();
            }
            return;
        }
        loading = true;
        // The two-argument request turns an error into a null response, which onPage sends to
        // onPageFailed.
        request(ApiClient2.getInstance().getBannerDeals(session.getId(), page), response -> onPage(page, response));
    }

    private void onPage(int page, DealBannerMain response) {
        // Cleared before the released check so later loads are not blocked.
        loading = false;
        if (released) {
            return;
        }
        if (response == null || !response.isSuccess() || response.getData() == null) {
            onPageFailed(page);
            return;
        }
        loaded = true;
        DealBannerMain.Data data = response.getData();
        if (page == 1) {
            // Cleared only once page 1 succeeds, so a failed refresh keeps the old rows.
            rows.clear();
            view.stopRefreshDelayed(300);
        }
        if (data.getDeals() != null) {
            for (LbDealBanner row : data.getDeals()) {
                // Each row is stamped with this session's id and status.
                row.sessionId = session.getId();
                row.sessionStatus = session.getStatus();
                rows.add(row);
            }
        }
        nextPage = page + 1;
        hasMore = data.isHas_next();
        view.hideLoadingState();
        if (rows.isEmpty()) {
            view.showNoData();
        } else {
            view.showContentView();
        }
        // The server's total when meta is present, else the number of rows held.
        view.updateTotalCount(data.getMeta() != null ? data.getMeta().getCount() : rows.size());
        // Enabled only once this session has no more pages and it is not the last session.
        view.setLoadMoreEnabled(!hasMore && !isLastSession);
        if (!hasMore) {
            if (isLastSession) {
                view.setNoMore();
            } else {
                view.setSessionNoMore();
            }
            if (bottomBanners != null) {
                view.showBottomBanner(bottomBanners);
            }
        }
        view.updateAvailableHeight();
        view.onAdapterRefresh(0);
        view.nudgeRecycler();
    }

    private void onPageFailed(int page) {
        loading = false;
        if (released) {
            return;
        }
        view.stopRefresh();
        if (page == 1 && rows.isEmpty()) {
            view.showNoData();
        } else {
            view.showError();
        }
    }

    /** Takes the session coupon of this activity; the server's answer gives its new status. */
    public void receiveCoupon(final int activityId) {
        request(ApiClient2.getInstance().getCoupons(activityId), response -> {
            if (released) {
                return;
            }
            // Stays 0 when the answer has no coupon for this activity; if several match, the last
            // one's status wins.
            int status = 0;
            if (response != null && response.getCoupons() != null) {
                for (LBCouponInfo coupon : response.getCoupons()) {
                    if (coupon.getActivity_id() == activityId) {
                        status = coupon.getCoupon_status();
                    }
                }
            }
            view.onCouponResult(status, response == null ? null : response.getMessage());
        }, error -> {
            if (!released) {
                // An error reports status 0 with the error's message.
                view.onCouponResult(0, error.getMessage());
            }
        });
    }

    private void updateCountDown() {
        // Removing the pending tick first keeps a single countdown chain, whichever caller starts
        // it.
        handler.removeCallbacks(tick);
        if (session == null || released) {
            return;
        }
        long now = System.currentTimeMillis() + timeGap;
        boolean onSale = session.getStatus() == STATUS_ING || session.getStatus() == STATUS_CRAZY;
        long left = (onSale ? session.getEnd_time() : session.getBegin_time()) - now;
        // At or past the target the countdown hides and no tick is posted, so it stops until
        // startLoading runs again.
        if (left <= 0) {
            view.updateCountDown(false, 0);
            return;
        }
        view.setTimeTip(onSale ? "距本场结束" : "距本场开始");
        view.updateCountDown(true, left);
        // One second between ticks; each tick recomputes the time left from the clock rather than
        // subtracting.
        handler.postDelayed(tick, 1000);
    }
}
