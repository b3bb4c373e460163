/*
 * Deal holds one sale item parsed from a server JSON object, and its helpers push those values
 * into Android list and grid views. One of two constructors fills the public fields. The
 * constructor with a boolean flag reads "price" as text into fprice and takes image URLs from
 * arrays. The single-argument constructor reads "price" as an int and also fills deal_type2,
 * brand_id and required_jifen. After construction, the view helpers only read the fields.
 * deal_type2 and brandEndTime decide isBrandNewStyle and isBrandOldStyle, and many helpers branch
 * on those. The image getters choose a URL by ScreenUtil.DENSITY_SIZE and fall back when it is
 * empty.
 */
package com.fenlezo.zhe800.share.models;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.io.Serializable;

import unnamed.CommonUtils2;
import unnamed.DateUtil;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.JsonWrapperBase;
import unnamed.StringUtil;
import unnamed.SwitchConfig;

/**
 * Constructors fill the public mutable fields, and callers read them directly. Apart from
 * setCTypeAndCId, the view helpers only read them.
 */
public class Deal implements Serializable {

    /**
     * Changing this constant makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -224904489492816959L;

    public static final String head = "zbb";
    public static final String key = "|";

    /**
     * Status codes returned by getDealStatus. The top-tag code compares a type against
     * STATUS_GOODS_FINISH (4), so the order 1 to 4 matters.
     */
    public static final int STATUS_GOODS_WILL_START = 1;
    public static final int STATUS_GOODS_SELLING = 2;
    public static final int STATUS_GOODS_SELL_OUT = 3;
    public static final int STATUS_GOODS_FINISH = 4;
    public int expire_status;
    public int price;
    public String fprice;
    public int today;
    public String wap_url;
    public String url_name;
    public String title;
    public String count = "";
    public String showcase;
    public String expire_time;
    public String begin_time;
    public String recommender_id;
    public String recommend_reason;
    public int list_price;
    public String isHot;
    public String image_url;
    public String image_url_normal;
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public String brand_product_type;
    public boolean isBaoYou;
    public int sales_count;
    public String zid;
    public String deal_image;
    public boolean promotion;
    public String shortTitle;
    public String share_url;
    public String imageShare;
    public String nativeDealUrl;
    public String brand_id;
    public int z0Score;
    public int z1Score;
    public int z2Score;
    public int z3Score;
    public int z4Score;
    public int z5Score;
    public String labelListUrl;
    public String labelGridUrl;

    public int vip;

    public String salesContent;

    public String salesPrice;

    public String extend_short_title;
    public String extend_wap_url;
    public String extend_image_url_si1;
    public String extend_image_url_si2;
    public String extend_image_url_si3;

    public String price_performance_title;
    public String price_performance_score;

    public boolean isZhuanXiang;
    public boolean hasSimilar;
    /**
     * Keeps -1 when the JSON has no "shop_type". setTvStore then matches neither 1 nor 2 and hides
     * its view.
     */
    public int shop_type = -1;
    /**
     * Keeps the empty string when "source_type" is absent. setSellCount calls equals on this
     * field, and isTaoBaoTM and setTvStore compare it with "0" and "1".
     */
    public String deal_type = "";//来源
    public int oos;    //1:售罄
    public String id;
    public String tao_tag_id;
    public String origin_url;
    /**
     * A non-empty value is the first condition for the coupon tag type 7 in setGridToptabImage and
     * setSearchSwipeToptag.
     */
    public String searchStock = "";
    public boolean isDeleteFavoredDeal = false;
    public String taobao_id;
    public String descTopTip;//特卖商品介绍上面的顶标
    public boolean isLastSlideView;
    public int picWidth;
    public int picHeight;
    /**
     * Only the single-argument constructor sets this, from "deal_type". The value 1 marks a
     * brand-sale deal (isBrand), 2 gives the "主题馆" store label and top tag 4, and 3 gives top tag
     * 2.
     */
    public int deal_type2 = -1;
    public boolean IsFake = false;
    /**
     * Concatenated directly into the points price built by setJiFenPrice, so an empty value leaves
     * only the "积分" suffix.
     */
    public String required_jifen = "";
    public boolean isBackIntegration;//是否是返积分的
    public boolean isMemberBuy;//会员购
    public String mSourceType = "";
    public String mSourceTypeId = "";
    public String brandEndTime;//品牌结束时间
    /**
     * Keeps -1 when the JSON has no "brand_deal_num". setBrandDealNum shows the count only when it
     * is above 0.
     */
    public int brandDealNum = -1;//品牌下商品数
    public int category = 0;
    /**
     * setDealFavorCountAndRemainTime treats a value from 1 to 50 as low stock and shows its view
     * without checking the expiry time.
     */
    public int kucun;// 代表商品库存
    public String dealSource; //商品来源

    /**
     * Leaves every field at its declared default, for example shop_type -1, deal_type "" and
     * brandDealNum -1.
     */
    public Deal() {
    }

