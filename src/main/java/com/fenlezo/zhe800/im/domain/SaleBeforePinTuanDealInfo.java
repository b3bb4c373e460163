package com.fenlezo.zhe800.im.domain;

import java.util.List;

/**
 * A pin-tuan (group-buy) deal of a pre-sale chat (pin_api/products/{zid}/static_info.json
 * "product"): ids, title, group price, shop images and detail link.
 */
public class SaleBeforePinTuanDealInfo {
    public String dealid;
    public String zid;
    public String title;
    public String pin_price;
    public String detail_url;
    public List<String> shop_images;

    public String getDealid() {
        return dealid;
    }

    public String getZid() {
        return zid;
    }

    public String getTitle() {
        return title;
    }

    public String getPin_price() {
        return pin_price;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public List<String> getShop_images() {
        return shop_images;
    }
}
