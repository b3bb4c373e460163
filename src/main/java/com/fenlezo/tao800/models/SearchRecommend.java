/*
 * Holds a search suggestion word and its count from JSON; missing keys give empty text and 0.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRecommend implements Serializable {

	/**
	 * 搜索推荐词
	 */
	public String word;
	public int count;

	public SearchRecommend(JSONObject jsonObject) throws JSONException {
		word = jsonObject.optString("word");
		count = jsonObject.optInt("count");
	}
}
