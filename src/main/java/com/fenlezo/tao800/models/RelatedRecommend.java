/*
 * Stores a type and value pair exactly as given; the constructor does no parsing.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;

public class RelatedRecommend implements Serializable {
	public String type;
	public String value;

	public RelatedRecommend(String type, String value) throws JSONException {
		this.type = type;
		this.value = value;
	}
}
