/*
 * Parses a JSON array into product records that carry a required_jifen cost, current and original
 * prices, exchanged and total counts, begin and end timestamps, a status and a jump URL. Elements
 * that are not JSON objects are skipped. Each key is copied through its setter only when present,
 * so an absent key leaves the Java default of 0 or null.
 */
package com.fenlezo.zhe800.common.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiFenCashProduct {
	//{"title":,"id":,"image_url":,"required_jifen":,"exchanged_count":,"total_count":,"price"：,"begin_time_stamp"：,"ended_time_stamp"：,"status"}
	public String title,image_url,jump_url;
	/**
	 * Read with optLong, so values beyond int range are kept intact.
	 */
	public long begin_time_stamp,ended_time_stamp;
	/**
	 * Read with optInt, so org.json truncates a fractional value or converts a numeric string, and
	 * a value it cannot convert becomes 0.
	 */
	public int id,exchanged_count,total_count,required_jifen,price,origin_price,status;
	/**
	 * Returns null for a null array and an empty list for an empty one, so callers must handle
	 * both. Example: [{"id":3},"x",{}] gives two products, one with id 3 and one with every
	 * default, because the string slot is skipped.
	 */
	public static List<JiFenCashProduct> parseData(JSONArray jsonArray) {
	    if (jsonArray == null) {
	        return null;
	    }
	    List<JiFenCashProduct> arrayList = new ArrayList<JiFenCashProduct>();
	    for (int i = 0; i < jsonArray.length(); i++) {
	        JSONObject jsonObject = jsonArray.optJSONObject(i);
	        // optJSONObject yields null for non-object slots, so the result can be shorter than
	        // the input array.
	        if (jsonObject == null) continue;
	        JiFenCashProduct jiFenProduct = new JiFenCashProduct();
	        if (jsonObject.has("title")) {
	            jiFenProduct.setTitle(jsonObject.optString("title"));
	        }
	        if (jsonObject.has("id")) {
	            jiFenProduct.setId(jsonObject.optInt("id"));
	        }
	        if (jsonObject.has("image_url")) {
	            jiFenProduct.setImage_url(jsonObject.optString("image_url"));
	        }
	        if (jsonObject.has("required_jifen")) {
	            jiFenProduct.setRequired_jifen(jsonObject.optInt("required_jifen"));
	        }
	        if (jsonObject.has("exchanged_count")) {
	            jiFenProduct.setExchanged_count(jsonObject.optInt("exchanged_count"));
	        }
	        if (jsonObject.has("total_count")) {
	            jiFenProduct.setTotal_count(jsonObject.optInt("total_count"));
	        }
	        if (jsonObject.has("price")) {
	            jiFenProduct.setPrice(jsonObject.optInt("price"));
	        }
		if (jsonObject.has("origin_price")) {
	            jiFenProduct.setOrigin_price(jsonObject.optInt("origin_price"));
	        }
	        if (jsonObject.has("begin_time_stamp")) {
	            jiFenProduct.setBegin_time_stamp(jsonObject.optLong("begin_time_stamp"));
	        }
	        if (jsonObject.has("ended_time_stamp")) {
	            jiFenProduct.setEnded_time_stamp(jsonObject.optLong("ended_time_stamp"));
	        }
	        if (jsonObject.has("status")) {
	            jiFenProduct.setStatus(jsonObject.optInt("status"));
	        }
	        // This parser reads jump_url, while JiFenProduct carries url_name in its place.
	        if (jsonObject.has("jump_url")) {
	            jiFenProduct.setJump_url(jsonObject.optString("jump_url"));
	        }
	        arrayList.add(jiFenProduct);
	    }
	    return arrayList;
	}

	public int getOrigin_price() {
		return origin_price;
	}

	public void setOrigin_price(int origin_price) {
		this.origin_price = origin_price;
	}
	public long getBegin_time_stamp() {
		return begin_time_stamp;
	}
	public void setBegin_time_stamp(long begin_time_stamp) {
		this.begin_time_stamp = begin_time_stamp;
	}
	public long getEnded_time_stamp() {
		return ended_time_stamp;
	}
	public void setEnded_time_stamp(long ended_time_stamp) {
		this.ended_time_stamp = ended_time_stamp;
	}
	public int getExchanged_count() {
		return exchanged_count;
	}
	public void setExchanged_count(int exchanged_count) {
		this.exchanged_count = exchanged_count;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}
	public String getJump_url() {
		return jump_url;
	}
	public void setJump_url(String jump_url) {
		this.jump_url = jump_url;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getRequired_jifen() {
		return required_jifen;
	}
	public void setRequired_jifen(int required_jifen) {
		this.required_jifen = required_jifen;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTotal_count() {
		return total_count;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
}
