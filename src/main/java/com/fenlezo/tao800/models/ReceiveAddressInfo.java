/*
 * Holds one delivery address read from JSON: the receiver, phone parts, post code, province, city
 * and county ids and names, and the detailed address. A second constructor turns a wrapper's
 * contents back into text and parses it again. isSelected is not taken from JSON and starts false.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonObjectWrapper;

public class ReceiveAddressInfo implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;

	public String id;// 请求唯一id
	public String userId;// 用户id
	public String receiverName;// 收货人姓名
	public String mobile;// 手机
	public String tel;// 电话
	public String telCode;// 电话区号
	public String telExtNumber;// 电话分机号
	public String postCode;// 邮编
	public String provinceId;// 省份id
	public String provinceName;// 省份name
	public String cityId;// 城市id
	public String cityName;// 城市name
	public String countyId;// 区县id
	public String countyName;// 区县name
	public String address;// 详细地址
	/**
	 * Stays null when isFar is absent, while the other text fields become empty text.
	 */
	public String isFar;//是否偏远地区
	

	/**
	 * Read with optInt, so a missing key gives 0.
	 */
	public  int isDefault;// 是否默认地址

	public boolean isSelected;// 是否选中

	public ReceiveAddressInfo() {

	}

	/** For the built list loader, which hands each item on as a JsonObjectWrapper. */
	public ReceiveAddressInfo(JsonObjectWrapper object) throws JSONException {
		// Invalid wrapped text throws JSONException here, before the JSONObject constructor runs.
		this(new JSONObject(object.job.toString()));
	}

	public ReceiveAddressInfo(JSONObject jsonObject) {

		// The opt reads return defaults instead of throwing, so a missing key does not stop later
		// fields from being filled.
		try {
			id = jsonObject.optString("id");
			userId = jsonObject.optString("userId");
			receiverName = jsonObject.optString("receiverName");
			mobile = jsonObject.optString("mobile");
			telCode = jsonObject.optString("telCode");
			tel = jsonObject.optString("tel");
			telExtNumber = jsonObject.optString("telExtNumber");
			postCode = jsonObject.optString("postCode");
			provinceId = jsonObject.optString("provinceId");
			provinceName = jsonObject.optString("provinceName");
			cityId = jsonObject.optString("cityId");
			cityName = jsonObject.optString("cityName");
			countyId = jsonObject.optString("countyId");
			countyName = jsonObject.optString("countyName");
			address = jsonObject.optString("address");
			if(jsonObject.has("isFar")){
				isFar = jsonObject.optString("isFar");
			}
			isDefault = jsonObject.optInt("isDefault");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
