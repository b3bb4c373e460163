/*
 * Parses a tracking response holding ret and msg text and a data array. Each data element becomes
 * a RouteInfo with its desc and time.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Route implements Serializable {
	public List<RouteInfo> mList;
	public String msg;
	public String ret;

	public Route(JSONObject jsonObject) throws JSONException {
		ret = jsonObject.optString("ret");
		msg = jsonObject.optString("msg");
		// Without a data key, mList stays null; when data is not an array, optJSONArray gives null
		// and mList becomes an empty list.
		if (jsonObject.has("data")) {
			mList = parseRouteInfo(jsonObject.optJSONArray("data"));
		}
	}

	private List<RouteInfo> parseRouteInfo(JSONArray users) {
		List<RouteInfo> list = new ArrayList<RouteInfo>();

		if (users != null) {
			for (int i = 0; i < users.length(); i++) {
				JSONObject obj = users.optJSONObject(i);
				RouteInfo mRouteInfo = new RouteInfo();
				mRouteInfo.desc = obj.optString("desc");
				mRouteInfo.time = obj.optString("time");
				list.add(mRouteInfo);
			}
		}
		return list;
	}
}
