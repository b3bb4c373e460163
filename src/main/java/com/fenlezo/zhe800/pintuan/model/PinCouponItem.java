/*
 * One row of a list that holds either a group head or a coupon, chosen by type.
 */
package com.fenlezo.zhe800.pintuan.model;

/**
 * 团中心 头部 ，优惠券列表 item
 */
public class PinCouponItem {
    public static final int TYPE_TUAN = 1;//团
    public static final int TYPE_COUPON = 2;//优惠券
    public PinCouponTuan head;//团中心 head
    public PinCouponQuan coupon;//优惠券
    /**
     * type takes TYPE_TUAN or TYPE_COUPON. Nothing ties it to which of head or coupon is set, so a
     * reader should read the field that type names and expect the other to be unset.
     */
    public int type;//1：head ,2: coupon

    public PinCouponQuan getCoupon() {
        return coupon;
    }

    public PinCouponTuan getHead() {
        return head;
    }

    public int getType() {
        return type;
    }

    public void setCoupon(PinCouponQuan coupon) {
        this.coupon = coupon;
    }

    public void setHead(PinCouponTuan head) {
        this.head = head;
    }

    public void setType(int type) {
        this.type = type;
    }
}
