/*
 * Bundles three values behind plain accessors: a BrandInfo.BrandBean header bean, a
 * BrandDiscountInfo and a boolean flag.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandDiscountInfo;

public class IntentModel {
    private BrandInfo.BrandBean mBrandHeaderIntroBean;
    private BrandDiscountInfo mBrandDiscountInfo; // 折扣券
    /**
     * Defaults to false. The accessors drop the leading "is", so the setter is
     * setFromBrandForeast.
     */
    private boolean isFromBrandForeast; // 是否是预告来的

    public BrandDiscountInfo getBrandDiscountInfo() {
        return mBrandDiscountInfo;
    }

    public void setBrandDiscountInfo(BrandDiscountInfo brandDiscountInfo) {
        mBrandDiscountInfo = brandDiscountInfo;
    }

    public boolean isFromBrandForeast() {
        return isFromBrandForeast;
    }

    public void setFromBrandForeast(boolean fromBrandForeast) {
        isFromBrandForeast = fromBrandForeast;
    }

    public void setBrandHeaderIntroBean(BrandInfo.BrandBean mBrandHeaderIntroBean) {
        this.mBrandHeaderIntroBean = mBrandHeaderIntroBean;
    }

    public BrandInfo.BrandBean getBrandHeaderIntroBean() {
        return mBrandHeaderIntroBean;
    }
}
