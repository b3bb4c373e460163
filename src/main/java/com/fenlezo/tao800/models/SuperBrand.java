/*
 * A brand tile read from JSON with opt* getters and exposed only through getters. type is a plain
 * int that callers can compare with GO_DEAL_DETAIL or GO_BRAND_DETAIL.
 */
package com.fenlezo.tao800.models;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperBrand {
    int brandId;
    String listImageUrl;
    String gridImageUrl;
    String value;
    public static final int GO_DEAL_DETAIL = 1;
    public static final int GO_BRAND_DETAIL = 2;

    int type;

    public String getListImageUrl() {
        return listImageUrl;
    }

    public String getGridImageUrl() {
        return gridImageUrl;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    public int getBrandId() {
        return brandId;
    }

    /**
     * Missing keys give 0 or "", so a brandId or type of 0 may mean the key was absent; id maps to
     * brandId, list_image and grid_image to the two image URLs.
     */
    public SuperBrand(JSONObject json) throws JSONException {
        brandId = json.optInt("id");
        type = json.optInt("type");
        listImageUrl = json.optString("list_image");
        gridImageUrl = json.optString("grid_image");
        value = json.optString("value");
    }
}
