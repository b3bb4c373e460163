/*
 * Banner model extended with desk-widget fields read from the same JSON object.
 */
package com.fenlezo.framework.deskWidget;

import com.fenlezo.tao800.models.Banner;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeskBanner extends Banner implements Serializable {
	public boolean isForDesk;
	public boolean isShowed;
	public String imgForDesk;
	
	public DeskBanner(String img) {
		super(img);
	}
	
	public DeskBanner(JSONObject jo) throws JSONException{
		super(jo);
		imgForDesk = jo.optString("image_plugin_url");
		String is_plugin = jo.optString("is_plugin");
		// Only the exact string "1" marks a desk banner; a missing key gives optString's empty
		// string, so false.
		isForDesk = "1".equals(is_plugin)?true:false;
	}
	

}