    /**
     * price 字段按字符串读入 fprice
     */
    public Deal(JsonObjectWrapper json, boolean priceJsonStringType) throws Exception {
        expire_status = json.optInt("expire_status");
        fprice = json.optString("price");
        today = json.optInt("today");
        wap_url = json.optString("wap_url");
        url_name = json.optString("url_name");
        title = json.optString("title");
        showcase = json.optString("showcase");
        expire_time = json.optString("expire_time");
        begin_time = json.optString("begin_time");
        id = json.optString("id");
        tao_tag_id = json.optString("tao_tag_id");
        origin_url = json.optString("origin_deal_url");
        oos = json.optInt("oos");
        recommender_id = json.optString("recommender_id");
        recommend_reason = json.optString("recommend_reason");
        list_price = json.optInt("list_price");
        isHot = json.optString("hot_label");
        vip = json.optInt("vip");
        isBaoYou = json.optBoolean("baoyou");
        isBackIntegration = json.optBoolean("fanjifen");
        isMemberBuy = json.optBoolean("huiyuangou");
        isZhuanXiang = json.optBoolean("zhuanxiang");
        descTopTip = json.optString("dealDescTopTip");
        picWidth = json.optInt("pic_width");
        picHeight = json.optInt("pic_height");

        // The has() guards let the field defaults survive when a key is missing. For example,
        // shop_type stays -1 and deal_type stays "".
        if (json.has("shop_type")) {
            shop_type = json.optInt("shop_type");
        }

        if (json.has("sales_count")) {
            sales_count = json.optInt("sales_count");
        }

        if (json.has("source_type")) {
            deal_type = json.optString("source_type");
        }

        if (json.has("zid")) {
            zid = json.optString("zid");
        }

        if (json.has("deal_image")) {
            deal_image = json.optString("deal_image");
        }

        if (json.has("promotion")) {
            promotion = json.optBoolean("promotion");
        }

        if (json.has("short_title")) {
            shortTitle = json.optString("short_title");
        }

        if (json.has("share_url")) {
            share_url = json.optString("share_url");
        }

        if (json.has("image_share")) {
            imageShare = json.optString("image_share");
        }

        if (json.has("detail_url")) {
            nativeDealUrl = json.optString("detail_url");
        }

        // The six z scores stay 0 when "scores" is missing or is not an object.
        if (json.has("scores")) {
            JsonObjectWrapper ojo = json.optJSONObject("scores");
            if (ojo != null) {
                z0Score = ojo.optInt("z0");
                z1Score = ojo.optInt("z1");
                z2Score = ojo.optInt("z2");
                z3Score = ojo.optInt("z3");
                z4Score = ojo.optInt("z4");
                z5Score = ojo.optInt("z5");
            }
        }

        // Each size key is expected to hold an array. The code takes its first element, then keeps
        // only the text before the first comma, so "a.jpg,b.jpg" becomes "a.jpg". A missing key or
        // an empty array leaves the field null.
        JsonObjectWrapper imageUrlJso = json.optJSONObject("image_url");
        if (imageUrlJso != null) {
            image_url_si1 = getFirstJsonString(imageUrlJso, "small");
            image_url_si1 = image_url_si1 == null ? null : image_url_si1.split(",")[0];
            image_url_si2 = getFirstJsonString(imageUrlJso, "normal");
            image_url_si2 = image_url_si2 == null ? null : image_url_si2.split(",")[0];
            image_url_si3 = getFirstJsonString(imageUrlJso, "big");
            image_url_si3 = image_url_si3 == null ? null : image_url_si3.split(",")[0];
        }

        // getFirstJsonString returns the first element only when "image_url" holds a non-empty
        // array. Otherwise image_url becomes null even though the key exists.
        if (json.has("image_url")) {
            image_url = getFirstJsonString(json, "image_url");
        }

        brand_product_type = json.optString("brand_product_type");

        // The extend block has its own title, link and three image sizes. getGridExtendImageUrl
        // picks among these three sizes.
        JsonObjectWrapper jso = json.optJSONObject("extend");
        if (jso != null) {
            extend_short_title = jso.optString("short_title");
            extend_wap_url = jso.optString("wap_url");
            JsonObjectWrapper jsoo = jso.optJSONObject("image_url");
            if (jsoo != null) {
                extend_image_url_si1 = jsoo.optString("si1");
                extend_image_url_si2 = jsoo.optString("si2");
                extend_image_url_si3 = jsoo.optString("si3");
            }
        }

        JsonObjectWrapper obj = json.optJSONObject("label_image");
        if (obj != null) {
            labelListUrl = obj.optString("list");
            labelGridUrl = obj.optString("grid");
        }


        // The ad title is cut to its first five characters, so a seven-character title keeps
        // characters 0 to 4. The ad price is formatted with CommonUtils2.centsToString.
        JsonObjectWrapper jsoAd = json.optJSONObject("ad_info");
        if (jsoAd != null) {
            salesContent = jsoAd.optString("title");
            if (salesContent.length() > 5) salesContent = salesContent.substring(0, 5);
            salesPrice = CommonUtils2.centsToString(jsoAd.optInt("price"));
        }


        if (json.has("price_performance")) {//性价比
            JsonObjectWrapper join = json.optJSONObject("price_performance");
            if (join != null) {
                price_performance_title = join.optString("title");
                price_performance_score = join.optString("score");
            }
        }
        hasSimilar = json.optBoolean("has_similar");

        if (json.has("stock")) {
            searchStock = json.optString("stock");
        }
        if (json.has("taobao_id")) {
            taobao_id = json.optString("taobao_id");
        }

        if (json.has("brand_end_time")) {
            brandEndTime = json.optString("brand_end_time");
        }
        if (json.has("brand_deal_num")) {
            brandDealNum = json.optInt("brand_deal_num", -1);
        }
        if (json.has("kucun")) {
            kucun = json.optInt("kucun");
        }
        if (json.has("deal_source")) {
            dealSource = json.optString("deal_source");
        }

    }

