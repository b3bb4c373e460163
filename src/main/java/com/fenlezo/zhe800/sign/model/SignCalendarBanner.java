/*
 * Copies six banner fields from a JsonObjectWrapper by key, with some JSON names differing from
 * the field names: image fills imgUrl, id fills bannerId and url fills targetUrl. Each field is
 * assigned with no has() check, so whatever optString yields for a missing key replaces the ""
 * initializer.
 */
package com.fenlezo.zhe800.sign.model;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class SignCalendarBanner implements Serializable {
    public static final long serialVersionUID = -6731629772370500543L;
    public String imgUrl = "";
    public String title = "";
    public String bannerId = "";
    public String targetUrl = "";
    public String nativeUrl = "";
    public String statisKey = "";

    public SignCalendarBanner(JsonObjectWrapper jsonObj) {
        imgUrl = jsonObj.optString("image");
        title = jsonObj.optString("title");
        bannerId = jsonObj.optString("id");
        targetUrl = jsonObj.optString("url");
        nativeUrl = jsonObj.optString("native_url");
        statisKey = jsonObj.optString("static_key");
    }
}
