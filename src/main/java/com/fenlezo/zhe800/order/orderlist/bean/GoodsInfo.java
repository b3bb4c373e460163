/*
 * Holds one product line of an order, filled from a product JSON object by the JSON constructor,
 * while the no-argument constructor leaves every field at its Java default. The JSON constructor
 * copies the scalar fields straight across. It turns the skuDescList array into ProductInfo
 * name/value pairs and the productOperations array into ButtonInfo entries. StoreInfo builds one
 * of these for each entry of its productList.
 */
package com.fenlezo.zhe800.order.orderlist.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObject2;

public class GoodsInfo implements Serializable {
    public String productId;
    public String productName;
    public String imagesUrl;
    public String skuNum;
    public String curPrice;
    public String isGift;
    public String orgPrice;
    public String count;
    public int cheapAmountType;
    public String pointPrice;
    public String promotionId;
    public String staticKey;
    public String isYph;
    /** The page id the order list reports under when this is its first product. */
    public String zcmKey;
    /**
     * Neither constructor changes it, so it stays false until assigned directly.
     */
    public boolean isFirst = false;

    public GoodsInfo() {
    }

    /**
     * Prints the ButtonInfo entries in Object's default form, since that inner class defines no
     * toString; zcmKey is not printed.
     */
    @Override
    public String toString() {
        return "GoodsInfo{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", imagesUrl='" + imagesUrl + '\'' +
                ", skuNum='" + skuNum + '\'' +
                ", curPrice='" + curPrice + '\'' +
                ", isGift='" + isGift + '\'' +
                ", orgPrice='" + orgPrice + '\'' +
                ", count='" + count + '\'' +
                ", cheapAmountType=" + cheapAmountType +
                ", pointPrice='" + pointPrice + '\'' +
                ", promotionId='" + promotionId + '\'' +
                ", static_key='" + staticKey + '\'' +
                ", isYph='" + isYph + '\'' +
                ", isFirst=" + isFirst +
                ", mButtonList=" + mButtonList +
                ", mList=" + mList +
                ", wi='" + wi + '\'' +
                '}';
    }

    public List<ButtonInfo> mButtonList;
    public ArrayList<ProductInfo> mList;
    public String wi;
    public GoodsInfo( JsonObject2 productListJson) throws JSONException{
        productId = productListJson.optString("productId");
        staticKey = productListJson.optString("static_key");
        productName = productListJson.optString("productName");
        imagesUrl = productListJson.optString("imagesUrl");
        skuNum = productListJson.optString("skuNum");
        wi = productListJson.optString("wi");
        // mList is created only when the key exists. A missing key leaves it null, while a present
        // key that yields no array gives an empty list.
        if (productListJson.has("skuDescList")) {
            JsonArrayWrapper skuArray = productListJson.optJSONArray("skuDescList");
            mList = new ArrayList<ProductInfo>();
            JsonObject2 skuJson = null;
            if (skuArray != null) {
                for (int j = 0; j < skuArray.length(); j++) {
                    ProductInfo pinfo = new ProductInfo();
                    skuJson = skuArray.getObject(j);
                    pinfo.name = skuJson.optString("name");
                    pinfo.value = skuJson.optString("value");
                    mList.add(pinfo);
                }
            }
        }
        curPrice = productListJson.optString("curPrice");
        count = productListJson.optString("count");
        pointPrice = productListJson.optString("pointPrice");
        cheapAmountType = productListJson.optInt("cheapAmountType");
        // isGift comes from the nested extInfo object and stays null when extInfo is absent.
        if (productListJson.has("extInfo")) {
            isGift = productListJson.optJSONObject("extInfo").optString("isGift");
        }
        isYph = productListJson.optString("isYph");
        // Same rule as skuDescList: mButtonList stays null without the key and is empty when the
        // key holds no array.
        if (productListJson.has("productOperations")) {
            JsonArrayWrapper mButtonJson = productListJson.optJSONArray("productOperations");
            mButtonList = new ArrayList<ButtonInfo>();
            if (mButtonJson != null) {
                for (int j = 0; j < mButtonJson.length(); j++) {
                    ButtonInfo bInfo = new ButtonInfo();
                    JsonObject2 bJson = mButtonJson.getObject(j);
                    bInfo.stateCode = bJson.optInt("stateCode");
                    bInfo.copyWriter = bJson.optString("copyWriter");
                    bInfo.url = bJson.optString("url");
                    bInfo.copyWriterRemark = bJson.optString("copyWriterRemark");
                    mButtonList.add(bInfo);
                }
            }
        }
    }

    /**
     * A non-static inner class, so each instance is created on and keeps a reference to the
     * GoodsInfo that built it. It is a separate type from StoreInfo.ButtonInfo and is not
     * Comparable.
     */
    public class ButtonInfo implements Serializable{
        public int stateCode;
        public String copyWriter;
        public String url;
        public String copyWriterRemark;

    }
    /**
     * One entry of skuDescList, kept as its raw name and value strings; it is also inner, so it
     * references its GoodsInfo.
     */
    public class ProductInfo  implements Serializable{
        public String name;
        public String value;

        @Override
        public String toString() {
            return "ProductInfo{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }

}
