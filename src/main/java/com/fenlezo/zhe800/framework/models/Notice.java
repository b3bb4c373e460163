/*
 * Serializable item notice with an id, a title, integer prices and two URLs, built empty or from a
 * JSON object.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class Notice implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String id;
    public String title;
    public int price;
    public int list_price;
    public String wap_url;
    public String image_url;

    public Notice() {
    }

    public Notice(JsonObjectWrapper inner) {
        this.id = inner.getString("id");
        this.title = inner.getString("title");
        this.price = inner.getInt("price");
        this.list_price = inner.getInt("list_price");
        this.wap_url = inner.getString("wap_url");
        // image_url is filled from the "image_middle_android_url" key, not from a key of its own
        // name.
        this.image_url = inner.getString("image_middle_android_url");

    }
}
