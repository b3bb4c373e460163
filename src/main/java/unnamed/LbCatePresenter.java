package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.fenlezo.zhe800.limitedbuy.model.DealMain;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the deals of one flash-sale tag (na/nine_deals), page by page, into the list its page
 * shows, and tells the page how loading goes.
 */
public class LbCatePresenter {
    private final LbCateContract.ViewCallback view;
    private final int tagId;
    private final List<LbDeal> deals = new ArrayList<LbDeal>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    private int nextPage = 1;
    private boolean firstPage = true;
    private boolean hasMore = true;
    private boolean loading;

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
            load(nextPage);
        }
    }

    /** Tries the page that failed again. */
    public void reloadMore() {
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
        if (page == 1 && deals.isEmpty()) {
            view.showLoading();
        }
        Observable<DealMain> request = ApiClient2.getInstance().getDeals(page, tagId);
        disposables.add(request.subscribeOn(Schedulers.io()).subscribe(new Consumer<DealMain>() {
            @Override
            public void accept(final DealMain response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPage(page, response);
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFailed(page, false);
                    }
                });
            }
        }));
    }

    private void onPage(int page, DealMain response) {
        loading = false;
        if (response == null || !response.isSuccess() || response.getData() == null) {
            onFailed(page, false);
            return;
        }
        DealMain.Data data = response.getData();
        firstPage = page == 1;
        if (firstPage) {
            deals.clear();
        }
        int count = 0;
        if (data.getBlocks() != null) {
            deals.addAll(data.getBlocks());
            count = data.getBlocks().size();
        }
        nextPage = page + 1;
        hasMore = data.isHas_next();
        view.hideLoading();
        view.hidePullRefresh();
        view.hideLoadMore();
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
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
    }
}
