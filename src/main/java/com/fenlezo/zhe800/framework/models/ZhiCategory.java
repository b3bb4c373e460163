/*
 * ZhiCategory is one tag in a category list: a tag id, a display name and a target URL name. It is
 * built from JSON or from a URL name and tag name.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class ZhiCategory implements Serializable {
    public String tag_id;

    public static final long serialVersionUID = -3166225077376326722L;

    public String id;

    public int level;
    //标签title
    public String tag_name;
    //跳转路径
    public String url_name;



    public ZhiCategory(String url_name, String tag_name) {
        this.url_name = url_name;
        this.tag_name = tag_name;
    }

    /**
     * "id" feeds tag_id, not id, and "category_name" feeds tag_name. id and level are never set
     * here and stay null and 0.
     */
    public ZhiCategory(JsonObjectWrapper localForCityObj) {
        tag_id = localForCityObj.optString("id");
        url_name = localForCityObj.optString("url_name");
        tag_name = localForCityObj.optString("category_name");
    }

    public ZhiCategory() {

    }
}
