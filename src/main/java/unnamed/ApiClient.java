/*
 * Gives a shared Retrofit client for one lottery homepage call, which returns the JSON body as an
 * RxJava Observable. The constructor runs createApi. createApi first builds the OkHttp client with
 * fixed timeouts, the hostname verifier and a header interceptor. It then hands that client to
 * Retrofit with Gson conversion and the RxJava2 call adapter. getInstance creates the instance
 * lazily, using double-checked locking on the volatile field.
 */
package unnamed;


import io.reactivex.Observable;
import com.google.gson.JsonObject;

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

public class ApiClient {

    public interface LotteryApi {

        /**
         * The absolute URL here overrides the Retrofit base URL for this call. score is sent as a
         * query parameter and is left off when it is null.
         */
        @GET("https://hd.shop.example/j/cn/api/dacu_redpacket_rain/lotteryHomepage")
        public Observable<JsonObject> getLotteryHomepage(@Query("score") Integer score);
    }

    public volatile static ApiClient instance;
    public LotteryApi api;
    public Retrofit retrofit;
    public OkHttpClient httpClient;

    /**
     * Hostname验证
     */
    public HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            // Passes each check to the platform default verifier, so a host is accepted exactly
            // when HttpsURLConnection would accept it.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiClient() {
        createApi();
    }

    /**
     * 
     * 配置okhttpClient
     */
    public final void buildHttpClient() {
        // This default client only supplies a builder; the built client below replaces it.
        httpClient = new OkHttpClient();

        OkHttpClient.Builder builder = httpClient.newBuilder()
                .hostnameVerifier(hostnameVerifier)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new RequestHeaderInterceptor());

        httpClient = builder.build();
    }

    /**
     * 获取红包雨首页数据
     */
    public Observable<JsonObject> fetchLotteryHomepage(int score) {
        // Each call returns a new cold Observable, and no request is sent until it is subscribed.
        return api.getLotteryHomepage(score);
    }

    /**
     * 创建API对象
     */
    public LotteryApi createApi() {
        // Must run before client() so that httpClient is already set when Retrofit is built.
        buildHttpClient();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("http://m.shop.example/");
        builder.client(httpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
        api = retrofit.create(LotteryApi.class);
        return api;
    }
}
