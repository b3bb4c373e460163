/*
 * Holds one shopping deal, parsed from a server JSON object, and binds its fields to list and grid
 * item views. Two constructors read the JSON. The boolean-first one takes an integer price and a
 * nested image_url object, and builds a ConfigInfo. The oldFormat one takes the price as a string
 * and takes the first entry of image arrays. Display helpers only read the parsed public fields.
 * Tag methods work in two steps: getTapStatus picks a base tag code, the caller overrides it for
 * ranking, stock and server label, and setListItemImageTag or setGridImgTag draws the result.
 * Status methods work the same way: getDealStatus feeds setDealStatus, and getDealSellStr feeds
 * getSellStatus.
 */
package com.fenlezo.zhe800.common.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.zhe800.common.models.tens.RelatedRecommend;
import com.fenlezo.zhe800.common.models.tens.TenDealsMoreDeal;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.CouponInfos;
import com.fenlezo.zhe800.framework.models.SuperBrand;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ColorRes5;
import unnamed.CommonUtils2;
import unnamed.DateUtil;
import unnamed.DimenRes;
import unnamed.DrawableIds8;
import unnamed.ImageLoadHelper;
import unnamed.ImageLoader2;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.JsonWrapperBase;
import unnamed.StringResourceIds6;
import unnamed.SwitchConfig;

/**
 * Serializable model whose state is entirely public, mutable fields, so any view binder can read
 * or change them between calls.
 */
public class Deal implements Serializable {
    /**
     * Checked when a serialized Deal is read back, so changing it makes previously serialized
     * instances unreadable.
     */
    public static final long serialVersionUID = -224904489492816959L;
    public static final String head = "zbb";
    public static final java.lang.String key = "|";

    public boolean IsFake = false;
    public boolean isStatistic = false;
    public int oos;
    public String zid;
    public String id;
    public String brand_id;
    /**
     * Only the value 1 counts: isNewDeal returns true for today == 1, which lets getTapStatus
     * choose the "new" tag.
     */
    public int today;
    public String deal_type = "";
    public String taobao_id;
    /**
     * -1 means the JSON had no deal_type key, and getDealType2 then returns "". Value 1 marks a
     * brand (isBrand). Value 2 gives tag 4 and the label 主题馆. Value 3 gives at least tag 2.
     */
    public int deal_type2 = -1;
    /**
     * Shown in front of 积分 by setJiFenPrice; defaults to "" so that concatenation never prints
     * "null" for deals built without JSON.
     */
    public String required_jifen = "";
    /**
     * Filled only by the oldFormat constructor, which reads "price" as a string here and leaves
     * the integer price at 0.
     */
    public String fprice;
    public String recommender_id;
    public String recommend_reason;
    public ArrayList<RelatedRecommend> recommendList;
    public boolean isMemberBuy;//会员购
    public boolean isBackIntegration;
    public TenDealsMoreDeal tenDealsMoreDeal;//更多推荐
    public boolean hasSimilar;
    public String brandEndTime;
    /**
     * setDealFavorCountAndRemainTime shows a low-stock text when this is between 1 and 50; 0 falls
     * through to the remaining-time text.
     */
    public int kucun;                  //库存
    public String dealSource;
    /**
     * Ad title, cut to at most its first 5 characters while parsing; isShowSales checks it.
     */
    public String salesContent;
    /**
     * Ad price already formatted by CommonUtils2.centsToString, so it is display text, not a
     * number.
     */
    public String salesPrice;

    public int expire_status;
    /**
     * Integer amount, always passed through CommonUtils2.centsToString before it is displayed. It
     * stays 0 after the oldFormat constructor.
     */
    public int price;
    public String wap_url;
    public String url_name;
    /**
     * Text fields default to "" so that deals made by the no-argument or id-only constructors can
     * be concatenated and checked for emptiness.
     */
    public String title = "";
    public String shortTitle = "";
    public String showcase = "";
    public String expire_time = "";
    public String begin_time = "";
    public String image_url = "";
    public boolean isYoupin;

    public String tao_tag_id = "";

    public String origin_url = "";

    public int sales_count;
    /**
     * -1 means unknown. The first JSON constructor overwrites it only when the key exists.
     * setCouponInfo acts only for 0 or 1, and setTvStore maps 2 and 1 to store labels.
     */
    public int shop_type = -1;
    public int shop_type_as_kujia = -1;
    public CouponInfos couponInfos;
    public int themeType;
    /**
     * Not parsed. getGridImageUrl and getGridExtendImageUrl overwrite it each time they are
     * called, so it holds the last URL handed out.
     */
    public String imageFinal = "";

    public int goods_type = 0;

    public String brand_category;
    public HotCategoryDeal mHotCategoryDeal;
    public Banner topicDealBanner;
    public String count = "";
    /**
     * Replaced by a ConfigInfo built from the JSON in the boolean-first constructor; the oldFormat
     * constructor keeps this empty default.
     */
    public ConfigInfo configInfo = new ConfigInfo();
    public String static_key_id = "";
    public String item_attribute_id = "";
    public String detailFirstImg = "";
    public String skuColorPropertyNum = "";
    public String skuColorValue = "";
    public String shopDiscount = "";

    public String extend_short_title;
    public String extend_wap_url;
    public String extend_image_url_si1;
    public String extend_image_url_si2;
    public String extend_image_url_si3;

    /**
     * Leaves every field at its declared default, such as shop_type -1, deal_type2 -1 and empty
     * strings.
     */
    public Deal() {
    }

    /**
     * Sets only the id; every other field keeps its declared default.
     */
    public Deal(String id) {
        this.id = id;
    }

    /**
     * Passes skipBaoyouConfig true, so the ConfigInfo's second-line baoyou text is left as
     * ConfigInfo built it.
     */
    public Deal(JsonObjectWrapper json) throws Exception {
        this(true, json);
    }

