/*
 * Parses a deal record from JSON into public fields, draws itself into a recycled list row, and
 * handles a tap by recording exposure data and opening a detail web view. Parsing happens either
 * through the static factory, which builds a fresh instance, or through getSelfValue, which
 * refills the current one and also reads the related-recommend and more-deal blocks. Binding in
 * getListView reuses a ListItemHolder stored as the row's tag and shares the isGoodsChecked flag
 * with the checkbox listener it installs. On a tap, adapt2Deal copies the fields into a Deal for
 * the screen being opened. getGoodsStatus derives the sale state from oos and the begin and expire
 * times.
 */
package com.fenlezo.zhe800.brand.domain;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealDetailWebViewActivity6_w3;
import com.fenlezo.tao800.share.webview.DealTaoBaoWebViewActivity5_w2;
import com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.tens.RelatedRecommend;
import com.fenlezo.zhe800.common.models.tens.TenDealsMoreDeal;
import com.fenlezo.zhe800.framework.analytics2.ExposePageInfo;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.models.Banner;
import com.fenlezo.zhe800.framework.models.CouponInfos;
import com.fenlezo.zhe800.framework.util.TaoBaoCookie;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnalysisEvent;
import unnamed.AnalysisManager;
import unnamed.ActivityInitHelper;
import unnamed.AnalyticsType;
import unnamed.ClientInfo;
import unnamed.CommonUtils;
import unnamed.CookieProvider;
import unnamed.DateUtil;
import unnamed.DealItem;
import unnamed.ExposeItem;
import unnamed.ExposeTracker;
import unnamed.FaceItem;
import unnamed.FaceSession;
import unnamed.FavoriteStore;
import unnamed.ImageLoader;
import unnamed.ItemConfig;
import unnamed.JsonArray;
import unnamed.JsonResponse;
import unnamed.ParseContext;
import unnamed.PageAnalysisEvent;
import unnamed.PrefUtil;
import unnamed.StringUtil;

/**
 * Every field is public and filled directly by the parsers. A field whose JSON key is guarded by
 * has() keeps its current value when the key is missing, so on a fresh instance it keeps the
 * initialiser shown here; for example, presell_text stays "" and goods_type stays 0.
 */
public class Goods extends BasePreLoad_3 implements Serializable,DealItem,FaceItem,ExposeItem{
    public static final long serialVersionUID = -224904489492816959L;
    public boolean ifisempty=false;

    public static final String head = "zbb";
    public static final String key = "|";

    /**
     * These are the four codes returned by getGoodsStatus. getListView draws its corner badge from
     * the same oos and begin_time tests but never checks expire_time, so it has no badge for the
     * finished case.
     */
    public static final int STATUS_GOODS_WILL_START = 1;
    // 即将开始
    public static final int STATUS_GOODS_SELLING = 2;
    // 在售
    public static final int STATUS_GOODS_SELL_OUT = 3;
    // 已售罄
    public static final int STATUS_GOODS_FINISH = 4; // 已结束

    public String id;
    public String tao_tag_id; // 淘宝商品索引
    @Deprecated
    public int expire_status;// 在售的状态
    public String deal_image; // deal图片
    public String brand_product_type; // 品牌专场商品类型
    public String wap_url; // 商品的 跳转URL
    public String categorytype = "";// categorytype（楼层名称）
    public String brand_category;
    public String zid;
    public String recommender_id;
    public String recommend_reason;

    public String deal_type;
    /**
     * The -1 initialiser does not survive parsing, because both parsers assign shop_type without a
     * has() check. In getListView any value other than 0 or 1 clears the brand badge, unless
     * deal_type is "1", which takes precedence.
     */
    public int shop_type = -1;
    // 表明商品类型是淘宝还是天猫，shop_type等于0的时候是淘宝商品，shop_type等于1的时候是天猫商品

    public String price_performance;
    public String price_performance_title;
    public String price_performance_score;
    /**
     * Overwritten only when goods_type is present, so a record without it keeps 0 on a fresh
     * instance.
     */
    public int goods_type = 0;
    public int price; // 价格
    public int list_price;// 原价
    public int sales_count; // 销量
    public boolean isBackIntegration; // 返积分
    public String taobao_id;// 淘宝的deal_id
    public boolean isMemberBuy; // 会员购
    public boolean isZhuanXiang; // 是否为专享deal true代表专享商品，false代表非专享
    public String isHot; // 热销
    public int vip;
    /**
     * The value 1 is the only one tested. With begin_time still in the future it counts as not
     * started, otherwise as sold out; any other value falls through to the time checks.
     */
    public int oos;// 商品状态
    public boolean isBaoYou; // 是否包邮

    public ArrayList<RelatedRecommend> recommendList;

    public boolean isDoubleElevenIcon = false;
    public String label_image_grid;
    public String label_image_list;


    public String descTopTip;// 页面顶部的tip提示语
    public String showcase;// 商品推荐语
    public boolean promotion;
    public String shortTitle;
    public String title; // 商品名称
    public String age;
    public String origin_url;
    public String begin_time;
    public String expire_time;

    public int picWidth;
    public int picHeight;

    public String nativeDealUrl;
    /**
     * These come from the scores object. getScore picks one of them by Tao800Application.userGrade
     * to fill the credits label.
     */
    public int z0Score;
    public int z1Score;
    public int z2Score;
    public int z3Score;
    public int z4Score;
    public int z5Score;
    public String share_url;
    public String imageShare;
    /**
     * getListView shows the new-product image only when this is exactly 1.
     */
    public int today;// 是否是新品 0否1是
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public String url_name;
    public String image_url;
    public CouponInfos couponInfos;

