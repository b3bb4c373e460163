/*
 * Builds a guide-image description from a JsonObjectWrapper: image, title, link and point, a box
 * given by x, y, width and height, a second box under share_ keys alongside share_pic, and a
 * close-button flag. Every key except static_key is copied only when present, so missing keys keep
 * null, 0, false or the "" start values.
 */
package com.fenlezo.zhe800.sign.model.template;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * 引导图类
 */
public class TemplateGuideInfo implements Serializable {

    public String id;
    public String title;
    public String pic;
    public int point;
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean hide_close;
    public String statisKey = "";
    public String share_pic = "";
    public int share_x;
    public int share_y;
    public int share_width;
    public int share_height;

    /**
     * Callers must handle the declared Exception; SignTemplateModel builds this inside a try
     * block, so a failure there leaves its templateGuideInfo null.
     */
    public TemplateGuideInfo(JsonObjectWrapper jsonObj) throws Exception {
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
        // As in the popup info, is_show_close 0 means hide the close button, and any other value
        // shows it.
        if (jsonObj.has("is_show_close"))
            hide_close = jsonObj.optInt("is_show_close") == 0;
        // Box values are stored exactly as sent, with no unit conversion or scaling.
        if(jsonObj.has("x"))
            x = jsonObj.optInt("x");
        if(jsonObj.has("y"))
            y = jsonObj.optInt("y");
        if(jsonObj.has("width"))
            width = jsonObj.optInt("width");
        if(jsonObj.has("height"))
            height = jsonObj.optInt("height");
        // The share_ box is read the same way, each part independently, so a partial box keeps 0
        // for the missing parts.
        if(jsonObj.has("share_x"))
            share_x = jsonObj.optInt("share_x");
        if(jsonObj.has("share_y"))
            share_y = jsonObj.optInt("share_y");
        if(jsonObj.has("share_width"))
            share_width = jsonObj.optInt("share_width");
        if(jsonObj.has("share_height"))
            share_height = jsonObj.optInt("share_height");
        if(jsonObj.has("share_pic"))
            share_pic = jsonObj.optString("share_pic");
        statisKey = jsonObj.optString("static_key");
    }

}
