/*
 * Holds the detail data of one product page as a tree of mutable, Serializable value objects. The
 * tree has a Product with its SKU, price, timing, shipping and group-buy fields, plus coupons, an
 * image-text link, store, similar items, share info, comments and a suspension item. Members are
 * public fields, mostly paired with plain getters and setters, so reading either way reaches the
 * same storage. Only product, similar, Product.parameter, Product.images, Product.shop_images, the
 * Sku map and lists, and Attributes.size start non-null; every other reference is null until set.
 * The only logic is Product.getStaticKeyStr, which renders static_key as JSON with Gson, and
 * Product.isAppPlat, which tests buy_plat.
 */
package com.fenlezo.zhe800.pintuan.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonObjectWrapper;

/**
 * Top-level record for one product page. Each field below is set on its own, and nothing here
 * checks that they describe the same product.
 */
public class ProductStaticInfo extends BasePintuan implements Serializable{
    /**
     * Starts as an empty Product, so getProduct() returns non-null on a fresh instance.
     * setProduct(null) can still clear it, after which callers have to null-check.
     */
    public Product product = new Product();
    /**
     * Null until assigned; unlike similar there is no empty-list default, so readers must handle
     * null as well as an empty list.
     */
    public List<Coupon> coupon_list;
    /**
     * Kept apart from coupon_list; no code here keeps the two lists the same length or in step.
     */
    public List<String> coupon_list_txt;
    public PinImageText image_text;
    public PinStore store;
    /**
     * Defaults to an empty ArrayList, so a fresh object can be iterated without a null check;
     * setSimilar(null) removes that guarantee.
     */
    public List<PinSimilar> similar = new ArrayList<PinSimilar>();
    public ShareInfo share_info;
    public Commentinfo comment;
    /**
     * Typed as the nested Suspension of SuspensionMain; it is stored and returned as given, with
     * no default.
     */
    public SuspensionMain.Suspension suspension;

    /**
     * 商品的品论信息
     */
    public Commentinfo getComment() {
        return comment;
    }

    public void setComment(Commentinfo comment) {
        this.comment = comment;
    }

    /**
     * 商品的优惠券
     */
    public List<Coupon> getCoupon_list() {
        // Returns the stored list itself, not a copy, so changes the caller makes to it are seen
        // through this object too.
        return coupon_list;
    }

    public void setCoupon_list(List<Coupon> coupon_list) {
        this.coupon_list = coupon_list;
    }


    /**
     * 图文详情跳转信息
     */
    public PinImageText getImage_text() {
        return image_text;
    }

    public void setImage_text(PinImageText image_text) {
        this.image_text = image_text;
    }

    public List<String> getCoupon_list_txt() {
        return coupon_list_txt;
    }

    public void setCoupon_list_txt(List<String> coupon_list_txt) {
        this.coupon_list_txt = coupon_list_txt;
    }

    /**
     * 相似商品
     */
    public List<PinSimilar> getSimilar() {
        // Returns the live list, so adding to it changes this object's similar items directly.
        return similar;
    }

    public void setSimilar(List<PinSimilar> similar) {
        this.similar = similar;
    }

    /**
     * 商品的详细信息
     */

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * 商品的商家信息
     */
    public PinStore getStore() {
        return store;
    }

    public void setStore(PinStore store) {
        this.store = store;
    }

