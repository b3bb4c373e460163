/*
 * Parses one red packet entry from a JSON string into an id, title, fx_id, pic and coupon type.
 * pic is the only field with a setter.
 */
package com.fenlezo.tao800.search.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class SearchRedPackets implements Serializable {


    public SearchRedPackets(String data) throws Exception {
        JsonObjectWrapper jo = new JsonObjectWrapper(data);
        id = jo.optInt("id");
        title = jo.optString("title");
        fx_id = jo.optString("fx_id");
        pic = jo.optString("pic");
        coupon_type = jo.optInt("coupon_type");
    }


    public int id;
    public String title;
    /**
     * Field initializers run before the constructor body even though they are declared below it.
     * These defaults are therefore overwritten by whatever optString and optInt return.
     */
    public String fx_id = "";
    public String pic;
    public int coupon_type = 0;


    public int getCoupon_type() {
        return coupon_type;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFx_id() {
        return fx_id;
    }

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

}
