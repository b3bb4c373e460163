/*
 * Splits one combined search response into the raw JSON text of its sections. The constructor
 * reads each section from the root object under a key equal to its path constant and keeps it as
 * an unparsed string. Each getter screens the text through isSpecialNull, so callers get null for
 * a section that is null, empty, blank or "{}". The brand section instead falls back to a fixed
 * empty-page JSON. setRedPacketsJson clears the red packet section, so later reads of it return
 * null.
 */
package com.fenlezo.tao800.search.models;

import java.io.Serializable;

import unnamed.JsonObjectWrapper;

/**
 * 封装了顶部的数据
 */
public class SearchCombineModel implements Serializable {
    /**
     * These path strings are also the keys of the root JSON object, so changing one changes which
     * section is read.
     */
    public static final String SEARCH_BRAND = "/search/brand/v4";//品牌数据
    public static final String SEARCH_NEW_USER_PACKET = "/search/banner/newuser/v1";//新人红包
    public static final String SEARCH_DEALS = "/list/search/v2";//deals
    public static final String SEARCH_PRICE_GAP = "/search/pricegap/v1";//价格跨度
    public static final String SEARCH_ATTRIBUTE_TAG = "/search/tags/attribute/v1";//属性筛选
    public static final String SEARCH_TERMS_TAG = "/search/tags/terms/v1";//品类筛选
    public static final String SEARCH_HOT_SELECT = "/search/tags/hot/v1";//热门筛选
    public static final String SEARCH_JUHE_LABLE = "/search/brand/tags/v1";//聚合标签筛选
    public static final String SEARCH_LINE_TEXT = "/search/division/v1";//分界线文案
    public static final String SEARCH_RESULT_RED_BAO = "/search/hongbao/v1";//结果页红包

    public String dealsJson;//deals
    public String brandJson;//品牌数据
    public String newUserPacketJson;//新人红包
    public String priceGapJson;//价格跨度
    public String attributeTagJson;//属性
    public String termsTagJson;//品类
    public String hotSelectJson;//热门筛选
    public String juheLableJson;//聚合标签
    public String lineTipJson;//分界线文案
    public String redPacketsJson;//结果页红包


    /**
     * Throws if jsonStr cannot be parsed as an object. Sections are read with optString, so a
     * missing key does not fail construction.
     */
    public SearchCombineModel(String jsonStr) throws Exception {
        JsonObjectWrapper rootJo = new JsonObjectWrapper(jsonStr); //最外层jo
        //将json拿出来
        dealsJson = rootJo.optString(SEARCH_DEALS);
        brandJson = rootJo.optString(SEARCH_BRAND);
        juheLableJson = rootJo.optString(SEARCH_JUHE_LABLE);
        newUserPacketJson = rootJo.optString(SEARCH_NEW_USER_PACKET);
        priceGapJson = rootJo.optString(SEARCH_PRICE_GAP);
        attributeTagJson = rootJo.optString(SEARCH_ATTRIBUTE_TAG);
        termsTagJson = rootJo.optString(SEARCH_TERMS_TAG);
        hotSelectJson = rootJo.optString(SEARCH_HOT_SELECT);
        redPacketsJson = rootJo.optString(SEARCH_RESULT_RED_BAO);
        lineTipJson = rootJo.optString(SEARCH_LINE_TEXT);
    }


    public String getAttributeTagJson() {
        if (isSpecialNull(attributeTagJson)) {
            return null;
        }
        return attributeTagJson;
    }

    /**
     * An empty brand section becomes a page with has_next false and an empty objects array.
     * Callers of this getter therefore always get valid JSON, describing no brands and no further
     * page, instead of null.
     */
    public String getBrandJson() {
        if (isSpecialNull(brandJson)) {
            return "{\"meta\":{\"has_next\":false},\"objects\":[]}";
        }
        return brandJson;
    }

    public String getDealsJson() {
        if (isSpecialNull(dealsJson)) {
            return null;
        }
        return dealsJson;
    }

    public String getHotSelectJson() {
        if (isSpecialNull(hotSelectJson)) {
            return null;
        }
        return hotSelectJson;
    }

    public String getJuheLabelJson() {
        if (isSpecialNull(juheLableJson)) {
            return null;
        }
        return juheLableJson;
    }

    public String getLineTipJson() {
        if (isSpecialNull(lineTipJson)) {
            return null;
        }
        return lineTipJson;
    }

    public String getNewUserPacketJson() {
        if (isSpecialNull(newUserPacketJson)) {
            return null;
        }
        return newUserPacketJson;
    }

    public String getPriceGapJson() {
        if (isSpecialNull(priceGapJson)) {
            return null;
        }
        return priceGapJson;
    }

    public String getRedPacketsJson() {
        if (isSpecialNull(redPacketsJson)) {
            return null;
        }
        return redPacketsJson;
    }

    public String getTermsTagJson() {
        if (isSpecialNull(termsTagJson)) {
            return null;
        }
        return termsTagJson;
    }

    /**
     * Takes no argument and only nulls the field. getRedPacketsJson then returns null, because
     * isSpecialNull treats null as empty.
     */
    public void setRedPacketsJson() {
        redPacketsJson = null;
    }

    /**
     * Returns true for null, "", "{}" and whitespace-only text. For example, "  " trims to "" and
     * counts as empty, but " {} " does not, because the "{}" test compares the untrimmed string.
     * The null test comes before trim, so a null never reaches str.trim().
     */
    private boolean isSpecialNull(String str) {
        return "".equals(str)||"{}".equals(str) || str == null || "".equals(str.trim());
    }
}
