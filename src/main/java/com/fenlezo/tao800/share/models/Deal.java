/*
 * Holds one product deal, built from JSON, from a Goods or from a shop favorite, and binds its
 * fields onto caller-owned list and grid item views. Two JSON constructors read different layouts
 * into public fields, which the binding methods read later. Beyond those fields, the only state
 * used is app-wide settings: Tao800Application.imageMode, DisplayUtil.imageSizeLevel and
 * DealListConfig.sellCountMode. Sale status is worked out on every call from oos, begin_time and
 * expire_time. Corner tags come from a number built in getTapStatus, then overridden by filter
 * rank, search stock and label image before a switch draws them. toCommonDeal copies everything
 * into the common deal model.
 */
package com.fenlezo.tao800.share.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.Goods;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.category.enums.CategoryActivityType;
import com.fenlezo.tao800.home.models.HotCategoryDeal;
import com.fenlezo.tao800.share.operations.tendeals.models.RelatedRecommend;
import com.fenlezo.tao800.share.operations.tendeals.models.TenDealsMoreDeal;
import com.fenlezo.tao800.userCenter.modles.ShopFavorite;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.fresco.widget.FrescoDraweeView;
import com.fenlezo.zhe800.framework.image.universalimageloader.core.assist.FailReason;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.CouponInfos;
import com.fenlezo.zhe800.framework.models.SuperBrand;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ClickableItem;
import unnamed.DealListConfig;
import unnamed.DisplayUtil;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.JsonStringObject;
import unnamed.PageState;
import unnamed.StringUtil;
import unnamed.TimeUtil;
import unnamed.ToastUtil;

/**
 * Java serialization writes every non-static, non-transient field, so each object kept in a field
 * (SuperBrand, CouponInfos, ConfigInfo, Banner, RelatedRecommend lists and so on) must itself be
 * serializable for a Deal to be written out.
 */
public class Deal implements Serializable, ClickableItem {
    public static final String head = "zbb";
    public static final String key = "|";
    /*---------------- STATUS---------------------*/
    //活动尚未开始
    public static final int STATUS_GOODS_WILL_START = 1;
    //活动正在进行中
    public static final int STATUS_GOODS_SELLING = 2;
    //活动已售完
    public static final int STATUS_GOODS_SELL_OUT = 3;
    //活动已结束
    public static final int STATUS_GOODS_FINISH = 4;
    //状态空
    public static final int STATUS_GOODS_NULL = 5;
    /*---------------- favorate STATUS---------------------*/
    //状态空
    public static final int DEAL_FAVOR_STATUS_NULL = 0;
    //已收藏
    public static final int DEAL_FAVOR_STATUS_FAROITED = 1;
    //未收藏
    public static final int DEAL_FAVOR_STATUS_NOT_FAVORITED = 2;
    private static final long serialVersionUID = -224904489492816959L;
    public int expire_status;
    /**
     * Integer price turned into display text through ToastUtil.formatPrice as a float; the
     * two-argument JSON constructor leaves it at 0 and puts its price text in fprice instead.
     */
    public int price;
    public int today;
    public String wap_url;
    public String url_name;
    public String title;
    public String showcase;
    public String expire_time;
    public String begin_time;
    public String id;
    public String tao_tag_id;
    public String origin_url;
    /**
     * A value of 1 makes getDealStatus report sold out before any time check; the stock-tag paths
     * require it to be 0.
     */
    public int oos;
    public String recommender_id;
    public String recommend_reason;
    public int list_price;
    public String isHot;
    public int vip;
    public boolean isBaoYou;
    public boolean isBackIntegration;
    public boolean isMemberBuy;
    public boolean isZhuanXiang;
    public String descTopTip;
    public int picWidth;
    public int picHeight;
    /**
     * Stays -1 when the JSON has no shop_type key; setTvStore and setCouponInfo only act on 0 and
     * 1.
     */
    public int shop_type = -1;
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
    //图片地址分割线.
    public String image_url;
    public String image_url_normal;
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public boolean IsFake = false;
    public String taobao_id;

    public String brand_product_type;

    public String brand_category;
    public ArrayList<RelatedRecommend> recommendList;
    public TenDealsMoreDeal tenDealsMoreDeal;

    public CouponInfos couponInfos;
    /**
     * Filled from the JSON key source_type, not deal_type, and compared as text to "1" and "0" in
     * setCouponInfo, setSellCount, setTvStore and isTaoBaoTM. Its empty default matches neither
     * value.
     */
    public String deal_type = "";
    /**
     * Filled from the JSON key deal_type, with -1 meaning absent. A value of 1 marks a brand deal
     * for isBrand; 2 gives tag level 4 and its own store text; 3 gives tag level 2.
     */
    public int deal_type2 = -1;

    /**
     * Raw stock text from the JSON key stock; getSeacrhStock turns it into a label only for values
     * from 1 to 999.
     */
    public String searchStock = "";

    //是否是删除收藏商品？
    public boolean isDeleteFavoredDeal = false;

    public String count = "";

    //积分价格
    public String required_jifen = "";

    public String extend_short_title;
    public String extend_wap_url;
    public String extend_image_url_si1;
    public String extend_image_url_si2;
    public String extend_image_url_si3;

    public SuperBrand mSuperBrand;

    /**
     * Set together with mSourceTypeId by setCTypeAndCId; in this class both are only passed on by
     * toCommonDeal.
     */
    private String mSourceType = "";
    private String mSourceTypeId = "";
    /**
     * Stays -1 until brand_deal_num is present; setBrandDealNum shows the count only when it is
     * above 0.
     */
    private int brandDealNum = -1;

    public String labelListUrl;
    public String labelGridUrl;

    public String salesContent;
    public String salesPrice;

    public HotCategoryDeal mHotCategoryDeal;

    //价格性能比
    public String price_performance_title;
    public String price_performance_score;
    public boolean hasSimilar;
    public String dealSource = "";

    //banner
    public Banner topicDealBanner;

    public boolean isLastSlideView;

    /**
     * Holds one of the DEAL_FAVOR_STATUS_* values, which setFavoriteStatus turns into icon
     * visibility and drawable.
     */
    public int favoriteStatus = DEAL_FAVOR_STATUS_NULL;

    /**
     * Starts as a default ConfigInfo so it has a value even when a constructor does not build one;
     * only the single-argument JSON constructor replaces it.
     */
    public ConfigInfo configInfo = new ConfigInfo();
    /**
     * A non-empty value puts a brand deal (deal_type2 of 1) in the new style tested by
     * isBrandNewStyle; an empty one gives the old style used by getTapStatus.
     */
    private String brandEndTime;

    /**
     * Stock count from the kucun key; values from 1 to 50 make setDealFavorCountAndRemainTime show
     * low stock instead of the remaining time.
     */
    private int kucun;
    /**
     * Price as text, set only by the two-argument JSON constructor.
     */
    public String fprice;

    /**
     * Leaves every field at its declared default: deal_type2 and shop_type at -1, favoriteStatus
     * at NULL, and deal_type, searchStock, count and required_jifen empty. parseFromShopDeal can
     * then fill part of it.
     */
    public Deal() {

    }

