/*
 * A Serializable start-screen entry parsed from a JSON object. Its startInfoType is meant to be
 * compared with IMG_TYPE_LAUNCH or IMG_TYPE_AD. Keys read with get* are required: a missing id,
 * type, wap_url, value, detail, update_time, or middle or largest image URL throws JSONException.
 * The other keys use opt* and default to "" or 0. bitmap is never read from JSON and is left for
 * callers to set.
 */
package com.fenlezo.tao800.models;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Startinfo implements Serializable {
    private static final long serialVersionUID = -224904489492816959L;
    public static final int IMG_TYPE_LAUNCH = 0;
    public static final int IMG_TYPE_AD = 1;
    public String id;
    public int type;
    public String wapUrl;
    public String value;
    public String detail;
    public String updateTime;
    public String imgLargestUrl;
    public String imgMiddleUrl;
    public String title;
    public String imgLittleUrl;
    public boolean isClick;
    public int showModel;
    /**
     * 启动图还是广告图
     */
    public int startInfoType;
    public String defaultImage;
    /**
     * Read from JSON key begin_time, while expireTime comes from expire_time; both stay strings
     * and are "" when absent.
     */
    public String startTime;
    public String expireTime;
    public Bitmap bitmap;

    /**
     * These "" defaults remain when the keys are missing, since the constructor assigns them only
     * when the key exists.
     */
    public String category_name = "";
    public String parent_url_name = "";

    public Startinfo() {

    }

    /**
     * Holds only the largest image URL; every other field keeps its default.
     */
    public Startinfo(String img) {
        this.imgLargestUrl = img;
    }

    public Startinfo(JSONObject json) throws JSONException {
        id = json.getString("id");
        title = json.optString("title");
        type = json.getInt("type");
        wapUrl = json.getString("wap_url");
        value = json.getString("value");
        detail = json.getString("detail");
        imgLittleUrl = json.optString("image_little_android_url");
        imgMiddleUrl = json.getString("image_middle_android_url");
        imgLargestUrl = json.getString("image_largest_android_url");
        defaultImage = json.optString("default_image");
        showModel = json.optInt("show_model");
        updateTime = json.getString("update_time");
        // Read from key "startImgType"; 0, the value of IMG_TYPE_LAUNCH, when absent.
        startInfoType = json.optInt("startImgType");
        // 生效时间
        startTime = json.optString("begin_time");
        expireTime = json.optString("expire_time");
        if (json.has("category_name"))
            category_name = json.optString("category_name");
        if (json.has("parent_url_name"))
            parent_url_name = json.optString("parent_url_name");
    }
}
