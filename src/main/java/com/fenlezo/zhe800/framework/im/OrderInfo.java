package com.fenlezo.zhe800.framework.im;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonObjectWrapper;

/**
 * An order shown as a card in an IM chat: its id, the number of goods and the products.
 */
public class OrderInfo implements Serializable {

    private String id;
    private int count;
    private List products = new ArrayList();

    public OrderInfo(String id) {
        this.id = id;
    }

    /** From a web page's data: "orderid" and, if given, "count". */
    public OrderInfo(JsonObjectWrapper json) {
        this.id = json.optString("orderid");
        this.count = json.optInt("count");
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List getProducts() {
        return products;
    }

    public void setProducts(List products) {
        this.products = products;
    }
}
