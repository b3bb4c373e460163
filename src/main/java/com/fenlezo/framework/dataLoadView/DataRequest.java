/*
 * Builds a GET request by chaining create, setParams and setConsumer, then runs it with submit or
 * renew. All requests share a static least-recently-used store of up to 20 successful answers,
 * keyed by url. On a hit, submit answers from the store straight away on the caller's thread.
 * Otherwise renew sends an asynchronous get. A 200 answer with a body is stored and then handed to
 * the consumer; anything else goes to onDataError.
 */
package com.fenlezo.framework.dataLoadView;

import android.text.TextUtils;

import com.fenlezo.zhe800.framework.net.NetworkWorker;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One GET request whose answer goes to a consumer. submit() may answer from the answers kept in
 * memory for the same url; renew() always asks the server.
 */
public class DataRequest {

    private static final int CACHE_SIZE = 20;
    /**
     * Access order true makes each get move its entry to the newest end. After a put adds a 21st
     * entry, removeEldestEntry drops the least recently used one, which keeps 20. In access order
     * a get also changes the map, so reads are synchronized as well.
     */
    private static final Map<String, String> CACHE = new LinkedHashMap<String, String>(CACHE_SIZE, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    private String url;
    private IConsumer consumer;

    public static DataRequest create() {
        return new DataRequest();
    }

    /** The full url to request. */
    public DataRequest setParams(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public DataRequest setConsumer(IConsumer consumer) {
        this.consumer = consumer;
        return this;
    }

    public void submit() {
        String cached;
        synchronized (CACHE) {
            // A null url skips the lookup and goes to renew, which reports the error.
            cached = url == null ? null : CACHE.get(url);
        }
        if (cached != null) {
            if (consumer != null) {
                consumer.onDataResponse(cached);
            }
            return;
        }
        renew();
    }

    public void renew() {
        // A null or empty url is reported to the consumer, with url as given, and no request is
        // sent.
        if (TextUtils.isEmpty(url)) {
            if (consumer != null) {
                consumer.onDataError(url, new IllegalArgumentException("empty url"));
            }
            return;
        }
        // Captured so that the answer is stored under the url that was sent, even if setParams
        // runs again; consumer is still read when the answer arrives.
        final String requestUrl = url;
        NetworkWorker.getInstance().get(requestUrl, new NetworkWorker.ICallback() {
            @Override
            public void onResponse(int status, String result) {
                // Only status 200 with a non-null body is stored; for example a 404 reaches the
                // consumer as "status 404" and is not stored.
                if (status == 200 && result != null) {
                    synchronized (CACHE) {
                        CACHE.put(requestUrl, result);
                    }
                    if (consumer != null) {
                        consumer.onDataResponse(result);
                    }
                } else if (consumer != null) {
                    consumer.onDataError(requestUrl, new RuntimeException("status " + status));
                }
            }
        });
    }
}
