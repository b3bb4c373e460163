/*
 * Describes one row of the second-level category icon list. Every row keeps its parent category
 * and a view type. The chained setters fill only the field that type uses: a title, a raw banner
 * response string, or a list of child categories together with that list's line index. Each setter
 * returns the same object, so a row can be built in one expression.
 */
package com.fenlezo.tao800.category.models;

import com.fenlezo.zhe800.common.models.Category;

import java.io.Serializable;
import java.util.List;

public class SecondCategoryIconListModel implements Serializable {
    public static final long serialVersionUID = 5476838356010014919L;

    public String title;
    public Category mCategory;
    public List<Category> categoryList;
    public String bannerResult;

    // 1: title, 2: banner, 3: row of categories
    public int view_type;
    /**
     * Zero-based position of this row among the category rows, taken from the loop counter when
     * the rows are built.
     */
    public int categoryLine;

    public SecondCategoryIconListModel(Category category, int view_type) {
        this.mCategory = category;
        this.view_type = view_type;
    }

    public SecondCategoryIconListModel setBanner(String result) {
        this.bannerResult = result;
        return this;
    }

    public SecondCategoryIconListModel setCategories(List<Category> categories) {
        this.categoryList = categories;
        return this;
    }

    public SecondCategoryIconListModel setCategoriesLineInAllCategory(int categoryLine) {
        this.categoryLine = categoryLine;
        return this;
    }

    public SecondCategoryIconListModel setTitle(String title) {
        this.title = title;
        return this;
    }
}
