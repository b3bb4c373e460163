package com.fenlezo.zhe800.im.model.resp;

import java.util.List;

/**
 * The platform coupons (app/detail/coupon/platform) a product's buyer can take in the chat: each with its threshold, validity, amount, how many are left, the per-user limit and
 * how many the user holds.
 */
public class CouponPlatformResp {

    public List<CouponsBean> coupons;

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public static class CouponsBean {
        public String id;
        public String fKey;
        public String name;
        public String useQuato;
        public String useDuration;
        public String amount;
        public int activeCount;
        public int limitCount;
        public int couponCount;

        public String getId() {
            return id;
        }

        public String getFKey() {
            return fKey;
        }

        public String getName() {
            return name;
        }

        public String getUseQuato() {
            return useQuato;
        }

        public String getUseDuration() {
            return useDuration;
        }

        public String getAmount() {
            return amount;
        }

        public int getActiveCount() {
            return activeCount;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getCouponCount() {
            return couponCount;
        }
    }
}
