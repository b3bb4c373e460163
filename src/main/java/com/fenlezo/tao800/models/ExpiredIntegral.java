/*
 * Holds one record read from JSON: a description, three time strings and the integers income and
 * score. It uses opt methods, so missing keys become empty strings or 0.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpiredIntegral implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String begin_time;
    public String description;
    public String end_time;
    public String expire_time;
    public int income;
    public int score;

    public ExpiredIntegral(JSONObject jsonObject) throws JSONException {
        description = jsonObject.optString("description");
        begin_time = jsonObject.optString("begin_time");
        expire_time = jsonObject.optString("expire_time");
        end_time = jsonObject.optString("end_time");
        income = jsonObject.optInt("income");
        score = jsonObject.optInt("score");
    }
}
