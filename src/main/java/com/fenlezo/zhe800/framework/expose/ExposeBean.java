/*
 * Holds the position and module fields of a listed item and turns them into JSON text for
 * reporting. Fields start as empty strings, and the constructors overwrite them only with non-null
 * arguments, so a field holds null only if it is set to null later. toJsonString builds JSON by
 * hand and writes both index fields as bare numbers after defaulting them to "0". toH5JsonString
 * quotes every value and applies no defaults. toString builds a similar object through
 * JsonObjectWrapper with the ids left unencoded. The getInto methods map posType and posValue to
 * refer strings.
 */
package com.fenlezo.zhe800.framework.expose;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLEncoder;

import unnamed.JsonObjectWrapper;

public class ExposeBean implements Serializable, Cloneable {
    // 是否需要上报pos信息
    public boolean isNeedExpose = false;
    // 列表是否需要 version 版本
    public boolean isNeedListVersion = false;
    // pos_type
    public String posType = "";
    // pos_value
    public String posValue = "";
    // refer
    public String refer = "";
    public String exposeVersion = "";
    public String modelname = "";
    public String modelItemIndex = "";// ，第几个商品
    public String modelId = "";
    public String modelIndex = "";// ，第几个模块
    public String lastPostType = "";
    //点击序列
    public String clickseq = "";

    /**
     * static_key_id and item_attribute_id are URL-encoded by the two hand-built serializers but
     * written unchanged by toString.
     */
    public String static_key_id = "";

    public String item_attribute_id = "";

    public String list_version = "";

    public String sourcetype = "";
    //访问页面
    public String visit_type = "page_exchange";
    public String scheme = "";
    //来源消息提醒
    public String pushId = "";

    public String zid = "";

