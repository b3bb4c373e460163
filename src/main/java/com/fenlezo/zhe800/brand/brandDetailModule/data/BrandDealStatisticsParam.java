/*
 * Groups string and boolean parameters. The constructor sets all seven string fields to empty, so
 * they start non-null, and the four flags start false.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

public class BrandDealStatisticsParam {
    public String mCategoryId;
    public String mCategoryUrlName;
    public String mGroupLabelUrlName;
    public String mSortId;
    public String sourceType;
    public String item_attribute_id;
    public String static_key_id;
    public boolean isHasGroupLabels = false;
    public boolean isPriced = false;
    public boolean isCategorySelected = false;
    public boolean isDingZhiCategory = false;

    public BrandDealStatisticsParam() {
        mCategoryUrlName = "";
        mGroupLabelUrlName = "";
        mSortId = "";
        mCategoryId = "";
        static_key_id = "";
        item_attribute_id = "";
        sourceType = "";
    }
}
