package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.model.resp.AppraiseServiceResp;

/**
 * Loads whether the appraise service is available for a conversation and reports the answer to the
 * view as a boolean.
 */
public class AppraisePresenter extends AbstractPageLoader {
    public CaptchaListener view;
    public AppraisePresenter(CaptchaListener view) {
        this.view = view;
    }
    @Override
    public void detach() {
        super.detach();
        view = null;
    }
    @Override
    public void loadPage(String sendNick, String buyNick, String convertId, String appId) {
        view.onError();
        DisposableObserver<AppraiseServiceResp> observer = new DisposableObserver<AppraiseServiceResp>() {
                    @Override
                    public void onNext(AppraiseServiceResp servicePermission) {
                        // A null or unsuccessful response is reported as false.
                        if(servicePermission != null && servicePermission.isSuccess()){
                            view.onLoadFinished(servicePermission.isData());
                        }else {
                            view.onLoadFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.onClose();
                        LogUtil.e("IMAppraiseServicePresenter", "接口调取失败 " + t.toString());
                        // On failure the view is closed and told false.
                        view.onLoadFinished(false);
                    }

                    @Override
                    public void onComplete() {
                        view.onClose();
                    }
                };
        ImApiClient2.getInstance().getAppraiseService(sendNick, buyNick, convertId, appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        // The observer is added to disposables so the subscription is tracked with this loader.
        disposables.add((Disposable) observer);
    }

    @Override
    public void cancelLoad() {
        // Runs the base detach but keeps the view reference.
        super.detach();
    }
}