    /**
     * Reads the layout in which image_url carries the size keys normal, si1, si2 and si3. Some
     * keys are read directly, while optional ones are guarded by has, so a missing optional key
     * keeps the field default (shop_type -1, deal_type empty, brandDealNum -1). Any exception
     * thrown by the wrapper or by a nested model constructor propagates, and no Deal is created.
     */
    public Deal(JsonObjectWrapper json) throws Exception {
        expire_status = json.getInt("expire_status");
        price = json.getInt("price");
        today = json.getInt("today");
        wap_url = json.getString("wap_url");
        url_name = json.getString("url_name");
        title = json.getString("title");
        showcase = json.getString("showcase");
        expire_time = json.getString("expire_time");
        begin_time = json.getString("begin_time");
        id = json.getString("id");
        tao_tag_id = json.getString("tao_tag_id");
        origin_url = json.getString("origin_deal_url");
        oos = json.getInt("oos");
        recommender_id = json.getString("recommender_id");
        recommend_reason = json.getString("recommend_reason");
        list_price = json.getInt("list_price");
        isHot = json.getString("hot_label");
        vip = json.getInt("vip");
        isBaoYou = json.getBoolean("baoyou");
        isBackIntegration = json.getBoolean("fanjifen");
        isMemberBuy = json.getBoolean("huiyuangou");
        isZhuanXiang = json.getBoolean("zhuanxiang");
        descTopTip = json.getString("dealDescTopTip");
        picWidth = json.getInt("pic_width");
        picHeight = json.getInt("pic_height");
        if (json.has("shop_type")) {
            shop_type = json.optInt("shop_type", -1);
        }
        if (json.has("sales_count")) {
            sales_count = json.getInt("sales_count");
        }
        if (json.has("source_type")) {
            deal_type = json.getString("source_type");
        }
        if (json.has("deal_type")) {
            deal_type2 = json.getInt("deal_type");
        }
        if (json.has("zid")) {
            zid = json.getString("zid");
        }
        if (json.has("deal_image")) {
            deal_image = json.getString("deal_image");
        }
        if (json.has("promotion")) {
            promotion = json.getBoolean("promotion");
        }
        if (json.has("short_title")) {
            shortTitle = json.getString("short_title");
        }
        if (json.has("share_url")) {
            share_url = json.getString("share_url");
        }
        if (json.has("image_share")) {
            imageShare = json.getString("image_share");
        }
        if (json.has("detail_url")) {
            nativeDealUrl = json.getString("detail_url");
        }
        if (json.has("brand_id")) {
            brand_id = json.getString("brand_id");
        }
        // All six scores come from the one scores object; when it is missing or null they all stay
        // 0.
        if (json.has("scores")) {
            JsonObjectWrapper jsonObject = json.getObject("scores");
            if (jsonObject != null) {
                z0Score = jsonObject.getInt("z0");
                z1Score = jsonObject.getInt("z1");
                z2Score = jsonObject.getInt("z2");
                z3Score = jsonObject.getInt("z3");
                z4Score = jsonObject.getInt("z4");
                z5Score = jsonObject.getInt("z5");
            }
        }
        // image_url is read twice: first as plain text into image_url, then as an object whose
        // normal and si1 to si3 keys fill the size fields read by getGridImageUrl. A null object
        // leaves those four fields null.
        if (json.has("image_url")) {
            image_url = json.getString("image_url");
        }
        //image_url
        JsonStringObject imageObject = json.getStringObject("image_url");

        if (imageObject != null) {
            image_url_normal = imageObject.getString("normal");
            image_url_si1 = imageObject.getString("si1");
            image_url_si2 = imageObject.getString("si2");
            image_url_si3 = imageObject.getString("si3");
        }
        if (json.has("related_recommend")) {
            JsonArrayWrapper related_recommend = json.getArray("related_recommend");
            // recommendList stays null, not empty, when related_recommend is absent or has no
            // entries, so readers must check for null.
            if (related_recommend != null && related_recommend.length() > 0) {
                recommendList = new ArrayList<>();
                int len = related_recommend.length();
                RelatedRecommend relatedRecommend;
                for (int i = 0; i < len; i++) {
                    relatedRecommend = new RelatedRecommend(related_recommend.getJsonObject(i));
                    recommendList.add(relatedRecommend);
                }
            }
        }
        if (json.has("more_deal")) {
            tenDealsMoreDeal = new TenDealsMoreDeal(json.getObject("more_deal"));
        }
        brand_product_type = json.getString("brand_product_type");

        // coupon_infos
        if (json.has("coupon_infos")) {
            couponInfos = new CouponInfos(json.getObject("coupon_infos"));
        }

        // The extend object feeds the extend_* fields that getGridExtendImageUrl and the onlyTopic
        // path of setItemImage read.
        JsonObjectWrapper contendObj = json.getObject("extend");
        if (contendObj != null) {
            extend_short_title = contendObj.getString("short_title");
            extend_wap_url = contendObj.getString("wap_url");
            JsonObjectWrapper extendImageUrl = contendObj.getObject("image_url");
            if (extendImageUrl != null) {
                extend_image_url_si1 = extendImageUrl.getString("si1");
                extend_image_url_si2 = extendImageUrl.getString("si2");
                extend_image_url_si3 = extendImageUrl.getString("si3");
            }
        }

        // Here the brand id replaces the deal id read earlier, so a brand entry is identified by
        // its brand; the two-argument constructor keeps the deal id.
        if (json.has("brands")) {
            mSuperBrand = new SuperBrand(json.getObject("brands"));
            id = String.valueOf(mSuperBrand.getBrandId());
        }

        // A non-empty list or grid label URL later overrides every other corner tag as status 6 in
        // the tag methods.
        JsonObjectWrapper labelImageObj = json.getObject("label_image");
        if (labelImageObj != null) {
            labelListUrl = labelImageObj.getString("list");
            labelGridUrl = labelImageObj.getString("grid");
        }

        JsonObjectWrapper mAdObj = json.getObject("ad_info");

        // The ad title is cut to its first five characters, so "ABCDEFG" becomes "ABCDE", and the
        // integer ad price goes through formatPrice; isShowSales tests these two fields.
        if (mAdObj != null) {
            salesContent = mAdObj.getString("title");
            if (salesContent.length() > 5) {
                salesContent = salesContent.substring(0, 5);
            }
            salesPrice = ToastUtil.formatPrice((float) mAdObj.getInt("price"));
        }

        if (json.has("price_performance")) {
            JsonObjectWrapper price_performance = json.getObject("price_performance");
            if (price_performance != null) {
                price_performance_title = price_performance.getString("title");
                price_performance_score = price_performance.getString("score");
            }
        }

        hasSimilar = json.getBoolean("has_similar");
        if (json.has("stock")) {
            searchStock = json.getString("stock");
        }

        if (json.has("taobao_id")) {
            taobao_id = json.getString("taobao_id");
        }

        if(json.has("required_jifen")){
            required_jifen = json.getString("required_jifen");
        }


        if (json.has("brand_end_time")) {
            brandEndTime = json.getString("brand_end_time");
        }

        if(json.has("brand_deal_num")){
            brandDealNum = json.optInt("brand_deal_num", -1);
        }

        if(json.has("kucun")){
            kucun = json.getInt("kucun");
        }

        if(json.has("deal_source")){
            dealSource =json.getString("deal_source");
        }

        // init  config info
        configInfo = new ConfigInfo(json);
    }

