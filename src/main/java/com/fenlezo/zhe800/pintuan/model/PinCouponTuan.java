/*
 * Describes the group head item: a banner image, a head type, and a linked product with title,
 * URL, price, zid and deal id. It also holds a time window and the group coupon's title, validity
 * text and value. Accessors are plain field reads and writes.
 */
package com.fenlezo.zhe800.pintuan.model;

/**
 * 团中心，头部
 */
public class PinCouponTuan {
    public String img_url;//头部大图
    public static final int TYPE_MIAN_DAN = 1;//免单爆款
    public static final int TYPE_TE_HUI = 2;//特惠清仓
    /**
     * head_type is meant to hold TYPE_MIAN_DAN (1) or TYPE_TE_HUI (2); the setter accepts any int.
     */
    public int head_type;
    public String detail_title;
    public String detail_url;
    public String detail_price;

    public String start_time;
    public String end_time;
    public String zid;
    public String deal_id;//商品id

    /**
     * These three names match PinCouponQuan's fields, but the two classes share no parent, so code
     * handling both must read each type separately.
     */
    public String coupon_title;//团标题
    public String coupon_form;//团优惠券生效和失效时间
    public String coupon_price;//团优惠券面额

    public String getCoupon_form() {
        return coupon_form;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public String getDetail_price() {
        return detail_price;
    }

    public String getDetail_title() {
        return detail_title;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getHead_type() {
        return head_type;
    }

    public String getImg_url() {
        return img_url;
    }

    /**
     * getPrice and setPrice are aliases for detail_price, so a value set through either pair is
     * visible through the other.
     */
    public String getPrice() {
        return detail_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getZid() {
        return zid;
    }

    public void setCoupon_form(String coupon_form) {
        this.coupon_form = coupon_form;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public void setDetail_price(String detail_price) {
        this.detail_price = detail_price;
    }

    public void setDetail_title(String detail_title) {
        this.detail_title = detail_title;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHead_type(int head_type) {
        this.head_type = head_type;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setPrice(String price) {
        this.detail_price = price;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }
}
