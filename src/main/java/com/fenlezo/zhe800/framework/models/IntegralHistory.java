/*
 * IntegralHistory is one entry of a points history: a description, a score change and a time.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class IntegralHistory implements Serializable {

	public static final long serialVersionUID = -3166225077376326722L;
	public String description;
	public String historyTime;
	public int score;
	
	public IntegralHistory(JsonObjectWrapper localForCityObj) {
		description = localForCityObj.optString("description");
		score = localForCityObj.optInt("score");
		// The server key "create_time" feeds historyTime.
		historyTime = localForCityObj.optString("create_time");
	}
	
}
