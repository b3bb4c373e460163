/*
 * Sends a seller rating and reports the outcome to an AppraiseView. onMessage shows loading, runs
 * the appraiseSeller request on the io scheduler and delivers the result on the Android main
 * thread. It adds the observer to the inherited disposables set. detach clears the view.
 * onDisconnect calls only the parent's detach and leaves the view in place.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.model.resp.AppraiseSellerResp;

/**
 * IM评价卖家
 */
public class AppraiseSellerPresenter extends XmppMessageHandler {

    /**
     * Set by the constructor; detach sets it to null, but onDisconnect does not.
     */
    public AppraiseView view;

    public AppraiseSellerPresenter(AppraiseView view) {
        this.view = view;
    }

    @Override
    public void onDisconnect() {
        // Calls super.detach() directly, so this class's detach is skipped and view stays
        // non-null.
        super.detach();
    }

    @Override
    public void onMessage(String sellerId, String shopId, int scores, String tab) {
        // On success the loading indicator is hidden in onComplete after onNext. On failure it is
        // hidden in onError.
        view.showLoading();
        CompositeDisposable compositeDisposable = disposables;
        Observable<AppraiseSellerResp> observable = ImApiClient2.getInstance().appraiseSeller(sellerId, shopId, scores, tab)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<AppraiseSellerResp> observer = new DisposableObserver<AppraiseSellerResp>() {
                    @Override
                    public void onNext(AppraiseSellerResp appraiseSellerResp) {
                        // A null body or a response whose isSuccess is false is shown as a failed
                        // rating, the same as a network error.
                        if (appraiseSellerResp == null || !appraiseSellerResp.isSuccess()) {
                            view.showAppraiseResult(false);
                        } else {
                            view.showAppraiseResult(appraiseSellerResp.isData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.showAppraiseResult(false);
                        LogUtil.e("IMAppraiseServicePresenter", "接口调取失败 " + throwable.toString());
                    }
                };
        observable.subscribeWith(observer);
        // the observer itself is tracked so it can be disposed on detach
        compositeDisposable.add((Disposable) observer);
    }

    @Override
    public void detach() {
        // The parent's detach runs before the view is cleared.
        super.detach();
        view = null;
    }
}
