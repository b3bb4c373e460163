/*
 * Holds a pintuan product detail: ProductDetail extends BasePintuan and wraps one Data object.
 * Data carries the description, image lists, prices, limits and identifiers, plus a nested Sku and
 * Postage. Every member is a plain getter/setter pair with no validation or derived values. Every
 * field is a reference type, so a value that was never set reads as null rather than 0 or false.
 * Data, Sku and Postage are non-static inner classes, so each instance belongs to an enclosing
 * instance of its outer class.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.ArrayList;

public class ProductDetail extends BasePintuan{
    /**
     * Null until setData is called, so callers must check it before reading any nested field.
     */
    private Data data;


    public ProductDetail.Data getData() {
        return data;
    }

    public void setData(ProductDetail.Data data) {
        this.data = data;
    }

    /**
     * As an inner class, Data can only be built from an existing ProductDetail, for example
     * detail.new Data().
     */
    public class Data {
        private String desc;
        private ArrayList<String> images;
        private ArrayList<String> shop_images;
        private Integer people;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the stored list itself, so a caller who edits it changes this object's images.
         */
        public ArrayList<String> getImages() {
            return images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        /**
         * Returns the stored list itself, as getImages does.
         */
        public ArrayList<String> getShop_images() {
            return shop_images;
        }

        public void setShop_images(ArrayList<String> shop_images) {
            this.shop_images = shop_images;
        }

        public Integer getPeople() {
            return people;
        }

        public void setPeople(Integer people) {
            this.people = people;
        }

        public Sku getSku() {
            return sku;
        }

        public void setSku(Sku sku) {
            this.sku = sku;
        }

        public String getShow_begin_time() {
            return show_begin_time;
        }

        public void setShow_begin_time(String show_begin_time) {
            this.show_begin_time = show_begin_time;
        }

        public String getShow_end_time() {
            return show_end_time;
        }

        public void setShow_end_time(String show_end_time) {
            this.show_end_time = show_end_time;
        }

        public Integer getTimes() {
            return times;
        }

        public void setTimes(Integer times) {
            this.times = times;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getBuy_plat() {
            return buy_plat;
        }

        public void setBuy_plat(Integer buy_plat) {
            this.buy_plat = buy_plat;
        }

        public Integer getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(Integer activity_type) {
            this.activity_type = activity_type;
        }

        public Double getCur_price() {
            return cur_price;
        }

        public void setCur_price(Double cur_price) {
            this.cur_price = cur_price;
        }

        public Double getOrg_price() {
            return org_price;
        }

        public void setOrg_price(Double org_price) {
            this.org_price = org_price;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public Integer getCoupon() {
            return coupon;
        }

        public void setCoupon(Integer coupon) {
            this.coupon = coupon;
        }

        public Integer getIs_region() {
            return is_region;
        }

        public void setIs_region(Integer is_region) {
            this.is_region = is_region;
        }

        public Integer getOrder_limit() {
            return order_limit;
        }

        public void setOrder_limit(Integer order_limit) {
            this.order_limit = order_limit;
        }

        public Integer getTuan_limit() {
            return tuan_limit;
        }

        public void setTuan_limit(Integer tuan_limit) {
            this.tuan_limit = tuan_limit;
        }

        /**
         * tuan_num is an Integer while tuan_total is a String, so comparing the two needs the
         * string parsed first.
         */
        public Integer getTuan_num() {
            return tuan_num;
        }

        public void setTuan_num(Integer tuan_num) {
            this.tuan_num = tuan_num;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public Integer getActivityId() {
            return activityId;
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        /**
         * subsidyPrice is a String although the other prices are Double; it must be parsed before
         * any arithmetic.
         */
        public String getSubsidyPrice() {
            return subsidyPrice;
        }

        public void setSubsidyPrice(String subsidyPrice) {
            this.subsidyPrice = subsidyPrice;
        }

        public Integer getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(Integer seller_id) {
            this.seller_id = seller_id;
        }

        public String getZid() {
            return zid;
        }

        public void setZid(String zid) {
            this.zid = zid;
        }

        public ProductDetail.Data.Postage getPost() {
            return post;
        }

        public void setPost(ProductDetail.Data.Postage post) {
            this.post = post;
        }

        public String getDealid() {
            return dealid;
        }

        public void setDealid(String dealid) {
            this.dealid = dealid;
        }

        public String getTuan_total() {
            return tuan_total;
        }

        public void setTuan_total(String tuan_total) {
            this.tuan_total = tuan_total;
        }

        public Integer getActivityDealId() {
            return activityDealId;
        }

        public void setActivityDealId(Integer activityDealId) {
            this.activityDealId = activityDealId;
        }

        /**
         * The accessor drops the "is" of isInviteNew. The Boolean may be null, and unboxing a null
         * into a boolean throws NullPointerException.
         */
        public Boolean getInviteNew() {
            return isInviteNew;
        }

        public void setInviteNew(Boolean inviteNew) {
            isInviteNew = inviteNew;
        }

        /**
         * Like the other Integer getters, this returns null when the value was never set.
         */
        public Integer getMulti_tuan() {
            return multi_tuan;
        }

        public void setMulti_tuan(Integer multi_tuan) {
            this.multi_tuan = multi_tuan;
        }

        /**
         * These fields are declared after their accessors; the order has no effect in Java.
         */
        private Sku sku;
        private String show_begin_time;       //活动开始时间
        private String show_end_time; //活动结束时间
        private Integer times;  //持续时长
        private String title;  //活动商品名称
        private Integer buy_plat;  //购买平台
        private Integer activity_type;  //活动类型
        /**
         * cur_price and org_price are Double, so they carry binary floating-point rounding; format
         * them before display and avoid exact equality checks.
         */
        private Double cur_price;  //活动商品价格
        private Double org_price;  //商品原价
        private String area;  //商品地区
        private Integer coupon;  //是否支持优惠卷
        private Integer is_region;  //是否支持区域购买
        private Integer order_limit;  //限购数量
        private Integer tuan_limit;
        private Integer tuan_num;  //成功开团数量
        private String eventId;
        private String channel;
        private Integer activityId;  //活动id
        private String subsidyPrice;  //补贴金额
        private Integer seller_id;
        private String zid;
        /**
         * Postage is nested inside Data, so a Postage instance needs an existing Data instance to
         * be created.
         */
        private ProductDetail.Data.Postage post;  //邮费
        private String dealid;
        private String tuan_total;  //拼团总数量
        private Integer activityDealId;
        private Boolean isInviteNew;
        private Integer multi_tuan;

        /**
         * Inner class of Data: sku_map is held as a String, and img_list and size_list return
         * their stored lists directly.
         */
        public class Sku {

            private String sku_map;
            private ArrayList<String> img_list;
            private ArrayList<String> size_list;

            public String getSku_map() {
                return sku_map;
            }

            public void setSku_map(String sku_map) {
                this.sku_map = sku_map;
            }

            public ArrayList<String> getImg_list() {
                return img_list;
            }

            public void setImg_list(ArrayList<String> img_list) {
                this.img_list = img_list;
            }

            public ArrayList<String> getSize_list() {
                return size_list;
            }

            public void setSize_list(ArrayList<String> size_list) {
                this.size_list = size_list;
            }

        }

        /**
         * Holds two Integer postage values with no logic; both stay null until set.
         */
        public class Postage {
            private Integer postType;
            private Integer noFree;

            public Integer getPostType() {
                return postType;
            }

            public void setPostType(Integer postType) {
                this.postType = postType;
            }

            public Integer getNoFree() {
                return noFree;
            }

            public void setNoFree(Integer noFree) {
                this.noFree = noFree;
            }
        }

    }
}
