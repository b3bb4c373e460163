package com.fenlezo.zhe800.im.model.resp;

/**
 * Answer of h5/api/shopcoupons/get (taking a shop coupon): code 0 taken, 1 refused with the reasons' codes.
 */
public class CouponShopGetResp extends CouponPlatformGetResp {
}
