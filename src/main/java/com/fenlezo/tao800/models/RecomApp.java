/*
 * Parses a recommended app entry from JSON: name, texts, vendor, download and icon links, version,
 * size and package name.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RecomApp implements Serializable {

	private static final long serialVersionUID = -3166225077376326722L;

	public String name;
	public String summary;
	public String description;
	public String vendor;
	public String downloadUrl;
	public String iconUrl;
	public String version;
	public String size;
	public String packageName;

	/**
	 * Every read uses getString, so if any of the nine keys is missing the constructor throws
	 * JSONException; appurl, iconurl and packagename map to differently named fields.
	 */
	public RecomApp(JSONObject jsonObject) throws JSONException {
		name = jsonObject.getString("name");
		summary = jsonObject.getString("summary");
		description = jsonObject.getString("description");
		vendor = jsonObject.getString("vendor");
		downloadUrl = jsonObject.getString("appurl");
		iconUrl = jsonObject.getString("iconurl");
		version = jsonObject.getString("version");
		size = jsonObject.getString("size");
		packageName = jsonObject.getString("packagename");
	}
}
