/*
 * Holds one deal parsed from a JSON object by one of two constructors, which read mostly the same
 * keys but differ in how price and images are taken. The image getters pick a screen-density URL
 * from the si1/si2/si3 fields those constructors fill, falling back to any non-empty one, after
 * making sure ScreenUtil has display data. The TextView methods turn the parsed deal_type2,
 * deal_type and shop_type into a store label or hide the view. Keys missing from the JSON and
 * guarded by has leave fields at their declared defaults.
 */
package com.fenlezo.zhe800.framework.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.io.Serializable;

import unnamed.JsonArrayWrapper;
import unnamed.JsonWrapperBase;
import unnamed.JsonObjectWrapper;

public class IMDeal implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized deals readable after edits that leave the field
     * layout compatible.
     */
    public static final long serialVersionUID = -224904489492816959L;

    public boolean IsFake;
    public String zid;
    public int z0Score;
    public int z1Score;
    public int z2Score;
    public int z3Score;
    public int z4Score;
    public int z5Score;
    public int sales_count;
    public boolean promotion;
    public int picWidth;
    public int picHeight;
    public String imageShare;
    public String image_url_si1;
    public String image_url_si2;
    public String image_url_si3;
    public String image_url;
    public String deal_image;
    public String url_name;
    public String shortTitle;
    public String title;
    public String nativeDealUrl;
    public String origin_url;
    public String share_url;
    public String showcase;
    public String begin_time;
    public String expire_time;
    public int today;
    public String id;
    public String tao_tag_id;
    public int expire_status;
    public String salesPrice;
    /**
     * Filled only by the two-argument constructor, from the price key.
     */
    public String fprice;// 价格
    public String wap_url;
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

    public int sellerId;
    public String shopName;
    public int kucun;

    public String extend_wap_url;
    public String extend_image_url_si1;
    public String extend_image_url_si2;
    public String extend_image_url_si3;
    public String extend_short_title;
    public String labelListUrl;
    public String labelGridUrl;

    public String salesContent;
    public String price_performance_title;
    public String price_performance_score;
    public boolean hasSimilar;
    /**
     * These start empty rather than null; searchStock is replaced only when the JSON has a stock
     * key.
     */
    public String count = "";
    public String searchStock = "";
    public boolean isDeleteFavoredDeal = false;
    /**
     * -1 stays when brand_deal_num is absent, and is also the fallback both constructors pass to
     * optInt for it.
     */
    public int brandDealNum = -1;
    public boolean isLastSlideView;

    public String taobao_id;
    public String brand_product_type;

    public String brandEndTime;
    public String dealSource;

    public IMDeal() {
    }

    public static final int STATUS_GOODS_WILL_START = 1;// 即将开始
    public static final int STATUS_GOODS_SELLING = 2;// 销售中
    public static final int STATUS_GOODS_SELL_OUT = 3; // 卖完了
    public static final int STATUS_GOODS_FINISH = 4; // 过期

    /**
     * 店铺类型：1 天猫，0 淘宝，-1 未知
     */
    public int shop_type = -1;

    /**
     * deal_type holds the source_type string while deal_type2 holds the int read from the
     * deal_type key; setTvStore tests deal_type against "1" and deal_type2 against 2, and setStore
     * tests deal_type2 against 1. Only the one-argument constructor fills deal_type2.
     */
    public String deal_type = "";
    public int deal_type2 = -1;

    /**
     * Returns the array's first entry via getStringOrEmpty, or null when optJSONArray gives null
     * or the array is empty.
     */
    private String getFirstElement(JsonObjectWrapper job, String elenmentTag) {
        JsonArrayWrapper jArray = job.optJSONArray(elenmentTag);
        String result = jArray != null && jArray.length() > 0 ? jArray.getStringOrEmpty(0) : null;
        return result;
    }

    /**
     * Returns the text before the first comma of the first array entry, or null when there is none.
     */
    private String getFirstPart(JsonObjectWrapper job, String elenmentTag) {
        String first = getFirstElement(job, elenmentTag);
        // split keeps the whole string when there is no comma: "a.jpg,b.jpg" gives "a.jpg", and
        // "a.jpg" gives itself.
        return first != null ? first.split(",")[0] : null;
    }

    /**
     * Same choice as getGridImageUrl over the extend_image_url fields, except the fallback is
     * returned at once rather than assigned.
     */
    private String getGridExtendImageUrl() {
        // A width of 0 is read as ScreenUtil not yet set up, so it is initialised from the
        // application before DENSITY_SIZE is read.
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setContextDisplay(Application.getInstance());
        }
        // Any appState other than 1 skips density choice and returns si1 as is, even when empty.
        if (Tao800Application.appState != 1) {
            return extend_image_url_si1;
        }
        String dest = null;
        // DENSITY_SIZE 1 picks si2, 2 picks si3, any other value si1.
        switch (ScreenUtil.DENSITY_SIZE) {
            case 1:
                dest = extend_image_url_si2;
                break;
            case 2:
                dest = extend_image_url_si3;
                break;
            default:
                dest = extend_image_url_si1;
                break;
        }
        // Fallback order is si1, si2, si3; if all three are empty, the empty or null value chosen
        // above is returned.
        if (TextUtils.isEmpty(dest)) {
            if (!TextUtils.isEmpty(extend_image_url_si1)) {
                return extend_image_url_si1;
            }
            if (!TextUtils.isEmpty(extend_image_url_si2)) {
                return extend_image_url_si2;
            }
            if (!TextUtils.isEmpty(extend_image_url_si3)) {
                return extend_image_url_si3;
            }
        }
        return dest;
    }

    private String getGridImageUrl() {
        if (ScreenUtil.getWidth() == 0) {
            ScreenUtil.setContextDisplay(Application.getInstance());
        }
        if (Tao800Application.appState != 1) {
            return image_url_si1;
        }
        String dest = null;
        switch (ScreenUtil.DENSITY_SIZE) {
            case 1:
                dest = image_url_si2;
                break;
            case 2:
                dest = image_url_si3;
                break;
            default:
                dest = image_url_si1;
                break;
        }
        // Example: DENSITY_SIZE 2 with si3 and si1 empty and si2 set ends with si2; the else-if
        // chain stops at the first non-empty field.
        if (TextUtils.isEmpty(dest)) {
            if (!TextUtils.isEmpty(image_url_si1)) {
                dest = image_url_si1;
            }else if (!TextUtils.isEmpty(image_url_si2)) {
                dest = image_url_si2;
            }else if (!TextUtils.isEmpty(image_url_si3)) {
                dest = image_url_si3;
            }
        }
        return dest;
    }



    /**
     * Both public getters may initialise ScreenUtil from Application.getInstance() on first use,
     * so call them after the application exists.
     */
    public String getExtendImageUrl() {
        return getGridExtendImageUrl();
    }

    public String getImageUrl() {
        return getGridImageUrl();
    }

    /**
     * Precedence is deal_type2 == 2, then deal_type "1", then shop_type 1 or 0; any other
     * shop_type, including the default -1, hides the view. Only GONE is ever set here, never
     * VISIBLE.
     */
    private void setTvStore(TextView tvStore) {
        if (deal_type2 == 2) {
            tvStore.setText("主题馆");
        } else if ("1".equals(deal_type)) {
            tvStore.setText("特卖商城");
        } else {
            if (shop_type == 1) {
                tvStore.setText("去天猫");
            } else if (shop_type == 0) {
                tvStore.setText("去淘宝");
            } else {
                tvStore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always hides the coupon view; a null view is ignored.
     */
    public void setCouponInfo(TextView tvCoupon) {
        if (tvCoupon == null) {
            return;
        }
        tvCoupon.setVisibility(View.GONE);
    }

    /**
     * Hides the status view and returns -1 in every case; unlike setCouponInfo, the view must be
     * non-null.
     */
    public int setDealStatus(TextView textView_dealstatus) {
        textView_dealstatus.setVisibility(View.GONE);
        return -1;
    }

    /**
     * The view is made visible first because setTvStore may hide it but never shows it, so a view
     * hidden by an earlier call is shown again when a label applies; deal_type2 == 1 overrides
     * every other case.
     */
    public void setStore(TextView tvStore) {
        tvStore.setVisibility(View.VISIBLE);
        if (deal_type2 == 1) {
            tvStore.setText("品牌特卖");
        } else {
            setTvStore(tvStore);
        }
    }

    /**
     * Reads image_url twice: as a plain string into image_url when the key exists, then as an
     * object or array whose si1, si2 and si3 keys fill the density fields read by getImageUrl.
     */
    public IMDeal(JsonObjectWrapper jo) {
        expire_status = jo.optInt("expire_status");
        jo.optInt("price");
        today = jo.optInt("today");
        wap_url = jo.optString("wap_url");
        url_name = jo.optString("url_name");
        title = jo.optString("title");
        showcase = jo.optString("showcase");
        expire_time = jo.optString("expire_time");
        begin_time = jo.optString("begin_time");
        id = jo.optString("id");
        tao_tag_id = jo.optString("tao_tag_id");
        origin_url = jo.optString("origin_deal_url");
        oos = jo.optInt("oos");
        recommender_id = jo.optString("recommender_id");
        recommend_reason = jo.optString("recommend_reason");
        list_price = jo.optInt("list_price");
        isHot = jo.optString("hot_label");
        vip = jo.optInt("vip");
        isBaoYou = jo.optBoolean("baoyou");
        isBackIntegration = jo.optBoolean("fanjifen");
        isMemberBuy = jo.optBoolean("huiyuangou");
        isZhuanXiang = jo.optBoolean("zhuanxiang");
        descTopTip = jo.optString("dealDescTopTip");
        picWidth = jo.optInt("pic_width");
        picHeight = jo.optInt("pic_height");

        // has keeps shop_type at -1 when the key is absent, and -1 is also the fallback for a
        // present key.
        if (jo.has("shop_type")) {
            shop_type = jo.optInt("shop_type", -1);
        }
        if (jo.has("sales_count")) {
            sales_count = jo.optInt("sales_count");
        }

        // The names cross: source_type goes into deal_type, deal_type into deal_type2.
        if (jo.has("source_type")) {
            deal_type = jo.optString("source_type");
        }
        if (jo.has("deal_type")) {
            deal_type2 = jo.optInt("deal_type");
        }
        if (jo.has("zid")) {
            zid = jo.optString("zid");
        }
        if (jo.has("deal_image")) {
            deal_image = jo.optString("deal_image");
        }
        if (jo.has("promotion")) {
            promotion = jo.optBoolean("promotion");
        }
        if (jo.has("short_title")) {
            shortTitle = jo.optString("short_title");
        }
        if (jo.has("share_url")) {
            share_url = jo.optString("share_url");
        }
        if (jo.has("image_share")) {
            imageShare = jo.optString("image_share");
        }
        if (jo.has("detail_url")) {
            nativeDealUrl = jo.optString("detail_url");
        }
        if (jo.has("brand_id")) {
            jo.optString("brand_id");
        }
        // The six scores are set only when scores is present and optJSONObject returns an object;
        // otherwise they stay 0.
        if (jo.has("scores")) {
            JsonObjectWrapper joScore = jo.optJSONObject("scores");
            if (joScore != null) {
                z0Score = joScore.optInt("z0");
                z1Score = joScore.optInt("z1");
                z2Score = joScore.optInt("z2");
                z3Score = joScore.optInt("z3");
                z4Score = joScore.optInt("z4");
                z5Score = joScore.optInt("z5");
            }
        }
        if (jo.has("image_url")) {
            image_url = jo.optString("image_url");
        }

        // Second read of image_url, this time as a container; when it returns null the si fields
        // keep their null defaults.
        JsonWrapperBase imageObj2 = jo.optJSONObjectOrArray("image_url");
        if (imageObj2 != null) {
            imageObj2.optString("normal");
            image_url_si1 = imageObj2.optString("si1");
            image_url_si2 = imageObj2.optString("si2");
            image_url_si3 = imageObj2.optString("si3");
        }
        brand_product_type = jo.optString("brand_product_type");
        // extend.image_url fills the extend_image_url fields read by getExtendImageUrl.
        JsonObjectWrapper extendObj = jo.optJSONObject("extend");
        if (extendObj != null) {
            extend_short_title = extendObj.optString("short_title");
            extend_wap_url = extendObj.optString("wap_url");
            JsonObjectWrapper extendImageUrlObj = extendObj.optJSONObject("image_url");
            if (extendImageUrlObj != null) {
                extend_image_url_si1 = extendImageUrlObj.optString("si1");
                extend_image_url_si2 = extendImageUrlObj.optString("si2");
                extend_image_url_si3 = extendImageUrlObj.optString("si3");
            }
        }
        JsonObjectWrapper labelImageObj = jo.optJSONObject("label_image");
        if (labelImageObj != null) {
            labelListUrl = labelImageObj.optString("list");
            labelGridUrl = labelImageObj.optString("grid");
        }
        JsonObjectWrapper adObj = jo.optJSONObject("ad_info");
        if (adObj != null) {
            salesContent = adObj.optString("title");
            // Shortens the ad title to at most 5 chars: a 7-char title keeps its first 5. Lengths
            // count UTF-16 units, per String.length.
            if (salesContent.length() > 5) {
                salesContent = salesContent.substring(0, 5);
            }
        }
        if (jo.has("price_performance")) {
            JsonObjectWrapper joPrice = jo.optJSONObject("price_performance");
            if (joPrice != null) {
                price_performance_title = joPrice.optString("title");
                price_performance_score = joPrice.optString("score");
            }
        }
        // Unguarded reads like this one replace the field's value whether or not the key exists.
        hasSimilar = jo.optBoolean("has_similar");
        if (jo.has("stock")) {
            searchStock = jo.optString("stock");
        }
        if (jo.has("taobao_id")) {
            taobao_id = jo.optString("taobao_id");
        }
        if (jo.has("required_jifen")) {
            jo.optString("required_jifen");
        }
        if (jo.has("brand_end_time")) {
            brandEndTime = jo.optString("brand_end_time");
        }
        if (jo.has("brand_deal_num")) {
            brandDealNum = jo.optInt("brand_deal_num", -1);
        }
        if (jo.has("kucun")) {
            kucun = jo.optInt("kucun");
        }
        if (jo.has("deal_source")) {
            dealSource = jo.optString("deal_source");
        }
    }

    /**
     * Builds from a second JSON shape; isBrand only selects this overload and is not read. Unlike
     * the first constructor it stores price in fprice, takes image sizes from small/normal/big
     * arrays, and does not read deal_type, so deal_type2 stays -1.
     */
    public IMDeal(JsonObjectWrapper jo, boolean isBrand) {
        expire_status = jo.optInt("expire_status");
        fprice = jo.optString("price");
        today = jo.optInt("today");
        wap_url = jo.optString("wap_url");
        url_name = jo.optString("url_name");
        title = jo.optString("title");
        showcase = jo.optString("showcase");
        expire_time = jo.optString("expire_time");
        begin_time = jo.optString("begin_time");
        id = jo.optString("id");
        tao_tag_id = jo.optString("tao_tag_id");
        origin_url = jo.optString("origin_deal_url");
        oos = jo.optInt("oos");
        recommender_id = jo.optString("recommender_id");
        recommend_reason = jo.optString("recommend_reason");
        list_price = jo.optInt("list_price");
        isHot = jo.optString("hot_label");
        vip = jo.optInt("vip");
        isBaoYou = jo.optBoolean("baoyou");
        isBackIntegration = jo.optBoolean("fanjifen");
        isMemberBuy = jo.optBoolean("huiyuangou");
        isZhuanXiang = jo.optBoolean("zhuanxiang");
        descTopTip = jo.optString("dealDescTopTip");
        picWidth = jo.optInt("pic_width");
        picHeight = jo.optInt("pic_height");
        if (jo.has("shop_type")) {
            // Called without the -1 fallback the other constructor passes, so a present key is
            // read with optInt's own default.
            shop_type = jo.optInt("shop_type");
        }
        if (jo.has("sales_count")) {
            sales_count = jo.optInt("sales_count");
        }

        if (jo.has("source_type")) {
            deal_type = jo.optString("source_type");
        }
        if (jo.has("zid")) {
            zid = jo.optString("zid");
        }
        if (jo.has("deal_image")) {
            deal_image = jo.optString("deal_image");
        }
        if (jo.has("promotion")) {
            promotion = jo.optBoolean("promotion");
        }
        if (jo.has("short_title")) {
            shortTitle = jo.optString("short_title");
        }
        if (jo.has("share_url")) {
            share_url = jo.optString("share_url");
        }

        if (jo.has("image_share")) {
            imageShare = jo.optString("image_share");
        }
        if (jo.has("detail_url")) {
            nativeDealUrl = jo.optString("detail_url");
        }
        if (jo.has("scores")) {
            JsonObjectWrapper joScore = jo.optJSONObject("scores");
            if (joScore != null) {
                z0Score = joScore.optInt("z0");
                z1Score = joScore.optInt("z1");
                z2Score = joScore.optInt("z2");
                z3Score = joScore.optInt("z3");
                z4Score = joScore.optInt("z4");
                z5Score = joScore.optInt("z5");
            }
        }

        // Each size is an array whose first entry may hold comma-separated URLs; only the part
        // before the first comma is kept, e.g. small ["s1.jpg,s2.jpg"] gives image_url_si1
        // "s1.jpg". Missing sizes give null.
        JsonObjectWrapper imageObj2 = jo.optJSONObject("image_url");
        if (imageObj2 != null) {

            image_url_si1 = getFirstPart(imageObj2, "small");
            image_url_si2 = getFirstPart(imageObj2, "normal");
            image_url_si3 = getFirstPart(imageObj2, "big");

        }
        // Here image_url is read as an array and its first entry is kept whole; when optJSONArray
        // gives no array, image_url becomes null.
        if (jo.has("image_url")) {
            image_url = getFirstElement(jo, "image_url");
        }
        brand_product_type = jo.optString("brand_product_type");
        JsonObjectWrapper extendObj = jo.optJSONObject("extend");
        if (extendObj != null) {
            extend_short_title = extendObj.optString("short_title");
            extend_wap_url = extendObj.optString("wap_url");
            JsonObjectWrapper extendImageUrlObj = extendObj
                    .optJSONObject("image_url");
            if (extendImageUrlObj != null) {
                extend_image_url_si1 = extendImageUrlObj.optString("si1");
                extend_image_url_si2 = extendImageUrlObj.optString("si2");
                extend_image_url_si3 = extendImageUrlObj.optString("si3");
            }
        }
        JsonObjectWrapper labelImageObj = jo.optJSONObject("label_image");
        if (labelImageObj != null) {
            labelListUrl = labelImageObj.optString("list");
            labelGridUrl = labelImageObj.optString("grid");
        }
        JsonObjectWrapper adObj = jo.optJSONObject("ad_info");
        if (adObj != null) {
            salesContent = adObj.optString("title");
            if (salesContent.length() > 5) {
                salesContent = salesContent.substring(0, 5);
            }
        }
        if (jo.has("price_performance")) {
            JsonObjectWrapper joPrice = jo.optJSONObject("price_performance");
            if (joPrice != null) {
                price_performance_title = joPrice.optString("title");
                price_performance_score = joPrice.optString("score");
            }
        }
        hasSimilar = jo.optBoolean("has_similar");
        if (jo.has("stock")) {
            searchStock = jo.optString("stock");
        }
        if (jo.has("taobao_id")) {
            taobao_id = jo.optString("taobao_id");
        }
        if (jo.has("brand_end_time")) {
            brandEndTime = jo.optString("brand_end_time");
        }
        if (jo.has("brand_deal_num")) {
            brandDealNum = jo.optInt("brand_deal_num", -1);
        }
        if (jo.has("kucun")) {
            kucun = jo.optInt("kucun");
        }
        if (jo.has("deal_source")) {
            dealSource = jo.optString("deal_source");
        }
    }

    public void setCTypeAndCId(String cType, String cId) {
    }

    public static final String key = "|";
    public static final String head = "zbb";
}
