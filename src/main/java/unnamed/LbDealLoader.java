/*
 * Loads pages of limited-buy deals, drops deals already seen and drives a LoadingView3 presenter
 * through refresh, load-more, empty and error states. loadPage starts each request: it refuses to
 * start while isLoading is set, records the page, and subscribes a request whose doOnNext strips
 * duplicate deal ids before the observer appends the rest to deals. pendingKeys, currentPage,
 * isLoading and hasMore are shared between these callbacks, and isLoading is cleared only in
 * onNext or onError. Page 1 resets both the seen-id set and the deal list, and a successful page
 * advances currentPage by one.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.limitedbuy.model.DealMain;
import com.fenlezo.zhe800.limitedbuy.model.LbDeal;

import java.util.ArrayList;

public class LbDealLoader extends PagedLoader {
    public final String tag = LbDealLoader.class.getSimpleName();
    /**
     * Deals accumulated across pages. The list is cleared when page 1 succeeds, and getDeals
     * returns this same list.
     */
    public ArrayList<LbDeal> deals = new ArrayList<>();
    public boolean firstPage = true;
    public int type;

    public LbDealLoader(LoadingView3 presenter, int type, String extraParam) {
        super(presenter, extraParam);
        this.type = type;
    }

    @Override
    public void loadPage(int page) {
        // A call while a request is in flight only settles the presenter's refresh or retry
        // indicator and starts nothing, so the running request keeps its currentPage.
        if (isLoading) {
            if (presenter != null) {
                if (currentPage == 1) {
                    presenter.onRefreshComplete();
                } else {
                    presenter.onRetry();
                }
            }
            return;
        }
        currentPage = page;
        firstPage = (currentPage == 1);
        isLoading = true;
        // The network call runs on the io scheduler. doOnNext comes after observeOn, so the dedup
        // step and the observer both run on the Android main thread and touch pendingKeys and
        // deals from that one thread.
        Observable<DealMain> request = requestDeals(currentPage, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<DealMain>() {
                    @Override
                    public void accept(DealMain dealMain) throws Exception {
                        if (null != dealMain && dealMain.isSuccess()) {
                            ArrayList<LbDeal> tempBlocks = dealMain.getData().getBlocks();
                            ArrayList<LbDeal> newBlocks = new ArrayList<>();
                            // Page 1 starts a fresh seen-id set, so a refresh can show deals that
                            // earlier pages had already delivered.
                            if (currentPage == 1){
                                pendingKeys.clear();
                            }
                            if (tempBlocks != null && !tempBlocks.isEmpty()) {
                                // Keeps the first block for each deal id, in server order. With A
                                // already in pendingKeys from an earlier page, blocks A, B, A
                                // become just [B].
                                for (int i = 0; i < tempBlocks.size(); i++){
                                    if (!pendingKeys.contains(tempBlocks.get(i).getDealId())) {
                                        pendingKeys.add(tempBlocks.get(i).getDealId());
                                        newBlocks.add(tempBlocks.get(i));
                                    }
                                }
                            }
                            // The filtered list replaces the response's blocks, so everything
                            // downstream sees only new deals, including the count passed to
                            // showPage.
                            dealMain.getData().setBlocks(newBlocks);
                        }
                    }
                });
        DisposableObserver<DealMain> observer = new DisposableObserver<DealMain>() {
                    @Override
                    public void onNext(DealMain dealMain) {
                        LogUtil.i(tag, "DealMain = " + dealMain.toString());
                        if (presenter != null) {
                            presenter.showLoading();
                            if (currentPage == 1) {
                                presenter.onRefreshComplete();
                            } else {
                                presenter.onRetry();
                            }
                        }
                        if (null != dealMain && dealMain.isSuccess()) {
                            isRefreshing = true;
                            ArrayList<LbDeal> blocks = dealMain.getData().getBlocks();
                            // Page 1 replaces the list instead of appending, so a refresh does not
                            // keep deals from the previous load.
                            if (currentPage == 1) {
                                deals.clear();
                            }
                            if (blocks != null && !blocks.isEmpty()) {
                                deals.addAll(blocks);
                            }
                            hasMore = dealMain.getData().isHas_next();
                            if (presenter != null) {
                                // On page 1 with no deals left after filtering, only hideEmpty is
                                // called. Otherwise the content view, this page's block count, the
                                // load-more flag and the total count are pushed to the presenter.
                                if (currentPage == 1 && deals.size() == 0) {
                                    presenter.hideEmpty();
                                } else {
                                    presenter.showContentView();
                                    presenter.showPage(dealMain.getData().getBlocks().size());
                                    presenter.setLoadingMore(hasMore);
                                    // With no next page the loading footer is hidden; otherwise
                                    // the load is marked complete so a further page can be
                                    // requested.
                                    if (!hasMore) {
                                        presenter.hideLoading();
                                    } else {
                                        presenter.onLoadComplete();
                                    }
                                    presenter.setPageState(dealMain.getData().getTotal_count());
                                }
                            }
                            // Runs after every successful page 1, whether or not any deals
                            // arrived.
                            if (currentPage == 1 && presenter != null) {
                                presenter.onEmpty();
                            }
                            // Advanced only on a successful response, so a failed response leaves
                            // currentPage at the same page for the next loadPage or reload.
                            currentPage++;
                        }
                        // Cleared whether or not the response succeeded; without it every later
                        // loadPage would stop at the in-flight guard.
                        isLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On page 1 the cached connectivity flag chooses the outcome: connected
                        // calls hideEmpty and offline calls onLoadFailed2. Later pages call
                        // onRetry and showEmpty instead. Either way the page state is set to 0,
                        // and currentPage is not advanced.
                        if (presenter != null) {
                            if (currentPage == 1) {
                                presenter.onRefreshComplete();
                                if (NetworkMonitor.isConnectedCached()) {
                                    presenter.hideEmpty();
                                } else {
                                    presenter.onLoadFailed2();
                                }
                            } else {
                                presenter.onRetry();
                                presenter.showEmpty();
                            }
                            presenter.setPageState(0);
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onComplete() {
                    }
                };
        request.subscribeWith(observer);
        // The observer is added to disposables alongside the loader's other subscriptions.
        disposables.add((Disposable) observer);
    }

    public ArrayList<LbDeal> getDeals() {
        return deals;
    }

    /**
     * The endpoint follows the presenter's runtime type. A LimitedBuyTagFragment presenter uses
     * getDeals, and any other presenter, including null, uses getNineDeals.
     */
    public final Observable<DealMain> requestDeals(int page, int type) {
        if (presenter instanceof LimitedBuyTagFragment) {
            return ApiClient2.getInstance().getDeals(page, type);
        } else {
            return ApiClient2.getInstance().getNineDeals(page, type);
        }
    }

    /**
     * True when the latest loadPage that got past the in-flight guard asked for page 1.
     */
    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean hasNext() {
        return hasMore;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Settles the presenter's load indicator first, then re-requests through reloadCurrentPage.
     */
    public void reload() {
        if (null != presenter) {
            presenter.onLoadComplete();
        }
        reloadCurrentPage();
    }
}
