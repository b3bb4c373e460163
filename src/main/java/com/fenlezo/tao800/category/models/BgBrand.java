/*
 * Holds one brand's id and name, copied from the "id" and "brand_name" keys of a JSON object
 * wrapper, in a Serializable form with a fixed version id.
 */
package com.fenlezo.tao800.category.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * 品牌团分类信息：品牌类
 */
public class BgBrand implements Serializable {
    public static final long serialVersionUID = 2109426789668504240L;

    public String id;
    public String brand_name;

    public BgBrand(JsonObjectWrapper jo) throws Exception {
        id = jo.optString("id");
        brand_name = jo.optString("brand_name");
    }
}
