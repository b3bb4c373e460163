/*
 * Basic client and user fields, turned into JSON in two ways. toJsonObject builds a JSONObject,
 * where a null field is left out because put with a null value removes the key. toJsonString
 * builds the text by hand and writes every key, with a null field appearing as the quoted text
 * null.
 */
package com.fenlezo.tao800.models;

import org.json.JSONObject;

/**
 * 用户基本信息
 */
public class UserInfo {
	public String source;//应用
	public String platform;//系统
	public String version;
	public String channel;// 渠道
	public String deviceId;// 设备的唯一号
	public String userId;//用户ID
	public String userrole;
	public String usertype;
	public String school;
	public String child;
	public String startinfo;

	public JSONObject toJsonObject() {
		// Any exception while filling gives null rather than a partly filled object.
		JSONObject obj = null;
		try {
			obj = new JSONObject();
			obj.put("source", source);
			obj.put("platform", platform);
			obj.put("version", version);
			obj.put("channel", channel);
			obj.put("deviceId", deviceId);
			obj.put("userId", userId);
			obj.put("userrole", userrole);
			obj.put("usertype", usertype);
			obj.put("school", school);
			obj.put("child", child);
			obj.put("startinfo", startinfo);
		} catch (Exception e) {
			obj = null;
		}
		return obj;
	}

	public String toJsonString() {
		// Example: source "a" and a null platform give text starting
		// {"source":"a","platform":"null", and every value is quoted, even numeric ones.
		StringBuffer s = new StringBuffer("{");
		s.append("\"").append("source").append("\":\"").append(source).append("\",");
		s.append("\"").append("platform").append("\":\"").append(platform).append("\",");
		s.append("\"").append("version").append("\":\"").append(version).append("\",");
		s.append("\"").append("channel").append("\":\"").append(channel).append("\",");
		s.append("\"").append("deviceId").append("\":\"").append(deviceId).append("\",");
		s.append("\"").append("userId").append("\":\"").append(userId).append("\",");
		s.append("\"").append("userrole").append("\":\"").append(userrole).append("\",");
		s.append("\"").append("usertype").append("\":\"").append(usertype).append("\",");
		s.append("\"").append("school").append("\":\"").append(school).append("\",");
		s.append("\"").append("child").append("\":\"").append(child).append("\",");
		s.append("\"").append("startinfo").append("\":\"").append(startinfo).append("\",");
		// Removes the comma after the last pair before closing the brace.
		s.deleteCharAt(s.length() - 1);
		s.append("}");
		return s.toString();
	}
}
