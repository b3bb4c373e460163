/*
 * Wraps one Retrofit service for the chat backend and related shop endpoints, behind a shared
 * instance created on first use. Construction calls initService. It first builds the OkHttp client
 * with timeouts, HeaderInterceptor and a host-name check, then a Retrofit instance with Gson
 * conversion and RxJava 2 adapters, and finally the ImService proxy. Apart from queryMessages,
 * which chooses between two endpoints, each request method forwards its arguments to one ImService
 * call. Each returns a cold Observable, so nothing is sent until a caller subscribes.
 */
package unnamed;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.Path;

import io.reactivex.Observable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenlezo.zhe800.framework.im.EntranceResp;
import com.fenlezo.zhe800.im.model.resp.AppraiseSellerResp;
import com.fenlezo.zhe800.im.model.resp.AppraiseServiceResp;
import com.fenlezo.zhe800.im.model.resp.ChangeSellerResp;
import com.fenlezo.zhe800.im.model.resp.CouponBrandResp;
import com.fenlezo.zhe800.im.model.resp.CouponPlatformGetResp;
import com.fenlezo.zhe800.im.model.resp.CouponPlatformResp;
import com.fenlezo.zhe800.im.model.resp.CouponShopGetResp;
import com.fenlezo.zhe800.im.model.resp.CouponShopResp;
import com.fenlezo.zhe800.im.model.resp.DealResp;
import com.fenlezo.zhe800.im.model.resp.DeliverResp;
import com.fenlezo.zhe800.im.model.resp.OfflineMsgCountResp;
import com.fenlezo.zhe800.im.model.resp.OrderInfoResp;
import com.fenlezo.zhe800.im.model.resp.OrderListResp;
import com.fenlezo.zhe800.im.model.resp.PinDealResp;
import com.fenlezo.zhe800.im.model.resp.RobotSwitchResp;
import com.fenlezo.zhe800.im.model.resp.SellerTabResp;
import com.fenlezo.zhe800.im.model.resp.ServerAllocationResp;
import com.fenlezo.zhe800.im.model.resp.ServerResp;
import com.fenlezo.zhe800.im.model.resp.ShifServerResp;
import com.fenlezo.zhe800.im.model.resp.ShopResp;
import com.fenlezo.zhe800.im.model.resp.UpdateUserSourceResp;
import com.fenlezo.zhe800.im.model.resp.XmppMessageResp;
import com.fenlezo.zhe800.im.model.resp.XmppResp;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import okhttp3.logging.HttpLoggingInterceptor;

public class ImApiClient2 {

    /**
     * Volatile is needed for the double-checked locking in getInstance. Without it, another thread
     * could see a non-null reference to an object whose constructor has not finished, under the
     * Java memory model.
     */
    public static volatile ImApiClient2 instance = null;

    /**
     * initClient replaces this field. Requests use whichever client is current when initService
     * passes it to the Retrofit builder; a later reassignment alone does not affect the existing
     * service.
     */
    public OkHttpClient httpClient;
    public Retrofit retrofit;

    /**
     * Every request method reads this proxy. The constructor sets it through initService, so it is
     * ready once an instance exists.
     */
    public ImService service;
    public HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Accepts a host only when the default HttpsURLConnection verifier accepts it for the
            // same session, so the outcome follows the platform's own rule.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public ImApiClient2() {

