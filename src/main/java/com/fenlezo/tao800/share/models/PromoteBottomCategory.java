/*
 * Holds one promotional entry parsed from a JSON object, where homeKey picks the kind of target
 * the entry opens from the PROMOTE_HOME_KEY_* codes. The JSON constructor copies each known key
 * only when it is present, so absent keys leave the field at its default: 0, null, or an empty
 * string for picInpage and title_android. The "value" key is read in one of three shapes depending
 * on homeKey: a list of FenlanEntity for split-column lists, a Category object for categories, or
 * a plain string otherwise.
 */
package com.fenlezo.tao800.share.models;

import com.fenlezo.zhe800.common.models.Category;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class PromoteBottomCategory implements Serializable {
    private static final long serialVersionUID = -3166225077376326722L;

    public static final int PROMOTE_HOME_KEY_URL = 1;
    public static final int PROMOTE_HOME_KEY_CATEGORY = 2;//分类
    public static final int PROMOTE_HOME_KEY_DEAL_DETAIL_TAOBAO = 3;//商品详情页
    public static final int PROMOTE_HOME_KEY_PROMOTE_ENTRANCE = 4;
    public static final int PROMOTE_HOME_KEY_DEAL_LIST = 5;//商品列表页
    public static final int PROMOTE_HOME_KEY_FENLAN_DEAL_LIST = 6;//分栏商品列表页
    public static final int PROMOTE_HOME_KEY_SHOP = 7;
    public static final int PROMOTE_HOME_KEY_MY_YOUHUIQUAN = 8;
    public static final int PROMOTE_HOME_KEY_DRESSROOM = 9;
    public static final int PROMOTE_HOME_KEY_SHARE_LOCK_TOPIC = 10;
    public static final int PROMOTE_HOME_KEY_PHONE_AROUND=14;//手机周边
    public static final int PROMOTE_HOME_KEY_ZERO_LOTTEY=15;//0元抽奖
    public static final int PROMOTE_HOME_KEY_TODAY_UPDATE=16;//今日更新
    public static final int PROMOTE_HOME_KEY_SCHOOL_AROUND=17;//开学季
    public static final int PROMOTE_HOME_KEY_EVERYDAY_TEN=18;//每日十点团
    public static final int PROMOTE_HOME_KEY_SIGN=19;//签到抽奖
    public static final int PROMOTE_HOME_KEY_JINGXUANYUGAO=20;//精选预告
    public static final int PROMOTE_HOME_KEY_BRAND=21;//品牌
    public static final int PROMOTE_HOME_KEY_BRAND_DETAIL=22;//品牌详情
    public static final int PROMOTE_HOME_KEY_BAOYOU=23;//包邮商品
    public static final int PROMOTE_HOME_KEY_PINA=24;
    public static final int PROMOTE_HOME_KEY_DEAL_DETAIL_SHOP=31;//商品详情页

    public int id;
    public int homeKey;
    public String title;
    public String content;
    public String picUrl;
    /**
     * These start as empty strings, so an entry built without these keys holds "" rather than
     * null.
     */
    public String picInpage = "";
    public String wapUrl;
    public int point;
    public String value;
    public String title_android = "";
    /**
     * Filled only when homeKey is PROMOTE_HOME_KEY_FENLAN_DEAL_LIST (6) and "value" is present;
     * category is filled only for key 2, and value only for the remaining keys.
     */
    public ArrayList<FenlanEntity> fenlanEntities;
    public Category category;

    public PromoteBottomCategory() {
    }

    public PromoteBottomCategory(JsonObjectWrapper object) throws Exception {
        if (object.has("id")) {
            id = object.optInt("id");
        }
        if (object.has("homekey")) {
            homeKey = object.optInt("homekey");
        }
        if (object.has("title")) {
            title = object.optString("title");
        }
        if (object.has("content")) {
            content = object.optString("content");
        }
        if (object.has("pic_android")) {
            picUrl = object.optString("pic_android");
        }
        if (object.has("pic_android_inpage")) {
            picInpage = object.optString("pic_android_inpage");
        }
        if (object.has("url")) {
            wapUrl = object.optString("url");
        }
        if (object.has("point")) {
            point = object.optInt("point");
        }

        // This relies on homeKey having been read above. For example, homekey 6 parses value as an
        // array of {title, value} objects and homekey 2 as a Category object. Any other homekey,
        // including a missing one that leaves 0, reads it as a string.
        if (object.has("value")) {
            if (homeKey == PROMOTE_HOME_KEY_FENLAN_DEAL_LIST) {
                JsonArrayWrapper array = object.getJSONArray("value");
                // A fresh list is built in array order; an empty array gives an empty, non-null
                // list.
                fenlanEntities = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JsonObjectWrapper jo = array.getObject(i);
                    FenlanEntity fe = new FenlanEntity(jo);
                    fenlanEntities.add(fe);
                }
            } else if (homeKey == PROMOTE_HOME_KEY_CATEGORY) {
                this.category = new Category(object.getJSONObject("value"));
            } else {
                this.value = object.optString("value");
            }
        }
        if (object.has("title_android")) {
            title_android = object.optString("title_android");
        }
    }

    /**
     * One column of a split-column list: a title and its string value, each null when its key is
     * absent.
     */
    public static class FenlanEntity implements Serializable {
        public String title;
        public String value;

        public FenlanEntity(JsonObjectWrapper object) {
            if (object.has("title")) {
                this.title = object.optString("title");
            }
            if (object.has("value")) {
                this.value = object.optString("value");
            }
        }
    }
}
