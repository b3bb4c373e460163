/*
 * Parses a coupon JSON object into a summary item, built from its amount, receive, oos,
 * quota_text, scope and is_share keys, plus one item for each entry of its coupons array. A null
 * object leaves the summary null and the list empty.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data.header;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * desc: 品牌详情的优惠券封装。
 */

public class BrandSpecialCouponV3 {
    public List<BrandSpecialCouponV3Item> mBrandSpecialCouponV3Items = new ArrayList<>();
    public BrandSpecialCouponV3Item mTotalCouponItem;

    public BrandSpecialCouponV3(JsonObjectWrapper object){
        if (object != null) {
            mTotalCouponItem = new BrandSpecialCouponV3Item(object.optString("amount"),object.optInt("receive"),object.optInt("oos"), object.optString("quota_text"),object.optString("scope"),object.optInt("is_share"));
            JsonArrayWrapper couponArray = object.optJSONArray("coupons");
            // A missing coupons array leaves the list empty while the summary item is still built.
            if(couponArray != null){
                for (int k = 0; k < couponArray.length(); k++) {
                    // Items are added in array order, one per index.
                    mBrandSpecialCouponV3Items.add(new BrandSpecialCouponV3Item(couponArray.getObjectOrEmpty(k)));
                }
            }
        }
    }

    public List<BrandSpecialCouponV3Item> getBrandSpecialCouponV3Items() {
        return mBrandSpecialCouponV3Items;
    }

    public BrandSpecialCouponV3Item getTotalCouponItem() {
        return mTotalCouponItem;
    }
}
