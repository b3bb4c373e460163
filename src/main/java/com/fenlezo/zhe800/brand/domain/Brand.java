/*
 * Holds one brand-sale entry for a list screen: getSelfValue fills the public fields from a JSON
 * response, and the rest of the class reads those fields to pick an image, open a page on click,
 * record exposure statistics and set paging state on the session. A single flag, isSimilarBrand,
 * switches between the brand's own fields and the parallel similar_brand_* fields. When the
 * response has no nested brands object, the similar_brand_* fields are copied from the brand's own
 * fields. The view key given to the constructor selects other behaviour: keys 7 and 8 take a fixed
 * click target, and key 8 also has its own parse path and reads a tip block from the list
 * settings.
 */
package com.fenlezo.zhe800.brand.domain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.tao800.share.webview.CommonWebViewActivity5_W2;
import com.fenlezo.zhe800.brand.dataFaceLoadView.faceDomain.abstractDomain.BasePreLoad_3;
import com.fenlezo.zhe800.brand.views.StaticProxyAccurateFlag;
import com.fenlezo.zhe800.common.dataFaceLoadView.faceUI.androidWrap.FaceBaseActivity_1;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.net.NetWorkUtil;

import java.io.Serializable;
import java.util.List;

import unnamed.BrandStatRecord;
import unnamed.ChildItem;
import unnamed.DateUtil;
import unnamed.DealItem;
import unnamed.DisplayItem;
import unnamed.ErrorLogger;
import unnamed.FaceContext;
import unnamed.FaceItem;
import unnamed.FaceParser;
import unnamed.FaceSession;
import unnamed.FaceValue;
import unnamed.FaceView;
import unnamed.AnalyticsLogger;
import unnamed.ClientInfo;
import unnamed.CommonUtils;
import unnamed.ExposeTracker;
import unnamed.JsonArray;
import unnamed.JsonResponse;
import unnamed.StatManager;
import unnamed.StatRecord;
import unnamed.StringUtil;

/**
 * 品牌团信息
 */
public class Brand extends BasePreLoad_3 implements Serializable, DealItem, FaceItem, DisplayItem {

    /**
     * Fixed so that serialized Brand instances stay compatible as long as this value is not
     * changed.
     */
    public static final long serialVersionUID = -224904489492816959L;

    public String url_name2;

    /**
     * Reset by every getSelfValue call to whether the response had a brand_url key; the click
     * handler opens the H5 page only when this is true.
     */
    public boolean hasBrandUrl = false;

    /**
     * Read with getInt, so a brand_type value that is not a number is not turned into a default
     * here.
     */
    public int brand_type;

    public String url_nameForTrue;

    // 品牌的物料id
    public String id;

    /**
     * Set from brand_library_id and then replaced by major_brand_id when the response has both,
     * because major_brand_id is read later.
     */
    public String brand_library_id;

    // 品牌名称
    public String name;

    public String brand_url_name;

    public String brand_sales_count;

    public boolean isGoodsChecked;

    // 分类
    public String cId;

    public String logo_image;

    // 品牌简介
    public String description;

    /**
     * Holds the brand_url value; when it is empty, the click handler uses the brand detail scheme
     * instead.
     */
    public String brand_url_gotoH5;

    // 标签
    public String label = "";

    /**
     * The three image_* fields are filled together from the brand_image_url object's normal, big
     * and small keys.
     */
    public String image_normal;

    public String image_big;

    public String image_small;

    /**
     * Assigned only when the coupon key is present, so a later response without it leaves the
     * earlier value in place.
     */
    public int coupon;

    /**
     * Taken from the activity key; isHasNewUserView is set to true in the same step and is not set
     * back to false in getSelfValue.
     */
    public String new_user_quan_label = "";

    public boolean isHasNewUserView = false;

    // 品牌团最低价格(元)
    public String low_price;

    public boolean isForcast;

    // 标题
    public String title;

    public boolean isNeedCid;

    public String special_name;

    // 今日上新
    public String today;

    // 品牌团数量
    public String deal_counts;

    /**
     * The four discount fields below hold JSON arrays joined into one string, with two spaces
     * between entries; empty entries are skipped.
     */
    public String discount_type;

