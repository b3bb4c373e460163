/*
 * Wraps OkHttp client creation and call dispatch so requests use the HTTP proxy from
 * InstrumentationUtils. New clients and builders get that proxy set directly. newCall first passes
 * an existing client through adjustClient, which either adds the proxy to an unproxied client or
 * strips a proxy that matches the last recorded address.
 */
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.ProxyManager;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttp3Instrumentation {

    /**
     * Returns the same client when nothing needs changing, otherwise a rebuilt copy; a null client
     * comes back as null.
     */
    private static OkHttpClient adjustClient(OkHttpClient client) {
        if(client == null) return client;
        Proxy proxy = client.proxy();
        ProxySelector proxySelector = client.proxySelector();
        if((proxy != null && !proxy.equals(Proxy.NO_PROXY)) || proxySelector != null) {
            // 设置了代理，需要判断
            Address lastAddress = InstrumentationUtils.getLastAddress();
            Address selfAddress = ProxyManager.getInstance().getAddress();
            // A proxy is only undone when a previous address was recorded and the ProxyManager
            // currently reports none; otherwise the client's own proxy setup is kept.
            if(lastAddress == null || selfAddress != null) return client;
            Proxy httpProxy = lastAddress.getHttpProxy();
            if (proxy != null) {
                if(proxy.equals(httpProxy)) {
                    return client.newBuilder().proxy(null).build();
                }
            } else {
                // The selector is probed with one fixed http URI; if any proxy it returns equals
                // the stale one, the selector is swapped for the platform default.
                List<Proxy> list = proxySelector.select(URI.create("http://www.baidu.com/"));
                boolean found = false;
                for(Proxy p : list) {
                    if(p.equals(httpProxy)) {
                        found = true;
                        break;
                    }
                }
                if(found) return client.newBuilder().proxySelector(ProxySelector.getDefault()).build();
            }
            return client;
        } else {
            // 没有设置代理
            Proxy httpProxy = InstrumentationUtils.getHttpProxy();
            // With no proxy available yet, the client is passed through untouched.
            if(httpProxy == null) return client;
            return client.newBuilder().proxy(httpProxy).build();
        }
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return adjustClient(client).newCall(request);
    }

    public static OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Proxy proxy = InstrumentationUtils.getHttpProxy();
        if(proxy != null) builder.proxy(proxy);
        return builder.build();
    }

    public static OkHttpClient.Builder newOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Proxy proxy = InstrumentationUtils.getHttpProxy();
        if(proxy != null) builder.proxy(proxy);
        return builder;
    }

}
