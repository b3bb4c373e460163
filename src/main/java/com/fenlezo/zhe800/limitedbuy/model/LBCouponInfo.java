/*
 * Serializable holder for one coupon's display and state fields. coupon_status is the only field
 * with a setter, so it is the one field meant to change after parsing.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import java.io.Serializable;

/**
 * A coupon of a flash-sale session. coupon_status: 0 = not started, 1 = can be received,
 * other values = received / finished.
 */
public class LBCouponInfo implements Serializable {

    /**
     * An explicit serialVersionUID stops Java serialization from computing one from the class's
     * current shape.
     */
    public static final long serialVersionUID = 1L;

    public int activity_id;

    public String title;

    public String content;

    public String price;

    public String use_from_price;

    public String start_time;

    public int coupon_status;

    public int getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getUse_from_price() {
        return use_from_price;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(int coupon_status) {
        this.coupon_status = coupon_status;
    }
}