    public String platform_discount_type;

    public String discount_rule;

    public String platform_discount_rule;

    // 开团时间
    public String begin_time;

    // 结束时间
    public String end_time;

    // 跳转url
    public String detail_url;

    // 已抢数量
    public String sales_count;

    /**
     * -1 is the value when the key is missing, and unlike most fields it is overwritten on every
     * parse.
     */
    public int begin_price = -1;

    public int end_price = -1;

    /**
     * Captured when the object is constructed, so a later change to ScreenUtil.WIDTH does not
     * affect existing items.
     */
    public int itemWidth = ScreenUtil.WIDTH;

    public String discount = "";

    /**
     * Holds the first entry of the discount_rule array exactly as it is, even when that entry is
     * empty.
     */
    public String muyingmanjian = "";

    public String url_name;

    public String page_title;

    public String page_keywords;

    public String page_description;

    public String banner_image;

    public String banner_discount_rule;

    /**
     * The similar_brand_* fields come from the nested brands object when it exists, and otherwise
     * are copied from the brand's own id, end time, images, URL and name.
     */
    public String similar_brand_end_time;

    public String similar_brand_id;

    public String similar_brand_list_image_big;

    public String similar_brand_list_image_normal;

    public String similar_brand_list_image_small;

    public String similar_brand_goto_url;

    public String similar_brand_special_name;

    public int tip_type;

    public String similar_brand_tip_type;

    public String similar_brand_tip_value;

    /**
     * Values sent as the source parameter of the detail scheme so the target page can tell where
     * the user came from.
     */
    public static final String BRAND_FROM_BRANDRECOMM = "brandRecommend";

    public static final String BRAND_FROM_BRANDLIST = "frombrandhomepage";

    public static String COMMON_DEAL = "0";

    public static String SPECIAL_DEAL = "1";

    public String stock_info = "";

    /**
     * The view key is stored by the base class and read through getViewKey; values 7 and 8 change
     * click, settings and parse behaviour below.
     */
    public Brand(int viewKey) {
        super(viewKey);
    }

    @Override
    public View getView(Activity activity, int position, View convertView, ViewGroup parent,
            LayoutInflater inflater, int childrenCount, Object[] args) {
        // The view key is read here, but the result comes only from getListView, which returns
        // convertView as it was passed in.
        if (getViewKey() != 3) {
            getViewKey();
        }
        return getListView(position, convertView, activity, true, parent);

    }

    /**
     * Picks an image size from the screen density bucket and the network type, reading the
     * similar_brand_* image when isSimilarBrand is set. For example, density 1 on a 3G link
     * returns the small image, and the same density on Wi-Fi returns the big one. On networks
     * other than Wi-Fi or 4G, only density 2 gets the big image.
     */
    private String getImageUrl(Context context) {
        int i = ScreenUtil.getScreenDensity(context);
        // 非 Wi-Fi / 4G 网络下优先使用小图
        if (!NetWorkUtil.getCurrentNetworkType().trim().equals("Wi-Fi")
                && !NetWorkUtil.getCurrentNetworkType().trim().equals("4G")) {
            switch (i) {
                case 2:
                    return isSimilarBrand ? similar_brand_list_image_big
                            : image_big;
                case 0:
                case 1:
                default:
                    return isSimilarBrand ? similar_brand_list_image_small
                            : image_small;
            }
        } else {
            switch (i) {
                case 1:
                case 2:
                    return isSimilarBrand ? similar_brand_list_image_big
                            : image_big;
                case 0:
                default:
                    return isSimilarBrand ? similar_brand_list_image_normal
                            : image_normal;
            }
        }
    }

    public View getListView(int position, View convertView,
            final Activity activity, boolean isURLCanBeLoad, ViewGroup parent) {
        return convertView;
    }

    /**
     * Checks the argument, not this object; with the constant first, a null today gives false
     * instead of throwing.
     */
    private boolean isDealNew(Brand deal) {
        boolean isNew = false;

        // Only the exact value "1" counts as new; a missing today counts as not new.
        if ("1".equals(deal.today)) {
            isNew = true;
        }

        return isNew;
    }

