/*
 * ThemeInCategory is one themed entry inside a category: title, cover picture, id, theme type, URL
 * name and web link.
 */
package com.fenlezo.zhe800.framework.models;

import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;

public class ThemeInCategory {

    public String id;
    public String title;
    //封面地址
    public String pic;
    public int theme_type;

    public String url_name;
    //web打开连接
    public String wap_url;

    public ThemeInCategory(JsonObjectWrapper obj){
        title=obj.optString("title");
        pic = obj.optString("pic");
        // Falls back to "pic_android" only when StringUtil reports "pic" as null, so a non-empty
        // "pic" always wins.
        if(StringUtil.isNullString(pic)){
            pic=obj.optString("pic_android");
        }
        id=obj.optString("id");
        theme_type=obj.optInt("theme_type");
        url_name=obj.optString("url_name");
        wap_url=obj.optString("wap_url");

    }

}
