/*
 * Loads deal, pin-deal, shop and seller-config responses through ImApiClient2 and pushes the
 * outcome to a ShopView, SaleBeforeView or BaseView. Each load method first checks the current
 * user: when login info is present it delegates to the matching fetch method, otherwise it merges
 * in an extra loginAndGetInfo request. Requests run on the io scheduler and are observed on the
 * Android main thread. onNext sorts each Response body by runtime type into the shared response
 * fields, and onComplete validates them and calls either a show method or showLoadError. Each
 * constructor sets one view only, so callers must use the methods that target that view.
 */
package unnamed;

import retrofit2.Response;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import android.net.Uri;

import com.google.gson.Gson;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.im.model.resp.DealResp;
import com.fenlezo.zhe800.im.model.resp.PinDealResp;
import com.fenlezo.zhe800.im.model.resp.ShopResp;
import com.fenlezo.zhe800.im.model.resp.XmppResp;

public class DealDetailPresenter extends BaseImHandler {

    /**
     * Set only by the ShopView constructor and called without a null check by the deal-with-shop
     * and pin-deal-with-shop methods, so those methods need this constructor.
     */
    public ShopView sellerView;
    /**
     * Set only by the SaleBeforeView constructor. The deal and pin-deal methods require it, and
     * loadSellerInfo uses it as a fallback target and as the receiver of onSellerInfoReady.
     */
    public SaleBeforeView productView;
    /**
     * Read only by loadSellerInfo, where it takes priority over productView.
     */
    public BaseView view;


    /**
     * The response fields are written by onNext and read by onComplete, both on the main thread;
     * each request method resets the fields it uses to null first.
     */
    public DealResp dealResp;
    public ShopResp shopResp;
    public XmppResp xmppResp;
    public PinDealResp pinDealResp;

    public DealDetailPresenter(BaseView view) {
        this.view = view;
    }

    public DealDetailPresenter(ShopView sellerView) {
        this.sellerView = sellerView;
    }

    public DealDetailPresenter(SaleBeforeView productView) {
        this.productView = productView;
    }

