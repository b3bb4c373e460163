/*
 * Maps one JSON object into public fields and exposes some of them through DealInfo. Most keys are
 * read only when present, so absent ones keep null, 0 or the "" start values. grade_title and
 * discount_price are read with no has() check, so whatever optString returns for a missing key
 * replaces the "" initializer. status_id, word and count_title come from a nested status object.
 */
package com.fenlezo.zhe800.sign.model;

import java.io.Serializable;

import unnamed.DealInfo;
import unnamed.JsonObjectWrapper;

public class SignBean implements Serializable, DealInfo {
    public String id;
       public String zid;
       public String title;
       public int jifen;
       public String image;
       public String price;
       public String url;
       public int deal_type;
       public int cash_type;
       public String word;
       public int status_id;
       public String count_title;
    public String top_title;
       public String grade_title;
       public String static_key = "";
       public String discount_price = "";

       public SignBean(JsonObjectWrapper jsonObj) throws Exception {
        if (jsonObj.has("id"))
            id = jsonObj.optString("id");
        if (jsonObj.has("zid"))
            zid = jsonObj.optString("zid");
        if (jsonObj.has("title"))
            title = jsonObj.optString("title");
        if (jsonObj.has("jifen"))
            jifen = jsonObj.optInt("jifen");
        if (jsonObj.has("image"))
            image = jsonObj.optString("image");
        if (jsonObj.has("price"))
            price = jsonObj.optString("price");
        if (jsonObj.has("url"))
            url = jsonObj.optString("url");
        if (jsonObj.has("deal_type"))
            deal_type = jsonObj.optInt("deal_type");
        if (jsonObj.has("cash_type"))
            cash_type = jsonObj.optInt("cash_type");
        if (jsonObj.has("top_title"))
            top_title = jsonObj.optString("top_title");
        grade_title = jsonObj.optString("grade_title");
        if (jsonObj.has("static_key"))
            static_key = jsonObj.optString("static_key");
        discount_price = jsonObj.optString("discount_price");

        // The key must exist and optJSONObject must give a non-null wrapper; otherwise status_id
        // stays 0 and word and count_title stay null.
        if (jsonObj.has("status")) {
            JsonObjectWrapper jsonstatus = jsonObj.optJSONObject("status");
            if (jsonstatus != null) {
                status_id = jsonstatus.optInt("id");
                word = jsonstatus.optString("word");
                count_title = jsonstatus.optString("count_title");
            }
        }
    }



    @Override
    public String getId() {
        // Appending "" turns a null id into the text "null" instead of returning null.
        return id + "";
    }

    @Override
    public String getZid() {
        return zid;
    }

    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }

    @Override
    public String getIaID() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getStaticKey() {
        // Returns "" when the JSON had no static_key, since the has() guard keeps the initializer.
        return static_key;
    }

    @Override
    public boolean isNeedStatistic() {
        // Returns true for every instance, whatever was parsed.
        return true;
    }

    @Override
    public String getItemIndex() {
        return null;
    }

    @Override
    public String getModelName() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    public String getPosType() {
        return null;
    }
}
