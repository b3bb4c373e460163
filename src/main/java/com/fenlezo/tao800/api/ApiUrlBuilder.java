package com.fenlezo.tao800.api;

import android.net.Uri;

import java.util.Map;

/** URLs of the oldest tabs: the deal lists (today's, or the forecast when date is "tomorrow") and the app recommendations. */
public class ApiUrlBuilder {
    static final String DEALS_URL = "http://m.api.deals.example/v5/deals";
    static final String FORECAST_URL = "http://m.api.deals.example/v2/forecast/deals";
    static final String RECOM_URL = "http://m.api.group.example/recommendv2/api/v1/recommendv2/";

    public static String buildUrl(Map<String, Object> params) {
        Uri.Builder b = Uri.parse("tomorrow".equals(params.get("date")) ? FORECAST_URL : DEALS_URL).buildUpon();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return b.build().toString();
    }

    public static String buildRecomUrl(String product) {
        return RECOM_URL + "?format=json&platform=android&product=" + Uri.encode(product);
    }
}
