package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/**
 * A similar product on the group-buy product page, read by Gson; id is its zid. onelineTitle is
 * not sent: the page fills it with the title cut to one line.
 */
public class PinSimilar implements Serializable {
    public String id;
    public String dealid;
    public String title;
    public String image_url;
    public String price;
    public String shop_price;
    public String link;
    public boolean is_normal;
    public PinStatisticKey static_key;
    public transient String onelineTitle;

    public String getId() {
        return id;
    }

    public String getDealid() {
        return dealid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getPrice() {
        return price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getLink() {
        return link;
    }

    public boolean is_normal() {
        return is_normal;
    }

    public PinStatisticKey getStatic_key() {
        return static_key;
    }

    public String getOnelineTitle() {
        return onelineTitle;
    }

    public void setOnelineTitle(String onelineTitle) {
        this.onelineTitle = onelineTitle;
    }
}
