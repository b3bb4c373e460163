/*
 * Collects a brand's discount texts: an activity summary, a shop discount, the brand's and the
 * platform's discount type and rule strings, an id and a list of gift entries. Plain getters and
 * setters fill and read them, and getUserQuanText and setUserQuanText map to the activity field.
 * Two checks report whether the brand's own type and rule pair, or the platform's pair, are both
 * non-empty.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data.header;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtil;

/**
 * 品牌优惠信息的封装对象。
 */

public class BrandDiscountInfo {
    //折扣摘要。活动优惠信息。
    public String activity = "";
    ///店铺折扣
    public String  discount = "";
    //品牌满减。
    public String discount_type_brand;
    /**
     * This field and the three after it have no default and stay null until a setter runs.
     */
    public String discount_rule_brand;
    public String platform_discount_type_brand;
    public String platform_discount_rule_brand;
    public String id;
    //品牌赠品相关的内容
    public List<BrandGiftInfo> brand_gifts_list = new ArrayList<>();


    public List<BrandGiftInfo> getBrand_gifts_list() {
        return brand_gifts_list;
    }

    public void setBrand_gifts_list(List<BrandGiftInfo> brand_gifts_list) {
        this.brand_gifts_list = brand_gifts_list;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_rule_brand() {
        return discount_rule_brand;
    }

    public String getDiscount_type_brand() {
        return discount_type_brand;
    }

    public String getId() {
        return id;
    }

    public String getPlatform_discount_rule_brand() {
        return platform_discount_rule_brand;
    }

    public String getPlatform_discount_type_brand() {
        return platform_discount_type_brand;
    }

    public String getUserQuanText() {
        return activity;
    }

    //是否是品牌自己设置的满减信息。
    public  boolean isDisCountInfoFromBrandUseFul(){
        // Only the type is trimmed here, so a whitespace-only type counts as empty while the rule
        // is checked untrimmed. discount_type_brand must be set first, because trim() on null
        // throws.
        if(!StringUtil.isEmptyString(discount_type_brand.trim()) && !StringUtil.isEmptyString(discount_rule_brand)){
            return true;
        }else{
            return false;
        }
    }
    //是否有平台设置的满减信息。
    public  boolean isPlatformDisCountInfoFromBrandUseFul(){
        // Here trimming falls on the platform rule instead of the type.
        // platform_discount_rule_brand must be non-null before this is called.
        if(!StringUtil.isEmptyString(platform_discount_rule_brand.trim()) && !StringUtil.isEmptyString(platform_discount_type_brand)){
            return true;
        }else{
            return false;
        }
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_rule_brand(String discount_rule_brand) {
        this.discount_rule_brand = discount_rule_brand;
    }

    public void setDiscount_type_brand(String discount_type_brand) {
        this.discount_type_brand = discount_type_brand;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlatform_discount_rule_brand(String platform_discount_rule_brand) {
        this.platform_discount_rule_brand = platform_discount_rule_brand;
    }

    public void setPlatform_discount_type_brand(String platform_discount_type_brand) {
        this.platform_discount_type_brand = platform_discount_type_brand;
    }

    public void setUserQuanText(String userQuanText) {
        this.activity = userQuanText;
    }
}
