/*
 * Holds one related-deal item, read from a JSON wrapper. Each key is copied only when present, so
 * absent keys leave their field null. Every field, prices included, is kept as a String.
 */
package com.fenlezo.tao800.share.operations.lottery.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class LotteryPintunItemModel implements Serializable{
	public String dealid;
	public String zid;
	public String image;
	public String title;
	/**
	 * Both prices stay as strings here, whereas LotteryListItemModel reads origin_price as an int.
	 */
	public String origin_price;
	public String price;
	public String url;
	public String sub_title;
	public String static_key;
	/**
	 * Fixed so that serialized instances keep loading after changes to this class.
	 */
	public static final long serialVersionUID = -4707282575663209187L;

	public LotteryPintunItemModel(JsonObjectWrapper obj) throws Exception{
 		if(obj.has("dealid")){
 			this.dealid=obj.optString("dealid");
 		}
 		if(obj.has("zid")){
 			this.zid=obj.optString("zid");
 		}
 		if(obj.has("image")){
			this.image=obj.optString("image");
 		}
 		if(obj.has("title")){
			this.title=obj.optString("title");
 		}
 		if(obj.has("origin_price")){
			this.origin_price=obj.optString("origin_price");
 		}
 		if(obj.has("price")){
			this.price=obj.optString("price");
 		}
 		if(obj.has("url")){
			this.url=obj.optString("url");
 		}
 		if(obj.has("sub_title")){
			this.sub_title=obj.optString("sub_title");
 		}
 		if(obj.has("static_key")){
			this.static_key=obj.optString("static_key");
 		}
	}
}
