/*
 * Brand group model built from a JSON object. Scalar fields are copied with optString, image sizes
 * come from an optional brand_image_url object, and the deals array is read twice: once for an
 * image key and once into Deal objects. A second constructor copies only id, name, logo_image and
 * discount from another Group.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.develop.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group implements Serializable{

	public String id;
    public String name;
    public String title;
    public String url_name;
    public String page_title;
    public String page_keywords;
    public String page_description;
    public String logo_image;
    public String banner_image;
    public String description;
    public String discount;
    public String today;
    public String deal_counts;
    public String image_small;
    public String image_normal;
    public String image_big;

	public String end_time;
	
	public String begin_time;
	/*最低价格*/
	public String low_price;
	
	public String image_hd2_deals;
	
	public String image_url;
	
	public String image_big_deals;
	
	public String image_normal_deals;
	
	public String image_small_deals;
	
	public List<Deal> deals;
     /**
      * Static, so one value is shared by every Group instance.
      */
     public static int density = 0 ;

    
    public Group(JSONObject jo) throws JSONException {
		id=jo.optString("id");
		name=jo.optString("name");
		title=jo.optString("title");
		url_name=jo.optString("url_name");
		page_title=jo.optString("page_title");
		page_keywords=jo.optString("page_keywords");
		page_description=jo.optString("page_description");
		logo_image=jo.optString("logo_image");
		banner_image=jo.optString("banner_image");
		description=jo.optString("description");
		discount=jo.optString("discount");
		today=jo.optString("today");
		deal_counts=jo.optString("deal_counts");
		
		// brand_image_url is optional, but when present it must be an object, or getJSONObject
		// throws out of the constructor.
		if(jo.has("brand_image_url")){
			JSONObject obj_brand_image_url = jo.getJSONObject("brand_image_url");
			this.image_small = obj_brand_image_url.optString("small");
			this.image_normal = obj_brand_image_url.optString("normal");
			this.image_big = obj_brand_image_url.optString("big");
		}
		if(jo.has("deals")){
			JSONArray obj_deals = jo.getJSONArray("deals");
			// Each deal with an image_url overwrites image_hd2_deals, so the last one wins; if
			// deals 0 and 2 carry image_url, the value comes from deal 2. A non-object entry
			// throws here, before the second loop's catch is reached.
			for(int i=0;i<obj_deals.length();i++){
				if(obj_deals.getJSONObject(i).has("image_url")){
					JSONObject obj_image_url = obj_deals.getJSONObject(i).getJSONObject("image_url");
					this.image_hd2_deals = obj_image_url.optString("si1");
				}
			}
		}
		
		this.low_price = jo.optString("low_price");
		
		// begin_time and end_time stay null when absent, unlike the optString fields above, which
		// become empty strings.
		if(jo.has("begin_time")){
			this.begin_time = jo.optString("begin_time");
		}
		if(jo.has("end_time")){
			this.end_time = jo.optString("end_time");
		}

		// Without a deals array the list stays empty.
		JSONArray deal_array = jo.has("deals") ? jo.getJSONArray("deals") : null;
		Deal tempDeal = null;
		deals = new ArrayList<Deal>();
		// A deal whose parse throws JSONException is logged and skipped, so deals holds only
		// entries that were built.
		for (int i = 0; deal_array != null && i < deal_array.length(); i++) {
			try {
				JSONObject sJson = deal_array.getJSONObject(i);
				tempDeal = new Deal(sJson);
			} catch (JSONException e) {
				LogUtil.w(e);
				tempDeal = null;
			}
			if (null != tempDeal) {
				deals.add(tempDeal);
			}
		}
	}

	
	

	/**
	 * Fields other than the four copied, including deals, stay null.
	 */
	public Group(Group brand) {
		id=brand.id;
		name=brand.name;
		logo_image=brand.logo_image;
		discount=brand.discount;
		
    }


}
