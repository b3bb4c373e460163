package com.fenlezo.tao800.config;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered query parameters of one request. DOMAIN is the cookie domain of the app's services;
 * the network environment sets it.
 */
public class ParamBuilder {

	public static String DOMAIN = "";

	private final List<NameValuePair> params = new ArrayList<NameValuePair>();

	public ParamBuilder append(String key, Object value) {
		params.add(new BasicNameValuePair(key, value == null ? "" : String.valueOf(value)));
		return this;
	}

	public List<NameValuePair> getParamList() {
		return params;
	}

	public void clear() {
		params.clear();
	}
}
