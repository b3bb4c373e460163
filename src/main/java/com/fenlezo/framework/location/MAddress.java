package com.fenlezo.framework.location;

/**
 * 用于解析地理位置地址
 * 
 */
public class MAddress {
	/**
	 * Every field starts as an empty string, not null.
	 */
	public String streetNumber = "";// 街道号
	public String route = "";// 街道
	public String sublocality = "";// 城区
	public String locality = "";// 城市
	public String formattedAddress = "";// 完整地址
	public String address = "";
}
