/*
 * Holds one history entry with description, score and time read from JSON. The opt getters give ""
 * or 0 for missing keys, so construction does not fail on absent fields, and create_time becomes
 * historyTime.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralHistory implements Serializable{
    private static final long serialVersionUID = -3166225077376326722L;

    public String description;
    public int score;
    public String historyTime;

    public IntegralHistory(JSONObject jsonObject) throws JSONException {
        description = jsonObject.optString("description");
        score = jsonObject.optInt("score");
        historyTime = jsonObject.optString("create_time");
    }
}