    /**
     * Reads every field with opt* getters, so missing keys take the wrapper's defaults instead of
     * throwing. Each nested object is touched only after a null or has() check. The order matters
     * in one place: a "brands" object, read late, replaces the id read earlier.
     */
    public Deal(boolean skipBaoyouConfig, JsonObjectWrapper json) throws Exception {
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
        // These fields are declared further down the class; Java allows assigning them here before
        // their declaration.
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
        // Guarded by has() so that an absent key keeps the -1 default instead of whatever optInt
        // returns.
        if (json.has("shop_type")) {
            shop_type = json.optInt("shop_type", -1);
        }
        sales_count = json.optInt("sales_count");
        // The JSON key "source_type" goes to deal_type, while the JSON key "deal_type" goes to
        // deal_type2 on the next line.
        deal_type = json.optString("source_type");
        deal_type2 = json.optInt("deal_type", -1);
        goods_type = json.optInt("goods_type", 0);
        skuColorPropertyNum = json.optString("sku_color");
        zid = json.optString("zid");
        deal_image = json.optString("deal_image");
        promotion = json.optBoolean("promotion");
        shortTitle = json.optString("short_title");
        share_url = json.optString("share_url");
        imageShare = json.optString("image_share");
        nativeDealUrl = json.optString("detail_url");
        brand_id = json.optString("brand_id");
        if (json.has("scores")) {
            JsonObjectWrapper scores = json.optJSONObject("scores");
            if (scores != null) {
                z0Score = scores.optInt("z0");
                z1Score = scores.optInt("z1");
                z2Score = scores.optInt("z2");
                z3Score = scores.optInt("z3");
                z4Score = scores.optInt("z4");
                z5Score = scores.optInt("z5");
            }
        }
        // image_url first takes the raw value as a string. The same key is then read again as a
        // structured value, whose normal and si1 to si3 entries fill the size-specific fields.
        image_url = json.optString("image_url");
        JsonWrapperBase imageUrls = json.optJSONObjectOrArray("image_url");
        if (imageUrls != null) {
            image_url_normal = imageUrls.optString("normal");
            image_url_si1 = imageUrls.optString("si1");
            image_url_si2 = imageUrls.optString("si2");
            image_url_si3 = imageUrls.optString("si3");
        }
        // recommendList stays null when the key is missing or the array is empty, so readers must
        // check it for null before iterating.
        if (json.has("related_recommend")) {
            JsonArrayWrapper related = json.optJSONArray("related_recommend");
            if (related != null && related.length() > 0) {
                recommendList = new ArrayList<>();
                int length = related.length();
                for (int i = 0; i < length; i++) {
                    RelatedRecommend recommend = new RelatedRecommend(related.optJSONObject(i));
                    recommendList.add(recommend);
                }
            }
        }
        // Built without a has() check, unlike the oldFormat constructor, so it receives whatever
        // optJSONObject returns for a missing "more_deal".
        tenDealsMoreDeal = new TenDealsMoreDeal(json.optJSONObject("more_deal"));
        brand_product_type = json.optString("brand_product_type");
        if (json.has("coupon_infos")) {
            couponInfos = new CouponInfos(json.optJSONObject("coupon_infos"));
        }
        JsonObjectWrapper extend = json.optJSONObject("extend");
        if (extend != null) {
            extend_short_title = extend.optString("short_title");
            extend_wap_url = extend.optString("wap_url");
            JsonObjectWrapper extendImage = extend.optJSONObject("image_url");
            if (extendImage != null) {
                extend_image_url_si1 = extendImage.optString("si1");
                extend_image_url_si2 = extendImage.optString("si2");
                extend_image_url_si3 = extendImage.optString("si3");
            }
        }
        // A brands object turns the deal into a brand entry, and its brand id replaces the "id"
        // read earlier.
        if (json.has("brands")) {
            mSuperBrand = new SuperBrand(json.optJSONObject("brands"));
            id = mSuperBrand.getBrandId();
        }
        JsonObjectWrapper labelImage = json.optJSONObject("label_image");
        if (labelImage != null) {
            labelListUrl = labelImage.optString("list");
            labelGridUrl = labelImage.optString("grid");
        }
        JsonObjectWrapper adInfo = json.optJSONObject("ad_info");
        if (adInfo != null) {
            salesContent = adInfo.optString("title");
            // Keeps the first 5 characters: a 7-character title "ABCDEFG" becomes "ABCDE", and a
            // shorter title is kept as is.
            if (salesContent.length() > 5) {
                salesContent = salesContent.substring(0, 5);
            }
            salesPrice = CommonUtils2.centsToString(adInfo.optInt("price"));
        }
        if (json.has("price_performance")) {
            JsonObjectWrapper performance = json.optJSONObject("price_performance");
            if (performance != null) {
                price_performance_title = performance.optString("title");
                price_performance_score = performance.optString("score");
            }
        }
        hasSimilar = json.optBoolean("has_similar");
        searchStock = json.optString("stock");
        taobao_id = json.optString("taobao_id");
        required_jifen = json.optString("required_jifen");
        brandEndTime = json.optString("brand_end_time");
        // Defaults to -1 when absent, which setBrandDealNum treats like 0 and hides.
        brandDealNum = json.optInt("brand_deal_num", -1);
        kucun = json.optInt("kucun");
        dealSource = json.optString("deal_source");
        static_key_id = json.optString("static_key_id");
        item_attribute_id = json.optString("item_attribute_id");
        shopDiscount = json.optString("shop_discount");
        // Built from the same JSON object and stored before the baoyou adjustment below, so that
        // adjustment changes the stored instance.
        ConfigInfo info = new ConfigInfo(json);
        configInfo = info;
        // Only when the caller asks for it: the baoyou flag is copied in, and the second-line text
        // is set to 包邮 with its color resource whatever isBaoYou holds.
        if (!skipBaoyouConfig) {
            info.isBaoyou = isBaoYou;
            ConfigInfo.BaseText finalSecondLineBaoyou = info.finalSecondLineBaoyou;
            finalSecondLineBaoyou.text = "包邮";
            finalSecondLineBaoyou.tvColor = Application.getInstance().getResources().getColor(ColorRes5.third_line_left_right);
        }
    }

