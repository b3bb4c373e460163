/*
 * Describes one coupon: face value, title, validity text, minimum spend, detail link, an int type,
 * and start and end times. Every value is a String except the type, and plain getters and setters
 * wrap the public fields.
 */
package com.fenlezo.zhe800.pintuan.model;

public class PinCouponQuan {
    public String coupon_price;//优惠券面额
    public String coupon_url;//跳转优惠券详情页地址
    public String coupon_title;//标题，优惠券面额描述
    public String coupon_form;//优惠券生效和失效时间
    public String coupon_condition;//满多少可用
    /**
     * coupon_type has no constants in this class, unlike PinCouponTuan's head_type, so its meaning
     * is set by whatever fills it.
     */
    public int coupon_type;
    /**
     * start_time and end_time are raw Strings, so comparing them as times requires parsing them
     * first.
     */
    public String start_time;// 优惠券创建时间
    public String end_time;// 有效期

    public String getCoupon_condition() {
        return coupon_condition;
    }

    public String getCoupon_form() {
        return coupon_form;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setCoupon_condition(String coupon_condition) {
        this.coupon_condition = coupon_condition;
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

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
