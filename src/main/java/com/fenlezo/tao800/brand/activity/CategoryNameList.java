/*
 * Holds a fixed list of five category display names, added in order at construction, and keeps the
 * activity passed in.
 */
package com.fenlezo.tao800.brand.activity;

import java.util.ArrayList;

class CategoryNameList extends ArrayList<String> {
    final OneBrandGroupDetailActivity activity;

    CategoryNameList(OneBrandGroupDetailActivity activity) {
        this.activity = activity;
        add("超值爆款");
        add("店长推荐");
        add("热销套餐");
        add("优品专区");
        add("品牌专区");
    }
}