    /**
     * Reads the other layout. Here price arrives as text in fprice, so price stays 0, and
     * image_url is an object of arrays keyed small, normal and big. It reads neither baoyou,
     * deal_type, brand_id, coupon_infos nor required_jifen, and builds no ConfigInfo. As a result
     * isBaoYou stays false, deal_type2 stays -1 (so isBrand is false), couponInfos stays null and
     * configInfo keeps its default.
     */
    public Deal(JsonObjectWrapper json, boolean over) throws Exception {
        expire_status = json.getInt("expire_status");
        fprice = json.getString("price");
        today = json.getInt("today");
        wap_url = json.getString("wap_url");
        url_name = json.getString("url_name");
        title = json.getString("title");
        showcase = json.getString("showcase");
        expire_time = json.getString("expire_time");
        begin_time = json.getString("begin_time");
        id = json.getString("id");
        tao_tag_id = json.getString("tao_tag_id");
        origin_url = json.getString("origin_deal_url");
        oos = json.getInt("oos");
        recommender_id = json.getString("recommender_id");
        recommend_reason = json.getString("recommend_reason");
        list_price = json.getInt("list_price");
        isHot = json.getString("hot_label");
        vip = json.getInt("vip");
        isBackIntegration = json.getBoolean("fanjifen");
        isMemberBuy = json.getBoolean("huiyuangou");
        isZhuanXiang = json.getBoolean("zhuanxiang");
        descTopTip = json.getString("dealDescTopTip");
        picWidth = json.getInt("pic_width");
        picHeight = json.getInt("pic_height");

        if (json.has("shop_type")) {
            shop_type = json.getInt("shop_type");
        }

        if (json.has("sales_count")) {
            sales_count = json.getInt("sales_count");
        }

        if (json.has("source_type")) {
            deal_type = json.getString("source_type");
        }
        if (json.has("zid")) {
            zid = json.getString("zid");
        }
        if (json.has("deal_image")) {
            deal_image = json.getString("deal_image");
        }
        if (json.has("promotion")) {
            promotion = json.getBoolean("promotion");
        }

        if (json.has("short_title")) {
            shortTitle = json.getString("short_title");
        }

        if (json.has("share_url")) {
            share_url = json.getString("share_url");
        }
        if (json.has("image_share")) {
            imageShare = json.getString("image_share");
        }

        if (json.has("detail_url")) {
            nativeDealUrl = json.getString("detail_url");
        }

        if (json.has("scores")) {
            JsonObjectWrapper jsonObject = json.getObject("scores");


            if (jsonObject != null) {
                z0Score = jsonObject.getInt("z0");
                z1Score = jsonObject.getInt("z1");
                z2Score = jsonObject.getInt("z2");
                z3Score = jsonObject.getInt("z3");
                z4Score = jsonObject.getInt("z4");
                z5Score = jsonObject.getInt("z5");
            }
        }

        JsonObjectWrapper imageObject = json.getObject("image_url");

        if (imageObject != null) {
            // small fills si1, normal fills si2 and big fills si3. Each takes the first array
            // element, then the text before its first comma, so "a.jpg,b.jpg" gives "a.jpg"; a
            // missing or empty array leaves the field null.
            image_url_si1 = getJs0(imageObject, "small");
            image_url_si1 = image_url_si1 == null ? null : image_url_si1.split(",")[0];
            image_url_si2 = getJs0(imageObject, "normal");
            image_url_si2 = image_url_si2 == null ? null : image_url_si2.split(",")[0];
            image_url_si3 = getJs0(imageObject, "big");
            image_url_si3 = image_url_si3 == null ? null : image_url_si3.split(",")[0];
        }

        if (json.has("related_recommend")) {

            JsonArrayWrapper related_recommend = json.getArray("related_recommend");

            if (related_recommend != null && related_recommend.length() > 0) {
                recommendList = new ArrayList<>();
                int len = related_recommend.length();
                RelatedRecommend relatedRecommend;
                for (int i = 0; i < len; i++) {
                    relatedRecommend = new RelatedRecommend(related_recommend.getObject(i));
                    recommendList.add(relatedRecommend);
                }

            }
        }

        if (json.has("more_deal")) {
            tenDealsMoreDeal = new TenDealsMoreDeal(json.getObject("more_deal"));
        }

        if (json.has("image_url")) {
            // In this layout the plain image_url is the first element of the root image_url array,
            // read through getJs0.
            image_url = getJs0(json, "image_url");
        }

        brand_product_type = json.getString("brand_product_type");

        JsonObjectWrapper contendObj = json.getObject("extend");
        if (contendObj != null) {
            extend_short_title = contendObj.getString("short_title");
            extend_wap_url = contendObj.getString("wap_url");
            JsonObjectWrapper extendImageUrl = contendObj.getObject("image_url");
            if (extendImageUrl != null) {
                extend_image_url_si1 = extendImageUrl.getString("si1");
                extend_image_url_si2 = extendImageUrl.getString("si2");
                extend_image_url_si3 = extendImageUrl.getString("si3");
            }
        }

        if (json.has("brands")) {
            mSuperBrand = new SuperBrand(json.getObject("brands"));
        }

        JsonObjectWrapper labelImageObj = json.getObject("label_image");
        if (labelImageObj != null) {
            labelListUrl = labelImageObj.getString("list");
            labelGridUrl = labelImageObj.getString("grid");
        }

        JsonObjectWrapper mAdObj = json.getObject("ad_info");
        if (mAdObj != null) {
            salesContent = mAdObj.getString("title");
            if (salesContent.length() > 5) {
                salesContent = salesContent.substring(0, 5);
            }
            salesPrice = ToastUtil.formatPrice((float) mAdObj.getInt("price"));
        }

        if (json.has("price_performance")) {
            JsonObjectWrapper price_performance = json.getObject("price_performance");
            if (price_performance != null) {
                price_performance_title = price_performance.getString("title");
                price_performance_score = price_performance.getString("score");
            }
        }

        hasSimilar = json.getBoolean("has_similar");
        if (json.has("stock")) {
            searchStock = json.getString("stock");
        }

        if (json.has("taobao_id")) {
            taobao_id = json.getString("taobao_id");
        }

        if (json.has("brand_end_time")) {
            brandEndTime = json.getString("brand_end_time");
        }

        if(json.has("brand_deal_num")){
            brandDealNum = json.optInt("brand_deal_num", -1);
        }

        if(json.has("kucun")){
            kucun = json.getInt("kucun");
        }
        if(json.has("deal_source")){
            dealSource = json.getString("deal_source");
        }
    }

    /**
     * Copies only the listed fields from the Goods. brand_id, deal_type2, image_url_normal,
     * mSuperBrand, the label URLs, searchStock, brandEndTime and kucun keep their defaults, so
     * isBrand is false. recommendList, tenDealsMoreDeal and couponInfos become the same objects
     * the Goods holds.
     */
    public Deal(Goods g) {
        expire_status = g.expire_status;
        price = g.price;
        today = g.today;
        wap_url = g.wap_url;
        url_name = g.url_name;
        title = g.title;
        showcase = g.showcase;
        expire_time = g.expire_time;
        begin_time = g.begin_time;
        id = g.id;
        tao_tag_id = g.tao_tag_id;
        origin_url = g.origin_url;
        oos = g.oos;
        recommender_id = g.recommender_id;
        recommend_reason = g.recommend_reason;
        list_price = g.list_price;
        isHot = g.isHot;
        vip = g.vip;
        isBaoYou = g.isBaoYou;
        isBackIntegration = g.isBackIntegration;
        isMemberBuy = g.isMemberBuy;
        isZhuanXiang = g.isZhuanXiang;
        descTopTip = g.descTopTip;
        picWidth = g.picWidth;
        picHeight = g.picHeight;
        shop_type = g.shop_type;
        sales_count = g.sales_count;
        deal_type = g.deal_type;
        zid = g.zid;
        deal_image = g.deal_image;
        promotion = g.promotion;
        shortTitle = g.shortTitle;
        share_url = g.share_url;
        imageShare = g.imageShare;
        nativeDealUrl = g.nativeDealUrl;
        z0Score = g.z0Score;
        z1Score = g.z1Score;
        z2Score = g.z2Score;
        z3Score = g.z3Score;
        z4Score = g.z4Score;
        z5Score = g.z5Score;
        brand_category = g.brand_category;
        image_url_si1 = g.image_url_si1;
        image_url_si2 = g.image_url_si2;
        image_url_si3 = g.image_url_si3;
        recommendList = g.recommendList;
        tenDealsMoreDeal = g.tenDealsMoreDeal;
        image_url = g.image_url;
        couponInfos = g.couponInfos;
        extend_short_title = g.extend_short_title;
        extend_wap_url = g.extend_wap_url;
        extend_image_url_si1 = g.extend_image_url_si1;
        extend_image_url_si2 = g.extend_image_url_si2;
        extend_image_url_si3 = g.extend_image_url_si3;
        price_performance_title = g.price_performance_title;
        price_performance_score = g.price_performance_score;
        taobao_id = g.taobao_id;
    }

