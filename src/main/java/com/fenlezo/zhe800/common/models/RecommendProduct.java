/*
 * Converts a JSON array into recommended-product records, each with deal_id and zid strings, a
 * title, an image URL, a double price and two integer type codes. Non-object elements are skipped,
 * and any absent key leaves the Java default.
 */
package com.fenlezo.zhe800.common.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendProduct {
    public String deal_id,zid,title,image_url;
    public double price;
    public int goods_type,source_type;
     /**
      * Unlike the JiFen parsers there is no null check, so the array must be non-null. An empty
      * array yields an empty list.
      */
     public static List<RecommendProduct> parseData(JSONArray jsonArray) {
        List<RecommendProduct> arrayList = new ArrayList<RecommendProduct>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject == null) continue;
            RecommendProduct recommendProduct = new RecommendProduct();
            if (jsonObject.has("deal_id")) {
               recommendProduct.deal_id = jsonObject.optString("deal_id");
            }
            if (jsonObject.has("zid")) {
               recommendProduct.zid = jsonObject.optString("zid");
            }
            if (jsonObject.has("price")) {
               // org.json's optDouble falls back to NaN, so a present but non-numeric price
               // becomes NaN, while an absent key leaves 0.0.
               recommendProduct.price = jsonObject.optDouble("price");
            }
            if (jsonObject.has("goods_type")) {
               recommendProduct.goods_type = jsonObject.optInt("goods_type");
            }
            if (jsonObject.has("source_type")) {
               recommendProduct.source_type = jsonObject.optInt("source_type");
            }
            if (jsonObject.has("title")) {
               recommendProduct.title = jsonObject.optString("title");
            }
            if (jsonObject.has("image_url")) {
               recommendProduct.image_url = jsonObject.optString("image_url");
            }
            arrayList.add(recommendProduct);
        }
        return arrayList;
    }
}
