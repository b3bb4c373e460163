/*
 * Models a recommended brand and its deals as DealInfo items for statistics. The outer bean
 * reports model name "recommend" and each nested BrandRecommendDeal reports "rec_deal". Both
 * return their own id and static key, answer true from isNeedStatistic, and return null from the
 * position, index, deal type, source type and IA and SK id getters. Only the nested deal returns a
 * real zid, taken from its zId field.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

import unnamed.DealInfo;

/**
 * desc: 品牌推荐的数据的封装
 */

public class BrandRecommendBeanV2 implements DealInfo {
    public String id = "";
    public String promotion_id = "";
    public String major_brand_id = "";
    public String title = "";
    public String imageUrl = "";
    public int brandType;
    public String discountInfo = "";
    public String wapUrl = "";
    public String staticKey = "";
    /**
     * Stays null until assigned; no constructor or parser in this class fills it.
     */
    public List<BrandRecommendDeal> deals ;
    @Override
    public String getStaticKey() {
        return staticKey;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    /**
     * A fixed label that tells brand-level entries apart from the "rec_deal" entries of the nested
     * class.
     */
    @Override
    public String getModelName() {
        return "recommend";
    }

    @Override
    public String getItemIndex() {
        return null;
    }

    @Override
    public String getDealType() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    /**
     * The body is empty, so the value passed in is dropped and getIaID keeps returning null.
     */
    public void setIaid(String iaid) {

    }

    /**
     * Also empty, so getSkID stays null whatever is passed.
     */
    public void setSkid(String skid) {

    }

    @Override
    public String getIaID() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    /**
     * Always null here, unlike the nested deal, which has a zId field to return.
     */
    @Override
    public String getZid() {
        return null;
    }

    /**
     * Same DealInfo contract as the outer bean, but it carries the per-deal fields and a real zid.
     */
    public static class  BrandRecommendDeal implements DealInfo{
        public String id = "";
        public String promotion_id = "";
        public String zId = "";
        public String title = "";
        public String imageUrl = "";
        public String detailUrl = "";
        public String discount = "";
        public String static_key = "";
        public String baoyou = "";
        public String show_baoyou = "";
        public String image_share = "";
        public String out_url = "";
        public String begin_time = "";
        public String expire_time = "";
        public int shop_type;
        public int sales_count;
        /**
         * Stored as a plain int like listPrice; this class does no scaling or formatting.
         */
        public int price;
        public int listPrice;
        public int sourceType;
        public int goods_type;
        public int status;

        @Override
        public String getStaticKey() {
            return static_key;
        }

        @Override
        public String getId() {
            return id;
        }

        public String getPosType() {
            return null;
        }

        public String getPosValue() {
            return null;
        }

        @Override
        public String getModelName() {
            return "rec_deal";
        }

        @Override
        public String getItemIndex() {
            return null;
        }

        @Override
        public String getDealType() {
            return null;
        }

        public String getSourceType() {
            return null;
        }

        /**
         * Empty like the outer setter; getIaID still returns null.
         */
        public void setIaid(String iaid) {

        }

        public void setSkid(String skid) {

        }

        @Override
        public String getIaID() {
            return null;
        }

        public String getSkID() {
            return null;
        }

        @Override
        public boolean isNeedStatistic() {
            return true;
        }

        /**
         * The only identifier getter in this type that returns something other than id or
         * static_key.
         */
        @Override
        public String getZid() {
            return zId;
        }
    }
}
