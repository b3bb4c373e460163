/*
 * Mutable holder for one coupon dialog row, with public fields plus a getter and setter for each
 * and no logic of its own. Callers may use the fields or the accessors interchangeably. The two
 * boolean getters, is_new_user() and is_group(), keep the field names rather than the isX pattern.
 */
package com.fenlezo.zhe800.pintuan.model;

/** One row of the coupon dialog, built from a ProductCouponList.CouponItem. */
public class CouponData {
    /**
     * Price is kept as text and shown as received, not parsed into a number.
     */
    public String price;
    public String title;
    public String content;
    public String state;
    public String type;
    public boolean is_new_user;
    public boolean is_group;
    public String new_user_text;
    public String couponText;
    /**
     * Plain flag with no default beyond false; whoever builds the row must set it.
     */
    public boolean enable;
    public String date;
    /**
     * Kept as a string, so ids are compared as text.
     */
    public String couponId;

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    /**
     * The getter is named like the field, so tools that infer bean properties from getter names
     * may not pair it with setIs_new_user.
     */
    public boolean is_new_user() { return is_new_user; }
    public void setIs_new_user(boolean is_new_user) { this.is_new_user = is_new_user; }
    public boolean is_group() { return is_group; }
    public void setIs_group(boolean is_group) { this.is_group = is_group; }
    public String getNew_user_text() { return new_user_text; }
    public void setNew_user_text(String new_user_text) { this.new_user_text = new_user_text; }
    public String getCouponText() { return couponText; }
    public void setCouponText(String couponText) { this.couponText = couponText; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getCouponId() { return couponId; }
    public void setCouponId(String couponId) { this.couponId = couponId; }
}
