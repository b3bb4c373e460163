/*
 * Holds one downloadable-app entry read from a JSON object, copying nine fields whose names match
 * their JSON keys; being Serializable, it can travel in a Bundle or Intent extra.
 */
package com.fenlezo.zhe800.common.share.utils.download;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class DownloadApps implements Serializable {


    public String android_link;
    public String appId;
    public String description;
    public String displayname;
    public int id;
    public String packagename;
    public String pic;
    public String pkgversion;
    public int point;

    /**
     * Each field is filled by an opt accessor keyed by the exact field name, so renaming a field
     * also means changing its key string.
     */
    public DownloadApps(JsonObjectWrapper wrapper) throws Exception {
        this.android_link = wrapper.optString("android_link");
        this.appId = wrapper.optString("appId");
        this.description = wrapper.optString("description");
        this.displayname = wrapper.optString("displayname");
        this.id = wrapper.optInt("id");
        this.packagename = wrapper.optString("packagename");
        this.pic = wrapper.optString("pic");
        this.pkgversion = wrapper.optString("pkgversion");
        this.point = wrapper.optInt("point");
    }

}