    public TenDealsMoreDeal tenDealsMoreDeal;

    public Banner topicDealBanner;

    public String extend_short_title;
    public String extend_wap_url;
    public String extend_image_url_si1;
    public String extend_image_url_si2;
    public String extend_image_url_si3;

    public boolean isRecommendPos = false;
    public boolean isLastSlideView;


    /**
     * Both ids start as "" rather than null. An empty value triggers the fallback to ExposeTracker
     * defaults on a click and to ItemConfig in getIaID and getSkID. A null would not match
     * "".equals and would be passed on as it is.
     */
    public String static_key_id="";
    public String item_attribute_id="";
    public String cId;
    /**
     * When true, getSelfValue copies the freshly parsed url_name into cId; the static factory
     * ignores this flag.
     */
    public boolean isNeedCid;

    /**
     * Zero-based position behind the one-based item index: getItemIndex and the page-exposure
     * branch of the click handler both report realposition + 1, so 0 becomes "1".
     */
    public int realposition;

    public int deal_type2;

    public String presell_text = "";

    /**
     * Survives row recycling. Under view key 9, getListView restores the checkbox from it on every
     * bind, and the checkbox listener updates it before calling the select hooks.
     */
    public boolean isGoodsChecked;

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    /**
     * itemWidth is half of the screen width minus 18 dp. If ScreenUtil.WIDTH is 1080 and dip2px
     * returns 54, it is (1080 - 54) / 2 = 513 in integer pixels.
     */
    public Goods(int domainType) {
        super(domainType);
        itemWidth = (ScreenUtil.WIDTH - ScreenUtil.dip2px(Application.getInstance(), 18)) / 2;
    }

    /**
     * Uses domain type -1 and a third of the usable width; generateDealFromJsonObj builds its
     * instances with this constructor. With the same 1080 and 54 as above, the width is (1080 -
     * 54) / 3 = 342.
     */
    public Goods() {
        super(-1);
        itemWidth = (ScreenUtil.WIDTH - ScreenUtil.dip2px(Application.getInstance(),
                18)) / 3;
    }