		// Client, Retrofit and service are all built here, so the service field is usable as soon
		// as the constructor returns.
		initService();

    }


	public static ImApiClient2 getInstance() {
		// The outer check skips the lock once the instance exists. The inner check, under the
		// class lock, stops two threads that both saw null from each building a client and
		// service.
		if (null == instance) {
			synchronized (ImApiClient2.class) {
				if (null == instance) {
					instance = new ImApiClient2();
				}
			}
		}

		return instance;
	}

    public final void initClient() {
        httpClient = new OkHttpClient();

		// Connect timeout is 30 s, write and read timeouts are 60 s. Interceptors run in the order
		// added, HeaderInterceptor before logging. At Level.NONE the logging interceptor writes
		// nothing.
		OkHttpClient.Builder builder = httpClient.newBuilder()
				.hostnameVerifier(hostnameVerifier)
				.connectTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(60, TimeUnit.SECONDS)
				.readTimeout(60, TimeUnit.SECONDS)
				.addInterceptor(new HeaderInterceptor())
				.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE));

		httpClient = builder.build();
    }

    public ImService initService() {
        // Must run first: builder.client reads httpClient, which is still null on the first call
        // until initClient assigns it. Calling initService again rebuilds the client, Retrofit and
        // service and overwrites all three fields.
        initClient();

        Retrofit.Builder builder = new Retrofit.Builder();

        // Relative endpoint paths such as im/thrift/loginUserAndGetInfo are appended after this
        // base path, because it ends with a slash and the paths do not start with one. Endpoints
        // written as full URLs ignore this base.
        builder.baseUrl("https://im.shop.example/com.example.im.userCenter/");
        builder.client(httpClient);
        // With the RxJava 2 adapter, an Observable<Response<T>> emits the response for any HTTP
        // status and leaves the status check to the caller. A plain Observable<T> emits only the
        // body and signals an error for a non-2xx status.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Gson turns JSON bodies into the response model classes, or into raw JsonArray or
        // JsonObject where a method asks for those.
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        service = retrofit.create(ImService.class);

        return service;
    }

    /**
     * Keeps the Response wrapper so the caller can read the status code and headers together with
     * the XmppResp body.
     */
    public Observable<Response<XmppResp>> loginAndGetInfo(String dynamicConfigKeys) {
        return service.loginUserAndGetInfo(dynamicConfigKeys);
    }


    public interface ImService {

        /**
         * 登陆接口（同时获取服务器基础信息)
         */
        @POST("im/thrift/loginUserAndGetInfo")
        @FormUrlEncoded
        Observable<Response<XmppResp>> loginUserAndGetInfo(@Field("dynamicConfigKeys") String dynamicConfigKeys
        );

        /**
         * Group history query. Unlike queryMessage, the user field is named userjid, and groupId
         * with idtype select the group.
         */
        @POST("im/chatMessage/queryGroupMessage")
        @FormUrlEncoded
        Observable<XmppMessageResp> queryGroupMessage(@Field("userjid") String userjid1, @Field("beginTime") String beginTime,
                                       @Field("endTime") String endTime,
                                       @Field("maxRow") Integer maxRow, @Field("isReverse") Boolean isReverse,
                                       @Field("api-version") String version, @Field("im_token") String imToken,
                                       @Field("groupId") String groupId, @Field("idtype") Integer idtype
        );


        /**
         * 商品WAP静态页面获取
         */
        @GET("http://pin.shop.example/pin_api/products/{zid}/static_info.json")
        Observable<Response<PinDealResp>> getPinDeal(@Path("zid") String zid,
                                                @Query("version") String version);


        /**
         * 店铺优惠券
         */
        @GET("http://mshop.shop.example/app/detail/coupon/shop")
        Observable<Response<CouponShopResp>> getCouponShop(@Query("productId") String productId);

        /**
         * A full URL with its own host, so the request bypasses the base URL. The same holds for
         * every endpoint here written with a scheme and host.
         */
        @GET("http://zapi.shop.example/shop_n_api/wl/im/sellers")
        Observable<Response<ShopResp>> getShops(@Query("seller_id") String seller_id,
                                             @Query("version") String version);

        /**
         * 平台优惠券
         */
        @GET("http://mshop.shop.example/app/detail/coupon/platform")
        Observable<Response<CouponPlatformResp>> getCouponPlatform(@Query("productId") String productId);

        /**
         * Form post of the current serverJid and the servedJid. changeSellerForOffline sends the
         * same pair plus im_token.
         */
        @POST("im/allocation/changeSeller")
        @FormUrlEncoded
        Observable<ChangeSellerResp> changeSeller(@Field("serverJid") String serverJid, @Field("servedJid") String servedJid);

        /**
         * One-to-one history between userjid1 and userjid2 within beginTime to endTime. maxRow and
         * isReverse are boxed types here, so a null passed to this method directly drops that
         * field.
         */
        @POST("im/chatMessage/queryMessage")
        @FormUrlEncoded
        Observable<XmppMessageResp> queryMessage(@Field("userjid1") String userJid1, @Field("userjid2") String userJid2,
                                       @Field("beginTime") String beginTime, @Field("endTime") String endTime,
                                       @Field("maxRow") Integer maxRow, @Field("isReverse") Boolean isReverse,
                                       @Field("api-version") String version, @Field("im_token") String imToken);

        /**
         * 某个服务的详细服务器信息
         */
        @POST("im/user/getServerInfo")
        @FormUrlEncoded
        Observable<ServerResp> getServerInfo(@Field("serverJid") String serverJid,
                                  @Field("servedJid") String servedJid, @Field("im_token") String accessToken);


        /**
         * 更新用户库
         */
        @GET("im/user/updateUserSource")
        Observable<UpdateUserSourceResp> updateUserSource(@Query("userjid") String userjid, @Query("link") String link,
                                            @Query("productid") String productid, @Query("channel") String channel,
                                            @Query("sellerjid") String sellerjid, @Query("orderid") String orderid
        );

        /**
         * 分配并更新用户对应的serverjid，并获取serverjid详细信息
         *
         * @param servedJid 被服务对象jid
         */
        @POST("im/allocation/servedallocationAndGetInfo")
        @FormUrlEncoded
        Observable<ServerAllocationResp> allocateServer(@Field("idType") String idType,
                                            @Field("servedJid") String servedJid,
                                            @Field("serverJid") String serverJid,
                                            @Field("busUid") String busUid,
                                            @Field("im_token") String imToken
        );

        /**
         * Returns the raw JSON array with no model class, so the caller must know its structure.
         */
        @GET("http://api.shop.example/api/consult")
        Observable<JsonArray> getConsult();

        @GET("im/infoforwaiter/getBuyerSimpleOrderInfo")
        Observable<OrderInfoResp> getBuyerOrderInfo(@Query("orderId") String orderId);


        /**
         * 优惠券
         */
        @GET("http://h5.shop.example/h5/api/shopcoupons/get")
        Observable<CouponShopGetResp> getShopCoupon(@Query("couponId") String couponId, @Query("sellerId") String sellerId);

        /**
         * 品牌
         */
        @GET("http://mshop.shop.example/app/detail/coupon/brand")
        Observable<Response<CouponBrandResp>> getCouponBrand(@Query("productId") String productId);


        @GET("im/entrance")
        Observable<EntranceResp> getEntrance(@Query("code") String code);

        /**
         * 订单追踪信息
         */
        @GET("seller/im/infoforwaiter/getDeliverInfo")
        Observable<DeliverResp> getDeliverInfo(@Query("productId") String productId);

        @GET("im/selfService/buyerSeller/toolbar")
        Observable<SellerTabResp> getSellerToolbar(@Query("productId") String productId,
                                     @Query("channel") String channel);

        /**
         * 离线状态下更换客服
         */
        @POST("im/allocation/changeSellerForOffline")
        @FormUrlEncoded
        Observable<ChangeSellerResp> changeSellerForOffline(@Field("serverJid") String serverJid,
                                        @Field("servedJid") String servedJid, @Field("im_token") String accessToken
        );

        /**
         * 获取RN wireless switch配置
         */
        @GET("http://api.shop.example/rnwbuy_api/app/config/switch")
        Observable<JsonArray> getSwitchConfig(@Query("keys") String keys,
                                 @Query("platform") String platform,
                                 @Query("trackid") String trackid,
                                 @Query("product") String product,
                                 @Query("api-version") String version,
                                 @Query("im_token") String imToken
        );


        /**
         * 平台券领取
         */
        @GET("http://h5.shop.example/h5/api/coupons/addcoupontouser")
        Observable<CouponPlatformGetResp> addCouponToUser(@Query("fkey") String fkey);

        /**
         * 评价
         */
        @POST("im/statistics/insertSellerComments")
        @FormUrlEncoded
        Observable<AppraiseSellerResp> insertSellerComments(@Field("userjid1") String userjid1, @Field("userjid2") String userjid2,
                                          @Field("attitudeComments") int attitudeComments,
                                          @Field("speedComments") int speedComments,
                                          @Field("qualityComments") int qualityComments,
                                          @Field("remarks") String remarks);

        /**
         * 评价
         */
        @POST("im/statistics/insertUserComments")
        @FormUrlEncoded
        Observable<AppraiseServiceResp> insertUserComments(
                @Field("userjid1") String userjid1, @Field("userjid2") String userjid2, @Field("comments") String comments,
                @Field("remarks") String remarks);

        @GET("http://zapi.shop.example/shop_n_api/wl/im/deals")
        Observable<Response<DealResp>> getDeals(@Query("ids") String userjid1, @Query("version") String version,
                                             @Query("zids") String zids);

        /**
         * 转移客服
         */
        @POST("im/shift/shiftserverelation")
        @FormUrlEncoded
        Observable<ShifServerResp> shiftServer(@Field("serverJid") String serverJid,
                                      @Field("servedJid") String servedJid, @Field("busUid") String busUid,
                                      @Field("newServerJid") String newServerJid, @Field("idType") String idType);

        /**
         * 获取离线消息数量
         */
        @POST("im/chatMessage/v3/offlineMessageCount")
        @FormUrlEncoded
        Observable<OfflineMsgCountResp> getOfflineMessageCount(@Field("userjid") String userJid
        );

        /**
         * Sends robotKey and version as a form body and returns the parsed RobotSwitchResp.
         */
        @POST("im/robot/getWirelessSwitch")
        @FormUrlEncoded
        Observable<RobotSwitchResp> getRobotSwitch(@Field("robotKey") String robotKey, @Field("version") String version
        );

        /**
         * A GET to a separate host whose body Gson parses into a JsonObject. The event name and
         * the two other values all travel as query parameters.
         */
        @GET("http://stats.shop.example/v1/global/img/b.gif")
        Observable<JsonObject> logEvent(@Query("event") String event, @Query("http-header") String imToken,
                                  @Query("param") String sellerToolParams);

        /**
         * 获取订单列表
         */
        @GET("im/infoforwaiter/getBuyerOrderList")
        Observable<OrderListResp> getBuyerOrderList(@Query("sellerId") String sellerId,
                                     @Query("pageNumber") int pageNumber,
                                     @Query("pageSize") int pageSize
        );
    }


    /**
     * Chooses the endpoint by chat type. Single chat sends both jids to queryMessage. Group chat
     * sends only userJid2, as the user, with groupId and a fixed idtype of 3, so userJid1 is not
     * used. Example: isSingleChat false and groupId "g1" calls the group endpoint with userjid set
     * to userJid2.
     */
    public Observable<XmppMessageResp> queryMessages(
            boolean isSingleChat, String userJid1, String userJid2,
            String beginTime, String endTime, int maxRow,
            boolean isReverse, String version,
            String imToken, String groupId) {
        if (isSingleChat) {
            return queryMessage(userJid1, userJid2, beginTime, endTime, maxRow, isReverse, version, imToken);
        }

        return queryGroupMessage(userJid2, beginTime, endTime, maxRow, isReverse, version, imToken, groupId, 3);
    }


    /**
     * 获取历史消息
     */
    public Observable<XmppMessageResp> queryMessage(String userJid,
                                                     String personJid, String beginTime, String endTime,
                                                     int maxRow,
                                                     boolean isReverse, String version,
                                                     String imToken
    ) {
        // The int maxRow and boolean isReverse are autoboxed on the way in, so these two form
        // fields are always present.
        return service.queryMessage(
                userJid, personJid,
                beginTime, endTime,
                maxRow,
                isReverse, version,
                imToken
        );
    }

    /**
     * 获取群组消息
     */
    public Observable<XmppMessageResp> queryGroupMessage(String userJid,
                                                          String beginTime, String endTime,
                                                          int maxRow,
                                                          boolean isReverse, String version,
                                                          String imToken, String groupId, int idtype
    ) {
        return service.queryGroupMessage(
                userJid,
                beginTime,
                endTime,
                maxRow,
                isReverse,
                version, imToken,
                groupId,
                idtype

        );
    }

    /**
     * 无线客服切换接口
     */
    public Observable<ShifServerResp> shiftServer(String serverJid,
                                                   String servedJid,
                                                   String busUid,
                                                   String newserverjid,
                                                   String idType
    ) {
        // newserverjid is sent as the newServerJid field. The arguments keep the same order as the
        // interface method.
        return service.shiftServer(serverJid,
                servedJid,
                busUid,
                newserverjid,
                idType);
    }

    public Observable<Response<CouponShopResp>> getCouponShopDetail(
            String productId
    ) {
        return service.getCouponShop(productId);
    }

    public Observable<SellerTabResp> getSellerToolbar(
            String productId,
            String channel
    ) {
        return service.getSellerToolbar(
                productId,
                channel);
    }

    /**
     * 更新order id到来源渠道
     */
    public Observable<UpdateUserSourceResp> updateUserSource(
            String userJid, String link,
            String productId, String channel,
            String sellerJid, String orderId)

    {
        return service.updateUserSource(userJid, link, productId, channel, sellerJid, orderId);
    }

    public Observable<Response<CouponBrandResp>> getCouponBrand(
            String productId
    ) {
        return service.getCouponBrand(productId);
    }

    public Observable<ChangeSellerResp> changeSeller(
            String serverJid,
            String servedJid
    ) {
        return service.changeSeller(serverJid, servedJid);
    }

    public Observable<ChangeSellerResp> changeSellerForOffline(
            String serverJid,
            String servedJid,
            String imToken
    ) {
        return service.changeSellerForOffline(serverJid, servedJid, imToken);
    }

    /**
     * pageNumber and pageSize are primitives, so both query parameters are always sent, with 0
     * when the caller passes 0.
     */
    public Observable<OrderListResp> getBuyerOrderList(String sellerId,
                                                        int pageNumber,
                                                        int pageSize
    ) {
        return service.getBuyerOrderList(sellerId, pageNumber, pageSize);
    }

    public Observable<OrderInfoResp> getBuyerOrderInfo(String orderId
    ) {
        return service.getBuyerOrderInfo(orderId);
    }

    /**
     * The api argument is sent as api-version and token as im_token. The other four keep their own
     * query names, with trackId sent as trackid.
     */
    public Observable<JsonArray> getSwitchConfig(String keys, String platform, String trackId, String product, String api, String token
    ) {
        return service.getSwitchConfig(keys, platform, trackId, product, api, token);
    }

    public Observable<JsonArray> getConsult() {
        return service.getConsult();
    }

    public Observable<DeliverResp> getDeliverInfo(String productId) {
        return service.getDeliverInfo(productId);
    }


    public Observable<EntranceResp> getEntrance(String code) {
        return service.getEntrance(code);
    }

    public Observable<OfflineMsgCountResp> getOfflineMessageCount(String jid) {
        return service.getOfflineMessageCount(jid);
    }

    /**
     * 商品WAP静态页面获取
     */
    public Observable<Response<PinDealResp>> getPinDeal(String zid, String version) {
        // zid fills the {zid} segment of the full product URL. Retrofit URL-encodes path values by
        // default.
        return service.getPinDeal(zid, version);

    }

    /**
     * 优惠券领取
     */
    public Observable<CouponPlatformGetResp> addCouponToUser(String fkey) {
        return service.addCouponToUser(fkey);
    }

    /**
     * The first argument goes out as the ids query parameter and the third as zids, next to
     * version.
     */
    public Observable<Response<DealResp>> getDeals(String ids, String version,
                                                       String zids) {
        return service.getDeals(ids, version, zids);
    }

    public Observable<Response<ShopResp>> getShops(
            String seller_id, String version) {
        return service.getShops(seller_id, version);
    }


    /**
     * 分配并更新用户对应的serverjid，并获取serverjid详细信息
     */
    public Observable<ServerAllocationResp> allocateServer(String idType, String servedJid,
                                                            String serverJid,
                                                            String busUid,
                                                            String imToken) {
        return service.allocateServer(
                idType,
                servedJid,
                serverJid, busUid,
                imToken
        );
    }

    /**
     * 某个服务的详细服务器信息
     */
    public Observable<ServerResp> getServerInfo(String serverJid, String servedJid,
                                                 String imToken) {
        return service.getServerInfo(serverJid, servedJid, imToken);
    }

    /**
     * 店铺优惠券
     */
    public Observable<CouponShopGetResp> getShopCoupon(String couponId, String sellerId) {
        return service.getShopCoupon(couponId, sellerId);
    }


    public Observable<RobotSwitchResp> getRobotSwitch(String robotKey, String platform) {
        // The second argument is sent as the version form field.
        return service.getRobotSwitch(robotKey, platform);
    }


    public Observable<JsonObject> logEvent(String event, String imToken, String sellerToolParams) {
        return service.logEvent(event, imToken, sellerToolParams);
    }

    public Observable<AppraiseSellerResp> appraiseSeller(String userjid1, String userjid2, int atiitude, String remarks) {
        return service.insertSellerComments(userjid1, userjid2, atiitude, atiitude, atiitude, remarks);
    }

    public Observable<AppraiseServiceResp> appraiseService(String userjid1, String userjid2, String comments, String remarks) {
        // Sends comments as a single string field, where the seller appraisal sends numeric
        // scores.
        return service.insertUserComments(userjid1, userjid2, comments, remarks);
    }

    public Observable<Response<CouponPlatformResp>> getCouponPlatform(String productId) {
        return service.getCouponPlatform(productId);
    }


}
