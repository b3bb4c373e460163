package com.fenlezo.zhe800.im.domain;

import java.io.Serializable;

/**
 * A deal shown as a card in a pre-sale chat (shop_n_api/wl/im/deals "result" item): ids, short
 * title, price, image and link; category 1 marks a pin-tuan deal.
 */
public class SaleBeforeDealInfo implements Serializable {
    public String id;
    public String zid;
    public String short_title;
    public String price;
    public String wap_url;
    public image_url image_url;
    public int category;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZid() {
        return zid;
    }

    public void setZid(String zid) {
        this.zid = zid;
    }

    public String getShort_title() {
        return short_title;
    }

    public void setShort_title(String short_title) {
        this.short_title = short_title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }

    public image_url getImage_url() {
        return image_url;
    }

    public void setImage_url(image_url image_url) {
        this.image_url = image_url;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /** The deal's images by size; the card shows si1. */
    public class image_url implements Serializable {
        public String si1;

        public String getSi1() {
            return si1;
        }

        public void setSi1(String si1) {
            this.si1 = si1;
        }
    }
}
