/*
 * Models one group-buy deal in a list: display text, image links, prices as strings, counters and
 * flags, plus an optional PinStatisticKey. Besides plain accessors it derives three things: the
 * saving between shop_price and price, a tag list chosen by priority from activity_type,
 * DiscountCache, is_new, buy_plat and multi_tuan, and a JSON statistic key built from static_key
 * with Gson. The UniqueItem and DealInfo methods expose deal_id as id, a one-based index from
 * position_num and model_name; several of them return null.
 */
package com.fenlezo.zhe800.pintuan.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.DealInfo;
import unnamed.DiscountCache;
import unnamed.PriceSpanUtil;
import unnamed.UniqueItem;

public class Product implements UniqueItem, Serializable, DealInfo {

    public int state;
    public String corner_icon;
    public String image;//商品图片地址
    public String shop_image;//卖家头像地址
    public String deal_id;
    public String zid;
    public String title;
    public String detail_url;
    public String second_description;
    /**
     * price and shop_price are decimal strings; getEcoPrice parses both with BigDecimal, so each
     * must be a plain number for the saving to be computed.
     */
    public String price;
    public String shop_price;
    public int chou_number;
    public int multi_tuan;
    public boolean is_new;
    public int activity_type;
    public List<String> user_head;
    public int people;
    public String sale_start_cn;
    /**
     * Zero-based position; getItemIndex and ProductGroup.getItemIndex add one, so position_num 0
     * is reported as "1".
     */
    public int position_num;
    public String chou_txt;
    //    销量
    public String sales_number;
    public String onelineTitle;
    public String deal_image;
    /**
     * Defaults to "deallist" and is what getModelName returns unless setModel_name replaces it.
     */
    public String model_name = "deallist";
    public PinStatisticKey static_key;
    public ItemAttributeId item_attribute_id;
    /**
     * Only the value 1 counts as an app platform in isAppPlat; any other number, including the
     * default 0, does not.
     */
    public int buy_plat;
    public boolean is_normal;

    /**
     * These tag texts are final instance fields rather than static constants, so every Product
     * carries them.
     */
    public final String NEW_TAG = "邀新价";
    public final String LOTTERY_TAG = "抽奖团";
    public final String MULTI_TAG = "随意拼";
    public final String TUAN_TAG = "团长价";
    public final String APP_TAG = "APP专享价";

    public int getActivity_type() {
        return activity_type;
    }

    public int getBuy_plat() {
        return buy_plat;
    }

    public int getChou_number() {
        return chou_number;
    }

    public String getChou_txt() {
        return chou_txt;
    }

