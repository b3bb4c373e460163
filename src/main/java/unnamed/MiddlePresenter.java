/*
 * Drives the middle page's paging: each load checks the network, asks the banner-deals API for a
 * page, and hands the answer to onPage, which fills the model's deal list and id collection and
 * tells MiddleView which state to show. Page 1 clears and rebuilds the list, while later pages
 * append. A generation counter drops answers that belong to an older first-page load, and the
 * model's loading flag keeps load-more calls from overlapping.
 */
package unnamed;

import android.content.Context;

import com.fenlezo.zhe800.limitedbuy.model.DealBannerMain;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;
import com.fenlezo.zhe800.limitedbuy.model.LbDealBanner;
import com.fenlezo.zhe800.limitedbuy.model.MiddleItemBean;
import com.fenlezo.zhe800.limitedbuy.model.MiddleModel;

import java.util.List;

/**
 * Loads the middle page of one flash-sale deal: the flash-sale deals (list_deals, page by page);
 * the deal the page was opened for becomes its top deal, the others its recommendations.
 */
public class MiddlePresenter extends LbPresenterBase {
    private final MiddleView view;
    private final MiddleModel model;
    private final String dealId;
    /**
     * Bumped by each page-1 load; an answer is used only while its captured generation still
     * matches, so a refresh discards the answers of all earlier loads, later pages included.
     */
    private int loadGeneration;

    public MiddlePresenter(Context context, MiddleView view, MiddleModel model, String dealId, String posType) {
        this.view = view;
        this.model = model;
        this.dealId = dealId;
    }

    /** Loads the first page anew. */
    public void loadData() {
        loadPage(1);
    }

    public void refreshData() {
        loadPage(1);
    }

    /** Loads the page that failed or comes next (the footer's retry and load-more). */
    public void reload() {
        view.showFooterLoadingView();
        // nextPage advances only when an answer is used, so after an error this loads the failed
        // page again.
        loadPage(nextPage);
    }

    private void loadPage(final int page) {
        // Page 1 always proceeds, even while another load runs, so a pull refresh can replace a
        // load-more in progress; other pages are skipped while loading.
        if (model.isLoadingData() && page != 1) {
            return;
        }
        // When offline, page 1 shows the full-page error, and later pages show only the footer
        // error.
        if (!NetworkMonitor.isConnectedCached()) {
            view.hideLoading();
            view.hidePullRefresh();
            if (page == 1) {
                view.showNetErrorView();
            } else {
                view.showFooterErrView();
            }
            return;
        }
        if (page == 1) {
            view.showLoading();
        }
        model.setIsLoadingData(true);
        // Later pages take the current generation without bumping it, so a page-1 load started
        // after them still outranks them.
        final int generation = page == 1 ? ++loadGeneration : loadGeneration;
        request(ApiClient2.getInstance().getBannerDeals(null, page), response -> {
            if (generation == loadGeneration) {
                onPage(page, response);
            }
        });
    }

    private void onPage(int page, DealBannerMain response) {
        // Answers that arrive after destroy are ignored.
        if (released) {
            return;
        }
        // The loading flag is cleared before the error checks, so the next scroll or retry can
        // load again.
        model.setIsLoadingData(false);
        view.hideLoading();
        view.hidePullRefresh();
        view.finishRefresh(page == 1 ? 1 : 2);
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
            // A first page replaces both the list and the seen ids.
            model.getDealList().clear();
            model.getIds().clear();
        }
        int added = 0;
        List<LbDealBanner> rows = data.getDeals();
        if (rows != null) {
            for (LbDealBanner row : rows) {
                LbDeal deal = row.deal;
                if (row.type != LbDealBanner.TYPE_DEAL || deal == null) {
                    continue;
                }
                // The deal the page was opened for goes to the header and is kept out of the
                // recommendations; any other deal is added only when getIds().add reports a
                // change.
                if (dealId != null && dealId.equals(deal.getDealId())) {
                    model.setTopDeal(deal);
                } else if (model.getIds().add(deal.getDealId())) {
                    model.getDealList().add(toItem(deal));
                    added++;
                }
            }
        }
        nextPage = page + 1;
        model.setHasLoadData(true);
        model.setHasNext(data.isHas_next());
        view.showContentView();
        if (page == 1) {
            view.updateHeaderView();
        }
        if (!data.isHas_next()) {
            view.showFooterNoMoreView();
        } else {
            view.hideLoadMore();
        }
        // Only new recommendation rows are counted: for example, a page of 10 rows with one
        // non-deal row, the top deal and one repeated id gives 7.
        view.notifyAdapter(added);
        if (page == 1) {
            view.triggerFirstExpose();
        }
    }

    private static MiddleItemBean toItem(LbDeal deal) {
        MiddleItemBean item = new MiddleItemBean();
        item.setId(deal.getDealId());
        item.setZid(deal.getZid());
        item.setImage(deal.getImage());
        item.setTitle(deal.getTitle());
        item.setPrice(deal.getPrice());
        item.setList_price(deal.getList_price());
        item.setStatic_key(deal.getStatic_key());
        return item;
    }

    public void destroy() {
        release();
    }
}
