/*
 * Builds one shared HTTP client and Retrofit service, then wraps each endpoint in a method that
 * fills in the user-role flags and a fixed page size of 20. The constructor runs initRetrofit,
 * which builds the OkHttp client first and then the Retrofit instance that uses it, so api is
 * ready once construction returns. Every call returns an RxJava 2 Observable whose response body
 * Gson parses from JSON. getInstance lazily creates one instance and shares it across threads.
 */
package unnamed;

import io.reactivex.Observable;
import com.fenlezo.zhe800.limitedbuy.model.DealBannerMain;
import com.fenlezo.zhe800.limitedbuy.model.DealMain;
import com.fenlezo.zhe800.limitedbuy.model.resp.LBTagResp;
import com.fenlezo.zhe800.limitedbuy.model.resp.LbCouponResp;
import com.fenlezo.zhe800.limitedbuy.model.resp.LbSessionResp;
import com.fenlezo.zhe800.limitedbuy.model.resp.LbTabResp;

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

public class ApiClient2 {

    public Retrofit retrofit;
    public ApiService api;
    public OkHttpClient client;
    /**
     * Volatile so the double-checked lock in getInstance never publishes the reference to another
     * thread before the constructor has finished.
     */
    public static volatile ApiClient2 instance;

    public ApiClient2() {
        initRetrofit();
    }

    public static ApiClient2 getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ApiClient2.class) {
                if (instance == null) {
                    instance = new ApiClient2();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates to the platform's default HTTPS hostname check. Field initializers run before the
     * constructor body, so this is already set when the constructor reaches initClient.
     */
    public HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    /**
     * Derives the client from a default OkHttpClient with a 30 second connect timeout and 60
     * second read and write timeouts, and passes every request through RequestHeaderInterceptor.
     */
    public final void initClient() {
        client = new OkHttpClient();
        client = client.newBuilder().
                hostnameVerifier(hostnameVerifier)
                .sslSocketFactory(SslSocketFactoryProvider.create(null, null, null))
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new RequestHeaderInterceptor())
                .build();
    }

    //会场列表
    public Observable<LbSessionResp> getSessions(Integer id, String deal_id) {
        return api.listSessions(id, deal_id);
    }

    //底部tabs
    public Observable<LbTabResp> getTabs() {
        return api.getBottomTab(getUserRole());
    }

    //拉取分类标签
    public Observable<LBTagResp> getTags() {
        return api.getNineTags(getUserRole(), ListUtil.getUserRole());
    }

    //拉取商品
    public Observable<DealMain> getDeals(int page, int tagId) {
        // Sends new_user from getUserRole and user_role from ListUtil to na/nine_deals, 20 items
        // per page.
        return api.listNineDeals(getUserRole(), ListUtil.getUserRole(), tagId, page, 20);
    }

    //拉取会场优惠券
    public Observable<LbCouponResp> getCoupons(int id) {
        return api.getSessionCoupons(id);
    }

    //拉取会场商品列表
    public Observable<DealBannerMain> getBannerDeals(Integer sessionId, int pno) {
        // Goes to an absolute URL that ignores the base URL, with the page number sent as pno and
        // 20 items per page.
        return api.listDeals(sessionId, pno, 20);
    }

    //拉取标签商品
    public Observable<DealMain> getNineDeals(int page, int tagId) {
        // Takes the same arguments as getDeals but sends them to na/tag_deals.
        return api.getTagDeals(getUserRole(), ListUtil.getUserRole(), tagId, page, 20);
    }

    //创建 retrofit 网络请求
    public ApiService initRetrofit() {

        // Must run first: client stays null until initClient runs, and the builder below takes it.
        initClient();

        Retrofit.Builder builder = new Retrofit.Builder();
        // Relative paths in ApiService resolve against this base; Retrofit requires it to end in a
        // slash so those paths are appended rather than replacing its last segment.
        builder.baseUrl("https://zapi.shop.example/shop_n_api/xsq/");
        builder.client(client);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
        api = retrofit.create(ApiService.class);
        return api;
    }

    //是否是新用户
    public int getUserRole() {
        // Becomes the new_user query value: 0 for an old user, 1 for anyone else.
        return ListUtil.isOldUser() ? 0 : 1;
    }

    public interface ApiService {

        /*
           会场列表
         */
        @GET("https://m.api.shop.example/rnwbuy_api/app/xsq/list_sessions")
        Observable<LbSessionResp> listSessions(@Query("sessionId") Integer id,
                                        @Query("deal_id") String deal_id);

        /*
         底部 Tabs
       */
        @GET("na/bottom_tab")
        Observable<LbTabResp> getBottomTab(@Query("new_user")Integer newUser);

        /*
         拉取分类标签
       */
        @GET("na/nine_tags")
        Observable<LBTagResp> getNineTags(@Query("new_user")Integer newUser, @Query("user_role") String userRole);

        /*
         商品列表
       */
        @GET("na/tag_deals")
        Observable<DealMain> getTagDeals(@Query("new_user")Integer newUser,
                                  @Query("user_role") String userRole,
                                  @Query("tag_id")Integer tagId,
                                  @Query("page")Integer page,
                                  @Query("per_page")Integer perPage);
        /*
          拉取会场优惠券
        */
        @GET("na/session_coupons")
        Observable<LbCouponResp> getSessionCoupons(@Query("activity_id") int activityId);

        /*
          商品列表
        */
        @GET("na/nine_deals")
        Observable<DealMain> listNineDeals(@Query("new_user")Integer newUser,
                                    @Query("user_role") String userRole,
                                    @Query("tag_id")Integer tagId,
                                    @Query("page")Integer page,
                                    @Query("per_page")Integer perPage);

        /*
          会场商品列表
        */
        @GET("https://m.api.shop.example/rnwbuy_api/app/xsq/list_deals")
        Observable<DealBannerMain> listDeals(@Query("sessionId") Integer sessionId,
                                      @Query("pno") Integer pno,
                                      @Query("size") Integer size);
    }

}
