/*
 * Takes the combined brand info response from loadBrandInfo and parses it on a background thread
 * through BrandInfoParser. refresh carries the isPull flag that BrandHeaderUpdater reads later.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.fenlezo.zhe800.framework.app.Application;

public class BrandInfoCallback implements Observer<String> {
    public final BrandDetailPresenter presenter;
    public final boolean refresh;

    public BrandInfoCallback(BrandDetailPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onNext(final String response) {
        Application.runInBackground(new BrandInfoParser(this, response));
    }

    /**
     * When the view is attached, a failed request hides deal info, shows error 13 and stops the
     * refreshing indicator.
     */
    public void onError(Throwable e) {
        if (presenter.isViewAttached()) {
            presenter.view.hideDealInfo();
            presenter.view.showErrorCode(13);
            presenter.view.setRefreshing(false);
        }
    }

    @Override
    public void onComplete() {

    }
}
