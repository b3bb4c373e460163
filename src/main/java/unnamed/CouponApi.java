/*
 * Builds one Retrofit client for the group-buy host and hands out typed RxJava2 Observables for
 * product lists, product details, comments, coupons and statistics. getInstance lazily creates one
 * shared instance. The constructor gives OkHttp a 30 s connect and 60 s read timeout and adds
 * HeaderInterceptor to each request, then makes both service interfaces from the same Retrofit
 * object. Each public fetch method forwards to PinService, turning int seller ids into strings
 * where the endpoint takes text. Being Retrofit observables, nothing is sent until a caller
 * subscribes, and each subscription sends its own request.
 */
package unnamed;

import com.fenlezo.zhe800.framework.im.EntranceResp;
import com.fenlezo.zhe800.pintuan.model.AddCoupon;
import com.fenlezo.zhe800.pintuan.model.AskEveryoneResp;
import com.fenlezo.zhe800.pintuan.model.DefaultSearchKeyMain;
import com.fenlezo.zhe800.pintuan.model.IMServiceData;
import com.fenlezo.zhe800.pintuan.model.PintuanCategory;
import com.fenlezo.zhe800.pintuan.model.ProductCouponList;
import com.fenlezo.zhe800.pintuan.model.ProductGroupMain;
import com.fenlezo.zhe800.pintuan.model.ProductRealTimeInfo;
import com.fenlezo.zhe800.pintuan.model.ProductStaticInfo;
import com.fenlezo.zhe800.pintuan.model.SuspensionMain;
import com.fenlezo.zhe800.pintuan.model.TuanDiscount;
import com.fenlezo.zhe800.pintuan.model.resp.PinCommentInfoResp;
import com.fenlezo.zhe800.pintuan.model.resp.PinCommentResp;
import com.fenlezo.zhe800.pintuan.model.resp.PinRecommendResp;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The group-buy ("pintuan") API client: one Retrofit service on the group-buy host, in the form of
 * ImApiClient2. Its users are the group-buy presenters and the coupon dialog's presenter.
 */
public class CouponApi {
    /**
     * volatile, so a thread that skips the lock in getInstance sees either null or a fully built
     * instance, never a partly constructed one.
     */
    public static volatile CouponApi instance;
    public final PinService service;
    public final StatisticsService statisticsService;

