/*
 * Holds one recommended deal's ids, prices, image and link, filled either from a JsonObjectWrapper
 * or from a color, color-number and image triple. Most fields have plain accessors, and color and
 * colorNum default to empty strings.
 */
package com.fenlezo.zhe800.pintuan.model;

import com.fenlezo.zhe800.common.models.Deal;

import unnamed.JsonObjectWrapper;

public class RecommendDeal {
    public String zid;
    public String curPrice;
    public String dealId;
    public int goodsType;
    public String orgPrice;
    public String image;
    public String color = "";
    public String colorNum = "";
    public String url;
    public Deal deal;
    public RecommendDeal(JsonObjectWrapper vm) {
        // Reads keys in a fixed order and swallows any exception. A failure part-way keeps the
        // values already read and leaves the rest at null or 0, while color and colorNum stay
        // empty.
        try {
            this.zid = vm.optString("zid");
            this.curPrice = vm.optString("curPrice");
            this.dealId = vm.optString("dealId");
            this.image = vm.optString("image");
            this.goodsType = vm.optInt("goodsType");
            this.orgPrice = vm.optString("orgPrice");
            this.url = vm.optString("url");
        } catch (Exception e) {
        }
    }

    public RecommendDeal(String color, String colorNum, String image) {
        // Sets only these three fields, so ids, prices, url and goodsType stay null or 0; a null
        // argument replaces the empty-string default.
        this.color = color;
        this.colorNum = colorNum;
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public String getUrl() {
        return url;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public String getDealId() {
        return dealId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getImage() {
        return image;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getZid() {
        return zid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }
}
