/*
 * Models a favourited shop read from JSON: its seller id, name, url, deal count and seller type,
 * plus a list of its deals, each parsed into the nested ShopDeal. The outer constructor reads each
 * key only when it is present, builds the deal list, and then shares that same list as
 * childrenList. ShopDeal reads its own keys the same way and can write its current and list prices
 * into two TextViews.
 */
package com.fenlezo.tao800.userCenter.modles;

import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ToastUtil;

/**
 *描述    收藏的店铺
 *
 */
public class ShopFavorite implements Serializable {

    /**
     * Not read from JSON; set only through setDrawableId, otherwise 0.
     */
    private int drawableId;

    /**
     * After parsing, this is the same list object as deals, not a copy; it stays null when the
     * JSON has no deals key.
     */
    private List<ShopDeal> childrenList;

    private int seller_id;
    private String name;
    private String shop_url;
    private int deals_count;
    private int seller_type;
    /**
     * Null when the JSON has no deals key; an empty array gives an empty list.
     */
    private List<ShopDeal> deals;

    public ShopFavorite() {
    }

    /**
     * Each field is read only when its key exists, so missing keys leave 0 or null. Errors from
     * the strict get calls are not caught and pass to the caller, so one bad value, including one
     * inside a deal, ends the whole parse.
     */
    public ShopFavorite(JsonObjectWrapper jsonObject) throws Exception {

        if (jsonObject.has("seller_id")) {
            this.seller_id = jsonObject.getInt("seller_id");
        }

        if (jsonObject.has("name")) {
            this.name = jsonObject.getString("name");
        }
        if (jsonObject.has("shop_url")) {
            this.shop_url = jsonObject.getString("shop_url");
        }
        if (jsonObject.has("deals_count")) {
            this.deals_count = jsonObject.getInt("deals_count");
        }
        if (jsonObject.has("seller_type")) {
            this.seller_type = jsonObject.getInt("seller_type");
        }
        JsonArrayWrapper jsonArray;
        if (jsonObject.has("deals")) {
            this.deals = new ArrayList<ShopDeal>();
            jsonArray = jsonObject.getJsonArray("deals");
            // Deals keep the array order; each element becomes one ShopDeal.
            for (int i = 0; i < jsonArray.length(); i++) {
                JsonObjectWrapper jsonObject2 = jsonArray.getJsonObject(i);
                ShopDeal shopDeal = new ShopDeal(jsonObject2);
                this.deals.add(shopDeal);
            }
            // Points childrenList and deals at one list, so a change made through either getter
            // shows in both.
            this.setChildrenList(deals);
        }
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public List<ShopDeal> getChildrenList() {
        return childrenList;
    }

    /**
     * Replaces only childrenList; deals keeps its own reference after this call.
     */
    public void setChildrenList(List<ShopDeal> childrenList) {
        this.childrenList = childrenList;
    }


    public int getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(int seller_id) {
        this.seller_id = seller_id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    public int getDeals_count() {
        return deals_count;
    }

    public void setDeals_count(int deals_count) {
        this.deals_count = deals_count;
    }

    public int getSeller_type() {
        return seller_type;
    }

    public void setSeller_type(int seller_type) {
        this.seller_type = seller_type;
    }

    public List<ShopDeal> getDeals() {
        return deals;
    }

    public void setDeals(List<ShopDeal> deals) {
        this.deals = deals;
    }

    /**
     * One deal of the shop. Prices are stored as ints, and the share and label strings start empty
     * rather than null.
     */
    public static class ShopDeal implements Serializable {
        private int id;
        private String title;
        private String shortTitle;
        private int listPrice;
        private int price;
        private String wapUrl;
        private String imageUrl;
        /**
         * These four default to the empty string and keep it when their key is absent, since they
         * are assigned only inside has checks.
         */
        private String hotLabel = "";
        private boolean baoyou  = false;
        private String shareUrl = "";
        private String imageShare = "";
        private String brandProductType = "";

        /**
         * Every key is guarded by has and read with opt calls, so this constructor declares no
         * checked exception. Fields without a key keep their defaults: 0, null, false or empty.
         */
        public ShopDeal (JsonObjectWrapper jsonObject) {
            if (jsonObject.has("id")) {
                this.setId(jsonObject.optInt("id"));
            }
            if (jsonObject.has("title")) {
                this.setTitle(jsonObject.optString("title"));
            }
            if (jsonObject.has("short_title")) {
                this.setShortTitle(jsonObject.optString("short_title"));
            }
            if (jsonObject.has("list_price")) {
                this.setListPrice(jsonObject.optInt("list_price"));
            }
            if (jsonObject.has("price")) {
                this.setPrice(jsonObject.optInt("price"));
            }
            if (jsonObject.has("wap_url")) {
                this.setWapUrl(jsonObject.optString("wap_url"));
            }
            if (jsonObject.has("baoyou")) {
                this.setBaoyou(jsonObject.optBoolean("baoyou"));
            }
            if (jsonObject.has("hot_label")) {
                this.hotLabel = jsonObject.optString("hot_label", "");
            }

            if (jsonObject.has("brand_product_type")) {
                this.brandProductType = jsonObject.optString("brand_product_type", "");
            }

            if (jsonObject.has("image_share")) {
                this.imageShare = jsonObject.optString("image_share", "");
            }
            if (jsonObject.has("share_url")) {
                this.shareUrl = jsonObject.optString("share_url", "");
            }

            if (jsonObject.has("image_url")) {
                this.setImageUrl(jsonObject.optString("image_url"));
            }
        }

        /**
         * Writes the current price into nowPrice and the list price into listPriceTag. Each is the
         * int cast to float, formatted by ToastUtil.formatPrice and prefixed with a fullwidth yen
         * sign. The list price tag is styled before its text is set.
         */
        public void showPrices(TextView nowPrice, TextView listPriceTag, AbsoluteSizeSpan deleteLineLabelSpan) {
            nowPrice.setText("\uffe5" + ToastUtil.formatPrice((float)price));
            ToastUtil.styleListPrice(listPriceTag);
            listPriceTag.setText("\uffe5" + ToastUtil.formatPrice((float)listPrice));
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public void setShortTitle(String shortTitle) {
            this.shortTitle = shortTitle;
        }

        public int getListPrice() {
            return listPrice;
        }

        public void setListPrice(int listPrice) {
            this.listPrice = listPrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getWapUrl() {
            return wapUrl;
        }

        public void setWapUrl(String wapUrl) {
            this.wapUrl = wapUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public boolean isBaoyou() {
            return baoyou;
        }

        public void setBaoyou(boolean baoyou) {
            this.baoyou = baoyou;
        }

        /**
         * Empty string, not null, when the JSON lacked the key; the same holds for getImageShare
         * and getShareUrl.
         */
        public String getBrandProductType() {
            return brandProductType;
        }

        public String getImageShare() {
            return imageShare;
        }

        public String getShareUrl() {
            return shareUrl;
        }

    }
}