    /**
     * Builds a new instance from one deal object. It reads the same keys as getSelfValue, but
     * skips related_recommend and more_deal and never sets cId, so a Goods built here has a null
     * recommendList and tenDealsMoreDeal.
     */
    public static Goods generateDealFromJsonObj(JsonResponse json) {
        Goods goods = new Goods();
        // Keys read without has() are always overwritten with whatever the opt accessor yields for
        // a missing key. The guarded keys further down leave the field untouched instead.
        goods.expire_status = json.optInt("expire_status");
        goods.price = json.optInt("price");
        goods.today = json.optInt("today");
        goods.wap_url = json.optString("wap_url");
        goods.url_name = json.optString("url_name");
        goods.title = json.optString("title");
        goods.age = json.optString("age");
        goods.showcase = json.optString("showcase");
        goods.expire_time = json.optString("expire_time");
        goods.begin_time = json.optString("begin_time");
        goods.id = json.optString("id");
        goods.tao_tag_id = json.optString("tao_tag_id");
        goods.origin_url = json.optString("origin_deal_url");
        goods.oos = json.optInt("oos");
        goods.recommender_id = json.optString("recommender_id");
        goods.recommend_reason = json.optString("recommend_reason");
        goods.list_price = json.optInt("list_price");
        goods.isHot = json.optString("hot_label");
        goods.vip = json.optInt("vip");
        goods.isBaoYou = json.optBoolean("baoyou");
        goods.isBackIntegration = json.optBoolean("fanjifen");
        goods.isMemberBuy = json.optBoolean("huiyuangou");
        goods.isZhuanXiang = json.optBoolean("zhuanxiang");
        goods.descTopTip = json.optString("dealDescTopTip");
        goods.picWidth = json.optInt("pic_width");
        goods.picHeight = json.optInt("pic_height");

        // From here most keys are guarded by has(), so on this fresh instance an absent key leaves
        // the field's initialiser in place. For example, deal_type stays null, which later makes
        // getDealTypeParam return "".
        if (json.has("brand_product_type")) {
            goods.brand_product_type = json.optString("brand_product_type");
        }
        goods.shop_type = json.optInt("shop_type");
        if (json.has("sales_count")) {
            goods.sales_count = json.optInt("sales_count");
        }

        if (json.has("source_type")) {
            goods.deal_type = json.optString("source_type");
        }

        if (json.has("goods_type")) {
            goods.goods_type = json.optInt("goods_type", 0);
        }
        if (json.has("zid")) {
            goods.zid = json.optString("zid");
        }
        if (json.has("deal_image")) {
            goods.deal_image = json.optString("deal_image");
        }
        if (json.has("promotion")) {
            goods.promotion = json.optBoolean("promotion");
        }
        if (json.has("short_title")) {
            goods.shortTitle = json.optString("short_title");
        }
        if (json.has("share_url")) {
            goods.share_url = json.optString("share_url");
        }
        if (json.has("image_share")) {
            goods.imageShare = json.optString("image_share");
        }

        if (json.has("detail_url")) {
            goods.nativeDealUrl = json.optString("detail_url");
        }
        // If optJSONObject returns null, the six scores keep 0, and getScore later yields 0
        // credits.
        if (json.has("scores")) {
            JsonResponse scores = json.optJSONObject("scores");
            if (scores != null) {
                goods.z0Score = scores.optInt("z0");
                goods.z1Score = scores.optInt("z1");
                goods.z2Score = scores.optInt("z2");
                goods.z3Score = scores.optInt("z3");
                goods.z4Score = scores.optInt("z4");
                goods.z5Score = scores.optInt("z5");
            }
        }
        // The same image_url key is read twice: here as an object carrying the si1, si2 and si3
        // sizes, and below as a plain string into image_url. getImgUrl uses only the si3 value.
        JsonResponse image_url = json.optJSONObject("image_url");
        if (image_url != null) {
            goods.image_url_si1 = image_url.optString("si1");
            goods.image_url_si2 = image_url.optString("si2");
            goods.image_url_si3 = image_url.optString("si3");
        }
        if (json.has("coupon_infos")) {
            goods.couponInfos = new CouponInfos(json.optJSONObject("coupon_infos"));
        }
        if (json.has("image_url")) {
            goods.image_url = json.optString("image_url");
        }
        JsonResponse extend = json.optJSONObject("extend");
        if (extend != null) {
            goods.extend_short_title = extend.optString("short_title");
            goods.extend_wap_url = extend.optString("wap_url");
            JsonResponse extend_image_url = extend.optJSONObject("image_url");
            if (extend_image_url != null) {
                goods.extend_image_url_si1 = extend_image_url.optString("si1");
                goods.extend_image_url_si2 = extend_image_url.optString("si2");
                goods.extend_image_url_si3 = extend_image_url.optString("si3");
            }
        }

        if (json.has("price_performance")) {
            JsonResponse price_performance = json.optJSONObject("price_performance");
            if (price_performance != null) {
                goods.price_performance_title = price_performance.optString("title");
                goods.price_performance_score = price_performance.optString("score");
            }
        }

        // The flag follows only the presence of label_image and is set false when it is absent, so
        // a refilled instance does not keep an old value. Unlike the other nested objects, this
        // one is fetched with getJSONObject rather than optJSONObject.
        if (json.has("label_image")) {
            goods.isDoubleElevenIcon = true;
            JsonResponse label_image = json.getJSONObject("label_image");
            goods.label_image_grid = label_image.optString("grid");
            goods.label_image_list = label_image.optString("list");
        } else {
            goods.isDoubleElevenIcon = false;
        }

        if(json.has("taobao_id")){
            goods.taobao_id = json.optString("taobao_id");
        }

        if(json.has("static_key_id")){
            goods.static_key_id = json.optString("static_key_id");
        }
        if(json.has("item_attribute_id")){
            goods.item_attribute_id = json.optString("item_attribute_id");
        }

        // sku_color and stock_info are assigned without a has() check, unlike their neighbours, so
        // they are replaced on every parse.
        goods.sku_color = json.optString("sku_color");
        goods.stock_info = json.optString("stock_info");

        if(json.has("presell_text")){
            goods.presell_text = json.optString("presell_text");
        }

        // The "" fallback given to optString matches the field initialiser, so an absent key and
        // an empty value read the same.
        if(json.has("discount_price_label")) {
            goods.discount_price_label = json.optString("discount_price_label", "");
        }

        if (json.has("static_key")) {
            goods.static_key = json.optString("static_key");
        }

        // Passes the final static_key to ClientInfo.logKey just before returning; it keeps its
        // initial empty value when the key is absent.
        ClientInfo.logKey(goods.static_key);

        return goods;
    }