    /**
     * Reads "price" as an int, which setPrice and setJiFenPrice format with
     * CommonUtils2.centsToString. Unlike the other constructor, it also reads "deal_type" into
     * deal_type2, "brand_id" and "required_jifen", so the brand-style helpers can only return true
     * for deals built here.
     */
    public Deal(JsonObjectWrapper json) throws Exception {

        expire_status = json.optInt("expire_status");
        price = json.optInt("price");
        today = json.optInt("today");
        wap_url = json.optString("wap_url");
        url_name = json.optString("url_name");
        title = json.optString("title");
        showcase = json.optString("showcase");
        expire_time = json.optString("expire_time");
        begin_time = json.optString("begin_time");
        id = json.optString("id");
        tao_tag_id = json.optString("tao_tag_id");
        origin_url = json.optString("origin_deal_url");
        oos = json.optInt("oos");
        recommender_id = json.optString("recommender_id");
        recommend_reason = json.optString("recommend_reason");
        list_price = json.optInt("list_price");
        isHot = json.optString("hot_label");
        vip = json.optInt("vip");
        isBaoYou = json.optBoolean("baoyou");
        isBackIntegration = json.optBoolean("fanjifen");
        isMemberBuy = json.optBoolean("huiyuangou");
        isZhuanXiang = json.optBoolean("zhuanxiang");
        descTopTip = json.optString("dealDescTopTip");
        picWidth = json.optInt("pic_width");
        picHeight = json.optInt("pic_height");

        if (json.has("shop_type")) {
            // The fallback of -1 keeps shop_type at its "unknown" value when the key exists but
            // does not read as an int.
            shop_type = json.optInt("shop_type",-1);
        }

        if (json.has("sales_count")) {
            sales_count = json.optInt("sales_count");
        }

        if (json.has("source_type")) {
            deal_type = json.optString("source_type");
        }

        if (json.has("deal_type")) {
            deal_type2 = json.optInt("deal_type");
        }

        if (json.has("zid")) {
            zid = json.optString("zid");
        }

        if (json.has("deal_image")) {
            deal_image = json.optString("deal_image");
        }

        if (json.has("promotion")) {
            promotion = json.optBoolean("promotion");
        }

        if (json.has("short_title")) {
            shortTitle = json.optString("short_title");
        }

        if (json.has("share_url")) {
            share_url = json.optString("share_url");
        }

        if (json.has("image_share")) {
            imageShare = json.optString("image_share");
        }

        if (json.has("detail_url")) {
            nativeDealUrl = json.optString("detail_url");
        }

        if (json.has("brand_id")) {
            brand_id = json.optString("brand_id");
        }


        if (json.has("scores")) {
            JsonObjectWrapper ojo = json.optJSONObject("scores");
            if (ojo != null) {
                z0Score = ojo.optInt("z0");
                z1Score = ojo.optInt("z1");
                z2Score = ojo.optInt("z2");
                z3Score = ojo.optInt("z3");
                z4Score = ojo.optInt("z4");
                z5Score = ojo.optInt("z5");
            }
        }

        // "image_url" is read twice. First it is stored as a plain string. Then the same key is
        // opened as an object or array to fill the normal and si1 to si3 sizes that
        // getGridImageUrl chooses from.
        if (json.has("image_url")) {
            image_url = json.optString("image_url");
        }

        JsonWrapperBase imageUrlJso = json.optJSONObjectOrArray("image_url");
        if (imageUrlJso != null) {
            image_url_normal = imageUrlJso.optString("normal");
            image_url_si1 = imageUrlJso.optString("si1");
            image_url_si2 = imageUrlJso.optString("si2");
            image_url_si3 = imageUrlJso.optString("si3");
        }

        brand_product_type = json.optString("brand_product_type");

        JsonObjectWrapper jso = json.optJSONObject("extend");
        if (jso != null) {
            extend_short_title = jso.optString("short_title");
            extend_wap_url = jso.optString("wap_url");
            JsonObjectWrapper jsoo = jso.optJSONObject("image_url");
            if (jsoo != null) {
                extend_image_url_si1 = jsoo.optString("si1");
                extend_image_url_si2 = jsoo.optString("si2");
                extend_image_url_si3 = jsoo.optString("si3");
            }
        }

        JsonObjectWrapper obj = json.optJSONObject("label_image");
        if (obj != null) {
            labelListUrl = obj.optString("list");
            labelGridUrl = obj.optString("grid");
        }


        JsonObjectWrapper jsoAd = json.optJSONObject("ad_info");
        if (jsoAd != null) {
            salesContent = jsoAd.optString("title");
            if (salesContent.length() > 5) salesContent = salesContent.substring(0, 5);
            salesPrice = CommonUtils2.centsToString(jsoAd.optInt("price"));
        }


        if (json.has("price_performance")) {//性价比
            JsonObjectWrapper join = json.optJSONObject("price_performance");
            if (join != null) {
                price_performance_title = join.optString("title");
                price_performance_score = join.optString("score");
            }
        }
        hasSimilar = json.optBoolean("has_similar");

        if (json.has("stock")) {
            searchStock = json.optString("stock");
        }
        if (json.has("taobao_id")) {
            taobao_id = json.optString("taobao_id");
        }
        // Only this constructor fills required_jifen, so setJiFenPrice shows points only for deals
        // built here.
        if (json.has("required_jifen")) {
            required_jifen = json.optString("required_jifen");
        }

        if (json.has("brand_end_time")) {
            brandEndTime = json.optString("brand_end_time");
        }
        if (json.has("brand_deal_num")) {
            brandDealNum = json.optInt("brand_deal_num", -1);
        }
        if (json.has("kucun")) {
            kucun = json.optInt("kucun");
        }
        if (json.has("deal_source")) {
            dealSource = json.optString("deal_source");
        }

    }

