/*
 * Serializable holder for one sale tip; the constructor starts every string field empty rather
 * than null, sets both flags true and sets brandType to 1.
 */
package com.fenlezo.zhe800.common.selltip;

import java.io.Serializable;

public class SellTipData implements Serializable
{
    public String id;
    public String begin_time;
    public String expire_time;
    public boolean isDeal;
    public boolean isShowToast;
    public int brandType;
    public String shortTitle;
    public String title;
    public String goodType;

    public SellTipData()
    {
        this.id = "";
        this.begin_time = "";
        this.expire_time = "";
        this.isDeal = true;
        this.isShowToast = true;
        this.brandType = 1;
        this.shortTitle = "";
        this.title = "";
        this.goodType = "";
    }
}
