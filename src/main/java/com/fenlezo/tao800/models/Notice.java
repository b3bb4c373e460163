/*
 * Parses a notice item from JSON: id, title, two prices, a link and an image address.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Notice implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;

	public String id;
	public String title;
	public int price;
	public int list_price;
	public String wap_url;
	public String image_url;

	public Notice() {

	}

	/**
	 * getString and getInt throw JSONException on any missing key, so all six keys must be
	 * present; the image comes from image_middle_android_url.
	 */
	public Notice(JSONObject jsonObject) throws JSONException {

		id = jsonObject.getString("id");
		title = jsonObject.getString("title");
		price = jsonObject.getInt("price");
		list_price = jsonObject.getInt("list_price");
		wap_url = jsonObject.getString("wap_url");
		image_url = jsonObject.getString("image_middle_android_url");
	}
}
