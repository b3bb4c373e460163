/*
 * Pairs a show flag with a TuanDiscountItem list, both set by the constructor and replaceable
 * through setters, so one object carries both values between components.
 */
package com.fenlezo.zhe800.pintuan.model.event;

import com.fenlezo.zhe800.pintuan.model.TuanDiscountItem;

import java.util.ArrayList;

public class TuanDiscountEvent {

    public boolean isNeedShowTuan;
    /**
     * Holds the caller's list itself, so the sender and every receiver see the same items; a null
     * argument stays null.
     */
    public ArrayList<TuanDiscountItem> mTuanDiscountItems;

    public TuanDiscountEvent(boolean isNeedShowTuan, ArrayList<TuanDiscountItem> tuanDiscountItems) {
        this.isNeedShowTuan = isNeedShowTuan;
        this.mTuanDiscountItems = tuanDiscountItems;
    }

    public boolean isNeedShowTuan() {
        return isNeedShowTuan;
    }

    public ArrayList<TuanDiscountItem> getmTuanDiscountItems() {
        return mTuanDiscountItems;
    }

    public void setNeedShowTuan(boolean needShowTuan) {
        isNeedShowTuan = needShowTuan;
    }

    public void setmTuanDiscountItems(ArrayList<TuanDiscountItem> mTuanDiscountItems) {
        this.mTuanDiscountItems = mTuanDiscountItems;
    }
}
