/*
 * Holds one status record read from JSON, with a date, a WAP link and an activity count, and can
 * be Java-serialized.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Action implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public int status;
    public String date;
    public String wap_url;
    public int activity_num;

    public Action() {
    }

    /**
     * This uses the strict getters, so a missing or non-convertible key among the four throws
     * JSONException instead of falling back to a default.
     */
    public Action(JSONObject jsonObject) throws JSONException {
        status = jsonObject.getInt("status");
        date = jsonObject.getString("date");
        wap_url = jsonObject.getString("wapurl");
        activity_num = jsonObject.getInt("activitynum");
    }
}
