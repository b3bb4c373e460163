/*
 * RechargeRecord is one entry of a top-up history: status code and text, amount, time, phone
 * number, order id and nickname.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class RechargeRecord implements Serializable {

    public static final long serialVersionUID = -3166225077376326722L;

    /**
     * Maps server keys to differently named fields: "money" to price, "payTime" to dateTime and
     * "mobile" to phoneNumber. id and nikeName are set only when their keys exist and stay null
     * otherwise.
     */
    public RechargeRecord(JsonObjectWrapper obj) {
        status = obj.optInt("status");
        statusDesc = obj.optString("statusDesc");
        price = obj.optString("money");

        dateTime = obj.optString("payTime");
        phoneNumber = obj.optString("mobile");
        if (obj.has("id")) {
            id = obj.optString("id");
        }
        if (obj.has("nike_name")){
            nikeName = obj.optString("nike_name");
        }
    }

    public RechargeRecord(){

    }

    /**
     * 充值状态
     **/
    public int status;
    /**
     * 充值结果说明文案
     **/
    public String statusDesc;
    /**
     * 充值面额
     **/
    public String price;
    /**
     * 充值时间
     **/
    public String dateTime;
    /**
     * 手机号码
     **/
    public String phoneNumber;
    /**
     * 充值订单id
     */
    public String id;

    public String nikeName;

}
