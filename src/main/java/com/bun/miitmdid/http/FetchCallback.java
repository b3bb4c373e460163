/*
 * Implements HttpRequest.Callback2 with a native onError; the constructor discards its Fetcher
 * argument and stores nothing.
 */
package com.bun.miitmdid.http;

import androidx.annotation.Keep;

@Keep
public class FetchCallback implements HttpRequest.Callback2 {

    @Keep
    public FetchCallback(Fetcher fetcher) {
    }

    @Override
    @Keep
    public native void onError(Exception error, int code, String body);
}