    @Override
    public String getDealType() {
        // "5" marks a similar brand and "3" a normal brand; analysis_A and the click logging use
        // the same two codes.
        return isSimilarBrand ? "5" : "3";
    }

    public String getSourceType() {
        return null;
    }

    private void calculateTime(TextView time_view, String mStartTime,
            String mEndTime) {
        // A null result leaves the view's visibility and text as they were.
        DateUtil.Result r = DateUtil.getTimeState(mStartTime, mEndTime);
        if (r == null) {
            return;
        }
        String s = r.getText();
        int type = r.getType();
        // The view is first made visible so that a view hidden for an earlier state can appear
        // again; states 3 and 15 then hide it again.
        if (time_view.getVisibility() == View.GONE) {
            time_view.setVisibility(View.VISIBLE);
        }
        // 状态 3 与 15 时不显示时间
        if (type == 3 || type == 15) {
            time_view.setVisibility(View.GONE);
        }
        // The text is still set while the view is hidden, so it is already current if a later call
        // shows the view.
        time_view.setText(s);
    }

    @Override
    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setNeedCid(boolean isNeedCid) {
        this.isNeedCid = isNeedCid;
    }

    public String getSkID() {
        return null;
    }

    public void setSkid(String skid) {

    }

    @Override
    public ChildItem[] getChild() {
        // Returns an array of length one whose single element is null.
        return new ChildItem[1];
    }

    @Override
    public String getItemIndex() {
        // Every brand reports the same index "-1".
        String keyStr = "-1";
        return keyStr;
    }

    @Override
    public String getIaID() {
        return null;
    }

    public void setIaid(String iaid) {

    }

    @Override
    public String getZid() {
        return null;
    }

    public String getPosValue() {
        return null;
    }

    public String getPosType() {
        return null;
    }

