package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/** The group price of one product (by zid) for the signed-in user, read by Gson. */
public class TuanDiscountItem implements Serializable {
    public String zid;
    public String tuan_price;
    public String detail_url;

    public String getZid() {
        return zid;
    }

    public String getTuan_price() {
        return tuan_price;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
