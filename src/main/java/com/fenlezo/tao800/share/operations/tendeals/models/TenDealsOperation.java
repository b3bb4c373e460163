/*
 * Base for the operation entries (topic, more-deal, related recommend). It copies the string
 * members type, value, title, pic_android and id from a JsonObjectWrapper. A key that is absent
 * leaves its field null, and an argument of any other type, or null, leaves every field null.
 */
package com.fenlezo.tao800.share.operations.tendeals.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class TenDealsOperation implements Serializable {
	public String type;
	public String value;
	public String pic_android;
	public String title;
	public String id;

	/**
	 * Takes Object so subclasses can pass any value; only JsonObjectWrapper instances are read.
	 */
	public TenDealsOperation(Object jsob) throws Exception {
		if (jsob instanceof JsonObjectWrapper) {
			JsonObjectWrapper obj = (JsonObjectWrapper) jsob;
			if (obj != null) {
				if (obj.has("type")) {
					type = obj.getString("type");
				}
				if (obj.has("value")) {
					value = obj.getString("value");
				}
				if (obj.has("title")) {
					title = obj.getString("title");
				}
				if (obj.has("pic_android")) {
					pic_android = obj.getString("pic_android");
				}
				if (obj.has("id")) {
					id = obj.getString("id");
				}
			}
		} else if (jsob instanceof JsonObjectWrapper) {
			JsonObjectWrapper obj = (JsonObjectWrapper) jsob;
			if (obj != null) {
				if (obj.has("type")) {
					type = obj.getString("type");
				}
				if (obj.has("value")) {
					value = obj.getString("value");
				}
				if (obj.has("title")) {
					title = obj.getString("title");
				}
				if (obj.has("pic_android")) {
					pic_android = obj.getString("pic_android");
				}
				if (obj.has("id")) {
					id = obj.getString("id");
				}
			}

		}

	}
}
