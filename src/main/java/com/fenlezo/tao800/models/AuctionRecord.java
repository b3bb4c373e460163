/*
 * Maps one auction record's user name, creation time, consume_jifen count and user grade out of
 * JSON, either directly or from a wrapper object.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AuctionRecord implements Serializable {

    private static final long serialVersionUID = -3166225077376326722L;
    public String mUserName;
    public String mCreatTime;
    public int consumeIntegral;
    public int mGrade;

    public AuctionRecord() {
    }

    /** For the built list loader, which hands each item on as a JsonObjectWrapper. */
    public AuctionRecord(unnamed.JsonObjectWrapper object) throws JSONException {
        // Converts the wrapped object to text and parses a fresh JSONObject from it; text that is
        // not a JSON object throws JSONException.
        this(new JSONObject(object.job.toString()));
    }

    /**
     * Absent keys become empty strings or 0 instead of throwing.
     */
    public AuctionRecord(JSONObject jsonObject) throws JSONException {
        mUserName = jsonObject.optString("user_name");
        mCreatTime = jsonObject.optString("create_time");
        consumeIntegral = jsonObject.optInt("consume_jifen");
        mGrade = jsonObject.optInt("user_grade");

    }

}
