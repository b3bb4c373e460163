/*
 * Holds one category tag's id and name, copied from the "bg_tag_id" and "bg_tag_name" keys of a
 * JSON object wrapper, in a Serializable form with a fixed version id.
 */
package com.fenlezo.tao800.category.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * 品牌团分类信息： 分类标签类
 */
public class BgCategory implements Serializable {

    public static final long serialVersionUID = -3168604781723310426L;
    public String bg_tag_id;
    public String bg_tag_name;

    public BgCategory(JsonObjectWrapper jo) throws Exception {
        bg_tag_id = jo.optString("bg_tag_id");
        bg_tag_name = jo.optString("bg_tag_name");
    }
}