    /**
     * Returns null when the key is missing or its array is empty. Otherwise it returns element 0
     * through getStringOrEmpty. Callers null-check the result before splitting it.
     */
    private String getFirstJsonString(JsonObjectWrapper json, String key) {
        String result = null;

        JsonArrayWrapper imageUrlJsoArray = json.optJSONArray(key);
        if (imageUrlJsoArray != null && imageUrlJsoArray.length() > 0) {
            result = imageUrlJsoArray.getStringOrEmpty(0);
        }

        return result;
    }

    public void setItemImage(boolean isList, boolean isSearch, ImageView dealImg) {
    }

    /**
     * The checks run in priority order: sold out (oos == 1) wins, then a future begin_time means
     * the deal has not started, then a future expire_time means it is selling. Anything left over
     * counts as finished. For example, with oos 0, a past begin and a future expiry, the result is
     * STATUS_GOODS_SELLING. An empty expire_time gives FINISH.
     */
    private int getDealStatus() {
        if (oos == 1) {
            return STATUS_GOODS_SELL_OUT;
        }
        if (!CommonUtils2.isEmptyOrNull(begin_time) && DateUtil.isFutureTime(begin_time)) {
            return STATUS_GOODS_WILL_START;
        }
        if (!CommonUtils2.isEmptyOrNull(expire_time) && DateUtil.isFutureTime(expire_time)) {
            return STATUS_GOODS_SELLING;
        }
        return STATUS_GOODS_FINISH;
    }

    /**
     * Appends first and then second into one new builder and returns it.
     */
    private SpannableStringBuilder getSellCount(String first, int firstStyle, String second, int secondStyle) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    public String getDealSellStr(String endTime) {
        int[] timeParts = DateUtil.parseTimeParts(endTime);
        if (StringUtil.isEmptyArray(new Object[]{timeParts})) return "";
        String strHour = "";
        if (timeParts[3] != 0) {
            if (timeParts[3] <= 9) {
                strHour = "0" + timeParts[3];
            } else {
                strHour += timeParts[3];
            }
        }
        return "";
    }


