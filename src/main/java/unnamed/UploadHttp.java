/*
 * Builds a multipart form from the params and the file, posts it with one shared OkHttp client and
 * blocks until the answer is read. ProgressBody wraps only the file part. While OkHttp writes that
 * part, a ForwardingSink counts the bytes and turns them into a percent for the FaceCallBack. It
 * reports on the thread that writes the body.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Blocking multipart upload of one file (IM image messages). The form fields go first, the file
 * goes as part "file"; progress in percent (0..100) is reported to the callback as it is written.
 * Returns the response body; throws on a transport error or a non-2xx answer.
 */
public class UploadHttp {
    /**
     * Shared by every upload so connections are pooled; the 120 s write limit is longer than the
     * 40 s connect and read limits, which bounds slow body writes.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(40, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .build();

    public static String upload(String url, Map<String, String> params, File file, final FaceCallBack callback) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are skipped rather than sent.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
        }
        // The file part's length comes from the file, so contentLength is known and a percent can
        // be computed.
        final RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        builder.addFormDataPart("file", file.getName(), new ProgressBody(fileBody, callback));
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // execute blocks the calling thread, so on Android upload must not run on the main thread.
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("upload failed: HTTP " + response.code());
            }
            return response.body().string();
        } finally {
            // The response is closed on every path, the thrown failure included, so its connection
            // is released.
            response.close();
        }
    }

    /** Wraps a body and reports the share written so far. */
    public static class ProgressBody extends RequestBody {
        public final RequestBody delegate;
        public final FaceCallBack callback;

        public ProgressBody(RequestBody delegate, FaceCallBack callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void writeTo(BufferedSink sink) throws IOException {
            // total is read once per write; with a zero or unknown (-1) length, percent stays 0.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                // Fresh counters for each writeTo call, so a retried write counts again from zero.
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For a 2,000-byte file, after 500 bytes percent is 500*100/2000 = 25; the
                    // product is a long, so large files do not overflow.
                    int percent = total > 0 ? (int) (written * 100 / total) : 0;
                    // lastPercent starts at -1, so the first write reports even 0, and later
                    // writes inside the same percent do not call back again.
                    if (callback != null && percent != lastPercent) {
                        lastPercent = percent;
                        callback.callBack(percent);
                    }
                }
            };
            // The delegate writes into a buffer over the counting sink, so counts arrive in
            // buffer-sized chunks. flush pushes the last chunk through and reports it, without
            // closing the outer sink that OkHttp owns.
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }
}
