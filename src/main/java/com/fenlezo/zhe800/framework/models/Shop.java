/*
 * Deprecated serializable shop record built from a JSON object through opt accessors. It maps
 * snake_case keys such as "click_url" and "pic_path" onto its fields.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

@Deprecated
public class Shop implements Serializable {
    private static final long serialVersionUID = 159979973598716534L;
    public String id;
    public String mShopUrl;
    public String mShopName;
    public String mShopImgUrl;
    public int mProductCount;
    public String mShopRate;
    public String mShopAreaName;
    public int mShopAreaLevel;

    public Shop() {
    }

    public Shop(JsonObjectWrapper inner) {
        this.id = inner.optString("id");
        this.mShopUrl = inner.optString("click_url");
        this.mShopName = inner.optString("name");
        this.mShopImgUrl = inner.optString("pic_path");
        this.mProductCount = inner.optInt("items_count");
        this.mShopRate = inner.optString("rate");
        // Area name and level come from the nested credibility object, with the level read from
        // its "offset" key. When that object is absent, both keep their defaults.
        JsonObjectWrapper credibility = inner.optJSONObject("credibility");
        if (credibility != null) {
            this.mShopAreaName = credibility.optString("area_name");
            this.mShopAreaLevel = credibility.optInt("offset");
        }
    }
}
