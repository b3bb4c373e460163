/*
 * Parses a banner advertisement from JSON, one guarded field per key, and offers a URL-only and an
 * empty constructor for banners built in code. model_item_index carries a value supplied through
 * needAnalysis for analysis data and defaults to an empty string.
 */
package com.fenlezo.tao800.share.models.facedomain;

import java.io.Serializable;

import unnamed.DateUtil;
import unnamed.JsonObjectWrapper;

public class BrandBanner implements Serializable {
	public static final long serialVersionUID = 7374890212706390764L;
	public int id;
	/**广告大图*/
	public String imgUrl;
	/**广告标题*/
	public String title;
	/**广告微站跳转url*/
	public String mUrl;
	/**广告物理地址*/
	public String location;
	/** banner类别 */
	public int adType;
	public int adPoint;
	public String beginTime;
	public long beginTimeMills;
	public String endTime;
	public String url;
	/**w版地址*/
	public String wUrl;
	public String model_item_index = "";//传入的数据 用于 analysis data
	public void needAnalysis(String value){
		this.model_item_index = value;
	}
	/**
	 * Every key is checked with has first, so an absent key leaves the field at its default: 0 for
	 * the ints, null for the strings.
	 */
	public BrandBanner(JsonObjectWrapper jo){
		if(jo.has("ad_point")){
			this.adPoint = jo.optInt("ad_point");
		}
		if(jo.has("ad_type")){
			this.adType = jo.optInt("ad_type");
		}
		if(jo.has("begin_time")){
			this.beginTime = jo.optString("begin_time");
			// beginTimeMills is filled only here, alongside beginTime, by DateUtil.parseToMillis;
			// without begin_time it stays 0.
			this.beginTimeMills = DateUtil.parseToMillis(beginTime);
		}
		if(jo.has("end_time")){
			this.endTime = jo.optString("end_time");
		}
		if(jo.has("id")){
			this.id = jo.optInt("id");
		}
		if(jo.has("image")){
			this.imgUrl = jo.optString("image");
		}
		if(jo.has("location")){
			this.location = jo.optString("location");
		}
		if(jo.has("title")){
			this.title = jo.optString("title");
		}
		if(jo.has("url")){
			this.url = jo.optString("url");
		}
		if(jo.has("m_url")){
			this.mUrl = jo.optString("m_url");
		}
		if(jo.has("w_url")){
			this.wUrl = jo  .optString("w_url");
		}
	}
	public BrandBanner(String url){
		this.imgUrl = url;
	}
	public BrandBanner(){}
}
