/*
 * Holds one compact deal item of the list that MiddleModel keeps: image, title, prices, sold text
 * and a free-shipping flag. It also answers the DealInfo statistics contract. Ids are normalized
 * to "", the module name is "deallist", the statistic key is serialized to JSON, and most other
 * contract methods return null.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

import unnamed.DealInfo;

public class MiddleItemBean implements DealInfo {
    public String id;
    public String image;
    public String title;
    public String price;
    public String list_price;
    /**
     * special_deal_type is an int here but a String in LbDeal, so the value cannot be copied
     * across without conversion.
     */
    public int special_deal_type;
    /**
     * The sold count arrives as text and is passed through unparsed.
     */
    public String sold;
    public String zid;
    public LbStatisticKey static_key;
    public boolean baoyou;

    /**
     * getDealId and getId both map a null or empty id to ""; zid is returned raw and may be null.
     */
    public String getDealId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    @Override
    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public String getImage() {
        return image;
    }

    public String getList_price() {
        return list_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSold() {
        return sold;
    }

    public int getSpecial_deal_type() {
        return special_deal_type;
    }

    public LbStatisticKey getStatic_key() {
        return static_key;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String getZid() {
        return zid;
    }

    public boolean isBaoyou() {
        return baoyou;
    }

    public void setBaoyou(boolean baoyou) {
        this.baoyou = baoyou;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public void setSpecial_deal_type(int special_deal_type) {
        this.special_deal_type = special_deal_type;
    }

    public void setStatic_key(LbStatisticKey static_key) {
        this.static_key = static_key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getSkID() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    /**
     * Position tags are null here, unlike LbDeal's fixed "xsq" values, so statistics code reading
     * them must accept null.
     */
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
    public String getModelName() {
        return "deallist";
    }

    public String getSourceType() {
        return null;
    }

    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    @Override
    public String getDealType() {
        return null;
    }
    /**
     * A new Gson serializes static_key on each call; a null key yields null.
     */
    @Override
    public String getStaticKey() {
        return static_key != null ?new Gson().toJson(static_key):null;
    }



}
