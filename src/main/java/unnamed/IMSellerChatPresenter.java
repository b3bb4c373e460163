/*
 * Presenter for a seller chat screen: each public method starts one or more API requests through
 * ImApiClient2 on the io scheduler, receives the results on the Android main thread and reports
 * them through ImView callbacks. Every subscription is added to the inherited disposables
 * container, so they can all be torn down together. Some state carries across calls. orderIds
 * removes duplicate orders across pages of loadOrderList and is reset only by a page 1 reply. The
 * three coupon response fields gather the parallel replies of loadCouponInfos until all of them
 * finish. The coupon claim methods change the passed IMCouponInfo in place and then ask the view
 * to redraw.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import retrofit2.Response;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import android.text.TextUtils;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.im.EntranceResp;
import com.fenlezo.zhe800.im.activitys.IMSellerChatActivity;
import com.fenlezo.zhe800.im.domain.IMSellerExchangeStatus;
import com.fenlezo.zhe800.im.model.IMCouponInfo;
import com.fenlezo.zhe800.im.model.resp.ChangeSellerResp;
import com.fenlezo.zhe800.im.model.resp.CouponBrandResp;
import com.fenlezo.zhe800.im.model.resp.CouponPlatformGetResp;
import com.fenlezo.zhe800.im.model.resp.CouponPlatformResp;
import com.fenlezo.zhe800.im.model.resp.CouponShopGetResp;
import com.fenlezo.zhe800.im.model.resp.CouponShopResp;
import com.fenlezo.zhe800.im.model.resp.DeliverResp;
import com.fenlezo.zhe800.im.model.resp.OrderListResp;
import com.fenlezo.zhe800.im.model.resp.SellerTabResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the view given at construction plus state shared between requests; every callback calls
 * view directly, so it acts on whatever view is set when the reply arrives.
 */
public class IMSellerChatPresenter extends AbstractEmotionBase {
    /**
     * Set by the constructor and cleared to null by detachView.
     */
    public ImView view;
    /**
     * Order ids already handed to the view since the last page 1 reply that carried data; used to
     * drop repeats when later pages overlap earlier ones.
     */
    public Set<String> orderIds = new HashSet<>();
    /**
     * Platform coupon reply of the current loadCouponInfos call, reset to null when each load
     * starts so a missing reply never shows coupons from an earlier load.
     */
    public CouponPlatformResp couponPlatformResp;
    /**
     * Shop coupon reply of the current load, reset and filled the same way as couponPlatformResp.
     */
    public CouponShopResp couponShopResp;
    /**
     * Brand coupon reply of the current load, reset and filled the same way as couponPlatformResp.
     */
    public CouponBrandResp couponBrandResp;

    public IMSellerChatPresenter(ImView view) {
        this.view = view;
    }

    /**
     * 解除View
     */
    @Override
    public void detachView() {
        // Runs the superclass detach first, then drops the view reference; disposeSubscriptions
        // runs the same superclass step but keeps the view.
        super.detachView();
        view = null;
    }


