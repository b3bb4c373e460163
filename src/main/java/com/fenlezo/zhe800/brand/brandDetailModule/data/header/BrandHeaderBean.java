/*
 * Aggregates the data behind a brand page header (group list, brand info, coupons, category size
 * data and a from-forecast flag) and derives display beans from the first entry of the brand
 * info's objects. parseDisCountData copies that entry's discount lists, its discount, its activity
 * text and its flattened gifts into a reused BrandDiscountInfo, refreshing it on every call.
 * parseIntroData builds a BrandHeaderIntroBean once and caches it, so later calls ignore changes
 * to mBrandInfo. Both parse methods need mBrandInfo set and holding at least one object.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data.header;

import android.text.TextUtils;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandCategorySizeData;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;
import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtil;

/**
 * desc: head头部的总数据源Bean对象。
 */

public class BrandHeaderBean {
    public List<BrandGroupInfo> mBrandGroupInfos = new ArrayList<>();
    public BrandInfo mBrandInfo;
    public BrandSpecialCouponV3 mBrandSpecialCouponV3;
    public BrandCategorySizeData mBrandCateSizeData;
    public  BrandDiscountInfo mBrandDiscountInfo;

    public BrandCategorySizeData getmBrandCateSizeData() {
        return mBrandCateSizeData;
    }

    public void setmBrandCateSizeData(BrandCategorySizeData mBrandCateSizeData) {
        this.mBrandCateSizeData = mBrandCateSizeData;
    }

    /**
     * Cache filled by the first parseIntroData call and returned as is afterwards.
     */
    public BrandHeaderIntroBean mBrandHeaderIntroBean;

    public boolean isFromForeast() {
        return isFromForeast;
    }

    public boolean isFromForeast = false;

    public void setFromForeast(boolean fromForeast) {
        isFromForeast = fromForeast;
    }
    public void setBrandSpecialCouponV3(BrandSpecialCouponV3 brandSpecialCouponV3) {
        this.mBrandSpecialCouponV3 = brandSpecialCouponV3;
    }

    public BrandSpecialCouponV3 getBrandSpecialCouponV3() {
        return mBrandSpecialCouponV3;
    }

    public void setBrandInfo(BrandInfo mBrandInfo) {
        this.mBrandInfo = mBrandInfo;
    }

    public BrandInfo getBrandInfo() {
        return mBrandInfo;
    }

    public List<BrandGroupInfo> getBrandGroupInfos() {
        return mBrandGroupInfos;
    }

    /**
     * Copies the elements into the held list instead of keeping the caller's list, so later edits
     * to the argument do not show up here. The list is recreated first because the public field
     * may have been set to null; a null argument throws on addAll.
     */
    public void setBrandGroupInfos(List<BrandGroupInfo> brandGroupInfos) {
        if(mBrandGroupInfos == null){
            mBrandGroupInfos = new ArrayList<>();
        }
        mBrandGroupInfos.clear();
        mBrandGroupInfos.addAll(brandGroupInfos);
    }

