/*
 * Parses a tracking response into its ret and msg strings and a list of RouteInfo steps. Each step
 * takes its desc and time from one element of the "data" array.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * 物流追踪model层
 * 
 * 
 */
public class Route implements Serializable {

	public String ret;

	public String msg;

	public List<RouteInfo> mList;

	public Route(JsonObjectWrapper inner) {
		ret = inner.optString("ret");
		msg = inner.optString("msg");
		// Without a "data" key, mList stays null. When the key is present but yields no array,
		// parseRouteInfo returns an empty list instead.
		if (inner.has("data")) {
			mList = parseRouteInfo(inner.optJSONArray("data"));
		}
	}

	private List<RouteInfo> parseRouteInfo(JsonArrayWrapper array) {
		List<RouteInfo> result = new ArrayList<RouteInfo>();
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JsonObjectWrapper obj = array.getJSONObject(i);
				RouteInfo info = new RouteInfo();
				info.desc = obj.optString("desc");
				info.time = obj.optString("time");
				result.add(info);
			}
		}
		return result;
	}
}
