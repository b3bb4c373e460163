/*
 * BottomCategory describes one entry of a category menu: a title, content, picture, target URL and
 * point value. Entries are built either from a JSON object or directly from a title and homeKey,
 * and callers compare homeKey with the CATORY_/CATROY_ constants to tell the entry kinds apart.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class BottomCategory implements Serializable {

    public static final long serialVersionUID = -3166225077376326722L;

    public int id;
    public String title;
    public String content;
    public int homeKey;
    public String picUrl;

    public static final int CATORY_TODAY_UPDATE = 1;

    public static final int CATORY_TODAY_DEALS = 2;

    public static final int CATORY_TODAY_COME_SOON = 3;

    public static final int CATORY_PHONE_NEAR = 4;

    public static final int CATORY_BAOYOU = 5;

    public static final int CATROY_ZHI = 6;

    public static final int CATROY_LOTTERY = 7;

    public static final int CATROY_SIGN = 8;

    public static final int CATROY_UPIN = 11;

    public int point;
    public String wapUrl;

    public String value;

    /**
     * Builds a local entry with only title and homeKey set. id stays 0 and point stays 0.
     */
    public BottomCategory(String title, int homeKey) {
        super();
        this.title = title;
        this.homeKey = homeKey;
    }

    public BottomCategory() {

    }

    /**
     * Reads homekey, title, content, pic and point every time. id, url and value are set only when
     * their keys exist, so otherwise they stay 0, null and null.
     */
    public BottomCategory(JsonObjectWrapper obj) {
        if (obj.has("id")) {
            this.id = obj.optInt("id");
        }
        this.homeKey = obj.optInt("homekey");
        this.title = obj.optString("title");
        this.content = obj.optString("content");
        this.picUrl = obj.optString("pic");
        // When both picture keys are present, "pic_android" overrides the "pic" value read just
        // above.
        if (obj.has("pic_android")) {
            this.picUrl = obj.optString("pic_android");
        }
        if (obj.has("url")) {
            this.wapUrl = obj.optString("url");
        }
        this.point = obj.optInt("point");
        if (obj.has("value")) {
            this.value = obj.optString("value");
        }
    }
}
