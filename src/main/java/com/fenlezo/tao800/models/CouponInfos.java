/*
 * Reads optional coupon prices and a coupon link from JSON; each field is set only when its key
 * exists, so absent keys leave 0 or null.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponInfos implements Serializable{

    public int lijian_price;
    public int coupon_price;
    public String coupon_wap_url;
    public CouponInfos(JSONObject jsonObject) throws JSONException{
        if(jsonObject.has("lijian_price")){
            lijian_price = jsonObject.optInt("lijian_price");
        }
        if(jsonObject.has("coupon_price")){
            coupon_price = jsonObject.optInt("coupon_price");
        }
        if(jsonObject.has("coupon_wap_url")){
            coupon_wap_url = jsonObject.optString("coupon_wap_url");
        }
    }

    /**
     * Leaves both prices at 0 and the URL null.
     */
    public CouponInfos() {
    }
}
