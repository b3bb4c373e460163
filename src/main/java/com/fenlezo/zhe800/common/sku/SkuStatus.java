/*
 * A serializable holder for one property group's key and name, plus the user's pick in that group:
 * whether a pick exists, the picked value and the picked value's number. Key and name are set only
 * by the constructor. The other three start as false and null and are filled through the setters.
 */
package com.fenlezo.zhe800.common.sku;

import java.io.Serializable;

/**
 * One property group's selection state, passed between the detail page and the SKU page
 * (intent extra "select_sku").
 */
public class SkuStatus implements Serializable {
    public String skuKey;
    public String skuName;
    public boolean selected;
    public String selectPropertyValue;
    public String selectPropertyNum;

    public SkuStatus(String skuKey, String skuName) {
        this.skuKey = skuKey;
        this.skuName = skuName;
    }

    public String getSkuKey() {
        return skuKey;
    }

    public String getSkuName() {
        return skuName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSelectPropertyValue() {
        return selectPropertyValue;
    }

    public void setSelectPropertyValue(String selectPropertyValue) {
        this.selectPropertyValue = selectPropertyValue;
    }

    public String getSelectPropertyNum() {
        return selectPropertyNum;
    }

    public void setSelectPropertyNum(String selectPropertyNum) {
        this.selectPropertyNum = selectPropertyNum;
    }
}