    /**
     * Writes the same field as setmBrandCateSizeData.
     */
    public void setBrandSizesInfo(BrandCategorySizeData brandCategorySizeData) {
        mBrandCateSizeData = brandCategorySizeData;
    }
    /**
     * Reuses the existing BrandDiscountInfo when there is one, so callers holding the returned
     * object see each refresh.
     */
    public  BrandDiscountInfo parseDisCountData(){
        if(mBrandDiscountInfo == null){
            mBrandDiscountInfo = new BrandDiscountInfo();
        }
        // Appending "" turns the id into its string form whatever its type.
        mBrandDiscountInfo.setId(mBrandInfo.getObjects().get(0).getId() + "");
        // Each discount list is flattened into one string by parseDiscountStr, so empty entries
        // are dropped before the emptiness checks in BrandDiscountInfo run.
        mBrandDiscountInfo.setDiscount_type_brand(parseDiscountStr(mBrandInfo.getObjects().get(0).getDiscount_type()));
        mBrandDiscountInfo.setDiscount_rule_brand( parseDiscountStr(mBrandInfo.getObjects().get(0).getDiscount_rule()));
        mBrandDiscountInfo.setPlatform_discount_type_brand(parseDiscountStr(mBrandInfo.getObjects().get(0).getPlatform_discount_type()));
        mBrandDiscountInfo.setPlatform_discount_rule_brand(parseDiscountStr(mBrandInfo.getObjects().get(0).getPlatform_discount_rule()));
        mBrandDiscountInfo.setDiscount(mBrandInfo.getObjects().get(0).getDiscount());
        // Replaces the whole gift list with a new flattened list on each call.
        mBrandDiscountInfo.setBrand_gifts_list( parseGiftStr(mBrandInfo.getObjects().get(0).getGifts()));
        mBrandDiscountInfo.setUserQuanText(mBrandInfo.getObjects().get(0).getActivity());
        return mBrandDiscountInfo;
    }
    public  BrandHeaderIntroBean  parseIntroData() {
        // Only the first call builds the bean; brand data changed later is not reflected.
        if (mBrandHeaderIntroBean == null) {
            BrandInfo.BrandBean brandBean = mBrandInfo.getObjects().get(0);
            String title = brandBean.getSpecial_name();
            // The special name wins and the plain name is the fallback when it is empty.
            if (StringUtil.isEmptyString(title)) {
                title = brandBean.getName();
            }
            String detailCN = "";
            int mMinPrice = brandBean.getBegin_price();
            int mMaxPrice = brandBean.getEnd_price();
            // Non-empty sales text takes the place of the price range entirely.
            if(!TextUtils.isEmpty(brandBean.sales)){
                //如果是专场的话，就显示专场的内容即可。
                detailCN = brandBean.sales;
            }else{
                // A range is shown only when begin is below end and begin is not negative. Equal
                // prices, or a negative begin, give an empty detail.
                if (mMinPrice < brandBean.getEnd_price()
                        && brandBean.getBegin_price() >= 0
                        ) {

                    String mMaxPriceStr ;
                    String mMinPriceStr ;
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    // Prices are divided by 100. Exact multiples of 100 print with no decimals and
                    // the rest with one decimal, e.g. begin 1990 and end 5000 give "19.9-50元".
                    if (mMaxPrice % 100 == 0) {
                        mMaxPriceStr = (mMaxPrice / 100) + "";
                    } else {
                        mMaxPriceStr = decimalFormat.format(mMaxPrice / 100.0);
                    }
                    if (mMinPrice % 100 == 0) {
                        mMinPriceStr = (mMinPrice / 100) + "";
                    } else {
                        mMinPriceStr = decimalFormat.format(mMinPrice / 100.0);
                    }
                    detailCN = mMinPriceStr + "-" + mMaxPriceStr + "元";
                }
                else {
                    detailCN = "";
                }
            }
            String imageryUrl = brandBean.getLogo_image();
            mBrandHeaderIntroBean = new BrandHeaderIntroBean(title, detailCN, imageryUrl);
            mBrandHeaderIntroBean.setBrandType(brandBean.getBrand_type()+"");
            mBrandHeaderIntroBean.setBrandId(brandBean.getId()+"");
            mBrandHeaderIntroBean.setLabel(brandBean.getLabel());
        }
        return mBrandHeaderIntroBean;
    }
    /**
     * Skips empty entries and appends each of the others followed by two spaces, then deletes only
     * the last character, e.g. ["A", "", "B"] gives "A  B ". Any exception, such as a null list,
     * is printed and the result stays "".
     */
    private String parseDiscountStr(List<String> dataList){

        String targetStr = "";
        try {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < dataList.size(); i++) {
                if (StringUtil.isEmptyString(dataList.get(i))) {
                    continue;
                }
                builder.append(dataList.get(i));
                builder.append("  ");
            }
            if (builder.length() > 0) {
                targetStr = builder.deleteCharAt(builder.length() - 1).toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return   targetStr;
    }
    /**
     * Turns each gift's deals into one BrandGiftInfo apiece and copies the gift's rule onto every
     * one of them, e.g. gifts with 3 and 1 deals give 4 entries. A gift with no deals adds
     * nothing. Unlike parseDiscountStr, it catches no exceptions.
     */
    private   List<BrandGiftInfo> parseGiftStr(List<BrandInfo.GiftInfo> dataList){
        List<BrandGiftInfo> giftInfos = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            BrandInfo.GiftInfo giftInfo = dataList.get(i);
            String rule = giftInfo.getRule();
            for (int j = 0; j < giftInfo.getDeals().size(); j++) {
                BrandInfo.GiftInfo.DealsBean dealsBean = giftInfo.getDeals().get(j);
                BrandGiftInfo brandGiftInfo = new BrandGiftInfo();
                brandGiftInfo.rule = rule;
                brandGiftInfo.id = dealsBean.getId()+"";
                brandGiftInfo.zid = dealsBean.getZid();
                brandGiftInfo.imgUrl = dealsBean.getImage_url();
                brandGiftInfo.title = dealsBean.getTitle();
                brandGiftInfo.goodsType = dealsBean.getGoods_type()+"";
                giftInfos.add(brandGiftInfo);
            }

        }
        return giftInfos;
    }
    /**
     * Prints list sizes rather than contents, so mBrandInfo and mBrandSpecialCouponV3 must both be
     * non-null.
     */
    @Override
    public String toString() {
        return "BrandHeaderBean{" +
                "mBrandGroupInfos=" + mBrandGroupInfos.size() +
                ", mBrandInfo=" + mBrandInfo.getObjects().size() +
                ", mBrandSpecialCouponV3=" + mBrandSpecialCouponV3.getBrandSpecialCouponV3Items().size() +
                ", isFromForeast=" + isFromForeast +
                '}';
    }
}