    @Override
    public String getModelName() {
        return "brandlist";
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public boolean isNeedStatistic() {
        return true;
    }

    @Override
    public void analysis_A(int postion, FaceSession session, Object[] params) {
        String requestUrl = (String) params[0];

        // The exposure path joins the tracker's current position value and model name with a "|",
        // for example "3|brandlist".
        String zhePath = ExposeTracker.current().posValue + "|"
                + ExposeTracker.current().modelname;

        StatRecord sRecord = null;
        // Similar brands are recorded under similar_brand_id with type "5", and others under their
        // own id with type "3", the same codes as getDealType.
        if (isSimilarBrand) {
            sRecord = new BrandStatRecord(null, "brand", requestUrl, zhePath,
                    similar_brand_id, postion, "5");
        } else {
            sRecord = new BrandStatRecord(null, "brand", requestUrl, zhePath,
                    getID(), postion, "3");
        }

        // The timestamp is set after the record is built and before it is handed to StatManager.
        sRecord.time = System.currentTimeMillis();
        StatManager.getInstance().record(sRecord);
        LogUtil.debug("zp7曝光" + isSimilarBrand + "超级品牌团id="
                + (isSimilarBrand ? similar_brand_id : getID()),
                sRecord.toString());
    }

    @Override
    public void OnItemClickListener(FaceBaseActivity_1 activity, View v, int position,
            List datas, FaceSession section) {
        // The view key is checked before isSimilarBrand, so items with key 7 or 8 always open the
        // brand detail scheme with source brand_hot and record no click statistics here.
        if (getViewKey() == 8) {
            SchemeHelper.startFromAllScheme(activity,
                    "dealapp://m.dealapp.example/deal/brand/detail" + "?brand_id=" + id
                            + "&source=brand_hot");
        } else if (getViewKey() == 7) {
            SchemeHelper.startFromAllScheme(activity,
                    "dealapp://m.dealapp.example/deal/brand/detail" + "?brand_id=" + id
                            + "&source=brand_hot");
        } else if (isSimilarBrand) {
            // 超级品牌团的统计
            AnalyticsLogger.logClick("psebrand", position + 1 + "", similar_brand_id,
                    "", "5");
            // The similar brand target URL gets a brand source added before the web view opens it.
            CommonWebViewActivity5_W2.invoke(activity, similar_brand_special_name,
                    CommonUtils.addSource(similar_brand_goto_url, "brand"));
        } else {
            AnalyticsLogger.logClick("brandlist", position + 1 + "", id, "", "3");
            // The detail scheme is used when the last parse found no brand_url key or found an
            // empty one; only a non-empty brand_url opens the web view.
            if (!hasBrandUrl || CommonUtils.isEmpty(brand_url_gotoH5)) {
                Intent intent = new Intent();
                SchemeHelper.startFromAllScheme(
                        activity,
                        "dealapp://m.dealapp.example/deal/brand/detail" + "?brand_id=" + id
                                + "&source=" + BRAND_FROM_BRANDLIST,
                        intent);
            } else {
                CommonWebViewActivity5_W2.invoke(activity, "",
                        CommonUtils.addSource(brand_url_gotoH5, "brand"));
            }
        }
    }

    @Override
    public FaceValue getSelfValue(FaceSession session, JsonResponse json)
            throws Exception {
        if (json.has("id")) {
            id = json.optString("id");
        }

        if (json.has("name")) {
            name = json.optString("name");
        }

        if (json.has("logo_image")) {
            logo_image = json.getString("logo_image");
        }

        if (json.has("description")) {
            description = json.getString("description");
        }

        if (json.has("low_price")) {
            low_price = json.getString("low_price");
        }

        if (json.has("deal_counts")) {
            deal_counts = json.getString("deal_counts");
        }

        if (json.has("banner_discount_rule")) {
            banner_discount_rule = json.getString("banner_discount_rule");
        }

        // When both discount and banner_discount_rule are present, the discount value ends up in
        // banner_discount_rule because it is assigned second.
        if (json.has("discount")) {
            banner_discount_rule = json.optString("discount");
        }

        begin_price = json.optInt("begin_price", -1);

        end_price = json.optInt("end_price", -1);

        // Joins the non-empty entries with two spaces, then deleteCharAt removes one character
        // from the end. For ["A","","B"], the builder holds "A  B  " and the result is "A  B ". If
        // the array is empty or every entry is empty, the result is "".
        if (json.has("discount_type")) {
            StringBuilder discount1 = new StringBuilder();
            JsonArray discount_array = json.optJSONArray("discount_type");
            if (discount_array != null && discount_array.length() != 0) {
                for (int i = 0; i < discount_array.length(); i++) {
                    if (!"".equals(discount_array.optString(i))) {
                        discount1.append(discount_array.optString(i) + "  ");
                    }
                }

                if(discount1.length() > 0){
                    discount_type = discount1.deleteCharAt(discount1.length() -1).toString();
                }else{
                    discount_type = "";
                }
            } else {
                discount_type = "";
            }
        }

        // The same join as for discount_type, but any exception is caught and logged, and the
        // field keeps its earlier value.
        if (json.has("platform_discount_type")) {
            try {
                StringBuilder discount1 = new StringBuilder();
                JsonArray discount_array = json
                        .optJSONArray("platform_discount_type");
                if (discount_array != null && discount_array.length() != 0) {
                    for (int i = 0; i < discount_array.length(); i++) {
                        if (!"".equals(discount_array.optString(i))) {
                            discount1.append(discount_array.optString(i) + "  ");
                        }
                    }

                    if(discount1.length() > 0){
                        platform_discount_type = discount1.deleteCharAt(discount1.length() -1).toString();
                    }else{
                        platform_discount_type = "";
                    }
                } else {
                    platform_discount_type = "";
                }
            } catch (Exception e) {
                ErrorLogger.error(e.getMessage());
            }
        }

        if (json.has("discount_rule")) {
            try {
                StringBuilder discount1 = new StringBuilder();
                JsonArray discount_array = json.optJSONArray("discount_rule");
                if (discount_array != null && discount_array.length() != 0) {
                    for (int i = 0; i < discount_array.length(); i++) {
                        // muyingmanjian takes element 0 before the empty check, so an empty first
                        // entry still clears it to "".
                        if (i == 0) {
                            muyingmanjian = discount_array.optString(i);
                        }
                        if (!"".equals(discount_array.optString(i))) {
                            discount1.append(discount_array.optString(i) + "  ");
                        }
                    }

                    if(discount1.length() > 0){
                        discount_rule = discount1.deleteCharAt(discount1.length() -1).toString();
                    }else{
                        discount_rule = "";
                    }
                } else {
                    discount_rule = "";
                }
            } catch (Exception e) {
                ErrorLogger.error(e.getMessage());
            }
        }

        if (json.has("platform_discount_rule")) {
            try {
                StringBuilder discount1 = new StringBuilder();
                JsonArray discount_array = json
                        .optJSONArray("platform_discount_rule");
                if (discount_array != null && discount_array.length() != 0) {
                    for (int i = 0; i < discount_array.length(); i++) {
                        if (!"".equals(discount_array.optString(i))) {
                            discount1.append(discount_array.optString(i) + "  ");
                        }
                    }

                    if(discount1.length() > 0){
                        platform_discount_rule = discount1.deleteCharAt(discount1.length() -1).toString();
                    }else{
                        platform_discount_rule = "";
                    }
                } else {
                    platform_discount_rule = "";
                }
            } catch (Exception e) {
                ErrorLogger.error(e.getMessage());
            }
        }

        if (json.has("title")) {
            title = json.optString("title");
        }

        if (json.has("special_name")) {
            special_name = json.optString("special_name");
        }

        // Read on every call with "" as the default, so a missing key clears an earlier value.
        ban_pingou_url_v2 = json.optString("ban_pingou_url_v2", "");

        if (json.has("url_name")) {
            url_name = json.getString("url_name");
        }

        if (json.has("page_title")) {
            page_title = json.getString("page_title");
        }

        if (json.has("page_keywords")) {
            page_keywords = json.getString("page_keywords");
        }

        if (json.has("page_description")) {
            page_description = json.getString("page_description");
        }

        if (json.has("banner_image")) {
            banner_image = json.getString("banner_image");
        }

        if (json.has("sales_count")) {
            sales_count = json.getString("sales_count");
        }

        if (json.has("discount")) {
            discount = json.getString("discount");
        }

        if (json.has("today")) {
            today = json.getString("today");
        }

        if (json.has("detail_url")) {
            detail_url = json.getString("detail_url");
        }

        if (json.has("begin_time")) {
            begin_time = json.getString("begin_time");
        }

        if (json.has("end_time")) {
            end_time = json.getString("end_time");
        }

        if (json.has("brand_type")) {
            brand_type = json.getInt("brand_type");
        }

        if (json.has("label")) {
            label = json.optString("label");
        }

        if (json.has("coupon")) {
            coupon = json.optInt("coupon", 0);
        }

        // The presence of the activity key, not its content, is what turns on isHasNewUserView.
        if (json.has("activity")) {
            new_user_quan_label = json.optString("activity");
            isHasNewUserView = true;
        }

        if (json.has("brand_image_url")) {
            JsonResponse jobj = json.getJSONObject("brand_image_url");
            image_big = jobj.optString("big");
            image_normal = jobj.optString("normal");
            image_small = jobj.optString("small");
        }

        if (json.has("brand_url_name")) {
            brand_url_name = json.getString("brand_url_name");
        }

        if (json.has("brand_library_id")) {
            brand_library_id = json.getString("brand_library_id");
        }

        // Assigned after brand_library_id, so major_brand_id takes precedence when both are
        // present.
        if (json.has("major_brand_id")) {
            brand_library_id = json.optString("major_brand_id");
        }

        // A nested brands object makes this entry a similar brand, and all similar_brand_* fields
        // are read from it, including the images under list_image.
        if (json.has("brands")) {
            isSimilarBrand = true;
            JsonResponse sjson = json.getJSONObject("brands");
            similar_brand_id = sjson.optString("id");
            similar_brand_end_time = sjson.optString("end_time");

            JsonResponse listjson = sjson.getJSONObject("list_image");
            similar_brand_list_image_big = listjson.optString("big");
            similar_brand_list_image_normal = listjson.optString("normal");
            similar_brand_list_image_small = listjson.optString("small");

            similar_brand_goto_url = sjson.optString("value");
            similar_brand_special_name = sjson.optString("special_name");

            similar_brand_tip_type = sjson.optString("tip_type");
            similar_brand_tip_value = sjson.optString("tip_value");
        } else {
            // The tip_value check below assigns isSimilarBrand again, so the result depends only
            // on tip_value. For example, tip_type present with tip_value missing gives false.
            if (json.has("tip_type")) {
                isSimilarBrand = true;
                tip_type = json.optInt("tip_type");
            } else {
                isSimilarBrand = false;
            }

            if (json.has("tip_value")) {
                isSimilarBrand = true;
                tip_value = json.optString("tip_value");
            } else {
                isSimilarBrand = false;
            }
            // brand_url_gotoH5 is assigned further down in this method, so the URL is read from
            // the response here when present. Otherwise the value held before this call is used.
            similar_brand_id = id;
            similar_brand_end_time = end_time;
            similar_brand_list_image_big = image_big;
            similar_brand_list_image_normal = image_normal;
            similar_brand_list_image_small = image_small;
            similar_brand_goto_url = json.has("brand_url") ? json.getString("brand_url")
                    : brand_url_gotoH5;
            similar_brand_special_name = name;
        }

        if (json.has("brand_sales_count")) {
            brand_sales_count = json.getString("brand_sales_count");
        }

        // hasBrandUrl is set to false whenever the key is missing, even if an earlier parse found
        // one.
        if (json.has("brand_url")) {
            brand_url_gotoH5 = json.getString("brand_url");
            hasBrandUrl = true;
        } else {
            hasBrandUrl = false;
        }
        return this;
    }

    /**
     * Set only by getSelfValue; it chooses which image, id and target URL the other methods use.
     */
    public boolean isSimilarBrand = false;

    public String ban_pingou_url = "";

    public String ban_pingou_url_v2 = "";

    @Override
    public void loadSettingByJson(FaceSession section, Object data,
            FaceContext context, JsonResponse json) {
        if (json != null) {
            try {
                section.hasNext = json.getBoolean("has_next");

                if (json.has("has_none_accurate")) {
                    section.hasNoneAccurate = json.getBoolean("has_none_accurate");
                }

                // Only view key 8 reads the tip block. Its own try means a bad tip does not reset
                // hasNext.
                if (getViewKey() == 8) {
                    if (json.has("tip")) {
                        try {
                            JsonResponse jsonObject = json.getJSONObject("tip");
                            String content = jsonObject.optString("content");
                            String time = jsonObject.optString("time");
                            FaceView staticProxyAccurateFlag = section
                                    .findView("topic_time_view");
                            // The topic is updated only when the view exists, data is not null,
                            // and both content and time are non-empty; the found view is cast to
                            // StaticProxyAccurateFlag.
                            if (staticProxyAccurateFlag != null && data != null
                                    && !StringUtil.isEmpty(content)
                                    && !StringUtil.isEmpty(time)) {
                                ((StaticProxyAccurateFlag) staticProxyAccurateFlag)
                                        .setTopic(content, time);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                section.hasNext = false;
            }
        } else {
            section.hasNext = false;
        }
    }

    @Override
    public void parse(FaceSession session, FaceContext context, String fromCacheStr,
            long cacheTime) {
        // View key 8 sends the cached string to FaceParser with its own view key, while other keys
        // use the base class parse.
        if (getViewKey() == 8) {
            FaceParser.parseJson(fromCacheStr, getViewKey(), session, context, null,
                    cacheTime);
        } else {
            super.parse(session, context, fromCacheStr, cacheTime);
        }
    }

    @Override
    public String getStaticKey() {
        // Encodes the brand id through getId, which returns getID, so the static key follows the
        // id field.
        return ClientInfo.encode(getId());
    }

    @Override
    public String getId() {
        return getID();
    }

    /**
     * Starts as "" and is not assigned in this class; getStaticKey returns the encoded id and does
     * not read it.
     */
    public String staticKey = "";

    /**
     * Overwritten only when a response without a brands object has a tip_value key.
     */
    public String tip_value = "";
}
