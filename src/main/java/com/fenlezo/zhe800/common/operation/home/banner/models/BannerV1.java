/*
 * Serializable banner entry filled from a JSON object by optString and optInt reads. Each field
 * takes its JSON key, except background, which comes from bg_pic. The static key is registered
 * with BrandStatistics while the entry is built. model_item_index is set later through
 * needAnalysis, and no constructor here sets model_index.
 */
package com.fenlezo.zhe800.common.operation.home.banner.models;

import java.io.Serializable;

import unnamed.BrandStatistics;
import unnamed.JsonObject2;
import unnamed.JsonObjectWrapper;

public class BannerV1 implements Serializable {

    public static final long serialVersionUID = 2110614123879087522L;
    public String id;
    public int point;
    public int sort_type;
    public String title;
    public String point_content;
    public String android_pic;
    public String data;
    public String new_data;
    public String static_key_id = "";
    public String item_attribute_id = "";
    public String static_key = "";
    public String model_item_index = "";
    public String model_index="";
    public String background = "";
    public String tag_icon;

    /**
     * Overwrites any earlier model_item_index with the given position string.
     */
    public void needAnalysis(String position) {
        model_item_index = position;
    }

   public BannerV1(){};

    /**
     * Wraps the wrapper's job in a new JsonObject2 and delegates, so both parsing constructors
     * share one path.
     */
    public BannerV1(JsonObjectWrapper jsonobject) {
        this(new JsonObject2(jsonobject.job));
    }

    /**
     * The "" initialisers on the string fields are replaced by whatever optString returns, so
     * those defaults hold only for the no-argument constructor.
     */
    public BannerV1(JsonObject2 jsonobject) {
        id = jsonobject.optString("id");
        title = jsonobject.optString("title");
        point = jsonobject.optInt("point");
        point_content = jsonobject.optString("point_content");
        android_pic = jsonobject.optString("android_pic");
        sort_type = jsonobject.optInt("sort_type");
        data = jsonobject.optString("data");
        new_data = jsonobject.optString("new_data");
        static_key_id = jsonobject.optString("static_key_id");
        item_attribute_id = jsonobject.optString("item_attribute_id");
        static_key = jsonobject.optString("static_key");
        background = jsonobject.optString("bg_pic");
        tag_icon = jsonobject.optString("tag_icon");
        // Runs after static_key is assigned, so the registered key is the one just read. Each
        // parsed banner makes this call.
        BrandStatistics.addStaticKey(static_key);
    }

}
