/*
 * Takes the share-content response that BrandDetailPresenter.showShare requested for one share
 * type and passes it to ShareContentParser on a background thread.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.fenlezo.zhe800.framework.app.Application;

public class ShareContentCallback implements Observer<String> {
    public final BrandDetailPresenter presenter;
    /**
     * Passed on to ShareContentUpdater, which uses it to pick the section and as the cache key.
     */
    public final int shareType;

    public ShareContentCallback(BrandDetailPresenter presenter, int shareType) {
        this.presenter = presenter;
        this.shareType = shareType;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    public void onNext(final String response) {
        Application.runInBackground(new ShareContentParser(this, response));
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
