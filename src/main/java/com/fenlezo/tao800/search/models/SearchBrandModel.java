/*
 * Turns one brand JSON object into display strings. The constructor reads id, special_name and
 * brand_image_url with getString rather than opt lookups. It parses the image entry as a nested
 * object to get its big URL and joins the discount_rule array into one string. The remaining keys
 * are copied only when present, so absent ones keep their empty-string defaults. special_name
 * feeds both name and strPinPaiSpecialName, and the joined rule feeds both discount_rule and
 * strPinPaidiscount_rule.
 */
package com.fenlezo.tao800.search.models;

import java.io.Serializable;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class SearchBrandModel implements Serializable {

    /**
     * Every field starts as "", so a getter returns "" for any optional key the JSON lacks.
     */
    public String id = "";// 品牌id
    public String name = "";// 品牌名
    public String img_url = "";// 头像url
    public String low_price = "";// 品牌最低价
    public String begin_time = "";// 品牌活动开始时间
    public String end_time = "";// 品牌活动截止时间
    public String today = "";// 品牌更新时间
    public String discount_rule = "";// 品牌折扣规则（列表）
    public String banner_discount_rule = "";// 品牌折扣规则（头部）
    public String discount_type = "";// 品牌折扣类型
    public String brand_sales_count = "";// 品牌销量
    public String brand_url = "";// 品牌跳转链接
    public String strPinPaiSpecialName = "";//品牌活动名称
    public String strPinPaidiscount_rule = "";//品牌活动折扣规则
    public String static_key = "";

    /**
     * 解析商家
     *
     * @param jo 品牌数据
     */
    public SearchBrandModel(JsonObjectWrapper jo) throws Exception {
        // brand_image_url is itself parsed as a JSON object. The "" + prefix turns a null result
        // into the text "null" before parsing.
        JsonObjectWrapper image = new JsonObjectWrapper("" + jo.getString("brand_image_url")); // 头像url
        id = "" + jo.getString("id");// 品牌id
        strPinPaiSpecialName = "" + jo.getString("special_name");//品牌活动名称
        discount_rule = "";
        try {
            // Example: ["A","B"] builds "A  B  ", and removing one trailing character gives "A  B
            // " with one trailing space left. An empty array leaves buf empty, so the rule is "".
            StringBuilder buf = new StringBuilder();
            JsonArrayWrapper ja = jo.optJSONArray("discount_rule");// 品牌折扣（列表）
            if (ja != null) {
                for (int i = 0; i < ja.length(); i++) {
                    if (i == 0) {
                        discount_rule = "";
                    }
                    buf.append(ja.getStringOrEmpty(i)).append("  ");
                }
                if (buf.length() > 0) {
                    discount_rule = buf.deleteCharAt(buf.length() - 1).toString();
                } else {
                    discount_rule = "";
                }
            } else {
                discount_rule = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This copy runs after the try, so the activity rule mirrors the list rule whether or not
        // joining failed.
        strPinPaidiscount_rule = "" + discount_rule;
        if (jo.has("brand_sales_count"))// 品牌销量
            brand_sales_count = jo.getString("brand_sales_count");
        if (jo.has("special_name"))
            name = jo.getString("special_name");
        // Only the "big" image variant is used. img_url stays "" when the nested object lacks that
        // key.
        if (image.has("big"))
            img_url = image.getString("big");
        if (jo.has("low_price")) // 品牌最低价
            low_price = jo.getString("low_price");
        if (jo.has("begin_time"))
            begin_time = jo.getString("begin_time");
        if (jo.has("end_time"))
            end_time = jo.getString("end_time");
        if (jo.has("today"))
            today = jo.getString("today");
        if (jo.has("discount_type"))// 品牌折扣类型
            discount_type = jo.getString("discount_type");
        if (jo.has("banner_discount_rule"))// 品牌折扣规则（头部）
            banner_discount_rule = jo.getString("banner_discount_rule");
        if (jo.has("brand_url"))// 品牌跳转链接
            brand_url = jo.getString("brand_url");
        // Unlike the keys above, static_key uses optString with no has check, so its value on a
        // missing key comes from the wrapper.
        static_key = jo.optString("static_key");
    }

    public String getBanner_discount_rule() {
        return banner_discount_rule;
    }


    public String getBegin_time() {
        return begin_time;
    }

    public String getBrand_sales_count() {
        return brand_sales_count;
    }

    /**
     * This is the only getter here that maps null to "". The others return their field as is.
     */
    public String getBrand_url() {
        return brand_url != null ? brand_url : "";
    }

    public String getDiscount_rule() {
        return discount_rule;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }


    public String getLow_price() {
        return low_price;
    }

    public String getName() {
        return name;
    }


    public String getStatic_key() {
        return static_key;
    }

    public String getStrPinPaiSpecialName() {
        return strPinPaiSpecialName;
    }

    public String getStrPinPaidiscount_rule() {
        return strPinPaidiscount_rule;
    }


    public String getToday() {
        return today;
    }
}
