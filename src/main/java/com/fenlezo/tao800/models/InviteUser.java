/*
 * Holds an invited user's phone number and invite time from JSON. Each field is set only when its
 * key exists, so a missing key leaves it null.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteUser implements Serializable{
    public String phone_number;
    public String invite_time;
    public InviteUser(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("phone_number")) {
            phone_number = jsonObject.optString("phone_number");
        }
        if (jsonObject.has("invite_time")) {
            invite_time = jsonObject.optString("invite_time");
        }
    }
}
