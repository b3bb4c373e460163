/*
 * Runs one HttpRequest as a raw AsyncTask, with all four methods native. AsyncTask calls
 * doInBackground off the main thread, then hands its result to onPostExecute.
 */
package com.bun.miitmdid.http;

import android.os.AsyncTask;

import androidx.annotation.Keep;

@Keep
public class RequestTask extends AsyncTask {

    @Keep
    public HttpRequest request;

    @Keep
    public RequestTask(HttpRequest httpRequest) {
        this.request = httpRequest;
    }

    @Keep
    public native HttpRequest.Response2 fetch(Void... params);

    @Keep
    public native void deliver(HttpRequest.Response2 response2);

    @Override
    @Keep
    public native Object doInBackground(Object[] params);

    @Override
    @Keep
    public native void onPostExecute(Object result);
}
