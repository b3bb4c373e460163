/*
 * Holds one delivery address of a user, read field by field from a JSON object, plus a selection
 * flag kept only in memory. The JSON constructor never throws: if a read fails part way through,
 * the fields after it keep their defaults. toString prints every field, including the in-memory
 * flag.
 */
package com.fenlezo.tao800.userCenter.modles;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class ReceiveAddressInfo implements Serializable {

    /**
     * Serialization version of this class; changing it stops older serialized instances from being
     * read back.
     */
    private static final long serialVersionUID = -3166225077376326722L;


    public String id;
    public String userId;
    public String receiverName;
    public String mobile;
    public String telCode;
    public String tel;
    public String telExtNumber;
    public String postCode;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String countyId;
    public String countyName;
    public String address;
    public String isFar;
    /**
     * Kept as an int, not a boolean, and printed as a number by toString.
     */
    public int isDefault;

    /**
     * Not read from JSON; stays false until a caller sets it.
     */
    public boolean isSelected;

    public ReceiveAddressInfo() {
    }

    public ReceiveAddressInfo(JsonObjectWrapper jsonObject) {
        // Any exception is printed and swallowed, so fields read before the failure keep their
        // values and the rest stay null or 0.
        try {
            this.id = jsonObject.optString("id");
            this.userId = jsonObject.optString("userId");
            this.receiverName = jsonObject.optString("receiverName");
            this.mobile = jsonObject.optString("mobile");
            this.telCode = jsonObject.optString("telCode");
            this.tel = jsonObject.optString("tel");
            this.telExtNumber = jsonObject.optString("telExtNumber");
            this.postCode = jsonObject.optString("postCode");
            this.provinceId = jsonObject.optString("provinceId");
            this.provinceName = jsonObject.optString("provinceName");
            this.cityId = jsonObject.optString("cityId");
            this.cityName = jsonObject.optString("cityName");

            this.countyId = jsonObject.optString("countyId");
            this.countyName = jsonObject.optString("countyName");
            this.address = jsonObject.optString("address");
            // isFar is assigned only when the key exists; otherwise it stays null.
            if(jsonObject.has("isFar"))
                this.isFar = jsonObject.optString("isFar");
            this.isDefault = jsonObject.optInt("isDefault");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String toString() {
        return "ReceiveAddressInfo{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", telCode='" + telCode + '\'' +
                ", tel='" + tel + '\'' +
                ", telExtNumber='" + telExtNumber + '\'' +
                ", postCode='" + postCode + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", countyId='" + countyId + '\'' +
                ", countyName='" + countyName + '\'' +
                ", address='" + address + '\'' +
                ", isFar='" + isFar + '\'' +
                ", isDefault=" + isDefault +
                ", isSelected=" + isSelected +
                '}';
    }
}
