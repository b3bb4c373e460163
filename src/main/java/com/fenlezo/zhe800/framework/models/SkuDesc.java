/*
 * Name and value pair read from a JSON object, with a static helper that turns a JSON array into a
 * list of such pairs.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class SkuDesc implements Serializable{
	public SkuDesc() {
    }

	public SkuDesc(JsonObjectWrapper inner) {
		try {
			name = inner.optString("name");
			value = inner.optString("value");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns one SkuDesc per element, in array order. An empty array gives an empty list. A null
	 * array, or any exception while reading, returns null instead of a partial list.
	 */
	public static List<SkuDesc> getSkuDescList(JsonArrayWrapper array) {
		try {
			List<SkuDesc> list = new ArrayList<SkuDesc>();
			if (array != null) {
				int len = array.length();
				for (int i = 0; i < len; i++) {
					SkuDesc skuDesc = new SkuDesc(array.getJSONObject(i));
					list.add(skuDesc);
				}
				return list;
			}
		} catch (Exception e) {
		}
		return null;
	}

	public String name;
	public String value;
}
