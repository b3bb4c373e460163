/*
 * Adds a price-difference string, a tag flag and sell-tip data to the same-package Product, with
 * plain accessors over public fields.
 */
package com.fenlezo.zhe800.pintuan.model;

import com.fenlezo.zhe800.common.selltip.SellTipData;

import java.io.Serializable;

public class SemblableDeal extends Product implements Serializable {

    public String mDiffPrice;
    /**
     * Starts false until setHbTagShow is called.
     */
    public boolean isHbTagShow = false;
    public SellTipData sellTipData;//库存信息

    /**
     * The getter and setter drop the m prefix of mDiffPrice.
     */
    public String getDiffPrice() {
        return mDiffPrice;
    }

    public void setDiffPrice(String mDiffPrice) {
        this.mDiffPrice = mDiffPrice;
    }

    public boolean isHbTagShow() {
        return isHbTagShow;
    }

    public void setHbTagShow(boolean hbTagShow) {
        isHbTagShow = hbTagShow;
    }

    public SellTipData getSellTipData() {
        return sellTipData;
    }

    public void setSellTipData(SellTipData sellTipData) {
        this.sellTipData = sellTipData;
    }


}
