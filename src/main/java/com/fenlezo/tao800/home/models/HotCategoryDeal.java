/*
 * Builds a serializable model of a hot-category block from a JSON wrapper. The outer constructor
 * reads a location number and turns each element of the "objects" array into a HotCategoryItem.
 * Each item's constructor copies type, title, value and an optional nested Category. Every key is
 * read only when present, so absent keys leave the field defaults in place.
 */
package com.fenlezo.tao800.home.models;

import com.fenlezo.zhe800.common.models.Category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class HotCategoryDeal implements Serializable
{
	
	public int location;
	public List<HotCategoryItem> objects = new ArrayList<HotCategoryItem>();
	public String categoryLevel = "";
	
	/**
	 * When "objects" is absent the list stays empty rather than null, so callers can iterate it
	 * without a null check.
	 */
	public HotCategoryDeal(JsonObjectWrapper obj)
	{
		if (obj.has("location"))
			location = obj.getInt("location");
		if (obj.has("objects"))
		{
			JsonArrayWrapper obj2 = obj.getJsonArray("objects");
			for (int i = 0; i < obj2.length(); i++)
			{
				objects.add(new HotCategoryItem(obj2.getJsonObject(i)));
			}
		}
	}
	
	public int getLocation()
	{
		return location;
	}
	
	public void setLocation(int location)
	{
		this.location = location;
	}
	
	public List<HotCategoryItem> getObjects()
	{
		return objects;
	}
	
	public void setObjects(List<HotCategoryItem> objects)
	{
		this.objects = objects;
	}
	
	public static class HotCategoryItem implements Serializable
	{
		public int type;
		public String subtitle = "";
		public String title;
		public String value;
		public Category tagInfo;
		
		/**
		 * A failure while building the nested Category is caught and printed, so the item keeps
		 * its other fields and tagInfo stays null; subtitle is never read from the JSON and stays
		 * empty.
		 */
		public HotCategoryItem(JsonObjectWrapper obj)
		{
			if (obj.has("type"))
				type = obj.getInt("type");
			if (obj.has("title"))
				title = obj.getString("title");
			if (obj.has("value"))
				value = obj.getString("value");
			if (obj.has("tag_info"))
			{
				try
				{
					JsonObjectWrapper tagObj = obj.getJsonObject("tag_info");
					tagInfo = new Category(tagObj);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		
		public HotCategoryItem()
		{
		}
		
		public void setType(int type)
		{
			this.type = type;
		}
		
		public String getValue()
		{
			return value;
		}
		
		public void setValue(String value)
		{
			this.value = value;
		}
		
		public void setTitle(String title)
		{
			this.title = title;
		}
	}
	
}
