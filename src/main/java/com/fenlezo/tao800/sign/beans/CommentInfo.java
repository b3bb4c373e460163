/*
 * Holds one order awaiting review, filled from a JSON object by the constructor. The constructor
 * copies seven string fields. When a "productList" key is present, it builds one ProductOrders per
 * array element. An element whose parsing throws JSONException is printed and skipped, so the list
 * can be shorter than the array. The no-argument constructor leaves every field null.
 */
package com.fenlezo.tao800.sign.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * 评价宝贝数据信息类
 */
public class CommentInfo implements Serializable {


    public String orderId;
    public String createTime;
    public String orderState;

    @Override
    public String toString() {
        return "CommentInfo{" +
                "orderId='" + orderId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", orderState='" + orderState + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", actualPayment='" + actualPayment + '\'' +
                ", score='" + score + '\'' +
                ", commentUrl='" + commentUrl + '\'' +
                ", mProductList=" + mProductList +
                '}';
    }

    public String tradeCode;
    public String actualPayment;
    public String score;
    public String commentUrl;

    /**
     * Stays null when the JSON has no "productList" key. It is an empty list when the key exists
     * but the array is null or every element fails.
     */
    public List<ProductOrders> mProductList ;



    /**
     * A JSONException from the seven top-level reads is not caught here and ends construction.
     * Inside the product loop, JSONException is caught for each element.
     */
    public CommentInfo(JsonObjectWrapper jsonObject) throws JSONException {
        orderId = jsonObject.getString("orderId");

        createTime = jsonObject.getString("createTime");
        orderState = jsonObject.getString("orderState");
        tradeCode = jsonObject.getString("tradeCode");
        actualPayment = jsonObject.getString("actualPayment");
        score = jsonObject.getString("score");
        commentUrl = jsonObject.getString("commentUrl");


        if (jsonObject.has("productList")){ // 订单中多数商品的情况
            JsonArrayWrapper array = jsonObject.getArray("productList");
            ProductOrders productOrders = null;

            mProductList = new ArrayList<ProductOrders>();
            if (array != null ) {

                for (int i = 0; i < array.length(); i++) {

                    // Reset on each pass so that an element that throws is not added using the
                    // previous element's object.
                    productOrders = null;
                    try {
                        JsonObjectWrapper objectWrapper = array.getObject(i);
                        productOrders = new ProductOrders(objectWrapper);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Null here means the ProductOrders constructor or getObject threw, so that
                    // element is dropped.
                    if (productOrders != null) {
                        mProductList.add(productOrders);
                    }
                }
            }
        }

    }

    public CommentInfo() {}


}
