/*
 * A name/value pair for one SKU attribute, read with optString. getSkuDescList maps a JSON array
 * of such objects to a list. It returns null when the array is null or any element is not a JSON
 * object, and an empty list for an empty array.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkuDesc implements Serializable {
	public String name;
	public String value;

	public SkuDesc() {

	}

	public SkuDesc(JSONObject json) {
		try {
			name = json.optString("name");
			value = json.optString("value");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All or nothing: a failure at element i drops the earlier elements too and returns null.
	 */
	public static List<SkuDesc> getSkuDescList(JSONArray jsonArray) {
		List<SkuDesc> skuDescList = new ArrayList<SkuDesc>();
		SkuDesc skuDesc;
		if (jsonArray != null) {
			int len = jsonArray.length();
			try {
				for (int i = 0; i < len; i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					skuDesc = new SkuDesc(json);
					skuDescList.add(skuDesc);
				}
			} catch (JSONException e) {
				return null;
			}
		} else {
			return null;
		}
		return skuDescList;
	}
}