    /**
     * Logged-in path: merges only the deal and shop requests. The third showDealWithShop argument
     * is null because no config is fetched.
     */
    public final void fetchDealAndShop(String dealId, String shopId) {
        sellerView.showLoading();
        // Without this reset, a response missing from this round would be masked by a value left
        // by an earlier call, and onComplete could show stale data.
        dealResp = null;
        shopResp = null;
        Observable<Response<DealResp>> dealObs = ImApiClient2.getInstance().getDeals(dealId, Application.getInstance().getClientInfo(), null);
        Observable<Response<ShopResp>> shopObs = ImApiClient2.getInstance().getShops(shopId, Application.getInstance().getClientInfo());
        // merge emits each Response as it arrives, in either order, and completes only after both
        // sources complete; a failure in either source goes straight to onError. The raw type is
        // why items reach onNext as Object.
        Observable mergeObs = Observable.merge(dealObs, shopObs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                sellerView.hideLoading();
                // Null and isSuccess are checked before getResult is touched. An empty deal list
                // (size 0) or a null shop result counts as failure, and only element 0 of the deal
                // list is shown.
                if (dealResp == null || !dealResp.isSuccess() || dealResp.getResult().size() <= 0 ||
                        shopResp == null || !shopResp.isSuccess() || shopResp.getResult() == null) {
                    sellerView.showLoadError();
                } else {
                    sellerView.showDealWithShop(dealResp.getResult()
                                    .get(0),
                            shopResp.getResult(), null);
                }
            }

            @Override
            public void onError(Throwable e1) {
                // Network or parsing failures from either request, and the non-200 path below, end
                // here instead of in onComplete.
                sellerView.hideLoading();
                sellerView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Response) {
                    Response dk2 = (Response) o;
                    // Only exactly 200 passes. For example, 204 or 500 calls this observer's own
                    // onError, and dispose then cancels the merged stream so the other result and
                    // onComplete are not delivered.
                    if (dk2.code() != 200) {
                        onError(new Exception(o.toString()));
                        dispose();
                        return;
                    }
                    // Bodies are told apart by runtime type. A null body matches no branch, leaves
                    // its field null, and therefore fails the check in onComplete.
                    Object data = dk2.body();
                    if (data instanceof DealResp) {
                        dealResp = (DealResp) data;
                    } else if (data instanceof ShopResp) {
                        shopResp = (ShopResp) data;
                    }
                }
            }
        };
        // Subscribing here starts the requests; the observer is then tracked in the inherited
        // disposables.
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }

    /**
     * Guest path for a deal plus a shop: it also requests seller config, and the view receives all
     * three only when every response succeeded.
     */
    public void loadDealAndShop(String dealId, String shopId) {
        // Logged-in users skip the seller config request.
        if (ImUserManager.getCurrentUser() != null && ImUserManager.getCurrentUser().getLoginInfo() != null) {
            fetchDealAndShop(dealId, shopId);
            return;
        }

        sellerView.showLoading();
        dealResp = null;
        shopResp = null;
        xmppResp = null;

        Observable<Response<DealResp>> dealObs = ImApiClient2.getInstance().getDeals(dealId, Application.getInstance().getClientInfo(), null);
        Observable<Response<ShopResp>> shopObs = ImApiClient2.getInstance().getShops(shopId, Application.getInstance().getClientInfo());
        // The same comma-separated key list is sent by every config request in this class.
        Observable<Response<XmppResp>> ccObs = ImApiClient2.getInstance().loginAndGetInfo("seller_offline_tip,service_online_time,seller_unresponsive_time");
        Observable mergeObs = Observable.merge(dealObs, shopObs, ccObs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                sellerView.hideLoading();
                // On top of the fetchDealAndShop checks, the config response must succeed with
                // non-null data, which becomes the third showDealWithShop argument.
                if (dealResp == null || !dealResp.isSuccess() || dealResp.getResult().size() <= 0 ||
                        shopResp == null || !shopResp.isSuccess() || shopResp.getResult() == null ||
                        xmppResp == null || !xmppResp.isSuccess() || xmppResp.getData() == null) {
                    sellerView.showLoadError();
                } else {
                    sellerView.showDealWithShop(dealResp.getResult()
                                    .get(0),
                            shopResp.getResult(),
                            xmppResp.getData());
                }

            }

            @Override
            public void onError(Throwable e1) {
                sellerView.hideLoading();
                sellerView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Response) {
                    Response dk2 = (Response) o;
                    if (dk2.code() != 200) {
                        onError(new Exception(o.toString()));
                        dispose();
                        return;
                    }
                    Object data = dk2.body();
                    if (data instanceof DealResp) {
                        dealResp = (DealResp) data;
                    } else if (data instanceof ShopResp) {
                        shopResp = (ShopResp) data;
                    } else if (data instanceof XmppResp) {
                        xmppResp = (XmppResp) data;
                        // Runs as soon as the config response arrives, so the config is saved and
                        // forwarded even if the deal or shop response later fails.
                        if (xmppResp != null && xmppResp.isSuccess() && xmppResp.getData() != null) {
                            ImUserManager.saveXmppData(xmppResp.getData());
                            // Serializes data, the whole XmppResp rather than only getData(), to
                            // JSON and hands it to a content provider call with method
                            // action_set_user_info.
                            Application.getInstance().getContentResolver().call(
                                    Uri.parse("content://com.fenlezo.zhe800.im.info/call"),
                                    "action_set_user_info",new Gson().toJson(data),null);
                        }
                    }
                }
            }
        };
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }


    /**
     * Single deal request for a logged-in user. The view gets element 0 of the deal list, with
     * null in place of config.
     */
    public final void fetchDeal(String dealId) {
        productView.showLoading();
        dealResp = null;
        Observable<Response<DealResp>> dealObs = ImApiClient2.getInstance().getDeals(dealId, Application.getInstance().getClientInfo(), null);
        // There is only one source, so nothing is merged; this is just the deal request with the
        // same io and main-thread scheduling.
        Observable<Response<DealResp>> mergeObs = dealObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                productView.hideLoading();
                // Same validity rule as the shop variants without the shop checks: a null,
                // unsuccessful or empty deal response shows the error.
                if (dealResp == null || !dealResp.isSuccess() || dealResp.getResult().size() <= 0) {
                    productView.showLoadError();
                } else {
                    productView.showSaleBeforeDeal(dealResp.getResult()
                            .get(0), null);
                }
            }

            @Override
            public void onError(Throwable e1) {
                productView.hideLoading();
                productView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Response) {
                    Response dk2 = (Response) o;
                    if (dk2.code() != 200) {
                        onError(new Exception(o.toString()));
                        dispose();
                        return;
                    }
                    Object data = dk2.body();
                    if (data instanceof DealResp) {
                        dealResp = (DealResp) data;
                    }
                }
            }
        };
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }

    /**
     * Guest path for a deal alone: merges the deal request with the seller config request and
     * requires both to succeed.
     */
    public void loadDeal(String dealId) {
        if (ImUserManager.getCurrentUser() != null && ImUserManager.getCurrentUser().getLoginInfo() != null) {
            fetchDeal(dealId);
            return;
        }

        productView.showLoading();
        dealResp = null;
        xmppResp = null;

        Observable<Response<DealResp>> dealObs = ImApiClient2.getInstance().getDeals(dealId, Application.getInstance().getClientInfo(), null);
        Observable<Response<XmppResp>> ccObs = ImApiClient2.getInstance().loginAndGetInfo("seller_offline_tip,service_online_time,seller_unresponsive_time");
        Observable mergeObs = Observable.merge(dealObs, ccObs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                productView.hideLoading();
                // Both responses must be valid; the config data is passed on as the second
                // showSaleBeforeDeal argument.
                if (dealResp == null || !dealResp.isSuccess() || dealResp.getResult().size() <= 0 ||
                         xmppResp == null || !xmppResp.isSuccess() || xmppResp.getData() == null) {
                    productView.showLoadError();
                } else {
                    productView.showSaleBeforeDeal(dealResp.getResult()
                                    .get(0),
                            xmppResp.getData());
                }

            }

            @Override
            public void onError(Throwable e1) {
                productView.hideLoading();
                productView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Response) {
                    Response dk2 = (Response) o;
                    if (dk2.code() != 200) {
                        onError(new Exception(o.toString()));
                        dispose();
                        return;
                    }
                    Object data = dk2.body();
                    if (data instanceof DealResp) {
                        dealResp = (DealResp) data;
                    } else if (data instanceof XmppResp) {
                        xmppResp = (XmppResp) data;
                        // Config is saved and forwarded here as in loadDealAndShop, regardless of
                        // how the deal request turns out.
                        if (xmppResp != null && xmppResp.isSuccess() && xmppResp.getData() != null) {
                            ImUserManager.saveXmppData(xmppResp.getData());
                            Application.getInstance().getContentResolver().call(
                                    Uri.parse("content://com.fenlezo.zhe800.im.info/call"),
                                    "action_set_user_info",new Gson().toJson(data),null);
                        }
                    }
                }
            }
        };
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }

    /**
     * Pin-deal counterpart of fetchDeal: validity depends on getProduct() being non-null rather
     * than on a non-empty list.
     */
    public final void fetchPinDeal(String pinDealId) {
        productView.showLoading();
        pinDealResp = null;
        Observable<Response<PinDealResp>> dealObs = ImApiClient2.getInstance().getPinDeal(pinDealId, Application.getInstance().getClientInfo());
        Observable<Response<PinDealResp>> mergeObs = dealObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                productView.hideLoading();
                if (pinDealResp == null || !pinDealResp.isSuccess() || pinDealResp.getProduct() == null) {
                    productView.showLoadError();
                } else {
                    productView.showSaleBeforePinTuanDeal(pinDealResp.getProduct(), null);
                }
            }

            @Override
            public void onError(Throwable e1) {
                productView.hideLoading();
                productView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Response) {
                    Response dk2 = (Response) o;
                    if (dk2.code() != 200) {
                        onError(new Exception(o.toString()));
                        dispose();
                        return;
                    }
                    Object data = dk2.body();
                    if (data instanceof PinDealResp) {
                        pinDealResp = (PinDealResp) data;
                    }
                }
            }
        };
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }

    /**
     * Guest path for a pin deal: adds the config request and passes its data to
     * showSaleBeforePinTuanDeal.
     */
    public void loadPinDeal(String pinDealId) {
        if (ImUserManager.getCurrentUser() != null && ImUserManager.getCurrentUser().getLoginInfo() != null) {
            fetchPinDeal(pinDealId);
            return;
        }

        productView.showLoading();
        pinDealResp = null;
        xmppResp = null;

        Observable<Response<PinDealResp>> dealObs = ImApiClient2.getInstance().getPinDeal(pinDealId, Application.getInstance().getClientInfo());
        Observable<Response<XmppResp>> ccObs = ImApiClient2.getInstance().loginAndGetInfo("seller_offline_tip,service_online_time,seller_unresponsive_time");
        Observable mergeObs = Observable.merge(dealObs, ccObs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                productView.hideLoading();
                // Both a pin deal with a non-null product and a successful config response with
                // data are required.
                if (pinDealResp == null || !pinDealResp.isSuccess() || pinDealResp.getProduct() == null ||
                        xmppResp == null || !xmppResp.isSuccess() || xmppResp.getData() == null) {
                    productView.showLoadError();
                } else {
                    productView.showSaleBeforePinTuanDeal(pinDealResp.getProduct(),
                            xmppResp.getData());
                }

            }

            @Override
            public void onError(Throwable e1) {
                productView.hideLoading();
                productView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Response) {
                    Response dk2 = (Response) o;
                    if (dk2.code() != 200) {
                        onError(new Exception(o.toString()));
                        dispose();
                        return;
                    }
                    Object data = dk2.body();
                    if (data instanceof PinDealResp) {
                        pinDealResp = (PinDealResp) data;
                    } else if (data instanceof XmppResp) {
                        xmppResp = (XmppResp) data;
                        if (xmppResp != null && xmppResp.isSuccess() && xmppResp.getData() != null) {
                            ImUserManager.saveXmppData(xmppResp.getData());
                            Application.getInstance().getContentResolver().call(
                                    Uri.parse("content://com.fenlezo.zhe800.im.info/call"),
                                    "action_set_user_info",new Gson().toJson(data),null);
                        }
                    }
                }
            }
        };
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }

    /**
     * Logged-in load of a pin deal plus a shop for sellerView. The third showPinTuanDealWithShop
     * argument is null because no config is requested.
     */
    public final void fetchPinDealAndShop(String pinDealId, String shopId) {
        sellerView.showLoading();
        shopResp = null;
        pinDealResp = null;
        Observable<Response<PinDealResp>> dealObs = ImApiClient2.getInstance().getPinDeal(pinDealId, Application.getInstance().getClientInfo());
        Observable<Response<ShopResp>> shopObs = ImApiClient2.getInstance().getShops(shopId, Application.getInstance().getClientInfo());
        Observable mergeObs = Observable.merge(dealObs, shopObs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                sellerView.hideLoading();
                // Needs a successful pin deal with a product and a successful shop response with a
                // non-null result.
                if (pinDealResp == null || !pinDealResp.isSuccess() ||
                        pinDealResp.getProduct() == null ||
                        shopResp == null || !shopResp.isSuccess() || shopResp.getResult() == null) {
                    sellerView.showLoadError();
                } else {
                    sellerView.showPinTuanDealWithShop(pinDealResp.getProduct(),
                            shopResp.getResult(), null);
                }
            }

            @Override
            public void onError(Throwable e1) {
                sellerView.hideLoading();
                sellerView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Response) {
                    Response dk2 = (Response) o;
                    if (dk2.code() != 200) {
                        onError(new Exception(o.toString()));
                        dispose();
                        return;
                    }
                    Object data = dk2.body();
                    if (data instanceof PinDealResp) {
                        pinDealResp = (PinDealResp) data;
                    } else if (data instanceof ShopResp) {
                        shopResp = (ShopResp) data;
                    }
                }
            }
        };
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }

    /**
     * Guest variant of fetchPinDealAndShop: three merged requests, all of which must succeed
     * before showPinTuanDealWithShop runs.
     */
    public void loadPinDealAndShop(String pinDealId, String shopId) {
        if (ImUserManager.getCurrentUser() != null && ImUserManager.getCurrentUser().getLoginInfo() != null) {
            fetchPinDealAndShop(pinDealId, shopId);
            return;
        }

        sellerView.showLoading();
        shopResp = null;
        xmppResp = null;
        pinDealResp = null;

        Observable<Response<PinDealResp>> dealObs = ImApiClient2.getInstance().getPinDeal(pinDealId, Application.getInstance().getClientInfo());
        Observable<Response<ShopResp>> shopObs = ImApiClient2.getInstance().getShops(shopId, Application.getInstance().getClientInfo());
        Observable<Response<XmppResp>> ccObs = ImApiClient2.getInstance().loginAndGetInfo("seller_offline_tip,service_online_time,seller_unresponsive_time");
        // Completes only after all three sources complete; a single source failure or non-200
        // response short-circuits to onError.
        Observable mergeObs = Observable.merge(dealObs, shopObs, ccObs)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                sellerView.hideLoading();
                if (pinDealResp == null || !pinDealResp.isSuccess() ||
                        pinDealResp.getProduct() == null ||
                        shopResp == null || !shopResp.isSuccess() || shopResp.getResult() == null ||
                        xmppResp == null || !xmppResp.isSuccess() || xmppResp.getData() == null) {
                    sellerView.showLoadError();
                } else {
                    sellerView.showPinTuanDealWithShop(pinDealResp.getProduct(),
                            shopResp.getResult(),
                            xmppResp.getData());
                }

            }

            @Override
            public void onError(Throwable e1) {
                sellerView.hideLoading();
                sellerView.showLoadError();
            }

            @Override
            public void onNext(Object o) {
                if (o instanceof Response) {
                    Response dk2 = (Response) o;
                    if (dk2.code() != 200) {
                        onError(new Exception(o.toString()));
                        dispose();
                        return;
                    }
                    Object data = dk2.body();
                    if (data instanceof PinDealResp) {
                        pinDealResp = (PinDealResp) data;
                    } else if (data instanceof ShopResp) {
                        shopResp = (ShopResp) data;
                    }  else if (data instanceof XmppResp) {
                        xmppResp = (XmppResp) data;
                        // Saved and forwarded as soon as it arrives, before the pin-deal and shop
                        // results are checked.
                        if (xmppResp != null && xmppResp.isSuccess() && xmppResp.getData() != null) {
                            ImUserManager.saveXmppData(xmppResp.getData());
                            Application.getInstance().getContentResolver().call(
                                    Uri.parse("content://com.fenlezo.zhe800.im.info/call"),
                                    "action_set_user_info",new Gson().toJson(data),null);
                        }
                    }
                }
            }
        };
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }

    /**
     * Fetches only the seller config and reports it through BaseView callbacks rather than show
     * methods; it runs without any login check.
     */
    public void loadSellerInfo() {
        BaseView targetView = view;
        // Prefers view and falls back to productView. If neither is set, the request still runs
        // and its data is saved and forwarded, but no view is told.
        if (targetView == null) {
            targetView = productView;
        }
        if (targetView != null) {
            targetView.showLoading();
        }
        xmppResp = null;

        Observable<Response<XmppResp>> ccObs = ImApiClient2.getInstance().loginAndGetInfo("seller_offline_tip,service_online_time,seller_unresponsive_time");
        Observable<Response<XmppResp>> mergeObs = ccObs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // targetView is reassigned above, so it is not effectively final; this copy lets the
        // anonymous observer capture it.
        BaseView callbackView = targetView;
        DisposableObserver<Object> observer = new DisposableObserver<Object>() {
            @Override
            public void onComplete() {
                if (callbackView != null) {
                    callbackView.hideLoading();
                    // On failure the callback is onXmppConfigFailed, not showLoadError as in the
                    // other methods.
                    if (xmppResp == null || !xmppResp.isSuccess() || xmppResp.getData() == null) {
                        callbackView.onXmppConfigFailed();
                    } else {
                        callbackView.onXmppConfigLoaded(xmppResp.getData());
                        // productView also receives onSellerInfoReady, even when the callback
                        // target was view, but only on success.
                        if (productView != null) {
                            productView.onSellerInfoReady();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e1) {
                if (callbackView != null) {
                    callbackView.hideLoading();
                    callbackView.onXmppConfigFailed();
                }
            }

            @Override
            public void onNext(Object o) {
                // The status code is not checked here. For an unsuccessful Retrofit response
                // body() is null, so xmppResp stays null and onComplete calls onXmppConfigFailed.
                if (o instanceof Response) {
                    Object data = ((Response) o).body();
                    if (data instanceof XmppResp) {
                        xmppResp = (XmppResp) data;
                        if (xmppResp != null && xmppResp.isSuccess() && xmppResp.getData() != null) {
                            ImUserManager.saveXmppData(xmppResp.getData());
                            Application.getInstance().getContentResolver().call(
                                    Uri.parse("content://com.fenlezo.zhe800.im.info/call"),
                                    "action_set_user_info",new Gson().toJson(data),null);
                        }
                    }
                }
            }
        };
        mergeObs.subscribeWith(observer);
        disposables.add(observer);
    }

}
