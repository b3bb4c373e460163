/*
 * A deprecated, Serializable shop record filled from a JSON object. It reads every key with
 * optString or optInt, so missing keys give "" or 0 and no exception is thrown for them. Area name
 * and level come from a nested "credibility" object and stay null and 0 when it is absent.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class Shop implements Serializable {

	private static final long serialVersionUID = 159979973598716534L;
	/**
	 *id
	 */
	public String id;
	/**
	 * 淘宝地址
	 */
	public String mShopUrl;
	/**
	 * 店铺名称
	 */
	public String mShopName;
	/**
	 * 店铺LOGO
	 */
	public String mShopImgUrl;
	/**
	 * 宝贝数目
	 */
	public int mProductCount;
	/**
	 * 店铺评分
	 */
	public String mShopRate;
	/**
	 * 店铺所属地区
	 */
	public String mShopAreaName;
	/**
	 *  区域信用级别
	 */
	public int mShopAreaLevel;

	/**
	 * The JSON keys differ from the field names: click_url goes to mShopUrl, pic_path to
	 * mShopImgUrl, items_count to mProductCount and name to mShopName.
	 */
	public Shop(JSONObject json) throws JSONException {

		this.id = json.optString("id");
		this.mShopUrl = json.optString("click_url");
		this.mShopName = json.optString("name");
		this.mShopImgUrl = json.optString("pic_path");
		this.mProductCount = json.optInt("items_count");
		this.mShopRate = json.optString("rate");

		JSONObject shop_area = json.optJSONObject("credibility");
		if(shop_area != null){
			this.mShopAreaName = shop_area.optString("area_name");
			this.mShopAreaLevel = shop_area.optInt("offset");
		}
	}

	public Shop() {

	}
}
