/*
 * Holds one region record built from a JSON object: its id, name, pinyin, province, city and
 * county ids, and postcode. It also derives which id is its parent. The constructor reads every
 * field first and only then picks parentid from the county and city ids, so that step must stay
 * after the reads.
 */
package com.fenlezo.tao800.userCenter.modles;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class ReceiveAddress implements Serializable {

    private static final long serialVersionUID = -3166225077376326722L;

    public String id;
    public String name;
    public String pinyin;
    public String provinceId;
    public String cityId;
    public String countyId;
    public String postCode;

    /**
     * Set only by the JSON constructor; the no-arg constructor leaves it null.
     */
    public String parentid;

    public ReceiveAddress() {
    }

    @Override
    public String toString() {
        return "ReceiveAddress{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", parentid='" + parentid + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", countyId='" + countyId + '\'' +
                ", postCode='" + postCode + '\'' +
                '}';
    }

    /**
     * parse Json data *
     */
    public ReceiveAddress(JsonObjectWrapper jsonObject) throws Exception {
        this.id = jsonObject.optString("id");
        this.name = jsonObject.optString("name");
        this.pinyin = jsonObject.optString("pinyin");

        this.provinceId = jsonObject.optString("provinceId");
        this.cityId = jsonObject.optString("cityId");
        this.countyId = jsonObject.optString("countyId");

        this.postCode = jsonObject.optString("postCode");
        // 当前的地址ID按照不为零的原则，分为三个级别
        if (!TextUtils.equals(countyId, "0")) {
            this.parentid = cityId;
        } else if (!TextUtils.equals(cityId, "0")) {
            this.parentid = provinceId;
        } else {
            this.parentid = "1";
        }

    }
}
