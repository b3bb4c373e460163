/*
 * ExchangeRule holds one score-to-cash exchange rule. All four values are copied as strings
 * straight from the same-named JSON keys.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class ExchangeRule implements Serializable {

	public String percent;
	public String score;
	public String cash;
	public String maxExchangeCash;
	
	public ExchangeRule(JsonObjectWrapper obj) {
		percent = obj.optString("percent");
		score = obj.optString("score");
		cash = obj.optString("cash");
		maxExchangeCash = obj.optString("maxExchangeCash");		
	}
	
}
