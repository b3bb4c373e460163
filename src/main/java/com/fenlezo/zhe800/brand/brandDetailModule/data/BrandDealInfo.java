/*
 * Holds one page of brand deals: meta carries paging values such as has_next and count, and
 * objects holds BrandDeal entries. The types are plain holders whose public snake_case fields are
 * read and written through matching getters and setters that do no conversion. BrandDeal also
 * implements DealInfo and its id feeds getId and getStaticKey. The methods for ia id, sk id, model
 * name, position, deal type and item index return null, isNeedStatistic returns false, and their
 * two setters store nothing. LabelImage sits beside BrandDeal rather than inside it and is reached
 * through BrandDeal.label_image.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

import unnamed.DealInfo;
import unnamed.StatisticContext;

public class BrandDealInfo {
    /**
     * Null until set, since nothing here creates it.
     */
    public MetaBean meta;
    /**
     * The deals of this page, null until set.
     */
    public List<BrandDeal> objects;

    public MetaBean getMeta() {
        return meta;
    }

    public List<BrandDeal> getObjects() {
        return objects;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public void setObjects(List<BrandDeal> objects) {
        this.objects = objects;
    }

    /**
     * Paging values for the page, exposed only through plain getters and setters.
     */
    public static class MetaBean {

        public boolean has_next;

        public int count;
        /**
         * A String here, while BrandDeal.source_type is an int. Nothing here converts one into the
         * other.
         */
        public String source_type;

        public boolean isHas_next() {
            return has_next;
        }

        public int getCount() {
            return count;
        }

        public String getSource_type() {
            return source_type;
        }

        public void setHas_next(boolean has_next) {
            this.has_next = has_next;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setSource_type(String source_type) {
            this.source_type = source_type;
        }
    }

    /**
     * Each field has a snake_case name, and every getter returns the stored value unchanged except
     * getId and getStaticKey.
     */
    public static class BrandDeal implements DealInfo {
        public String short_title;

        public String detail_url;
        public String wap_url;
        public String title;
        public String image_share;
        public boolean promotion;
        /**
         * Kept as a String and returned as is by getDealId, so it can be null.
         */
        public String id;
        public String discount;
        public String square_image;
        public String begin_time;
        public int oos;
        public String stock_info;
        public String discount_price_label;
        public String expire_time;
        public boolean huiyuangou;
        /**
         * list_price and price are ints, and no unit or scaling is applied to them here.
         */
        public int list_price;
        public boolean baoyou;
        public boolean zhuanxiang;
        public String presell_text;
        public int shop_type;
        /**
         * An int here but a String in MetaBean and StaticKeyBean. getSourceType below does not
         * read it.
         */
        public int source_type;
        /**
         * A nested object that is separate from getStaticKey, which builds its key from id rather
         * than reading this field.
         */
        public StaticKeyBean static_key;
        public int sales_count;
        public CouponInfosBean coupon_infos;
        public int brand_product_type;
        public int goods_type;
        public ImageUrlBean image_url;
        public String zid;
        /**
         * Its type is declared in the enclosing BrandDealInfo, not inside BrandDeal.
         */
        public LabelImage label_image;
        public boolean fanjifen;
        public int price;
        public int today;

        public String getBegin_time() {
            return begin_time;
        }

        public int getBrand_product_type() {
            return brand_product_type;
        }

        public CouponInfosBean getCoupon_infos() {
            return coupon_infos;
        }

        public String getDealId() {
            return id;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getDiscount() {
            return discount;
        }

        public String getDiscount_price_label() {
            return discount_price_label;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public int getGoods_type() {
            return goods_type;
        }

        /**
         * Appending an empty string means a null id comes back as the text "null" rather than as a
         * Java null, so callers always get a String.
         */
        @Override
        public String getId() {
            return getDealId() + "";
        }

        public String getImage_share() {
            return image_share;
        }

        public ImageUrlBean getImage_url() {
            return image_url;
        }

        public LabelImage getLabel_image() {
            return label_image;
        }

        public int getList_price() {
            return list_price;
        }

        public int getOos() {
            return oos;
        }

        public String getPresell_text() {
            return presell_text;
        }

        public int getPrice() {
            return price;
        }

        public int getSales_count() {
            return sales_count;
        }

        public int getShop_type() {
            return shop_type;
        }

        public String getShort_title() {
            return short_title;
        }

        public int getSource_type() {
            return source_type;
        }

        public String getSquare_image() {
            return square_image;
        }

        /**
         * Applies the same string conversion as getId, so a null id reaches buildStaticKey as the
         * text "null". The static_key field is not consulted.
         */
        @Override
        public String getStaticKey() {
            return StatisticContext.buildStaticKey(id + "");
        }

        public StaticKeyBean getStatic_key() {
            return static_key;
        }

        public String getStock_info() {
            return stock_info;
        }

        public String getTitle() {
            return title;
        }

        public int getToday() {
            return today;
        }

        public String getWap_url() {
            return wap_url;
        }

        @Override
        public String getZid() {
            return zid;
        }

        public boolean isBaoyou() {
            return baoyou;
        }

        public boolean isFanjifen() {
            return fanjifen;
        }

        public boolean isHuiyuangou() {
            return huiyuangou;
        }

        public boolean isPromotion() {
            return promotion;
        }

        public boolean isZhuanxiang() {
            return zhuanxiang;
        }

        public void setBaoyou(boolean baoyou) {
            this.baoyou = baoyou;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public void setBrand_product_type(int brand_product_type) {
            this.brand_product_type = brand_product_type;
        }

        public void setCoupon_infos(CouponInfosBean coupon_infos) {
            this.coupon_infos = coupon_infos;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setDiscount_price_label(String discount_price_label) {
            this.discount_price_label = discount_price_label;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public void setFanjifen(boolean fanjifen) {
            this.fanjifen = fanjifen;
        }

        public void setGoods_type(int goods_type) {
            this.goods_type = goods_type;
        }

        public void setHuiyuangou(boolean huiyuangou) {
            this.huiyuangou = huiyuangou;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_share(String image_share) {
            this.image_share = image_share;
        }

        public void setImage_url(ImageUrlBean image_url) {
            this.image_url = image_url;
        }

        public void setLabel_image(LabelImage label_image) {
            this.label_image = label_image;
        }

        public void setList_price(int list_price) {
            this.list_price = list_price;
        }

        public void setOos(int oos) {
            this.oos = oos;
        }

        public void setPresell_text(String presell_text) {
            this.presell_text = presell_text;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setPromotion(boolean promotion) {
            this.promotion = promotion;
        }

        public void setSales_count(int sales_count) {
            this.sales_count = sales_count;
        }

        public void setShop_type(int shop_type) {
            this.shop_type = shop_type;
        }

        public void setShort_title(String short_title) {
            this.short_title = short_title;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public void setSquare_image(String square_image) {
            this.square_image = square_image;
        }

        public void setStatic_key(StaticKeyBean static_key) {
            this.static_key = static_key;
        }

        public void setStock_info(String stock_info) {
            this.stock_info = stock_info;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToday(int today) {
            this.today = today;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }

        public void setZhuanxiang(boolean zhuanxiang) {
            this.zhuanxiang = zhuanxiang;
        }

        public void setZid(String zid) {
            this.zid = zid;
        }


        /**
         * Stays null because setIaid does not store its argument.
         */
        @Override
        public String getIaID() {
            return null;
        }

        /**
         * The argument is dropped.
         */
        public void setIaid(String iaID) {

        }

        /**
         * Returns null whatever the int source_type field holds; getSource_type returns that
         * value.
         */
        public String getSourceType() {
            return null;
        }

        @Override
        public String getModelName() {
            return null;
        }

        /**
         * The argument is dropped, so getSkID keeps returning null.
         */
        public void setSkid(String skID) {

        }

        public String getSkID() {
            return null;
        }

        public String getPosType() {
            return null;
        }

        /**
         * Fixed to false for every BrandDeal.
         */
        @Override
        public boolean isNeedStatistic() {
            return false;
        }

        @Override
        public String getDealType() {
            return null;
        }

        public String getPosValue() {
            return null;
        }

        @Override
        public String getItemIndex() {
            return null;
        }

        /**
         * Holds ids as strings, including its own zid and source_type, which are kept apart from
         * the deal's fields of the same names.
         */
        public static class StaticKeyBean {
            public String brandid;
            public String zid;
            public String pageid;
            public String dealid;
            public String source_type;

            public String getBrandid() {
                return brandid;
            }

            public String getDealid() {
                return dealid;
            }

            public String getPageid() {
                return pageid;
            }

            public String getSource_type() {
                return source_type;
            }

            public String getZid() {
                return zid;
            }

            public void setBrandid(String brandid) {
                this.brandid = brandid;
            }

            public void setDealid(String dealid) {
                this.dealid = dealid;
            }

            public void setPageid(String pageid) {
                this.pageid = pageid;
            }

            public void setSource_type(String source_type) {
                this.source_type = source_type;
            }

            public void setZid(String zid) {
                this.zid = zid;
            }
        }

        /**
         * The prices are ints and the URL is a String. Nothing here links them to the deal's own
         * price fields.
         */
        public static class CouponInfosBean {
            public int lijian_price;
            public String coupon_wap_url;
            public int coupon_price;

            public int getCoupon_price() {
                return coupon_price;
            }

            public String getCoupon_wap_url() {
                return coupon_wap_url;
            }

            public int getLijian_price() {
                return lijian_price;
            }

            public void setCoupon_price(int coupon_price) {
                this.coupon_price = coupon_price;
            }

            public void setCoupon_wap_url(String coupon_wap_url) {
                this.coupon_wap_url = coupon_wap_url;
            }

            public void setLijian_price(int lijian_price) {
                this.lijian_price = lijian_price;
            }
        }

        /**
         * Wraps the single string field si3 and is reached from BrandDeal.image_url.
         */
        public static class ImageUrlBean {
            public String si3;

            public String getSi3() {
                return si3;
            }

            public void setSi3(String si3) {
                this.si3 = si3;
            }
        }
    }

    /**
     * Has no accessors, so grid and list are read and written directly.
     */
    public static class LabelImage {
        public String grid;
        public String list;
    }
}
