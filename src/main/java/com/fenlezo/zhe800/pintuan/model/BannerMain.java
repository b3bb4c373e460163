/*
 * Holds a list of PinBanner entries on top of BasePintuan. The list starts empty, so getList
 * returns null only after setList(null) has been called.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.ArrayList;

public class BannerMain extends BasePintuan {

    public ArrayList<PinBanner> list = new ArrayList<PinBanner>();

    public ArrayList<PinBanner> getList() {
        return list;
    }

    public void setList(ArrayList<PinBanner> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BannerMain{" +
                "list=" + list +
                "}";
    }
}