    /**
     * This deal as the common deal model that the detail and Taobao web pages take. Fields of
     * both models are copied; list models of other classes (recommendList, tenDealsMoreDeal,
     * mHotCategoryDeal, configInfo) keep the common deal's defaults.
     */
    public com.fenlezo.zhe800.common.models.Deal toCommonDeal() {
        // The assignments copy references, so objects such as couponInfos, mSuperBrand and
        // topicDealBanner end up shared by both deals, and a change to one of them shows through
        // either deal.
        com.fenlezo.zhe800.common.models.Deal d = new com.fenlezo.zhe800.common.models.Deal(id);
        d.expire_status = expire_status; d.price = price; d.today = today; d.wap_url = wap_url;
        d.url_name = url_name; d.title = title; d.showcase = showcase; d.expire_time = expire_time;
        d.begin_time = begin_time; d.tao_tag_id = tao_tag_id; d.origin_url = origin_url; d.oos = oos;
        d.recommender_id = recommender_id; d.recommend_reason = recommend_reason; d.list_price = list_price;
        d.isHot = isHot; d.vip = vip; d.isBaoYou = isBaoYou; d.isBackIntegration = isBackIntegration;
        d.isMemberBuy = isMemberBuy; d.isZhuanXiang = isZhuanXiang; d.descTopTip = descTopTip;
        d.picWidth = picWidth; d.picHeight = picHeight; d.shop_type = shop_type; d.sales_count = sales_count;
        d.zid = zid; d.deal_image = deal_image; d.promotion = promotion; d.shortTitle = shortTitle;
        d.share_url = share_url; d.imageShare = imageShare; d.nativeDealUrl = nativeDealUrl; d.brand_id = brand_id;
        d.z0Score = z0Score; d.z1Score = z1Score; d.z2Score = z2Score; d.z3Score = z3Score; d.z4Score = z4Score;
        d.z5Score = z5Score; d.image_url = image_url; d.image_url_normal = image_url_normal;
        d.image_url_si1 = image_url_si1; d.image_url_si2 = image_url_si2; d.image_url_si3 = image_url_si3;
        d.IsFake = IsFake; d.taobao_id = taobao_id; d.brand_product_type = brand_product_type;
        d.brand_category = brand_category; d.couponInfos = couponInfos; d.deal_type = deal_type;
        d.deal_type2 = deal_type2; d.searchStock = searchStock; d.isDeleteFavoredDeal = isDeleteFavoredDeal;
        d.count = count; d.required_jifen = required_jifen; d.extend_short_title = extend_short_title;
        d.extend_wap_url = extend_wap_url; d.extend_image_url_si1 = extend_image_url_si1;
        d.extend_image_url_si2 = extend_image_url_si2; d.extend_image_url_si3 = extend_image_url_si3;
        d.mSuperBrand = mSuperBrand; d.labelListUrl = labelListUrl; d.labelGridUrl = labelGridUrl;
        d.salesContent = salesContent; d.salesPrice = salesPrice; d.price_performance_title = price_performance_title;
        d.price_performance_score = price_performance_score; d.hasSimilar = hasSimilar; d.dealSource = dealSource;
        d.topicDealBanner = topicDealBanner; d.isLastSlideView = isLastSlideView; d.favoriteStatus = favoriteStatus;
        d.fprice = fprice; d.brandEndTime = brandEndTime; d.kucun = kucun;
        d.mSourceType = mSourceType; d.mSourceTypeId = mSourceTypeId; d.brandDealNum = brandDealNum;
        return d;
    }

    public SuperBrand getSuperBrand() {
        return mSuperBrand;
    }

    public HotCategoryDeal getHotCategoryDeal() {
        return mHotCategoryDeal;
    }
    
    /**
     * Returns the first element of the array under key, or null when the key gives no array or an
     * empty one.
     */
    private String getJs0(JsonObjectWrapper json, String key) {
        JsonArrayWrapper array = json.getArray(key);
        return array != null && array.length() > 0 ? array.getString(0) : null;
    }

    @Override
    public void analysis_A(int p0, PageState page_state, Object[] params) {
    }

    public void setCTypeAndCId(String cType, String cId) {
        mSourceType = cType;
        mSourceTypeId = cId;
    }


