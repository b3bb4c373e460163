/*
 * Serializable item record that also reports itself to statistics through DealInfo. Its item index
 * comes from the index field. Its static key is a JSON object holding id as source_id, with
 * source_type fixed to cpc. Most other DealInfo getters return null, and the ID setters ignore
 * their argument.
 */
package com.fenlezo.zhe800.tmail.model;

import java.io.Serializable;

import unnamed.DealInfo;
import unnamed.JsonObjectWrapper;

public class TMailTodayBiqiang implements Serializable,DealInfo {

    public static final long serialVersionUID = -542133196566635892L;

    public String id = "";
    public String image_url = "";
    public String title = "";
    public String price = "";
    public String list_price = "";
    public String icon_grid = "";
    public String scheme_url = "";
    public String letter = "";
    public int index;

    @Override
    public String getId() {
        return null;
    }


    public String getSkID() {
        return null;
    }

    public void setSkid(String skid) {

    }

    @Override
    public String getIaID() {
        return null;
    }

    public void setIaid(String iaid) {

    }

    @Override
    public String getModelName() {
        return "jrbqhenghua";
    }

    @Override
    public String getItemIndex() {
        // Concatenation turns the int into text, so index 3 gives "3".
        return "" + index;
    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    public String getSourceType() {
        return null;
    }

    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getZid() {
        return null;
    }

    @Override
    public String getStaticKey() {
        // Builds a fresh JSON object on each call, so id "42" yields source_id "42" and
        // source_type "cpc". TMailTodayBiqiangItemView's click listener builds the same shape.
        JsonObjectWrapper json = new JsonObjectWrapper();
        json.put("source_id",id);
        json.put("source_type","cpc");
        return json.toString();
    }


}
