/*
 * Pairs one promotion with a list of deal references. PromotionBean holds display text, link text
 * and an int link type, and DealItem identifies a deal by product id and SKU number.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

public class BrandPromotionInfo {
    public PromotionBean promotion;
    public List<DealItem> dealItemList;
    public static class PromotionBean {
        public PromotionBean(String text, String linkText, int linkType){
            this.linkText = linkText;
            this.text = text;
            this.linkType = linkType;
        }
        public String linkText = "";
        public String text = "";
        /**
         * Has no default and is set only through the constructor.
         */
        public int linkType ;


    }
    public static class DealItem{
        public  String productId = "";
        public String skuNum  = "";
    }
}
