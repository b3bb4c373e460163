/*
 * Holds one process-wide Retrofit client for the IM entrance request, building its OkHttp client,
 * Retrofit instance and service proxy in the constructor. getInstance creates the shared instance
 * lazily; initRetrofit wires the HTTP client, the RxJava2 call adapter and the Gson converter into
 * Retrofit. requestEntrance calls the stored service, which returns an Observable whose request
 * runs when it is subscribed.
 */
package unnamed;

import io.reactivex.Observable;
import com.fenlezo.zhe800.framework.im.EntranceResp;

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

public class ImApiClient {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built client to other
     * threads.
     */
    private static volatile ImApiClient instance;

    private Retrofit retrofit;
    private OkHttpClient httpClient;
    private ImEntranceService service;

    /**
     * Hands every hostname check to the platform's default HttpsURLConnection verifier.
     */
    private HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public ImApiClient() {
        initRetrofit();
    }

    public static ImApiClient getInstance() {
        if (instance == null) {
            synchronized (ImApiClient.class) {
                if (instance == null) {
                    instance = new ImApiClient();
                }
            }
        }

        return instance;
    }

    /**
     * Sets a 30-second connect timeout and 60-second read and write timeouts, and passes every
     * request through RequestHeaderInterceptor.
     */
    private void buildHttpClient() {
        httpClient = new OkHttpClient();
        httpClient = httpClient
                .newBuilder()
                .hostnameVerifier(hostnameVerifier)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new RequestHeaderInterceptor())
                .build();
    }

    /**
     * Sends shopId as the code query parameter with api-version fixed at 4; service must already
     * be set, which the constructor ensures.
     */
    public Observable<EntranceResp> requestEntrance(String shopId) {
        return service.fetchEntrance(shopId, "4");
    }

    public ImEntranceService initRetrofit() {
        buildHttpClient();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl("http://imapp.example/com.example.im.userCenter/");
        retrofitBuilder.client(httpClient);
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        retrofit = retrofitBuilder.build();
        service = retrofit.create(ImEntranceService.class);
        return service;
    }

    public interface ImEntranceService {
        /**
         * Because this path is a full URL, Retrofit uses it in place of the base URL set in
         * initRetrofit.
         */
        @GET("https://imapp.example/com.example.im.userCenter/im/entrance")
        Observable<EntranceResp> fetchEntrance(@Query("code") String shopId,
                                        @Query("api-version") String version);
    }
}