    public String getCorner_icon() {
        return corner_icon;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public String getDeal_image() {
        return deal_image;
    }

    public String getDetail_url() {
        return detail_url;
    }

    /**
     * Difference of shop_price and price, each scaled by 100, passed as a string to
     * PriceSpanUtil.formatPrice. Example: shop_price "59.9" and price "39.9" give 5990.0 - 3990.0 =
     * "2000.0". If either is null or not a number, the exception is printed and "" is returned.
     */
    public String getEcoPrice() {
        String ecoPrice = "";
        try {
            BigDecimal bShopPrice = new BigDecimal(shop_price);
            BigDecimal bPrice = new BigDecimal(price);
            // A price above shop_price gives a negative difference, which is passed to formatPrice
            // as it is.
            ecoPrice = PriceSpanUtil.formatPrice(bShopPrice.multiply(new BigDecimal(100)).subtract(bPrice.multiply(new BigDecimal(100))).toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecoPrice;
    }


    @Override
    public String getId() {
        return deal_id;
    }


    public String getImage() {
        return image;
    }

    @Override
    public String getItemIndex() {
        return String.valueOf(position_num + 1);
    }

    public ItemAttributeId getItem_attribute_id() {
        return item_attribute_id;
    }

    @Override
    public String getModelName() {
        return model_name;
    }

    public int getMulti_tuan() {
        return multi_tuan;
    }

    public String getOnelineTitle() {
        return onelineTitle;
    }

    public int getPeople() {
        return people;
    }

    public int getPosition_num() {
        return position_num;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_start_cn() {
        return sale_start_cn;
    }

    public String getSales_number() {
        return sales_number;
    }

    public String getSecond_description() {
        return second_description;
    }

    public String getShop_image() {
        return shop_image;
    }

    public String getShop_price() {
        return shop_price;
    }

    public int getState() {
        return state;
    }

    /**
     * Delegates to getStaticKeyStr, so the value is null whenever static_key is unset.
     */
    @Override
    public String getStaticKey() {
        return getStaticKeyStr();
    }

    public String getStaticKeyStr() {
        // A new Gson instance is created on every call; the JSON keys are the PinStatisticKey
        // field names, such as pageid and source_id.
        if (static_key != null)
            return new Gson().toJson(static_key);
        else
            return null;
    }

    public PinStatisticKey getStatic_key() {
        return static_key;
    }

    /**
     * 获取标签列表
     * eco 为 true 且没有其他标签时添加省钱标签
     *
     * @return 可能存在的标签
     */
    public List<String> getTags(boolean eco) {
        List<String> list = new ArrayList<>();
        // Only the first matching branch adds a tag, in the order lottery, leader price, new-user,
        // app-only, any-join; for example activity_type 1 with is_new true yields just
        // LOTTERY_TAG.
        if (activity_type == 1) {
            list.add(LOTTERY_TAG);
        } else if (DiscountCache.discountItems.containsKey(zid)) {
            list.add(TUAN_TAG);
        } else if (is_new()) {
            list.add(NEW_TAG);
        } else if (isAppPlat()) {
            list.add(APP_TAG);
        } else if (multi_tuan != 0) {
            list.add(MULTI_TAG);
        }


        // The saving tag is added only when no activity tag was chosen; with shop_price "59.9" and
        // price "39.9" its text is "多省", then the formatted value of "2000.0", then "元", and if
        // getEcoPrice fails it becomes "多省元".
        if (eco && list.isEmpty()) list.add("多省" + getEcoPrice() + "元");
        return list;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getUser_head() {
        return user_head;
    }

    public boolean isAppPlat() {
        return buy_plat == 1;
    }

    public boolean is_new() {
        return is_new;
    }

    public boolean is_normal() {
        return is_normal;
    }

    public void setActivity_type(int activity_type) {
        this.activity_type = activity_type;
    }

    public void setBuy_plat(int buy_plat) {
        this.buy_plat = buy_plat;
    }

    public void setChou_number(int chou_number) {
        this.chou_number = chou_number;
    }

    public void setChou_txt(String chou_txt) {
        this.chou_txt = chou_txt;
    }

    public void setCorner_icon(String corner_icon) {
        this.corner_icon = corner_icon;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public void setDeal_image(String deal_image) {
        this.deal_image = deal_image;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public void setIs_normal(boolean is_normal) {
        this.is_normal = is_normal;
    }

    public void setItem_attribute_id(ItemAttributeId item_attribute_id) {
        this.item_attribute_id = item_attribute_id;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setMulti_tuan(int multi_tuan) {
        this.multi_tuan = multi_tuan;
    }

    public void setOnelineTitle(String onelineTitle) {
        this.onelineTitle = onelineTitle;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public void setPosition_num(int position_num) {
        this.position_num = position_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSale_start_cn(String sale_start_cn) {
        this.sale_start_cn = sale_start_cn;
    }

    public void setSales_number(String sales_number) {
        this.sales_number = sales_number;
    }

    public void setSecond_description(String second_description) {
        this.second_description = second_description;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public void setState(int state) {
        this.state = state;
    }


    public void setStatic_key(PinStatisticKey static_key) {
        this.static_key = static_key;
    }



    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_head(List<String> user_head) {
        this.user_head = user_head;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    /**
     * Returns the same zid used as the DiscountCache key in getTags.
     */
    @Override
    public String getZid() {
        return zid;
    }

    /**
     * getDealType, getIaID, getPosType, getPosValue, getSkID, getSourceType and getUniqueId each
     * return null for a Product, so callers must handle a missing value.
     */
    @Override
    public String getDealType() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }

    public String getPosType() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    public String getSkID() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    /**
     * Always true here, whereas ProductGroup reports true only for type 1.
     */
    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    @Override
    public String getUniqueId() {
        return null;
    }
}
