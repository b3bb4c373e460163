/*
 * Serializable site configuration read from a JSON object with opt* getters, so absent keys give
 * "", 0 or false. appSchemes is built only when the "appSchemes" array exists and is non-empty.
 * Otherwise it stays null, so readers must check for null rather than for an empty list.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.develop.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Site implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String scripts;
    public String appDownloadUrl;
    public String detailScheme;
    public String siteName;
    public int siteVersionLine;
    /**
     * 应用自主更新地址
     */
    public String selfDownloadUrl;

    public int downloadAppControl;
    /**
     * 是否本地下载应用保护
     */
    public boolean enableLocalAppControl;
    /**
     * Null when the array is missing or empty; otherwise sized to the array length.
     */
    public List<String> appSchemes;

    public Site(JSONObject json) {
        scripts = json.optString("scripts");
        siteName = json.optString("siteName");
        siteVersionLine = json.optInt("siteVersionLine");
        appDownloadUrl = json.optString("appDownloadUrl");
        detailScheme = json.optString("detailScheme");
        selfDownloadUrl = json.optString("selfDownloadUrl");
        downloadAppControl = json.optInt("downloadAppControl");
        enableLocalAppControl = json.optBoolean("enableLocalAppControl");
        // A JSONException while copying is logged as a warning, and any elements added before it
        // stay in appSchemes.
        try {
            JSONArray array = json.optJSONArray("appSchemes");
            if (array != null && array.length() != 0) {
                appSchemes = new ArrayList<String>(array.length());
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    appSchemes.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            LogUtil.w(e);
        }
    }
}
