/*
 * Holds the state of one brand category page and fetches its brand list from BrandDataRepository
 * with url_name, page and per_page, choosing the jinxuan source by the flag. The public entry
 * points all funnel into load, which differs only in page number, whether a pull-to-refresh or the
 * part loading indicator must be ended, and what the view hears about success or failure. Page,
 * hasNext and loading change only when an answer arrives and drive whether scrolling may ask for
 * the next page.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.brand.brandlistmodule.model.source.BrandDataRepository;
import com.fenlezo.zhe800.brand.exceptions.NoNetWorkException;
import com.fenlezo.zhe800.brand.exceptions.NullResponseException;

/**
 * Loads a brand category page from BrandDataRepository: the category's brands (url_name; the
 * well-chosen list when jinxuan) page by page. Answers for an older request are dropped. Error
 * codes given to the view: 1001 no data, 1002 no network, 1003 server error.
 */
public class BrandPresenterImpl implements BrandPresenter {
    private static final int PER_PAGE = 20;
    private final BrandView view;
    private final BrandDataRepository repository = new BrandDataRepository();
    private String urlName = "";
    private String tabId = "";
    private boolean jinxuan;
    private int page;
    private boolean hasNext;
    private boolean loading;
    /**
     * Bumped by every load; each answer compares it with the value captured at request time.
     */
    private int generation;

    public BrandPresenterImpl(BrandView view) {
        this.view = view;
    }

    private static int code(Throwable e) {
        // Checked in this order, so a failure that is neither type becomes 1003.
        return e instanceof NoNetWorkException ? 1002 : e instanceof NullResponseException ? 1001 : 1003;
    }

    @Override
    public void setUrlName(String urlName) {
        this.urlName = urlName == null ? "" : urlName;
    }

    @Override
    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public void setJinxuan(boolean jinxuan) {
        this.jinxuan = jinxuan;
    }

    @Override
    public void loadData() {
        load(1, false, false);
    }

    @Override
    public void reloadTab(String tabId) {
        this.tabId = tabId;
        view.setPartLoadingStatus(true);
        load(1, false, true);
    }

    @Override
    public void retry() {
        load(1, false, false);
    }

    @Override
    public void refresh() {
        load(1, true, false);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state, int lastVisiblePosition) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Fetches the next page only when scrolling has stopped, more pages exist, no request is
        // in flight and the last item is visible, e.g. with 20 items a last visible position of 19
        // triggers page + 1.
        if (state == RecyclerView.SCROLL_STATE_IDLE && hasNext && !loading && adapter != null
                && lastVisiblePosition >= adapter.getItemCount() - 1) {
            view.onLoadMoreStarted(true);
            load(page + 1, false, false);
        }
    }

    private void load(int pageNo, boolean refreshing, boolean part) {
        loading = true;
        // A later load, such as a refresh during a load-more, makes every earlier answer stale.
        int current = ++generation;
        RequestParams4 params = new RequestParams4();
        params.put("url_name", urlName);
        params.put("page", pageNo);
        params.put("per_page", PER_PAGE);
        repository.getBrandsInfoFromServer(params, jinxuan).subscribe(info -> {
            if (current != generation) {
                return;
            }
            loading = false;
            // Page advances only on success, so a failed load-more retries the same page on the
            // next scroll.
            page = pageNo;
            hasNext = info.has_next;
            if (refreshing) {
                view.stopRefresh();
            }
            if (part) {
                view.setPartLoadingStatus(false);
            }
            // Later pages are appended; the count passed is the item count before the append.
            if (pageNo > 1) {
                view.onLoadMoreResult(view.getItemCount(), false);
                view.onTaskInfoAppended(info);
                view.updateHasNext(hasNext);
                return;
            }
            // An empty or missing first page is reported as 1001, yet onNoMoreData still follows
            // when hasNext is false.
            if (info.brandV2s == null || info.brandV2s.isEmpty()) {
                view.onLoadFailed(1001);
            } else {
                view.onTaskInfoLoaded(info);
            }
            if (!hasNext) {
                view.onNoMoreData();
            }
        }, e -> {
            if (current != generation) {
                return;
            }
            loading = false;
            if (refreshing) {
                view.stopRefresh();
            }
            if (part) {
                view.setPartLoadingStatus(false);
            }
            // A failed later page only reports through onLoadMoreResult, leaving the loaded list
            // as it was.
            if (pageNo > 1) {
                view.onLoadMoreResult(view.getItemCount(), true);
            } else {
                view.onLoadFailed(code(e));
            }
        });
    }
}
