/*
 * ExpiredIntegral describes one batch of points with a description, begin, expire and end times,
 * and income and score values. All are read from one JSON object.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class ExpiredIntegral implements Serializable {

    public static final long serialVersionUID = -3166225077376326722L;

    /**
     * Times are kept as the server's strings, and income and score are read as ints. The
     * "localForCityObj" parameter is just the source JSON object.
     */
    public ExpiredIntegral(JsonObjectWrapper localForCityObj) {
        description = localForCityObj.optString("description");
        begin_time = localForCityObj.optString("begin_time");
        expire_time = localForCityObj.optString("expire_time");
        end_time = localForCityObj.optString("end_time");
        income = localForCityObj.optInt("income");
        score = localForCityObj.optInt("score");


    }

    public String description;
    public String begin_time;
    public String end_time;
    public String expire_time;
    public int income;
    public int score;

}
