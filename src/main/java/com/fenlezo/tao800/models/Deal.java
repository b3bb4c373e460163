/*
 * Holds one deal for the app's lists and fills it from one of three sources: a Goods object, a
 * JSON object from the list feeds, or a JSON object passed with an isH5 flag, whose image and
 * price keys use another layout. After construction, getGridImageUrl and getGridExtendImageUrl
 * choose one of three image sizes from the shared ScreenUtil density and
 * Tao800Application.netType. When the chosen size is empty, they fall back through the other
 * sizes. Most fields are public and written directly by the constructors, and setCTypeAndCId fills
 * the two private source fields afterwards. The JSON constructors mostly use opt methods, so
 * missing keys leave defaults, but a related_recommend key that is not an array of objects throws
 * JSONException.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.dataFaceLoadView.faceDomain.interfacesDomain.ItemAnalysisable;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.brand.domain.Goods;
import com.fenlezo.zhe800.framework.models.CouponInfos;
import com.fenlezo.tao800.utils.Tao800Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Deal implements Serializable, ItemAnalysisable {
    public static final int STATUS_GOODS_WILL_START = 1;
    public static final int STATUS_GOODS_SELLING = 2;
    public static final int STATUS_GOODS_SELL_OUT = 3;
    public static final int STATUS_GOODS_FINISH = 4;
    private static final long serialVersionUID = -224904489492816959L;
    public static final String head = "zbb";
    public static final String key = "|";
    // image_url
    public String image_url;
    /**
     * Set only by the JSON constructor without the isH5 flag, from the normal key of the image_url
     * object.
     */
    public String image_url_normal;

    public String nativeDealUrl;
    /**
     * The three size variants of the list image; getGridImageUrl chooses among them by screen
     * density bucket 0, 1 or 2.
     */
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    // 评分
    public int z0Score;
    public int z1Score;
    public int z2Score;
    public int z3Score;
    public int z4Score;
    public int z5Score;

    public boolean isLastSlideView;
    public String shortTitle;


    public String share_url;
    public String imageShare;
    public String zid;
    public String deal_image;
    public boolean promotion;
    @Deprecated
    public int expire_status;
    /**
     * Integer price read by the Goods and plain JSON constructors; the isH5 constructor leaves it
     * at 0 and keeps the raw text in fprice instead.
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
    //品牌库
    public String brand_id;
    //oos 是否下架
    public int oos;
    //推荐相关
    public String recommender_id;
    public String recommend_reason;
    public List<RelatedRecommend> recommendList;
    //热销
    public int sales_count;

    public Banner topicDealBanner;//专题列表banner

    public String brand_product_type;

    public CouponInfos couponInfos;

    public int vip;

    //true 是包邮
    public boolean isBaoYou;
    //返积分
    public boolean isBackIntegration;
    //会员购
    public boolean isMemberBuy;
    //专享
    public boolean isZhuanXiang;
    public String descTopTip;

    public int picWidth;
    public int picHeight;
    /**
     * Defaults to -1 and is overwritten only when the JSON has a shop_type key, so -1 marks a deal
     * whose source carried no shop type.
     */
    public int shop_type = -1;
    public String deal_type;
    /**
     * Read from the numeric deal_type key only by the plain JSON constructor and stays -1
     * otherwise; the string deal_type field is filled from source_type instead.
     */
    public int deal_type2 = -1;

    public boolean IsFake = false;
    public String extend_short_title;
    public String extend_wap_url;
    public String extend_image_url_si1;
    public String extend_image_url_si2;
    public String extend_image_url_si3;
    /**
     * Written only through setCTypeAndCId; until then both are empty strings, not null.
     */
    private String mSourceType = "";
    private String mSourceTypeId = "";

    public int list_price;
    public String isHot;
    //超级品牌
    public SuperBrand mSuperBrand;
    public String labelListUrl;
    public String labelGridUrl;

    /**
     * Filled from the ad_info object: salesContent is its title cut to at most five characters and
     * salesPrice is its integer price formatted by Tao800Util.getPrice.
     */
    public String salesContent;
    public String salesPrice;
    public String fprice;

    /**
     * Copies the Goods fields one by one; couponInfos gets the same object reference rather than a
     * rebuilt one. image_url_normal, brand_id, deal_type2, brand_product_type and the label, ad
     * and super-brand fields are not copied, so they keep their defaults.
     */
    public Deal(Goods good) {
        this.expire_status = good.expire_status;
        this.price = good.price;
        this.today = good.today;
        this.wap_url = good.wap_url;
        this.url_name = good.url_name;
        this.title = good.title;
        this.showcase = good.showcase;
        this.expire_time = good.expire_time;
        this.begin_time = good.begin_time;
        this.id = good.id;
        this.tao_tag_id = good.tao_tag_id;
        this.origin_url = good.origin_url;
        this.oos = good.oos;
        this.recommender_id = good.recommender_id;
        this.recommend_reason = good.recommend_reason;
        this.list_price = good.list_price;
        this.isHot = good.isHot;
        this.vip = good.vip;
        this.isBaoYou = good.isBaoYou;
        this.isBackIntegration = good.isBackIntegration;
        this.isMemberBuy = good.isMemberBuy;
        this.isZhuanXiang = good.isZhuanXiang;
        this.descTopTip = good.descTopTip;
        this.picWidth = good.picWidth;
        this.picHeight = good.picHeight;
        this.shop_type = good.shop_type;
        this.sales_count = good.sales_count;
        this.deal_type = good.deal_type;
        this.zid = good.zid;
        this.deal_image = good.deal_image;
        this.promotion = good.promotion;
        this.shortTitle = good.shortTitle;
        this.share_url = good.share_url;
        this.imageShare = good.imageShare;
        this.nativeDealUrl = good.nativeDealUrl;
        this.z0Score = good.z0Score;
        this.z1Score = good.z1Score;
        this.z2Score = good.z2Score;
        this.z3Score = good.z3Score;
        this.z4Score = good.z4Score;
        this.z5Score = good.z5Score;
        this.image_url_si1 = good.image_url_si1;
        this.image_url_si2 = good.image_url_si2;
        this.image_url_si3 = good.image_url_si3;
        // Each Goods recommendation is converted into this package's RelatedRecommend; an entry
        // whose construction throws JSONException is printed and skipped, so the list can end up
        // shorter than the source. A null source list leaves recommendList null.
        if (good.recommendList != null) {
            this.recommendList = new ArrayList<RelatedRecommend>();
            for (com.fenlezo.tao800.share.operations.tendeals.models.RelatedRecommend r : good.recommendList) {
                try {
                    this.recommendList.add(new RelatedRecommend(r.type, r.value));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        this.image_url = good.image_url;
        this.couponInfos = good.couponInfos;
        this.extend_short_title = good.extend_short_title;
        this.extend_wap_url = good.extend_wap_url;
        this.extend_image_url_si1 = good.extend_image_url_si1;
        this.extend_image_url_si2 = good.extend_image_url_si2;
        this.extend_image_url_si3 = good.extend_image_url_si3;
    }

    /**
     * Overload for a feed where price arrives as text and the image_url object holds, under small,
     * normal and big, arrays of URLs for each size.
     */
    public Deal(JSONObject jsonObject, boolean isH5) throws JSONException {
        expire_status = jsonObject.optInt("expire_status");
        fprice = jsonObject.optString("price");
        today = jsonObject.optInt("today");
        wap_url = jsonObject.optString("wap_url");
        url_name = jsonObject.optString("url_name");
        title = jsonObject.optString("title");
        showcase = jsonObject.optString("showcase");
        expire_time = jsonObject.optString("expire_time");
        begin_time = jsonObject.optString("begin_time");
        id = jsonObject.optString("id");
        tao_tag_id = jsonObject.optString("tao_tag_id");
        origin_url = jsonObject.optString("origin_deal_url");

        oos = jsonObject.optInt("oos");
        recommender_id = jsonObject.optString("recommender_id");
        recommend_reason = jsonObject.optString("recommend_reason");

        list_price = jsonObject.optInt("list_price");
        isHot = jsonObject.optString("hot_label");
        vip = jsonObject.optInt("vip");

        isBaoYou = jsonObject.optBoolean("baoyou");
        isBackIntegration = jsonObject.optBoolean("fanjifen");
        isMemberBuy = jsonObject.optBoolean("huiyuangou");
        isZhuanXiang = jsonObject.optBoolean("zhuanxiang");

        descTopTip = jsonObject.optString("dealDescTopTip");

        picWidth = jsonObject.optInt("pic_width");
        picHeight = jsonObject.optInt("pic_height");
        // The has() guards keep field defaults (shop_type -1, the rest 0, false or null) when a
        // key is absent, instead of letting optInt or optString write 0 or an empty string.
        if (jsonObject.has("shop_type"))
            shop_type = jsonObject.optInt("shop_type");
        if (jsonObject.has("sales_count"))
            sales_count = jsonObject.optInt("sales_count");
        if (jsonObject.has("source_type"))
            deal_type = jsonObject.optString("source_type");
        if (jsonObject.has("zid")) {
            zid = jsonObject.optString("zid");
        }
        if (jsonObject.has("deal_image")) {
            deal_image = jsonObject.optString("deal_image");
        }

        if (jsonObject.has("promotion")) {
            promotion = jsonObject.optBoolean("promotion");
        }

        if (jsonObject.has("short_title")) {
            shortTitle = jsonObject.optString("short_title");
        }
        if (jsonObject.has("share_url")) {
            share_url = jsonObject.optString("share_url");
        }
        if (jsonObject.has("image_share")) {
            imageShare = jsonObject.optString("image_share");
        }

        if (jsonObject.has("detail_url")) {
            nativeDealUrl = jsonObject.optString("detail_url");
        }

        if (jsonObject.has("scores")) {
            JSONObject scoresObject = jsonObject.optJSONObject("scores");
            if (scoresObject != null) {
                z0Score = scoresObject.optInt("z0");
                z1Score = scoresObject.optInt("z1");
                z2Score = scoresObject.optInt("z2");
                z3Score = scoresObject.optInt("z3");
                z4Score = scoresObject.optInt("z4");
                z5Score = scoresObject.optInt("z5");
            }
        }

        // Each size key holds an array; getJs0 takes its first element and split keeps the text
        // before the first comma, e.g. ["a.jpg,b.jpg"] gives a.jpg. A missing or empty array
        // leaves that size null.
        JSONObject object_img = jsonObject.optJSONObject("image_url");
        if (object_img != null) {
            image_url_si1 = getJs0(object_img, "small");
            image_url_si1 = image_url_si1 == null ? null : image_url_si1.split(",")[0];
            image_url_si2 = getJs0(object_img, "normal");
            image_url_si2 = image_url_si2 == null ? null : image_url_si2.split(",")[0];
            image_url_si3 = getJs0(object_img, "big");
            image_url_si3 = image_url_si3 == null ? null : image_url_si3.split(",")[0];
        }

        // getJSONArray throws JSONException if related_recommend exists but is not an array, which
        // aborts the whole constructor; getJSONObject(i) does the same for a non-object element.
        if (jsonObject.has("related_recommend")) {
            JSONArray jsonArray = jsonObject.getJSONArray("related_recommend");
            if (jsonArray != null && jsonArray.length() > 0) {
                // Allocated as soon as the array is non-empty, so when no entry has type "0" the
                // result is an empty list rather than null.
                recommendList = new ArrayList<RelatedRecommend>();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    String type = jsonArray.getJSONObject(i).optString("type");
                    // Only entries of type "0" are kept, and their comma-separated value fans out
                    // into one RelatedRecommend per piece, e.g. value "11,12" yields two entries
                    // both typed "0".
                    if ("0".equals(type)) {
                        String value = jsonArray.getJSONObject(i).optString("value");
                        if (type == null || "".equals(type) || value == null || "".equals(value)) {
                            continue;//过滤非法数据
                        }
                        String[] arrRecommendValues = value.split(",");
                        for (String arrRecommendValue : arrRecommendValues) {
                            RelatedRecommend rrecommend = new RelatedRecommend(type, arrRecommendValue);
                            recommendList.add(rrecommend);
                        }
                    }
                }
            }
        }

        // Here image_url is the first element of a top-level image_url array; if that key holds an
        // object, as the size block above reads it, optJSONArray finds no array and image_url
        // becomes null.
        if (jsonObject.has("image_url")) {
            image_url = getJs0(jsonObject, "image_url");
        }

        brand_product_type = jsonObject.optString("brand_product_type");

        // The extend block carries a second title, link and image set; its images sit directly
        // under the si1 to si3 keys and are what getGridExtendImageUrl chooses from.
        JSONObject json_extend = jsonObject.optJSONObject("extend");
        if (json_extend != null) {
            extend_short_title = json_extend.optString("short_title");
            extend_wap_url = json_extend.optString("wap_url");
            JSONObject extend_image_url = json_extend.optJSONObject("image_url");
            if (extend_image_url != null) {
                extend_image_url_si1 = extend_image_url.optString("si1");
                extend_image_url_si2 = extend_image_url.optString("si2");
                extend_image_url_si3 = extend_image_url.optString("si3");
            }
        }

        //超级品牌
        if (jsonObject.has("brands")) {
            // SuperBrand is built from optJSONObject, so a brands key that holds something other
            // than an object passes null to it.
            mSuperBrand = new SuperBrand(jsonObject.optJSONObject("brands"));
        }

        //label_image
        JSONObject json_label_img = jsonObject.optJSONObject("label_image");
        if (json_label_img != null) {
            labelListUrl = json_label_img.optString("list");
            labelGridUrl = json_label_img.optString("grid");
        }
        JSONObject json_ad_info = jsonObject.optJSONObject("ad_info");
        if (json_ad_info != null) {
            salesContent = json_ad_info.optString("title");
            // Caps the ad title at five characters, e.g. a seven-character title keeps its first
            // five; an absent title is the empty string from optString and is kept as is.
            if (salesContent.length() > 5) {
                salesContent = salesContent.substring(0, 5);
            }
            salesPrice = Tao800Util.getPrice(json_ad_info.optInt("price"));
        }
    }

    public SuperBrand getSuperBrand() {
        return mSuperBrand;
    }

    public Deal() {
    }

    /** As the built list loaders hand each item of their page. */
    public Deal(unnamed.JsonObjectWrapper json) throws JSONException {
        // Turns the wrapper back into text and reparses it, so the plain JSON constructor does all
        // the field parsing.
        this(new JSONObject(json.toString()));
    }

    /**
     * Main constructor for list feeds: image_url is either an object with normal, si1, si2 and si3
     * string keys or a plain string, price is an integer, and a brands block replaces id.
     */
    public Deal(JSONObject jsonObject) throws JSONException {
        expire_status = jsonObject.optInt("expire_status");
        price = jsonObject.optInt("price");
        today = jsonObject.optInt("today");
        wap_url = jsonObject.optString("wap_url");
        url_name = jsonObject.optString("url_name");
        title = jsonObject.optString("title");
        showcase = jsonObject.optString("showcase");
        expire_time = jsonObject.optString("expire_time");
        begin_time = jsonObject.optString("begin_time");
        id = jsonObject.optString("id");
        tao_tag_id = jsonObject.optString("tao_tag_id");
        origin_url = jsonObject.optString("origin_deal_url");

        oos = jsonObject.optInt("oos");
        recommender_id = jsonObject.optString("recommender_id");
        recommend_reason = jsonObject.optString("recommend_reason");

        list_price = jsonObject.optInt("list_price");
        isHot = jsonObject.optString("hot_label");
        vip = jsonObject.optInt("vip");

        isBaoYou = jsonObject.optBoolean("baoyou");
        isBackIntegration = jsonObject.optBoolean("fanjifen");
        isMemberBuy = jsonObject.optBoolean("huiyuangou");
        isZhuanXiang = jsonObject.optBoolean("zhuanxiang");

        descTopTip = jsonObject.optString("dealDescTopTip");

        picWidth = jsonObject.optInt("pic_width");
        picHeight = jsonObject.optInt("pic_height");
        if (jsonObject.has("shop_type"))
            shop_type = jsonObject.optInt("shop_type");
        if (jsonObject.has("sales_count"))
            sales_count = jsonObject.optInt("sales_count");
        if (jsonObject.has("source_type"))
            deal_type = jsonObject.optString("source_type");
        // The numeric deal_type key goes to deal_type2 and is separate from deal_type, which holds
        // source_type.
        if (jsonObject.has("deal_type")) {
            deal_type2 = jsonObject.optInt("deal_type");
        }
        if (jsonObject.has("zid")) {
            zid = jsonObject.optString("zid");
        }
        if (jsonObject.has("deal_image")) {
            deal_image = jsonObject.optString("deal_image");
        }

        if (jsonObject.has("promotion")) {
            promotion = jsonObject.optBoolean("promotion");
        }

        if (jsonObject.has("short_title")) {
            shortTitle = jsonObject.optString("short_title");
        }
        if (jsonObject.has("share_url")) {
            share_url = jsonObject.optString("share_url");
        }
        if (jsonObject.has("image_share")) {
            imageShare = jsonObject.optString("image_share");
        }

        if (jsonObject.has("detail_url")) {
            nativeDealUrl = jsonObject.optString("detail_url");
        }
        // 品牌库id
        if (jsonObject.has("brand_id")) {
            brand_id = jsonObject.optString("brand_id");
        }

        if (jsonObject.has("scores")) {
            JSONObject scoresObject = jsonObject.optJSONObject("scores");
            if (scoresObject != null) {
                z0Score = scoresObject.optInt("z0");
                z1Score = scoresObject.optInt("z1");
                z2Score = scoresObject.optInt("z2");
                z3Score = scoresObject.optInt("z3");
                z4Score = scoresObject.optInt("z4");
                z5Score = scoresObject.optInt("z5");
            }
        }

        // Unlike the isH5 path, the sizes here are plain strings under si1, si2 and si3, and
        // missing keys become empty strings rather than null.
        JSONObject object_img = jsonObject.optJSONObject("image_url");
        if (object_img != null) {
            image_url_normal = object_img.optString("normal");
            image_url_si1 = object_img.optString("si1");
            image_url_si2 = object_img.optString("si2");
            image_url_si3 = object_img.optString("si3");
        }

        if (jsonObject.has("related_recommend")) {
            JSONArray jsonArray = jsonObject.getJSONArray("related_recommend");
            if (jsonArray != null && jsonArray.length() > 0) {
                recommendList = new ArrayList<RelatedRecommend>();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    String type = jsonArray.getJSONObject(i).optString("type");
                    if ("0".equals(type)) {
                        String value = jsonArray.getJSONObject(i).optString("value");
                        if (type == null || "".equals(type) || value == null || "".equals(value)) {
                            continue;//过滤非法数据
                        }

                        String[] arrRecommendValues = value.split(",");
                        for (String arrRecommendValue : arrRecommendValues) {
                            RelatedRecommend rrecommend = new RelatedRecommend(type, arrRecommendValue);
                            recommendList.add(rrecommend);
                        }
                    }
                }
            }
        }

        // optString returns the text form of whatever value the key holds, so when image_url is an
        // object this field holds that object's JSON text rather than a URL.
        if (jsonObject.has("image_url")) {
            image_url = jsonObject.optString("image_url");
        }

        brand_product_type = jsonObject.optString("brand_product_type");

        // The field stays null when coupon_infos is absent; a present key is handed to CouponInfos
        // through optJSONObject.
        if (jsonObject.has("coupon_infos")) {
            couponInfos = new CouponInfos(jsonObject.optJSONObject("coupon_infos"));
        }
        JSONObject json_extend = jsonObject.optJSONObject("extend");
        if (json_extend != null) {
            extend_short_title = json_extend.optString("short_title");
            extend_wap_url = json_extend.optString("wap_url");

            JSONObject extend_image_url = json_extend.optJSONObject("image_url");
            if (extend_image_url != null) {
                extend_image_url_si1 = extend_image_url.optString("si1");
                extend_image_url_si2 = extend_image_url.optString("si2");
                extend_image_url_si3 = extend_image_url.optString("si3");
            }
        }

        //超级品牌
        if (jsonObject.has("brands")) {
            // The super brand's id replaces the deal id read earlier, so code keyed on id sees the
            // brand id for these entries; this has to run after the id assignment above.
            mSuperBrand = new SuperBrand(jsonObject.optJSONObject("brands"));
            id = String.valueOf(mSuperBrand.getBrandId());
        }

        //label_image
        JSONObject json_label_img = jsonObject.optJSONObject("label_image");
        if (json_label_img != null) {
            labelListUrl = json_label_img.optString("list");
            labelGridUrl = json_label_img.optString("grid");
        }

        JSONObject json_ad_info = jsonObject.optJSONObject("ad_info");
        if (json_ad_info != null) {
            salesContent = json_ad_info.optString("title");
            if (salesContent.length() > 5) {
                salesContent = salesContent.substring(0, 5);
            }
            salesPrice = Tao800Util.getPrice(json_ad_info.optInt("price"));
        }
    }

    /**
     * Returns the first element of the array under tag as a string, or null when the key is
     * missing, its value is not an array, or the array is empty.
     */
    private String getJs0(JSONObject object_img, String tag) {
        JSONArray jsonArray = object_img.optJSONArray(tag);
        String result = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            result = jsonArray.optString(0);
        }
        return result;
    }

    @Override
    public void analysis_A(int position, Object[] params) {
    }

    public void setCTypeAndCId(String cType, String cId) {
        mSourceType = cType;
        mSourceTypeId = cId;
    }

    /**
     * Initialises ScreenUtil from the application while its WIDTH is still 0, so that DENSITY_SIZE
     * is set before it is read below.
     */
    public String getGridImageUrl() {
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setContextDisplay(Tao800Application.getInstance());
        }
        String url = "";
        // When netType is anything other than 1, si1 is returned as is, with no fallback even if
        // it is empty.
        if (Tao800Application.netType != 1) {
            url = image_url_si1;
        } else {
            // Density bucket 0, 1 or 2 maps to si1, si2 or si3, and any other bucket uses si1;
            // e.g. bucket 2 with si3 empty and si1 set ends up returning si1 through the fallback
            // below.
            switch (ScreenUtil.DENSITY_SIZE) {
                case 0:
                    url = image_url_si1;
                    break;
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
            // The fallback order is si1, then si2, then si3, whatever the bucket; when all three
            // count as empty under Tao800Util.isNull, the value picked by the switch is returned.
            if (Tao800Util.isNull(url)) {
                if (!Tao800Util.isNull(image_url_si1)) {
                    url = image_url_si1;
                } else if (!Tao800Util.isNull(image_url_si2)) {
                    url = image_url_si2;
                } else if (!Tao800Util.isNull(image_url_si3)) {
                    url = image_url_si3;
                }
            }
        }
        return url;
    }


    /**
     * @return extend_image_url
     */
    public String getGridExtendImageUrl() {
        // Applies the same selection as getGridImageUrl to the extend image set, so the two
        // methods must be changed together if the size rules change.
        if (ScreenUtil.WIDTH == 0) {
            ScreenUtil.setContextDisplay(Tao800Application.getInstance());
        }
        String url = "";
        if (Tao800Application.netType != 1) {
            url = extend_image_url_si1;
        } else {
            switch (ScreenUtil.DENSITY_SIZE) {
                case 0:
                    url = extend_image_url_si1;
                    break;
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
            if (Tao800Util.isNull(url)) {
                if (!Tao800Util.isNull(extend_image_url_si1)) {
                    url = extend_image_url_si1;
                } else if (!Tao800Util.isNull(extend_image_url_si2)) {
                    url = extend_image_url_si2;
                } else if (!Tao800Util.isNull(extend_image_url_si3)) {
                    url = extend_image_url_si3;
                }
            }
        }
        return url;
    }

    /**
     * Delegates to getGridImageUrl, so both names return the same density-based choice.
     */
    public String getImageUrl() {
        return getGridImageUrl();
    }

    public String getExtendImageUrl() {
        return getGridExtendImageUrl();
    }

}
