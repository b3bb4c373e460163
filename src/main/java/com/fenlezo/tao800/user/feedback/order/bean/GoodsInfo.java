/*
 * Holds one product line of an order, built from a product JSON object by the wrapper constructor,
 * which OrderInFeedBack calls for each entry of its productList. It keeps the name, image, price,
 * count, the isYph flag, the SKU name/value pairs and the product's operation buttons. The
 * no-argument constructor leaves every field at its default.
 */
package com.fenlezo.tao800.user.feedback.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class GoodsInfo implements Serializable {
    public String imageUrl;
    public String count;
    public String curPrice;


    public String yphFlag;

    public String productName;
    //skuDesc
    public ArrayList<ProductInfo> skuList;

    /**
     * Neither constructor sets this, so it starts false.
     */
    public boolean selected = false;
    public List<ButtonInfo> buttons;

    public GoodsInfo() {
    }

    /**
     * skuList and buttons stay null when their keys are absent. They are created empty when the
     * key exists but optJSONArray gives null. A JSONException from getObject leaves this
     * constructor, and OrderInFeedBack then drops this product.
     */
    public GoodsInfo(JsonObjectWrapper json) throws JSONException {
        json.optString("productId");
        json.optString("static_key");
        productName = json.optString("productName");
        // The image URL is read from the key "imagesUrl", which differs from the field name.
        imageUrl = json.optString("imagesUrl");
        json.optString("skuNum");
        json.optString("wi");
        if (json.has("skuDescList")) {
            JsonArrayWrapper skuDescs = json.optJSONArray("skuDescList");
            skuList = new ArrayList<>();
            if (skuDescs != null) {
                for (int j = 0; j < skuDescs.length(); j++) {
                    ProductInfo info = new ProductInfo();
                    JsonObjectWrapper obj = skuDescs.getObject(j);
                    info.name = obj.optString("name");
                    info.value = obj.optString("value");
                    skuList.add(info);
                }
            }
        }

        curPrice = json.optString("curPrice");
        count = json.optString("count");
        json.optString("pointPrice");
        json.optInt("cheapAmountType");
        if (json.has("extInfo")) {
            JsonObjectWrapper extInfo = json.optJSONObject("extInfo");
            extInfo.optString("isGift");
        }
        yphFlag =json.optString("isYph");

        if (json.has("productOperations")) {
            JsonArrayWrapper buttonArray = json.optJSONArray("productOperations");
            buttons = new ArrayList<ButtonInfo>();
            if (buttonArray != null) {
                for (int j = 0; j < buttonArray.length(); j++) {
                    ButtonInfo info = new ButtonInfo();
                    JsonObjectWrapper obj = buttonArray.getObject(j);
                    info.stateCode = obj.optInt("stateCode");
                    info.copyWriter = obj.optString("copyWriter");
                    info.url = obj.optString("url");
                    info.copyWriterRemark = obj.optString("copyWriterRemark");

                    buttons.add(info);
                }
            }
        }
    }

    /**
     * Being non-static, each instance holds a reference to its enclosing GoodsInfo, so serializing
     * it also writes that GoodsInfo. ButtonInfo below works the same way.
     */
    public  class ProductInfo  implements Serializable{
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

    public  class ButtonInfo implements Serializable {
        public int stateCode;
        public String copyWriter;
        public String copyWriterRemark;
        public String url;
    }
}
