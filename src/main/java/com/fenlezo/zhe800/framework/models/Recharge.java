/*
 * Recharge describes one top-up product: id, seller id, prices, operator, face value and text. It
 * is parsed from JSON, copy moves its identifying and price fields onto another instance, and
 * isValid decides whether the product can be offered.
 */
package com.fenlezo.zhe800.framework.models;

import java.io.Serializable;
import java.math.BigDecimal;

import unnamed.JsonObjectWrapper;
import unnamed.StringUtil;

public class Recharge implements Serializable {

    public static final long serialVersionUID = -3166225077376326722L;

    public String id;
    public String title;
    public String price;

    public String operator; //运营商
    public String activePrice; // 活动价，对应cur_price
    public String sellId;
    public String desc;
    public String skuNum; // 面值
    public String name;

    public Recharge(JsonObjectWrapper obj) {
        id = obj.optString("id");
        name = obj.optString("name");
        price = obj.optString("price");
        title = obj.optString("title");
        // activePrice comes from "cur_price", while price comes from "price".
        activePrice = obj.optString("cur_price");
        sellId = obj.optString("seller_id");
        desc = obj.optString("desc");

        operator = obj.optString("operator"); //运营商
        skuNum = obj.optString("sku_num"); // 面值
    }

    /**
     * Overwrites seven fields of topData with this object's values and returns topData. title and
     * price of topData are left as they were. With a null target, this object itself is returned.
     */
    public Recharge copy(Recharge topData) {
        if (topData == null) {
            return this;
        }
        topData.id = id;
        topData.sellId = sellId;
        topData.activePrice = activePrice;
        topData.desc = desc;
        topData.name = name;
        topData.operator = operator;
        topData.skuNum = skuNum;

        return topData;
    }

    /**
     * Valid means id or sellId is present and the active price, truncated toward zero, is above 0.
     * For example, "9.9" gives 9 and is valid, and "0.5" gives 0 and is not. activePrice must be a
     * numeric string, since new BigDecimal throws on null or non-numeric text.
     */
    public boolean isValid() {
        int price = new BigDecimal(activePrice).intValue();
        return (!StringUtil.isNullString(id) || !StringUtil.isNullString(sellId)) && price > 0;
    }


}
