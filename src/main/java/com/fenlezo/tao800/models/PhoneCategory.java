/*
 * Reads a category name and URL names from JSON; mobile_url_name starts as empty text and changes
 * only when its key is present.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCategory implements Serializable {
	public String category_name;
	public String url_name;
	public String mobile_url_name = "";

	public PhoneCategory(JSONObject jsonObject) throws JSONException {
		category_name = jsonObject.optString("category_name");
		url_name = jsonObject.optString("url_name");
		if (jsonObject.has("mobile_url_name")) {
			mobile_url_name = jsonObject.optString("mobile_url_name");
		}
	}
}