    /**
     * The oldFormat flag only selects this overload; its value is never read. Unlike the other
     * constructor, it reads price into fprice and always reads shop_type. It does not read
     * deal_type2, coupons, required_jifen or the ConfigInfo keys, so those keep their defaults. A
     * brands object does not replace the id.
     */
    public Deal(JsonObjectWrapper json, boolean oldFormat) throws Exception {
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
        isBackIntegration = json.optBoolean("fanjifen");
        isMemberBuy = json.optBoolean("huiyuangou");
        isZhuanXiang = json.optBoolean("zhuanxiang");
        descTopTip = json.optString("dealDescTopTip");
        picWidth = json.optInt("pic_width");
        picHeight = json.optInt("pic_height");
        shop_type = json.optInt("shop_type");
        sales_count = json.optInt("sales_count");
        deal_type = json.optString("source_type");
        goods_type = json.optInt("goods_type", 0);
        zid = json.optString("zid");
        deal_image = json.optString("deal_image");
        promotion = json.optBoolean("promotion");
        shortTitle = json.optString("short_title");
        share_url = json.optString("share_url");
        imageShare = json.optString("image_share");
        nativeDealUrl = json.optString("detail_url");
        if (json.has("scores")) {
            JsonObjectWrapper scores = json.optJSONObject("scores");
            if (scores != null) {
                z0Score = scores.optInt("z0");
                z1Score = scores.optInt("z1");
                z2Score = scores.optInt("z2");
                z3Score = scores.optInt("z3");
                z4Score = scores.optInt("z4");
                z5Score = scores.optInt("z5");
            }
        }
        // Here image_url is an object of arrays: small maps to si1, normal to si2 and big to si3.
        JsonObjectWrapper imageUrls = json.optJSONObject("image_url");
        if (imageUrls != null) {
            // 每种尺寸取逗号分隔的第一个地址
            image_url_si1 = getJs0(imageUrls, "small");
            // The null check is needed because getJs0 returns null for a missing or empty array.
            // For example, "a.jpg,b.jpg" keeps "a.jpg".
            image_url_si1 = image_url_si1 == null ? null : image_url_si1.split(",")[0];
            image_url_si2 = getJs0(imageUrls, "normal");
            image_url_si2 = image_url_si2 == null ? null : image_url_si2.split(",")[0];
            image_url_si3 = getJs0(imageUrls, "big");
            image_url_si3 = image_url_si3 == null ? null : image_url_si3.split(",")[0];
        }
        if (json.has("related_recommend")) {
            JsonArrayWrapper related = json.optJSONArray("related_recommend");
            if (related != null && related.length() > 0) {
                recommendList = new ArrayList<>();
                int length = related.length();
                for (int i = 0; i < length; i++) {
                    RelatedRecommend recommend = new RelatedRecommend(related.getObject(i));
                    recommendList.add(recommend);
                }
            }
        }
        // Guarded here, so tenDealsMoreDeal stays null when "more_deal" is absent.
        if (json.has("more_deal")) {
            tenDealsMoreDeal = new TenDealsMoreDeal(json.optJSONObject("more_deal"));
        }
        // Becomes the first element of a top-level image_url array, or null when getJs0 finds no
        // non-empty array.
        image_url = getJs0(json, "image_url");
        brand_product_type = json.optString("brand_product_type");
        JsonObjectWrapper extend = json.optJSONObject("extend");
        if (extend != null) {
            extend_short_title = extend.optString("short_title");
            extend_wap_url = extend.optString("wap_url");
            JsonObjectWrapper extendImage = extend.optJSONObject("image_url");
            if (extendImage != null) {
                extend_image_url_si1 = extendImage.optString("si1");
                extend_image_url_si2 = extendImage.optString("si2");
                extend_image_url_si3 = extendImage.optString("si3");
            }
        }
        // Only the brand object is stored; the deal id read above is kept.
        if (json.has("brands")) {
            mSuperBrand = new SuperBrand(json.optJSONObject("brands"));
        }
        JsonObjectWrapper labelImage = json.optJSONObject("label_image");
        if (labelImage != null) {
            labelListUrl = labelImage.optString("list");
            labelGridUrl = labelImage.optString("grid");
        }
        JsonObjectWrapper adInfo = json.optJSONObject("ad_info");
        if (adInfo != null) {
            salesContent = adInfo.optString("title");
            if (salesContent.length() > 5) {
                salesContent = salesContent.substring(0, 5);
            }
            salesPrice = CommonUtils2.centsToString(adInfo.optInt("price"));
        }
        if (json.has("price_performance")) {
            JsonObjectWrapper performance = json.optJSONObject("price_performance");
            if (performance != null) {
                price_performance_title = performance.optString("title");
                price_performance_score = performance.optString("score");
            }
        }
        hasSimilar = json.optBoolean("has_similar");
        searchStock = json.optString("stock");
        taobao_id = json.optString("taobao_id");
        brandEndTime = json.optString("brand_end_time");
        brandDealNum = json.optInt("brand_deal_num", -1);
        kucun = json.optInt("kucun");
        dealSource = json.optString("deal_source");
    }

    /**
     * 取数组的第一个元素，没有时返回null
     */
    private String getJs0(JsonObjectWrapper json, String name) {
        // Uses optString(0) only after a length check, so an empty array gives null rather than an
        // element lookup.
        JsonArrayWrapper array = json.optJSONArray(name);
        return array != null && array.length() > 0 ? array.optString(0) : null;
    }

    /**
     * Turns the number into text, for example 2 becomes "2"; the unset value -1 becomes "" rather
     * than "-1".
     */
    public String getDealType2() {
        if (deal_type2 != -1)
            return deal_type2 + "";
        else
            return "";
    }

