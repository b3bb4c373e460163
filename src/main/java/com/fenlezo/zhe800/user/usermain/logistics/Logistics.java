/*
 * A Gson model of one logistics entry. It holds an order id, express id and number, last update
 * time and description, and an image address, each read from the JSON key of the same name.
 * objectFromData parses one entry from a JSON string.
 */
package com.fenlezo.zhe800.user.usermain.logistics;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class for logistics
 */
public class Logistics implements Serializable {

    @SerializedName("orderId")
    public String orderId;
    /**
     * Being static, this value is shared by all instances, and Gson skips static fields by
     * default, so parsing never sets it.
     */
    public static String currentServerTime = "";
    @SerializedName("expressId")
    public String expressId;
    @SerializedName("expressNo")
    public String expressNo;
    @SerializedName("lastTime")
    public String lastTime;
    @SerializedName("imagesUrl")
    public String imagesUrl;
    @SerializedName("lastDesc")
    public String lastDesc;

    /**
     * Gson fills parsed objects without this constructor when no no-argument constructor exists.
     * demoDes then stays null unless the JSON carries a "demoDes" key.
     */
    public final String demoDes;

    public Logistics(String demoDes){
        this.demoDes = demoDes;
    }

    public static Logistics objectFromData(String str) {
        Gson gson = new Gson();
        return gson.fromJson(str, Logistics.class);
    }

    public String getDemoDes() {
        return demoDes;
    }
}
