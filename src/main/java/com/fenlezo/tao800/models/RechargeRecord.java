/*
 * Parses one recharge record from JSON: status code and text, amount, payment time, phone number,
 * and optionally an id and a nickname.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecord implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;

	public String id;
	/** 主标题 */
	public String price;
	/** 副标题 */
	public String phoneNumber;
	/** 时间 */
	public String dateTime;
	/** 状态 */
	public int status;
	/** 状态描述 */
	public String statusDesc;
	/** 昵称 */
	public String nikeName;

	public RechargeRecord() {

	}

	public RechargeRecord(JSONObject jsonObject) throws JSONException {

		// The keys differ from the field names: money fills price, payTime fills dateTime and
		// mobile fills phoneNumber. id and nikeName stay null when absent, unlike the empty text
		// that the other reads give.
		status = jsonObject.optInt("status");
		statusDesc = jsonObject.optString("statusDesc");
		price = jsonObject.optString("money");
		dateTime = jsonObject.optString("payTime");
		phoneNumber = jsonObject.optString("mobile");
		if (jsonObject.has("id")) {
			id = jsonObject.optString("id");
		}
		if (jsonObject.has("nike_name")) {
			nikeName = jsonObject.optString("nike_name");
		}
	}

}
