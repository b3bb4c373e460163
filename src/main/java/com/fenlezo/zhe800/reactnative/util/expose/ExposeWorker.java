/*
 * Sends one batch as a tracking GET request, building and caching the shared ExposeInfo on first
 * use, and drops empty batches before doing any work.
 */
package com.fenlezo.zhe800.reactnative.util.expose;

import java.util.List;

import unnamed.HttpClient;

public class ExposeWorker {
    static String url = "http://analytics.example/bgl_v2.gif";
    public static ExposeInfo exposeInfo = null;

    public static void sendToServer(List<ExposeItem> list) {
        if (list.size() == 0) {
            return;
        }
        if (null == exposeInfo) {
            exposeInfo = ExposeInfo.getBaseExposeInfo();
        }
        String trackingUrl = ExposeInfo.loadExposeInfo2Url(list, url);
        HttpClient.getInstance().get(trackingUrl, new Object[0]);
    }
}