    /**
     * Refills this instance in place from a deal object and returns it. Guarded keys are skipped
     * when absent, so values from an earlier parse of the same object survive, while the unguarded
     * ones are overwritten. It also fills recommendList, tenDealsMoreDeal and, when isNeedCid is
     * set, cId. Any exception from the get calls propagates through the throws clause.
     */
    @Override
    public Goods getSelfValue(FaceSession session, JsonResponse json)
            throws Exception {
        this.expire_status = json.optInt("expire_status");
        this.price = json.optInt("price");
        this.today = json.optInt("today");
        this.wap_url = json.optString("wap_url");
        this.url_name = json.optString("url_name");
        this.title = json.optString("title");
        this.age = json.optString("age");
        this.showcase = json.optString("showcase");
        this.expire_time = json.optString("expire_time");
        this.begin_time = json.optString("begin_time");
        this.id = json.optString("id");
        this.tao_tag_id = json.optString("tao_tag_id");
        this.origin_url = json.optString("origin_deal_url");
        this.oos = json.optInt("oos");
        this.recommender_id = json.optString("recommender_id");
        this.recommend_reason = json.optString("recommend_reason");
        this.list_price = json.optInt("list_price");
        this.isHot = json.optString("hot_label");
        this.vip = json.optInt("vip");
        this.isBaoYou = json.optBoolean("baoyou");
        this.isBackIntegration = json.optBoolean("fanjifen");
        this.isMemberBuy = json.optBoolean("huiyuangou");
        this.isZhuanXiang = json.optBoolean("zhuanxiang");
        this.descTopTip = json.optString("dealDescTopTip");
        this.picWidth = json.optInt("pic_width");
        this.picHeight = json.optInt("pic_height");

        if (json.has("brand_product_type")) {
            this.brand_product_type = json.optString("brand_product_type");
        }
        this.shop_type = json.optInt("shop_type");
        if (json.has("sales_count")) {
            this.sales_count = json.optInt("sales_count");
        }

        if (json.has("source_type")) {
            this.deal_type = json.optString("source_type");
        }

        if (json.has("goods_type")) {
            this.goods_type = json.optInt("goods_type", 0);
        }
        if (json.has("zid")) {
            this.zid = json.optString("zid");
        }
        if (json.has("deal_image")) {
            this.deal_image = json.optString("deal_image");
        }
        if (json.has("promotion")) {
            this.promotion = json.optBoolean("promotion");
        }
        if (json.has("short_title")) {
            this.shortTitle = json.optString("short_title");
        }
        if (json.has("share_url")) {
            this.share_url = json.optString("share_url");
        }
        if (json.has("image_share")) {
            this.imageShare = json.optString("image_share");
        }

        if (json.has("detail_url")) {
            this.nativeDealUrl = json.optString("detail_url");
        }
        if (json.has("scores")) {
            JsonResponse scores = json.optJSONObject("scores");
            if (scores != null) {
                this.z0Score = scores.optInt("z0");
                this.z1Score = scores.optInt("z1");
                this.z2Score = scores.optInt("z2");
                this.z3Score = scores.optInt("z3");
                this.z4Score = scores.optInt("z4");
                this.z5Score = scores.optInt("z5");
            }
        }
        JsonResponse image_url = json.optJSONObject("image_url");
        if (image_url != null) {
            this.image_url_si1 = image_url.optString("si1");
            this.image_url_si2 = image_url.optString("si2");
            this.image_url_si3 = image_url.optString("si3");
        }
        // recommendList is replaced with a new list only when the array is non-empty. An empty
        // array leaves any earlier list in place rather than clearing it.
        if (json.has("related_recommend")) {
            JsonArray array = json.getJSONArray("related_recommend");
            if (!StringUtil.isEmpty(array)) {
                recommendList = new ArrayList<>();
                // The size is read once into s before the loop, and each element becomes one
                // RelatedRecommend, kept in array order.
                for (int i = 0, s = array.size(); i < s; i++) {
                    RelatedRecommend recommend = new RelatedRecommend(
                            array.getJSONObject(i));
                    recommendList.add(recommend);
                }
            }
        }
        if (json.has("more_deal")) {
            tenDealsMoreDeal = new TenDealsMoreDeal(
                    json.optJSONObject("more_deal"));
        }
        if (json.has("coupon_infos")) {
            couponInfos = new CouponInfos(json.optJSONObject("coupon_infos"));
        }
        if (json.has("image_url")) {
            this.image_url = json.optString("image_url");
        }
        // Uses the url_name parsed just above, so cId follows the current record.
        if (isNeedCid) {
            this.cId = url_name;
        }
        JsonResponse extend = json.optJSONObject("extend");
        if (extend != null) {
            this.extend_short_title = extend.optString("short_title");
            this.extend_wap_url = extend.optString("wap_url");
            JsonResponse extend_image_url = extend.optJSONObject("image_url");
            if (extend_image_url != null) {
                this.extend_image_url_si1 = extend_image_url.optString("si1");
                this.extend_image_url_si2 = extend_image_url.optString("si2");
                this.extend_image_url_si3 = extend_image_url.optString("si3");
            }
        }


        if (json.has("price_performance")) {
            JsonResponse price_performance = json.optJSONObject("price_performance");
            if (price_performance != null) {
                this.price_performance_title = price_performance.optString("title");
                this.price_performance_score = price_performance.optString("score");
            }
        }

        if (json.has("label_image")) {
            isDoubleElevenIcon = true;
            JsonResponse label_image = json.getJSONObject("label_image");
            label_image_grid = label_image.optString("grid");
            label_image_list = label_image.optString("list");
        } else {
            isDoubleElevenIcon = false;
        }


        if(json.has("taobao_id")){
            taobao_id = json.optString("taobao_id");
        }

        if(json.has("static_key_id")){
            static_key_id = json.optString("static_key_id");
        }
        if(json.has("item_attribute_id")){
            item_attribute_id = json.optString("item_attribute_id");
        }

        sku_color = json.optString("sku_color");
        stock_info = json.optString("stock_info");

        if(json.has("presell_text")){
            presell_text = json.optString("presell_text");
        }

        if(json.has("discount_price_label")) {
            discount_price_label = json.optString("discount_price_label", "");
        }


        if (json.has("static_key")) {
            static_key = json.optString("static_key");
        }

        ClientInfo.logKey(static_key);

        return this;
    }

    /**
     * Declared mid-class and initialised to "", but both parsers overwrite them on every call.
     * adapt2Deal passes sku_color on as skuColorPropertyNum.
     */
    public String sku_color = "";
    public String stock_info = "";

    public static String COMMON_DEAL = "0";
    public static String SPECIAL_DEAL = "1";

