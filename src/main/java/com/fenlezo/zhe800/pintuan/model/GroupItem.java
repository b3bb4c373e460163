/*
 * Holds one product of a group-buy group: its ids, title, image, prices as strings, detail link
 * and tracking key, plus a one-line title computed on the client. It implements Serializable so it
 * can travel in intents, and GroupItem lists are carried inside Group.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;

/**
 * One product of a group-buy product group, read by Gson. onelineTitle is not sent: the list
 * fills it with the title cut to one line.
 */
public class GroupItem implements Serializable {
    public String zid;
    public String deal_id;
    public String title;
    public String image;
    /**
     * Prices are strings, displayed as sent rather than computed with.
     */
    public String price;
    public String shop_price;
    public String detail_url;
    /**
     * Defaults to false when the answer omits it.
     */
    public boolean is_normal;
    public ItemAttributeId item_attribute_id;
    public PinStatisticKey static_key;
    /**
     * Being transient, it is skipped by Java serialization and by Gson's default settings, so it
     * is null after either until setOnelineTitle runs again.
     */
    public transient String onelineTitle;

    public String getZid() {
        return zid;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getShop_price() {
        return shop_price;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public boolean is_normal() {
        return is_normal;
    }

    public ItemAttributeId getItem_attribute_id() {
        return item_attribute_id;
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
