/*
 * Holds one delivery address decoded from a JSON object whose camelCase keys match the field
 * names. The phone is stored as area code, number and extension, and isDefault is an int flag.
 * isSelected is never read from the JSON. toString lists every field, including the phone numbers
 * and address.
 */
package com.fenlezo.zhe800.common.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class ReceiveAddressInfo implements Serializable {
    public static final long serialVersionUID = -3166225077376326722L;
    public String id;
    public String userId;
    public String receiverName;
    public String mobile;
    public String telCode;//电话区号
    public String tel;
    public String telExtNumber;//电话分机号
    public String postCode;
    public String provinceId;
    public String provinceName;
    public String cityId;
    public String cityName;
    public String countyId;
    public String countyName;
    public String address;
    public String isFar;
    public int isDefault;//是否默认
    /**
     * Not in the JSON; starts false and is left for the caller to set.
     */
    public boolean isSelected;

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


    public ReceiveAddressInfo() {}

    /**
     * Every string key except isFar is read unconditionally through optString. isFar is read only
     * when present, so it stays null when the key is absent. Any exception is printed and
     * swallowed, which leaves the fields assigned before it set and the rest at their defaults.
     */
    public ReceiveAddressInfo(JsonObjectWrapper vm){
        try {
            id = vm.optString("id");
            userId = vm.optString("userId");
            receiverName = vm.optString("receiverName");
            mobile = vm.optString("mobile");
            telCode = vm.optString("telCode");
            tel = vm.optString("tel");
            telExtNumber = vm.optString("telExtNumber");
            postCode = vm.optString("postCode");
            provinceId = vm.optString("provinceId");
            provinceName = vm.optString("provinceName");
            cityId = vm.optString("cityId");
            cityName = vm.optString("cityName");
            countyId = vm.optString("countyId");
            countyName = vm.optString("countyName");
            address = vm.optString("address");
            if (vm.has("isFar")) {
                isFar = vm.optString("isFar");
            }
            // Read last, so a failure anywhere above leaves isDefault at 0.
            isDefault = vm.optInt("isDefault");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