    /**
     * Checks run in a fixed order, and the first match wins. Sold out (oos == 1) beats everything.
     * A future begin_time means not started yet. A future expire_time means selling. Anything else
     * counts as finished, including an empty expire_time. For example, oos 0, a past begin_time
     * and an empty expire_time give STATUS_GOODS_FINISH.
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
     * 返回值：0即将开抢，1已抢光，2已开抢，3已结束
     */
    public int setDealStatus(TextView textView) {
        // Starts at 2 with the view hidden, which is exactly the result for STATUS_GOODS_SELLING;
        // that case changes nothing.
        int status = 2;
        textView.setVisibility(View.GONE);
        switch (getDealStatus()) {
            case STATUS_GOODS_FINISH:
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(DrawableIds8.bg_deal_finished);
                textView.setText(StringResourceIds6.deal_sell_finished);
                textView.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes5.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenRes.font_size_14sp));
                status = 3;
                break;
            case STATUS_GOODS_SELLING:
                break;
            case STATUS_GOODS_SELL_OUT: {
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(DrawableIds8.bg_deal_finished);
                textView.setText(StringResourceIds6.deal_sell_out);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenRes.font_size_14sp));
                textView.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes5.black));
                status = 1;
            }
            break;
            case STATUS_GOODS_WILL_START: {
                // The start text is shown only when getDealSellStr yields non-empty text. Status 0
                // is returned even when the view stays hidden.
                if (!CommonUtils2.isEmptyOrNull(getDealSellStr(begin_time))) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(DimenRes.font_size_11sp));
                    textView.setBackgroundResource(DrawableIds8.bg_deal_will_start);
                    textView.setText(getDealSellStr(begin_time));
                    textView.setTextColor(Tao800Application.getAppContext().getResources().getColor(ColorRes5.white));
                }
                status = 0;
            }
            break;
        }
        return status;

    }

    /**
     * 按开始时间返回开抢日：0今天，1明天，2后天，3更晚，数据错误返回-1
     */
    private int getSellStatus(int begin_hour) {
        // A negative parse result is the only path that returns -1, because the positive ranges
        // below cover every value above 0.
        long beginTime = DateUtil.parseToMillis(begin_time);
        if (beginTime < 0) {//判断有没有是错误数据返回-1
            return -1;
        }
        // Subtracts the start hour in milliseconds. For example, with begin_hour 10 and a parsed
        // value of 30 hours, 20 hours remain, which is at most 24 hours, so the method returns 1
        // (tomorrow).
        beginTime = beginTime - begin_hour * 60 * 60 * 1000L;

        if (beginTime <= 0) {
            return 0;
        } else if (beginTime > 0 && beginTime <= 24 * 60 * 60 * 1000) {
            return 1;
        } else if (beginTime > 24 && beginTime <= 48 * 60 * 60 * 1000) {
            return 2;
        } else if (beginTime > 48 * 60 * 60 * 1000) {
            return 3;
        }
        return -1;
    }

    /**
     * Base tag: 1 (new) only when today == 1 and sellStatus is 2, otherwise 0. Zhuanxiang raises
     * it to 3 when sellStatus is -1 or 2. Then deal_type2 can raise it: a brand of old style gives
     * 5, 2 gives 4, and 3 gives at least 2. These branches never stack, because the old-style
     * check requires deal_type2 == 1. For example, today 1, sellStatus 2 and deal_type2 3 give 1,
     * which is then raised to 2.
     */
    private int getTapStatus(int sellStatus) {

        int tagStatus = isNewDeal() && sellStatus == 2 ? 1 : 0;

        if (isZhuanXiang && (sellStatus == -1 || sellStatus == 2) && tagStatus < 3) {
            tagStatus = 3;
        }

        if (isBrandOldStyle()) {
            if (tagStatus < 5) {
                return 5;
            }
        } else if (deal_type2 == 2) {
            if (tagStatus < 4) {
                return 4;
            }
        } else if (deal_type2 == 3 && tagStatus < 2) {
            return 2;
        }
        return tagStatus;
    }


    /**
     * A brand deal counts as old style only when brand_end_time was empty or absent.
     */
    private boolean isBrandOldStyle() {
        return isBrand() && CommonUtils2.isEmptyOrNull(brandEndTime);
    }


    /**
     * Internal codes returned by getDealStatus; setDealStatus maps them to a different 0 to 3
     * scale for its callers.
     */
    public static final int STATUS_GOODS_WILL_START = 1;//即将开抢
    public static final int STATUS_GOODS_SELLING = 2;//已经开抢
    public static final int STATUS_GOODS_SELL_OUT = 3;  //已经抢光
    public static final int STATUS_GOODS_FINISH = 4;//已经散尽
    public static final int STATUS_GOODS_NULL = 5;

    /**
     * Values read by setFavoriteStatus; favoriteStatus starts at NULL, which hides the favorite
     * icon.
     */
    public static final int DEAL_FAVOR_STATUS_NULL = 0;
    public static final int DEAL_FAVOR_STATUS_FAROITED = 1;
    public static final int DEAL_FAVOR_STATUS_NOT_FAVORITED = 2;

    public int list_price;

    public String labelListUrl;
    public String labelGridUrl;
    public String isHot;
    public int vip;
    public boolean isBaoYou;
    public boolean isZhuanXiang;

    public String descTopTip;
    public int picWidth;
    public int picHeight;

    /**
     * Raw stock text; getSeacrhStock parses it, and the tag methods use its emptiness as the first
     * condition for the stock tag 7.
     */
    public String searchStock = "";

    public boolean isDeleteFavoredDeal = false;


    public boolean isNewDeal() {
        return today == 1;
    }

    /**
     * Either form gives the unit text the priceSize span. Without a positive price the text is
     * "{jifen}积分", and the span covers its last two characters. With a price the text is
     * "{yuan}元+{jifen}积分", and the spans cover "元+" and the final "积分". For example, a 3-character
     * price text puts the first span at indexes 3 to 5. The list-price view is always hidden.
     */
    public void setJiFenPrice(TextView dealPrice_tv, TextView dealListPrice_tv, int priceSize) {
        if (price <= 0 || TextUtils.isEmpty(price + "")) {
            SpannableString spannableString = new SpannableString(required_jifen + "积分");
            spannableString.setSpan(new AbsoluteSizeSpan(priceSize), (required_jifen + "积分").length() - 2, (required_jifen + "积分").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置Span的字体大小
            dealPrice_tv.setText(spannableString);// //显示价格
        } else {
            SpannableString spannableString = new SpannableString(CommonUtils2.centsToString(price) + "元+" + required_jifen + "积分");
            spannableString.setSpan(new AbsoluteSizeSpan(priceSize), (CommonUtils2.centsToString(price)).length(), (CommonUtils2.centsToString(price)).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置Span的字体大小
            spannableString.setSpan(new AbsoluteSizeSpan(priceSize), (CommonUtils2.centsToString(price) + "元+" + required_jifen + "积分").length() - 2, (CommonUtils2.centsToString(price) + "元+" + required_jifen + "积分").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置Span的字体大小
            dealPrice_tv.setText(spannableString);// //显示价格

        }
        dealListPrice_tv.setVisibility(View.GONE);
    }

    /**
     * Shows the list price as "价值…元" in a light grey, rgb(178, 178, 178).
     */
    public void setJiFenListPrice(TextView dealListPrice_tv) {
        dealListPrice_tv.setVisibility(View.VISIBLE);
        dealListPrice_tv.setText("价值" + CommonUtils2.centsToString(list_price) + "元");// 设置原价
        dealListPrice_tv.setTextColor(Color.rgb(0xb2, 0xb2, 0xb2));
    }

    /**
     * Returns text only for 1 to 999: "35" becomes "35件", while "0", "1000" and non-numeric text
     * such as "" all return "" through the range check or the catch.
     */
    private String getSeacrhStock() {
        String stockCount = "";
        try {
            int count = Integer.valueOf(searchStock);
            if (count > 999 || count <= 0) {
                // 999+也不当作库存标签显示
                //库存少于等于0个，不显示标签
                stockCount = "";
            } else {
                stockCount = searchStock + "件";
            }

        } catch (Exception e) {
            stockCount = "";
        }
        return stockCount;
    }

    /**
     * 返回带颜色的销量文字，数字部分着色
     */
    private SpannableStringBuilder
    getSellCount(String rootStr1, int sales_count, String rootStr, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        String countS = CommonUtils2.formatWanCount(sales_count);
        int lenth = countS.length();
        int countSize = lenth + 2;
        style.append(rootStr1);
        style.append(countS);
        style.append(rootStr);
        style.setSpan(new ForegroundColorSpan(Application.getInstance().getResources().getColor(color)), 2, countSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }


    /**
     * Filled from the nested "scores" object by both constructors; each stays 0 when that object
     * or its key is missing.
     */
    public int z0Score;
    public int z1Score;
    public int z2Score;
    public int z3Score;
    public int z4Score;
    public int z5Score;
    public String deal_image;

    public boolean promotion;

    public String share_url;
    public String imageShare;
    public String nativeDealUrl;

    /**
     * si3 is the one handed out by getImageUrl and getGridImageUrl, for list and grid alike; si1
     * and si2 are only stored.
     */
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public String image_url_normal;
    public boolean isLastSlideView;
    public SuperBrand mSuperBrand;

    public String region_id;
    public int shopId;
    public String price_performance_title;
    public String price_performance_score;
    /**
     * Both start as "" and are replaced together by setCTypeAndCId.
     */
    public String mSourceType = "";
    public String mSourceTypeId = "";
    public int brandDealNum = -1;

    public String brand_product_type = "";

    /**
     * Deal types 1 and 2 are ruled out first, so the result is true only when deal_type2 is
     * neither 1 nor 2 and deal_type is exactly "0".
     */
    public boolean isTaoBaoTM() {

        if (deal_type2 == 1) {
            return false;
        }
        if (deal_type2 == 2) {
            return false;
        }

        if ("0".equals(deal_type)) {
            return true;
        }

        return false;
    }

    /**
     * The array from splitDateParts is used as follows: index 0 is printed before 月, index 1
     * before 日, index 2 is the hour and index 3 is the minute. getSellStatus parses the begin_time
     * field rather than this parameter; the caller in this class passes that field. A -1 or any
     * other unmatched code returns "".
     */
    public String getDealSellStr(String begin_time) {
        String showTime = "";
        int time[] = DateUtil.splitDateParts(begin_time);
        if (time == null) {
            return "";
        }
        String time_min = "";
        // Pads the minute to two digits: 0 gives "00", 5 gives "05", and 30 stays "30".
        if (time[3] == 0) {
            time_min = "00";
        } else if (time[3] != 0 && time[3] <= 9) {
            time_min = "0" + time[3];
        } else {
            time_min = time[3] + "";
        }
        int type = getSellStatus(time[2]);
        switch (type) {
            case 0:
                showTime = Application
                        .getInstance()
                        .getResources()
                        .getString(StringResourceIds6.today)
                        + "" + time[2] + ":" + time_min
                        + "" + Application.getInstance()
                        .getResources()
                        .getString(StringResourceIds6.ready_to_sell);
                break;

            case 1:
                showTime = Application
                        .getInstance()
                        .getResources()
                        .getString(StringResourceIds6.tomorrow)
                        + "" + time[2] + ":" + time_min
                        + "" + Application.getInstance()
                        .getResources()
                        .getString(StringResourceIds6.ready_to_sell);
                break;

            case 2:
                showTime = Application
                        .getInstance()
                        .getResources()
                        .getString(StringResourceIds6.after_tomorrow)
                        + "" + time[2] + ":" + time_min
                        + "" + Application.getInstance()
                        .getResources()
                        .getString(StringResourceIds6.ready_to_sell);
                break;

            // Starts two or more days away show only the month and day, without the time.
            case 3:
                showTime = time[0] + "月" + time[1] + "日"
                        + Application.getInstance()
                        .getResources()
                        .getString(StringResourceIds6.ready_to_sell);
                break;
        }

        return showTime;
    }

    /**
     * 设置商品图片
     */
    public void setItemImage(boolean ifForXutuan, boolean isGrid,
                             ImageView image_view) {
        // Grid versus list and extend versus normal select one of four getters. All four resolve
        // to an si3 URL, and each call also overwrites imageFinal.
        String final_image = "";
        if (isGrid) {
            if (ifForXutuan) {
                final_image = getGridExtendImageUrl();
            } else {
                final_image = getGridImageUrl();
            }
        } else {
            if (ifForXutuan) {
                final_image = getExtendImageUrl();
            } else {
                final_image = getImageUrl();
            }
        }

        ImageLoader2.loadImage(image_view, final_image, isGrid);
    }

    /**
     * Later rules override earlier ones. First comes the getTapStatus base. Rank positions 0 to 9
     * give 99. Stock text gives 7, but only for a tag below 4 on a deal that is in stock, started
     * and not expired. Any server label gives 6. Both views are hidden first, and only one of them
     * is shown again: the stock text for 7, or the icon for anything except 0 and 7.
     */
    public void setSearchSwipeToptag(Context context, ImageView ic_topflag_xiangou,
                                     TextView stockCount, int intdex, int i,
                                     boolean hotranking) {

        int tagStatus = getTapStatus(intdex);
        ic_topflag_xiangou.setVisibility(View.GONE);
        stockCount.setVisibility(View.GONE);
        if (hotranking && i >= 0 && i <= 9) {
            tagStatus = 99;
        }
        // The tagStatus < 4 condition stops the stock tag from replacing a ranking (99), theme (4)
        // or brand (5) tag.
        if (!CommonUtils2.isEmptyOrNull(searchStock) && tagStatus < 4 && oos == 0 && !DateUtil.isFutureTime(begin_time) && DateUtil.isFutureTime(expire_time)) {
            tagStatus = 7;
        }
        if (!CommonUtils2.isEmptyOrNull(labelListUrl)) {//接口传过来的标签
            tagStatus = 6;
        }
        if (tagStatus == 0 || tagStatus == 7) {

            if (tagStatus == 7)
                stockCount.setVisibility(View.VISIBLE);

        } else {

            ic_topflag_xiangou.setVisibility(View.VISIBLE);

        }
        setListItemImageTag(tagStatus, ic_topflag_xiangou, stockCount, context, i);
    }

    /**
     * Binds as a non-ranking list; it is the same as passing hotranking false.
     */
    public void setSwipeToptabImage(Context context, ImageView ic_topflag_xiangou, int time, int i) {
        setSwipeToptabImage(context, ic_topflag_xiangou, time, i, false);
    }

    /**
     * Has no stock view, so tag 7 is never chosen; a null stockCount is passed to the drawer.
     */
    public void setSwipeToptabImage(Context context, ImageView ic_topflag_xiangou, int time, int i, boolean hotranking) {
        int tagStatus = getTapStatus(time);

        if (hotranking && i >= 0 && i <= 9) {
            tagStatus = 99;
        }
        if (!CommonUtils2.isEmptyOrNull(labelListUrl)) {
            tagStatus = 6;
        }
        if (tagStatus == 0) {
            ic_topflag_xiangou.setVisibility(View.GONE);
        } else {
            ic_topflag_xiangou.setVisibility(View.VISIBLE);

        }
        setListItemImageTag(tagStatus, ic_topflag_xiangou, null, context, i);
    }

    /**
     * Uses the same precedence as setSearchSwipeToptag, but with grid drawables. stockCount may be
     * null, and its visibility is set directly from whether the tag is 7.
     */
    public void setGridToptabImage(Context context, ImageView ic_topflag_xiangou, TextView stockCount,
                                   int intdex, int i, boolean hotranking) {

        int tagStatus = getTapStatus(intdex);
        ic_topflag_xiangou.setVisibility(View.GONE);

        if (hotranking && i >= 0 && i <= 9) {

            tagStatus = 99;

        }
        if (!CommonUtils2.isEmptyOrNull(searchStock) && tagStatus < 4 && oos == 0 && !DateUtil.isFutureTime(begin_time) && DateUtil.isFutureTime(expire_time)) {
            tagStatus = 7;
        }
        if (!CommonUtils2.isEmptyOrNull(labelListUrl)) {//接口传过来的标签
            tagStatus = 6;
        }
        if (stockCount != null) {
            stockCount.setVisibility(tagStatus == 7 ? View.VISIBLE : View.GONE);
        }
        if (tagStatus == 0 || tagStatus == 7) {
        } else {

            ic_topflag_xiangou.setVisibility(View.VISIBLE);

        }

        setGridImgTag(tagStatus, ic_topflag_xiangou, stockCount, context, i);

    }

    /**
     * Maps each tag code to a list icon. Label images (6) load asynchronously, and a failed load
     * leaves the view's previous image in place. Stock (7) checks the timing and oos conditions
     * again; if they fail, the text is left as it was. Ranking (99) looks up a drawable by name,
     * so position 3 uses "ic_top_deal_list_3".
     */
    private void setListItemImageTag(int tagStatus, final ImageView ic_topflag_xiangou, TextView stockCount, Context context, int i) {
        int drawableIndexXiangou = 0;
        switch (tagStatus) {
            case 0://日常商品无标签
                break;
            case 1://new
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_new_list);
                break;
            case 2://友品优选
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_youpin_list);
                break;
            case 3://手机专场
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_phone_list);
                break;
            case 4://主题馆
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_topics_list);
                break;
            case 5://品牌特卖
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_brands_list);
                break;

            case 6://标签
                ImageLoadHelper.fetchBitmap(context, labelListUrl, new ImageLoadHelper.BitmapCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        ic_topflag_xiangou.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {

                    }
                });
                break;

            case 7://库存标签
                // A stock text of "" hides the view again, even though the caller had just made it
                // visible for tag 7.
                if (stockCount != null && oos == 0 && !DateUtil.isFutureTime(begin_time) && DateUtil.isFutureTime(expire_time)) {
                    String sCount = getSeacrhStock();
                    if (CommonUtils2.isEmptyOrNull(sCount)) {
                        stockCount.setVisibility(View.GONE);
                    } else {
                        stockCount.setText(sCount);
                    }
                }
                break;

            case 99://排行榜
                drawableIndexXiangou = i;
                int drawableTagxiangou = context.getResources().getIdentifier("ic_top_deal_list_" + drawableIndexXiangou, "drawable",
                        context.getPackageName());
                ic_topflag_xiangou.setImageResource(drawableTagxiangou);
                break;

            default:
                break;

        }

    }

    /**
     * Works like setListItemImageTag, but with grid drawables and labelGridUrl. Case 7 skips the
     * timing check, because the callers already required it before choosing tag 7.
     */
    private void setGridImgTag(int tagStatus, final ImageView ic_topflag_xiangou, final TextView stockCount, Context context, int pos) {
        int drawableIndexXiangou = 0;
        switch (tagStatus) {
            case 0://日常商品无标签
                break;
            case 1://new
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_new_grid);
                break;
            case 2://友品优选
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_youpin_grid);
                break;
            case 3://手机专场
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_phone_grid);
                break;
            case 4://主题馆
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_topics_grid);
                break;

            case 5://品牌特卖
                ic_topflag_xiangou.setImageResource(DrawableIds8.ic_toptab_brands_grid);
                break;
            case 6://标签
                ImageLoadHelper.fetchBitmap(context, labelGridUrl, new ImageLoadHelper.BitmapCallback() {
                    @Override
                    public void onLoadSuccess(Bitmap bitmap) {
                        ic_topflag_xiangou.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {

                    }
                });
                break;

            case 7://库存标签
                if (stockCount != null) {
                    String sCount = getSeacrhStock();
                    if (CommonUtils2.isEmptyOrNull(sCount)) {
                        stockCount.setVisibility(View.GONE);
                    } else {
                        stockCount.setText(sCount);
                    }
                }
                break;


            case 99://排行榜
                drawableIndexXiangou = pos;

                // Position 0 to 9 selects "ic_top_deal_grid_0" to "ic_top_deal_grid_9" by name at
                // run time.
                int drawableTagxiangou = context.getResources().getIdentifier("ic_top_deal_grid_" + drawableIndexXiangou, "drawable",
                        context.getPackageName());
                ic_topflag_xiangou.setImageResource(drawableTagxiangou);
                break;

            default:
                break;

        }
    }

    /**
     * isBrandNewStyle always returns true, so the count branch always runs. A count of 12 shows
     * "共12款", while 0 or the default -1 hide the view when it is visible.
     */
    public void setBrandDealNum(TextView brandDealNumserchView) {
        if (isBrandNewStyle()) {
            if (brandDealNum > 0) {
                brandDealNumserchView.setVisibility(View.VISIBLE);
                brandDealNumserchView.setText("共" + brandDealNum + "款");
            } else {
                if (brandDealNumserchView.getVisibility() == View.VISIBLE)
                    brandDealNumserchView.setVisibility(View.GONE);
            }
        } else {
            brandDealNumserchView.setVisibility(View.GONE);
        }
    }

    /**
     * String.valueOf turns a null salesPrice into the text "null", which is not empty, so in that
     * case the result rests on salesContent alone.
     */
    public boolean isShowSales() {
        return !CommonUtils2
                .isEmptyOrNull(String.valueOf(salesPrice))
                && !CommonUtils2
                .isEmptyOrNull(salesContent);
    }


    /**
     * 设置成交数
     */
    public void setSellCount(TextView sale_count) {
        // deal_type "1" always shows the count. "0" follows SwitchConfig.signinFlag: with 0 a zero
        // count is made INVISIBLE, so it keeps its space, and with 1 it is always INVISIBLE. Any
        // other type leaves visibility unchanged, but the text is set in every case.
        if (deal_type.equals("1")) {
            sale_count.setVisibility(View.VISIBLE);
        } else if (deal_type.equals("0")) {
            int signFlag = SwitchConfig.signinFlag;
            if (signFlag == 0) {//0,显示销量
                if (sales_count == 0) {
                    sale_count.setVisibility(View.INVISIBLE);
                } else {
                    sale_count.setVisibility(View.VISIBLE);
                }
            } else if (signFlag == 1) {//1：不显示销量
                sale_count.setVisibility(View.INVISIBLE);
            }
        }
        sale_count.setText(getSellCount("已售", sales_count, "件",
                ColorRes5.item_title_sales_color));
    }

    /**
     * The same view is either shown with the baoyou text and color or made GONE; nothing is shown
     * for a deal without baoyou.
     */
    public void setBaoyou(TextView sale_count) {
        if (isBaoYou) {
            sale_count.setVisibility(View.VISIBLE);
            sale_count.setText(Application.getInstance()
                    .getResources().getText(StringResourceIds6.baoyou));
            sale_count.setTextColor(Application.getInstance()
                    .getResources().getColor(ColorRes5.item_title_baoyou_color));
        } else {
            sale_count.setVisibility(View.GONE);
        }

    }

    /**
     * Only flips between GONE and VISIBLE, so a view that is currently INVISIBLE stays INVISIBLE
     * whatever isShow says.
     */
    public void setSimilarView(int signFlag, boolean isShow, TextView findSimilar_tv) {
        if (isShow) {
            if (findSimilar_tv.getVisibility() == View.GONE) {
                findSimilar_tv.setVisibility(View.VISIBLE);
            }
        } else {
            if (findSimilar_tv.getVisibility() == View.VISIBLE) {
                findSimilar_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Since isBrandNewStyle is always true, the former-price view is pushed to INVISIBLE. A count
     * of 0 or less shows "今日上新" in a fixed dark color; a positive count shows the colored "已售N件"
     * text.
     */
    public void setSellCountBrand(TextView sale_count, TextView former_price_tv) {
        if (isBrandNewStyle()) {
            sale_count.setVisibility(View.VISIBLE);
            if (former_price_tv.getVisibility() == View.VISIBLE) {
                former_price_tv.setVisibility(View.INVISIBLE);
            }
            if (sales_count <= 0) {
                sale_count.setText("今日上新");
                sale_count.setTextColor(Color.parseColor("#27272F"));
            } else if (sales_count > 0) {
                sale_count.setTextColor(Application.getInstance().getResources().getColor(ColorRes5.v_hint_color));
                sale_count.setText(getSellCount("已售", sales_count, "件",
                        ColorRes5.item_title_sales_color));
            }
        } else {
            setBaoyou(sale_count);
            setSellCount(former_price_tv);
        }

    }

    /**
     * Hidden first, so a view reused from another deal never keeps an old coupon. It is shown only
     * for shop_type 0 or 1 with a positive coupon_price, and the amount is formatted by
     * centsToString.
     */
    public void setCouponInfo(TextView coupinfo_tv) {
        if (coupinfo_tv == null) {
            return;
        }
        coupinfo_tv.setVisibility(View.GONE);
        if (couponInfos == null) {
            return;
        }
        if (shop_type == 1 || shop_type == 0) {
            if (couponInfos.coupon_price > 0) {
                coupinfo_tv.setText("领" + CommonUtils2.centsToString(couponInfos.coupon_price) + "元券");
                coupinfo_tv.setVisibility(View.VISIBLE);
            } else {
                coupinfo_tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Low stock (1 to 50) takes precedence over time. Otherwise the remaining hours are truncated:
     * 5.7 shows "仅剩5小时", and anything between 0 and 1 shows "仅剩1小时". Above 48 hours, or at 0 or
     * below, the view becomes INVISIBLE when it is visible.
     */
    public void setDealFavorCountAndRemainTime(TextView remain_tv) {
        if (kucun <= 50 && kucun > 0) {
            if (remain_tv.getVisibility() != View.VISIBLE) {
                remain_tv.setVisibility(View.VISIBLE);
            }
            remain_tv.setText("不足" + kucun + "件");
        } else {
            float remainHours = DateUtil.getRemainingHours(expire_time);
            if (remainHours <= 48.0F && remainHours >= 1.0F) {
                if (remain_tv.getVisibility() != View.VISIBLE) {
                    remain_tv.setVisibility(View.VISIBLE);
                }
                remain_tv.setText("仅剩" + (int) remainHours + "小时");
            } else if (remainHours < 1.0F && remainHours > 0.0F) {
                if (remain_tv.getVisibility() != View.VISIBLE) {
                    remain_tv.setVisibility(View.VISIBLE);
                }
                remain_tv.setText("仅剩1小时");
            } else if (remain_tv.getVisibility() == View.VISIBLE) {
                remain_tv.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Checks in order: deal_type2 2, then deal_type "1", then shop_type 2 or 1; anything else
     * makes the view GONE. It never makes the view visible itself, which is why setStore does that
     * first.
     */
    public void setTvStore(TextView tv_store) {
        if (deal_type2 == 2) {
            tv_store.setText("主题馆");
        } else if ("1".equals(deal_type)) {
            tv_store.setText("特卖商城");
        } else {
            if (shop_type == 2) {
                tv_store.setText("去天猫");
            } else if (shop_type == 1) {
                tv_store.setText("去淘宝");
            } else {
                tv_store.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Made visible first, so that a GONE left by setTvStore on an earlier deal is undone before
     * the label is chosen again.
     */
    public void setStore(TextView tv_store) {
        tv_store.setVisibility(View.VISIBLE);
        if (deal_type2 == 1) {
            tv_store.setText("品牌特卖");
        } else {
            setTvStore(tv_store);
        }
    }

    /**
     * With the new style always on, the icon is shown and the text view is hidden; the text branch
     * is kept for old style only.
     */
    public void setStoreBrand(TextView tv_store, ImageView icStore) {
        if (isBrandNewStyle()) {
            if (icStore.getVisibility() == View.GONE) {
                icStore.setVisibility(View.VISIBLE);
            }
            if (tv_store.getVisibility() == View.VISIBLE) {
                tv_store.setVisibility(View.GONE);
            }

        } else {
            if (icStore.getVisibility() == View.VISIBLE) {
                icStore.setVisibility(View.GONE);
            }
            if (tv_store.getVisibility() == View.GONE) {
                tv_store.setVisibility(View.VISIBLE);
            }
            tv_store.setTextColor(Application.getInstance().getResources().getColor(ColorRes5.v_hint_color));
            setTvStore(tv_store);
        }

    }

    /**
     * Returns a constant, so every new-style check in this class takes its new-style branch.
     */
    public boolean isBrandNewStyle() {
        return true;
    }

    public boolean isBrand() {
        // 返回这个商品是否是品牌
        if (deal_type2 == 1) {
            return true;
        }
        return false;
    }

    /**
     * The span covers only index 0, the ￥ sign, so that sign gets the caller's size. The former
     * price is set to INVISIBLE because new style is always on.
     */
    public void setPrice(TextView price_tv, TextView former_price_tv, AbsoluteSizeSpan span) {
        SpannableString spannableString = new SpannableString("￥" + CommonUtils2.centsToString(price));
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置Span的字体大小
        price_tv.setText(spannableString);// //显示价格

        if (former_price_tv != null) {
            if (!isBrandNewStyle()) {
                CommonUtils2.addStrikeThrough(former_price_tv);
                former_price_tv.setText("￥" + CommonUtils2.centsToString(list_price));
                if (former_price_tv.getVisibility() != View.VISIBLE)
                    former_price_tv.setVisibility(View.VISIBLE);
            } else {
                if (former_price_tv.getVisibility() == View.VISIBLE)
                    former_price_tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * List and grid return the same si3 URL, and both also store it in imageFinal.
     */
    public String getImageUrl() {

        return getGridImageUrl();
    }

    public String getExtendImageUrl() {
        return getGridExtendImageUrl();
    }

    /**
     * Returns extend_image_url_si3, which is set only when the JSON had an extend.image_url
     * object; otherwise it is null.
     */
    public String getGridExtendImageUrl() {
        return imageFinal = extend_image_url_si3;
    }

    public String getGridImageUrl() {
        return imageFinal = image_url_si3;
    }

    public HotCategoryDeal getHotCategoryDeal() {
        return mHotCategoryDeal;
    }

    public SuperBrand getSuperBrand() {
        return mSuperBrand;
    }

    public void setCTypeAndCId(String mSourceType, String mSourceTypeId) {
        this.mSourceType = mSourceType;
        this.mSourceTypeId = mSourceTypeId;
    }

    /**
     * Shrinks the decimal part: "19.90" splits into "19", so the smaller span covers indexes 2 to
     * 5, that is ".90". A price text without a dot is returned without a span.
     */
    public SpannableString getNewPrice() {
        String priceS = CommonUtils2.centsToString(price);
        SpannableString spannableString;
        if (priceS.contains(".")) {
            String[] parts = priceS.split("\\.");
            int firstPartLength = parts[0].length();
            spannableString = new SpannableString(priceS);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(Application.getInstance().getResources().getDimensionPixelSize(DimenRes.list_second_line_price_small_text_size));
            spannableString.setSpan(span, firstPartLength, priceS.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);// 设置Span的字体大小
        } else {
            spannableString = new SpannableString(priceS);
        }
        return spannableString;
    }


    public void setFavoriteItemImg(ImageView imgContainer) {
    }

    /**
     * Any value other than the two named ones, including NOT_FAVORITED, shows the normal favor
     * icon.
     */
    public void setFavoriteStatus(ImageView imgContainer) {
        if (favoriteStatus == Deal.DEAL_FAVOR_STATUS_NULL) {
            imgContainer.setVisibility(View.GONE);
        } else if (favoriteStatus == Deal.DEAL_FAVOR_STATUS_FAROITED) {
            imgContainer.setVisibility(View.VISIBLE);
            imgContainer.setImageResource(DrawableIds8.favor_to_right);
        } else {
            imgContainer.setVisibility(View.VISIBLE);
            imgContainer.setImageResource(DrawableIds8.ic_deal_big_favor_nor);
        }
    }

    /**
     * Starts at DEAL_FAVOR_STATUS_NULL, so setFavoriteStatus hides the icon until a caller assigns
     * another status.
     */
    public int favoriteStatus = Deal.DEAL_FAVOR_STATUS_NULL;

}
