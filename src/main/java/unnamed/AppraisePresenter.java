/*
 * Sends seller or service ratings through ImApiClient2 and loads a page result for a
 * CaptchaListener. Each request runs on an IO thread, and its result is delivered on the Android
 * main thread. Each constructor fills only one of the two view fields, so an instance serves
 * either committing or page loading. Every request's response is reduced to a Boolean before it
 * reaches the view. Subscriptions go into the inherited disposables container. detach calls the
 * parent detach and then nulls both views, and the commit callbacks check for that null before
 * touching the view.
 */
package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.model.resp.AppraiseServiceResp;

public class AppraisePresenter extends AbstractPageLoader implements AppraiseContract.Presenter {
    /**
     * Set only by the CaptchaListener constructor and used only by loadPage; it stays null when
     * the commit constructor is used.
     */
    public CaptchaListener view;
    /** The appraise dialog that commits through this presenter. */
    public AppraiseContract.CommitView commitView;
    public AppraisePresenter(CaptchaListener view) {
        this.view = view;
    }
    public AppraisePresenter(AppraiseContract.CommitView commitView) {
        this.commitView = commitView;
    }
    @Override
    public void detach() {
        super.detach();
        view = null;
        commitView = null;
    }

    @Override
    public void commitAppraise(String userId, String sellerJid, int rating, String content) {
        // The Boolean is true only when the response is non-null, reports success and its data
        // flag is true. A successful response whose data is false still yields false.
        commit(ImApiClient2.getInstance().appraiseSeller(userId, sellerJid, rating, content)
                .map(new io.reactivex.functions.Function<com.fenlezo.zhe800.im.model.resp.AppraiseSellerResp, Boolean>() {
                    @Override
                    public Boolean apply(com.fenlezo.zhe800.im.model.resp.AppraiseSellerResp resp) {
                        return resp != null && resp.isSuccess() && resp.isData();
                    }
                }));
    }

    @Override
    public void commitAppraise(String userId, String serviceJid, String rating, String content) {
        // Same reduction as the seller overload, but this one calls appraiseService and takes the
        // rating as a String.
        commit(ImApiClient2.getInstance().appraiseService(userId, serviceJid, rating, content)
                .map(new io.reactivex.functions.Function<AppraiseServiceResp, Boolean>() {
                    @Override
                    public Boolean apply(AppraiseServiceResp resp) {
                        return resp != null && resp.isSuccess() && resp.isData();
                    }
                }));
    }

    /** Drops the pending commit; the dialog keeps its input. */
    @Override
    public void cancelCommit() {
        // Unlike detach, this leaves view and commitView set, so the loading indicator can still
        // be hidden on the dialog afterwards.
        super.detach();
        if (commitView != null) {
            commitView.hideLoading();
        }
    }

    private void commit(io.reactivex.Observable<Boolean> request) {
        // Returns silently after detach, or when the presenter was built with a CaptchaListener,
        // so no loading state is shown without a view.
        if (commitView == null) {
            return;
        }
        // The loading indicator shown here is hidden only in onComplete or onError, not in onNext.
        commitView.showLoading();
        DisposableObserver<Boolean> observer = new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        if (commitView != null) {
                            commitView.onCommitResult(success);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtil.e("IMAppraisePresenter", "commit failed " + t);
                        // Hides loading and then reports false, so the dialog always gets a result
                        // even when the request fails.
                        if (commitView != null) {
                            commitView.hideLoading();
                            commitView.onCommitResult(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (commitView != null) {
                            commitView.hideLoading();
                        }
                    }
                };
        // subscribeWith returns the same observer, so the subscription itself is what goes into
        // the inherited disposables.
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
    @Override
    public void loadPage(String sendNick, String buyNick, String convertId, String appId) {
        view.onError();
        DisposableObserver<AppraiseServiceResp> observer = new DisposableObserver<AppraiseServiceResp>() {
                    @Override
                    public void onNext(AppraiseServiceResp servicePermission) {
                        // A missing or unsuccessful response is reported as false rather than
                        // passing its data flag through.
                        if(servicePermission != null && servicePermission.isSuccess()){
                            view.onLoadFinished(servicePermission.isData());
                        }else {
                            view.onLoadFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the view is closed first and then told the load finished with
                        // false.
                        view.onClose();
                        LogUtil.e("IMAppraiseServicePresenter", "接口调取失败 " + t.toString());
                        view.onLoadFinished(false);
                    }

                    @Override
                    public void onComplete() {
                        view.onClose();
                    }
                };
        ImApiClient2.getInstance().appraiseService(sendNick, buyNick, convertId, appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        disposables.add((Disposable) observer);
    }

    @Override
    public void cancelLoad() {
        // Calls only the parent detach and keeps both view references, unlike detach.
        super.detach();
    }
}
