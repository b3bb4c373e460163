package unnamed;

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

/**
 * Process-wide client for the limited-buy endpoints. The HTTP client and API proxy are built once,
 * in the constructor.
 */
public class ApiClient2 {

    public ek2 retrofit;
    public ApiService api;
    public OkHttpClient client;
    /**
     * volatile makes a fully constructed instance visible to threads that skip the lock in
     * getInstance.
     */
    public static volatile ApiClient2 instance;

    public ApiClient2() {
        initRetrofit();
    }

    public static ApiClient2 getInstance() {
        if (instance == null) {
            synchronized (ApiClient2.class) {
                if (instance == null) {
                    instance = new ApiClient2();
                }
            }
        }
        return instance;
    }

    public HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Delegates to the platform's default hostname check.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    public final void initClient() {
        client = new OkHttpClient();
        // Connect timeout is 30 seconds. Read and write timeouts are 60 seconds each.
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
    public ff1<LbSessionResp> getSessions(Integer id, String deal_id) {
        // deal_id and id are passed through unchanged.
        return api.listSessions(id, deal_id);
    }

    //底部tabs
    public ff1<LbTabResp> getTabs() {
        return api.getBottomTab(getUserRole());
    }

    //拉取分类标签
    public ff1<LBTagResp> getTags() {
        // new_user gets the 0/1 value from getUserRole. user_role gets the separate string from
        // ListUtil.
        return api.getNineTags(getUserRole(), ListUtil.getUserRole());
    }

    //拉取商品
    public ff1<DealMain> getDeals(int page, int tagId) {
        // Pages are requested 20 items at a time. The same page size is used by getBannerDeals and
        // getNineDeals.
        return api.listNineDeals(getUserRole(), ListUtil.getUserRole(), tagId, page, 20);
    }

    //拉取会场优惠券
    public ff1<LbCouponResp> getCoupons(int id) {
        return api.getSessionCoupons(id);
    }

    //拉取会场商品列表
    public ff1<DealBannerMain> getBannerDeals(Integer sessionId, int pno) {
        return api.listDeals(sessionId, pno, 20);
    }

    //拉取标签商品
    public ff1<DealMain> getNineDeals(int page, int tagId) {
        // Same parameters as getDeals but a different endpoint.
        return api.getTagDeals(getUserRole(), ListUtil.getUserRole(), tagId, page, 20);
    }

    //创建 retrofit 网络请求
    public ApiService initRetrofit() {

        // The client must exist before the builder takes it. Otherwise a null client would be
        // handed over.
        initClient();

        ek2.b builder = new ek2.b();
        builder.c("https://zapi.shop.example/shop_n_api/xsq/");
        builder.g(client);
        builder.b(qk2.a());
        builder.a(pk2.d());
        retrofit = builder.e();
        api = retrofit.b(ApiService.class);
        return api;
    }

    //是否是新用户
    public int getUserRole() {
        // Sent as new_user: 0 for an old user, 1 for a new one.
        return ListUtil.isOldUser() ? 0 : 1;
    }

    public interface ApiService {

        /*
           会场列表
         */
        @xk2("https://m.api.shop.example/rnwbuy_api/app/xsq/list_sessions")
        ff1<LbSessionResp> listSessions(@jl2("sessionId") Integer id,
                                        @jl2("deal_id") String deal_id);

        /*
         底部 Tabs
       */
        @xk2("na/bottom_tab")
        ff1<LbTabResp> getBottomTab(@jl2("new_user")Integer newUser);

        /*
         拉取分类标签
       */
        @xk2("na/nine_tags")
        ff1<LBTagResp> getNineTags(@jl2("new_user")Integer newUser, @jl2("user_role") String userRole);

        /*
         商品列表
       */
        @xk2("na/tag_deals")
        ff1<DealMain> getTagDeals(@jl2("new_user")Integer newUser,
                                  @jl2("user_role") String userRole,
                                  @jl2("tag_id")Integer tagId,
                                  @jl2("page")Integer page,
                                  @jl2("per_page")Integer perPage);
        /*
          拉取会场优惠券
        */
        @xk2("na/session_coupons")
        ff1<LbCouponResp> getSessionCoupons(@jl2("activity_id") int activityId);

        /*
          商品列表
        */
        @xk2("na/nine_deals")
        ff1<DealMain> listNineDeals(@jl2("new_user")Integer newUser,
                                    @jl2("user_role") String userRole,
                                    @jl2("tag_id")Integer tagId,
                                    @jl2("page")Integer page,
                                    @jl2("per_page")Integer perPage);

        /*
          会场商品列表
        */
        @xk2("https://m.api.shop.example/rnwbuy_api/app/xsq/list_deals")
        ff1<DealBannerMain> listDeals(@jl2("sessionId") Integer sessionId,
                                      @jl2("pno") Integer pno,
                                      @jl2("size") Integer size);
    }

}
