/*
 * Holds one deal entry read from JSON, keeping price and times as strings.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class ZhiDeal implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String id;
    public String title;
    public String price;
    public String priceTips;
    public String wap_url;
    public String expire_time;
    public String begin_time;
    public String description;
    public String deal_url;
    public int oos;
    public String image_url_small;
    public String image_url_big;
    public String image_url_normal;

    /**
     * Scalar fields use opt* reads and tolerate absent keys, but image_url is read with
     * getJsonObject, the one strict read, so that nested object must be present. The price hint
     * comes from the camelCase key "priceTips", while the other keys use underscores.
     */
    public ZhiDeal(JsonObjectWrapper jsonZhi) throws Exception {
        id = jsonZhi.optString("id");
        title = jsonZhi.optString("title");
        price = jsonZhi.optString("price");
        priceTips = jsonZhi.optString("priceTips");
        description = jsonZhi.optString("description");
        expire_time = jsonZhi.optString("expire_time");
        begin_time = jsonZhi.optString("begin_time");
        wap_url = jsonZhi.optString("wap_url");
        deal_url = jsonZhi.optString("deal_url");
        JsonObjectWrapper jsonImageUrl = jsonZhi.getJsonObject("image_url");
        image_url_small = jsonImageUrl.optString("small");
        image_url_big = jsonImageUrl.optString("big");
        image_url_normal = jsonImageUrl.optString("normal");
        oos = jsonZhi.optInt("oos");
    }
}
