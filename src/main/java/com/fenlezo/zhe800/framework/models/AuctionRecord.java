/*
 * Holds one user's record (name, creation time, points spent and grade), read from JSON with get*
 * calls. Any exception from a read leaves the constructor through its declared Exception. The
 * points value comes from the key "consume_jifen".
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class AuctionRecord implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;
    public String mUserName;
    public String mCreatTime;
    public int consumeIntegral;
    public int mGrade;

    public AuctionRecord() {
    }

    public AuctionRecord(JsonObjectWrapper object) throws Exception {
        mUserName = object.getString("user_name");
        mCreatTime = object.getString("create_time");
        consumeIntegral = object.getInt("consume_jifen");
        mGrade = object.getInt("user_grade");
    }
}