    public ShareInfo getShare_info() {
        return this.share_info;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public SuspensionMain.Suspension getSuspension() {
        return suspension;
    }

    public void setSuspension(SuspensionMain.Suspension suspension) {
        this.suspension = suspension;
    }

    /**
     * Non-static inner class: every instance is tied to an enclosing ProductStaticInfo (created as
     * outer.new Commentinfo()), and Java serialization of a Commentinfo also writes that enclosing
     * object.
     */
    public class Commentinfo implements Serializable {
        /**
         * Count kept as text; nothing here parses it, so a non-numeric or empty value passes
         * through unchanged.
         */
        public String total;
        /**
         * Also text, like total; nothing here parses or formats it.
         */
        public String good_rate;
        public String all_comment_url;
        public String hot_comment;
        /**
         * Individual comment entries, each a User with text, date, name, SKU text and images; null
         * until set.
         */
        public List<User> list;
        public List<Tag> tags;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getGood_rate() {
            return good_rate;
        }

        public void setGood_rate(String good_rate) {
            this.good_rate = good_rate;
        }

        public String getAll_comment_url() {
            return all_comment_url;
        }

        public void setAll_comment_url(String all_comment_url) {
            this.all_comment_url = all_comment_url;
        }

        public String getHot_comment() {
            return hot_comment;
        }

        public void setHot_comment(String hot_comment) {
            this.hot_comment = hot_comment;
        }

        public List<User> getList() {
            return list;
        }

        public void setList(List<User> list) {
            this.list = list;
        }

        public List<Tag> getTags() {
            return tags;
        }

        public void setTags(List<Tag> tags) {
            this.tags = tags;
        }

        /**
         * Inner class of Commentinfo, so each instance needs a Commentinfo (commentinfo.new
         * User()), which in turn needs a ProductStaticInfo.
         */
        public class User implements Serializable {
            public String content;
            /**
             * Stored as an unparsed string; its format is whatever was assigned.
             */
            public String date;
            public String name;
            /**
             * Plain text; no code here links it to Product.sku or to a key of its sku_map.
             */
            public String sku;
            /**
             * Null until set, not an empty list.
             */
            public List<String> imgs;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }
        }

        /**
         * Inner class of Commentinfo with the same enclosing-instance requirement as User.
         */
        public class Tag implements Serializable {
            public String name;
            public String tagid;
            public String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTagid() {
                return tagid;
            }

            public void setTagid(String tagid) {
                this.tagid = tagid;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Inner class of ProductStaticInfo that also inherits from JsonObjectWrapper; its only own
     * field is the size map, which starts as an empty LinkedHashMap.
     */
    public class Attributes extends JsonObjectWrapper implements Serializable {
        /*自定义尺码*/
        public Map<String, List<String>> size = new LinkedHashMap<String, List<String>>();

        /**
         * Returns the live map, so edits by the caller change this object's sizes directly.
         */
        public Map<String, List<String>> getSize() {
            return size;
        }

        /**
         * Replaces the map wholesale. The insertion order the default LinkedHashMap keeps only
         * holds if the caller also passes an ordered map; with a HashMap the iteration order is
         * unspecified.
         */
        public void setSize(Map<String, List<String>> size) {
            this.size = size;
        }
    }

    /**
     * Inner class of ProductStaticInfo holding four independent boolean flags, each false until
     * set.
     */
    public class Promise implements Serializable {
        public boolean is_check;
        public boolean is_deliver;
        public boolean is_picc;
        public boolean is_return;

        /**
         * Getters reuse the field names exactly, such as is_check(), while the setters follow the
         * setIs_check form.
         */
        public boolean is_check() {
            return is_check;
        }

        public boolean is_deliver() {
            return is_deliver;
        }

        public boolean is_picc() {
            return is_picc;
        }

        public boolean is_return() {
            return is_return;
        }

        public void setIs_check(boolean is_check) {
            this.is_check = is_check;
        }

        public void setIs_deliver(boolean is_deliver) {
            this.is_deliver = is_deliver;
        }

        public void setIs_picc(boolean is_picc) {
            this.is_picc = is_picc;
        }

        public void setIs_return(boolean is_return) {
            this.is_return = is_return;
        }
    }

    /**
     * Static nested class, so unlike Commentinfo it can be created without a ProductStaticInfo.
     * Its own Postage, Sku and ParameterBean are non-static and need a Product instance.
     */
    public static class Product implements Serializable {
        public String zid;
        public String title;
        public String desc;
        public String channel;
        public String express;
        public String size_url;  //尺码信息

        /**
         * Starts empty rather than null; setParameter can replace it with any list, including
         * null.
         */
        public List<ParameterBean> parameter = new ArrayList<ParameterBean>();
        /**
         * Null until set, even though Sku's own map and lists default to empty once a Sku exists.
         */
        public Sku sku;

        /**
         * All three prices are strings, so comparing or computing with them needs parsing by the
         * caller; nothing here checks that they are numeric.
         */
        public String pin_price; //拼天天价格
        public String cur_price; //当前价格
        public String org_price; //原始价格
        public String detail_size_url; //详情尺码图
        public String detail_img_url;

        public String area;     //地区

        public String eventId;

        /**
         * activityId and activity_type are ints that default to 0, so an unset value cannot be
         * told apart from a real 0.
         */
        public int activityId;
        public int activity_type;

        public int tuan_limit; //限购数量

        /**
         * An int, not a boolean, so any value assigned is stored as given.
         */
        public int is_region;

        public String dealid;
        public String show_begin_time;  //活动开始时间
        public String show_end_time; //活动结束时间

        /**
         * tuan_num is an int while tuan_total is a String, so comparing the two needs tuan_total
         * parsed first.
         */
        public int tuan_num; //目标倍数
        public String tuan_total;  //成团人数
        public String dis_price;  //节省多少钱 string

        /**
         * Both image lists default to empty and are declared as ArrayList, so their setters accept
         * only ArrayList instances, not any List.
         */
        public ArrayList<String> images = new ArrayList<String>();
        public ArrayList<String> shop_images = new ArrayList<String>();

        public int coupon; //是否有优惠券
        public boolean is_free_shipping; //包邮
        public int people;
        public int order_limit;  //是否需要报名抽奖
        //总共拼的次数
        public int times;
        //1, "可开团"，2,"专免专享", 3,"即将开始", 4,"已结束", 5,"可参加"
        public int act_id;

        public boolean is_new;
        /**
         * Read by getStaticKeyStr, which turns it into a JSON string; when this is null that
         * method returns null.
         */
        public PinStatisticKey static_key;
        public Promise promise;
        public int multi_tuan; //多倍团1 多倍团 2 持续开团
        public int seller_id;
        public HbFrends hbfriends;
        /**
         * Read by isAppPlat, where only the value 1 yields true.
         */
        public int buy_plat; //0 所有 1app 2 h5
        public String deliver_time;
        public String deliver_text;
        /**
         * Null until set; when present, its postType carries the shipping rule codes listed on
         * Postage.
         */
        public Postage post; //包邮信息
        /**
         * Null until set, so the size map is only reachable once an Attributes object has been
         * assigned.
         */
        public Attributes attributes;

        public String sales_begin_time;
        public int buyer_count;

        public PinStatisticKey getStatic_key() {
            return static_key;
        }

        public void setStatic_key(PinStatisticKey static_key) {
            this.static_key = static_key;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        /**
         * Static nested class, so it can be built without a Product; both flags default to false.
         */
        public static class HbFrends implements Serializable {
            public boolean is_tag_show;
            public boolean is_buy_show;

            public boolean is_tag_show() {
                return is_tag_show;
            }

            public void setIs_tag_show(boolean is_tag_show) {
                this.is_tag_show = is_tag_show;
            }

            public boolean is_buy_show() {
                return is_buy_show;
            }

            public void setIs_buy_show(boolean is_buy_show) {
                this.is_buy_show = is_buy_show;
            }
        }

        /*邮费信息*/
        public class Postage implements Serializable {
            public int postType; // 0 标准 1 包邮 2 首件0邮费3 满额包邮
            /**
             * Kept as text apart from postType; no code here ties the two together.
             */
            public String noFree;

            public int getPostType() {
                return postType;
            }

            public String getNoFree() {
                return noFree;
            }

            public void setNoFree(String noFree) {
                this.noFree = noFree;
            }

            public void setPostType(int postType) {
                this.postType = postType;
            }
        }

        public String getZid() {
            return zid;
        }

        public void setZid(String zid) {
            this.zid = zid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getExpress() {
            return express;
        }

        public void setExpress(String express) {
            this.express = express;
        }

        public String getSize_url() {
            return size_url;
        }

        public void setSize_url(String size_url) {
            this.size_url = size_url;
        }

        /**
         * Returns the live parameter list, not a copy.
         */
        public List<ParameterBean> getParameter() {
            return parameter;
        }

        public void setParameter(List<ParameterBean> parameter) {
            this.parameter = parameter;
        }

        public String getPin_price() {
            return pin_price;
        }

        public void setPin_price(String pin_price) {
            this.pin_price = pin_price;
        }

        public String getCur_price() {
            return cur_price;
        }

        public void setCur_price(String cur_price) {
            this.cur_price = cur_price;
        }

        public String getOrg_price() {
            return org_price;
        }

        public void setOrg_price(String org_price) {
            this.org_price = org_price;
        }

        public String getDetail_size_url() {
            return detail_size_url;
        }

        public void setDetail_size_url(String detail_size_url) {
            this.detail_size_url = detail_size_url;
        }

        public String getArea() {
            return area;
        }

        public String getDetail_img_url() {
            return detail_img_url;
        }

        public void setDetail_img_url(String detail_img_url) {
            this.detail_img_url = detail_img_url;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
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

        public int getTuan_limit() {
            return tuan_limit;
        }

        public void setTuan_limit(int tuan_limit) {
            this.tuan_limit = tuan_limit;
        }

        public String getDealid() {
            return dealid;
        }

        public void setDealid(String dealid) {
            this.dealid = dealid;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        public ArrayList<String> getShop_images() {
            return shop_images;
        }

        public void setShop_images(ArrayList<String> shop_images) {
            this.shop_images = shop_images;
        }

        public int getCoupon() {
            return coupon;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public int getPeople() {
            return people;
        }

        public void setPeople(int people) {
            this.people = people;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getAct_id() {
            return act_id;
        }

        public void setAct_id(int act_id) {
            this.act_id = act_id;
        }

        public int getTuan_num() {
            return tuan_num;
        }

        public void setTuan_num(int tuan_num) {
            this.tuan_num = tuan_num;
        }

        public String getTuan_total() {
            return tuan_total;
        }

        public void setTuan_total(String tuan_total) {
            this.tuan_total = tuan_total;
        }

        public String getDis_price() {
            return dis_price;
        }

        public void setDis_price(String dis_price) {
            this.dis_price = dis_price;
        }

        public int getOrder_limit() {
            return order_limit;
        }

        public void setOrder_limit(int order_limit) {
            this.order_limit = order_limit;
        }

        public boolean is_new() {
            return is_new;
        }

        public void setIs_new(boolean is_new) {
            this.is_new = is_new;
        }

        public int getIs_region() {
            return is_region;
        }

        public void setIs_region(int is_region) {
            this.is_region = is_region;
        }

        public Sku getSku() {
            return sku;
        }

        public void setSku(Sku sku) {
            this.sku = sku;
        }

        public Promise getPromise() {
            return promise;
        }

        public void setPromise(Promise promise) {
            this.promise = promise;
        }

        public boolean is_free_shipping() {
            return is_free_shipping;
        }

        public void setIs_free_shipping(boolean is_free_shipping) {
            this.is_free_shipping = is_free_shipping;
        }

        public String getStaticKeyStr() {
            // Builds a fresh Gson on each call and serializes static_key. With Gson defaults,
            // field names become JSON keys and null fields are left out. Returns null, not the
            // text "null", when static_key is unset.
            if (static_key != null) {
                return new Gson().toJson(static_key);
            }
            return null;
        }

        public int getMulti_tuan() {
            return multi_tuan;
        }

        public void setMulti_tuan(int multi_tuan) {
            this.multi_tuan = multi_tuan;
        }

        public String getEventId() {
            return eventId;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public int getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(int seller_id) {
            this.seller_id = seller_id;
        }

        public HbFrends getHbfriends() {
            return hbfriends;
        }

        public void setHbfriends(HbFrends hbfriends) {
            this.hbfriends = hbfriends;
        }

        public int getBuy_plat() {
            return buy_plat;
        }

        public void setBuy_plat(int buy_plat) {
            this.buy_plat = buy_plat;
        }

        public String getDeliver_time() {
            return deliver_time;
        }

        public void setDeliver_time(String deliver_time) {
            this.deliver_time = deliver_time;
        }

        public String getDeliver_text() {
            return deliver_text;
        }

        public void setDeliver_text(String deliver_text) {
            this.deliver_text = deliver_text;
        }

        public Postage getPost() {
            return post;
        }

        public void setPost(Postage post) {
            this.post = post;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public int getActivity_type() {
            return activity_type;
        }


        public String getSales_begin_time() {
            return sales_begin_time;
        }

        public void setSales_begin_time(String sales_begin_time) {
            this.sales_begin_time = sales_begin_time;
        }

        /**
         * 是否为app 商品
         */
        public boolean isAppPlat() {
            // Only buy_plat == 1 returns true; for example buy_plat 0 and buy_plat 2 both give
            // false.
            return buy_plat == 1;
        }

        public int getBuyer_count() {
            return buyer_count;
        }

        public void setBuyer_count(int buyer_count) {
            this.buyer_count = buyer_count;
        }

        /**
         * Non-static inner class of Product, created as product.new Sku(). Its map and two lists
         * start empty, and SkuObj, ImgObj and SizeObj are in turn inner classes of Sku.
         */
        public class Sku implements Serializable {
            /**
             * HashMap keyed by string, so iteration order over SKUs is not defined, and looking up
             * an absent key returns null.
             */
            public HashMap<String, SkuObj> sku_map = new HashMap<String, SkuObj>();
            /**
             * Kept apart from sku_map; no code here links list entries to map keys.
             */
            public ArrayList<ImgObj> img_list = new ArrayList<ImgObj>();
            public ArrayList<SizeObj> size_list = new ArrayList<SizeObj>();
            public String img_name;
            public String size_name;

            public ArrayList<ImgObj> getImg_list() {
                return img_list;
            }

            public void setImg_list(ArrayList<ImgObj> img_list) {
                this.img_list = img_list;
            }

            public String getImg_name() {
                return img_name;
            }

            public void setImg_name(String img_name) {
                this.img_name = img_name;
            }

            public ArrayList<SizeObj> getSize_list() {
                return size_list;
            }

            public void setSize_list(ArrayList<SizeObj> size_list) {
                this.size_list = size_list;
            }

            public String getSize_name() {
                return size_name;
            }

            public void setSize_name(String size_name) {
                this.size_name = size_name;
            }

            public HashMap<String, SkuObj> getSku_map() {
                return sku_map;
            }

            public void setSku_map(HashMap<String, SkuObj> sku_map) {
                this.sku_map = sku_map;
            }

            /**
             * Per-SKU entry in which the prices and count are all strings, so any numeric use
             * needs parsing by the caller.
             */
            public class SkuObj implements Serializable {
                public String sku;
                public String curPrice;
                public String orgPrice;
                public String pinPrice;
                /**
                 * A String here but an int in SkuImg.count, so values moved between the two need
                 * conversion.
                 */
                public String count;
                public String sku_desc;

                public String getSku() {
                    return sku;
                }

                public void setSku(String sku) {
                    this.sku = sku;
                }

                public String getCurPrice() {
                    return curPrice;
                }

                public void setCurPrice(String curPrice) {
                    this.curPrice = curPrice;
                }

                public String getOrgPrice() {
                    return orgPrice;
                }

                public void setOrgPrice(String orgPrice) {
                    this.orgPrice = orgPrice;
                }

                public String getPinPrice() {
                    return pinPrice;
                }

                public void setPinPrice(String pinPrice) {
                    this.pinPrice = pinPrice;
                }

                public String getCount() {
                    return count;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public String getSku_desc() {
                    return sku_desc;
                }

                public void setSku_desc(String sku_desc) {
                    this.sku_desc = sku_desc;
                }
            }

            /**
             * Same vId, vName, vPicture and pId fields as SkuImg, without its count, plus
             * big_image.
             */
            public class ImgObj implements Serializable {
                public String vId;
                public String vName;
                public String big_image;
                public String vPicture;
                public String pId;

                public String getBig_image() {
                    return big_image;
                }

                public void setBig_image(String big_image) {
                    this.big_image = big_image;
                }

                public String getVId() {
                    return vId;
                }

                public void setVId(String vId) {
                    this.vId = vId;
                }

                public String getVName() {
                    return vName;
                }

                public void setVName(String vName) {
                    this.vName = vName;
                }

                public String getVPicture() {
                    return vPicture;
                }

                public void setVPicture(String vPicture) {
                    this.vPicture = vPicture;
                }

                public String getPId() {
                    return pId;
                }

                public void setPId(String pId) {
                    this.pId = pId;
                }
            }

            /**
             * Shares vId, vName and pId with ImgObj but carries no picture fields.
             */
            public class SizeObj implements Serializable {
                public String vId;
                public String vName;
                public String pId;

                public String getVId() {
                    return vId;
                }

                public void setVId(String vId) {
                    this.vId = vId;
                }

                public String getVName() {
                    return vName;
                }

                public void setVName(String vName) {
                    this.vName = vName;
                }

                public String getPId() {
                    return pId;
                }

                public void setPId(String pId) {
                    this.pId = pId;
                }
            }
        }

        /**
         * Inner class of Product, so each entry needs a Product instance; it holds one name/value
         * pair of the parameter list.
         */
        public class ParameterBean implements Serializable {
            public String name;
            public String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

    }

    /**
     * Static nested class, so coupons can be created without a ProductStaticInfo.
     */
    public static class Coupon implements Serializable {
        /*
        * state: 0,可以领取，1已领过，2领完了，3已达上限
        * */
        public String state;
        /**
         * state above is a String, so its codes 0 to 3 must be compared as text, not as ints.
         */
        public String text;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Inner class of ProductStaticInfo, so each instance carries a reference to its enclosing
     * object; every field is a string and null until set.
     */
    public class ShareInfo implements Serializable {
        public String content;
        public String title;
        public String link_url;
        public String img_url;
        public String channel;
        public String big_img_url;
        public String source;
        public String small_img_url;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getBig_img_url() {
            return big_img_url;
        }

        public void setBig_img_url(String big_img_url) {
            this.big_img_url = big_img_url;
        }

        public String getSmall_img_url() {
            return small_img_url;
        }

        public void setSmall_img_url(String small_img_url) {
            this.small_img_url = small_img_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    /**
     * Inner class, so each instance requires an enclosing ProductStaticInfo; price and shop_price
     * are strings like the Product prices.
     */
    public class Recommend implements Serializable {
        public String dealid;
        public String id;
        public String image_url;
        public String link;
        public String onelineTitle;
        public String price;
        public String shop_price;
        public String title;

        public String getDealid() {
            return dealid;
        }

        public void setDealid(String dealid) {
            this.dealid = dealid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getOnelineTitle() {
            return onelineTitle;
        }

        public void setOnelineTitle(String onelineTitle) {
            this.onelineTitle = onelineTitle;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
