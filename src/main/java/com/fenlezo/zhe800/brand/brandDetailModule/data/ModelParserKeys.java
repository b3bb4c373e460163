/*
 * Constant request paths that serve as keys for the parts of a combined brand response: category
 * tags, brand info, deals, recommend tags, coupons and groups.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

public class ModelParserKeys {


 //   品牌合并接口中Group字段对应的接口名。
    public static final String COMBINED_BRAND_CATEGORY_KEY = "/brand/deal/tags/v1";
    public static final String COMBINED_BRAND_KEY = "/list/brand/info/v2";
    public static final String COMBINED_DEALS_KEY = "/list/brand/deals/v2";
    public static final String COMBINED_BRAND_RECOMMEND_TAGS_KEY = "/brand/deal/localtags/v1";
    public static final String COMBINED_BRAND_COUOPN_KEY = "/brand/coupon/v3";
    public static final String COMBINED_GROUPS_KEY = "/brand/groups/v1";
}
