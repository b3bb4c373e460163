/*
 * Bundles a show flag with a PinCouponItem list for handing between components; the constructor
 * sets both at once and the setters can replace either later.
 */
package com.fenlezo.zhe800.pintuan.model.event;

import com.fenlezo.zhe800.pintuan.model.PinCouponItem;

import java.util.ArrayList;

public class PinCouponEvent {
    public boolean isNeedShowTuan;
    public ArrayList<PinCouponItem> couponItems;


    /**
     * The list reference is stored as passed, so it may be null and is shared with whoever built
     * the event.
     */
    public PinCouponEvent(boolean isNeedShowTuan,ArrayList<PinCouponItem> couponItems) {
        this.isNeedShowTuan = isNeedShowTuan;
        this.couponItems = couponItems;
    }

    public boolean isNeedShowTuan() {
        return isNeedShowTuan;
    }

    public void setNeedShowTuan(boolean needShowTuan) {
        isNeedShowTuan = needShowTuan;
    }

    public ArrayList<PinCouponItem> getCouponItems() {
        return couponItems;
    }

    public void setCouponItems(ArrayList<PinCouponItem> couponItems) {
        this.couponItems = couponItems;
    }
}
