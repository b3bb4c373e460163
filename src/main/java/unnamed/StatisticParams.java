/*
 * Reads statistics settings from StatisticsConfig by a numeric type and a key string, and builds
 * the encoded parameters for one statistics record. Event-name getters read type 9, with keys
 * built by UrlParamUtils from a click key or page id plus an item index. Static parameter getters
 * read types 6 and 5, and the other readers take the type from the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.fenlezo.zhe800.common.statistic.model.StatisticModel;

import java.net.URLEncoder;

public class StatisticParams {

    /**
     * Falls back to "1" when the configured name is missing or empty; getClickTimes works the same
     * way with a different key builder.
     */
    public static String getClickTotal(String clickKey, String modelItemIndex) {
        String clickTotalEvent =  StatisticsConfig.getString(9, UrlParamUtils.buildIndexKey(clickKey, modelItemIndex));
        if (TextUtils.isEmpty(clickTotalEvent)) {
            clickTotalEvent = "1";
        }
        return clickTotalEvent;
    }

    /**
     * 获取点击次数事件名称
     */
    public static String getClickTimes(String clickKey, String modelItemIndex) {
        String clickTotalEvent = StatisticsConfig.getString(9, UrlParamUtils.buildItemIndexKey(clickKey, modelItemIndex));
        if (TextUtils.isEmpty(clickTotalEvent)) {
            clickTotalEvent = "1";
        }
        return clickTotalEvent;
    }

    /**
     * 获取曝光时长事件名称
     */
    public static String getExposeTotal(String pageId, String modelItemIndex) {
        // No fallback here: whatever StatisticsConfig returns is passed through.
        String eventName = StatisticsConfig.getString(9, UrlParamUtils.buildNameKey(pageId, modelItemIndex));
        return eventName;
    }

    /**
     * 获取曝光次数事件名称
     */
    public static String getExposeTimes(String pageId, String modelItemIndex) {
        String eventName = StatisticsConfig.getString(9, UrlParamUtils.buildStaticKey(pageId, modelItemIndex));
        return eventName;
    }

    /**
     * 获取自定义模块化事件名称
     */
    public static String getPageClicks(String clickKey, String modelItemIndex) {
        String clickEventName = StatisticsConfig.getString(9, UrlParamUtils.buildVisitTypeKey(clickKey, modelItemIndex));
        // An empty lookup yields page_clicks.
        if (TextUtils.isEmpty(clickEventName)) {
            clickEventName = "page_clicks";
        }
        return clickEventName;
    }

    /**
     * Takes the type as given, unlike the name getters, which are fixed to type 9.
     */
    public static int getRuleTypeCount(int type) {
        return StatisticsConfig.getInt(type, "rule_type_count");
    }

    public static int getRuleTypeTime(int type) {
        return StatisticsConfig.getInt(type, "rule_type_time");
    }

    /**
     * 获取上报接口地址
     */
    public static String getUrl(int type) {
        return StatisticsConfig.getString(type, "url");
    }

    /**
     * 获取指定类型下某个key的配置值
     */
    public static String getStringValue(int type, String key) {
        return StatisticsConfig.getString(type, key);
    }

    /**
     * 构建上报参数并做URL编码
     */
    public static String buildQueryParams(StatisticModel model) {
        // Page id plus source type, source id and deal type are all parsed from staticKey. An
        // empty modelName or modelItemIndex is written as "" rather than skipped, so every key is
        // present before the JSON text is URL-encoded.
        JsonObjectWrapper object = new JsonObjectWrapper();
        object.put("rs_postype", model.posType);
        object.put("rs_pageid", UrlParamUtils.parsePageId(model.staticKey));
        object.put("rs_sourcetype", UrlParamUtils.parseParamValue(model.staticKey, "source_type"));
        object.put("rs_sourceid", UrlParamUtils.parseParamValue(model.staticKey, "source_id"));
        if (!TextUtils.isEmpty(model.modelName)) {
            object.put("rs_modelname", model.modelName);
        } else {
            object.put("rs_modelname", "");
        }
        object.put("rs_dealtype", UrlParamUtils.parseParamValue(model.staticKey, "deal_type"));
        if (!TextUtils.isEmpty(model.modelItemIndex)) {
            object.put("rs_sourceindex", model.modelItemIndex);
        } else {
            object.put("rs_sourceindex", "");
        }
        return URLEncoder.encode(object.toString());
    }

    /**
     * 获取静态参数key-value
     * @param key 静态参数map的key
     * @param subKey key关联的子key
     */
    public static String getStaticKeyValue(String key, String subKey) {
        // The config key joins key and subKey with an underscore; for example, page and id give
        // page_id, read from type 6.
        return StatisticsConfig.getString(6, key + "_" + subKey);
    }

    public static String getRawValue(String key) {
        // Reads the key unchanged from type 5.
        return StatisticsConfig.getString(5, key);
    }

}
