/*
 * Holds one category entry, read from JSON or built from a title and homeKey. The JSON constructor
 * mixes lenient reads, which give "" or 0 for a missing key, with has()-guarded reads that leave
 * null or 0 instead.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomCategory implements Serializable {

    private static final long serialVersionUID = -3166225077376326722L;
    public static final int CATORY_TODAY_UPDATE = 1;
    public static final int CATORY_TODAY_DEALS = 2;
    public static final int CATORY_TODAY_COME_SOON = 3;
    public static final int CATORY_PHONE_NEAR = 4;
    public static final int CATORY_BAOYOU = 5;
    public static final int CATROY_ZHI = 6;
    public static final int CATROY_LOTTERY = 7;
    public static final int CATROY_SIGN = 8;
    public static final int CATROY_UPIN = 11;
    public String title, content;
    public String wapUrl;
    public String value;
    public int point;
    public String picUrl;
    public int homeKey;
    public int id;

    public BottomCategory(String title, int homeKey) {
        this.title = title;
        this.homeKey = homeKey;
    }

    public BottomCategory() {

    }

    public BottomCategory(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            id = jsonObject.optInt("id");
        }
        homeKey = jsonObject.optInt("homekey");
        title = jsonObject.optString("title");
        content = jsonObject.optString("content");
        // pic is read first and is replaced by pic_android whenever that key exists, so
        // pic_android wins even when it is empty.
        picUrl = jsonObject.optString("pic");
        if (jsonObject.has("pic_android")) {
            picUrl = jsonObject.optString("pic_android");
        }
        // wapUrl and value stay null, not "", when their keys are absent.
        if (jsonObject.has("url")) {
            wapUrl = jsonObject.optString("url");
        }
        point = jsonObject.optInt("point");
        if (jsonObject.has("value")) {
            value = jsonObject.optString("value");
        }
    }

}
