/*
 * Every brand request goes through load. It records the tab id, marks loading and increments
 * generation. Both answer handlers compare their captured generation with the current one, so only
 * the latest request changes state or the view. Page 1 replaces the list and later pages append to
 * it. onScrollStateChanged asks for the next page when scrolling stops on the last item.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.brandlistmodule.model.BrandTaskInfo;
import com.fenlezo.zhe800.brand.brandlistmodule.model.source.BrandDataRepository;
import com.fenlezo.zhe800.brand.exceptions.NoNetWorkException;
import com.fenlezo.zhe800.brand.exceptions.NullResponseException;

/**
 * Loads the brand list screen from BrandDataRepository: the tabs, then the selected tab's brands
 * (url_name is the tab's id) page by page. Answers for a tab that is no longer selected are
 * dropped. Error codes given to the view: 1001 no data, 1002 no network, 1003 server error.
 */
public class BrandListPresenter implements BrandListContract.Presenter {
    private static final int PER_PAGE = 20;
    private final BrandListContract.ViewCallback view;
    private final BrandDataRepository repository = new BrandDataRepository();
    private String categoryId = "";
    private int page;
    private boolean hasNext;
    private boolean loading;
    /**
     * Request counter. Any new load makes earlier answers stale, even for the same tab: a refresh
     * issued while page 3 is loading causes the page 3 answer to be dropped.
     */
    private int generation;
    private JsonObjectWrapper staticKey;

    public BrandListPresenter(BrandListContract.ViewCallback view) {
        this.view = view;
    }

    /**
     * The exception's class picks the code: a NoNetWorkException gives 1002, and any class other
     * than the two named gives 1003.
     */
    private static int code(Throwable e) {
        return e instanceof NoNetWorkException ? 1002 : e instanceof NullResponseException ? 1001 : 1003;
    }

    @Override
    public void loadInitialData() {
        view.showFullLoading(true);
        // The tab request is not checked against generation. On success, the full-screen loading
        // is hidden before the tabs are shown.
        repository.getBrandTabsInfoFromServer(new RequestParams4(), false).subscribe(tabs -> {
            view.showFullLoading(false);
            view.showTabs(tabs);
        }, e -> view.showFullError(code(e)));
    }

    @Override
    public void initCategory(String categoryId) {
        // Differs from loadCategory only in not showing partial loading first; both start at page
        // 1.
        load(categoryId, 1, false);
    }

    @Override
    public void loadCategory(String categoryId) {
        view.showPartLoading(true);
        load(categoryId, 1, false);
    }

    @Override
    public void refresh() {
        // Reloads page 1 of the last requested tab. categoryId starts as "", so a refresh before
        // any load sends an empty url_name.
        load(categoryId, 1, true);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state, int lastVisiblePosition) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Requires an idle list, a known next page, no request in flight and the last item
        // visible. For example, with 20 items in the adapter, lastVisiblePosition 19 asks for the
        // next page.
        if (state == RecyclerView.SCROLL_STATE_IDLE && hasNext && !loading && adapter != null
                && lastVisiblePosition >= adapter.getItemCount() - 1) {
            load(categoryId, page + 1, false);
        }
    }

    @Override
    public void triggerExposure() {
        if (staticKey != null) {
            StatisticContext.setStaticKey(true, staticKey);
        }
    }

    private void load(String id, int pageNo, boolean refreshing) {
        categoryId = id;
        loading = true;
        int current = ++generation;
        view.onLoadStart();
        RequestParams4 params = new RequestParams4();
        params.put("url_name", id);
        params.put("page", pageNo);
        params.put("per_page", PER_PAGE);
        repository.getBrandsInfoFromServer(params, false).subscribe(info -> {
            if (current != generation) {
                return;
            }
            loading = false;
            // page only advances on success, so after a failed page 3 the next idle scroll asks
            // for page 3 again.
            page = pageNo;
            hasNext = info.has_next;
            // Kept for triggerExposure, which sends it later.
            staticKey = info.static_key;
            if (refreshing) {
                view.completeRefresh();
            }
            // Later pages skip the empty-list check, so an empty page is appended as it is.
            if (pageNo > 1) {
                view.onLoadMoreComplete(true);
                view.appendBrandList(info);
                view.setLoadMoreVisible(hasNext);
                return;
            }
            view.showPartLoading(false);
            if (info.brandV2s == null || info.brandV2s.isEmpty()) {
                view.showPartError(1001);
            } else {
                view.showBrandList(info);
            }
        }, e -> {
            if (current != generation) {
                return;
            }
            loading = false;
            if (refreshing) {
                view.completeRefresh();
            }
            if (pageNo > 1) {
                // Load-more errors always report isEnd as true.
                view.showLoadMoreError(code(e), true);
            } else {
                view.showPartError(code(e));
            }
        });
    }
}
