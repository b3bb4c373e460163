/*
 * Parses one home promote entry from JSON, where homekey decides how the value key is read: as a
 * list of column entries, as a nested category object, or as plain text. Every other key is copied
 * only when present, so absent ones keep null or 0, and title_android keeps its empty default.
 * homeKey must be read before value, because the value branch compares against it.
 */
package com.fenlezo.tao800.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home Promote接口数据实体，homekey不同，value的值有所差异
 * 
 */
public class PromoteBottomCategory implements Serializable {

    private static final long serialVersionUID = -3166225077376326722L;

    /**
     * Known homekey codes; 11 to 13 have no constant, and only 6 and 2 change how value is parsed
     * in this class.
     */
    public static final int PROMOTE_HOME_KEY_URL = 1;
    public static final int PROMOTE_HOME_KEY_CATEGORY = 2;
    public static final int PROMOTE_HOME_KEY_DEAL_DETAIL_TAOBAO = 3;
    public static final int PROMOTE_HOME_KEY_PROMOTE_ENTRANCE = 4;
    public static final int PROMOTE_HOME_KEY_DEAL_LIST = 5;
    public static final int PROMOTE_HOME_KEY_FENLAN_DEAL_LIST = 6;
    public static final int PROMOTE_HOME_KEY_SHOP = 7;
    public static final int PROMOTE_HOME_KEY_MY_YOUHUIQUAN = 8;
    public static final int PROMOTE_HOME_KEY_DRESSROOM = 9;
    public static final int PROMOTE_HOME_KEY_SHARE_LOCK_TOPIC = 10;
    public static final int PROMOTE_HOME_KEY_PHONE_AROUND = 14;
    public static final int PROMOTE_HOME_KEY_ZERO_LOTTEY = 15;
    public static final int PROMOTE_HOME_KEY_TODAY_UPDATE = 16;
    public static final int PROMOTE_HOME_KEY_EVERYDAY_TEN = 18;
    public static final int PROMOTE_HOME_KEY_SCHOOL_AROUND = 17;
    public static final int PROMOTE_HOME_KEY_DEAL_DETAIL_SHOP = 31;

    public int id;
    public int homeKey;
    public String title; // 主标题
    public String title_android = ""; // 副标题
    public String picUrl;//首页商品图标
    public String picInpage;//内页商品图标
    public int point;
    public String value;
    public String content;
    public String wapUrl;
    public ArrayList<FenlanEntity> fenlanEntities; // 分栏列表
    public Category category;

    /**
     * One column entry from a homekey 6 value array; title and value stay null when their keys are
     * absent.
     */
    public static class FenlanEntity implements Serializable {
        public String title;
        public String value;

        public FenlanEntity(JSONObject jsonObject) {
            if (jsonObject.has("title")) {
                title = jsonObject.optString("title");
            }
            if (jsonObject.has("value")) {
                value = jsonObject.optString("value");
            }
        }
    }

    public PromoteBottomCategory() {
    }

    public PromoteBottomCategory(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("id")) {
            id = jsonObject.optInt("id");
        }
        if (jsonObject.has("homekey")) {
            homeKey = jsonObject.optInt("homekey");
        }
        if (jsonObject.has("title")) {
            title = jsonObject.optString("title");
        }
        if (jsonObject.has("content")) {
            content = jsonObject.optString("content");
        }
        if (jsonObject.has("pic_android")) {
            picUrl = jsonObject.optString("pic_android");
        }
        if (jsonObject.has("pic_android_inpage")) {
            picInpage = jsonObject.optString("pic_android_inpage");
        }
        if (jsonObject.has("url")) {
            wapUrl = jsonObject.optString("url");
        }
        if (jsonObject.has("point")) {
            point = jsonObject.optInt("point");
        }
        if (jsonObject.has("value")) {
            // e.g. homekey 6 with value [{"title":"a","value":"b"}] yields one FenlanEntity; a
            // value that is not an array makes getJSONArray throw out of the constructor.
            if (homeKey == PROMOTE_HOME_KEY_FENLAN_DEAL_LIST) {
                JSONArray array = jsonObject.getJSONArray("value");
                fenlanEntities = new ArrayList<PromoteBottomCategory.FenlanEntity>();
                for (int i = 0; i < array.length(); i++) {
                    FenlanEntity f = new FenlanEntity(array.getJSONObject(i));
                    fenlanEntities.add(f);
                }
            } else if (homeKey == PROMOTE_HOME_KEY_CATEGORY) {
                // For homekey 2, value must be a JSON object or getJSONObject throws; Category
                // does the rest of the parsing.
                category = new Category(jsonObject.getJSONObject("value"));
            } else {
                // Every other homekey, including 0 when homekey is missing, keeps value as text,
                // so a nested object comes back as its JSON string.
                value = jsonObject.optString("value");
            }
        }

        if (jsonObject.has("title_android")) {
            title_android = jsonObject.optString("title_android");
        }
    }

}
