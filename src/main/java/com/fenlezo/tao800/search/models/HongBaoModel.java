/*
 * Parses one coupon record from a raw JSON string. The constructor wraps the text in a
 * JsonObjectWrapper and copies seven fields with opt lookups; the getters return them unchanged.
 */
package com.fenlezo.tao800.search.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class HongBaoModel implements Serializable {
    public int id;
    public String pic;
    public String coupon_id;
    public int coupon_type;
    public String shop_id;
    public String begin_time;
    public String end_time;

    /**
     * Throws only if the string cannot be turned into a JsonObjectWrapper. Individual keys are
     * read through optInt and optString, so their values on a missing key come from the wrapper.
     */
    public HongBaoModel(String data) throws Exception {
        JsonObjectWrapper jo = new JsonObjectWrapper(data);
        id = jo.optInt("id");
        pic = jo.optString("pic");
        coupon_id = jo.optString("coupon_id");
        coupon_type = jo.optInt("coupon_type");
        shop_id = jo.optString("shop_id");
        begin_time = jo.optString("begin_time");
        end_time = jo.optString("end_time");
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getShop_id() {
        return shop_id;
    }
}
