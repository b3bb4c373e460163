/*
 * Describes an HTTP request as public fields: the URL, a callback, a tag, header, query and form
 * maps, and a method that defaults to GET. The setters return HttpRequest, so calls can be
 * chained. Several static natives take the request as a parameter, so native code can read these
 * fields. Results come back as Response2 objects that bundle a body, an exception and an integer
 * code.
 */
package com.bun.miitmdid.http;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import androidx.annotation.Keep;

@Keep
public class HttpRequest {

    /**
     * Lets a failure be reported as the exception, an integer code and a body string together.
     */
    @Keep
    public interface Callback2 {

        @Keep
        void onError(Exception error, int code, String body);
    }

    @Keep
    public String url = null;

    @Keep
    public Callback2 callback = null;

    @Keep
    public Object tag = null;

    @Keep
    public Map<String, String> headers = new HashMap<>();

    @Keep
    public Map<String, String> queryParams = new HashMap<>();

    @Keep
    public Map<String, String> formFields = new HashMap<>();

    @Keep
    public String method = "GET";

    /**
     * This is static, so one flag is shared by every request instance in the process.
     */
    @Keep
    public static boolean debugMode = false;

    /**
     * The Context argument is ignored, and every field keeps its declared default.
     */
    @Keep
    public HttpRequest(Context context) {
    }

    @Keep
    public static native HttpRequest create(Context context);

    @Keep
    public native HttpRequest setUrl(String url);

    @Keep
    public native HttpRequest setHeaders(Map<String, String> headers);

    @Keep
    public native HttpRequest addHeader(String name, String value);

    @Keep
    public native HttpRequest setTag(Object tag);

    @Keep
    public static native Callback2 getCallback(HttpRequest httpRequest);

    @Keep
    public native HttpRequest setCallback(Callback2 callback);

    @Keep
    public native HttpRequest build();

    @Keep
    private native String buildBody();

    @Keep
    public static native String buildUrl(HttpRequest httpRequest);

    @Keep
    private native void applyHeaders(HttpURLConnection httpURLConnection);

    @Keep
    private native Response2 execute();

    @Keep
    private native Response2 executeInternal();

    @Keep
    public static native Response2 doRequest(HttpRequest httpRequest);

    @Keep
    public static native void logDebug(String message);

    /**
     * This is an inner, non-static class, so each Response2 is tied to an enclosing HttpRequest
     * instance.
     */
    @Keep
    public class Response2 {

        @Keep
        public String body;

        @Keep
        public Exception error;

        @Keep
        public int code;

        @Keep
        public Response2(String body, Exception error, int code) {
            this.body = body;
            this.error = error;
            this.code = code;
        }

        @Keep
        public static native Exception getError(Response2 response);

        @Keep
        public static native int getCode(Response2 response);

        @Keep
        public static native String getBody(Response2 response);
    }

    @Keep
    public static native Response2 send(HttpRequest httpRequest);
}
