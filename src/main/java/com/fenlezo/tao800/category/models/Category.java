/*
 * Serializable category record, built either from a JSON object or from a name, id and urlName.
 * The JSON constructor reads four keys unconditionally and the rest only when present, so absent
 * keys keep the field defaults. Equality and hashing use only the eight string fields, and the
 * icon bitmap is transient, so it is not serialized.
 */
package com.fenlezo.tao800.category.models;

import android.graphics.Bitmap;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class Category implements Serializable {
	private static final long serialVersionUID = -3166225077376326722L;
	public String id;
	public String name;
	/**
	 * Empty-string defaults stand whenever the JSON lacks a key or the three-argument constructor
	 * is used.
	 */
	public String urlName = "";
	public String parentUrlName = "";

	public String pic="";
	public String query = "";
	public int now_count;
	public int is_muying;
	public String level="";//标签级别level 
	public String special_tag="";//标签title
	public int number;

	public boolean isloaded;
	/**
	 * Not serialized, so a deserialized Category has a null icon until setIcon is called.
	 */
	transient Bitmap icon;

	  public Category() {
	  }

	/**
	 * tag_id, category_name, url_name and parent_url_name are read with no has() check; any
	 * exception the wrapper throws for them reaches the caller.
	 */
	public Category(JsonObjectWrapper json) throws Exception {
		id = json.getString("tag_id");
		name = json.getString("category_name");
		urlName = json.getString("url_name");
		parentUrlName = json.getString("parent_url_name");
		if(json.has("pic"))pic=json.getString("pic");
		if(json.has("query"))query=json.getString("query");
		if(json.has("now_count"))now_count=json.getInt("now_count");
		if(json.has("is_muying"))is_muying=json.getInt("is_muying");
		if(json.has("level"))level=json.getString("level");
		if(json.has("special_tag"))special_tag=json.getString("special_tag");
		if(json.has("number"))number=json.getInt("number");
	}

	public Category(String name, String id, String urlName) {
		this.name = name;
		this.id = id;
		this.urlName = urlName;
	}

	 @Override
	public String toString() {
		// Leaves out number, isloaded and icon.
		return "Category{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", urlName='" + urlName + '\'' +
				", parentUrlName='" + parentUrlName + '\'' +
				", pic='" + pic + '\'' +
				", query='" + query + '\'' +
				", now_count='" + now_count + '\'' +
				", is_muying='" + is_muying + '\'' +
				", level='" + level + '\'' +
				", special_tag='" + special_tag + '\'' +
				'}';
	}

	/**
	 * Null-safe comparison of the string fields only: two categories differing only in now_count,
	 * is_muying, number, isloaded or icon are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Category category = (Category) o;

		if (id != null ? !id.equals(category.id) : category.id != null) return false;
		if (name != null ? !name.equals(category.name) : category.name != null) return false;
		if (parentUrlName != null ? !parentUrlName.equals(category.parentUrlName) : category.parentUrlName != null)
			return false;
		if (urlName != null ? !urlName.equals(category.urlName) : category.urlName != null) return false;
		if (pic != null ? !pic.equals(category.pic) : category.pic != null) return false;
		if (query != null ? !query.equals(category.query) : category.query != null) return false;
		if (level != null ? !level.equals(category.level) : category.level != null) return false;
		return special_tag != null ? special_tag.equals(category.special_tag) : category.special_tag == null;
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, so equal categories share a hash code.
		int result = id != null ? id.hashCode() : 0;
		result = 31 * result + (name != null ? name.hashCode() : 0);
		result = 31 * result + (parentUrlName != null ? parentUrlName.hashCode() : 0);
		result = 31 * result + (urlName != null ? urlName.hashCode() : 0);
		result = 31 * result + (pic != null ? pic.hashCode() : 0);
		result = 31 * result + (query != null ? query.hashCode() : 0);
		result = 31 * result + (level != null ? level.hashCode() : 0);
		result = 31 * result + (special_tag != null ? special_tag.hashCode() : 0);
		return result;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
}