    /**
     * 更换客服,带loading
     */
    public void changeSeller(String sellerId) {
        // The loading shown here is hidden first thing in both onNext and onError, whatever the
        // reply holds.
        view.showChangeSellerLoading();
        // Sends the target seller id together with the current user id from XmppManager.
        disposables.add(ImApiClient2.getInstance()
                .changeSeller(sellerId, XmppManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChangeSellerResp>() {
                    @Override
                    public void onNext(ChangeSellerResp changeSellerResp) {
                        // Hidden before any checks so the change-seller loading never stays up,
                        // even on an invalid reply.
                        view.hideChangeSellerLoading();
                        // A null reply, an unsuccessful flag or missing data all fall to the plain
                        // hideLoading branch at the bottom.
                        if (changeSellerResp != null && changeSellerResp.isSuccess() && changeSellerResp.getData() != null) {
                            ChangeSellerResp.DataBean dataBean = changeSellerResp.getData();
                            // The status must equal "success" exactly; written this way round, a
                            // null status simply fails the test instead of throwing.
                            if ("success".equals(dataBean.getStatus())) {
                                // isWaiterWorkTime is a Boolean with three states. Null with a
                                // non-empty server gives SELLER, true gives SERVER and false gives
                                // OFFLINE_ALL. For example, a reply with null work time and server
                                // "s1" selects SELLER.
                                if (null == dataBean.isWaiterWorkTime() && !TextUtils.isEmpty(dataBean.getServer())) {
                                    view.onSellerExchanged(dataBean.getServer(), IMSellerExchangeStatus.SELLER);
                                } else if (null != dataBean.isWaiterWorkTime() && dataBean.isWaiterWorkTime()) {//客服在线，导入客服
                                    view.onSellerExchanged(dataBean.getServer(), IMSellerExchangeStatus.SERVER);
                                } else if (null != dataBean.isWaiterWorkTime() && !dataBean.isWaiterWorkTime()) {//全部营业时间外
                                    view.onSellerExchanged(dataBean.getServer(), IMSellerExchangeStatus.OFFLINE_ALL);
                                } else {
                                    // Reached only when the work time is null and the server is
                                    // empty, so no exchange is reported.
                                    view.hideLoading();
                                }
                            } else {
                                view.hideLoading();
                            }
                        } else {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing failure clears both loading indicators and reports
                        // no exchange.
                        view.hideChangeSellerLoading();
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * 更换客服，带loading
     */
    public void changeSellerWithLoading(final String sellerId, final boolean msgContent) {
        // msgContent controls the feedback: when true the change-seller loading is shown and
        // failures only hide loading; when false no loading is shown and failures call showEmpty.
        if (msgContent)
            view.showChangeSellerLoading();
        // Unlike changeSeller, this uses changeSellerForOffline and also sends the current session
        // id from XmppManager.
        disposables.add(ImApiClient2.getInstance()
                .changeSellerForOffline(sellerId, XmppManager.getInstance().getUserId(), XmppManager.getInstance().getSessionId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChangeSellerResp>() {
                    @Override
                    public void onNext(final ChangeSellerResp changeSellerResp) {
                        // Called even when msgContent is false and no loading was shown.
                        view.hideChangeSellerLoading();
                        if (changeSellerResp != null && changeSellerResp.isSuccess() && changeSellerResp.getData() != null) {
                            ChangeSellerResp.DataBean dataBean = changeSellerResp.getData();
                            if ("success".equals(dataBean.getStatus())) {
                                // Same three-way choice on the Boolean work-time flag as in
                                // changeSeller; only the fallback branches differ.
                                if (null == dataBean.isWaiterWorkTime() && !TextUtils.isEmpty(dataBean.getServer())) {
                                    view.onSellerExchanged(dataBean.getServer(), IMSellerExchangeStatus.SELLER);
                                } else if (null != dataBean.isWaiterWorkTime() && dataBean.isWaiterWorkTime()) {//客服在线，导入客服
                                    view.onSellerExchanged(dataBean.getServer(), IMSellerExchangeStatus.SERVER);
                                } else if (null != dataBean.isWaiterWorkTime() && !dataBean.isWaiterWorkTime()) {//全部营业时间外
                                    view.onSellerExchanged(dataBean.getServer(), IMSellerExchangeStatus.OFFLINE_ALL);
                                } else if (msgContent) {
                                    view.hideLoading();
                                } else {
                                    view.showEmpty();
                                }
                            } else if (msgContent) {
                                view.hideLoading();
                            } else {
                                view.showEmpty();
                            }
                        } else if (msgContent) {
                            view.hideLoading();
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the change-seller loading is hidden only when msgContent is
                        // true, the only case in which it was shown.
                        if (msgContent) {
                            view.hideChangeSellerLoading();
                            view.hideLoading();
                        } else {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 获取历史订单
     */
    public void loadOrderList(String sellerId, final int page) {
        // Only page 1 shows the full progress view; later pages rely on the view's load-more
        // state, which finishLoadMore, showLoadAllComplete or showLoadMoreError settle.
        if (isFirstPage(page)) {
            view.showProgress();
        }
        // Pages are fixed at 20 items, and the same 20 is the threshold below for judging that
        // page 1 already holds everything.
        disposables.add(ImApiClient2.getInstance()
                .getBuyerOrderList(sellerId, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<OrderListResp>() {
                    @Override
                    public void accept(OrderListResp orderListResp) throws Exception {
                        // Only successful, non-empty replies are filtered; anything else passes
                        // through unchanged for onNext to judge.
                        if (null != orderListResp && orderListResp.isSuccess()
                                && null != orderListResp.getData() && orderListResp.getData().size() > 0) {
                            List<OrderListResp.DataBean> respOrderList = orderListResp.getData();
                            List<OrderListResp.DataBean> orderList = new ArrayList<>();
                            // A page 1 reply starts a new list, so ids from an earlier listing
                            // must not hide its orders.
                            if (isFirstPage(page)) {
                                orderIds.clear();
                            }
                            // Keeps the first copy of each order id across pages. For example,
                            // page 1 holds ids A and B and page 2 returns B and C, so only C is
                            // passed on. If page 2 returned only B, the list would become empty.
                            for (int i = 0; i < respOrderList.size(); i++) {
                                if (!orderIds.contains(respOrderList.get(i).getOrderId())) {
                                    orderIds.add(respOrderList.get(i).getOrderId());
                                    orderList.add(respOrderList.get(i));
                                }
                            }
                            // Replaces the reply's data in place so onNext sees only new orders.
                            orderListResp.setData(orderList);
                        }
                    }
                }).subscribeWith(new DisposableObserver<OrderListResp>() {
                    @Override
                    public void onNext(OrderListResp orderListResp) {
                        // A null reply, an unsuccessful flag or null data count as failure and are
                        // handled in the last branch.
                        if (orderListResp != null && orderListResp.isSuccess()
                                && null != orderListResp.getData()) {
                            List<OrderListResp.DataBean> dataBeanList = orderListResp.getData();
                            // After filtering, a later page can be empty because every order was a
                            // duplicate; that case takes the else branch and reports everything
                            // loaded.
                            if (dataBeanList.size() > 0) {
                                view.showOrderList(dataBeanList);
                                //第一页的时候，直接显示已经加载完成
                                if (isFirstPage(page) && dataBeanList.size() < 20) {
                                    view.showLoadAllComplete();
                                }
                                //如果不是第一页，代表是加载更多，所以加载完成后不能显示已经加载完成
                                if (!isFirstPage(page)) {
                                    // Ends the pending load-more for pages after the first; it
                                    // does not say whether more pages exist.
                                    view.finishLoadMore();
                                }
                            } else {
                                // An empty page 1 shows the no-orders toast; an empty later page
                                // means the end of the list was reached.
                                if (isFirstPage(page)) {
                                    view.showToast(Application.getInstance().getString(R.string.im_order_0));
                                } else {
                                    view.showLoadAllComplete();
                                }
                            }
                        } else {
                            // Page 1 failures show a toast, while later pages report a load-more
                            // error so the view can offer another try.
                            if (isFirstPage(page)) {
                                view.showToast(Application.getInstance().getString(R.string.im_order_fail));
                            } else {
                                view.showLoadMoreError();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete runs after onNext, so the page 1 progress stays up until the
                        // reply has been handled.
                        if (isFirstPage(page)) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors replace onComplete, so the page 1 progress has to be hidden here
                        // as well.
                        if (isFirstPage(page)) {
                            view.hideProgress();
                        }
                        if (isFirstPage(page)) {
                            view.showToast(Application.getInstance().getString(R.string.im_order_fail));
                        } else {
                            view.showLoadMoreError();
                        }
                    }
                }));
    }

    /**
     * 加载优惠券信息
     */
    public void loadCouponInfos(String sellerId) {
        // One progress view covers all three requests; it is hidden once in onComplete or onError.
        view.showProgress();
        // Cleared first because onComplete reads whatever these fields hold, and a source that
        // emits nothing must not leave the previous load's coupons behind.
        couponPlatformResp = null;
        couponShopResp = null;
        couponBrandResp = null;
        // Each request is wrapped in a Response, so the HTTP status can be checked in onNext
        // before the body is used.
        Observable<Response<CouponPlatformResp>> platform = ImApiClient2.getInstance().getCouponPlatform(sellerId);
        Observable<Response<CouponShopResp>> shop = ImApiClient2.getInstance().getCouponShopDetail(sellerId);
        Observable<Response<CouponBrandResp>> brand = ImApiClient2.getInstance().getCouponBrand(sellerId);
        // merge subscribes to all three sources and passes on their items in arrival order, so
        // platform, shop and brand replies can come in any order.
        disposables.add(Observable.merge(platform, shop, brand)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onComplete() {
                        // Runs only after all three sources have completed, and builds the list in
                        // a fixed order: platform coupons first, then shop, then brand, whatever
                        // the arrival order.
                        List<IMCouponInfo> couponInfos = new ArrayList<>();
                        if (null != couponPlatformResp && null != couponPlatformResp.getCoupons() && couponPlatformResp.getCoupons().size() > 0) {
                            List<CouponPlatformResp.CouponsBean> beans = couponPlatformResp.getCoupons();
                            for (CouponPlatformResp.CouponsBean bean : beans) {
                                IMCouponInfo info = new IMCouponInfo();
                                // Type 1 marks records built from the platform reply; shop records
                                // get 2 and brand records get 3.
                                info.setType(1);
                                info.setCondition(bean.getUseQuato());
                                info.setDate(bean.getUseDuration());
                                info.setPrice(bean.getAmount());
                                // The status is set only in these two cases; otherwise
                                // IMCouponInfo keeps its default.
                                if (bean.getActiveCount() <= 0) {
                                    info.setStatus(2);
                                }
                                // Checked after the active-count test, so it wins when both hold.
                                // For example, activeCount 0, limitCount 2 and couponCount 2 first
                                // set status 2, then overwrite it with 4. A limitCount of 0 or
                                // less skips this check.
                                if (bean.getLimitCount() > 0 && bean.getCouponCount() >= bean.getLimitCount()) {
                                    info.setStatus(4);
                                }
                                info.setTitle(bean.getName());
                                // Platform records carry the fkey, while shop and brand records
                                // carry the coupon id instead.
                                info.setFkey(bean.getFKey());
                                info.setCouponCount(bean.getCouponCount());
                                info.setLimitCount(bean.getLimitCount());
                                couponInfos.add(info);
                            }
                        }
                        if (null != couponShopResp && null != couponShopResp.getCoupons() && couponShopResp.getCoupons().size() > 0) {
                            List<CouponShopResp.CouponsBean> beans = couponShopResp.getCoupons();
                            for (CouponShopResp.CouponsBean bean : beans) {
                                IMCouponInfo info = new IMCouponInfo();
                                // Shop coupons get the same status rules as platform coupons and
                                // carry the id rather than an fkey.
                                info.setType(2);
                                info.setCondition(bean.getUseQuato());
                                info.setDate(bean.getUseDuration());
                                info.setPrice(bean.getAmount());
                                if (bean.getActiveCount() <= 0) {
                                    info.setStatus(2);
                                }
                                if (bean.getLimitCount() > 0 && bean.getCouponCount() >= bean.getLimitCount()) {
                                    info.setStatus(4);
                                }
                                info.setTitle(bean.getName());
                                info.setId(bean.getId());
                                info.setCouponCount(bean.getCouponCount());
                                info.setLimitCount(bean.getLimitCount());
                                couponInfos.add(info);
                            }
                        }
                        if (null != couponBrandResp && null != couponBrandResp.getCoupons() && couponBrandResp.getCoupons().size() > 0) {
                            List<CouponBrandResp.CouponsBean> beans = couponBrandResp.getCoupons();
                            for (CouponBrandResp.CouponsBean bean : beans) {
                                IMCouponInfo info = new IMCouponInfo();
                                // Brand coupons also use the id field and the same status rules.
                                info.setType(3);
                                info.setCondition(bean.getUseQuato());
                                info.setDate(bean.getUseDuration());
                                info.setPrice(bean.getAmount());
                                if (bean.getActiveCount() <= 0) {
                                    info.setStatus(2);
                                }
                                if (bean.getLimitCount() > 0 && bean.getCouponCount() >= bean.getLimitCount()) {
                                    info.setStatus(4);
                                }
                                info.setTitle(bean.getName());
                                info.setId(bean.getId());
                                info.setCouponCount(bean.getCouponCount());
                                info.setLimitCount(bean.getLimitCount());
                                couponInfos.add(info);
                            }
                        }
                        // Progress is hidden only after the list is built, just before it is
                        // handed to the view.
                        view.hideProgress();
                        LogUtil.d("IMSellerChatPresenter", "getCouponInfos onCompleted thread =" + Thread.currentThread().getName());
                        // Called even when the list is empty, so the view also receives "no
                        // coupons" after a successful load.
                        view.showCoupons(couponInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any source that fails ends the merged stream, so the coupons of the
                        // other sources are not shown either.
                        view.hideProgress();
                        view.showToast(Application.getInstance().getString(R.string.im_order_fail));
                    }

                    @Override
                    public void onNext(Object t) {
                        // Every item should be a Response from one of the three sources; anything
                        // else is ignored.
                        if (t instanceof Response) {
                            Response apiResponse = (Response) t;
                            int code = apiResponse.code();
                            // Only HTTP 200 is accepted; any other code is reported through this
                            // observer's own onError with the response text.
                            if (code != 200) {
                                onError(new Exception(t.toString()));
                                // Disposing stops the remaining sources, so onComplete does not
                                // run for this load and no partial coupon list is shown.
                                dispose();
                            } else {
                                // The body's runtime type decides which field it fills; a null
                                // body matches none of the types and leaves the fields null.
                                Object innerObject = apiResponse.body();
                                if (innerObject instanceof CouponPlatformResp) {
                                    couponPlatformResp = (CouponPlatformResp) innerObject;
                                } else if (innerObject instanceof CouponShopResp) {
                                    couponShopResp = (CouponShopResp) innerObject;
                                } else if (innerObject instanceof CouponBrandResp) {
                                    couponBrandResp = (CouponBrandResp) innerObject;
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * 获取商家配送相关信息
     */
    public void getSellerDeliverInfo(String sellerId) {
        // Delivery info is fetched without a progress view; failure only shows a toast.
        disposables.add(ImApiClient2.getInstance()
                .getDeliverInfo(sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DeliverResp>() {
                    @Override
                    public void onNext(DeliverResp deliverResp) {
                        // Only a successful reply with data reaches the view; a null reply, an
                        // unsuccessful flag or missing data get the same toast as a network error.
                        if (deliverResp != null && deliverResp.isSuccess() && deliverResp.getData() != null) {
                            DeliverResp.DataBean dataBean = deliverResp.getData();
                            view.showDeliverInfo(dataBean);
                        } else {
                            view.showToast(Application.getInstance().getString(R.string.im_order_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(Application.getInstance().getString(R.string.im_order_fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 打开聊天窗口，先判定是否走智能客服
     */
    public void openChat() {
        // Hidden in both onNext and onError, so the progress cannot be left up by a failed
        // request.
        view.showProgress();
        // The entry key is a fixed literal; the reply decides which chat route to open.
        disposables.add(ImApiClient2.getInstance()
                .getEntrance("zhe800_app_SellerIM")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<EntranceResp>() {
                    @Override
                    public void onNext(EntranceResp entranceResp) {
                        view.hideProgress();
                        // A null reply, an unsuccessful flag or missing data show the same retry
                        // toast as a network error, and no route is opened.
                        if (null == entranceResp || !entranceResp.isSuccess() || null == entranceResp.getData()) {
                            view.showToast("打开聊天窗口失败，请重试~");
                            return;
                        }
                        final EntranceResp.DataBean dataBean = entranceResp.getData();
                        // Only the value 1 sends the user to the H5 page at the reply's url; any
                        // other value opens the chat by roleId.
                        if (1 == dataBean.getImRobotIo()) {
                            //走智能客服h5
                            view.goH5Smart(dataBean.getUrl());
                        } else {
                            view.toZheServer(dataBean.getRoleId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgress();
                        view.showToast("打开聊天窗口失败，请重试~");
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 领取平台优惠卷
     */
    public void receivePlatformCoupon(String fkey, final IMCouponInfo info) {
        // Claims a platform coupon by its fkey and updates the passed info in place, so the view's
        // list can redraw without reloading.
        disposables.add(ImApiClient2.getInstance()
                .addCouponToUser(fkey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CouponPlatformGetResp>() {
                    @Override
                    public void onNext(CouponPlatformGetResp result) {
                        // Result code 0 means success; code 1 carries failure details; any other
                        // code, or a missing result, shows the generic failure toast.
                        if (null != result && null != result.getResult() && result.getResult().getCode() == 0) {
                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_succeed));
                            // The local count is raised by one to match the claim. For example,
                            // limitCount 3 and count 2 become count 3, which meets the limit, so
                            // the status changes and the list is redrawn.
                            info.setCouponCount(info.getCouponCount() + 1);
                            if (info.getLimitCount() > 0 && info.getCouponCount() >= info.getLimitCount()) {
                                info.setStatus(4);
                                view.refreshCoupons();
                            }
                        } else if (null != result && null != result.getResult() && result.getResult().getCode() == 1) {
                            List<CouponPlatformGetResp.ResultBean.FailDescListBean> failCodes = result.getResult().getFailDescList();
                            if (null != failCodes && failCodes.size() > 0) {
                                // Only the first failure entry is used; any further entries are
                                // ignored.
                                CouponPlatformGetResp.ResultBean.FailDescListBean error = failCodes.get(0);
                                int errorCode;
                                // Maps the server's failure code strings onto local branch
                                // numbers; any code not listed becomes -1 and takes the default
                                // branch.
                                switch (error.getFailCode()) {
                                    case "20106":
                                        errorCode = 2;
                                        break;
                                    case "20108":
                                        errorCode = 3;
                                        break;
                                    case "20112":
                                        errorCode = 0;
                                        break;
                                    case "20111":
                                        errorCode = 1;
                                        break;
                                    default:
                                        errorCode = -1;
                                        break;
                                }
                                // Every branch prefers the server's failDesc text and falls back
                                // to a local string resource. Branches 2, 3 and 0 also set status
                                // 4, 2 or 3 and redraw the list, while branch 1 and the default
                                // only show a toast.
                                switch (errorCode) {
                                    case 1:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_todo));
                                        }
                                        break;
                                    case 2:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_done));
                                        }
                                        info.setStatus(4);
                                        view.refreshCoupons();
                                        break;
                                    case 3:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_none));
                                        }
                                        info.setStatus(2);
                                        view.refreshCoupons();
                                        break;
                                    case 0:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_finish));
                                        }
                                        info.setStatus(3);
                                        view.refreshCoupons();
                                        break;
                                    default:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_failure));
                                        }
                                        break;
                                }
                            } else {
                                // A code 1 reply with a null or empty failure list gets the
                                // generic failure toast.
                                view.showToast(Application.getInstance().getString(R.string.im_coupon_get_failure));
                            }
                        } else {
                            // Covers a null reply, a missing result and any code other than 0 or
                            // 1.
                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_failure));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged before the toast; the info object is left unchanged.
                        LogUtil.e("IMSellerChatPresenter", e.toString());
                        view.showToast(Application.getInstance().getString(R.string.im_coupon_get_failure));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * 领取商家优惠卷
     */
    public void receiveShopCoupon(String sellerId, String couponId, final IMCouponInfo info) {
        // The couponId is passed before the sellerId here, the reverse of this method's parameter
        // order.
        disposables.add(ImApiClient2.getInstance()
                .getShopCoupon(couponId, sellerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CouponShopGetResp>() {
                    @Override
                    public void onNext(CouponShopGetResp result) {
                        // Success handling matches receivePlatformCoupon: the count is raised, and
                        // status 4 is set once the limit is reached.
                        if (null != result && null != result.getResult() && result.getResult().getCode() == 0) {
                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_succeed));
                            info.setCouponCount(info.getCouponCount() + 1);
                            // A limitCount of 0 or less never triggers the status change, however
                            // many coupons are claimed.
                            if (info.getLimitCount() > 0 && info.getCouponCount() >= info.getLimitCount()) {
                                info.setStatus(4);
                                view.refreshCoupons();
                            }
                        } else if (null != result && null != result.getResult() && result.getResult().getCode() == 1) {
                            List<CouponShopGetResp.ResultBean.FailDescListBean> failCodes = result.getResult().getFailDescList();
                            if (null != failCodes && failCodes.size() > 0) {
                                CouponShopGetResp.ResultBean.FailDescListBean error = failCodes.get(0);
                                int errorCode;
                                // The shop API has its own failure code strings, mapped onto the
                                // same local branch numbers, so the handling below mirrors the
                                // platform method.
                                switch (error.getFailCode()) {
                                    case "20036":
                                        errorCode = 0;
                                        break;
                                    case "20037":
                                        errorCode = 1;
                                        break;
                                    case "20039":
                                        errorCode = 3;
                                        break;
                                    case "20038":
                                        errorCode = 2;
                                        break;
                                    default:
                                        errorCode = -1;
                                        break;
                                }
                                // Same branch actions as the platform method: server text first,
                                // then a local string, with status 4, 2 or 3 set and the list
                                // redrawn for branches 2, 3 and 0.
                                switch (errorCode) {
                                    case 1:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_todo));
                                        }
                                        break;
                                    case 2:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_done));
                                        }
                                        info.setStatus(4);
                                        view.refreshCoupons();
                                        break;
                                    case 3:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_none));
                                        }
                                        info.setStatus(2);
                                        view.refreshCoupons();
                                        break;
                                    case 0:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_finish));
                                        }
                                        info.setStatus(3);
                                        view.refreshCoupons();
                                        break;
                                    default:
                                        if (!TextUtils.isEmpty(error.getFailDesc())) {
                                            view.showToast(error.getFailDesc());
                                        } else {
                                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_failure));
                                        }
                                        break;
                                }
                            } else {
                                // An empty failure list on a code 1 reply shows only the generic
                                // failure toast.
                                view.showToast(Application.getInstance().getString(R.string.im_coupon_get_failure));
                            }
                        } else {
                            // A null reply, a missing result or an unexpected result code ends
                            // here.
                            view.showToast(Application.getInstance().getString(R.string.im_coupon_get_failure));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors leave the info untouched and show the generic
                        // failure toast.
                        LogUtil.e("IMSellerChatPresenter", e.toString());
                        view.showToast(Application.getInstance().getString(R.string.im_coupon_get_failure));
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Only page 1 counts as first, so a 0 or negative page is treated as a load-more page.
     */
    public boolean isFirstPage(int page) {
        return (1 == page) ? true : false;
    }

    /**
     * 解绑所有事件
     */
    public void disposeSubscriptions() {
        // Runs the same superclass detach as detachView but keeps the view reference, so the
        // presenter can still be used afterwards.
        super.detachView();
    }

    /**
     * Loads the seller's toolbar tabs; imLtagUniq is passed through to the request unchanged.
     */
    public void loadSellerTabs(final String sellerId, String imLtagUniq) {
        CompositeDisposable compositeDisposables = disposables;
        compositeDisposables.add(ImApiClient2.getInstance()
                .getSellerToolbar(sellerId, imLtagUniq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SellerTabResp>() {
                    @Override
                    public void onNext(SellerTabResp sellerTabResp) {
                        // An invalid or empty reply is only logged, so the view keeps whatever
                        // tabs it had.
                        if (null != sellerTabResp && sellerTabResp.isSuccess() && null != sellerTabResp.getData() && sellerTabResp.getData().size() > 0) {
                            if (Integer.valueOf("4").intValue() >= 4) {
                                boolean isAdd;
                                List<SellerTabResp.DataBean> dataBeanList = new ArrayList<>();
                                for (int i = 0; i < sellerTabResp.getData().size(); i++) {
                                    // Tabs with custom 0 are kept only when their title is one of
                                    // IMSellerChatActivity.tabTitles; custom 1 tabs are always
                                    // kept; any other custom value is dropped.
                                    if (sellerTabResp.getData().get(i).getCustom() == 0) {
                                        //只添加标题在已有tab标题中的tab
                                        isAdd = false;
                                        // A linear scan with exact, case-sensitive String.equals;
                                        // a null tab title never matches.
                                        for (int j = 0; j < IMSellerChatActivity.tabTitles.length; j++) {
                                            if (IMSellerChatActivity.tabTitles[j].equals(sellerTabResp.getData().get(i).getTabTitle())) {
                                                isAdd = true;
                                                break;
                                            }
                                        }
                                        if (isAdd) {
                                            // Kept tabs stay in the server's order.
                                            dataBeanList.add(sellerTabResp.getData().get(i));
                                        }
                                    } else if (sellerTabResp.getData().get(i).getCustom() == 1) {
                                        dataBeanList.add(sellerTabResp.getData().get(i));
                                    }
                                }
                                //有需要展示tab页，才展示
                                if (dataBeanList.size() > 0) {
                                    // When every tab is filtered out, the view is not called at
                                    // all, rather than being given an empty list.
                                    view.showSellerTabs(dataBeanList);
                                }
                                return;
                            }
                            view.showSellerTabs(sellerTabResp.getData());
                        } else {
                            // Logged at debug level only; no view callback runs.
                            LogUtil.d("IMSellerChatPresenter", "接口数据无效");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the screen gets no tab update and no toast.
                        LogUtil.e("IMSellerChatPresenter", "接口调取失败 " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
