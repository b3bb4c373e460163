/*
 * A Serializable points entry whose JSON constructor reads all five keys with get*, so a missing
 * key, or an id or score that cannot be read as an int, throws JSONException. The wrapper
 * constructor turns the wrapped job into a string, parses it and delegates to the JSONObject
 * constructor.
 */
package com.fenlezo.tao800.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * 积分信息model
 */
public class UserIntegral implements Serializable {
	public int id;
	public int score;
	public String description;
	public String title;
	public String key;

	/**
	 * Leaves every field at its Java default, for callers that fill the fields directly.
	 */
	public UserIntegral() {

	}

	/** For the built list loader, which hands each item on as a JsonObjectWrapper. */
	public UserIntegral(JsonObjectWrapper object) throws JSONException {
		this(new JSONObject(object.job.toString()));
	}

	public UserIntegral(JSONObject json) throws JSONException {
		id = json.getInt("id");
		score = json.getInt("score");
		description = json.getString("description");
		title = json.getString("title");
		key = json.getString("key");
	}
}
