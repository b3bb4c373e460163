package com.fenlezo.zhe800.im.model.resp;

/**
 * The shop coupons (app/detail/coupon/shop) a product's buyer can take in the chat; the same fields as the brand coupons (the chat tests for the brand type last).
 */
public class CouponShopResp extends CouponBrandResp {
}
