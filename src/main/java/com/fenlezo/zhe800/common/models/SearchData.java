/*
 * Holds one page of search results: deals from the objects array and category url_name strings
 * from the tag_info array. A static block checks at class load that this class's name still equals
 * ModelParser.searchDataClassName. The check throws otherwise, so moving or renaming the class
 * without updating that string fails on first use.
 */
package com.fenlezo.zhe800.common.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.ModelParser;

public class SearchData implements Serializable {

    static {
        // An exception thrown here surfaces as ExceptionInInitializerError the first time the
        // class is initialized.
        if (!SearchData.class.getName().equals(ModelParser.searchDataClassName))
            throw new IllegalArgumentException("ModelParser 中使用了这个类名来兼容特殊的业务，移动目录或者改类名要同步字符串修改");
    }

    public List<SimpleDeal> dealList = new ArrayList<SimpleDeal>();
    public List<String> categoryList = new ArrayList<String>();

    public SearchData() {
    }

    public List<String> getCategoryList() {
        return categoryList;
    }

    public List<SimpleDeal> getDealList() {
        return dealList;
    }

    /**
     * A null wrapper leaves both lists empty. The two arrays are parsed in separate try blocks, so
     * a failing deal keeps the deals added before it and still lets the categories load.
     */
    public SearchData(JsonObjectWrapper vm) {
        if (vm == null) {
            return;
        }
        try {
            JsonArrayWrapper array = vm.optJSONArray("objects");
            if (array != null && array.length() > 0)
                for (int i = 0; i < array.length(); i++) {

                    dealList.add(new SimpleDeal(array.getObjectOrEmpty(i)));

                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            JsonArrayWrapper array = vm.optJSONArray("tag_info");
            if (array != null && array.length() > 0)
                for (int i = 0; i < array.length(); i++) {
                    // Only each tag entry's url_name is kept, not a full Category.
                    categoryList.add(array.getObjectOrEmpty(i).optString("url_name"));
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
