/*
 * Describes one banner or topic entry from JSON: its click type, target value, several sized image
 * URLs, optional child topics and sale-out flags. Fields read with opt getters become "" or 0 when
 * their key is absent. Fields guarded by has() stay null or keep their field initializer. getDate
 * extracts a fixed-length prefix from value, and needAnalysis tags the banner with an item index.
 */
package com.fenlezo.tao800.models;

import com.fenlezo.framework.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Banner implements Serializable {

    private static final long serialVersionUID = -3166225077376326722L;
    public static final int GO_DEAL_WEB = 0;
    public static final int GO_WAP = 1;
    public static final int GO_CATEGORY = 2;
    public static final int GO_GIFT_DETAIL = 3;
    public static final int GO_EXCHANGE_DETAIL = 4;
    public static final int GO_SIGN = 5;
    public static final int GO_GIFT_LIST = 6;
    public static final int GO_EXCHANGE_LIST = 7;
    public static final int GO_ZHE_CATEGORY = 8;
    public static final int GO_ZHE_DEALS = 9;
    public static final int GO_ACTION_TOPIC = 10;
    public static final int GO_KEYWORD_SEARCH = 11;
    public static final int GO_PRICE_TOPIC = 12;
    public static final int GO_UPDATE_TIME_TOPIC = 13;
    public static final int GO_SCHOOL = 14;
    public static final int GO_TO_NOT_HIT = 99;
    public static final int GO_TO_SHARE_UNLOCK_TIPIC = 16;
    public static final int GO_TO_TAOBAO_SHANGCHENG_DEAL = 17;
    /**
     * Joins the type codes in this order into the text "17,1,10,16,99".
     */
    public static final String BANNER_CLICK = GO_TO_TAOBAO_SHANGCHENG_DEAL + "," + GO_WAP + ","
            + GO_ACTION_TOPIC + "," + GO_TO_SHARE_UNLOCK_TIPIC + "," + GO_TO_NOT_HIT;

    public String show_saleout;
    public String bottom_saleout;

    /**
     * Starts empty, so it is "" rather than null when category_name is absent from the JSON.
     */
    public String category_name = "";

    public String parent_url_name = "";

    /**
     * Stays empty until needAnalysis sets it.
     */
    public String model_item_index = "";

    public String id;
    public int status;
    public String title;
    public int type;
    public String tagUrl;
    public String wapUrl;
    public String value;
    public String detail;
    public String imgBigUrl;
    public String imgLittleUrl;
    public String imgLittleUrlSquare;
    public String imgLargestUrl;
    public String imgMiddleUrl;
    public String imgMiddleUrlSquare;
    public String imageRegistrationUrl;
    public String imgLargestUrlSquare;
    public String reMark;//备注
    public String imgUrlPromotion;
    public String imgPromotionSmallIcon;
    public String imgPromotionNormalIcon;
    public String imgPromotionBigIcon;
    public String image_category_android_url;//类目banner图片
    public int showModel;//显示方式
    public List<TopicItem> mItemList;

    public Banner() {

    }

    /**
     * The core fields are read unconditionally, so each one is "" or 0 when its key is missing.
     */
    public Banner(JSONObject jsonObject) throws JSONException {
        id = jsonObject.optString("id");
        title = jsonObject.optString("title");
        type = jsonObject.optInt("banner_type");
        status = jsonObject.optInt("status");
        wapUrl = jsonObject.optString("wap_url");
        tagUrl = jsonObject.optString("url_name");
        value = jsonObject.optString("value");
        detail = jsonObject.optString("detail");
        imgBigUrl = jsonObject.optString("image_big_android_url");
        imgLittleUrl = jsonObject.optString("image_little_android_url");
        imgLittleUrlSquare = jsonObject.optString("image_little_android_url2");
        imgMiddleUrl = jsonObject.optString("image_middle_android_url");
        imgMiddleUrlSquare = jsonObject.optString("image_middle_android_url2");
        imgLargestUrl = jsonObject.optString("image_largest_android_url");
        imgLargestUrlSquare = jsonObject.optString("image_largest_android_url2");
        imageRegistrationUrl = jsonObject.optString("image_registration_android_url");
        showModel = jsonObject.optInt("show_model");
        reMark = jsonObject.optString("ext");
        // The promotion and category images are assigned only when their key exists; otherwise
        // they remain null.
        if (jsonObject.has("image_android_url")) {
            imgUrlPromotion = jsonObject.optString("image_android_url");
        }
        if (jsonObject.has("image_small_url")) {
            imgPromotionSmallIcon = jsonObject.optString("image_small_url");
        }
        if (jsonObject.has("image_middle_url")) {
            imgPromotionNormalIcon = jsonObject.optString("image_middle_url");
        }
        if (jsonObject.has("image_large_url")) {
            imgPromotionBigIcon = jsonObject.optString("image_large_url");
        }
        if (jsonObject.has("image_category_android_url")) {
            image_category_android_url = jsonObject.optString("image_category_android_url");
        }
        // mItemList is built only for a non-empty array, so with no key or an empty array it stays
        // null and callers must check before iterating. Each element must be a JSON object
        // carrying title and value.
        if (jsonObject.has("child_topics")) {
            JSONArray itemArray = jsonObject.optJSONArray("child_topics");
            if (itemArray != null && itemArray.length() > 0) {
                mItemList = new ArrayList<TopicItem>();
                int len = itemArray.length();
                for (int i = 0; i < len; i++) {
                    TopicItem item = new TopicItem();
                    item.title = itemArray.optJSONObject(i).optString("title");
                    item.value = itemArray.optJSONObject(i).optString("value");
                    mItemList.add(item);
                }
            }
        }
        // Both sale-out flags come from the nested deal_params object and stay null when it is
        // absent or not an object.
        if (jsonObject.has("deal_params")) {
            JSONObject dealParam = jsonObject.optJSONObject("deal_params");
            if (dealParam != null) {
                bottom_saleout = dealParam.optString("bottom_saleout");
                show_saleout = dealParam.optString("show_saleout");
            }
        }
        if (jsonObject.has("category_name")) {
            category_name = jsonObject.optString("category_name");
        }
        if (jsonObject.has("parent_url_name")) {
            parent_url_name = jsonObject.optString("parent_url_name");
        }

    }

    /**
     * Creates an image-only banner whose largest image URL is the given one; every other field
     * keeps its default.
     */
    public Banner(String imgUrl) {
        this.imgLargestUrl = imgUrl;
    }

    /**
     * Returns the first ten characters of value, or of its first comma-separated part:
     * "abcdefghijkl,xyz" yields "abcdefghij". When StringUtil.isNull(value) is true the result is
     * "". A part shorter than ten characters throws StringIndexOutOfBoundsException.
     */
    public String getDate() throws Exception {
        String date = "";
        if (!StringUtil.isNull(value)) {
            if (value.contains(",")) {
                String[] dates = value.split(",");
                date = dates[0].substring(0, 10);
            } else {
                date = value.substring(0, 10);
            }
        }
        return date;
    }

    /**
     * One child topic, holding only the title and value copied from a child_topics element.
     */
    public static class TopicItem implements Serializable {
        private static final long serialVersionUID = -3166225077376326722L;
        public String title, value;
    }

    /**
     * Only stores item_index in model_item_index; nothing else changes.
     */
    public void needAnalysis(String item_index) {
        this.model_item_index = item_index;
    }


}
