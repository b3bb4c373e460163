/*
 * CouponInfos carries coupon text, a coupon page URL, a coupon price and an instant-discount price
 * for one deal. They are read from a JSON object when one is passed.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class CouponInfos  implements Serializable{
    public String coupon_text;

    public String coupon_wap_url;

    public int coupon_price;

    /** Instant discount of self-run deals. */
    public int lijian_price;

    /**
     * Takes a plain Object. Anything other than a JsonObjectWrapper, null included, leaves both
     * prices at 0 and both strings null. A key that is missing leaves its own field at that
     * default.
     */
    public CouponInfos(Object object){
        if(object instanceof JsonObjectWrapper){
            JsonObjectWrapper obj=(JsonObjectWrapper)object;
            if(obj.has("coupon_price")){
                coupon_price=obj.optInt("coupon_price");
            }
            if(obj.has("coupon_wap_url")){
                coupon_wap_url=obj.optString("coupon_wap_url");
            }
            if(obj.has("coupon_text")){
                coupon_text=obj.optString("coupon_text");
            }
            if(obj.has("lijian_price")){
                lijian_price=obj.optInt("lijian_price");
            }
        }

    }

    public CouponInfos(){

    }
}
