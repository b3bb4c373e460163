/*
 * Describes one downloadable app entry read from JSON with optString and optInt, so missing keys
 * become empty strings or 0 rather than errors. The wrapper constructor rebuilds a JSONObject from
 * the text of the wrapper's job field and hands it to the JSONObject constructor.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadApps implements Serializable {
    public String android_link;
    public String appid;
    public String description;
    public String displayname;
    public int id;
    public String ios_link;
    public String packagename;
    public String pic;
    public String pkgsize;
    public String pkgversion;
    public int point;

    /** As the built list loader hands each item on. */
    public DownloadApps(unnamed.JsonObjectWrapper jsonObject) throws JSONException {
        // Reparsing from text means a JSONException here comes from that text being malformed,
        // since the delegate only uses opt methods.
        this(new JSONObject(jsonObject.job.toString()));
    }

    public DownloadApps(JSONObject jsonObject) throws JSONException {
        android_link = jsonObject.optString("android_link");
        appid = jsonObject.optString("appid");
        description = jsonObject.optString("description");
        displayname = jsonObject.optString("displayname");
        id = jsonObject.optInt("id");
        ios_link = jsonObject.optString("ios_link");
        packagename = jsonObject.optString("packagename");
        pic = jsonObject.optString("pic");
        pkgsize = jsonObject.optString("pkgsize");
        pkgversion = jsonObject.optString("pkgversion");
        point = jsonObject.optInt("point");
    }
}
