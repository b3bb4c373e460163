/*
 * Parses a lottery response into an AwardData2: lotteryStatus and leftCount come from the top
 * level, and the coupon's id, prices, name, link and type come from its nested couponInfo object.
 * The static awardType is shared by all instances. It holds the lottery status of the most recent
 * parse, or -1 after the no-argument constructor. The nested AwardItem and NoAwardItem parse their
 * own JSON strings field by field and, unlike the ones in AwardData, leave awardType alone.
 */
package com.fenlezo.zhe800.common.models.RedPacket;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

public class AwardData2 implements Serializable {
    public static final long serialVersionUID = -1122225541232232451L;
    public String id = "";
    public int type;
    public String price;
    public String fullPrice;
    public String name = "";
    public String url = "";
    public String discount;
    public String brandOrShopId = "";
    public int couponType;
    public int leftCount;

    public String tipPic = "";
    public static int awardType = -1;
    //有奖  平台券
    public static final int AWARD_INVOKE_PLATFORM_TICKET = 0;
    //有奖 专题
    public static final int AWARD_INVOKE_SUBJECT_TICKET = 1;
    //有奖 品牌券
    public static final int AWARD_INVOKE_SHOP_TICKET = 2;

    //无奖 URl
    public static final int NOAWARD_INVOKE_URL = 6;

    public AwardData2() {
        awardType = -1;
    }

    public AwardData2(JsonObjectWrapper jobj) {
        // A null wrapper returns before awardType is touched, so the value left by the previous
        // parse stays in place.
        if (jobj == null)
            return;
        // A missing lotteryStatus yields 1.
        awardType = jobj.optInt("lotteryStatus", 1);
        leftCount = jobj.optInt("leftCount");

        JsonObjectWrapper couponInfo = jobj.optJSONObject("couponInfo");
        // Without couponInfo the coupon fields keep their initial values: empty strings for id,
        // name, url and brandOrShopId, null for price, fullPrice and discount, and 0 for type.
        if (couponInfo == null)
            return;

        id = couponInfo.optString("couponId");
        type = couponInfo.optInt("type");
        price = couponInfo.optString("price");
        fullPrice = couponInfo.optString("fullPrice");
        name = couponInfo.optString("name");
        brandOrShopId = couponInfo.optString("brandOrShopId");
        url = couponInfo.optString("url");
        discount = couponInfo.optString("discount");
        // -1 marks a coupon without couponType.
        couponType = couponInfo.optInt("couponType", -1);
    }

    public static class NoAwardItem {
        public String title;
        public String srcPic;
        public int price = -1;
        public String couponInfo = "";
        public String textColor = "";

        public NoAwardItem() {
        }

        public NoAwardItem(String jsonStr) {
            JsonObjectWrapper jobj = new JsonObjectWrapper(jsonStr);
            if (jobj.has("title")) {
                title = jobj.optString("title");
            }
            if (jobj.has("src_pic")) {
                srcPic = jobj.optString("src_pic");
            }
            if (jobj.has("price")) {
                price = jobj.optInt("price", -1);
            }
            if (jobj.has("coupon_Info")) {
                couponInfo = jobj.optString("coupon_Info");
            }
            if (jobj.has("text_color")) {
                textColor = jobj.optString("text_color");
            }

        }
    }

    public static class AwardItem {
        public int price;
        // 使用条件
        public String conditions;
        // 优惠券
        public String couponName;
        public String textColor;

        public AwardItem() {
        }

        /**
         * Only keys that are present are copied, so absent ones leave price at 0 and the strings
         * null.
         */
        public AwardItem(String jsonStr) {
            JsonObjectWrapper jobj = new JsonObjectWrapper(jsonStr);
            if (jobj.has("price")) {
                price = jobj.optInt("price");
            }
            if (jobj.has("conditions")) {
                conditions = jobj.optString("conditions");
            }
            if (jobj.has("coupon_name")) {
                couponName = jobj.optString("coupon_name");
            }
            if (jobj.has("text_color")) {
                textColor = jobj.optString("text_color");
            }

        }
    }
}
