/*
 * Holds one limited-buy deal record: display text, prices, images, links, stock, timing and an
 * optional presell window, exposed through getters and setters. It also answers the DealInfo and
 * Exposable contracts used for statistics. The id lookups turn an empty id into "", the module
 * tags are fixed strings, and the statistic key is handed out as JSON that Gson builds from the
 * static_key object. Several of those contract methods return null or do nothing, so callers must
 * accept null from them.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlezo.zhe800.limitedbuy.statistic.LbStatisticKey;

import unnamed.DealInfo;
import unnamed.Exposable;

public class LbDeal implements DealInfo, Exposable {
    /**
     * Codes for activity_type; nothing in this class checks that the field holds one of them.
     */
    public static final int ACTIVITY_TYPE_XIANSHI = 2;
    public static final int ACTIVITY_TYPE_XIANSHI_SELLER = 9;
    public static final int ACTIVITY_TYPE_NEW_USER = 8;
    public static final int ACTIVITY_TYPE_TAOLIJIN = 150;//淘礼金
    public static final int ACTIVITY_TYPE_MIAOSHA = 100;//秒杀
    public static final int ACTIVITY_TYPE_PRESELL = 101;//预售
    public static final int ACTIVITY_TYPE_CPC = 99;
    /**
     * Goods lifecycle codes: 1 not started, 2 selling, 3 sold out, 4 finished; callers decide
     * which field carries them.
     */
    public static final int STATUS_GOODS_WILL_START = 1;
    public static final int STATUS_GOODS_SELLING = 2;
    public static final int STATUS_GOODS_SELL_OUT = 3;// 3 已售罄
    public static final int STATUS_GOODS_FINISH = 4;// 4 已结束
    /**
     * Values matching candidate_deal_type_id by name.
     */
    public static final int CANDIDATE_DEAL_TYPE_FENGQIANG = 332;
    public static final int CANDIDATE_DEAL_TYPE_QINGCANG = 330;




    /**
     * Field names are snake_case with no serialized-name annotations, so if Gson fills this object
     * with default naming, each name must equal its JSON key; a renamed field silently stays at
     * its default.
     */
    public int position_num;
    public int url_type;
    public String big_image;
    public String praise_cornor_image;
    public String right_bottom_image;
    public String image;//小图
    public String title;
    public String special_deal_type;
    public String taobao_source;
    public String description;
    public String discount_tag;
    public String price_tail_tag;
    /**
     * Prices are kept as text, so no number parsing or rounding happens here; display code gets
     * the strings as received.
     */
    public String price;//现价
    public String discount;
    public String list_price;//原价
    public String subsidy_price;
    public String zid;
    public String button_text;
    public String coupon_text;
    public String id;
    public String jump_3rd_url;
    public String detail_url;
    public int schedule;
    public int stock;
    /**
     * Both times are plain longs with no unit conversion in this class.
     */
    public long end_time;
    public long begin_time;
    public LbStatisticKey static_key;
    public int activity_stock;
    public String miaosha_deal_url;
    public int flash_status;
    /**
     * activity_type, candidate_deal_type_id and presell have getters but no setters, so they
     * change only by direct field access or deserialization.
     */
    public int activity_type;
    public int candidate_deal_type_id;
    public PreSell presell;

    public int getActivity_type() {
        return activity_type;
    }

    public int getCandidate_deal_type_id() {
        return candidate_deal_type_id;
    }

    public PreSell getPresell() {
        return presell;
    }

    /**
     * activity_stock is separate from stock; this class never relates the two.
     */
    public int getActivity_stock() {
        return activity_stock;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public String getBig_image() {
        return big_image;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getCoupon_text() {
        return coupon_text;
    }
    /**
     * Maps a null or empty id to "", so callers can concatenate or compare without a null check;
     * getExpId and getId repeat the same rule and must stay in step.
     */
    public String getDealId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public String getDescription() {
        return description;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_tag() {
        return discount_tag;
    }

    public long getEnd_time() {
        return end_time;
    }

    @Override
    public String getExpId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    /**
     * Unlike the id getters, zid is returned raw and may be null; getZid does the same.
     */
    @Override
    public String getExpZid() {
        return zid;
    }

    public int getFlash_status() {
        return flash_status;
    }

    @Override
    public String getId() {
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public String getImage() {
        return image;
    }

    public String getJump_3rd_url() {
        return jump_3rd_url;
    }

    public String getList_price() {
        return list_price;
    }

    public String getMiaosha_deal_url() {
        return miaosha_deal_url;
    }

    public int getPosition_num() {
        return position_num;
    }

    public String getPraise_cornor_image() {
        return praise_cornor_image;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_tail_tag() {
        return price_tail_tag;
    }

    public String getRight_bottom_image() {
        return right_bottom_image;
    }

    public int getSchedule() {
        return schedule;
    }

    public String getSpecial_deal_type() {
        return special_deal_type;
    }


    public LbStatisticKey getStatic_key() {
        return static_key;
    }

    public int getStock() {
        return stock;
    }

    public String getSubsidy_price() {
        return subsidy_price;
    }

    public String getTaobao_source() {
        return taobao_source;
    }

    public String getTitle() {
        return title;
    }

    public int getUrl_type() {
        return url_type;
    }

    @Override
    public String getZid() {
        return zid;
    }

    public void setActivity_stock(int activity_stock) {
        this.activity_stock = activity_stock;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public void setCoupon_text(String coupon_text) {
        this.coupon_text = coupon_text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_tag(String discount_tag) {
        this.discount_tag = discount_tag;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setFlash_status(int flash_status) {
        this.flash_status = flash_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJump_3rd_url(String jump_3rd_url) {
        this.jump_3rd_url = jump_3rd_url;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
    }

    public void setMiaosha_deal_url(String miaosha_deal_url) {
        this.miaosha_deal_url = miaosha_deal_url;
    }

    public void setPosition_num(int position_num) {
        this.position_num = position_num;
    }

    public void setPraise_cornor_image(String praise_cornor_image) {
        this.praise_cornor_image = praise_cornor_image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_tail_tag(String price_tail_tag) {
        this.price_tail_tag = price_tail_tag;
    }

    public void setRight_bottom_image(String right_bottom_image) {
        this.right_bottom_image = right_bottom_image;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }

    public void setSpecial_deal_type(String special_deal_type) {
        this.special_deal_type = special_deal_type;
    }

    public void setStatic_key(LbStatisticKey static_key) {
        this.static_key = static_key;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubsidy_price(String subsidy_price) {
        this.subsidy_price = subsidy_price;
    }

    public void setTaobao_source(String taobao_source) {
        this.taobao_source = taobao_source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl_type(int url_type) {
        this.url_type = url_type;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }



    /**
     * Optional presale window; presell stays null unless set, so check it before reading
     * start_time or end_time.
     */
    public static class PreSell {
        public long start_time;
        public long end_time;

        public long getEnd_time() {
            return end_time;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }
    }

    /**
     * Returns null, as do getIaID, getItemIndex, getSourceType and getDealType;
     * LbDealBanner.getSourceType turns the null source type into "".
     */
    public String getSkID() {
        return null;
    }

    @Override
    public String getIaID() {
        return null;
    }

    /**
     * Fixed statistics tags: every deal reports pos type "xsq" and pos value "xsq_last" wherever
     * it is shown.
     */
    @Override
    public String getPosType() {
        return "xsq";
    }

    //模块编号
    @Override
    public String getPosValue() {
        return "xsq_last";
    }

    @Override
    public String getItemIndex() {
        return null;
    }


    public String getSourceType() {
        return null;
    }

    /**
     * Always true, so every deal is counted for statistics, unlike LbDealBanner, which counts only
     * deal and banner entries.
     */
    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    @Override
    public String getModelName() {
        return "deallist";
    }

    public void setIaid(String iaid) {

    }

    public void setSkid(String skid) {

    }
    @Override
    public String getDealType() {
        return null;
    }
    /**
     * Serializes static_key to a JSON string with a new Gson on each call, so each call costs a
     * full serialization; a null key gives null, not an empty string.
     */
    @Override
    public String getStaticKey() {
        return static_key != null ?new Gson().toJson(static_key):null;
    }
}
