/*
 * City holds a city's id, name, pinyin and coordinates. It is built from a JSON object or from an
 * id and optional name. Latitude and longitude are kept as strings, so callers must parse them
 * before doing any math.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class City implements Serializable {

	public static final long serialVersionUID = -3166225077376326722L;
	public String id;
	public String name;
	public String pinyin;
	public String latitude;
	public String longitude;

	public City() {
	}

	public City(String id) {
		this.id = id;
	}

	public City(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Copies five string keys one to one. Fields not given to the other constructors stay null.
	 */
	public City(JsonObjectWrapper localForCityObj) {
		id = localForCityObj.optString("id");
		name = localForCityObj.optString("name");
		pinyin = localForCityObj.optString("pinyin");
		latitude = localForCityObj.optString("latitude");
		longitude = localForCityObj.optString("longitude");
	}

}
