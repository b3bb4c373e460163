/*
 * One theme entry read from JSON with opt* getters, so absent keys give "" or 0 instead of
 * throwing.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多主题的model
 */
public class ThemeInCategory {
    public String pic;
    public String url_name;
    public String id;
    public String title;
    public int theme_type;

    public String wap_url;

    public ThemeInCategory(JSONObject json) throws JSONException {
        title = json.optString("title");
        pic = json.optString("pic");
        // Falls back to the pic_android key when Tao800Util.isNull reports pic.
        if (Tao800Util.isNull(pic))
            pic = json.optString("pic_android");
        id = json.optString("id");
        theme_type = json.optInt("theme_type");
        url_name = json.optString("url_name");
        wap_url = json.optString("wap_url");

    }


}
