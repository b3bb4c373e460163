/*
 * Parses a JSON array into product records with a title, url_name, image URL, required_jifen cost,
 * current and original prices, exchanged and total counts, begin and end timestamps and a status.
 * Non-object elements are skipped. Each key goes through its setter only when present, so absent
 * keys leave 0 or null. The fields match JiFenCashProduct except that url_name stands in place of
 * id and jump_url.
 */
package com.fenlezo.zhe800.common.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JiFenProduct {
	/**
	 * Filled by optInt, so a fractional price is truncated, a numeric string is converted, and
	 * anything org.json cannot convert becomes 0.
	 */
	public int status,exchanged_count,total_count,required_jifen,price,origin_price;
	/**
	 * Filled by optLong, so values beyond int range are kept.
	 */
	public long begin_time_stamp;
	public long ended_time_stamp;
	public String url_name, title,image_url;
	/**
	 * A null array returns null, while an empty array returns an empty list; callers must tell
	 * these apart. Example: [{"title":"a"}, 5] yields a single product titled "a", with status 0
	 * and url_name null.
	 */
	public static List<JiFenProduct> parseData(JSONArray jsonArray) {
	    if (jsonArray == null) {
	        return null;
	    }
	    List<JiFenProduct> arrayList = new ArrayList<JiFenProduct>();
	    for (int i = 0; i < jsonArray.length(); i++) {
	        JSONObject jsonObject = jsonArray.optJSONObject(i);
	        // Slots whose value is not a JSON object make optJSONObject return null and are
	        // dropped.
	        if (jsonObject == null) continue;
	        JiFenProduct jiFenProduct = new JiFenProduct();
	        if (jsonObject.has("title")) {
	            jiFenProduct.setTitle(jsonObject.optString("title"));
	        }
	        // Read with optString, so a numeric url_name in the JSON becomes its text form.
	        if (jsonObject.has("url_name")) {
	            jiFenProduct.setUrl_name(jsonObject.optString("url_name"));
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
	public int getExchanged_count() {
		return exchanged_count;
	}
	public void setExchanged_count(int exchanged_count) {
		this.exchanged_count = exchanged_count;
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
	public int getTotal_count() {
		return total_count;
	}
	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}
	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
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
	public String getUrl_name() {
		return url_name;
	}
	public void setUrl_name(String url_name) {
		this.url_name = url_name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