    /**
     * Picks an image size from the app image mode and the screen size level. With imageMode 1,
     * level 1 gives si2, level 2 gives si3 and any other level gives si1. An empty pick falls back
     * to the first non-empty of si1, si2 and si3, and stays empty if all three are empty. Any
     * other imageMode returns si1 as it is, with no fallback. For example, imageMode 1 with level
     * 2, si3 empty and si1 set returns si1.
     */
    public String getGridImageUrl() {
        String url = "";
        // DisplayUtil is set up from the application whenever screenWidth is still 0, before
        // imageSizeLevel is read below.
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.init(Tao800Application.getInstance());
        }
        switch (Tao800Application.imageMode) {
            case 1: {
                switch (DisplayUtil.imageSizeLevel) {
                    case 1: {
                        url = image_url_si2;
                        break;
                    }
                    case 2: {
                        url = image_url_si3;
                        break;
                    }
                    default: {
                        url = image_url_si1;
                        break;
                    }
                }
                if (ToastUtil.isEmpty(url)) {
                    if (!ToastUtil.isEmpty(image_url_si1)) {
                        url = image_url_si1;
                    } else if (!ToastUtil.isEmpty(image_url_si2)) {
                        url = image_url_si2;
                    } else if (!ToastUtil.isEmpty(image_url_si3)) {
                        url = image_url_si3;
                    }
                }
                break;
            }
            default:
                url = image_url_si1;
                break;
        }
        return url;
    }

    /**
     * Applies the same mode, level and fallback rules as getGridImageUrl to the extend_* image
     * fields.
     */
    public String getGridExtendImageUrl() {
        String url = "";
        if (DisplayUtil.screenWidth == 0) {
            DisplayUtil.init(Tao800Application.getInstance());
        }
        switch (Tao800Application.imageMode) {
            case 1: {
                switch (DisplayUtil.imageSizeLevel) {
                    case 1: {
                        url = extend_image_url_si2;
                        break;
                    }
                    case 2: {
                        url = extend_image_url_si3;
                        break;
                    }
                    default: {
                        url = extend_image_url_si1;
                        break;
                    }
                }
                if (ToastUtil.isEmpty(url)) {
                    if (!ToastUtil.isEmpty(extend_image_url_si1)) {
                        url = extend_image_url_si1;
                    } else if (!ToastUtil.isEmpty(extend_image_url_si2)) {
                        url = extend_image_url_si2;
                    } else if (!ToastUtil.isEmpty(extend_image_url_si3)) {
                        url = extend_image_url_si3;
                    }
                }
                break;
            }
            default:
                url = extend_image_url_si1;
                break;
        }
        return url;
    }

    /**
     * Returns exactly what getGridImageUrl returns; getExtendImageUrl below does the same with
     * getGridExtendImageUrl.
     */
    public String getImageUrl() {
        String url = getGridImageUrl();
        return url;
    }

    public String getExtendImageUrl() {
        String url = getGridExtendImageUrl();
        return url;
    }

    /**
     * Shows the baoyou string in its own color when isBaoYou is set; otherwise it removes the view
     * from layout with GONE.
     */
    public void setBaoyou(TextView tvBaoyou) {
        if (isBaoYou) {
            tvBaoyou.setVisibility(View.VISIBLE);
            tvBaoyou.setText(Tao800Application.getInstance().getResources().getText(R.string.baoyou));
            tvBaoyou.setTextColor(Tao800Application.getInstance().getResources().getColor(R.color.item_title_baoyou_color));
        } else {
            tvBaoyou.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the fullwidth yen sign in front of the price and applies the caller's sizeSpan to that
     * first character only (range 0 to 1). For new-style brand deals the list price becomes
     * INVISIBLE and keeps its space. For all other deals it gets a strike-through and the
     * formatted list_price and is made visible. The view can arrive in either state, so both
     * branches set its visibility.
     */
    public void setPrice(final TextView tvPrice, final TextView tvListPrice,
                         AbsoluteSizeSpan sizeSpan) {
        SpannableString priceSpan = new SpannableString("\uffe5" + ToastUtil.formatPrice((float) price));
        priceSpan.setSpan(sizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(priceSpan);
        if (!isBrandNewStyle()) {
            ToastUtil.setStrikeThrough(tvListPrice);
            tvListPrice.setText("\uffe5" + ToastUtil.formatPrice((float) list_price));
            if (tvListPrice.getVisibility() != View.VISIBLE) {
                tvListPrice.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvListPrice.getVisibility() == View.VISIBLE) {
                tvListPrice.setVisibility(View.INVISIBLE);
            }
        }
    }

    //设置商品状态将要开始、已抢光、抢购等
    public int setDealStatus(final TextView mTextView) {
        // Returns 0 for not yet started, 1 for sold out, 2 for selling and 3 for finished, a
        // numbering different from the STATUS_GOODS_* constants. The view is hidden first and
        // shown only for sold out, for finished, or for a deal not yet started whose start text is
        // non-empty; a selling deal leaves it hidden.
        int status = 0;
        mTextView.setVisibility(View.GONE);
        switch (getDealStatus()) {
            case STATUS_GOODS_SELLING: {
                status = 2;
                break;
            }
            case STATUS_GOODS_WILL_START: {
                status = 0;
                if (!ToastUtil.isEmpty(getDealSellStr(begin_time))) {
                    mTextView.setVisibility(View.VISIBLE);
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_size_11sp));
                    mTextView.setBackgroundResource(R.drawable.bg_deal_will_start);
                    mTextView.setText(getDealSellStr(begin_time));
                    mTextView.setTextColor(Tao800Application.getAppContext().getResources().getColor(R.color.white));
                }

                break;
            }
            case STATUS_GOODS_SELL_OUT: {
                status = 1;
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setBackgroundResource(R.drawable.bg_deal_finished);
                mTextView.setText(R.string.deal_sell_out);
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_size_14sp));
                mTextView.setTextColor(Tao800Application.getAppContext().getResources().getColor(R.color.black));
                break;
            }
            case STATUS_GOODS_FINISH: {
                status = 3;
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setBackgroundResource(R.drawable.bg_deal_finished);
                mTextView.setText(R.string.deal_sell_finished);
                mTextView.setTextColor(Tao800Application.getAppContext().getResources().getColor(R.color.black));
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Tao800Application.getAppContext().getResources().getDimensionPixelSize(R.dimen.font_size_14sp));
                break;
            }
        }
        return status;
    }

    /**
     * Checks in a fixed order. oos of 1 means sold out whatever the times; next, a future
     * begin_time means not started; next, a future expire_time means selling. Anything else,
     * including an empty expire_time, counts as finished, and an empty begin_time skips the
     * not-started check.
     */
    private int getDealStatus() {
        int status;
        if (oos == 1) {
            status = Deal.STATUS_GOODS_SELL_OUT;
        } else {
            if (!ToastUtil.isEmpty(begin_time) && TimeUtil.isFuture(begin_time)) {
                status = Deal.STATUS_GOODS_WILL_START;
            } else {
                if (!ToastUtil.isEmpty(expire_time) && TimeUtil.isFuture(expire_time)) {
                    status = Deal.STATUS_GOODS_SELLING;
                } else {
                    status = Deal.STATUS_GOODS_FINISH;
                }
            }
        }
        return status;
    }

    /**
     * Reads TimeUtil.parseTime's array as month, day, hour and minute by index, padding the minute
     * to two digits: 0 gives "00", 5 gives "05" and 30 gives "30". The day word comes from
     * getSellStatus using the hour, and case 3 shows month and day only. A null parse, or -1 from
     * getSellStatus, gives the empty string, which setDealStatus treats as no text. getSellStatus
     * reads the begin_time field, and the shown caller passes that same field.
     */
    public String getDealSellStr(String beginTime) {
        int[] mTimes = TimeUtil.parseTime(beginTime);
        String timeMessage = "";
        if (StringUtil.isNull(mTimes)) {
            return timeMessage;
        } else {
            String minutesStr = "";
            if (mTimes[3] == 0) {
                minutesStr = "00";
            } else if (mTimes[3] != 0 && mTimes[3] <= 9) {
                minutesStr = "0" + mTimes[3];
            } else {
                minutesStr = "" + mTimes[3];
            }
            switch (getSellStatus(mTimes[2])) {
                case 0:
                    timeMessage = Tao800Application.getInstance()
                            .getResources().getString(R.string.today) + mTimes[2]
                            + ":" + minutesStr
                            + Tao800Application.getInstance()
                            .getResources().getString(R.string.ready_to_sell);
                    break;
                case 1:
                    timeMessage = Tao800Application.getInstance()
                            .getResources().getString(R.string.tomorrow) + mTimes[2]
                            + ":" + minutesStr
                            + Tao800Application.getInstance()
                            .getResources().getString(R.string.ready_to_sell);
                    break;
                case 2:
                    timeMessage = Tao800Application.getInstance()
                            .getResources().getString(R.string.after_tomorrow) + mTimes[2]
                            + ":" + minutesStr
                            + Tao800Application.getInstance()
                            .getResources().getString(R.string.ready_to_sell);
                    break;
                case 3:
                    timeMessage = mTimes[0] + "月"
                            + mTimes[1] + "日"
                            + Tao800Application.getInstance()
                            .getResources().getString(R.string.ready_to_sell);
                    break;
            }
        }
        return timeMessage;
    }

    /**
     * Subtracts the hour, in milliseconds, from TimeUtil.getMillisFromToday(begin_time). A result
     * of 0 or less is today (0), up to 24 hours is tomorrow (1), above 24 and up to 48 hours is
     * the day after (2), and anything larger is 3; a negative base returns -1. For example, hour
     * 10 is 36,000,000, so a base of 100,000,000 leaves 64,000,000, within 86,400,000, which gives
     * 1. All the products fit in an int, since 48 hours is 172,800,000.
     */
    private int getSellStatus(int point) {
        int time = -1;
        long beginTime = TimeUtil.getMillisFromToday(begin_time);
        if (beginTime < 0) {
            return time;
        }
        //今天
        if (beginTime - point * 3600 * 1000 <= 0) {
            time = 0;
        } else if (beginTime - point * 3600 * 1000 > 0
                && (beginTime - point * 3600 * 1000) <= 24 * 3600 * 1000) {
            //明天
            time = 1;
        } else if (beginTime - point * 3600 * 1000 > 24
                && (beginTime - point * 3600 * 1000) <= 48 * 3600 * 1000) {
            //后天
            time = 2;
        } else if (beginTime - point * 3600 * 1000 > 48 * 3600 * 1000) {
            //再后天
            time = 3;
        }
        return time;
    }

    /**
     * Both setTag branches call getters that return the same URLs, so only onlyTopic changes the
     * image, with true using the extend_* fields. onLoadingComplete sets the loaded bitmap on the
     * view itself, and failures are only logged.
     */
    public void setItemImage(boolean onlyTopic, boolean setTag, final ImageView image) {
        String url = "";
        if (setTag) {
            if (onlyTopic) {
                url = getGridExtendImageUrl();
            } else {
                url = getGridImageUrl();
            }
        } else {
            if (onlyTopic) {
                url = getExtendImageUrl();
            } else {
                url = getImageUrl();
            }
        }
        getDealStatus();
        ImageLoader.getInstance().displayImage(url, image, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String url, View view) {
            }

            @Override
            public void onLoadingFailed(String url, View view, FailReason failReason) {
                LogUtil.d("dev-test onLoadingFailed:");
            }

            @Override
            public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                image.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String url, View view) {
            }
        });
    }

    /**
     * Chooses the URL exactly as the ImageView overload does, then hands it to the drawee view's
     * loadImage.
     */
    public void setItemImage(boolean onlyTopic, boolean setTag, final FrescoDraweeView frescoDraweeView) {

        String url = "";
        if (setTag) {
            if (onlyTopic) {
                url = getGridExtendImageUrl();
            } else {
                url = getGridImageUrl();
            }
        } else {
            if (onlyTopic) {
                url = getExtendImageUrl();
            } else {
                url = getImageUrl();
            }
        }
        frescoDraweeView.loadImage(url);
    }

    /**
     * set the deal favorite icon
     */
    public void setFavoriteStatus(final ImageView favoriteStatusIcon) {
        // NULL hides the icon and FAROITED shows favor_to_right; any other value, including
        // NOT_FAVORITED or an unknown number, shows ic_deal_big_favor_nor.
        if (favoriteStatus == DEAL_FAVOR_STATUS_NULL) {
            favoriteStatusIcon.setVisibility(View.GONE);
        } else if (favoriteStatus == DEAL_FAVOR_STATUS_FAROITED) {
            favoriteStatusIcon.setVisibility(View.VISIBLE);
            favoriteStatusIcon.setImageResource(R.drawable.favor_to_right);
        } else {
            favoriteStatusIcon.setVisibility(View.VISIBLE);
            favoriteStatusIcon.setImageResource(R.drawable.ic_deal_big_favor_nor);
        }
    }

    /**
     * 收藏页面的商品图片加载
     */
    public void setFavoriteItemImg(final FrescoDraweeView mItemImageView) {
        // Uses the raw image_url field, which parseFromShopDeal fills, rather than a size-picked
        // URL.
        String url = image_url;
        mItemImageView.loadImage(url);
    }

    /**
     * The view is hidden first and stays hidden unless a rule below shows it. For deal_type "1" it
     * shows the 立减 amount from lijian_price. For other deals it shows the coupon amount from
     * coupon_price, but only when shop_type is 0 or 1. Amounts of 0 or less, a null couponInfos or
     * a null view show nothing.
     */
    public void setCouponInfo(TextView couponInfo) {
        if (couponInfo != null) {
            couponInfo.setVisibility(View.GONE);
            if (couponInfos != null) {
                if ("1".equals(deal_type)) {
                    if (couponInfos.lijian_price > 0) {
                        couponInfo.setText("立减" + ToastUtil.formatPrice((float) couponInfos.lijian_price) + "元");
                        couponInfo.setVisibility(View.VISIBLE);
                    }
                } else {
                    if ((shop_type == 1 || shop_type == 0)
                            && couponInfos.coupon_price > 0) {
                        couponInfo.setText("领" + ToastUtil.formatPrice((float) couponInfos.coupon_price) + "元券");
                        couponInfo.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Visibility depends on deal_type. "1" is always visible. For "0", sellCountMode 0 hides the
     * view (INVISIBLE, space kept) only when sales_count is 0, mode 1 always hides it, and other
     * modes leave it unchanged. Other deal_type values also leave visibility unchanged, and the
     * sold-count text is set in every case.
     */
    public void setSellCount(final TextView getTvSell) {
        if (deal_type.equals("1")) {
            getTvSell.setVisibility(View.VISIBLE);
        } else if (deal_type.equals("0")) {
            if (DealListConfig.sellCountMode == 0) {
                if (sales_count == 0) {
                    getTvSell.setVisibility(View.INVISIBLE);
                } else {
                    getTvSell.setVisibility(View.VISIBLE);
                }
            } else {
                if (DealListConfig.sellCountMode == 1) {
                    getTvSell.setVisibility(View.INVISIBLE);
                }
            }
        }
        getTvSell.setText(getSellCount("已售", sales_count, "件", R.color.item_title_sales_color));
    }

    /**
     * Builds prefix, then the formatted count, then postfix, and colors the count only. With
     * prefix "已售" (length 2) and a formatted count of "35", the span runs from 2 to 4 and leaves
     * both words uncolored.
     */
    private SpannableStringBuilder getSellCount(final String prefix, int count, final String postfix, int colorId) {
        SpannableStringBuilder styledText = new SpannableStringBuilder();

        String hintStr = ToastUtil.formatCount(count);
        int endIndex = prefix.length() + hintStr.length();

        styledText.append(prefix);
        styledText.append(hintStr);
        styledText.append(postfix);
        styledText.setSpan(new ForegroundColorSpan(Tao800Application.getInstance().getResources().getColor(colorId)), prefix.length(), endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    /**
     * New-style brand deals use the baoyou view for sales. It shows 今日上新 in a fixed dark color
     * when sales_count is 0 or less, or else the colored sold count, and the separate sell view
     * becomes INVISIBLE. All other deals fall back to setBaoyou and setSellCount.
     */
    public void setSellCountBrand(TextView tvBaoyou, TextView getTvSell) {
        if (isBrandNewStyle()) {
            tvBaoyou.setVisibility(View.VISIBLE);
            if (getTvSell.getVisibility() == View.VISIBLE) {
                getTvSell.setVisibility(View.INVISIBLE);
            }
            if (sales_count <= 0) {
                tvBaoyou.setText("今日上新");
                tvBaoyou.setTextColor(Color.parseColor("#27272F"));
            } else if (sales_count > 0) {
                int colorId = R.color.item_title_sales_color;
                tvBaoyou.setTextColor(Tao800Application.getInstance().getResources().getColor(R.color.v_hint_color));
                tvBaoyou.setText(getSellCount("已售", sales_count, "件", colorId));
            }
        } else {
            setBaoyou(tvBaoyou);
            setSellCount(getTvSell);
        }
    }

    /**
     * Only new-style brand deals show a count; brandDealNum 12 gives "共12款". A count of 0 or the
     * -1 default hides the view with GONE.
     */
    public void setBrandDealNum(TextView mTvNum) {
        if (isBrandNewStyle()) {
            if (brandDealNum > 0) {
                mTvNum.setVisibility(View.VISIBLE);
                mTvNum.setText("共" + brandDealNum + "款");
            } else {
                if (mTvNum.getVisibility() == View.VISIBLE) {
                    mTvNum.setVisibility(View.GONE);
                }
            }
        } else {
            mTvNum.setVisibility(View.GONE);
        }
    }

    /**
     * New-style brand deals show the icon and hide the store text. All other deals hide the icon
     * and show the store text in the hint color, and setTvStore may then hide that text again when
     * no store label applies.
     */
    public void setStoreBrand(TextView mTvStore, ImageView iconIv) {
        if (isBrandNewStyle()) {
            if (iconIv.getVisibility() == View.GONE) {
                iconIv.setVisibility(View.VISIBLE);
            }
            if (mTvStore.getVisibility() == View.VISIBLE) {
                mTvStore.setVisibility(View.GONE);
            }
        } else {
            if (iconIv.getVisibility() == View.VISIBLE) {
                iconIv.setVisibility(View.GONE);
            }
            if (mTvStore.getVisibility() == View.GONE) {
                mTvStore.setVisibility(View.VISIBLE);
            }
            mTvStore.setTextColor(Tao800Application.getInstance().getResources().getColor(R.color.v_hint_color));
            setTvStore(mTvStore);
        }
    }

    public boolean isBrand() {
        return deal_type2 == 1;
    }

    /**
     * Turns the -1 'absent' marker into the empty string and any other value into its decimal
     * text, so 3 becomes "3".
     */
    public String getDealType2() {
        String deal_type = "";
        if (deal_type2 == -1) {
            deal_type = "";
        } else {
            deal_type = deal_type2 + "";
        }
        return deal_type;
    }

    /**
     * Together with isBrandOldStyle this splits brand deals by whether brandEndTime is empty; for
     * a brand deal exactly one of the two is true, and for any other deal both are false.
     */
    private boolean isBrandNewStyle() {
        //品牌商品，有fake品牌的结束时间
        return isBrand() && !ToastUtil.isEmpty(brandEndTime);
    }

    private boolean isBrandOldStyle() {
        //品牌商品，无fake品牌的结束时间
        return isBrand() && ToastUtil.isEmpty(brandEndTime);
    }

    /**
     * Requires today to be exactly 1; getTapStatus acts on it only when p is 2.
     */
    public boolean isNewDeal() {
        return today == 1;
    }

    /**
     * True only for deal_type "0" deals whose deal_type2 is neither 1 nor 2, such as -1 or 3.
     */
    public boolean isTaoBaoTM() {
        return deal_type2 != 1 && deal_type2 != 2 && "0".equals(deal_type);
    }

    /**
     * Both ad fields, filled together from ad_info, must be non-empty by ToastUtil.isEmpty.
     */
    public boolean isShowSales() {
        return !(ToastUtil.isEmpty(String.valueOf(salesPrice))
                || ToastUtil.isEmpty(salesContent));
    }

    /**
     * Same as the five-argument form with isFilter false, so the ranked status 99 never applies.
     */
    public void setSwipeToptabImage(Context context, ImageView mTopTagIv, int p, int position) {
        setSwipeToptabImage(context, mTopTagIv, p, position, false);
    }

    /**
     * Hides both views first, then computes the tag in steps. It starts from getTapStatus, which
     * becomes 99 for positions 0 to 9 when filtering. It becomes 7 when search stock text exists,
     * the status is below 4, oos is 0 and the deal is between begin and expire time. Last, any
     * list label URL makes it 6. Since 99 is not below 4, stock never replaces a rank, but a label
     * replaces both. Status 0 and 7 keep the icon hidden, and 7 shows the stock view.
     */
    public void setSearchSwipeToptag(Context context, ImageView mTopTagIv, TextView stock, int p, int position, boolean isFilter) {
        int status = getTapStatus(p);
        mTopTagIv.setVisibility(View.GONE);
        stock.setVisibility(View.GONE);

        if (isFilter && position >= 0 && position <= 9) {
            status = 99;
        }
        if (!ToastUtil.isEmpty(searchStock) && status < 4 && oos == 0
                && !TimeUtil.isFuture(begin_time)
                && TimeUtil.isFuture(expire_time)) {
            status = 7;
        }
        if (!ToastUtil.isEmpty(labelListUrl)) {
            status = 6;
        }
        if (status != 0 && status != 7) {
            mTopTagIv.setVisibility(View.VISIBLE);
        } else {
            if (status == 7) {
                stock.setVisibility(View.VISIBLE);
            }
        }
        setListItemImageTag(status, mTopTagIv, stock, context, position);
    }

    /**
     * Uses the same order without the stock step: getTapStatus, then 99 for positions 0 to 9 when
     * filtering, then 6 for a label. Status 0 hides the icon and any other value shows it before
     * setListItemImageTag draws it, with no stock view.
     */
    public void setSwipeToptabImage(Context context, ImageView mTopTagIv, int p, int position, boolean isFilter) {
        int status = getTapStatus(p);
        if (isFilter && position >= 0 && position <= 9) {
            status = 99;
        }
        if (!ToastUtil.isEmpty(labelListUrl)) {
            status = 6;
        }
        if (status == 0) {
            mTopTagIv.setVisibility(View.GONE);
        } else {
            mTopTagIv.setVisibility(View.VISIBLE);
        }
        setListItemImageTag(status, mTopTagIv, null, context, position);
    }

    /**
     * Maps each status to a list-style icon. Statuses 1 to 5 use fixed drawables, 6 loads
     * labelListUrl, 7 writes stock text, and 99 looks up the drawable named ic_top_deal_list_ plus
     * the position, so position 3 uses ic_top_deal_list_3. Status 0 and unknown values change
     * nothing.
     */
    private void setListItemImageTag(int status, ImageView mTopTagIv, TextView stockTv, Context context, int pos) {
        switch (status) {
            case 0:
                break;
            case 1:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_new_list);
                // The new-deal icon is hidden again on a CategoryDealActivityV2 whose current type
                // is MUYING_SHANGXIN; the class is matched by simple name before the cast.
                if (context.getClass().getSimpleName().equals("CategoryDealActivityV2")) {
                    if (((CategoryDealActivityV2) context)
                            .getCurrentType() == com.fenlezo.zhe800.list.enums.CategoryActivityType.MUYING_SHANGXIN) {
                        mTopTagIv.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_youpin_list);
                break;
            case 3:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_phone_list);
                break;
            case 4:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_topics_list);
                break;
            case 5:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_brands_list);
                break;
            case 6:
                ImageLoader.getInstance().showImage(labelListUrl, mTopTagIv);
                break;
            case 7:
                // The stock text is written only while oos is 0 and the deal is between begin and
                // expire time, and an empty stock label hides the view.
                if (null != stockTv) {
                    if (oos == 0
                            && !TimeUtil.isFuture(begin_time)
                            && TimeUtil.isFuture(expire_time)) {
                        String contentStock = getSeacrhStock();
                        if (!ToastUtil.isEmpty(contentStock)) {
                            stockTv.setText(contentStock);
                        } else {
                            stockTv.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 99:
                mTopTagIv.setImageResource(context.getResources().
                        getIdentifier("ic_top_deal_list_" + pos, "drawable",
                                context.getPackageName()));
                break;
        }
    }

    /**
     * Each rule only raises the status, so the highest rule that applies wins. A new deal with p
     * of 2 gives 1, and isZhuanXiang with p of -1 or 2 gives 3. An old-style brand deal gives 5;
     * otherwise deal_type2 2 gives 4 and deal_type2 3 gives 2. For example, a new deal with
     * isZhuanXiang, p 2 and deal_type2 2 goes 1, then 3, then 4.
     */
    private int getTapStatus(int p) {
        int status = 0;
        if (isNewDeal() && p == 2) {
            status = 1;
        }
        if (isZhuanXiang && (p == -1 || p == 2)) {
            if (status < 3) {
                status = 3;
            }
        }
        if (isBrandOldStyle()) {
            if (status < 5) {
                status = 5;
            }
        } else {
            if (deal_type2 == 2) {
                if (status < 4) {
                    status = 4;
                }
            } else {
                if (deal_type2 == 3) {
                    if (status < 2) {
                        status = 2;
                    }
                }
            }
        }
        return status;
    }

    /**
     * Follows the same order as setSearchSwipeToptag (rank 99, then stock 7, then label 6). It
     * hides only the icon up front and leaves the stock view's visibility to the caller and to
     * setGridImgTag, which may hide it.
     */
    public void setGridToptabImage(Context context, ImageView mTopTagIv, TextView stock, int p, int position, boolean isFilter) {
        int status = getTapStatus(p);
        mTopTagIv.setVisibility(View.GONE);
        if (isFilter && position >= 0 && position <= 9) {
            status = 99;
        }
        if (!ToastUtil.isEmpty(searchStock) && status < 4 && oos == 0
                && !TimeUtil.isFuture(begin_time)
                && TimeUtil.isFuture(expire_time)) {
            status = 7;
        }
        if (!ToastUtil.isEmpty(labelListUrl)) {
            status = 6;
        }
        if (status != 0 && status != 7) {
            mTopTagIv.setVisibility(View.VISIBLE);
        }
        setGridImgTag(status, mTopTagIv, stock, context, position);
    }

    /**
     * Grid version of setListItemImageTag, using the *_grid drawables, labelGridUrl and
     * ic_top_deal_grid_ plus the position. Status 7 writes the stock text without checking stock
     * and times again, because setGridToptabImage assigns 7 only after those checks.
     */
    private void setGridImgTag(int status, ImageView mTopTagIv, TextView stockTv, Context context, int pos) {
        switch (status) {
            case 0:
                break;
            case 1:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_new_grid);
                if (context.getClass().getSimpleName().equals("CategoryDealActivityV2")) {
                    if (((CategoryDealActivityV2) context)
                            .getCurrentType() == com.fenlezo.zhe800.list.enums.CategoryActivityType.MUYING_SHANGXIN) {
                        mTopTagIv.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_youpin_grid);
                break;
            case 3:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_phone_grid);
                break;
            case 4:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_topics_grid);
                break;
            case 5:
                mTopTagIv.setImageResource(R.drawable.ic_toptab_brands_grid);
                break;
            case 6:
                ImageLoader.getInstance().showImage(labelGridUrl, mTopTagIv);
                break;
            case 7:
                if (null != stockTv) {
                    String contentStock = getSeacrhStock();
                    if (!ToastUtil.isEmpty(contentStock)) {
                        stockTv.setText(contentStock);
                    } else {
                        stockTv.setVisibility(View.GONE);
                    }
                }
                break;
            case 99:
                mTopTagIv.setImageResource(context.getResources().
                        getIdentifier("ic_top_deal_grid_" + pos, "drawable",
                                context.getPackageName()));
                break;
        }
    }

    /**
     * Parses searchStock as an int and returns it with 件 only for 1 to 999, keeping the original
     * text: "120" gives "120件" and "007" gives "007件". Zero, negatives, 1000 and above, and
     * non-numeric text give the empty string, since parse errors are caught.
     */
    private String getSeacrhStock() {
        String contentStock = "";
        try {
            int stockInt = Integer.valueOf(searchStock);
            if (stockInt <= 999 && stockInt > 0) {
                contentStock = searchStock + "件";
            }
        } catch (NumberFormatException e) {
        }catch (Exception e){
        }
        return contentStock;
    }

    /**
     * Low stock comes first: kucun from 1 to 50 shows "不足N件". Otherwise the hours from
     * TimeUtil.getHoursLeft decide. From 1 to 48 it shows the hours truncated, so 5.7 shows 5;
     * above 0 but under 1 it shows 1. Anything else, such as expired or more than 48 hours, makes
     * the view INVISIBLE.
     */
    public void setDealFavorCountAndRemainTime(TextView mTextView) {
        if (kucun <= 50 && kucun > 0) {//有库存的时候显示
            if (mTextView.getVisibility() != View.VISIBLE) {
                mTextView.setVisibility(View.VISIBLE);
            }
            mTextView.setText(getSellCount("不足", kucun, "件", R.color.favor_deal_count_or_remain_time));
        } else {
            float timeRemain = TimeUtil.getHoursLeft(expire_time);
            if (timeRemain <= 48 && timeRemain >= 1) {
                if (mTextView.getVisibility() != View.VISIBLE) {
                    mTextView.setVisibility(View.VISIBLE);
                }
                mTextView.setText(getSellCount("仅剩", (int) timeRemain, "小时", R.color.favor_deal_count_or_remain_time));
            } else if (timeRemain < 1 && timeRemain > 0) {
                if (mTextView.getVisibility() != View.VISIBLE) {
                    mTextView.setVisibility(View.VISIBLE);
                }
                mTextView.setText(getSellCount("仅剩", 1, "小时", R.color.favor_deal_count_or_remain_time));
            } else {
                if (mTextView.getVisibility() == View.VISIBLE) {
                    mTextView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Visibility follows the hasSimilar argument, not the field of the same name. It only switches
     * between GONE and VISIBLE, so an INVISIBLE view stays INVISIBLE.
     */
    public void setSimilarView(int p, boolean hasSimilar, TextView mTvSimilar) {
        if (hasSimilar) {
            if (mTvSimilar.getVisibility() == View.GONE) {
                mTvSimilar.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTvSimilar.getVisibility() == View.VISIBLE) {
                mTvSimilar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the view visible first, so only setTvStore's final else can hide it; brand deals
     * (deal_type2 1) always get 品牌特卖.
     */
    public void setStore(TextView mTvStore) {
        mTvStore.setVisibility(View.VISIBLE);
        if (deal_type2 == 1) {
            mTvStore.setText("品牌特卖");
        } else {
            setTvStore(mTvStore);
        }
    }

    /**
     * The first match wins: deal_type2 2, then deal_type "1", then shop_type 1, then shop_type 0.
     * With none of these, for example shop_type -1, the view becomes GONE; this method never makes
     * it VISIBLE.
     */
    public void setTvStore(TextView mTvStore) {
        if (deal_type2 == 2) {
            mTvStore.setText("主题馆");
        } else if ("1".equals(deal_type)) {
            mTvStore.setText("特卖商城");
        } else if (shop_type == 1) {
            mTvStore.setText("去天猫");
        } else if (shop_type == 0) {
            mTvStore.setText("去淘宝");
        } else {
            mTvStore.setVisibility(View.GONE);
        }
    }

    /**
     * set the jifen price
     * @param jiFenMoney
     * @param mJiFenFavorPrice
     */
    public void setJiFenPrice(TextView jiFenMoney, TextView mJiFenFavorPrice,int sizePx) {
        // With a positive price the text is the price, 元+, the points and 积分, and sizePx is
        // applied to the two characters after the price and to the last two. If formatPrice gives
        // "9.9" and required_jifen is "100", the text "9.9元+100积分" has length 10, with spans 3 to
        // 5 and 8 to 10. Otherwise only the points text is shown, sized on its last two
        // characters. The favor price view is hidden in both cases.
        if (price > 0&&!TextUtils.isEmpty(""+price)) {
            SpannableString priceSpantwo = new SpannableString(ToastUtil.formatPrice((float) price) + "元+" + required_jifen + "积分");
            priceSpantwo.setSpan(new AbsoluteSizeSpan(sizePx), ToastUtil.formatPrice((float) price).length(),ToastUtil.formatPrice((float) price).length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpantwo.setSpan(new AbsoluteSizeSpan(sizePx), (ToastUtil.formatPrice((float) price)+ "元+" + required_jifen + "积分").length()-2, (ToastUtil
                    .formatPrice((float) price)+ "元+" + required_jifen+ "积分").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jiFenMoney.setText(priceSpantwo);
        } else {
            SpannableString priceSpantwo = new SpannableString(required_jifen + "积分");
            priceSpantwo.setSpan(new AbsoluteSizeSpan(sizePx), (required_jifen + "积分").length()-2, (required_jifen + "积分").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jiFenMoney.setText(priceSpantwo);
        }
        // 积分价格
        mJiFenFavorPrice.setVisibility(View.GONE);
    }

    /**
     * 积分商城商品市场价
     */
    public void setJiFenListPrice(TextView mListPriceHint) {
        // Always shows the view, with the formatted list_price in a fixed grey of RGB 178, 178,
        // 178.
        mListPriceHint.setVisibility(View.VISIBLE);
        mListPriceHint.setText("价值" + ToastUtil.formatPrice((float) list_price) + "元");// 积分商城市场价
        mListPriceHint.setTextColor(Color.rgb(178, 178, 178));
    }

    //add for shop favorite
    public void parseFromShopDeal(ShopFavorite.ShopDeal sd) {
        // Overwrites only these eleven fields and leaves every other field as it was. Called on a
        // default Deal, it leaves deal_type2 at -1 and the size image fields null;
        // setFavoriteItemImg relies on the image_url set here.
        this.id = sd.getId() + "";
        this.title = sd.getTitle();
        this.shortTitle = sd.getShortTitle();
        this.list_price = sd.getListPrice();
        this.price = sd.getPrice();
        this.wap_url = sd.getWapUrl();
        this.image_url = sd.getImageUrl();
        this.isBaoYou = sd.isBaoyou();
        this.brand_product_type = sd.getBrandProductType();
        this.imageShare = sd.getImageShare();
        this.share_url = sd.getShareUrl();
    }
}
