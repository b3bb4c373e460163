/*
 * Banner header built from a JSON object, mapping the head_text, head_android_pic and head_title
 * keys to description, image URL and title.
 */
package com.fenlezo.zhe800.common.models.tens;

import java.io.Serializable;

import unnamed.JsonObject2;

public class TenDealsBanner implements Serializable {
    public String imgBigUrl;
    public String title;
    public String description;

    public TenDealsBanner(JsonObject2 jo) throws Exception {
        description = jo.optString("head_text");
        imgBigUrl = jo.optString("head_android_pic");
        title = jo.optString("head_title");
    }
}
