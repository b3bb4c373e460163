/*
 * Holds two lists of CouponItem, one in list and one in store, on top of whatever BasePintuan
 * provides. CouponItem is a plain bean for one coupon: amount, kind, limits, validity window and
 * display texts, each with a getter and setter, left at Java defaults until filled.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.List;

/**
 * 优惠券列表
 */
public class ProductCouponList extends BasePintuan {

    /**
     * Either list stays null when not set; the getters return the lists themselves rather than
     * copies.
     */
    public List<CouponItem> list;
    public List<CouponItem> store;

    public List<CouponItem> getList() {
        return list;
    }

    public List<CouponItem> getStore() {
        return store;
    }

    public void setList(List<CouponItem> list) {
        this.list = list;
    }

    public void setStore(List<CouponItem> store) {
        this.store = store;
    }

    public static class CouponItem {

        /**
         * 0 and 1 are the two values given names for couponType; because an unset couponType is 0,
         * a fresh item reads as COUPON_TYPE_MANJIAN.
         */
        public static int COUPON_TYPE_MANJIAN = 0;
        public static int COUPON_TYPE_ZHIJIAN = 1;
        public boolean is_group;

        public boolean is_new_user;
        public int couponType;
        /**
         * userLimitNum, count and hasCouponCountForActivity are ints defaulting to 0 when absent,
         * so 0 cannot be told apart from a missing value.
         */
        public int userLimitNum;
        public int count;
        public String price;//该活动优惠券的面额
        public String type;//优惠券类型
        public String type_cn;
        public String title;
        /**
         * activityId is an int, while the amounts and times below are kept as strings.
         */
        public int activityId;

        /**
         * state is a free string, unlike the int couponType, so its allowed values are not fixed
         * by this class.
         */
        public String state;
        public String couponText;
        public int hasCouponCountForActivity;
        /**
         * applyStartTime and applyEndTime are stored as text in whatever format was supplied;
         * nothing here parses or compares them.
         */
        public String applyStartTime;
        public String applyEndTime;
        /**
         * useFromPrice is a string like price, so a threshold comparison has to parse it first.
         */
        public String useFromPrice;
        public String new_user_text;

        public int getActivityId() {
            return activityId;
        }

        public String getApplyEndTime() {
            return applyEndTime;
        }

        public String getApplyStartTime() {
            return applyStartTime;
        }

        public int getCount() {
            return count;
        }

        public String getCouponText() {
            return couponText;
        }

        public int getCouponType() {
            return couponType;
        }

        public int getHasCouponCountForActivity() {
            return hasCouponCountForActivity;
        }

        public String getNew_user_text() {
            return new_user_text;
        }

        public String getPrice() {
            return price;
        }

        public String getState() {
            return state;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getType_cn() {
            return type_cn;
        }

        public String getUseFromPrice() {
            return useFromPrice;
        }

        public int getUserLimitNum() {
            return userLimitNum;
        }

        /**
         * is_group() and is_new_user() read the boolean fields of the same name; both are false
         * unless set.
         */
        public boolean is_group() {
            return is_group;
        }

        public boolean is_new_user() {
            return is_new_user;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setApplyEndTime(String applyEndTime) {
            this.applyEndTime = applyEndTime;
        }

        public void setApplyStartTime(String applyStartTime) {
            this.applyStartTime = applyStartTime;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setCouponText(String couponText) {
            this.couponText = couponText;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public void setHasCouponCountForActivity(int hasCouponCountForActivity) {
            this.hasCouponCountForActivity = hasCouponCountForActivity;
        }

        public void setIs_group(boolean is_group) {
            this.is_group = is_group;
        }

        public void setIs_new_user(boolean is_new_user) {
            this.is_new_user = is_new_user;
        }

        public void setNew_user_text(String new_user_text) {
            this.new_user_text = new_user_text;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setType_cn(String type_cn) {
            this.type_cn = type_cn;
        }

        public void setUseFromPrice(String useFromPrice) {
            this.useFromPrice = useFromPrice;
        }

        public void setUserLimitNum(int userLimitNum) {
            this.userLimitNum = userLimitNum;
        }
    }
}
