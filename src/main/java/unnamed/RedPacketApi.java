/*
 * Requests the prize for one red packet as a GET and returns the parsed JSON object through an
 * RxJava Observable. getInstance lazily creates the single instance, and with it one OkHttp client
 * (30 s connect, 60 s read and write timeouts, plus a header interceptor) that every request
 * reuses.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Red-packet rain API: draws the prize of a red packet (lotteryHomepage, "score" = the packet id).
 */
public class RedPacketApi {

    public static final String PRIZE_URL = "https://hd.shop.example/j/cn/api/dacu_redpacket_rain/lotteryHomepage";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RedPacketApi instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(new RequestHeaderInterceptor())
            .build();

    public static RedPacketApi getInstance() {
        if (instance == null) {
            synchronized (RedPacketApi.class) {
                if (instance == null) {
                    instance = new RedPacketApi();
                }
            }
        }
        return instance;
    }

    public Observable<JsonObject> getPrize(final int prizeId) {
        // Nothing is sent until someone subscribes. The blocking call then runs on the
        // subscriber's scheduler, and every subscription makes a fresh request.
        return Observable.fromCallable(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                HttpUrl url = HttpUrl.get(PRIZE_URL).newBuilder()
                        .addQueryParameter("score", String.valueOf(prizeId))
                        .build();
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    // A non-2xx status or a missing body becomes an IOException carrying the code,
                    // which the subscriber receives as onError; try-with-resources closes the
                    // response in both cases.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // A body that is not a JSON object makes getAsJsonObject throw, and that error
                    // also reaches the subscriber.
                    return JsonParser.parseString(response.body().string()).getAsJsonObject();
                }
            }
        });
    }
}
