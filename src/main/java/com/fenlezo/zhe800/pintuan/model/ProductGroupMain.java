/*
 * Holds one page of ProductGroup results with paging and count fields on top of BasePintuan;
 * toString prints every field, including the full objects list.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.ArrayList;

public class ProductGroupMain extends BasePintuan {

    public boolean has_next;
    /**
     * Null until set, so callers must check before iterating.
     */
    public ArrayList<ProductGroup> objects;
    /**
     * group_num and total are boxed Integers and stay null when absent, unlike has_next, which
     * defaults to false.
     */
    public Integer group_num;
    /**
     * Defaults to 0.5 and keeps that value unless setShow_percent replaces it, which may also set
     * it to null.
     */
    public Float show_percent = .5f;
    public Integer total;

    public Integer getGroup_num() {
        return group_num;
    }

    public ArrayList<ProductGroup> getObjects() {
        return objects;
    }

    public Float getShow_percent() {
        return show_percent;
    }

    public Integer getTotal() {
        return total;
    }

    public boolean isHas_next() {
        return has_next;
    }

    public void setGroup_num(Integer group_num) {
        this.group_num = group_num;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public void setObjects(ArrayList<ProductGroup> objects) {
        this.objects = objects;
    }

    public void setShow_percent(Float show_percent) {
        this.show_percent = show_percent;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ProductGroupMain{" +
                "has_next=" + has_next +
                ", objects=" + objects +
                ", group_num=" + group_num +
                ", show_percent=" + show_percent +
                ", total=" + total +
                '}';
    }
}
