/*
 * Builds a summary of one message group from JSON. It keeps the group name, unread count and
 * state, plus the fields of the last entry in its messages array. When that entry's content is
 * itself a JSON object, possibly wrapped in quotes, checkMessage opens it to give a title and a
 * plain message text.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.tao800.utils.Tao800Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageGroup {
	public String group;
	public int unread_counts;
	public String message_id;
	public String message_timestamp;
	public String message_mtype;
	public String message_content;
	public String message_title;
	public int message_state;

	public MessageGroup() {
	}

	public MessageGroup(JSONObject jsonObject) throws JSONException {
		group = jsonObject.optString("group");
		unread_counts = jsonObject.optInt("unreadcounts");
		message_state = jsonObject.optInt("state");
		JSONArray messageArr = jsonObject.optJSONArray("messages");
		if (messageArr != null && messageArr.length() > 0) {
			// The last element is used, so with three messages index 2 is read; an element that is
			// not a JSON object fails the cast.
			JSONObject object = (JSONObject) messageArr.get(messageArr.length() - 1);
			message_id = object.optString("id");
			message_timestamp = object.optString("timestamp");
			message_mtype = object.optString("mtype");
			message_content = object.optString("content");
			checkMessage();
		}
	}

	private void checkMessage() {
		try {
			if (!Tao800Util.isNull(message_content)) {

				// At most one quote is stripped from each end, and only text that then starts with
				// { and ends with } is parsed; e.g. "{"title":"T","message":"M"}" with its outer
				// quotes gives title T and content M.
				String md5ContentTemp = message_content;
				if (md5ContentTemp.startsWith("\"")) {
					md5ContentTemp = md5ContentTemp.substring(1, md5ContentTemp.length());
				}
				if (md5ContentTemp.endsWith("\"")) {
					md5ContentTemp = md5ContentTemp.substring(0, md5ContentTemp.length() - 1);
				}
				if (md5ContentTemp.startsWith("{") && md5ContentTemp.endsWith("}")) {
					JSONObject json = new JSONObject(md5ContentTemp);
					message_title = json.optString("title");
					message_content = json.optString("message");
				}
			}
		} catch (JSONException e) {
			// On a failed parse the unchanged original content stays and message_title stays null.
			LogUtil.w(e);
		}
	}

	@Override
	public String toString() {
		return "(" + "group:" + group + "," + "unread_counts:" + unread_counts + "," + "message_id:" + message_id + "," + "message_timestamp:" + message_timestamp + "," + "message_mtype:" + message_mtype + "," + "message_content:" + message_content +
				"," + "message_state:" + message_state + ")\n";
	}
}
