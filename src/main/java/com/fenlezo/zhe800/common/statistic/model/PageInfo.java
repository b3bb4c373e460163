/*
 * Holds the statistics context of one page or module and doubles as a ModelPositionInfo. The
 * two-argument constructor copies position data from a ModelPositionInfo and takes refer, iaid and
 * skid from the current page model in StatisticHelper2. Static key JSON lives in two parts:
 * per-key entries in staticKeyMap and shared values in staticKeyCommon, which getStaticKeyByKey
 * combines on demand. When delayPV is set, the page view event is sent through StatisticHelper3
 * only once a static key first arrives, so the key setters also trigger dispatch.
 */
package com.fenlezo.zhe800.common.statistic.model;

import android.text.TextUtils;

import unnamed.ModelPositionInfo;
import unnamed.JsonObject2;
import unnamed.PageStatistics;
import unnamed.StatisticHelper2;
import unnamed.StatisticHelper3;

public class PageInfo implements Cloneable, ModelPositionInfo {
    public String posType;
    public String posValue;
    public String modelName;
    public String refer;
    public String pageId;
    public String modelIndex;

    public String objName;
    public String iaid;
    public String skid;
    public String sourceType;
    public JsonObject2 staticKeyMap;
    public JsonObject2 staticKeyCommon;
    public boolean delayPV;

    public PageInfo() {
    }

    /**
     * refer is built as the page model's posValue, a bar, then its modelName, so "home" and "list"
     * give "home|list". posValue, pageId, sourceType and the static key fields stay null.
     */
    public PageInfo(ModelPositionInfo positionInfo, String eventName) {
        this.posType = positionInfo.getPosType();
        this.modelName = positionInfo.getModelName();
        this.modelIndex = positionInfo.getModelIndex();
        this.refer = StatisticHelper2.getPageModel().posValue + "|" + StatisticHelper2.getPageModel().modelName;
        this.objName = eventName;
        this.iaid = StatisticHelper2.getPageModel().iaid;
        this.skid = StatisticHelper2.getPageModel().skid;
        this.delayPV = positionInfo.delayPV();
    }

    /**
     * The first value is stored as the same object. Later values are handed to merge on that
     * stored object rather than replacing it.
     */
    public void appendStaticKeyMap(JsonObject2 value) {
        if (staticKeyMap == null) {
            staticKeyMap = value;
        } else {
            staticKeyMap.merge(value);
        }
    }

    @Override
    public boolean delayPV() {
        return this.delayPV;
    }

    public String getIaid() {
        return iaid;
    }

    @Override
    public String getModelIndex() {
        return modelIndex;
    }

    @Override
    public String getModelName() {
        return modelName;
    }

    @Override
    public String getObjectName() {
        return objName;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public String getPosType() {
        return posType;
    }

    public String getPosValue() {
        return posValue;
    }

    public String getRefer() {
        return refer;
    }

    public String getSkid() {
        return skid;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String staticKey;

    public String getStaticKey() {
        return staticKey;
    }

    /**
     * Without a map this returns the common JSON text, or "" when that is also null. With a map, a
     * missing key gives "", even if common values exist.
     */
    public String getStaticKeyByKey(String key) {
        if (staticKeyMap == null) {
            return staticKeyCommon != null ? staticKeyCommon.toString() : "";
        } else {
            JsonObject2 obj = staticKeyMap.optJSONObject(key);
            if (obj == null) {
                return "";
            }
            // The entry is rebuilt from its text so that merging the common values and removing
            // "static_objects" work on a copy, not on the entry held in staticKeyMap.
            obj = new JsonObject2(obj.toString());
            obj.merge(staticKeyCommon);
            obj.remove("static_objects");
            return obj.toString();
        }
    }


    /**
     * Returns JSON text holding only the pageid of staticKey. Returns null when staticKey is null
     * or empty.
     */
    public String getStaticKeyPageId() {
        if (TextUtils.isEmpty(staticKey)) {
            return null;
        }
        JsonObject2 object = new JsonObject2(staticKey);
        JsonObject2 reducedObjects = new JsonObject2();
        reducedObjects.put("pageid", object.optString("pageid"));
        return reducedObjects.toString();
    }

    /**
     * With force the value always replaces the current one. Without it, the value is used only
     * while staticKeyCommon is null, so a null argument leaves it open for a later call.
     */
    public void setCurrentStaticKeyCommon(boolean force, JsonObject2 value) {
        if (force) {
            staticKeyCommon = value;
        } else {
            if (staticKeyCommon == null) staticKeyCommon = value;
        }
    }

    public void setModelIndex(String modelIndex) {
        this.modelIndex = modelIndex;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public void setPosValue(String posValue) {
        this.posValue = posValue;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Only the first call while staticKey is null takes effect; later calls are ignored even with
     * a different key. With delayPV, that first assignment dispatches the page view, built after
     * the key is stored.
     */
    public void setStaticKey(String staticKey) {
        if (this.staticKey == null) {
            this.staticKey = staticKey;
            if (delayPV()) {
                StatisticHelper3.dispatchStatistic(PageStatistics.buildPageViewModel(PageInfo.this), 3);
            }
        }
    }

    /**
     * With enforce the key is always overwritten. Dispatch happens only if delayPV is set and the
     * old key was null or empty, so a stored "" still counts as unset here, unlike in
     * setStaticKey.
     */
    public void setStaticKeyEnforce(boolean enforce, String staticKey) {
        if (enforce) {
            if (delayPV() && TextUtils.isEmpty(this.staticKey)) {
                this.staticKey = staticKey;
                StatisticHelper3.dispatchStatistic(PageStatistics.buildPageViewModel(PageInfo.this), 3);
            } else {
                this.staticKey = staticKey;
            }
        } else {
            setStaticKey(staticKey);
        }
    }

    @Override
    public PageInfo clone() {
        PageInfo o = new PageInfo();
        o.setPosValue(getPosValue());
        o.setPosType(getPosType());
        o.setSourceType(getSourceType());
        o.setModelIndex(getModelIndex());
        o.setModelName(getModelName());

        return o;
    }
}
