/*
 * Presenter for a group-buy product detail screen: it fetches product data over several RxJava
 * requests and pushes results to a PintuanProductView. Loading runs as a chain on the main thread:
 * an optional discount check, then the ask-everyone data, then static info, then realtime info,
 * then recommendations. Each success callback starts the next request. The static and realtime
 * responses are combined into a SkuViewModel of images, sizes and per-SKU prices and stock. Every
 * subscription goes into one CompositeDisposable, and the constructor's EventBus registration must
 * be paired with destroy(). Separate entry points load coupons and open customer-service chat
 * through scheme URLs.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.im.EntranceResp;
import com.fenlezo.zhe800.pintuan.model.AskEveryoneResp;
import com.fenlezo.zhe800.pintuan.model.CouponData;
import com.fenlezo.zhe800.pintuan.model.GroupItem;
import com.fenlezo.zhe800.pintuan.model.IMServiceData;
import com.fenlezo.zhe800.pintuan.model.ItemAttributeId;
import com.fenlezo.zhe800.pintuan.model.PinImageText;
import com.fenlezo.zhe800.pintuan.model.PinRecommend;
import com.fenlezo.zhe800.pintuan.model.PinSimilar;
import com.fenlezo.zhe800.pintuan.model.ProductCouponList;
import com.fenlezo.zhe800.pintuan.model.ProductRealTimeInfo;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SkuImg;
import com.fenlezo.zhe800.pintuan.model.SkuObj;
import com.fenlezo.zhe800.pintuan.model.SkuSize;
import com.fenlezo.zhe800.pintuan.model.SkuViewModel;
import com.fenlezo.zhe800.pintuan.model.SuspensionMain;
import com.fenlezo.zhe800.pintuan.model.TuanDiscount;
import com.fenlezo.zhe800.pintuan.model.TuanDiscountItem;
import com.fenlezo.zhe800.pintuan.model.resp.PinRecommendResp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * Holds screen state in public mutable fields shared by the request callbacks; every callback is
 * observed on the main thread, so these fields are only written there or in the upstream operators
 * noted below.
 */
public class PintuanProductPresenter {

    /**
     * Used to resolve string resources, to build a TextView for typeface lookup and as the launch
     * context for scheme navigation.
     */
    public Context context;
    public PintuanProductView view;

    public Deal deal;
    public String zid;
    /**
     * Starts as an empty instance so getRealTimeInfo() returns an object before any response
     * arrives; applyRealtimeInfo replaces it only with a successful response.
     */
    public ProductRealTimeInfo productRealTimeInfo = new ProductRealTimeInfo();
    public SkuViewModel skuViewModel;
    /**
     * True only when the normalized pin status from the last successful realtime response is 2;
     * stays false until then.
     */
    public boolean pinOpen;
    /**
     * Set after the first successful realtime response and never reset, so loadData sends the
     * out-statistics request only until the product has loaded once.
     */
    public boolean realtimeLoaded = false;
    public List<PinRecommend> recommendList;
    public AskEveryoneResp askEveryoneResp;

    // 持有所有请求的订阅，destroy 时统一释放
    public CompositeDisposable compositeDisposable;
    public ArrayList<PinSimilar> similarList;
    /**
     * Taken from the discount response when the current zid is not in the discount cache; forced
     * back to false when the user is logged out.
     */
    public boolean oldIntr = false;

    /**
     * Plain-text body of the out-statistics response; stays null until that request succeeds.
     */
    public String jumpKey;
    public ItemAttributeId itemAttributeId;
    /**
     * Fixed in the constructor; sendOutStatistics sends nothing when it is empty.
     */
    public String statisticsUrl;
    /**
     * Same empty-instance default as productRealTimeInfo; requestStaticInfo swaps in the
     * successful response before realtime info is requested.
     */
    public ProductStaticInfo productStaticInfo = new ProductStaticInfo();

    /**
     * Image value id to count, taken from the realtime response in applyRealtimeInfo.
     */
    public HashMap<String, Integer> imgCountMap = new HashMap();

    /**
     * Size value id to count, taken from the realtime response.
     */
    public HashMap<String, Integer> sizeCountMap = new HashMap();

    /**
     * Keyed by the SKU value string built in buildSizeSkus (for example "10:20" or "20"), giving
     * the count stored on each SkuObj.
     */
    public HashMap<String, Integer> skuCountMap = new HashMap();

    public HashSet<String> addedSizeVIds = new HashSet<>();// 记录已加入的尺码，避免多个图片重复添加同一尺码

    /**
     * SKU key (for example "1-10:2-20") to static price data; putSkuEntry only emits SKUs whose
     * key is present here.
     */
    public HashMap<String, ProductStaticInfo.Product.Sku.SkuObj> skuMap = new HashMap();

    public ArrayList<ProductStaticInfo.Product.Sku.ImgObj> imgList = new ArrayList();

    public ArrayList<ProductStaticInfo.Product.Sku.SizeObj> sizeList = new ArrayList();

    /**
     * Callbacks the presenter drives; every call site except the IM chat methods checks view for
     * null first, so the view can be cleared before late responses arrive.
     */
    public interface PintuanProductView {

