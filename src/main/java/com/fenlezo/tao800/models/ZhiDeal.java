/*
 * Holds one deal parsed strictly from JSON, with price, times and URLs kept as strings and oos as
 * an integer.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiDeal implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;

    public String id;
	public String title;
	public String price;
	public String priceTips;
	public String description;
	public String deal_url;
	public String wap_url;
	public String expire_time;
	public String begin_time;
	public String image_url_small;
	public String image_url_big;
	public String image_url_normal;
	public int oos;
	
	/**
	 * Every field uses a get call, so any missing key among the top-level fields, image_url or its
	 * small, big and normal entries, or oos throws JSONException, and no ZhiDeal is built.
	 */
	public ZhiDeal(JSONObject object) throws JSONException{
		
		this.id = object.getString("id");
		this.title = object.getString("title");
		this.price = object.getString("price");
		this.priceTips = object.getString("priceTips");
		this.description = object.getString("description");
		this.expire_time = object.getString("expire_time");
		this.begin_time = object.getString("begin_time");
		this.wap_url = object.getString("wap_url");
		this.deal_url = object.getString("deal_url");
		
		JSONObject object_img = object.getJSONObject("image_url");
		this.image_url_small = object_img.getString("small");
		this.image_url_big = object_img.getString("big");
		this.image_url_normal = object_img.getString("normal");
		
		this.oos = object.getInt("oos");
	}

}
