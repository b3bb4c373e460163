/*
 * One product line of an order, read from JSON: six strings, an int count, and optional SKU
 * description pairs. For a "skuDescList" key, the constructor adds one ProductInfo name/value pair
 * per array element. Unlike CommentInfo's loop, this loop catches nothing, so a failure on any
 * element ends construction. CommentInfo then catches that and drops the whole product.
 */
package com.fenlezo.tao800.sign.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * "productId":"498792",
 "productName":"移动业务充值",
 "skuNum":"1",
 "curPrice":"10.00",
 "orgPrice":"10.00",
 "count":1,
 "skuDescList":[
 {"name":"商品参数","value":"积分兑换"}]

 */
public class ProductOrders implements Serializable {
    public String productId;
    public String productName;
    public String imagesUrl;
    public String skuNum;
    public String curPrice;
    public String orgPrice;
    public int count;

    @Override
    public String toString() {
        // Prints only the first SKU description, or null when mList is null or empty.
        return "ProductOrders{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", imagesUrl='" + imagesUrl + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", orgPrice='" + orgPrice + '\'' +
                ", count=" + count +
                ", mList=" + (mList == null || mList.isEmpty() ? null : mList.get(0).toString()) +
                '}';
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing ProductOrders.
     * Serializing it also serializes that enclosing object.
     */
    public class ProductInfo implements Serializable{

        public String name;
        public String value;
    }

    /**
     * Null when the JSON has no "skuDescList" key. It is empty when the key exists but its array
     * is null.
     */
    public List<ProductInfo> mList;


    public ProductOrders(JsonObjectWrapper jsonObject) throws JSONException {
        productId = jsonObject.getString("productId");
        productName = jsonObject.getString("productName");
        imagesUrl = jsonObject.getString("imagesUrl");
        skuNum = jsonObject.getString("skuNum");
        curPrice = jsonObject.getString("curPrice");
        orgPrice = jsonObject.getString("orgPrice");
        count = jsonObject.getInt("count");


        if (jsonObject.has("skuDescList")) {
            JsonArrayWrapper array = jsonObject.getArray("skuDescList");
            mList = new ArrayList<>();
            if (array != null) {

                for (int i = 0; i < array.length(); i++) {
                    // Created inside the constructor, so each pair is bound to this ProductOrders.
                    ProductInfo productInfo = new ProductInfo();

                    JsonObjectWrapper objectWrapper = array.getObject(i);
                    productInfo.name = objectWrapper.getString("name");
                    productInfo.value = objectWrapper.getString("value");

                    mList.add(productInfo);
                }
            }
        }
    }

    /**
     * Leaves every string and mList null and count 0.
     */
    public ProductOrders() {
    }
}
