/*
 * Holds one floating home entry read from a JSON object: id, banner type, two image URLs, a value
 * string and a static key, exposed through getters. Each field is filled only when its key is
 * present. An absent key leaves 0 for ints and null for strings.
 */
package com.fenlezo.tao800.home.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class HomeFloat implements Serializable {
    public int id;
    public String imgUrl;
    public String androidInpageImgUrl;
    public int banneType;
    public String static_key;
    public String scoreValue;

    /**
     * JSON keys differ from field names: "banner_type" goes to banneType, "pic" to imgUrl,
     * "pic_android_inpage" to androidInpageImgUrl, and "value" to scoreValue.
     */
    public HomeFloat(JsonObjectWrapper jsonObject) {
        if (jsonObject.has("id")) {
            this.id = jsonObject.optInt("id");
        }
        if (jsonObject.has("banner_type")) {
            this.banneType = jsonObject.optInt("banner_type");
        }
        if (jsonObject.has("pic")) {
            this.imgUrl = jsonObject.optString("pic");
        }
        if (jsonObject.has("pic_android_inpage")) {
            this.androidInpageImgUrl = jsonObject.optString("pic_android_inpage");
        }
        if (jsonObject.has("value")) {
            this.scoreValue = jsonObject.optString("value");
        }
        if (jsonObject.has("static_key")) {
            this.static_key = jsonObject.optString("static_key");
        }
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getBanneType() {
        return banneType;
    }

    public String getInpageImgUrl() {
        return androidInpageImgUrl;
    }

    public String getScoreValue() {
        return scoreValue;
    }

    public String getStatic_key() {
        return static_key;
    }
}