    /**
     * Copies fields into a new Deal for the detail screens. Object fields such as recommendList,
     * tenDealsMoreDeal and couponInfos are assigned by reference, so the Deal and this Goods share
     * those objects. age, static_key, static_key_id, item_attribute_id, presell_text and the label
     * image fields are not carried over.
     */
    public Deal adapt2Deal() {
        Deal deal = new Deal();
        deal.expire_status = expire_status;
        deal.price = price;
        deal.today = today;
        deal.wap_url = wap_url;
        deal.url_name = url_name;
        deal.title = title;
        deal.showcase = showcase;
        deal.expire_time = expire_time;
        deal.begin_time = begin_time;
        deal.id = id;
        deal.tao_tag_id = tao_tag_id;
        deal.origin_url = origin_url;
        deal.oos = oos;
        deal.recommender_id = recommender_id;
        deal.recommend_reason = recommend_reason;
        deal.list_price = list_price;
        deal.isHot = isHot;
        deal.vip = vip;
        deal.isBaoYou = isBaoYou;
        deal.isBackIntegration = isBackIntegration;
        deal.isMemberBuy = isMemberBuy;
        deal.isZhuanXiang = isZhuanXiang;
        deal.descTopTip = descTopTip;
        deal.picWidth = picWidth;
        deal.picHeight = picHeight;
        deal.shop_type = shop_type;
        deal.sales_count = sales_count;
        deal.deal_type = deal_type;
        deal.goods_type = goods_type;
        deal.skuColorPropertyNum = sku_color;
        deal.zid = zid;
        deal.deal_image = deal_image;
        deal.promotion = promotion;
        deal.shortTitle = shortTitle;
        deal.share_url = share_url;
        deal.imageShare = imageShare;
        deal.nativeDealUrl = nativeDealUrl;
        deal.z0Score = z0Score;
        deal.z1Score = z1Score;
        deal.z2Score = z2Score;
        deal.z3Score = z3Score;
        deal.z4Score = z4Score;
        deal.z5Score = z5Score;
        deal.brand_category = brand_category;
        deal.image_url_si1 = image_url_si1;
        deal.image_url_si2 = image_url_si2;
        deal.image_url_si3 = image_url_si3;
        deal.recommendList = recommendList;
        deal.tenDealsMoreDeal = tenDealsMoreDeal;
        deal.image_url = image_url;
        deal.couponInfos = couponInfos;
        deal.extend_short_title = extend_short_title;
        deal.extend_wap_url = extend_wap_url;
        deal.extend_image_url_si1 = extend_image_url_si1;
        deal.extend_image_url_si2 = extend_image_url_si2;
        deal.extend_image_url_si3 = extend_image_url_si3;
        deal.price_performance_title = price_performance_title;
        deal.price_performance_score = price_performance_score;
        deal.taobao_id = taobao_id;
        return deal;
    }

    /**
     * Height of the main image in pixels: a quarter of the screen width minus 64 dp, scaled by
     * 374/342 with integer arithmetic evaluated left to right. With WIDTH 1080 and dip2px
     * returning 192: (1080 - 192) / 4 = 222, then 222 * 374 = 83028, then 83028 / 342 = 242.
     */
    public int measureImage(Activity activity) {
        return (ScreenUtil.WIDTH - ScreenUtil.dip2px(activity, 64.0f)) / 4
                * 374 / 342;
    }


    /**
     * Caches the row's child views. An instance is stored as the row's tag when the layout is
     * inflated and read back when the row is recycled. As an inner class, each holder keeps a
     * reference to the Goods that created it.
     */
    public class ListItemHolder {
        public ImageView mainImage;// 主图
        public ImageView newProductImage; // 新品
        public ImageView brandImage; // 品牌标签
        public ImageView specialStateImage; // 状态角标
        public TextView onlyPhoneText; // 专享
        public TextView brandDetailText; // 短标题
        public TextView priceText;
        public TextView originalPriceText;
        public TextView creditsText;
        public TextView zheText;
        public TextView saleTotalText;
        public TextView postageText;
        public CheckBox checkBox;  //商品选中状态
    }


    /**
     * Both start as "" and are replaced only when their keys are present in the JSON.
     */
    public String static_key = "";
    public String discount_price_label = "";

    /**
     * The list image is always the si3 size variant of image_url.
     */
    public String getImgUrl() {
        return image_url_si3;
    }

    public void setImageUrl(String url, ListItemHolder holder) {
        ImageLoader.display(holder.mainImage, url);
    }

    /**
     * Renders exactly the same row as the list layout; getPadView does the same.
     */
    public View getGridView(final int postion, View convertView,
                               final Activity activity) {
        return getListView(postion, convertView, activity);
    }


    private void checkGoods() {
        selectGoods(this);
    }

    private void cancleCheckGoods() {
        cancleSelectGoods(this);
    }

