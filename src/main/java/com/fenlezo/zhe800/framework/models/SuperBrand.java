/*
 * SuperBrand is one brand entry with an id, a target type, list and grid image URLs and a value.
 * type is compared with GO_DEAL_DETAIL and GO_BRAND_DETAIL to pick the target.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class SuperBrand implements Serializable {

    /**
     * The "" default is replaced by the constructor with whatever optString returns for "id".
     */
    public String brandId = "";

    public int type;

    public String listImageUrl;

    public String gridImageUrl;

    public String value;

    public String getBrandId() {
        return brandId;
    }

    public int getType() {
        return type;
    }

    public String getListImageUrl() {
        return listImageUrl;
    }

    public String getGridImageUrl() {
        return gridImageUrl;
    }

    public String getValue() {
        return value;
    }

    public static final int GO_DEAL_DETAIL = 1;

    public static final int GO_BRAND_DETAIL = 2;

    /**
     * "id" feeds brandId, "list_image" feeds listImageUrl and "grid_image" feeds gridImageUrl. The
     * other keys match their field names.
     */
    public SuperBrand(JsonObjectWrapper item) {
        brandId = item.optString("id");
        type = item.optInt("type");
        listImageUrl = item.optString("list_image");
        gridImageUrl = item.optString("grid_image");
        value = item.optString("value");
    }
}
