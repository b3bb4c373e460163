/*
 * Turns a product-detail JSON response into a typed object graph. The outer document carries each
 * section (base, sku, score, ids, profiles, mark) under a path-like key as a string of nested
 * JSON. getProduct first binds those strings to the ser_ fields, then parses each non-null one a
 * second time into its typed field, and also pulls static_key out of the base section. The nested
 * classes are Serializable data holders with getters and setters, and Sku can also be parsed alone
 * through Sku.getSku. Read the typed fields only after getProduct has run, because the outer parse
 * alone fills just the strings.
 */
package com.fenlezo.zhe800.common.sku;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonObjectWrapper;
import unnamed.JsonUtils;

public class Product implements Serializable {
    /**
     * Holds the raw text of the base section, bound by the SerializedName key. getProduct parses
     * it into base and reads static_key from it, so both of those stay unset when the response has
     * no such key.
     */
    @SerializedName("/app/detail/product/base")
    public String ser_base;

    /**
     * No SerializedName key feeds this field. getProduct fills it from the static_key member of
     * the base section text, and it stays unset when ser_base is null.
     */
    public String ser_staticKey;

    /**
     * Typed form of ser_base, set only by getProduct or setBase, and null when the base section is
     * absent.
     */
    public Base base;
    @SerializedName("/app/detail/product/sku")
    public String ser_sku;

    /**
     * Starts as an empty Sku, so callers reading sku.items get a list even when the response has
     * no sku section. getProduct overwrites it with the parse result whenever ser_sku is present.
     */
    public Sku sku = new Sku();
    @SerializedName("/app/detail/product/score")
    public String ser_score;
    /**
     * Typed form of ser_score, left null when that section is absent.
     */
    public Score score;
    /**
     * Raw text of the deals ids section, bound by a key outside the detail paths used by the other
     * sections.
     */
    @SerializedName("/deals/ids/v1")
    public String ser_ids;
    /**
     * Typed form of ser_ids, left null when that section is absent.
     */
    public Ids ids;
    @SerializedName("/app/detail/product/profiles")
    public String ser_profiles;
    /**
     * Raw text of the mark section, which getProduct parses into mark.
     */
    @SerializedName("/app/detail/product/mark")
    public String ser_mark;
    public Mark mark;
    /**
     * Typed form of ser_profiles, null when that section is absent.
     */
    public Profiles profiles;

