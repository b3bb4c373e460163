/*
 * Reads the detail, big Android image URL and title from the "banner" member, which is fetched as
 * a string and parsed again as its own object. Without a "banner" key every field stays null.
 */
package com.fenlezo.tao800.share.operations.tendeals.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class TenDealsBanner implements Serializable{

	public String description;
	public String imgBigUrl;
	public String title;

	public TenDealsBanner(JsonObjectWrapper jsob)throws Exception {
		if (jsob.has("banner")) {
			JsonObjectWrapper jbanner = new JsonObjectWrapper(jsob.getString("banner"));
			description = jbanner.getString("detail");
			imgBigUrl = jbanner.getString("image_big_android_url");
			title = jbanner.getString("title");
		}		
	}

}
