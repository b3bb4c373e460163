package com.fenlezo.zhe800.pintuan.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product group shown as one row of the group-buy lists, read by Gson: its picture, title,
 * counts, lowest price, the "more" link (empty: the native product list of group_id) and its
 * products. num is the group's place in the list, set by the list.
 */
public class Group implements Serializable {
    public int group_id;
    public String title;
    public String img_url;
    public int product_total;
    public String sales_number;
    public String lowest_price;
    public String url;
    public ArrayList<GroupItem> list;
    public transient int num;

    public int getGroup_id() {
        return group_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getProduct_total() {
        return product_total;
    }

    public String getSales_number() {
        return sales_number;
    }

    public String getLowest_price() {
        return lowest_price;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<GroupItem> getList() {
        return list;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
