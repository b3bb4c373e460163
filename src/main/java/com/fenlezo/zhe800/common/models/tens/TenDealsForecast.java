/*
 * Forecast entry read from a JSON object, holding a begin time, an Android picture URL and
 * announcement text, each taken from the key of the same name.
 */
package com.fenlezo.zhe800.common.models.tens;

import java.io.Serializable;

import unnamed.JsonObject2;

public class TenDealsForecast implements Serializable {
    public static final long serialVersionUID = -3156024872163113987L;
    public String begin_time;
    public String pic_android;
    public String announce;

    public TenDealsForecast(JsonObject2 jo) throws Exception {
        this.begin_time = jo.optString("begin_time");
        this.pic_android = jo.optString("pic_android");
        this.announce = jo.optString("announce");
    }

}