    /**
     * Decides only visibility; the text is set elsewhere. Low stock (1 to 50) always shows the
     * view. Otherwise the view is shown when the hours until expire_time fall in (0, 48]; the two
     * branches together cover that range. For example, kucun 0 with 30 hours left is shown, and 60
     * hours left is set to INVISIBLE, which keeps its layout space. The visibility checks skip
     * setVisibility calls that would not change anything.
     */
    public void setDealFavorCountAndRemainTime(final TextView textView) {
        if (kucun <= 50 && kucun > 0) {
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            float remainTimeHours = DateUtil.getHoursUntil(expire_time);
            if ((remainTimeHours <= 48 && remainTimeHours >= 1)) {
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                }
            } else if (remainTimeHours < 1 && remainTimeHours > 0) {
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                }
            } else {
                if (textView.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * 显示现价; 非新版品牌样式时同时显示原价
     *
     * @param listPriceText
     */
    public void setPrice(TextView dealPrice, TextView listPriceText, AbsoluteSizeSpan sizeSpan) {
        SpannableString sp = new SpannableString("￥" + CommonUtils2.centsToString(price));
        sp.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealPrice.setText(sp);

        if (!isBrandNewStyle()) {
            CommonUtils2.addStrikeThrough(listPriceText);
            listPriceText.setText("￥" + CommonUtils2.centsToString(list_price));
            if (listPriceText.getVisibility() != View.VISIBLE) {
                listPriceText.setVisibility(View.VISIBLE);
            }
        } else if (listPriceText.getVisibility() == View.VISIBLE) {
            listPriceText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 积分版本的原价显示
     *
     * @param listPriceText
     */
    public void setJiFenListPrice(TextView listPriceText) {
        // Always makes the view visible and uses a fixed grey text colour, unlike setPrice, which
        // may hide it.
        listPriceText.setVisibility(View.VISIBLE);
        listPriceText.setText("价值" + CommonUtils2.centsToString(list_price) + "元");
        listPriceText.setTextColor(Color.rgb(178, 178, 178));
    }


    /**
     * @param dealPrice
     * @param listPriceText
     * @param size          "元" 与 "积分" 的字号
     */
    public void setJiFenPrice(TextView dealPrice, TextView listPriceText, int size) {
        // Builds either "<price>元+<points>积分" or, when price is not positive, only "<points>积分".
        // It then resizes the unit text. For example, if the price text is 4 characters and
        // required_jifen is "100", the string has length 11. The first span covers [4, 6), which
        // is "元+", and the second covers [9, 11), which is "积分".
        if (price > 0 && !TextUtils.isEmpty(price + "")) {
            SpannableString sp = new SpannableString("" + CommonUtils2.centsToString(price) + "元" + "+" + required_jifen + "积分");
            sp.setSpan(new AbsoluteSizeSpan(size), CommonUtils2.centsToString(price).length(),
                    CommonUtils2.centsToString(price).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(size), ("" + CommonUtils2.centsToString(price) + "元" + "+" + required_jifen + "积分").length() - 2, ("" + CommonUtils2.centsToString(price) + "元" + "+" + required_jifen + "积分").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dealPrice.setText(sp);
        } else {
            SpannableString sp = new SpannableString(required_jifen + "积分");
            sp.setSpan(new AbsoluteSizeSpan(size), (required_jifen + "积分").length() - 2, (required_jifen + "积分").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dealPrice.setText(sp);
        }

        // Always hides the list price with GONE, so the points layout gives up its space.
        listPriceText.setVisibility(View.GONE);
    }

    /**
     * The view is made visible first because setTvStore may hide it again when no label applies.
     * Brand deals (deal_type2 == 1) get the fixed "品牌特卖" label instead.
     */
    public void setStore(TextView store) {
        store.setVisibility(View.VISIBLE);
        if (deal_type2 == 1) {
            store.setText("品牌特卖");
        } else {
            setTvStore(store);
        }
    }

    /**
     * The new brand style shows the icon and removes the store text. Any other style does the
     * reverse and fills the text through setTvStore. Each visibility change is applied only when
     * the view is in the opposite state.
     */
    public void setStoreBrand(TextView store, ImageView brandIcon) {
        if (isBrandNewStyle()) {
            if (brandIcon.getVisibility() == View.GONE) {
                brandIcon.setVisibility(View.VISIBLE);
            }
            if (store.getVisibility() == View.VISIBLE) {
                store.setVisibility(View.GONE);
            }
        } else {
            if (brandIcon.getVisibility() == View.VISIBLE) {
                brandIcon.setVisibility(View.GONE);
            }
            if (store.getVisibility() == View.GONE) {
                store.setVisibility(View.VISIBLE);
            }
            setTvStore(store);
        }
    }

    /**
     * The checks run in order: deal_type2 == 2 first, then source "1", then shop_type 2 and 1. A
     * deal with deal_type2 2 and shop_type 1 therefore shows "主题馆". This method never makes the
     * view visible; callers do that before calling it.
     */
    public void setTvStore(TextView store) {
        if (deal_type2 == 2) {
            store.setText("主题馆");
        } else if ("1".equals(deal_type)) {
            store.setText("特卖商城");
        } else if (shop_type == 2) {
            store.setText("去天猫");
        } else if (shop_type == 1) {
            store.setText("去淘宝");
        } else {
            store.setVisibility(View.GONE);
        }
    }

    public String getExtendImageUrl() {
        return getGridExtendImageUrl();
    }

    /**
     * 按屏幕密度取图, 取不到时依次回退
     *
     * @return
     */
    public String getGridExtendImageUrl() {
        // ScreenUtil is initialized from the application context when it reports width 0, before
        // DENSITY_SIZE is read.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setContextDisplay(Application.getContext());
        }

        // When appState is not 1, si1 is returned directly, without the empty-value fallback
        // below, so the result may be null or empty.
        if (Tao800Application.appState != 1) {
            return extend_image_url_si1;
        }
        String url;
        // DENSITY_SIZE 1 picks si2 and 2 picks si3; any other value picks si1.
        switch (ScreenUtil.DENSITY_SIZE) {
            case 1:
                url = extend_image_url_si2;
                break;
            case 2:
                url = extend_image_url_si3;
                break;
            default:
                url = extend_image_url_si1;
                break;
        }

        if (!CommonUtils2.isEmptyOrNull(url)) {//适配尺寸的图片不能为空
            return url;
        }

        // The fallback order is si1, then si2, then si3. For example, with DENSITY_SIZE 2, an
        // empty si3, an empty si1 and a set si2, the method returns si2. If all three are empty,
        // it returns the empty preferred value.
        if (!CommonUtils2.isEmptyOrNull(extend_image_url_si1)) {
            url = extend_image_url_si1;
        } else if (!CommonUtils2.isEmptyOrNull(extend_image_url_si2)) {
            url = extend_image_url_si2;
        } else if (!CommonUtils2.isEmptyOrNull(extend_image_url_si3)) {
            url = extend_image_url_si3;
        }
        return url;
    }

    public String getImageUrl() {
        return getGridImageUrl();
    }

    /**
     * 按屏幕密度取图, 取不到时依次回退
     *
     * @return
     */
    public String getGridImageUrl() {
        // This uses the same density-based choice and fallback as getGridExtendImageUrl, but on
        // the main image_url_si1 to si3 fields.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setContextDisplay(Application.getContext());
        }

        if (Tao800Application.appState != 1) {
            return image_url_si1;
        }
        String url;
        switch (ScreenUtil.DENSITY_SIZE) {
            case 1:
                url = image_url_si2;
                break;
            case 2:
                url = image_url_si3;
                break;
            default:
                url = image_url_si1;
                break;
        }

        if (!CommonUtils2.isEmptyOrNull(url)) {
            return url;
        }

        if (!CommonUtils2.isEmptyOrNull(image_url_si1)) {
            url = image_url_si1;
        } else if (!CommonUtils2.isEmptyOrNull(image_url_si2)) {
            url = image_url_si2;
        } else if (!CommonUtils2.isEmptyOrNull(image_url_si3)) {
            url = image_url_si3;
        }
        return url;
    }

    /**
     * Brand (1) and theme-hall (2) deals never count, whatever their source. Otherwise only
     * source_type "0" returns true.
     */
    public boolean isTaoBaoTM() {
        if (deal_type2 == 1) {
            return false;
        }
        if (deal_type2 == 2) {
            return false;
        }
        return "0".equals(deal_type);//0 为淘宝
    }

    public boolean isNewDeal() {
        return today == 1;
    }

    /**
     * Source "1" always shows the view. Source "0" depends on SwitchConfig.signinFlag: flag 0
     * hides it only when sales_count is 0, and flag 1 always hides it. Any other source or flag
     * value leaves the visibility unchanged. Hidden views use INVISIBLE, so the row layout keeps
     * its space.
     */
    public void setSellCount(TextView sellCount) {
        if (deal_type.equals("1")) {
            sellCount.setVisibility(View.VISIBLE);
        } else if (deal_type.equals("0")) {
            if (SwitchConfig.signinFlag == 0) {
                if (sales_count == 0) {
                    sellCount.setVisibility(View.INVISIBLE);
                } else {
                    sellCount.setVisibility(View.VISIBLE);
                }
            } else if (SwitchConfig.signinFlag == 1) {
                sellCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置特卖购卖人数或是包邮
     */
    public void setSellCountBrand(TextView sellCount, TextView tvBaoyou) {
        // In the new brand style the sales view is always shown. It gets the "今日上新" text in a dark
        // colour only when sales_count is 0 or below; otherwise its text is left as the caller set
        // it.
        if (isBrandNewStyle()) {
            sellCount.setVisibility(View.VISIBLE);
            if(tvBaoyou.getVisibility() == View.VISIBLE){
                tvBaoyou.setVisibility(View.INVISIBLE);
            }
            if(sales_count<=0){
                sellCount.setText("今日上新");
                sellCount.setTextColor(Color.parseColor("#27272F"));
            }

        } else {
            setBaoyou(sellCount);//包邮
            setSellCount(tvBaoyou);
        }
    }

    public void setBaoyou(TextView tvBaoyou) {
        if (isBaoYou) {
            tvBaoyou.setVisibility(View.VISIBLE);
        } else {
            tvBaoyou.setVisibility(View.GONE);
        }
    }

    /**
     * In the new brand style, a positive count is shown as "共N款", so 12 becomes "共12款". Any other
     * style hides the view with GONE.
     */
    public void setBrandDealNum(TextView dealNum) {
        if (isBrandNewStyle()) {
            if (brandDealNum > 0) {
                dealNum.setVisibility(View.VISIBLE);
                dealNum.setText("共" + brandDealNum + "款");
            } else if (dealNum.getVisibility() == View.VISIBLE) {
                dealNum.setVisibility(View.GONE);
            }
        } else {
            dealNum.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when CommonUtils2.isEmptyOrNull accepts both the ad price text and the ad
     * title that the constructors fill from "ad_info".
     */
    public boolean isShowSales() {
        return (!(CommonUtils2.isEmptyOrNull(String.valueOf(salesPrice)) || CommonUtils2.isEmptyOrNull(salesContent)));
    }

    /**
     * @param cType   可为空
     * @param cTypeId 可为空
     */
    public void setCTypeAndCId(String cType, String cTypeId) {
        mSourceType = cType;
        mSourceTypeId = cTypeId;

    }

    /**
     * pageMode is passed to getTapStatus as the status, and later steps override earlier ones.
     * Test mode forces type 99 for positions 0 to 9. A non-empty searchStock then switches to
     * coupon type 7, but only when the type is below 4, the deal is not sold out, and the current
     * time lies between begin_time and expire_time. A non-empty labelListUrl forces type 6 over
     * everything else. For example, type 1 with stock "20" inside the time window becomes 7, which
     * hides the top tag and shows couponInfo. Type 99 is not below 4, so test mode blocks the
     * coupon.
     */
    public void setGridToptabImage(Context context, ImageView toptab, TextView couponInfo, int pageMode, int pos, boolean testTopTab) {
        int type = getTapStatus(pageMode);

        toptab.setVisibility(View.GONE);
        couponInfo.setVisibility(View.GONE);

        if (testTopTab && pos >= 0 && pos <= 9) {
            type = 99;
        }

        if (!CommonUtils2.isEmptyOrNull(searchStock) && type < Deal.STATUS_GOODS_FINISH && oos == 0) {
            if (!DateUtil.isFutureTime(begin_time) && DateUtil.isFutureTime(expire_time)) {
                type = 7;
            }
        }

        if (!CommonUtils2.isEmptyOrNull(labelListUrl)) {
            type = 6;
        }

        // Both views were set to GONE above. The top tag comes back for any non-zero type except
        // the coupon type, and couponInfo comes back only for type 7.
        if (type != 0 && type != 7) {
            toptab.setVisibility(View.VISIBLE);
        }

        if (type == 7) {
            couponInfo.setVisibility(View.VISIBLE);
        }

        setGridImgTag(type, toptab, couponInfo, context, pos);
    }

    private void setGridImgTag(int type, ImageView toptab, TextView couponInfo, Context context, int pos) {
    }

    /**
     * 获取商品的顶标类型
     *
     * @param status 商品状态
     * @return 0-不显示
     */
    private int getTapStatus(int status) {
        // Each rule can only raise the style, never lower it. A new deal that is selling gives 1.
        // An exclusive deal with status -1 or selling rises to 3. The old brand style rises to 5;
        // otherwise, a theme hall rises to 4 and deal_type2 3 rises to 2. For example, a new,
        // exclusive, selling deal in the old brand style goes 1, then 3, then 5.
        int style = 0;//0-不显示
        boolean isNew = isNewDeal();
        if (isNew && status == Deal.STATUS_GOODS_SELLING) {
            style = 1;
        }
        if (isZhuanXiang && ((status == -1 || status == Deal.STATUS_GOODS_SELLING) && style < 3)) {
            style = 3;
        }
        if (isBrandOldStyle()) {
            style = (style < 5) ? 5 : style;
        } else if (deal_type2 == 2) {
            style = (style < 4) ? 4 : style;
        } else if (deal_type2 == 3) {
            style = (style < 2) ? 2 : style;
        }
        return style;
    }

    /**
     * Always hides the view and returns -1.
     */
    public int setDealStatus(TextView chatDot) {

        int status = -1;
        chatDot.setVisibility(View.GONE);
        return status;
    }

    /**
     * 获取距开始时间的状态
     *
     * @return -1 表示没有有效的开始时间
     */
    private int getSellStatus(int currentTime) {
        // currentTime is taken as hours and converted to milliseconds; the long cast keeps the
        // product from overflowing int. The remaining time then maps to a status: 0 or less gives
        // 0, up to 24 hours gives 1, up to 48 hours gives 2, and more gives 3. For example, a
        // difference of 30 hours in milliseconds gives 2. A negative start time, meaning no valid
        // begin_time, returns -1 at once.
        int status = -1;

        long startTime = DateUtil.getTimeMillis(begin_time);
        if (startTime < 0) {
            return status;
        }

        long milTime = startTime - (((long) currentTime) * 3600 * 1000);
        if (milTime <= 0l) {
            status = 0;
        } else if (milTime > 0 && milTime <= 1000 * 60 * 60 * 24) {
            status = 1;
        } else if (milTime > 24 && milTime <= 1000l * 3600 * 48) {
            status = 2;
        } else if (milTime > 1000l * 3600 * 48) {
            status = 3;
        }
        return status;

    }

    private void setListItemImageTag(int type, final ImageView toptab, TextView couponInfo, Context context, int pos) {
    }


    /**
     * @return 是否为品牌特卖列表
     */
    private boolean isBrand() {
        // deal_type2 is set only by the single-argument constructor, so deals built with the
        // price-string flag are never brand deals.
        return deal_type2 == 1;
    }

    /**
     * @return 是否为品牌特卖老版样式
     * 1.商品来自于品牌特卖,2.品牌结束时间为空
     */
    private boolean isBrandOldStyle() {
        // This is mutually exclusive with isBrandNewStyle, and both are false for non-brand deals.
        // getTapStatus raises the style to 5 only in this case.
        return isBrand() && CommonUtils2.isEmptyOrNull(brandEndTime);
    }

    /**
     * @return 是否为新版的品牌聚合样式
     * 1. 是品牌特卖列表, 2.品牌结束时间非空
     */
    private boolean isBrandNewStyle() {
        return isBrand() && !CommonUtils2.isEmptyOrNull(brandEndTime);
    }

    /**
     * The type is decided with the same steps and visibility rules as setGridToptabImage. The
     * result is handed to setListItemImageTag instead of setGridImgTag.
     */
    public void setSearchSwipeToptag(Context context, ImageView toptab, TextView couponInfo, int pageMode, int pos, boolean testTopTab) {
        int type = getTapStatus(pageMode);
        toptab.setVisibility(View.GONE);
        // 优惠券判断
        couponInfo.setVisibility(View.GONE);
        if (testTopTab && pos >= 0 && pos <= 9) {
            type = 99;
        }
        if (!CommonUtils2.isEmptyOrNull(searchStock) && type < Deal.STATUS_GOODS_FINISH && oos == 0) {
            if (!DateUtil.isFutureTime(begin_time) && DateUtil.isFutureTime(expire_time)) {
                type = 7;
            }
        }

        if (!CommonUtils2.isEmptyOrNull(labelListUrl)) {
            type = 6;
        }

        if (type != 0 && type != 7) {
            toptab.setVisibility(View.VISIBLE);
        }

        if (type == 7) {
            couponInfo.setVisibility(View.VISIBLE);
        }

        setListItemImageTag(type, toptab, couponInfo, context, pos);
    }

    /**
     * A null view is ignored. Otherwise the coupon view is always hidden with GONE.
     */
    public void setCouponInfo(TextView couponInfo) {
        if (couponInfo == null) {
            return;
        }
        couponInfo.setVisibility(View.GONE);
    }

    /**
     * Accepts only a numeric stock from 1 to 999, so "20" becomes "20件". "0", "1000" and
     * non-numeric text such as "abc" give "", because the parse exception is caught and the empty
     * default is kept.
     */
    private String getSeacrhStock() {
        String fat = "";
        try {
            int i = Integer.valueOf(searchStock).intValue();
            if (i <= 999 && i > 0) {
                fat = searchStock + "件";
            }
        } catch (Exception e) {
            // 非数字库存不显示
        }
        return fat;
    }


    /**
     * Delegates to the five-argument overload with test mode off.
     */
    public void setSwipeToptabImage(Context context, ImageView toptab, int pageMode, int pos) {
        setSwipeToptabImage(context, toptab, pageMode, pos, false);
    }

    /**
     * Unlike the grid and search variants there is no coupon step, so only types 0, 99, 6 and the
     * getTapStatus styles can occur here. Any non-zero type shows the tag. couponInfo is passed as
     * null to setListItemImageTag.
     */
    public void setSwipeToptabImage(Context context, ImageView toptab, int pageMode, int pos, boolean testTopTab) {
        int type = getTapStatus(pageMode);
        if (testTopTab && pos >= 0 && pos <= 9) {
            type = 99;
        }

        if (!CommonUtils2.isEmptyOrNull(labelListUrl)) {
            type = 6;
        }

        if (type == 0) {
            toptab.setVisibility(View.GONE);
        } else {
            toptab.setVisibility(View.VISIBLE);
        }
        setListItemImageTag(type, toptab, null, context, pos);

    }


    public void setFavoriteItemImg(ImageView dealImg) {

    }

    /**
     * The marking view is toggled only between GONE and VISIBLE. A view that is currently
     * INVISIBLE stays INVISIBLE even when isHasPerformance is true.
     */
    public void setSimilarView(int visibility, boolean isHasPerformance, TextView marking) {

        if (isHasPerformance) {
            if (marking.getVisibility() == View.GONE) {
                marking.setVisibility(View.VISIBLE);
            }
        } else {
            if (marking.getVisibility() == View.VISIBLE) {
                marking.setVisibility(View.GONE);
            }
        }
    }


}
