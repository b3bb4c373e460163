package com.fenlezo.tao800.sign.beans;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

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
    /**
     * Maps one app entry. Each key matches a field name, and the table below gives its meaning; id
     * and point are read as ints, and point is the T coins earned.
     */
    public DownloadApps(JsonObjectWrapper jsonObjectWrapper) throws Exception {
        this.android_link = jsonObjectWrapper.getString("android_link");
        this.appid = jsonObjectWrapper.getString("appid");
        this.description = jsonObjectWrapper.getString("description");
        this.displayname = jsonObjectWrapper.getString("displayname");
        this.id = jsonObjectWrapper.getInt("id");
        this.ios_link = jsonObjectWrapper.getString("ios_link");
        this.packagename = jsonObjectWrapper.getString("packagename");
        this.pic = jsonObjectWrapper.getString("pic");
        this.pkgsize = jsonObjectWrapper.getString("pkgsize");
        this.pkgversion = jsonObjectWrapper.getString("pkgversion");
        this.point = jsonObjectWrapper.getInt("point");
    }

//    android_link    String  安卓应用链接
//    appid   String  应用编号
//    description String  应用描述
//    displayname String  应用名
//    id  Integer 应用ID
//    ios_link    String  IOS链接
//    packagename String  包名
//    pic String  图片链接
//    pkgsize String  应用大小
//    pkgversion  String  应用版本
//    point   Integer 获取的t币
}
