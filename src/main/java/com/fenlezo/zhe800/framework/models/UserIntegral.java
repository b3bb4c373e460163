/*
 * UserIntegral is one points task or reward: id, score, title, key and description.
 */
package com.fenlezo.zhe800.framework.models;

import unnamed.JsonObjectWrapper;

public class UserIntegral {

    public UserIntegral(){

    }

	public int id;
	public int score;
	public String title;
	public String key;
	public String description;
	
	/**
	 * Reads all five keys with getInt and getString rather than opt variants, so a missing key
	 * follows whatever the wrapper's get methods do.
	 */
	public UserIntegral(JsonObjectWrapper obj) {
		id = obj.getInt("id");
		score = obj.getInt("score");
		description = obj.getString("description");
		title = obj.getString("title");
		key = obj.getString("key");
	}
	
	
	
}
