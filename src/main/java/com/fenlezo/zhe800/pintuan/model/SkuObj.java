/*
 * Plain serializable holder for one entry with a count, three prices and two identifying strings;
 * every field is public and also has a getter and setter, so callers may use either.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

public class SkuObj implements Serializable{
    public int count;
    /**
     * Prices stay strings as received; nothing here parses or checks them, so any arithmetic or
     * formatting is the caller's job.
     */
    public String curPrice;
    public String orgPrice;
    public String pinPrice;
    public String sku;
    public String sku_desc;

    public int getCount() {
        return count;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public String getOrgPrice() {
        return orgPrice;
    }

    public String getPinPrice() {
        return pinPrice;
    }

    public String getSku() {
        return sku;
    }

    public String getSku_desc() {
        return sku_desc;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public void setPinPrice(String pinPrice) {
        this.pinPrice = pinPrice;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSku_desc(String sku_desc) {
        this.sku_desc = sku_desc;
    }
}