    public CouponApi() {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).addInterceptor(new HeaderInterceptor()).build();
        // The base URL ends in a slash, which Retrofit requires; the relative paths in PinService
        // are appended after it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://pin.shop.example/pin_api/").client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
        // Both services share one client, so statistics calls get the same timeouts and headers as
        // the product calls.
        service = retrofit.create(PinService.class);
        statisticsService = retrofit.create(StatisticsService.class);
    }

    public static CouponApi getInstance() {
        if (instance == null) {
            synchronized (CouponApi.class) {
                // The second null check inside the lock stops a thread that waited on it from
                // building a second instance after another thread already did.
                if (instance == null) instance = new CouponApi();
            }
        }
        return instance;
    }

    public StatisticsService getStatisticsService() {
        return statisticsService;
    }

    public Observable<ProductGroupMain> getProductGroups(int page, String categoryId, String filterKey, String sortKey, Integer groupNum, String extraKey) {
        // groupNum is an Integer so callers can pass null; Retrofit leaves null query values out
        // of the URL, as it does for null String filters.
        return service.productGroups(page, categoryId, filterKey, sortKey, groupNum, extraKey);
    }

    /** A list of the group-buy home: listType 3 a fixed list (today, best sellers, ...) by id, 4 a group by id. */
    public Observable<ProductGroupMain> getProductList(int listType, int id, int page, int sort) {
        return service.productList(listType, id, page, sort);
    }

    /** The products like the given one, a page at a time. */
    public Observable<ProductGroupMain> getSimilarProducts(String zid, int page) {
        // zid fills the {zid} path segment, which Retrofit URL-encodes.
        return service.similar(zid, page);
    }

    /** The products whose title holds the keyword, a page at a time (the group-buy search). */
    public Observable<ProductGroupMain> searchProducts(String keyword, int page) {
        return service.search(keyword, page);
    }

    /** The word the search box suggests. */
    public Observable<DefaultSearchKeyMain> fetchDefaultSearchKey() {
        return service.defaultSearchKey();
    }

    public Observable<TuanDiscount> getTuanDiscount() {
        return service.tuanDiscount();
    }

    /**
     * Calls the same endpoint and returns the same type as getTuanDiscount.
     */
    public Observable<TuanDiscount> fetchTuanDiscount() {
        return service.tuanDiscount();
    }

    public Observable<ProductStaticInfo> fetchStaticInfo(String zid) {
        return service.staticInfo(zid);
    }

    public Observable<ProductRealTimeInfo> fetchRealtimeInfo(String zid) {
        return service.realtimeInfo(zid);
    }

    public Observable<PinRecommendResp> fetchRecommend(String zid) {
        return service.recommend(zid);
    }

    public Observable<AskEveryoneResp> fetchAskEveryone(String zid) {
        return service.askEveryone(zid);
    }

    public Observable<PintuanCategory.Resp> fetchCategories() {
        return service.categories();
    }

    public Observable<SuspensionMain> fetchSuspension(String key, String extra) {
        return service.suspension(key, extra);
    }

    public Observable<ProductCouponList> fetchCoupons(String zid, int sellerId) {
        // The seller id becomes text, e.g. 123 is sent as seller_id=123.
        return service.coupons(zid, String.valueOf(sellerId));
    }

    public Observable<IMServiceData> fetchImService(int sellerId) {
        return service.imService(String.valueOf(sellerId));
    }

    public Observable<EntranceResp> fetchEntrance(String key) {
        return service.entrance(key);
    }

    public Observable<PinCommentResp> fetchComments(String zid, String tagId, int page) {
        return service.comments(zid, tagId, page);
    }

    public Observable<PinCommentInfoResp> fetchCommentInfo(String zid) {
        return service.commentInfo(zid);
    }

    /** couponId: the coupon activity; type: its coupon type; isGroup "1" for a group-buy coupon. */
    public Observable<AddCoupon> addCoupon(String couponId, int dialogType, String type, String isGroup) {
        return service.addCoupon(couponId, dialogType, type, isGroup);
    }

    /**
     * Each method is one endpoint relative to the base URL; its annotations fix the query, path or
     * form names sent.
     */
    public interface PinService {
        @GET("products/groups.json")
        Observable<ProductGroupMain> productGroups(@Query("page") int page, @Query("category_id") String categoryId,
                @Query("filter") String filterKey, @Query("sort") String sortKey,
                @Query("group_num") Integer groupNum, @Query("extra") String extraKey);

        @GET("products/list.json")
        Observable<ProductGroupMain> productList(@Query("list_type") int listType, @Query("id") int id,
                @Query("page") int page, @Query("sort") int sort);

        @GET("products/{zid}/similar.json")
        Observable<ProductGroupMain> similar(@Path("zid") String zid, @Query("page") int page);

        @GET("products/search.json")
        Observable<ProductGroupMain> search(@Query("keyword") String keyword, @Query("page") int page);

        @GET("search/default_key.json")
        Observable<DefaultSearchKeyMain> defaultSearchKey();

        @GET("users/tuan_discount.json")
        Observable<TuanDiscount> tuanDiscount();

        @GET("products/{zid}/static_info.json")
        Observable<ProductStaticInfo> staticInfo(@Path("zid") String zid);

        @GET("products/{zid}/realtime_info.json")
        Observable<ProductRealTimeInfo> realtimeInfo(@Path("zid") String zid);

        @GET("products/{zid}/recommend.json")
        Observable<PinRecommendResp> recommend(@Path("zid") String zid);

        @GET("products/{zid}/questions.json")
        Observable<AskEveryoneResp> askEveryone(@Path("zid") String zid);

        @GET("categories.json")
        Observable<PintuanCategory.Resp> categories();

        @GET("suspension.json")
        Observable<SuspensionMain> suspension(@Query("key") String key, @Query("extra") String extra);

        @GET("products/{zid}/coupons.json")
        Observable<ProductCouponList> coupons(@Path("zid") String zid, @Query("seller_id") String sellerId);

        @GET("sellers/im_service.json")
        Observable<IMServiceData> imService(@Query("seller_id") String sellerId);

        @GET("entrance.json")
        Observable<EntranceResp> entrance(@Query("key") String key);

        /**
         * A null tagId is left out of the query.
         */
        @GET("products/{zid}/comments.json")
        Observable<PinCommentResp> comments(@Path("zid") String zid, @Query("tag_id") String tagId, @Query("page") int page);

        @GET("products/{zid}/comment_info.json")
        Observable<PinCommentInfoResp> commentInfo(@Path("zid") String zid);

        /**
         * Sent as a form-encoded POST body holding coupon_id, dialog_type, type and is_group;
         * Retrofit skips a null field.
         */
        @POST("coupons/add.json")
        @FormUrlEncoded
        Observable<AddCoupon> addCoupon(@Field("coupon_id") String couponId, @Field("dialog_type") int dialogType,
                @Field("type") String type, @Field("is_group") String isGroup);
    }

    public interface StatisticsService {
        @GET
        Observable<ResponseBody> fetchOutStatistics(@Url String url);
    }
}
