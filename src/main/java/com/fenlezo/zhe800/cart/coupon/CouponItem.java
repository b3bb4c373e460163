/*
 * Holds one coupon's data as a plain serializable bean. It carries an id, name, type, count,
 * amount and usage fields, the limit and claimed counts, and two key strings, each with a getter
 * and setter. No method does any checking or conversion, so callers get back exactly the values
 * they set.
 */
package com.fenlezo.zhe800.cart.coupon;

import java.io.Serializable;

public class CouponItem implements Serializable {
    public int id;
    /**
     * Only name and couponType start as empty strings. amount, useDuration, useQuato, fKey and
     * groupKey stay null until they are set, so readers of those fields must expect null.
     */
    public String name = "";
    public String couponType = "";
    public int couponCount = 0;//优惠券的券数量
    public String amount;
    /**
     * The setter stores this field, but getUseDuration does not read it.
     */
    public String useDuration;
    public String useQuato;
    public int limitCount; // 限量数
    public int activeCount; // 领取的数
    public String fKey;
    public String groupKey; // 推广组标识

    public int getActiveCount() {
        return this.activeCount;
    }

    public String getAmount() {
        return this.amount;
    }

    public int getCouponCount() {
        return this.couponCount;
    }

    public String getCouponType() {
        return this.couponType;
    }

    public String getGroupKey() {
        return this.groupKey;
    }

    public int getId() {
        return this.id;
    }

    public int getLimitCount() {
        return this.limitCount;
    }

    public String getName() {
        return this.name;
    }

    public String getUseDuration() {
        return "";
    }

    public String getUseQuato() {
        return this.useQuato;
    }

    public String getfKey() {
        return this.fKey;
    }

    public void setActiveCount(int activeCount) {
        this.activeCount = activeCount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUseDuration(String useDuration) {
        this.useDuration = useDuration;
    }

    public void setUseQuato(String useQuato) {
        this.useQuato = useQuato;
    }

    public void setfKey(String fKey) {
        this.fKey = fKey;
    }


}
