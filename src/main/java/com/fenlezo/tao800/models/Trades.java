/*
 * A Serializable trade record parsed from JSON that lifts the nested "topics" and "image_url"
 * objects into plain fields. Flat keys use opt* and default to "" or 0. topics and image_url are
 * read with getJSONObject, so if either is missing or not an object, JSONException is thrown.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Trades implements Serializable {
	public String id;
	public String deal;
	public String title;
	/**
	 * list_price and price are read as ints with optInt and are 0 when absent.
	 */
	public int list_price;
	public String discount;
	public int read_status;
	public int price;
	public String trade_id;
	public String score;
	public String create_time;
	public String url;
	public String image_url_normal;
	public String image_url_big;
	public String image_url_small;
	public boolean has_posted;
	public String create_url;
	private static final long serialVersionUID = -3166225077376326722L;

	/** For the built list loader, which hands each item on as a JsonObjectWrapper. */
	public Trades(unnamed.JsonObjectWrapper object) throws JSONException {
		// Turns the wrapped job into its string form, parses that into a new JSONObject, and hands
		// it to the JSONObject constructor.
		this(new JSONObject(object.job.toString()));
	}

	public Trades(JSONObject obj) throws JSONException {
		id = obj.optString("id");
		deal = obj.optString("deal");
		title = obj.optString("title");
		list_price = obj.optInt("list_price");
		discount = obj.optString("discount");
		read_status = obj.optInt("read_status");
		title = obj.optString("title");
		price = obj.optInt("price");
		trade_id = obj.optString("trade_id");
		score = obj.optString("score");
		create_time = obj.optString("create_time");
		// has_posted, url and create_url come from inside topics, not from the top level.
		JSONObject obj_topics = obj.getJSONObject("topics");
		has_posted = obj_topics.optBoolean("has_posted");
		url = obj_topics.optString("url");
		create_url = obj_topics.optString("create_url");
		JSONObject object_img = obj.getJSONObject("image_url");
		image_url_small = object_img.optString("small");
		image_url_big = object_img.optString("big");
		image_url_normal = object_img.optString("normal");
	}

}