    /**
     * Turns the numeric source_type into a string one higher. "3" gives "4", and " 0 " gives "1"
     * after trimming, because the int sum is formed before the "" concatenation. A null or
     * non-numeric value such as "abc" gives "".
     */
    private String getDealTypeParam() {
        if (deal_type == null) {
            return "";
        }
        try {
            return Integer.parseInt(deal_type.trim()) + 1 + "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Both hooks do nothing here. The checkbox listener reaches them through checkGoods and
     * cancleCheckGoods with this instance, so ticking a row changes only isGoodsChecked unless
     * they are overridden.
     */
    public void selectGoods(Goods goods) {}

    public void cancleSelectGoods(Goods goods) {}

    public View getPadView(final int postion, View convertView,
                              final Activity activity) {
        return getListView(postion, convertView, activity);
    }


    /**
     * View-holder binding: a null convertView is inflated from list_item_deal and its holder
     * stored as the tag; otherwise the holder is read back. Every bind sets each visibility and
     * image explicitly, because a recycled row still shows the previous item's state.
     */
    public View getListView(final int postion, View convertView,
                               final Activity activity) {
        ListItemHolder holder;
        if (convertView == null) {
            View view = View.inflate(activity, R.layout.list_item_deal, null);
            holder = new ListItemHolder();
            holder.mainImage = (ImageView) view.findViewById(R.id.mainimage);
            holder.newProductImage = (ImageView) view
                    .findViewById(R.id.newproduct);
            holder.brandImage = (ImageView) view.findViewById(R.id.brand);
            ImageView mClockImg = (ImageView) view.findViewById(R.id.img_clock);
            holder.specialStateImage = (ImageView) view
                    .findViewById(R.id.iv_deal_state_special);

            holder.onlyPhoneText = (TextView) view.findViewById(R.id.onlyphone);
            holder.brandDetailText = (TextView) view
                    .findViewById(R.id.tv_item_branddetail);
            holder.priceText = (TextView) view
                    .findViewById(R.id.tv_deal_price);
            holder.originalPriceText = (TextView) view
                    .findViewById(R.id.tv_deal_orginal_price);
            holder.creditsText = (TextView) view
                    .findViewById(R.id.tv_deal_credits);
            holder.zheText = (TextView) view.findViewById(R.id.zhe);
            holder.saleTotalText = (TextView) view.findViewById(R.id.saletotal);
            holder.postageText = (TextView) view.findViewById(R.id.postage);

            holder.checkBox = (CheckBox) view.findViewById(R.id.ck_box);


            ImageView imgRoll = (ImageView) view
                    .findViewById(R.id.iv_deal_state);

            // The image height is set only when the row is first inflated; recycled rows keep the
            // height set then.
            holder.mainImage.getLayoutParams().height = measureImage(activity);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        setImageUrl(getImgUrl(), holder);
        // The deal type "1" badge takes priority over the shop_type badge. For other types,
        // shop_type 0 and 1 pick their badge, and anything else clears the image so a recycled
        // badge is not left behind.
        if ("1".equals(deal_type)) {
            holder.brandImage.setImageResource(R.drawable.specialsales);
        } else {
            if (shop_type == 0) {
                holder.brandImage.setImageResource(R.drawable.taobao);
            } else if (shop_type == 1) {
                holder.brandImage.setImageResource(R.drawable.tmall);
            } else {
                holder.brandImage.setImageDrawable(null);
            }
        }
        if (isZhuanXiang) {
            holder.onlyPhoneText.setVisibility(View.VISIBLE);
        } else {
            holder.onlyPhoneText.setVisibility(View.GONE);
        }
        if (today == 1) {
            holder.newProductImage.setVisibility(View.VISIBLE);
        } else {
            holder.newProductImage.setVisibility(View.GONE);
        }
        holder.brandDetailText.setText(shortTitle);
        holder.priceText.setText("￥" + CommonUtils.formatPrice(price));
        // Same rules as getGoodsStatus but without the expire check. A future begin_time shows the
        // not-started badge whatever oos says; oos 1 with a past begin shows sold out; otherwise
        // the badge is hidden.
        if (oos == 1) {
            if (DateUtil.isFutureTime(begin_time)) {
                holder.specialStateImage.setVisibility(View.VISIBLE);
                holder.specialStateImage
                        .setImageResource(R.drawable.ic_todaydeals_no_start);
            } else {
                holder.specialStateImage.setVisibility(View.VISIBLE);
                holder.specialStateImage
                        .setImageResource(R.drawable.ic_todaydeals_sell_out);
            }
        } else {
            if (DateUtil.isFutureTime(begin_time)) {
                holder.specialStateImage.setVisibility(View.VISIBLE);
                holder.specialStateImage
                        .setImageResource(R.drawable.ic_todaydeals_no_start);
            } else {
                holder.specialStateImage.setVisibility(View.GONE);
            }
        }
        // View key 9 is the selectable layout. The discount goes into the original-price slot, the
        // other labels are hidden and the checkbox is shown.
        if (getViewKey() == 9) {
            holder.originalPriceText.setText(CommonUtils.calcDiscount(price,list_price) + "折");
            holder.creditsText.setVisibility(View.GONE);
            holder.zheText.setVisibility(View.GONE);
            holder.saleTotalText.setVisibility(View.GONE);
            holder.postageText.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);

            // The listener left on a recycled row from an earlier bind is removed before setChecked,
            // so only this item's listener, attached below, sees later changes.
            holder.checkBox.setOnCheckedChangeListener(null);
            if(isGoodsChecked) {
                CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.ck_box);
                checkBox.setChecked(true);
            }else {
                CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.ck_box);
                checkBox.setChecked(false);
            }

            // Sets isGoodsChecked first, so the select hooks see the new state. The flag is what
            // the next bind of a recycled row restores.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked) {
                        isGoodsChecked = true;
                        checkGoods();
                    }else{
                        isGoodsChecked = false;
                        cancleCheckGoods();
                    }
                }
            });
        }else {
            // Makes visible the four labels that the view key 9 branch hides and hides its
            // checkbox, so a row reused between the two layouts shows the right set.
            holder.creditsText.setVisibility(View.VISIBLE);
            holder.zheText.setVisibility(View.VISIBLE);
            holder.saleTotalText.setVisibility(View.VISIBLE);
            holder.postageText.setVisibility(View.VISIBLE);
            CommonUtils.applyStrikeThrough(holder.originalPriceText);
            holder.originalPriceText.setText("￥"
                    + CommonUtils.formatPrice(list_price));
            // Credits come from getScore, the score for the current user grade, shown as "+N积分".
            // Without back-integration the label is blanked rather than hidden.
            if (isBackIntegration) {
                holder.creditsText.setText("+"
                        + String.valueOf(getScore()) + "积分");
            } else {
                holder.creditsText.setText("");
            }
            holder.zheText.setText(CommonUtils.calcDiscount(price, list_price) + "折");
            holder.saleTotalText.setText("已售"
                    + CommonUtils.formatCount(sales_count) + "件");
            if (isBaoYou) {
                holder.postageText.setText("包邮");
            } else {
                holder.postageText.setText("");
            }
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Maps Tao800Application.userGrade 0 to 4 onto z0Score through z4Score. Any other grade,
     * negative or above 4, also returns z4Score.
     */
    private int getScore() {
        switch (Tao800Application.userGrade) {
            case 0:
                return z0Score;
            case 1:
                return z1Score;
            case 2:
                return z2Score;
            case 3:
                return z3Score;
            case 4:
                return z4Score;
            default:
                return z4Score;
        }

    }

    /**
     * Picks the layout by pageSize: 1 is list, 2 is grid, 4 is pad, and anything else is list. All
     * three paths end in getListView, and any exception during binding is caught and turned into a
     * null view.
     */
    @Override
    public View getView(final Activity activity, final int postion,
                        View convertView, ViewGroup parent, LayoutInflater inflater,
                        int pageSize, Object... objs) throws Exception {
        try {
            switch (pageSize) {
                case 1:
                    return getListView(postion, convertView, activity);
                case 2:
                    return getGridView(postion, convertView, activity);
                case 4:
                    return getPadView(postion, convertView, activity);
                default:
                    return getListView(postion, convertView, activity);
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Handles a tap: builds page and position keys, records one exposure, then opens one of three
     * screens. page_key is the page name, with "_" and brand_category appended when that is set.
     * Tao800Application.pendingCount is raised once for analytics type "0" or "7", once more for
     * deal type "1", and once more on the Taobao path. So type "0" with deal type "1" adds 2.
     */
    @Override
    public void OnItemClickListener(FaceBaseActivity_1 activity, View view,
                                    int position, List itemLists, FaceSession session) {
        // This local key shadows the class constant of the same name.
        String key = AnalyticsType.getType();
        Object[] args = session.getArgs();
        Deal deal = adapt2Deal();
        String page_key = "";
        if (brand_category != null) {
            page_key = ActivityInitHelper.getPageName() + "_" + brand_category;
        } else {
            page_key = ActivityInitHelper.getPageName();
        }

        String postype = ActivityInitHelper.getPosType();
        // For deal lists, the position type is replaced by "deallist_" followed by key, id,
        // source, the UTF-8 URL-encoded list name and extra, joined by "|". If encoding throws,
        // the name part stays "".
        if (session.isDealList) {
            String listname = "";
            try {
                listname = URLEncoder.encode(session.listName, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            postype = "deallist_" + session.listKey + "|" + session.listId + "|"
                    + session.listSource + "|" + listname + "|" + session.listExtra;
        }

        // The two exposure branches differ only in modelItemIndex. Page exposure uses the stored
        // realposition; otherwise the adapter position passed in is used. Both are made one-based.
        if (session.isPageExposure) {
            ExposeBean expose = new ExposeBean();
            expose.posType = ActivityInitHelper.getPosType();
            expose.posValue = page_key;
            expose.modelname = postype;
            expose.modelItemIndex = realposition + 1 + "";
            expose.modelId = deal.id;
            expose.modelIndex = "1";
            // A null (no source_type in the JSON) or non-numeric deal_type sends an empty value.
            expose.sourcetype = getDealTypeParam();
            expose.lastPostType = ActivityInitHelper.getLastPostType();
            // An empty static_key_id or item_attribute_id falls back to the ExposeTracker
            // defaults; the same fallback is repeated for the ExposePageInfo below.
            expose.static_key_id = "".equals(static_key_id) ? ExposeTracker.getDefaults().static_key_id : static_key_id;
            expose.item_attribute_id = "".equals(item_attribute_id) ? ExposeTracker.getDefaults().item_attribute_id : item_attribute_id;
            expose.visit_type = "page_exchange";
            expose.sourcetype = session.sourceType;
            ExposeTracker.track(expose);
        } else {
            ExposeBean expose = new ExposeBean();
            expose.posType = ActivityInitHelper.getPosType();
            expose.posValue = page_key;
            expose.modelname = postype;
            expose.modelItemIndex = position + 1 + "";
            expose.modelId = deal.id;
            expose.modelIndex = "1";
            expose.sourcetype = getDealTypeParam();
            expose.lastPostType = ActivityInitHelper.getLastPostType();
            expose.static_key_id = "".equals(static_key_id) ? ExposeTracker.getDefaults().static_key_id : static_key_id;
            expose.item_attribute_id = "".equals(item_attribute_id) ? ExposeTracker.getDefaults().item_attribute_id : item_attribute_id;
            expose.visit_type = "page_exchange";
            expose.sourcetype = session.sourceType;
            ExposeTracker.track(expose);
        }
        String pageSource = null;
        String isFromHomeRecommend = null;
        // The first and second session args are cast to String, so a non-String element at either
        // index fails with ClassCastException.
        if (args.length > 0) {
            pageSource = (String) args[0];
        }
        if (args.length > 1) {
            isFromHomeRecommend = (String) args[1];
        }
        boolean needStatistic = true;
        boolean ifHasRecommend = true;
        ExposePageInfo info = new ExposePageInfo(needStatistic, ifHasRecommend, session.getPageType(),page_key,session.getPageId(),null, session.getPageSource());
        // These resolved ids feed the native detail URL built below and travel with info to the
        // Taobao screen.
        info.static_key_id = "".equals(static_key_id) ? ExposeTracker.getDefaults().static_key_id : static_key_id;
        info.item_attribute_id = "".equals(item_attribute_id) ? ExposeTracker.getDefaults().item_attribute_id : item_attribute_id;

        if (key.equals(String.valueOf(0))
                || key.equals(String.valueOf(7))) {
            // 数数统计
            Tao800Application.pendingCount++;
        }
        // Deal type "1" always goes to the detail web view with the favourite request code. Other
        // deals go to the native detail URL built from detail_url when nativeDetailEnabled is set,
        // and to the Taobao web view otherwise. Each path first stores the module name in
        // preferences.
        if ("1".equals(deal.deal_type)) {
            PrefUtil.putString("module_name", ActivityInitHelper.getModuleName());
            DealDetailWebViewActivity6_w3.invokeWithFavoriteRequestCode(activity, deal);
            // 数数统计
            Tao800Application.pendingCount++;
        } else {
            if (Tao800Application.nativeDetailEnabled) {
                PrefUtil.putString("module_name", ActivityInitHelper.getModuleName());
                DealCommonWebViewActivity6_w3.invoke(activity, CommonUtils.buildDealUrl(deal.nativeDealUrl, info.static_key_id, info.item_attribute_id));
            } else {
                // 数数统计
                Tao800Application.pendingCount++;

                // 淘宝cookie
                TaoBaoCookie cookie = CookieProvider.getInstance().getCookie();
                PrefUtil.putString("module_name", ActivityInitHelper.getModuleName());
                // Passes the favourite state, computed now from FavoriteStore's ids, along with
                // the tapped position, the page info and the current Taobao cookie.
                DealTaoBaoWebViewActivity5_w2.invoke(activity,
                        activity.getString(R.string.webview_tittle), deal, key,
                        pageSource, FavoriteStore.getInstance()
                                .getFavoriteIds().contains(deal.id),
                        position, info, cookie, true);
            }
        }
    }

    /**
     * Records a page event carrying zid, the given position and deal_type, stamped with the
     * current time just before recording.
     */
    @Override
    public void analysis_A(int position, FaceSession session, Object[] ext) {
        AnalysisEvent evt = new PageAnalysisEvent(null, "", "",
                ActivityInitHelper.getStatPageName(), zid, position,
                deal_type);
        evt.timestamp = System.currentTimeMillis();
        AnalysisManager.getInstance().record(evt);
    }

    @Override
    public int getItemViewType(int pageType) {
        return super.getItemViewType(pageType);
    }

    /**
     * Derives the sale state. With oos 1, it is not started if begin_time is still ahead, else
     * sold out. Otherwise a future begin_time means not started, a future expire_time means
     * selling, and anything else means finished. Example: oos 0 with begin and expire both past
     * gives STATUS_GOODS_FINISH.
     */
    public int getGoodsStatus() {
        if (oos == 1) {
            if (DateUtil.isFutureTime(begin_time)) {
                return STATUS_GOODS_WILL_START;
            } else {
                return STATUS_GOODS_SELL_OUT;
            }
        } else {
            if (DateUtil.isFutureTime(begin_time)) {
                return STATUS_GOODS_WILL_START;
            }
            if (DateUtil.isFutureTime(expire_time)) {
                return STATUS_GOODS_SELLING;
            } else {
                return STATUS_GOODS_FINISH;
            }
        }
    }

    /**
     * Falls back to ItemConfig's attribute id only for an exact empty string; a null field is
     * returned as null.
     */
    @Override
    public String getIaID() {
        return "".equals(this.item_attribute_id) ? ItemConfig.getInstance().itemAttributeId : this.item_attribute_id;
    }

    /**
     * Same empty-string fallback as getIaID, using ItemConfig's skid instead.
     */
    public String getSkID() {
        return "".equals(this.static_key_id) ? ItemConfig.getInstance().skid : this.static_key_id;
    }

    @Override
    public String getDealType() {
        return null;
    }

    /**
     * One-based index as a string: realposition 4 gives "5".
     */
    @Override
    public String getItemIndex() {
        return realposition+1+"";
    }

    @Override
    public String getModelName() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    public String getPosType() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    public boolean isRecommendPos() {
        return isRecommendPos;
    }

    public void setRecommendPos(boolean recommendPos) {
        isRecommendPos = recommendPos;
    }

    /**
     * Set by both constructors from the screen width: half of it for the domain-type constructor,
     * a third for the no-argument one.
     */
    public int itemWidth;

    /**
     * Passing "" here makes getIaID and the click exposure fall back to their defaults again.
     */
    public void setIaid(String iaid) {
        this.item_attribute_id = iaid;
    }

    /**
     * View key 6 declares three row types; any other key defers to the base class.
     */
    @Override
    public int getViewTypeCount() {
        if (getViewKey() == 6) {
            return 3;
        } else {
            return super.getViewTypeCount();
        }
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    /**
     * Must be called before getSelfValue, since cId is copied from url_name only while parsing.
     */
    public void setNeedCid(boolean isNeedCid) {
        this.isNeedCid = isNeedCid;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getWapUrl() {
        return wap_url;
    }

    /**
     * Passing "" here makes getSkID and the click exposure fall back to their defaults again.
     */
    public void setSkid(String skid) {
        this.static_key_id = skid;
    }

    @Override
    public String getZid() {
        return zid;
    }

    @Override
    public String getStaticKey() {
        return static_key;
    }

    public String getBegin_time() {
        return begin_time;
    }

    @Override
    public void parse(FaceSession session, ParseContext context, String data, long time) {
        super.parse(session, context, data, time);
    }

    @Override
    public Intent hit(FaceBaseActivity_1 activity, Object... args) {
        return super.hit(activity, args);
    }
}
