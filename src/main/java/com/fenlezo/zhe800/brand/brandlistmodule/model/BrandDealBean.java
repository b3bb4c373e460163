/*
 * Holds one deal shown under a brand and reports it as a StatisticItem. The top-level fields carry
 * display data, the nested DealInfo carries price, coupon and shop data, and the getters give
 * statistics its id, position, zid and key. Most fields default to empty strings, while scheme_url
 * and mDeal stay null until set.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.model;

import unnamed.StatisticContext;
import unnamed.StatisticItem;

public class BrandDealBean implements StatisticItem{
    public String id = "";
    public String title = "";
    public String promotion_id = "";
    public String begin_time = "";
    public String expire_time = "";
    public String image_url = "";
    public String icon_grid = "";
    public String presell_text = "";
    public String text_color = "";
    public String scheme_url;
    public int status;
    /**
     * Position of the item in its list; getItemIndex turns it into text, so an itemPos of 4 is
     * reported as "4".
     */
    public int itemPos;
    public DealInfo mDeal;

    @Override
    public String getId() {
        // Concatenating with an empty string always yields a String, so an id set to null comes
        // back as the text "null" rather than a null reference.
        return "" + id;
    }

    @Override
    public String getIaID() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    @Override
    public String getItemIndex() {
        return "" + itemPos;
    }

    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }

    public String getSourceType() {
        return null;
    }

    @Override
    public String getZid() {
        // The zid lives on the nested deal; with no DealInfo attached, an empty string is returned
        // instead of null.
        return mDeal==null? "": mDeal.zId;
    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }
    @Override
    public String getModelName() {
        return "brand_deal";
    }

    @Override
    public String getDealType() {
        return null;
    }
    @Override
    public boolean isNeedStatistic() {
        return true;
    }
    @Override
    public String getStaticKey() {
        return StatisticContext.buildStaticKey(id);
    }



    /**
     * Price, stock, coupon and sharing data for the deal, reached through mDeal.
     */
    public static class DealInfo {
        public String zId = "";
        public String image_share = "";
        public String share_url = "";
        public String out_url = "";
        public String stock_info = "";
        public String taobao_id = "";
        public String discount_price_label = "";
        public String coupon_wap_url = "";
        public String coupon_text = "";
        public int goods_type;
        public int coupon_price;
        public int is_promotion;
        public int baoyou;
        public int show_baoyou;
        public int shop_type;
        public int sales_count;
        public int price;
        public int list_price;

    }
}
