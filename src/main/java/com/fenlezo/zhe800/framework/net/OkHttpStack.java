/*
 * Lets Volley send each request through OkHttp. A per-request client is derived from one shared
 * client, and Volley's URL, merged headers, body and method are copied onto an OkHttp request. The
 * request runs synchronously on the calling thread. The result becomes Volley's HttpResponse with
 * the status, the headers and a body stream that has not yet been read.
 */
package com.fenlezo.zhe800.framework.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley transport over OkHttp: one shared client, the request's own timeout, its headers and
 * body; the response keeps its status, headers and body stream.
 */
public class OkHttpStack extends BaseHttpStack {

    /**
     * Shared base client; clients made from it with newBuilder share its connection pool and
     * dispatcher, so the per-request copies stay cheap.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // The one Volley timeout applies to connect, read and write alike; for example, 2500 ms
        // gives each phase its own 2500 ms limit.
        OkHttpClient client = CLIENT.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
        // Added after the request's own headers, so a key present in both takes the additional
        // value.
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Entries with a null key or value are skipped instead of being passed to OkHttp.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        byte[] body = request.getBody();
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body, 0, body.length);
        switch (request.getMethod()) {
            // Without a body this leaves the builder's default GET; with a body it posts.
            case Request.Method.DEPRECATED_GET_OR_POST:
                if (requestBody != null) {
                    builder.post(requestBody);
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.POST:
                // OkHttp requires a body for POST, PUT and PATCH, so an empty one is sent when
                // Volley gives none.
                builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0], 0, 0));
                break;
            case Request.Method.PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create(null, new byte[0], 0, 0));
                break;
            case Request.Method.DELETE:
                builder.delete(requestBody);
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create(null, new byte[0], 0, 0));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
        Response response = client.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<Header>();
        // Copied by index, so repeated header names keep each of their values in order.
        for (int i = 0; i < response.headers().size(); i++) {
            responseHeaders.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), responseHeaders);
        }
        // contentLength is -1 when the length is unknown; the stream is left open for Volley to
        // read.
        return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(),
                responseBody.byteStream());
    }
}
