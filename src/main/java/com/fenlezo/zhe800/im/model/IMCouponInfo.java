/*
 * Holds one coupon of the seller chat as a plain serializable bean. Every field is public and also
 * has a getter and a setter, so reading or writing either way has the same effect. Because it is
 * Serializable and its fields are ints and Strings, a whole coupon can be put into a Bundle or an
 * Intent extra.
 */
package com.fenlezo.zhe800.im.model;

import java.io.Serializable;

/**
 * One coupon offered in the seller chat. type: 1 platform (claimed by fkey), 2 shop, 3 brand
 * (claimed by id). status: 0/1 can be claimed, 2 none left, 3 finished, 4 already claimed up to
 * the per-user limit.
 */
public class IMCouponInfo implements Serializable {
    /**
     * Left unset, type stays 0, which matches none of the three kinds listed above.
     */
    public int type;
    public String id;
    public String fkey;
    public String title;
    public String condition;
    /**
     * date, condition and price are kept as the display text of the answer, and nothing here
     * parses them.
     */
    public String date;
    public String price;
    /**
     * Left unset, status is 0, which the scale above reads as can be claimed.
     */
    public int status;
    public int couponCount;
    public int limitCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFkey() {
        return fkey;
    }

    public void setFkey(String fkey) {
        this.fkey = fkey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }
}
