/*
 * Builds a sign-in popup description from a JsonObjectWrapper, copying most keys only when
 * present, so absent ones keep null, 0, false or the "" url default.
 */
package com.fenlezo.zhe800.sign.model.template;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * 签到弹窗
 */
public class TemplateDialogInfo implements Serializable {
    public static final long serialVersionUID = 6317448063610213612L;
    public String id;
    public String title;
    public String pic;
    public String url = "";
    public int point;
    public boolean hide_close;
    public String statisKey = "";

    public TemplateDialogInfo(JsonObjectWrapper jsonObj) {
        if (jsonObj.has("id"))
            id = jsonObj.optString("id");
        if (jsonObj.has("title"))
            title = jsonObj.optString("title");
        if (jsonObj.has("pic"))
            pic = jsonObj.optString("pic");
        if (jsonObj.has("point"))
            point = jsonObj.optInt("point");
        if (jsonObj.has("url"))
            url = jsonObj.optString("url");
        // The flag is inverted: 0 sets hide_close true, any other number sets it false, and a
        // missing key leaves it false.
        if (jsonObj.has("is_show_close"))
            hide_close = jsonObj.optInt("is_show_close") == 0;
        // Read with no has() check, so statisKey takes optString's result even when the key is
        // absent.
        statisKey = jsonObj.optString("static_key");

    }

}
