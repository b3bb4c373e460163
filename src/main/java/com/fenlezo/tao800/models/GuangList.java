/*
 * Parses a JSON string whose objects array becomes a list of ZhiCategory; on JSONException the
 * stack trace is printed, and items added before the failure are kept.
 */
package com.fenlezo.tao800.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuangList {
	public ArrayList<ZhiCategory> objects;

	public GuangList(String jsonData) {
		objects = new ArrayList<ZhiCategory>();
		try {
			JSONObject json = new JSONObject(jsonData);
			JSONArray results = json.getJSONArray("objects");
			int dataLength = results.length();
			for (int i = 0; i < dataLength; i++) {
				objects.add(new ZhiCategory(results.getJSONObject(i)));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public GuangList() {
	}
	
}