    /**
     * Parses in two stages. The outer JSON fills only the ser_ string fields, then each non-null
     * string is parsed again into its typed section. Returns null if the outer parse yields null
     * or if any step throws, so one malformed section discards the whole product. Sections whose
     * text is absent keep their defaults: null for base, score, ids, mark and profiles, and an
     * empty Sku for sku.
     */
    public static Product getProduct(String json) {
        try {
            // This pass binds the path-keyed members to the ser_ String fields. The typed fields
            // are filled only by the steps below.
            Product product = JsonUtils.fromJson(json, Product.class);
            // An outer parse that yields null ends here with null, before any section is touched.
            if (product == null) return null;
            if (product.ser_base != null) {
                product.base = JsonUtils.fromJson(product.ser_base, Base.class);
                // Reads the same base text a second time through a JSON object wrapper, only to
                // take its static_key member as a string. Base itself has no field for that
                // member.
                product.setSer_staticKey(new JsonObjectWrapper(product.ser_base).optString("static_key"));
            }

            // Mark, sku, score, ids and profiles depend neither on one another nor on base, so the
            // order of these blocks is free. Only the static_key read must stay with the base
            // block, since it reuses ser_base.
            if (product.ser_mark != null) {
                product.mark = JsonUtils.fromJson(product.ser_mark, Mark.class);
            }

            // When ser_sku is present, its parse result replaces the empty default Sku. Whatever
            // fromJson returns here is what getSku later hands out.
            if (product.ser_sku != null) {
                product.sku = JsonUtils.fromJson(product.ser_sku, Sku.class);
            }

            if (product.ser_score != null) {
                product.score = JsonUtils.fromJson(product.ser_score, Score.class);
            }
            if (product.ser_ids != null) {
                product.ids = JsonUtils.fromJson(product.ser_ids, Ids.class);
            }
            // setProfiles assigns the same field a direct assignment would.
            if (product.ser_profiles != null) {
                product.setProfiles( JsonUtils.fromJson(product.ser_profiles, Profiles.class));
            }
            return product;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after the catch, so to a caller null means either a null outer parse or a
        // failed step.
        return null;
    }

    public Base getBase() {
        return base;
    }

    public Ids getIds() {
        return ids;
    }

    public Mark getMark() {
        return mark;
    }

    public Profiles getProfiles() {
        return profiles;
    }

    public Score getScore() {
        return score;
    }

    /**
     * Returns the static_key value taken from the base section. Despite the ser_ prefix, this is
     * not raw section text.
     */
    public String getSer_staticKey() {
        return ser_staticKey;
    }

    public Sku getSku() {
        return sku;
    }

    public void setBase(Base base) {
        this.base = base;
    }

    public void setIds(Ids ids) {
        this.ids = ids;
    }

    public void setMark(Mark mark) {
        this.mark = mark;
    }

    public void setProfiles(Profiles profiles) {
        this.profiles = profiles;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public void setSer_staticKey(String ser_staticKey) {
        this.ser_staticKey = ser_staticKey;
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }

    /**
     * Main product description, parsed from the base section. The lists start empty, the flags
     * false and several ids zero, while the remaining String and object fields start null.
     */
    public static class Base implements Serializable {
        public String zid;
        /**
         * Each entry pairs a big and a small image address. getImages returns this live list, so
         * changes made through it alter the product.
         */
        public List<Image> images = new ArrayList<>();
        /**
         * curPrice and price are lists of strings rather than single numbers. No code here reads
         * or combines their entries.
         */
        public List<String> curPrice = new ArrayList<>();
        public String title;
        public boolean baoyou = false;
        public int sellerAudit;
        public boolean haitao = false;
        public boolean conditionalReturn = false;
        public String url;
        /**
         * An array with no initializer, so it is null until set.
         */
        public String[] buyABTestDeviceIds;
        public boolean canJoinCart = false;
        public String listPrice;
        /**
         * A boxed Integer starting at 0, unlike the int ids beside it. It holds null only if
         * explicitly given null.
         */
        public Integer dealId = 0;
        public int sellerId = 0;
        public String orgPrice;
        public String installment;
        public int goodsType;
        public String shareImage;
        public int brandId = 0;
        public int subjectId;
        public List<String> price = new ArrayList<>();
        /**
         * Left null unless set. YouPinHui is an inner class, so each instance belongs to an
         * enclosing Base.
         */
        public YouPinHui youpinhui;

        public int getBrandId() {
            return brandId;
        }

        public String[] getBuyABTestDeviceIds() {
            return buyABTestDeviceIds;
        }

        public List<String> getCurPrice() {
            return curPrice;
        }

        public Integer getDealId() {
            return dealId;
        }

        public int getGoodsType() {
            return goodsType;
        }

        public List<Image> getImages() {
            return images;

        }

        public String getInstallment() {
            return installment;
        }

        public String getListPrice() {
            return listPrice;
        }

        public String getOrgPrice() {
            return orgPrice;
        }

        public List<String> getPrice() {
            return price;
        }

        public int getSellerAudit() {
            return sellerAudit;
        }

        /**
         * Returns the seller label text only when sellerAudit is exactly 1. Any other value, such
         * as 0 or 2, gives an empty string, so callers can append the result without a check.
         */
        public String getSellerAuditString() {
            if (1 == getSellerAudit()) {
                return "【商家自荐】";
            } else {
                return "";
            }
        }

        /**
         * Uses the same exactly-1 test as getSellerAuditString, so the label and this subtitle
         * appear or vanish together.
         */
        public String getSellerAuditSubTitle() {
            if (1 == getSellerAudit()) {
                return "本商品由商家自主发布";
            } else {
                return "";
            }
        }

        public int getSellerId() {
            return sellerId;
        }

        public String getShareImage() {
            return shareImage;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public YouPinHui getYoupinhui() {
            return youpinhui;
        }

        public String getZid() {
            return zid;

        }

        public boolean isBaoyou() {
            return baoyou;
        }

        public boolean isCanJoinCart() {
            return canJoinCart;
        }

        public boolean isConditionalReturn() {
            return conditionalReturn;
        }

        public boolean isHaitao() {
            return haitao;
        }

        public void setBaoyou(boolean baoyou) {
            this.baoyou = baoyou;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public void setBuyABTestDeviceIds(String[] buyABTestDeviceIds) {
            this.buyABTestDeviceIds = buyABTestDeviceIds;
        }

        public void setCanJoinCart(boolean canJoinCart) {
            this.canJoinCart = canJoinCart;
        }

        public void setConditionalReturn(boolean conditionalReturn) {
            this.conditionalReturn = conditionalReturn;
        }

        /**
         * Stores the given list itself, so a null argument makes getCurPrice return null instead
         * of the empty default.
         */
        public void setCurPrice(List<String> curPrice) {
            this.curPrice = curPrice;
        }

        /**
         * Accepts null, which replaces the 0 default and makes getDealId return null.
         */
        public void setDealId(Integer dealId) {
            this.dealId = dealId;
        }

        public void setGoodsType(int goodsType) {
            this.goodsType = goodsType;
        }

        public void setHaitao(boolean haitao) {
            this.haitao = haitao;
        }

        /**
         * Like the other list setters, this keeps the caller's list reference without copying it.
         */
        public void setImages(List<Image> images) {
            this.images = images;
        }

        public void setInstallment(String installment) {
            this.installment = installment;
        }

        public void setListPrice(String listPrice) {
            this.listPrice = listPrice;
        }

        public void setOrgPrice(String orgPrice) {
            this.orgPrice = orgPrice;
        }

        public void setPrice(List<String> price) {
            this.price = price;
        }

        public void setSellerAudit(int sellerAudit) {
            this.sellerAudit = sellerAudit;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setYoupinhui(YouPinHui youpinhui) {
            this.youpinhui = youpinhui;
        }

        public void setZid(String zid) {
            this.zid = zid;
        }

        /**
         * An inner (non-static) class, so each instance holds a reference to an enclosing Base.
         * Its one field is a rate kept as text, not as a number.
         */
        public class YouPinHui implements Serializable {
            public String goodCommentRate;

            public String getGoodCommentRate() {
                return goodCommentRate;
            }

            public void setGoodCommentRate(String goodCommentRate) {
                this.goodCommentRate = goodCommentRate;
            }
        }

        /**
         * A static nested class with no link to a Base instance, holding two image addresses as
         * strings.
         */
        public static class Image implements Serializable {
            public String big;
            public String small;

            public String getBig() {
                return big;
            }

            public String getSmall() {
                return small;
            }

            public void setBig(String big) {
                this.big = big;
            }

            public void setSmall(String small) {
                this.small = small;
            }
        }
    }

    /**
     * Selection data for the product's variants. It is filled either by getProduct from the sku
     * section or by getSku from a standalone JSON text.
     */
    public static class Sku implements Serializable {
        public boolean canJoinCart;
        public boolean hasSize;
        public int maxBuyLimit;
        /**
         * Empty by default, so items can be iterated even before a parse fills it.
         */
        public List<Item> items = new ArrayList<>();
        /**
         * Defaults to true and has no getter or setter, so it is read or changed only through
         * direct field access.
         */
        public boolean hasSkuImg = true;

        /**
         * Parses one sku JSON text on its own. Any exception is printed and turned into null;
         * otherwise the parse result is returned as is. This differs from getProduct, where a
         * failing sku section loses the whole product.
         */
        public static Sku getSku(String json) {
            Sku sku;
            try {
                sku = JsonUtils.fromJson(json, Sku.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return sku;
        }

        public List<Item> getItems() {
            return items;
        }

        public int getMaxBuyLimit() {
            return maxBuyLimit;
        }

        public boolean isCanJoinCart() {
            return canJoinCart;
        }


        public boolean isHasSize() {
            return hasSize;
        }

        public void setCanJoinCart(boolean canJoinCart) {
            this.canJoinCart = canJoinCart;
        }

        public void setHasSize(boolean hasSize) {
            this.hasSize = hasSize;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }

        public void setMaxBuyLimit(int maxBuyLimit) {
            this.maxBuyLimit = maxBuyLimit;
        }

        /**
         * One selectable variant. It carries its own current and original price strings, a
         * property name and number, an optional size table, and small and big pictures.
         */
        public static class Item implements Serializable {
            public String curPrice;
            public String orgPrice;
            public String propertyName;
            public String propertyNum;
            public Size size;
            public String skuPicture;
            public String skuPictureBig;
            /**
             * The vPicture pair sits beside the skuPicture pair, each with a normal and a big
             * form. No code here chooses between them.
             */
            public String vPicture;
            public String vPictureBig;

            public String getCurPrice() {
                return curPrice;
            }

            public String getOrgPrice() {
                return orgPrice;
            }

            public String getPropertyName() {
                return propertyName;
            }

            public String getPropertyNum() {
                return propertyNum;
            }

            public Size getSize() {
                return size;
            }

            public String getSkuPicture() {
                return skuPicture;
            }

            public String getSkuPictureBig() {
                return skuPictureBig;
            }

            public String getVPicture() {
                return vPicture;
            }

            public String getVPictureBig() {
                return vPictureBig;
            }

            public void setCurPrice(String curPrice) {
                this.curPrice = curPrice;
            }

            public void setOrgPrice(String orgPrice) {
                this.orgPrice = orgPrice;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }

            public void setPropertyNum(String propertyNum) {
                this.propertyNum = propertyNum;
            }

            public void setSize(Size size) {
                this.size = size;
            }

            public void setSkuPicture(String skuPicture) {
                this.skuPicture = skuPicture;
            }

            public void setSkuPictureBig(String skuPictureBig) {
                this.skuPictureBig = skuPictureBig;
            }

            public void setVPicture(String vPicture) {
                this.vPicture = vPicture;
            }

            public void setVPictureBig(String vPictureBig) {
                this.vPictureBig = vPictureBig;
            }

            /**
             * Holds the head and value pairs for one item; values starts empty.
             */
            public static class Size implements Serializable {
                public List<Value> values = new ArrayList<>();

                public List<Value> getValues() {
                    return values;
                }

                public void setValues(List<Value> values) {
                    this.values = values;
                }

                /**
                 * One head and value pair, both kept as text.
                 */
                public static class Value implements Serializable {
                    public String head;
                    public String value;

                    public String getHead() {
                        return head;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setHead(String head) {
                        this.head = head;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }
        }
    }

    /**
     * Parsed from the score section. values is an array with no initializer, so it stays null when
     * the section lacks it.
     */
    public static class Score implements Serializable {

        public String[] values;

        public String[] getValues() {
            return values;
        }

        public void setValues(String[] values) {
            this.values = values;
        }
    }

    /**
     * Parsed from the deals ids section as a meta block plus a list of deal objects. objects has
     * no initializer and is null when absent.
     */
    public static class Ids implements Serializable {

        public MetaBean meta;
        public List<ObjectsBean> objects;

        public MetaBean getMeta() {
            return meta;
        }

        public List<ObjectsBean> getObjects() {
            return objects;
        }

        public void setMeta(MetaBean meta) {
            this.meta = meta;
        }

        public void setObjects(List<ObjectsBean> objects) {
            this.objects = objects;
        }

        /**
         * An inner class, so each instance is tied to an enclosing Ids. count and has_next are
         * taken straight from the meta block.
         */
        public class MetaBean implements Serializable {
            public int count;
            public boolean has_next;

            public int getCount() {
                return count;
            }

            public boolean isHas_next() {
                return has_next;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setHas_next(boolean has_next) {
                this.has_next = has_next;
            }
        }

        /**
         * An inner class tied to an enclosing Ids. Times, icons and addresses are kept as strings,
         * and labels is a list of unspecified element type, so callers must check each element's
         * type before using it.
         */
        public class ObjectsBean implements Serializable {
            public String begin_time;
            public DealBean deal;
            public String expire_time;
            public String icon_grid;
            public String icon_list;
            public String icon_list_v2;
            public int id;
            public String image_url;
            public String item_attribute_id;
            public List<?> labels;
            /**
             * Stored as an int; no code here interprets its value.
             */
            public int oos;
            public String static_key_id;
            public String title;
            public String wap_url;

            public String getBegin_time() {
                return begin_time;
            }

            public DealBean getDeal() {
                return deal;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public String getIcon_grid() {
                return icon_grid;
            }

            public String getIcon_list() {
                return icon_list;
            }

            public String getIcon_list_v2() {
                return icon_list_v2;
            }

            public int getId() {
                return id;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getItem_attribute_id() {
                return item_attribute_id;
            }

            public List<?> getLabels() {
                return labels;
            }

            public int getOos() {
                return oos;
            }

            public String getStatic_key_id() {
                return static_key_id;
            }

            public String getTitle() {
                return title;
            }

            public String getWap_url() {
                return wap_url;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setDeal(DealBean deal) {
                this.deal = deal;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public void setIcon_grid(String icon_grid) {
                this.icon_grid = icon_grid;
            }

            public void setIcon_list(String icon_list) {
                this.icon_list = icon_list;
            }

            public void setIcon_list_v2(String icon_list_v2) {
                this.icon_list_v2 = icon_list_v2;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setItem_attribute_id(String item_attribute_id) {
                this.item_attribute_id = item_attribute_id;
            }

            public void setLabels(List<?> labels) {
                this.labels = labels;
            }

            public void setOos(int oos) {
                this.oos = oos;
            }

            public void setStatic_key_id(String static_key_id) {
                this.static_key_id = static_key_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWap_url(String wap_url) {
                this.wap_url = wap_url;
            }

            /**
             * An inner class nested inside ObjectsBean. Unlike Base, the prices and the baoyou
             * flag are ints here, so values from the two sections must be converted before they
             * are compared.
             */
            public class DealBean implements Serializable {
                public int baoyou;
                public CouponInfoBean coupon_info;
                public int cpc_type;
                public String foot_color;
                public String foot_text;
                public int goods_type;
                public String image_share;
                public int is_promotion;
                public int list_price;
                public String out_url;
                /**
                 * An integer price with no unit given in this code. It is never converted to or
                 * from the string prices in Base.
                 */
                public int price;
                public String promotion_text;
                public int sales_count;
                public String share_url;
                public int shop_type;
                public int show_baoyou;
                public String stock_info;
                public String taobao_id;
                public String zid;

                public int getBaoyou() {
                    return baoyou;
                }

                public CouponInfoBean getCoupon_info() {
                    return coupon_info;
                }

                public int getCpc_type() {
                    return cpc_type;
                }

                public String getFoot_color() {
                    return foot_color;
                }

                public String getFoot_text() {
                    return foot_text;
                }

                public int getGoods_type() {
                    return goods_type;
                }

                public String getImage_share() {
                    return image_share;
                }

                public int getIs_promotion() {
                    return is_promotion;
                }

                public int getList_price() {
                    return list_price;
                }

                public String getOut_url() {
                    return out_url;
                }

                public int getPrice() {
                    return price;
                }

                public String getPromotion_text() {
                    return promotion_text;
                }

                public int getSales_count() {
                    return sales_count;
                }

                public String getShare_url() {
                    return share_url;
                }

                public int getShop_type() {
                    return shop_type;
                }

                public int getShow_baoyou() {
                    return show_baoyou;
                }

                public String getStock_info() {
                    return stock_info;
                }

                public String getTaobao_id() {
                    return taobao_id;
                }

                public String getZid() {
                    return zid;
                }

                public void setBaoyou(int baoyou) {
                    this.baoyou = baoyou;
                }

                public void setCoupon_info(CouponInfoBean coupon_info) {
                    this.coupon_info = coupon_info;
                }

                public void setCpc_type(int cpc_type) {
                    this.cpc_type = cpc_type;
                }

                public void setFoot_color(String foot_color) {
                    this.foot_color = foot_color;
                }

                public void setFoot_text(String foot_text) {
                    this.foot_text = foot_text;
                }

                public void setGoods_type(int goods_type) {
                    this.goods_type = goods_type;
                }

                public void setImage_share(String image_share) {
                    this.image_share = image_share;
                }

                public void setIs_promotion(int is_promotion) {
                    this.is_promotion = is_promotion;
                }

                public void setList_price(int list_price) {
                    this.list_price = list_price;
                }

                public void setOut_url(String out_url) {
                    this.out_url = out_url;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public void setPromotion_text(String promotion_text) {
                    this.promotion_text = promotion_text;
                }

                public void setSales_count(int sales_count) {
                    this.sales_count = sales_count;
                }

                public void setShare_url(String share_url) {
                    this.share_url = share_url;
                }

                public void setShop_type(int shop_type) {
                    this.shop_type = shop_type;
                }

                public void setShow_baoyou(int show_baoyou) {
                    this.show_baoyou = show_baoyou;
                }

                public void setStock_info(String stock_info) {
                    this.stock_info = stock_info;
                }

                public void setTaobao_id(String taobao_id) {
                    this.taobao_id = taobao_id;
                }

                public void setZid(String zid) {
                    this.zid = zid;
                }

                /**
                 * An inner class nested inside DealBean, holding a coupon price as an int together
                 * with its text and wap address.
                 */
                public class CouponInfoBean implements Serializable {
                    public int coupon_price;
                    public String coupon_text;
                    public String coupon_wap_url;

                    public int getCoupon_price() {
                        return coupon_price;
                    }

                    public String getCoupon_text() {
                        return coupon_text;
                    }

                    public String getCoupon_wap_url() {
                        return coupon_wap_url;
                    }

                    public void setCoupon_price(int coupon_price) {
                        this.coupon_price = coupon_price;
                    }

                    public void setCoupon_text(String coupon_text) {
                        this.coupon_text = coupon_text;
                    }

                    public void setCoupon_wap_url(String coupon_wap_url) {
                        this.coupon_wap_url = coupon_wap_url;
                    }
                }
            }
        }
    }

    /**
     * Parsed from the profiles section. The wrapper holds one list that is null when absent, so
     * Product.profiles needs two levels of null checks.
     */
    public static class Profiles implements Serializable {
        public List<ProfilesBean> profiles;

        public List<ProfilesBean> getProfiles() {
            return profiles;
        }

        public void setProfiles(List<ProfilesBean> profiles) {
            this.profiles = profiles;
        }

        /**
         * An inner class tied to an enclosing Profiles, holding one name and value pair as text.
         */
        public class ProfilesBean implements Serializable {
            public String name;
            public String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }

    /**
     * Parsed from the mark section: an icon, text and url as strings, plus an int type that no
     * code here interprets.
     */
    public static class Mark implements Serializable{

        public String icon;
        public String text;
        public int type;
        public String url;

        public String getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
