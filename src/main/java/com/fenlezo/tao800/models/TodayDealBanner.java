/*
 * Takes the banner detail and big Android image URL from a JSON string. A null string, or one
 * without "banner", leaves both fields null. Malformed JSON, or a banner value that is not JSON
 * text, throws JSONException.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayDealBanner implements Serializable {
    public String imgBigUrl;
    public String description;

    public TodayDealBanner(String jString) throws JSONException {
        if (jString != null) {
            JSONObject json = new JSONObject(jString);
            if (json.has("banner")) {
                // The banner value is read as a string and parsed again, which works whether it is
                // a nested object or a string holding JSON.
                JSONObject banner = new JSONObject(json.optString("banner"));
                description = banner.optString("detail");
                imgBigUrl = banner.optString("image_big_android_url");
            }

        }

    }
}