        void showProductInfo(ProductStaticInfo.Product staticInfo, int pinStatus);
        void showEmptyState();
        void showError();
        void showOldIntr(boolean isOldIntr);
        void showCoupons(ProductCouponList list, boolean isSuccess);
        void showLoading();
        void showCouponLoading();
        void showImLoading();
        void hideImLoading();
        void showSuspension(SuspensionMain main);
        void hideDiscount();
        void updateDiscount();
        void refreshRecommend();
        void showRecommend(boolean existSimilar);

    }

    /**
     * deal must be non-null because its zid is read at once. The statistics URL depends on whether
     * the current page model's posType is valid: if it is, a pos key is built from the deal id and
     * zid; if not, a web URL is built from the prefix plus zid.
     */
    public PintuanProductPresenter(Context context, PintuanProductView view, Deal deal, ItemAttributeId id) {
        this.context = context;
        this.view = view;
        this.deal = deal;
        compositeDisposable = new CompositeDisposable();
        recommendList = new ArrayList<>();
        similarList = new ArrayList<>();
        this.itemAttributeId = id;
        this.zid = deal.zid;
        if (PosTypeHelper.isValidPosType(StatisticHelper2.getPageModel()
                .posType)) {
            statisticsUrl = PosKeyHelper.getInstance().buildPosKey(deal.id, deal.zid, "");
        } else {
            statisticsUrl = CommonUtils2.buildWebUrl(OutUrlPrefix.prefix + deal.zid, deal.id, deal.zid);
        }
        // Registration keeps this presenter reachable from the default EventBus until destroy()
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    public ProductRealTimeInfo getRealTimeInfo() {
        return productRealTimeInfo;
    }

    public ProductStaticInfo getStaticInfo() {
        return productStaticInfo;
    }

    public Deal getDeal(){
        return deal;
    }

    public String getZid() {
        return zid;
    }


    /**
     * Filled by setCoupons from the latest coupon response: coupons from the item list and
     * storeCoupons from the store list; both stay null until the first response.
     */
    public List<CouponData> coupons;
    public List<CouponData> storeCoupons;

    public List<CouponData> getCoupons() {
        return coupons;
    }

    public List<CouponData> getStoreCoupons() {
        return storeCoupons;
    }

    public ItemAttributeId getItemAttributeId() {
        return itemAttributeId;
    }

    /**
     * Returns an empty string whenever encoding throws, for example while jumpKey is still null
     * because the statistics request has not returned.
     */
    public String getJumpKeyParam() {
        try {
            return "&jump_key=" + URLEncoder.encode(jumpKey, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public ExposeBean buildExposeBean(String posType, String posValue, String visit_type,
                                      int modelIndex, String recRequestId, String rank, String cnt, ItemAttributeId itemAttributeId) {
        return PinUtil.buildTrackParams(posType, posValue, visit_type, modelIndex, recRequestId, rank, cnt, itemAttributeId);
    }

    /**
     * Fire-and-forget request whose only effect is to store the response text in jumpKey; errors
     * are only printed.
     */
    public final void sendOutStatistics() {
        LogUtil.i("PintuanProductPresenter", "doOutStatistics");

        if (!TextUtils.isEmpty(statisticsUrl)) {
            DisposableObserver<ResponseBody> observer = new DisposableObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // Reads the whole body as UTF-8 text; a read failure leaves jumpKey
                        // unchanged.
                        jumpKey = responseBody.source().readUtf8();
                        LogUtil.i("PintuanProductPresenter", "mJumpKey = " + jumpKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            };
            CouponApi.getInstance().getStatisticsService().fetchOutStatistics(statisticsUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(observer);
            compositeDisposable.add(observer);
        }
    }

    /**
     * Entry point for the first load. The shared DiscountCache indices are reset first so state
     * from an earlier screen does not carry over. Logged-in users start with the discount check,
     * which then continues into the ask-everyone request; guests go straight to the ask-everyone
     * request. The suspension request runs in parallel with that chain.
     */
    public void loadData() {
        DiscountCache.tabIndex = -1;
        DiscountCache.lastIndex = -1;
        DiscountCache.step = 1;
        DiscountCache.pendingIndex = -1;
        if (NetworkMonitor.isConnectedCached()) {
            if (!realtimeLoaded) {
                sendOutStatistics();
            }
            if (Tao800Application.isUserLoggedIn()) {
                requestTuanDiscount(false);
            } else {
                // Guests never get the old-introduction flag, so it is cleared before the chain
                // starts.
                oldIntr = false;
                requestAskEveryone(zid);
            }
            requestSuspension();
        } else {
            // With no connection, nothing is requested and the view shows the error state.
            if (view != null) {
                view.showError();
            }
        }
    }

    /**
     * Same chain as loadData minus the statistics and suspension requests, and it also switches
     * the view to its loading state; guests keep their current oldIntr value here.
     */
    public void reloadData() {
        DiscountCache.tabIndex = -1;
        DiscountCache.lastIndex = -1;
        DiscountCache.step = 1;
        DiscountCache.pendingIndex = -1;
        if (NetworkMonitor.isConnectedCached()) {
            if (Tao800Application.isUserLoggedIn()) {
                requestTuanDiscount(false);
            } else {
                requestAskEveryone(zid);
            }

            if (view != null) {
                view.showLoading();
            }
        } else {
            if (view != null) {
                view.showError();
            }
        }
    }

    /**
     * After dispose() the CompositeDisposable disposes anything added later, so requests started
     * after this call are cancelled at once; the presenter cannot be reused.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
    }

    public boolean isRealtimeLoaded() {
        return realtimeLoaded;
    }

    /**
     * Must run after static info is stored, because applyRealtimeInfo reads
     * productStaticInfo.getProduct().getSku(); requestStaticInfo guarantees that order by calling
     * this from its success path.
     */
    public final void requestRealtimeInfo() {
        LogUtil.i("PintuanProductPresenter", "getProductRealtimeInfo");

        DisposableObserver<ProductRealTimeInfo> observer = new DisposableObserver<ProductRealTimeInfo>() {
            @Override
            public void onNext(ProductRealTimeInfo info) {
                LogUtil.i("PintuanProductPresenter", "productRealTimeInfo = " + info.toString());
                if (info != null && info.isSuccess()) {
                    realtimeLoaded = true;
                    if (view != null) {
                        int pinStatus = 0;
                        if (info.getProduct() != null) {
                            pinStatus = info.getProduct().getPin_status();
                            // Pin status values 1 to 3 are kept and anything else becomes 2. For
                            // example, a raw 0 or 7 is shown as 2 and sets pinOpen to true, while
                            // a raw 3 stays 3 and leaves pinOpen false. If the product is missing,
                            // pinStatus stays 0 and pinOpen is left as it was.
                            if (pinStatus <= 0 || pinStatus > 3) {
                                pinStatus = 2;
                            }
                            pinOpen = pinStatus == 2;
                        }
                        view.showProductInfo(productStaticInfo.getProduct(), pinStatus);
                        view.showOldIntr(oldIntr);
                        // Uses the raw pin status, not the normalized one, so a raw 7 that
                        // displays as 2 does not show the recommend section; it also needs at
                        // least one similar item from static info.
                        view.showRecommend(!similarList.isEmpty() && info.getProduct() != null && info.getProduct().getPin_status() == 3);
                    }
                    // Recommendations are requested only after a successful realtime load, which
                    // is the last step of the chain.
                    requestRecommend();
                } else {
                    if (view != null) {
                        view.showEmptyState();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (view != null) {
                    // HttpException means the server answered with a non-success HTTP code, shown
                    // as empty; any other throwable (such as a network failure) shows the
                    // retryable error state.
                    if (e instanceof HttpException) {
                        view.showEmptyState();
                    } else {
                        view.showError();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // doOnNext sits after observeOn, so applyRealtimeInfo builds the SKU model on the main
        // thread and finishes before the observer's onNext shows the product.
        CouponApi.getInstance().fetchRealtimeInfo(zid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(realTimeInfo -> applyRealtimeInfo(realTimeInfo))
                .subscribeWith(observer);
        compositeDisposable.add(observer);


    }

    /**
     * Loads static product data, caches its similar items and then triggers the realtime request;
     * a failed or unsuccessful response stops the chain at the empty or error state.
     */
    public final void requestStaticInfo() {
        LogUtil.i("PintuanProductPresenter", "getProductStaticInfo");

        DisposableObserver<ProductStaticInfo> observer = new DisposableObserver<ProductStaticInfo>() {
            @Override
            public void onNext(ProductStaticInfo info) {
                LogUtil.i("PintuanProductPresenter", "productStaticInfo = " + info.toString());

                if (info != null && info.isSuccess()) {
                    productStaticInfo = info;
                    // The list is cleared before refilling, so a reload does not duplicate similar
                    // items.
                    similarList.clear();
                    if (productStaticInfo.getSimilar() != null) {
                        similarList.addAll(productStaticInfo.getSimilar());
                    }
                    requestRealtimeInfo();
                } else {
                    if (view != null) {
                        view.showEmptyState();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (view != null) {
                    if (e instanceof HttpException) {
                        view.showEmptyState();
                    } else {
                        view.showError();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // processStaticInfo runs in the flatMap, upstream of observeOn, so title measuring happens
        // before the result is switched to the main thread.
        CouponApi.getInstance().fetchStaticInfo(zid)
                .flatMap(new Function<ProductStaticInfo, ObservableSource<ProductStaticInfo>>() {
                    @Override
                    public ObservableSource<ProductStaticInfo> apply(ProductStaticInfo productStaticInfo) throws Exception {
                        return processStaticInfo(productStaticInfo);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);


    }

    /**
     * Precomputes a one-line title for each similar and store deal by measuring text with a Paint
     * at the group title font size against a 100dp width. Null items are skipped, and an
     * unsuccessful or null response passes through unchanged to the observer.
     */
    public final ObservableSource<ProductStaticInfo> processStaticInfo(ProductStaticInfo productStaticInfo) {
        if (productStaticInfo != null && productStaticInfo.isSuccess()) {
            // When the custom typeface flag is set, the Paint copies the default typeface a
            // TextView gets in this context, so measurement matches the font that will render the
            // title.
            Paint paint = new Paint();
            if (CommonUtils.shouldUseCustomTypeface()) {
                paint.setTypeface(new TextView(context).getTypeface());
            }
            //文字化相似团购标题
            if (productStaticInfo.getSimilar() != null) {
                int width = ScreenUtil.dipToPx(Tao800Application.getAppContext(), 100);
                paint.setTextSize(Tao800Application.getAppContext().getResources().getDimensionPixelSize(PintuanDimenRes.pintuan_group_title_font_size));
                for (PinSimilar similar : productStaticInfo.getSimilar()) {
                    if (similar != null) {
                        similar.setOnelineTitle(CommonUtils.toOnelineTitle(similar.getTitle(), paint, width));
                    }
                }
            }
            //文字化店铺团购标题
            if (productStaticInfo.getStore() != null && productStaticInfo.getStore().getDeals() != null) {
                int width = ScreenUtil.dipToPx(Tao800Application.getAppContext(), 100);
                paint.setTextSize(Tao800Application.getAppContext().getResources().getDimensionPixelSize(PintuanDimenRes.pintuan_group_title_font_size));
                for (GroupItem item : productStaticInfo.getStore().getDeals()) {
                    if (item != null) {
                        item.setOnelineTitle(CommonUtils.toOnelineTitle(item.getTitle(), paint, width));
                    }
                }
            }
        }
        // Wrapped with just() so the method fits flatMap; it always emits exactly one item.
        return Observable.just(productStaticInfo);
    }

    /**
     * Replaces recommendList only on a successful response; errors are ignored, so the previous
     * list and view stay as they were.
     */
    public final void requestRecommend() {
        DisposableObserver<PinRecommendResp> observer = new DisposableObserver<PinRecommendResp>() {
            @Override
            public void onNext(PinRecommendResp pinRecommendResp) {
                if (pinRecommendResp.isSuccess()) {
                    recommendList.clear();
                    if (pinRecommendResp.getRecommend() != null) {
                        recommendList.addAll(pinRecommendResp.getRecommend());
                    }

                    if (view != null) {
                        view.refreshRecommend();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        CouponApi.getInstance().fetchRecommend(zid)
                .flatMap(new Function<PinRecommendResp, ObservableSource<PinRecommendResp>>() {
                    @Override
                    public ObservableSource<PinRecommendResp> apply(PinRecommendResp pinRecommendResp) throws Exception {
                        if (pinRecommendResp.getRecommend() != null) {
                            Paint paint = new Paint();
                            if (CommonUtils.shouldUseCustomTypeface()) {
                                paint.setTypeface(new TextView(context).getTypeface());
                            }
                            paint.setTextSize(Tao800Application.getAppContext().getResources().getDimensionPixelSize(PintuanDimenRes.pintuan_recommend_title_font_size));
                            // Half the screen width minus 35dp, then minus 16dp, and twice that is
                            // passed as the limit. For example, a 1080px screen at density 3 gives
                            // (1080 - 105) / 2 = 487 after integer division, 487 - 48 = 439, and a
                            // limit of 878px.
                            int width = (ScreenUtil.getWidth() - ScreenUtil.dipToPx(context, 35)) / 2 - ScreenUtil.dipToPx(context, 16);
                            for (PinRecommend item : pinRecommendResp.getRecommend()) {
                                if (item != null) {
                                    item.setOnelineTitle(CommonUtils.toOnelineTitle(item.getTitle(), paint, 2 * width));
                                }
                            }
                        }
                        return Observable.just(pinRecommendResp);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);

    }

    /**
     * Stores the response and then loads static info; the onError path also continues, so this
     * request never blocks the product from loading.
     */
    public final void requestAskEveryone(String zid) {
        DisposableObserver<AskEveryoneResp> observer = new DisposableObserver<AskEveryoneResp>() {
            @Override
            public void onNext(AskEveryoneResp resp) {

                askEveryoneResp = resp;
                requestStaticInfo();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                requestStaticInfo();
            }

            @Override
            public void onComplete() {

            }
        };
        CouponApi.getInstance().fetchAskEveryone(zid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Independent of the main chain; on failure the view is still called with null so it can
     * settle the suspension area.
     */
    public void requestSuspension() {
        LogUtil.i("PintuanProductPresenter", "getSuspension");

        DisposableObserver<SuspensionMain> observer = new DisposableObserver<SuspensionMain>() {
            @Override
            public void onNext(SuspensionMain main) {
                LogUtil.i("PintuanProductPresenter", "suspensionMain = " + main.toString());
                if (view != null) {
                    view.showSuspension(main);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.i("PintuanProductPresenter", "getSuspension error ");
                e.printStackTrace();
                if (view != null) {
                    view.showSuspension(null);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        // The suspension key comes from CommonUtils; the second argument is passed as null.
        CouponApi.getInstance().fetchSuspension(CommonUtils.getSuspensionKey(), null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);

    }

    /**
     * Needs static info to be loaded first, because the seller id is read from
     * productStaticInfo.getProduct(). A missing or unsuccessful response and an error all end in
     * showCoupons(null, false).
     */
    public void requestCoupons() {
        LogUtil.i("PintuanProductPresenter", "getCoupons");

        if (view != null) {
            view.showCouponLoading();
        }
        DisposableObserver<ProductCouponList> observer = new DisposableObserver<ProductCouponList>() {
            @Override
            public void onNext(ProductCouponList couponList) {
                if (couponList != null && couponList.isSuccess()) {
                    if (view != null) {
                        view.showCoupons(couponList, true);
                    }
                } else {
                    if (view != null) {
                        view.showCoupons(null, false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.i("PintuanProductPresenter", "getCoupons error ");
                e.printStackTrace();
                if (view != null) {
                    view.showCoupons(null, false);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        CouponApi.getInstance().fetchCoupons(zid, productStaticInfo.getProduct().getSeller_id())
                .doOnNext(new Consumer<ProductCouponList>() {
                    @Override
                    public void accept(ProductCouponList couponList) throws Exception {
                        setCoupons(couponList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Replaces both lists on every response; a null source list becomes an empty list through
     * buildCoupons.
     */
    public final void setCoupons(ProductCouponList couponList) {
        coupons = buildCoupons(couponList.getList());
        storeCoupons = buildCoupons(couponList.getStore());
    }

    /**
     * Maps each CouponItem to a CouponData in the same order; returns an empty list for null or
     * empty input, never null.
     */
    public final List<CouponData> buildCoupons(List<ProductCouponList.CouponItem> originCouponList) {
        List<CouponData> couponDataList = new ArrayList<>();
        if (originCouponList != null && !originCouponList.isEmpty()) {
            for (ProductCouponList.CouponItem couponItem : originCouponList) {
                CouponData couponData = new CouponData();
                couponData.setPrice(couponItem.getPrice());
                couponData.setTitle(couponItem.getType_cn());
                couponData.setContent(couponItem.getTitle());
                couponData.setState(couponItem.getState());
                couponData.setType(couponItem.getType());

                couponData.setIs_new_user(couponItem.is_new_user());
                couponData.setIs_group(couponItem.is_group());
                couponData.setNew_user_text(couponItem.getNew_user_text());
                couponData.setCouponText(couponItem.getCouponText());

                // State "1" always disables the coupon. Otherwise a positive user limit enables it
                // while the user's count is below that limit, and a zero limit compares against
                // the total count. For example, limit 2 with 1 held is enabled, and limit 0 with
                // count 5 and 5 held is disabled. A negative limit matches neither rule and is
                // disabled.
                if (couponItem.getState().equals("1")) {
                    couponData.setEnable(false);
                } else if (couponItem.getUserLimitNum() > 0 && couponItem.getHasCouponCountForActivity() < couponItem.getUserLimitNum()
                        || couponItem.getUserLimitNum() == 0 && couponItem.getHasCouponCountForActivity() < couponItem.getCount()) {
                    couponData.setEnable(true);
                } else {
                    couponData.setEnable(false);
                }

                // Formats the apply start and end times into the dialog's date string resource.
                couponData.setDate(context.getString(StringResourceIds
                        .pintuan_coupon_dialog_item_date, couponItem.getApplyStartTime(), couponItem.getApplyEndTime()));
                couponData.setCouponId(String.valueOf(couponItem.getActivityId()));
                couponDataList.add(couponData);
            }

        }
        return couponDataList;
    }

    public boolean isPinOpen() {
        return pinOpen;
    }

    public AskEveryoneResp getAskEveryoneResp() {
        return askEveryoneResp;
    }

    public boolean hasRecommend() {
        return recommendList.size() > 0;
    }

    public List<PinRecommend> getRecommendList() {
        return recommendList;
    }

    public SkuViewModel getSkuViewModel() {
        return skuViewModel;
    }

    public List<PinSimilar> getSimilarList() {
        return similarList;
    }

    /**
     * Both ids must be non-empty before any load is attempted; exposeAndLoad shows the error state
     * otherwise.
     */
    public boolean hasZidAndId() {
        return !TextUtils.isEmpty(deal.zid) && !TextUtils.isEmpty(deal.id);
    }

    /**
     * Reports the page-view exposure for this product first, then loads; the exposure is reported
     * even when the ids are missing and loading is skipped.
     */
    public void exposeAndLoad(ItemAttributeId itemId) {
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.isNeedExpose = true;
        exposeBean.posType = "pdetail";
        exposeBean.posValue = "pdetail_" + deal.zid;
        exposeBean.modelIndex = "0";
        exposeBean.visit_type = "page_view";
        exposeBean.item_attribute_id = CommonUtils.getAttributeValue(itemId);
        ExposeManager.reportSafely(exposeBean);

        if (hasZidAndId()) {
            loadData();
        } else {
            if (view != null) {
                view.showError();
            }
        }
    }

    /**
     * isFromBus is true only when an identity change triggers this call. In that case success only
     * refreshes the discount views and does not restart the chain. Otherwise success continues the
     * chain with requestAskEveryone.
     */
    public final void requestTuanDiscount(boolean isFromBus) {
        DisposableObserver<TuanDiscount> observer = new DisposableObserver<TuanDiscount>() {
            @Override
            public void onNext(TuanDiscount tuanDiscount) {
                LogUtil.i("PintuanProductPresenter", "tuanDiscount = " + tuanDiscount.toString());

                if (tuanDiscount.isSuccess()) {
                    ArrayList<TuanDiscountItem> list = tuanDiscount.getList();
                    // The shared cache is cleared before refilling, so zids from an earlier
                    // response do not linger; when zids repeat, the later item wins.
                    DiscountCache.discountItems.clear();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            TuanDiscountItem tuanDiscountItem = list.get(i);
                            DiscountCache.discountItems.put(tuanDiscountItem.getZid(), tuanDiscountItem);
                        }
                    }

                    // A cached discount entry for this deal hides the discount view, and oldIntr
                    // is left untouched in that branch.
                    if (DiscountCache.discountItems.containsKey(deal.zid)) {
                        if (view != null) {
                            view.hideDiscount();
                        }
                        if (!isFromBus) {
                            requestAskEveryone(zid);
                        }
                    } else {
                        if (view != null) {
                            // oldIntr is only updated, and the chain only continues, when a view
                            // is attached; with a null view this branch does nothing.
                            oldIntr = tuanDiscount.is_old_intr();
                            if (isFromBus) {
                                view.showOldIntr(oldIntr);
                                view.updateDiscount();
                            } else {
                                requestAskEveryone(zid);
                            }

                        }
                    }
                } else if (tuanDiscount.getStatus() == 101 && tuanDiscount.getMessage().equals(Tao800Application.getAppContext().getString(PintuanStringRes.pintuan_not_login))) {
                    AccountCleaner.clearAccount(null);
                    requestAskEveryone(zid);
                } else {
                    requestAskEveryone(zid);
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Failures continue with requestAskEveryone even when isFromBus is true, unlike
                // the success branches.
                requestAskEveryone(zid);
            }

            @Override
            public void onComplete() {

            }
        };
        CouponApi.getInstance().fetchTuanDiscount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Delivered on the main thread. Types 1 and 2 are handled the same way. When no user is logged
     * in, it clears the discount cache and old-introduction flag; when a user is logged in, it
     * re-fetches discounts without reloading the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IdentityChangeEvent identityChangeEvent) {
        switch (identityChangeEvent.type) {
            case 1:
            case 2:
                if (!Tao800Application.isUserLoggedIn()) {
                    DiscountCache.discountItems.clear();
                    oldIntr = false;
                    if (view != null) {
                        view.showOldIntr(false);
                    }
                } else {
                    requestTuanDiscount(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes to every posted object and does nothing with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object object) {
    }

    /**
     * Merges realtime stock and counts with static SKU definitions into a new SkuViewModel; an
     * unsuccessful response leaves the previous model and maps in place. Each image becomes a
     * SkuImg with its count, and every size is then paired with each image. With no images, sizes
     * are paired with nothing and the first shop image stands in for each size's picture.
     */
    public final void applyRealtimeInfo(ProductRealTimeInfo info) {
        if (info != null && info.isSuccess()) {
            productRealTimeInfo = info;
            skuViewModel = new SkuViewModel();
            skuViewModel.setImg_name(productStaticInfo.getProduct().getSku().getImg_name());
            skuViewModel.setSize_name(productStaticInfo.getProduct().getSku().getSize_name());
            skuViewModel.setStock(productRealTimeInfo.getProduct().getProduct_sku().getStock());

            // These maps and lists are replaced by reference from the responses, not copied, so
            // they may be null when a response omits them.
            imgCountMap = productRealTimeInfo.getProduct().getProduct_sku().getImg_map();
            sizeCountMap = productRealTimeInfo.getProduct().getProduct_sku().getSize_map();
            skuCountMap = productRealTimeInfo.getProduct().getProduct_sku().getSku_map();
            imgList = productStaticInfo.getProduct().getSku().getImg_list();
            sizeList = productStaticInfo.getProduct().getSku().getSize_list();
            skuMap = productStaticInfo.getProduct().getSku().getSku_map();
            // Reset on every apply so sizes from a previous load do not suppress sizes in this
            // one.
            addedSizeVIds = new HashSet<>();
            if (imgList != null && imgList.size() > 0) {
                for (int i = 0; i < imgList.size(); i++) {
                    SkuImg imgObject = new SkuImg();
                    ProductStaticInfo.Product.Sku.ImgObj img = imgList.get(i);
                    imgObject.setVName(img.getVName());
                    imgObject.setVPicture(img.getVPicture());
                    imgObject.setPId(img.getPId());
                    imgObject.setVId(img.getVId());
                    // Images with no count entry keep SkuImg's default count.
                    if (imgCountMap.containsKey(img.getVId()) && imgCountMap.get(img.getVId()) != null) {
                        imgObject.setCount(imgCountMap.get(img.getVId()));
                    }
                    // The big-image, name and SkuImg lists are appended together, so the same
                    // index refers to the same image in all three.
                    skuViewModel.getImgBigList().add(img.getBig_image());
                    skuViewModel.getImgStrList().add(img.getVName());
                    skuViewModel.getImgList().add(imgObject);
                    buildSizeSkus(imgObject);
                }
            } else {
                // Needs at least one shop image, because index 0 is read once for every size.
                if (sizeList != null && sizeList.size() > 0) {
                    for (int i = 0; i < sizeList.size(); i++) {
                        ProductStaticInfo.Product.Sku.SizeObj sizeObj = sizeList.get(i);
                        skuViewModel.getImgBigList().add(productStaticInfo.getProduct().getShop_images().get(0));
                        skuViewModel.getImgStrList().add(sizeObj.getVName());
                    }
                }
                buildSizeSkus(null);
            }
        }
    }

    /**
     * Adds each size to the view model once across all images and tries one SKU entry per image
     * and size pair. For example, 2 images and 3 sizes give 3 SkuSize entries and up to 6 SKU
     * entries. With no sizes, one entry is tried for the image alone.
     */
    public final void buildSizeSkus(SkuImg skuImg) {
        if (sizeList != null && sizeList.size() > 0) {
            for (int j = 0; j < sizeList.size(); j++) {
                ProductStaticInfo.Product.Sku.SizeObj sizeObj = sizeList.get(j);
                SkuSize skuSizeObject = new SkuSize();
                skuSizeObject.setVName(sizeObj.getVName());
                skuSizeObject.setPId(sizeObj.getPId());
                skuSizeObject.setVId(sizeObj.getVId());
                if (sizeCountMap.containsKey(sizeObj.getVId()) && sizeCountMap.get(sizeObj.getVId()) != null) {
                    skuSizeObject.setCount(sizeCountMap.get(sizeObj.getVId()));
                }
                String key;
                String value;
                // The set keeps the size list free of repeats, because this method runs once per
                // image.
                if (!addedSizeVIds.contains(sizeObj.getVId())) {
                    addedSizeVIds.add(sizeObj.getVId());
                    skuViewModel.getSizeList().add(skuSizeObject);
                }
                // Keys join pId-vId pairs with ":" and values join the vIds alone. For example,
                // image 1/10 with size 2/20 gives key "1-10:2-20" and value "10:20", and a size
                // with no image gives "2-20" and "20".
                if (skuImg == null) {
                    key = new StringBuilder(skuSizeObject.getPId()).append("-").append(skuSizeObject.getVId()).toString();
                    value = new StringBuilder(skuSizeObject.getVId()).toString();
                } else {
                    key = new StringBuilder(skuImg.getPId()).append("-").append(skuImg.getVId()).append(":").append(skuSizeObject.getPId()).append("-").append(skuSizeObject.getVId()).toString();
                    value = skuImg.getVId() + ":" + skuSizeObject.getVId();
                }
                putSkuEntry(key, value);
            }
        } else {
            // With neither sizes nor an image, both stay empty strings and an entry is added only
            // if skuMap holds that key.
            String key = "";
            String value = "";
            if (skuImg != null) {
                key = new StringBuilder(skuImg.getPId()).append("-").append(skuImg.getVId()).toString();
                value = new StringBuilder(skuImg.getVId()).toString();
            }
            putSkuEntry(key, value);
        }
    }

    /**
     * Copies prices and description from the static SKU for the given key and looks up its count
     * in skuCountMap by value. Keys missing from skuMap are skipped, and a missing count leaves
     * the SkuObj default.
     */
    public final void putSkuEntry(String key, String value) {
        if (skuMap.containsKey(key)) {
            SkuObj skuObj = new SkuObj();
            ProductStaticInfo.Product.Sku.SkuObj skuObj2 = skuMap.get(key);
            skuObj.setSku(key);
            skuObj.setCurPrice(skuObj2.getCurPrice());
            skuObj.setOrgPrice(skuObj2.getOrgPrice());
            skuObj.setPinPrice(skuObj2.getPinPrice());
            skuObj.setSku_desc(skuObj2.getSku_desc());
            if (skuCountMap.containsKey(value) && skuCountMap.get(value) != null) {
                skuObj.setCount(skuCountMap.get(value));
            }
            skuViewModel.getSkuMap().put(key, skuObj);
        }
    }

    /**
     * Reads from the current static info, which is the empty default instance until
     * requestStaticInfo succeeds.
     */
    public PinImageText getImageText() {
        return productStaticInfo.getImage_text();
    }

    /**
     * Reads the seller id from static info, so it needs static info loaded. If the service flag is
     * 1 and the seller id is positive, it opens the seller chat scheme. Any other response falls
     * back to requestKefuFallback. An error skips the fallback and opens the general service
     * window directly.
     */
    public void requestImService() {
        LogUtil.i("PintuanProductPresenter", "getIMCustomerService");
        view.showImLoading();
        DisposableObserver<IMServiceData> observer = new DisposableObserver<IMServiceData>() {
            @Override
            public void onNext(IMServiceData imData) {
                if (imData != null && imData.isSuccess() && imData.getData() == 1) {
                    if (productStaticInfo != null && productStaticInfo.getProduct() != null
                            && productStaticInfo.getProduct().getSeller_id() > 0) {
                        view.hideImLoading();
                        // Seller chat scheme with seller id, category 1, the deal zid and this
                        // screen's channel name.
                        StringBuilder smartUrl = new StringBuilder("zhe800://m.zhe800.com/mid/im/seller");
                        smartUrl.append("?seller_id=").append(productStaticInfo.getProduct().getSeller_id());
                        smartUrl.append("&category=").append(1);
                        smartUrl.append("&zid=").append(deal.zid);
                        smartUrl.append("&channel=").append("wireless_pintuan_product");
                        LogUtil.d("PintuanProductPresenter", "goto seller url = " + smartUrl.toString());
                        SchemeHelper.startFromAllScheme(context, smartUrl.toString());
                    } else {
                        // The loading indicator stays up here; requestKefuFallback hides it when
                        // its own request finishes.
                        requestKefuFallback();
                    }
                } else {
                    requestKefuFallback();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the service window is opened with type 0 and no entrance data, unlike
                // openKefuWindowUrl, which adds the code, url and group parameters.
                view.hideImLoading();
                //gotoKefuWindow
                StringBuilder kefuUrl = new StringBuilder("zhe800://m.zhe800.com/mid/im/service");
                kefuUrl.append("?type=").append(0);
                kefuUrl.append("&category=").append(1);
                kefuUrl.append("&zid=").append(deal.zid);
                kefuUrl.append("&channel=").append("wireless_pintuan_product");
                LogUtil.d("PintuanProductPresenter", "gotoKefuWindow url = " + kefuUrl.toString());
                SchemeHelper.startFromAllScheme(context, kefuUrl.toString());
            }

            @Override
            public void onComplete() {

            }
        };
        CouponApi.getInstance().fetchImService(productStaticInfo.getProduct().getSeller_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Asks for the chat entrance configured for this item code. A robot flag of 1 opens the
     * returned URL as a web chat, and any other value opens the service window. A failed response
     * or error shows a failure toast.
     */
    public void requestKefuFallback() {
        DisposableObserver<EntranceResp> observer = new DisposableObserver<EntranceResp>() {
            @Override
            public void onNext(EntranceResp entranceResp) {
                view.hideImLoading();
                if (entranceResp != null && entranceResp.isSuccess() && entranceResp.getData() != null) {
                    EntranceResp.DataBean originData = entranceResp.getData();
                    if (1 == originData.getImRobotIo()) {
                        openImChat(originData.getUrl());
                    } else {
                        //gotoKefuWindow
                        openKefuWindowUrl(originData);
                    }
                } else {
                    CommonUtils2.showToast(context, "打开聊天窗口失败，请重试~");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideImLoading();
                CommonUtils2.showToast(context, "打开聊天窗口失败，请重试~");
            }

            @Override
            public void onComplete() {

            }
        };
        CouponApi.getInstance().fetchEntrance("zhe800_app_pin_item")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);
    }

    /**
     * Appends every parameter with "&", so imUrl is expected to already contain a query string;
     * the seller id is read from the loaded static info.
     */
    public final void openImChat(String imUrl) {
        StringBuilder url = new StringBuilder(imUrl);
        url.append("&im_channel=").append("wireless_pintuan_product");
        url.append("&type=").append(0);
        url.append("&category=").append(1);
        url.append("&zid=").append(zid);
        url.append("&from=").append("isFromH5Smart");
        url.append("&seller_id=").append(productStaticInfo.getProduct().getSeller_id());
        openWebView(context, "", url.toString());
    }

    /**
     * Wraps the full URL as one URL-encoded url parameter of the in-app web scheme and passes the
     * title and IM flag as intent extras with request code 1015; any exception is printed and
     * nothing opens.
     */
    public static void openWebView(Context mContext, String title, String url) {
        try {
            Intent mintent = new Intent();
            mintent.putExtra("webview_title", title);
            mintent.putExtra("isFromImServiceSmartH5", true);

            StringBuilder path = new StringBuilder("zhe800://m.zhe800.com/c/web?url=");
            url = URLEncoder.encode(url, "UTF-8");
            path.append(url);
            SchemeHelper.startFromAllScheme(mContext, path.toString(), mintent, 1015);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the service window scheme with the entrance code. The encoded url is added only when
     * it is non-empty, and group_id only when the role id is positive. If encoding fails, the url
     * parameter is dropped and the window still opens.
     */
    public final void openKefuWindowUrl(EntranceResp.DataBean data) {
        StringBuilder kefuUrl = new StringBuilder("zhe800://m.zhe800.com/mid/im/service");
        kefuUrl.append("?type=").append(0);
        kefuUrl.append("&category=").append(1);
        kefuUrl.append("&zid=").append(deal.zid);
        kefuUrl.append("&channel=").append("wireless_pintuan_product");
        kefuUrl.append("&").append("code=").append("zhe800_app_pin_item");
        if (!TextUtils.isEmpty(data.getUrl())) {
            try {
                kefuUrl.append("&").append("url=").append(URLEncoder.encode(data.getUrl(), "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (data.getRoleId() > 0) {
            kefuUrl.append("&").append("group_id=").append(data.getRoleId());
        }
        LogUtil.d("PintuanProductPresenter", "gotoKefuWindow url = " + kefuUrl.toString());
        SchemeHelper.startFromAllScheme(context, kefuUrl.toString());
    }
}
