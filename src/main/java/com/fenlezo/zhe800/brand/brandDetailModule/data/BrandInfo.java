/*
 * Plain data holder for a brand detail answer: a list of BrandBean entries plus a Meta paging
 * flag, with nested types for gifts, their deals and the brand's image sizes. All fields are
 * public, the getters return them unchanged, and nothing is computed or validated.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

/**
 * Brand detail header data: the brand answer of /gateway/batch/mapi/brand/info/v3, filled by
 * BrandDataParser.parseBrandInfo as a one-element objects list.
 */
public class BrandInfo {
    /**
     * Stays null until filled, so callers of getObjects() must handle null as well as an empty
     * list.
     */
    public List<BrandBean> objects;
    public Meta meta;

    public static class Meta {
        /**
         * When meta is present but this flag is never set, it reads as false, meaning no further
         * page.
         */
        public boolean has_next;

        public boolean isHas_next() {
            return has_next;
        }
    }

    public List<BrandBean> getObjects() {
        return objects;
    }

    public static class BrandBean {
        public String id;
        public String name;
        public String logo_image;
        public String title;
        public String discount;
        /**
         * Int price fields default to 0 when unset, so a 0 here cannot be told apart from a
         * missing value.
         */
        public int low_price;
        public String begin_time;
        public String end_time;
        public String special_name;
        public int brand_library_id;
        public int brand_type;
        public String ban_pingou_url_v2;
        public int begin_price;
        public int end_price;
        public int coupon;
        public String activity;
        public String label;
        public String sales;
        public String static_key;
        /**
         * The rule and type lists are separate fields; nothing here pairs them by index or ties
         * their lengths together.
         */
        public List<String> discount_rule;
        public List<String> discount_type;
        public List<String> platform_discount_rule;
        public List<String> platform_discount_type;
        /**
         * Each GiftInfo pairs one rule string with its own list of DealsBean; the list stays null
         * if never filled.
         */
        public List<GiftInfo> gifts;
        public BrandImageUrlBean brand_image_url;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getLogo_image() { return logo_image; }
        public String getTitle() { return title; }
        public String getDiscount() { return discount; }
        public int getLow_price() { return low_price; }
        public String getBegin_time() { return begin_time; }
        public String getEnd_time() { return end_time; }
        public String getSpecial_name() { return special_name; }
        public int getBrand_type() { return brand_type; }
        public String getBan_pingou_url_v2() { return ban_pingou_url_v2; }
        public int getBegin_price() { return begin_price; }
        public int getEnd_price() { return end_price; }
        public String getActivity() { return activity; }
        public String getLabel() { return label; }
        public String getStatic_key() { return static_key; }
        public List<String> getDiscount_rule() { return discount_rule; }
        public List<String> getDiscount_type() { return discount_type; }
        public List<String> getPlatform_discount_rule() { return platform_discount_rule; }
        public List<String> getPlatform_discount_type() { return platform_discount_type; }
        public List<GiftInfo> getGifts() { return gifts; }

        /**
         * Three sized variants of one brand image, held as strings; none of them is guaranteed to
         * be set.
         */
        public static class BrandImageUrlBean {
            public String big;
            public String normal;
            public String small;
        }
    }

    public static class GiftInfo {
        public String rule;
        public List<DealsBean> deals;

        public String getRule() { return rule; }
        public List<DealsBean> getDeals() { return deals; }

        /**
         * id and zid are separate string identifiers kept side by side; neither is derived from
         * the other here.
         */
        public static class DealsBean {
            public String id;
            public String zid;
            public String title;
            public String image_url;
            public int goods_type;

            public String getId() { return id; }
            public String getZid() { return zid; }
            public String getTitle() { return title; }
            public String getImage_url() { return image_url; }
            public int getGoods_type() { return goods_type; }
        }
    }
}
