/*
 * Three string name constants, shared so callers avoid repeating the literals.
 */
package com.fenlezo.tao800.staticKey;

public class UrlName {
	public static final String CHONGZHI = "chongzhi";
	public static final String BAOYOU = "baoyou";
	public static final String FENGDING = "fengding";

}
