/*
 * Holds one search keyword with its purchase count and two selection flags, filled from JSON.
 */
package com.fenlezo.tao800.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 猜你心意model
 * @Filename WishModel
 */

public class WishModel {

	public long id;
	// 搜索关键字
	public String key_word;
	// 购买这个关键字商品的人次
	public long count;
	// 是否选中
	public boolean isSelected = false;
	// 是否选择
	public boolean canSelected = false;

	public WishModel() {

	}


	/**
	 * Each key is read only when present, so missing ones keep 0 or null.
	 */
	public WishModel(JSONObject jsonObject) throws JSONException {
		if (jsonObject.has("id")) {
			id = jsonObject.getLong("id");
		}
		if (jsonObject.has("key_word")) {
			key_word = jsonObject.getString("key_word");
		}
		if (jsonObject.has("count")) {
			count = jsonObject.getLong("count");
		}
	}
}
