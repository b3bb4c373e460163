/*
 * Maps one JSON object of a deal group into public fields, reading most keys with optString and
 * the three brand image sizes from the nested brand_image_url object. The deals array is walked
 * twice: first to keep the si1 entry of a deal's image_url, then to build Deal objects into the
 * deals list. A second constructor makes a partial copy holding only the group's id, name, logo
 * and discount.
 */
package com.fenlezo.tao800.share.models;

import com.fenlezo.zhe800.common.models.Deal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class Group implements Serializable{

	public String id;
	public String name 			;
	public String title 			;
	public String url_name 		;
	public String page_title 		;
	public String page_keywords 	;
	public String page_description 	;
	public String logo_image 		;
	public String banner_image 	;
	public String description 		;
	public String discount ;	
	public String today;
	public String deal_counts;
	public String low_price;
	public String begin_time;
	public String end_time;

	public String image_small;
	public String image_normal;
	public String image_big;
	public String image_small_deals;
	public String image_normal_deals;
	public String image_big_deals;
	public String image_hd2_deals;
	public String image_url;
	
	public List<Deal> deals;

	public static int density  ;

	public Group(JsonObjectWrapper jo) throws Exception  {

		id = jo.optString("id");
		name = jo.optString("name");
		title = jo.optString("title");
		url_name = jo.optString("url_name");
		page_title = jo.optString("page_title");
		page_keywords = jo.optString("page_keywords");
		page_description = jo.optString("page_description");
		logo_image = jo.optString("logo_image");
		banner_image = jo.optString("banner_image");
		description = jo.optString("description");
		discount = jo.optString("discount");
		today = jo.optString("today");
		deal_counts = jo.optString("deal_counts");
		if(jo.has("brand_image_url")){
			JsonObjectWrapper image = jo.getJSONObject("brand_image_url");
			image_small = image.optString("small");
			image_normal = image.optString("normal");
			image_big = image.optString("big");	
		}
		// Each deal carrying image_url overwrites image_hd2_deals, so the last such deal wins:
		// with image_url on indexes 0 and 2, the value comes from index 2.
		if(jo.has("deals")){
			JsonArrayWrapper deals = jo.getJSONArray("deals");
			for(int i= 0;i<deals.length();i++){
				if(deals.getObject(i).has("image_url")){
					image_hd2_deals = deals.getObject(i).getJSONObject("image_url").optString("si1");
				}
			}
		}
		low_price= jo.optString("low_price");
		// begin_time and end_time are assigned only when present, so a missing key leaves the
		// field null.
		if(jo.has("begin_time")){
			begin_time = jo.optString("begin_time");
		}
		if(jo.has("end_time")){
			end_time = jo.optString("end_time");
		}
		
		
				JsonArrayWrapper jaDeals = jo.has("deals") ? jo.getJSONArray("deals") : null;
				Deal objDeal = null;
				deals = new ArrayList<Deal>();
				// The list is created even without a deals key, so it is empty rather than null; a
				// deal whose parsing throws is logged and skipped, and the rest keep their order.
				for (int i = 0; jaDeals != null && i < jaDeals.length(); i++) {
					objDeal = null;
					try {
						JsonObjectWrapper jaDeal = jaDeals.getObject(i);
						objDeal = new Deal(jaDeal);

					} catch (Exception e) {
						e.printStackTrace();
					}
					if (objDeal != null) {
						this.deals.add(objDeal);
					}
				}

	}
	
	/**
	 * Every other field, including deals, stays null in the copy.
	 */
	public Group(Group group){
		this.id = group.id;
		this.name = group.name;
		this.logo_image = group.logo_image;
		this.discount = group.discount;
	}

}
