/*
 * Model for one entry of a deals list, read from a JSON object and exposed through the DealInfo
 * interface. The constructor copies the entry's id, title, picture and rank. When a nested deal
 * object is present, it also builds a TenDealsItemDeal with prices, times, links and the entry's
 * position. getZid and getStaticKey then read from that parsed state.
 */
package com.fenlezo.zhe800.common.models.tens;

import com.fenlezo.zhe800.common.models.SimpleDeal;

import java.io.Serializable;

import unnamed.DealInfo;
import unnamed.JsonObject2;

public class TenDealsItem implements Serializable, DealInfo {
    public static final long serialVersionUID = 5210046713227790994L;
    public String id = "";
    public TenDealsItemDeal deal;
    public String title = "";
    public String pic = "";
    public String rank = "";

    public String static_key;


    @Override
    public String getStaticKey() {
        return static_key;
    }

    @Override
    public String getModelName() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    @Override
    public String getItemIndex() {
        return null;
    }

    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    public void setIaid(String s) {

    }

    public void setSkid(String s) {

    }

    /**
     * Deal part of an entry; dealItemIndex is its 1-based position among the entries of a TenDeal
     * list that carry a deal.
     */
    public class TenDealsItemDeal extends SimpleDeal {
        public static final long serialVersionUID = -4447623574970668426L;
        public String says = "";
        public int expire_status;
        public int dealItemIndex = 0;

    }

    public class TenDealsItemBanner implements Serializable {
        public static final long serialVersionUID = -9083335503029955614L;
        public int point;
        public String point_detail;
        public int height;
    }

    /**
     * dealItemIndex is stored only when the entry has a deal object; otherwise deal stays null.
     */
    public TenDealsItem(JsonObject2 jo, int dealItemIndex) throws Exception {

        this.id = jo.optString("id");
        this.title = jo.optString("title");
        this.pic = jo.optString("pic");
        this.rank = jo.optString("rank");

        if (jo.has("deal") && jo.optJSONObject("deal") != null) {
            JsonObject2 tempJO = jo.optJSONObject("deal");
            this.deal = new TenDealsItemDeal();
            // SelfDeal is an inner class, so it is created through the new deal instance, and it
            // must exist before price, list_price and zid are set on it.
            this.deal.deal = this.deal.new SelfDeal();
            this.deal.id = tempJO.optString("id");
            this.deal.deal.price = tempJO.optInt("price");
            this.deal.deal.list_price = tempJO.optInt("list_price");
            this.deal.says = tempJO.optString("says");
            this.deal.begin_time = tempJO.optString("begin_time");
            this.deal.expire_time = tempJO.optString("expire_time");
            this.deal.deal.zid = tempJO.optString("zid");

            this.deal.scheme_url = tempJO.optString("out_url");
            this.deal.expire_status = tempJO.optInt("expire_status");
            this.deal.scheme_url = tempJO.optString("scheme_url");
            this.deal.jump_3rd_url = tempJO.optString("jump_3rd_url");
            this.deal.home_tags = tempJO.optString("home_tags");
            this.deal.dealItemIndex = dealItemIndex;

        }
        static_key = jo.optString("static_key");
    }

    @Override
    public String getId() {

        return id;
    }

    @Override
    public String getZid() {
        // Returns null unless both the deal and its inner deal were parsed.
        if (deal != null && deal.deal != null) {
            return deal.deal.zid;
        }
        return null;
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }
}
