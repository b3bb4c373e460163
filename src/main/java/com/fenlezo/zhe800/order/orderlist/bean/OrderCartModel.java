/*
 * Builds one product record from a JSON object. Every field is copied only when its key exists, so
 * absent keys leave the strings null and goodsType at 0. toString prints all nine fields.
 */
package com.fenlezo.zhe800.order.orderlist.bean;

import java.io.Serializable;

import unnamed.JsonObject2;

public class OrderCartModel implements Serializable {
    public String productId;
    public String productName;
    /**
     * The field and its JSON key are both spelled skuNume; renaming one without the other stops
     * the value from being copied.
     */
    public String skuNume;
    public String skuImage;
    public String curPrice;
    public String promotionId;
    public String promotionText;
    public int goodsType;
    public String static_key;

    public OrderCartModel(JsonObject2 json) {
        if(json.has("productId")) {
            productId = json.optString("productId");
        }
        if(json.has("productName")) {
            productName = json.optString("productName");
        }
        if(json.has("skuNume")) {
            skuNume = json.optString("skuNume");
        }
        if(json.has("skuImage")) {
            skuImage = json.optString("skuImage");
        }
        if(json.has("curPrice")) {
            curPrice = json.optString("curPrice");
        }
        if(json.has("promotionText")) {
            promotionText = json.optString("promotionText");
        }
        if(json.has("promotionId")) {
            promotionId = json.optString("promotionId");
        }
        // goodsType is an int, so a missing key cannot be told apart from a sent 0.
        if(json.has("goodsType")) {
            goodsType = json.optInt("goodsType");
        }
        if(json.has("static_key")) {
            static_key = json.optString("static_key");
        }
    }

    @Override
    public String toString() {
        return "OrderCartModel{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", skuNume='" + skuNume + '\'' +
                ", skuImage='" + skuImage + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", promotionId='" + promotionId + '\'' +
                ", promotionText='" + promotionText + '\'' +
                ", goodsType=" + goodsType +
                ", static_key='" + static_key + '\'' +
                '}';
    }
}
