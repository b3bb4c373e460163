/*
 * Lets Glide download images through the app's Volley RequestQueue. Factory hands the same queue
 * to each loader it builds. The loader accepts every GlideUrl and wraps it in a Fetcher. The
 * Fetcher sends a BytesRequest whose result lands in a RequestFuture, then blocks until the bytes
 * arrive and gives them to Glide as an InputStream.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

/** Glide model loader that fetches image URLs through the app's Volley request queue. */
public class VolleyStreamLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * Registered with Glide; each build call returns a new loader that shares the one queue given
     * to the constructor.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final RequestQueue queue;

        public Factory(RequestQueue queue) {
            this.queue = queue;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new VolleyStreamLoader(queue);
        }

        @Override
        public void teardown() {
        }
    }

    private final RequestQueue queue;

    public VolleyStreamLoader(RequestQueue queue) {
        this.queue = queue;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl url, int width, int height, @NonNull Options options) {
        return new LoadData<InputStream>(url, new Fetcher(queue, url));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Claims every GlideUrl, so Glide routes all such models through Volley.
        return true;
    }

    /**
     * A GET request whose response body is kept as raw bytes; the same RequestFuture serves as its
     * error listener (through the superclass) and as its success listener.
     */
    private static class BytesRequest extends Request<byte[]> {
        private final Response.Listener<byte[]> listener;
        private final Map<String, String> headers;

        BytesRequest(String url, Map<String, String> headers, RequestFuture<byte[]> future) {
            super(Method.GET, url, future);
            this.listener = future;
            this.headers = headers;
        }

        @Override
        public Map<String, String> getHeaders() {
            // Sends the headers taken from the GlideUrl with each request.
            return headers;
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // The cache entry is built from the response headers, so Volley's cache follows what
            // the server sends.
            return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(byte[] response) {
            listener.onResponse(response);
        }
    }

    private static class Fetcher implements DataFetcher<InputStream> {
        private final RequestQueue queue;
        private final GlideUrl url;
        private BytesRequest request;
        /**
         * Volatile because cancel can run on a different thread from the one blocked in loadData.
         */
        private volatile RequestFuture<byte[]> pendingFuture;

        Fetcher(RequestQueue queue, GlideUrl url) {
            this.queue = queue;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            // A new future is made for each load, so a completed or cancelled earlier load does
            // not affect this one.
            RequestFuture<byte[]> future = RequestFuture.newFuture();
            pendingFuture = future;
            request = new BytesRequest(url.toStringUrl(), url.getHeaders(), future);
            // Linking the future to the request lets cancelling the future also cancel the queued
            // request.
            future.setRequest(request);
            queue.add(request);
            try {
                // future.get() blocks until the request delivers bytes or an error; an error,
                // including the one cancel posts, throws and is reported through onLoadFailed.
                callback.onDataReady(new ByteArrayInputStream(future.get()));
            } catch (Exception e) {
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
            // Cancelling only the request would leave loadData waiting, so the pending future is
            // also failed below to wake it.
            if (request != null) {
                request.cancel();
            }
            RequestFuture<byte[]> pending = pendingFuture;
            if (pending != null) {
                pending.onErrorResponse(new VolleyError("Request cancelled"));
            }
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE tells Glide the data came from the network.
            return DataSource.REMOTE;
        }
    }
}
