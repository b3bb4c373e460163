/*
 * Models one page of recommended brands: meta carries a has_next flag and objects holds the
 * RecommendBrand entries. Each RecommendBrand nests a BrandBean with type, promotion, price and
 * stock values, a StaticKeyBean of ids, a labels list of unknown element type and a list of
 * BrandRecommendDeal items. Every nested type except BrandRecommendDeal keeps private fields
 * behind getters and setters. BrandRecommendDeal uses public fields, with String defaults of "".
 * No method does more than store or return a value.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import java.util.List;

/**
 * 品牌频道 -推荐数据
 */

public class BrandRecommendInfo {
    /**
     * Null until setMeta runs, so reading has_next needs a null check on meta first; when meta is
     * set but has_next never was, it reads false.
     */
    private MetaBean meta;
    /**
     * objects, and each RecommendBrand's deals, are stored and returned as the same list
     * reference, with no copy on set or get.
     */
    private List<RecommendBrand> objects;

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    public List<RecommendBrand> getObjects() {
        return objects;
    }

    public void setObjects(List<RecommendBrand> objects) {
        this.objects = objects;
    }

    public static class MetaBean {
        private boolean has_next;

        public boolean isHas_next() {
            return has_next;
        }

        public void setHas_next(boolean has_next) {
            this.has_next = has_next;
        }
    }

    public static class RecommendBrand {

        private String id;
        private String title;
        private BrandBean brand;
        /**
         * begin_time and expire_time are kept as Strings, so any time comparison must parse them
         * outside this class.
         */
        private String begin_time;
        private String expire_time;
        private int oos;
        private String wap_url;
        private String image_url;
        /**
         * icon_list, icon_list_v2 and icon_grid are three independent strings; setting one does
         * not fill the others.
         */
        private String icon_list;
        private String icon_list_v2;
        private String icon_grid;
        /**
         * static_key_id and item_attribute_id also exist at this level while StaticKeyBean has its
         * own item_attribute_id. The class keeps the two copies apart and never syncs them.
         */
        private String static_key_id;
        private String item_attribute_id;
        private StaticKeyBean static_key;
        /**
         * Typed List<?>, so elements can only be read as Object and nothing but null can be added
         * through this reference. setLabels accepts a list of any element type.
         */
        private List<?> labels;
        /**
         * Null until setDeals runs; an empty list and an unset list are different states to a
         * caller.
         */
        private List<BrandRecommendDeal> deals;

        public List<BrandRecommendDeal> getDeals() {
            return deals;
        }

        public void setDeals(List<BrandRecommendDeal> deals) {
            this.deals = deals;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public int getOos() {
            return oos;
        }

        public void setOos(int oos) {
            this.oos = oos;
        }

        public String getWap_url() {
            return wap_url;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getIcon_list() {
            return icon_list;
        }

        public void setIcon_list(String icon_list) {
            this.icon_list = icon_list;
        }

        public String getIcon_list_v2() {
            return icon_list_v2;
        }

        public void setIcon_list_v2(String icon_list_v2) {
            this.icon_list_v2 = icon_list_v2;
        }

        public String getIcon_grid() {
            return icon_grid;
        }

        public void setIcon_grid(String icon_grid) {
            this.icon_grid = icon_grid;
        }

        public String getStatic_key_id() {
            return static_key_id;
        }

        public void setStatic_key_id(String static_key_id) {
            this.static_key_id = static_key_id;
        }

        public String getItem_attribute_id() {
            return item_attribute_id;
        }

        public void setItem_attribute_id(String item_attribute_id) {
            this.item_attribute_id = item_attribute_id;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public void setBrand(BrandBean brand) {
            this.brand = brand;
        }

        public StaticKeyBean getStatic_key() {
            return static_key;
        }

        public void setStatic_key(StaticKeyBean static_key) {
            this.static_key = static_key;
        }

        public List<?> getLabels() {
            return labels;
        }

        public void setLabels(List<?> labels) {
            this.labels = labels;
        }

        /**
         * The prices here are ints, unlike the String amounts in BrandCoupon, so an unset price
         * reads 0 rather than null.
         */
        public static class BrandBean {
            private int brand_type;
            private String promotion_info;
            private int begin_price;
            private int expire_price;
            private String stock_info;

            public int getBrand_type() {
                return brand_type;
            }

            public void setBrand_type(int brand_type) {
                this.brand_type = brand_type;
            }

            public String getPromotion_info() {
                return promotion_info;
            }

            public void setPromotion_info(String promotion_info) {
                this.promotion_info = promotion_info;
            }

            public int getBegin_price() {
                return begin_price;
            }

            public void setBegin_price(int begin_price) {
                this.begin_price = begin_price;
            }

            public int getExpire_price() {
                return expire_price;
            }

            public void setExpire_price(int expire_price) {
                this.expire_price = expire_price;
            }

            public String getStock_info() {
                return stock_info;
            }

            public void setStock_info(String stock_info) {
                this.stock_info = stock_info;
            }
        }

        /**
         * Shares its name with BrandDetailCategory.StaticKeyBean but holds item_attribute_id where
         * that one holds tabid.
         */
        public static class StaticKeyBean {
            private String brandid;
            private String pageid;
            private String item_attribute_id;

            public String getBrandid() {
                return brandid;
            }

            public void setBrandid(String brandid) {
                this.brandid = brandid;
            }

            public String getPageid() {
                return pageid;
            }

            public void setPageid(String pageid) {
                this.pageid = pageid;
            }

            public String getItem_attribute_id() {
                return item_attribute_id;
            }

            public void setItem_attribute_id(String item_attribute_id) {
                this.item_attribute_id = item_attribute_id;
            }
        }
    }

    /**
     * Unlike the other nested types, this one has public fields and no accessors. Its String
     * fields start as "", so an unset deal yields empty text rather than null, while goods_type,
     * originPrice and curPrice start at 0.
     */
    public static class BrandRecommendDeal {

        public String productId = "";

        public String zId = "";

        public String dealTitle = "";

        public String imageUrl = "";

        public int goods_type;

        /**
         * originPrice and curPrice are ints like BrandBean's prices; the class adds no check that
         * one is above the other.
         */
        public int originPrice ;

        public int curPrice ;

    }
}
