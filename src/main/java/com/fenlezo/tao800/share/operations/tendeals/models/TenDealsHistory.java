/*
 * Holds one history entry: its date, reformatted through TimeUtil.formatDate, and its Android
 * picture URL. A null object leaves both null.
 */
package com.fenlezo.tao800.share.operations.tendeals.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;
import unnamed.TimeUtil;

public class TenDealsHistory implements Serializable {
	public String date;
	public String pic_android;

	public TenDealsHistory(JsonObjectWrapper jsob)throws Exception {
		if (jsob != null) {
			this.date = TimeUtil.formatDate(jsob.getString("date"));
			this.pic_android = jsob.getString("pic_android");

		}
	}
}
