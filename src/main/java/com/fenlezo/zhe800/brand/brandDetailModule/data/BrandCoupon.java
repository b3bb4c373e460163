/*
 * Holds one coupon summary and its list of individual coupons as plain mutable beans with no
 * logic. The outer object carries amount, receive, oos, quota_text, scope and is_share. Each
 * CouponsBean in coupons repeats those same fields and adds coupon_id, coupon_type, seller_id,
 * quota and group. Values go in and out only through setters and getters, which store and return
 * references exactly as given. Unset fields read as null for String and List and as 0 for int.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

public class BrandCoupon {
    /**
     * amount is kept as a String, here and in CouponsBean, so a caller that needs arithmetic must
     * convert it itself; this class never parses it.
     */
    private String amount;
    private int receive;
    private int oos;
    private String quota_text;
    private String scope;
    private int is_share;
    /**
     * Stays null until setCoupons is called. getCoupons returns the very list that was stored,
     * with no copy, so changes made through it are seen by every holder of this object.
     */
    private List<CouponsBean> coupons;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public int getOos() {
        return oos;
    }

    public void setOos(int oos) {
        this.oos = oos;
    }

    public String getQuota_text() {
        return quota_text;
    }

    public void setQuota_text(String quota_text) {
        this.quota_text = quota_text;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getIs_share() {
        return is_share;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponsBean> coupons) {
        this.coupons = coupons;
    }

    /**
     * These fields are separate from the outer fields of the same names (amount, receive, oos,
     * quota_text, scope, is_share). Nothing here copies values between the two levels.
     */
    public static class CouponsBean {
        private String coupon_id;
        private int coupon_type;
        /**
         * seller_id is an int while coupon_id and quota are Strings, so a missing seller reads as
         * 0, not null.
         */
        private int seller_id;
        private String quota;
        private String amount;
        private int receive;
        private int oos;
        private String quota_text;
        private String scope;
        private int is_share;
        private int group;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public String getQuota() {
            return quota;
        }

        public void setQuota(String quota) {
            this.quota = quota;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getReceive() {
            return receive;
        }

        public void setReceive(int receive) {
            this.receive = receive;
        }

        public int getOos() {
            return oos;
        }

        public void setOos(int oos) {
            this.oos = oos;
        }

        public String getQuota_text() {
            return quota_text;
        }

        public void setQuota_text(String quota_text) {
            this.quota_text = quota_text;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }
    }
}
