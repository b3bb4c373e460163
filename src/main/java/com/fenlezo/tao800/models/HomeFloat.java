/*
 * Banner model read from a JSON object, with read-only getters. Each field is set only when its
 * key exists, so an absent key leaves 0 for the ints and null for the strings. getInpageImgUrl
 * returns the pic_android_inpage value.
 */
package com.fenlezo.tao800.models;

import org.json.JSONObject;

public class HomeFloat {

	private int id;
	private int banneType;
	private String imgUrl;
	private String androidInpageImgUrl;
	private String scoreValue;

	public int getBanneType() {
		return banneType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getInpageImgUrl() {
		return androidInpageImgUrl;
	}

	public String getScoreValue() {
		return scoreValue;
	}

	public int getId() {
		return id;
	}

	public HomeFloat(JSONObject jo) {
		if (jo.has("id")) {
			this.id = jo.optInt("id");
		}
		if (jo.has("banner_type")) {
			this.banneType = jo.optInt("banner_type");
		}
		if (jo.has("pic")) {
			this.imgUrl = jo.optString("pic");
		}
		if (jo.has("pic_android_inpage")) {
			this.androidInpageImgUrl = jo.optString("pic_android_inpage");
		}
		if (jo.has("value")) {
			this.scoreValue = jo.optString("value");
		}
	}
}
