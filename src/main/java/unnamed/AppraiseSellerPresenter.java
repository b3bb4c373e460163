package unnamed;

import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.im.model.resp.AppraiseSellerResp;

/**
 * IM评价卖家
 */
public class AppraiseSellerPresenter extends BasePresenter {

    public AppraiseView view;

    public AppraiseSellerPresenter(AppraiseView view) {
        this.view = view;
    }

    @Override
    public void onDisconnect() {
        // Calls the base detach directly, so unlike detach() the view reference is kept.
        super.detach();
    }

    @Override
    public void onMessage(String sellerId, String shopId, int scores, String tab) {
        // Loading is shown here and hidden again in onComplete or onError.
        view.showLoading();
        rf1 compositeDisposable = disposables;
        ff1<AppraiseSellerResp> observable = ApiClient.getInstance().appraiseSeller(sellerId, shopId, scores, tab)
                .z(rj1.b()).s(pf1.a());
        oj1<AppraiseSellerResp> observer = new oj1<AppraiseSellerResp>() {
                    @Override
                    public void onNext(AppraiseSellerResp appraiseSellerResp) {
                        // A null or unsuccessful response is reported as false. Otherwise the
                        // response's data flag is passed to the view.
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
                        // A failed call hides loading and reports false, the same as an
                        // unsuccessful response.
                        view.hideLoading();
                        view.showAppraiseResult(false);
                        LogUtil.e("IMAppraiseServicePresenter", "接口调取失败 " + throwable.toString());
                    }
                };
        observable.A(observer);
        // the observer itself is tracked so it can be disposed on detach
        compositeDisposable.b((sf1) observer);
    }

    @Override
    public void detach() {
        super.detach();
        // Dropped after the base detach, so the presenter no longer holds the view.
        view = null;
    }
}