    @Override
    public Object clone() {
        // super.clone copies fields shallowly; since every field is a String or boolean, the copy
        // can be changed without affecting this bean. If cloning throws, the trace is printed and
        // null is returned.
        ExposeBean bean = null;
        try {
            bean = (ExposeBean) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    public ExposeBean() {

    }

    /**
     * A null argument leaves its field at the empty-string default, so refer null keeps refer
     * equal to "".
     */
    public ExposeBean(boolean isNeedExpose, boolean isNeedListVersion, String posType, String posVal, String refer, String pushId) {
        this.isNeedExpose = isNeedExpose;
        this.isNeedListVersion = isNeedListVersion;
        if (posType != null) {
            this.posType = posType;
        }
        if (posVal != null) {
            this.posValue = posVal;
        }
        if (refer != null) {
            this.refer = refer;
        }
        if (pushId != null) {
            this.pushId = pushId;
        }
    }

    /**
     * Same null handling as the six-argument constructor, with modelname added.
     */
    public ExposeBean(boolean isNeedExpose, boolean isNeedListVersion, String posType, String posVal, String refer,
                      String pushId, String modelname) {
        this.isNeedExpose = isNeedExpose;
        this.isNeedListVersion = isNeedListVersion;
        if (posType != null) {
            this.posType = posType;
        }
        if (posVal != null) {
            this.posValue = posVal;
        }
        if (refer != null) {
            this.refer = refer;
        }
        if (pushId != null) {
            this.pushId = pushId;
        }
        if (modelname != null) {
            this.modelname = modelname;
        }
    }

    /**
     * posType "home" gives "home_list" and "jutag" gives a tag string; any other posType, or a
     * null refer, gives "". refer is only tested and never appears in the result.
     */
    public String getIntoBrandRefer() {
        if (refer != null) {
            if ("home".equals(posType)) {
                return "home_list";
            } else if ("jutag".equals(posType)) {
                // Only the text before the first slash is used: "shoes/12" gives
                // "tagdeallist_shoes", a value without a slash is used whole, and "" gives
                // "tagdeallist_".
                return "tagdeallist_" + posValue.split("/")[0];
            }
        }
        return "";
    }

    /**
     * Every posType except "home", including "", falls through to "jutagdlst".
     */
    public String getIntoSuperBrandRefer() {
        if ("home".equals(posType)) {
            return "homedlst";
        } else {
            return "jutagdlst";
        }
    }

    /**
     * For example, posValue "abc/9" gives "jutagdl_abc", and any posType other than "jutag" gives
     * "".
     */
    public String getIntoThemeRefer() {
        if ("jutag".equals(posType)) {
            return "jutagdl_" + posValue.split("/")[0];
        }
        return "";
    }

    /**
     * Returns the same strings as getIntoSuperBrandRefer.
     */
    public String getIntoThemeRefer2() {
        if ("home".equals(posType)) {
            return "homedlst";
        }
        return "jutagdlst";
    }

    /**
     * 上报埋点需要的json字符串
     */
    public String toJsonString() {

        // These defaults are required because both index fields are written unquoted, and an empty
        // value would leave "model_item_index": with nothing after it. They change the bean
        // itself, so later calls to toH5JsonString or toString also see "0".
        if (TextUtils.isEmpty(modelIndex)) {
            modelIndex = "0";
        }
        if (TextUtils.isEmpty(modelItemIndex)) {
            modelItemIndex = "0";
        }

        StringBuilder jsonStr = new StringBuilder("");
        jsonStr.append("{");
        jsonStr.append("\"").append("pos_type").append("\":");
        // Values are appended without JSON escaping, so the fields must not contain quotes or
        // backslashes.
        jsonStr.append("\"").append(posType).append("\",");
        jsonStr.append("\"").append("pos_value").append("\":");
        jsonStr.append("\"").append(posValue).append("\",");
        jsonStr.append("\"").append("model_name").append("\":");
        jsonStr.append("\"").append(modelname).append("\",");

        jsonStr.append("\"").append("model_item_index").append("\":");
        // No quotes, so the value must be numeric text: "3" produces "model_item_index":3.
        jsonStr.append(modelItemIndex).append(",");
        jsonStr.append("\"").append("model_id").append("\":");
        jsonStr.append("\"").append(modelId).append("\",");
        jsonStr.append("\"").append("model_index").append("\":");
        jsonStr.append(modelIndex).append(",");
        jsonStr.append("\"").append("sourcetype").append("\":");
        jsonStr.append("\"").append(sourcetype).append("\",");
        jsonStr.append("\"").append("last_pos_value").append("\":");
        // The value under the key last_pos_value comes from the field lastPostType.
        jsonStr.append("\"").append(lastPostType).append("\",");

        jsonStr.append("\"").append("listversion").append("\":");
        jsonStr.append("\"").append(list_version).append("\",");


        jsonStr.append("\"").append("clickseq").append("\":");
        jsonStr.append("\"").append(clickseq).append("\",");


        String skid = "";
        String iaid = "";
        try {
            // The ids are URL-encoded before insertion, so "a b" becomes "a+b". If encoding
            // throws, for example on a null field, any value already encoded is kept and the rest
            // stay "".
            skid = URLEncoder.encode(static_key_id, "UTF-8");
            iaid = URLEncoder.encode(item_attribute_id, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonStr.append("\"").append("skid").append("\":");
        jsonStr.append("\"").append(skid).append("\",");
        jsonStr.append("\"").append("iaid").append("\":");
        jsonStr.append("\"").append(iaid).append("\",");

        jsonStr.append("\"").append("visit_type").append("\":");
        jsonStr.append("\"").append(visit_type).append("\",");

        jsonStr.append("\"").append("zid").append("\":");
        jsonStr.append("\"").append(zid).append("\",");
        // Removes the comma left after the last field: ..."zid":"", becomes ..."zid":"" before the
        // brace closes.
        jsonStr.deleteCharAt(jsonStr.length() - 1);
        jsonStr.append("}");
        return jsonStr.toString();
    }

    /**
     * Quotes every value, including the two indexes, and sets no "0" default, so empty indexes
     * come out as "" and the bean is not modified.
     */
    public String toH5JsonString() {

        StringBuilder jsonStr = new StringBuilder("");
        jsonStr.append("{");
        jsonStr.append("\"").append("pos_type").append("\":");
        jsonStr.append("\"").append(posType).append("\",");
        jsonStr.append("\"").append("pos_value").append("\":");
        jsonStr.append("\"").append(posValue).append("\",");
        jsonStr.append("\"").append("model_name").append("\":");
        jsonStr.append("\"").append(modelname).append("\",");

        jsonStr.append("\"").append("model_item_index").append("\":");
        jsonStr.append("\"").append(modelItemIndex).append("\",");

        jsonStr.append("\"").append("model_id").append("\":");
        jsonStr.append("\"").append(modelId).append("\",");
        jsonStr.append("\"").append("model_index").append("\":");
        jsonStr.append("\"").append(modelIndex).append("\",");
        jsonStr.append("\"").append("sourcetype").append("\":");
        jsonStr.append("\"").append(sourcetype).append("\",");
        jsonStr.append("\"").append("last_pos_value").append("\":");
        jsonStr.append("\"").append(lastPostType).append("\",");

        jsonStr.append("\"").append("listversion").append("\":");
        jsonStr.append("\"").append(list_version).append("\",");


        jsonStr.append("\"").append("clickseq").append("\":");
        jsonStr.append("\"").append(clickseq).append("\",");


        String skid = "";
        String iaid = "";
        try {
            skid = URLEncoder.encode(static_key_id, "UTF-8");
            iaid = URLEncoder.encode(item_attribute_id, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonStr.append("\"").append("skid").append("\":");
        jsonStr.append("\"").append(skid).append("\",");
        jsonStr.append("\"").append("iaid").append("\":");
        jsonStr.append("\"").append(iaid).append("\",");

        jsonStr.append("\"").append("visit_type").append("\":");
        jsonStr.append("\"").append(visit_type).append("\",");

        jsonStr.append("\"").append("zid").append("\":");
        jsonStr.append("\"").append(zid).append("\",");
        jsonStr.deleteCharAt(jsonStr.length() - 1);
        jsonStr.append("}");
        return jsonStr.toString();
    }


    @Override
    public String toString() {
        // Unlike the hand-built versions, the ids go in without URL-encoding. Any exception in
        // this block makes the method return "".
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper();
        try {
            jsonObjectWrapper.put("pos_type", posType);
            jsonObjectWrapper.put("pos_value", posValue);
            jsonObjectWrapper.put("model_name", modelname);
            jsonObjectWrapper.put("model_item_index", modelItemIndex);
            jsonObjectWrapper.put("model_id", modelId);
            jsonObjectWrapper.put("model_index", modelIndex);
            jsonObjectWrapper.put("sourcetype", sourcetype);
            jsonObjectWrapper.put("last_pos_value", lastPostType);

            jsonObjectWrapper.put("listversion", list_version);

            jsonObjectWrapper.put("clickseq", clickseq);

            jsonObjectWrapper.put("skid", static_key_id);
            jsonObjectWrapper.put("iaid", item_attribute_id);

            jsonObjectWrapper.put("visit_type", visit_type);

            jsonObjectWrapper.put("zid", zid);

            return jsonObjectWrapper.toString();
        } catch (Exception e) {
        }
        return "";
    }
}
