/*
 * Startinfo describes one start-screen item: id, title, target type, data string, default image,
 * start and expire times and category keys. It also has fields such as bitmap, isClick and
 * showModel that the JSON constructor does not fill and that callers set later.
 */
package com.fenlezo.zhe800.framework.models;

import android.graphics.Bitmap;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class Startinfo implements Serializable {


	public static final long serialVersionUID = -224904489492816959L;
	public String id;
	public String title;
	public String value;
	public String detail;
    public String imgLittleUrl;
    public String imgLargestUrl;
    public Bitmap bitmap;
	public boolean isClick;
	
	public int type;
	public String wapUrl;
	public String defaultImage;
	public String startTime;
	public String expireTime;
    public int showModel;
    public int startInfoType;
    //分类
    public String category_name="";
    public String parent_url_name="";

    //分类ID,属性ID，静态key
    public String static_key_id="";
    public String item_attribute_id="";
    public String static_key="";

	
	/**
	 * Uses getString and getInt for "id", "point" and "data" but opt variants for every other key,
	 * so those three keys are treated differently when absent. "point" feeds type and "data" feeds
	 * wapUrl.
	 */
	public Startinfo(JsonObjectWrapper obj){
		id=obj.getString("id");
		title=obj.optString("title");
		type=obj.getInt("point");
		wapUrl=obj.getString("data");
		defaultImage=obj.optString("android_pic");
		startTime=obj.optString("begin_time");
		expireTime=obj.optString("expire_time");
        static_key_id=obj.optString("static_key_id");
        item_attribute_id=obj.optString("item_attribute_id");
        static_key=obj.optString("static_key");
	}
	



}
