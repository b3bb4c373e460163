/*
 * Turns a JSON string into two groups of shop deals, recommended and not, each with a count and a
 * list, by delegating to JsonUtils.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.List;

import unnamed.JsonUtils;

public class ShopSplitDeal {
    public Recommend recommend;
    public NotRecommend notRecommend;
    public static ShopSplitDeal fromJson(String json) {
        return JsonUtils.fromJson(json, ShopSplitDeal.class);
    }

    public static class Recommend {
        public int num;
        public List<ShopDeal> docs;
    }

    public static class NotRecommend {
        public int num;
        public List<ShopDeal> docs;
    }

    /**
     * Non-static inner class, unlike the two group classes; price is held as an int here.
     */
    public class ShopDeal {
        public String zid;
        public String square_image;
        public int source_type;
        public int price;
        public int id;
        public String deal_url;
    }
}
