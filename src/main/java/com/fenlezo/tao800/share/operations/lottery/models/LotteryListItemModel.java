/*
 * Holds one entry of a lottery list. The constructor copies each known key from a JSON wrapper
 * only when the key is present, so an absent key leaves a String field null and an int field 0.
 */
package com.fenlezo.tao800.share.operations.lottery.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class LotteryListItemModel implements Serializable {
	public String id;
	public String user_id;
	public String image;
	public String title;
	/**
	 * Read as an int here. LotteryModel reads the same key into list_price.
	 */
	public int origin_price;
	public int join_count;
	public String begun_at;
	public String ended_at;
	public String now_time;
	public int status;
	public int join_status;
	public int dayget_status;
	/**
	 * Fixed so that serialized instances stay readable across builds of this class.
	 */
	public static final long serialVersionUID = -668331058005361218L;

	/**
	 * Declared to throw Exception, so callers must handle failures from the wrapper while building
	 * each item.
	 */
	public LotteryListItemModel(JsonObjectWrapper obj) throws Exception{
 		if(obj.has("id")){
 			this.id=obj.optString("id");
 		}
 		if(obj.has("user_id")){
 			this.user_id=obj.optString("user_id");
 		}
 		if(obj.has("image")){
			this.image=obj.optString("image");
 		}
 		if(obj.has("title")){
			this.title=obj.optString("title");
 		}
 		if(obj.has("origin_price")){
			this.origin_price=obj.optInt("origin_price");
 		}
 		if(obj.has("join_count")){
			this.join_count=obj.optInt("join_count");
 		}
 		if(obj.has("begun_at")){
			this.begun_at=obj.optString("begun_at");
 		}
 		if(obj.has("ended_at")){
			this.ended_at=obj.optString("ended_at");
 		}
 		if(obj.has("now_time")){
			this.now_time=obj.optString("now_time");
 		}
 		if(obj.has("status")){
			this.status=obj.optInt("status");
 		}
 		if(obj.has("join_status")){
			this.join_status=obj.optInt("join_status");
 		}
 		if (obj.has("dayget_status")) {
			this.dayget_status = obj.optInt("dayget_status");
		}
	}
}
