/*
 * Holds one category's tag name, id and url name, built from two strings or from JSON.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiCategory implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;

	public String tag_name;
	public String tag_id;
	public String id;
	public String url_name;
	
	public int level;
	public ZhiCategory(String url_name, String tag_name){
		this.url_name=url_name;
		this.tag_name=tag_name;
	}

	public ZhiCategory() {
	}

	/**
	 * The JSON id goes into tag_id rather than id, and category_name goes into tag_name; id and
	 * level stay unset.
	 */
	public ZhiCategory(JSONObject object) throws JSONException {

		this.tag_id = object.optString("id");
		this.url_name = object.optString("url_name");
		this.tag_name = object.optString("category_name");
	}

}
