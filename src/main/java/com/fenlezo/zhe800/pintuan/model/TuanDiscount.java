/*
 * Extends BasePintuan with a boolean flag and a list of TuanDiscountItem; the list starts null
 * until set, so callers must check it before iterating.
 */
package com.fenlezo.zhe800.pintuan.model;

import java.util.ArrayList;

public class TuanDiscount extends BasePintuan {
    public boolean is_old_intr;

    public ArrayList<TuanDiscountItem> list;

    public ArrayList<TuanDiscountItem> getList() {
        return list;
    }

    public boolean is_old_intr() {
        return is_old_intr;
    }

    public void setIs_old_intr(boolean is_old_intr) {
        this.is_old_intr = is_old_intr;
    }

    public void setList(ArrayList<TuanDiscountItem> list) {
        this.list = list;
    }
}
