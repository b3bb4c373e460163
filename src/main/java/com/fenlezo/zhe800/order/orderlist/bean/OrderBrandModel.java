/*
 * Reads a brand entry from a JSON object and copies each of its five string keys only when
 * present, so any missing key leaves that field null.
 */
package com.fenlezo.zhe800.order.orderlist.bean;

import java.io.Serializable;

import unnamed.JsonObject2;

public class OrderBrandModel implements Serializable {

    public String id;
    public String title;
    public String wap_url;
    public String image_url;
    public String static_key;

    public OrderBrandModel (JsonObject2 json) {
        if(json.has("id")) {
            id = json.optString("id");
        }
        if(json.has("title")) {
            title = json.optString("title");
        }
        if(json.has("wap_url")) {
            wap_url = json.optString("wap_url");
        }
        if(json.has("image_url")) {
            image_url = json.optString("image_url");
        }
        if(json.has("static_key")) {
            static_key = json.optString("static_key");
        }
    }
}
