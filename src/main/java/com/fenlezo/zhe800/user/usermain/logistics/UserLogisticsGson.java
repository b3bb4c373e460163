/*
 * A Gson model of the logistics response envelope: a ret code, message and server time string,
 * plus a list of Logistics entries read from "data". objectFromData parses all of it in one call.
 */
package com.fenlezo.zhe800.user.usermain.logistics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserLogisticsGson implements Serializable {

    @SerializedName("ret")
    public String ret;
    @SerializedName("msg")
    public String msg;
    @SerializedName("serverTime")
    public String serverTime;
    @SerializedName("data")
    public List<Logistics> data;

    /**
     * Gson's fromJson returns null for a null or empty string and throws JsonSyntaxException on
     * malformed JSON.
     */
    public static UserLogisticsGson objectFromData(String str) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(str, UserLogisticsGson.class);
    }
}
