/*
 * Mutable container that pairs a banner list and an operate list with a tip and an int emptiness
 * marker. The lists are stored by reference, not copied. clear() therefore empties the very lists
 * callers passed in, and every holder of those lists sees them emptied.
 */
package com.fenlezo.zhe800.tmail.model;

import java.io.Serializable;
import java.util.List;

import unnamed.StringUtil;

public class TaoBannerOperate implements Serializable {
    public List<Banner> banner;
    public List<Operate> operate;
    public String tip;
    public int isEmpty = 0;


    @Override
    public String toString() {
        return "TaoBannerOperate{" +
                "tip='" + tip + '\'' +
                ", banner=" + banner +
                ", operate=" + operate +
                '}';
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public TaoBannerOperate(List<Banner> banner, List<Operate> operate) {
        this.banner = banner;
        this.operate = operate;

    }

    public TaoBannerOperate() {
    }

    /**
     * Skips null lists. It sets tip to "" only when StringUtil reports it empty, so a non-empty
     * tip survives. It always resets the marker to 0.
     */
    public void clear() {
        if (banner != null)
            banner.clear();
        if (operate != null)
            operate.clear();
        if (StringUtil.isEmptyString(tip)) {
            tip = "";
        }
        isEmpty = 0;
    }

    /**
     * Returns the int marker, not a boolean. It is 0 by default and clear() restores that value.
     */
    public int isEmpty() {
        return isEmpty;
    }

    public void setEmpty(int isEmpty) {
        this.isEmpty = isEmpty;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Operate> getOperate() {
        return operate;
    }

    public void setOperate(List<Operate> operate) {
        this.operate = operate;
    }
}
