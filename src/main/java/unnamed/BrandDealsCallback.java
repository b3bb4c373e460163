/*
 * Takes the response to one page request from BrandDetailPresenter.loadDealPage and passes it to
 * BrandDealsParser on a background thread. It keeps the page index, page size, request type and
 * pull flag that the parser and updater read later. Errors and completion act on the presenter's
 * view directly.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.fenlezo.zhe800.framework.app.Application;

public class BrandDealsCallback implements Observer<String> {
    public final BrandDetailPresenter presenter;
    /**
     * Zero-based: the presenter passes the request's "page" value minus one.
     */
    public final int pageIndex;
    public final int pageSize;
    public final boolean showEmptyPlaceholder;
    public final int requestType;
    public final boolean refresh;

    public BrandDealsCallback(BrandDetailPresenter presenter, int pageIndex, int pageSize, boolean showEmptyPlaceholder, int type, boolean refresh) {
        this.presenter = presenter;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.showEmptyPlaceholder = showEmptyPlaceholder;
        this.requestType = type;
        this.refresh = refresh;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Parsing leaves the calling thread; BrandDealsParser posts the UI update back through the
     * view's handler.
     */
    public void onNext(final String response) {
        Application.runInBackground(new BrandDealsParser(this, response));
    }

    @Override
    public void onError(Throwable e) {

        // Nothing happens once the view is detached. A pull refresh hides the loading view, and a
        // type 5 load that was not a pull refreshes the data. The refreshing indicator always
        // stops. Type 3 then shows the failed page again; every other type shows error 13.
        if (presenter.isViewAttached()) {
            if (refresh) {
                ((BrandDetailView) presenter.view).hideLoadingView();
            }
            if (requestType == 5 && !refresh) {
                ((BrandDetailView) presenter.view).refreshData();
            }
            ((BrandDetailView) presenter.view).setRefreshing(false);
            if (requestType == 3) {
                ((BrandDetailView) presenter.view).showPage(pageIndex);
            } else {
                ((BrandDetailView) presenter.view).showErrorCode(13);
            }
        }
    }

    @Override
    public void onComplete() {
        // The same refresh as in onError, so a type 5 non-pull load calls refreshData whichever
        // way it ends.
        if (requestType == 5 && !refresh && presenter.isViewAttached()) {
            ((BrandDetailView) presenter.view).refreshData();
        }
    }
}
