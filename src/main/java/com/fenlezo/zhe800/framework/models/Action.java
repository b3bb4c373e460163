/*
 * Holds one activity entry read from a JSON object with opt* reads, so absent keys leave defaults
 * instead of stopping construction. The keys "wapurl" and "activitynum" are spelled differently
 * from the fields they fill.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class Action implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public int status;
    public String date;
    public String wap_url;
    public int activity_num;

    public Action() {
    }

    public Action(JsonObjectWrapper object) throws Exception {
        status = object.optInt("status");
        date = object.optString("date");
        wap_url = object.optString("wapurl");
        activity_num = object.optInt("activitynum");
    }
}
