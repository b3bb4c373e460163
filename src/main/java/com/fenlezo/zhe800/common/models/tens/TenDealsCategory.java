/*
 * Category entry filled either from a JSON object or from an explicit title, URL and point value.
 */
package com.fenlezo.zhe800.common.models.tens;

import java.io.Serializable;

import unnamed.JsonObject2;

public class TenDealsCategory implements Serializable {
    public static final long serialVersionUID = -7604157690689679780L;
    public String title;
    public String url = "";
    public String id;
    public int point;

    public TenDealsCategory(JsonObject2 jo) throws Exception {
        this.title = jo.optString("title");
        this.url = jo.optString("url");
        this.point = jo.optInt("point");
        this.id = jo.optString("id");
    }

    /**
     * Builds a category without JSON, and its id is fixed to "1".
     */
    public TenDealsCategory(String title, String url, int point) {
        this.title = title;
        this.url = url;
        this.point = point;
        this.id = "1";
    }
}
