/*
 * Serializable list of categories. Each Category carries either a name and URL-name pair or a
 * HomeCategoryTab, depending on which constructor built it. Category is a static nested class, so
 * its instances hold no reference to a TaoCategory. The list given to the constructor or setter is
 * stored as given, so changes made through getCategorys also reach the caller's list.
 */
package com.fenlezo.zhe800.tmail.model;

import com.fenlezo.zhe800.common.operation.home.models.HomeCategoryTab;

import java.io.Serializable;
import java.util.List;

public class TaoCategory implements Serializable {

    public static class Category implements Serializable {

        public String category_name;
        public String url_name;
        public HomeCategoryTab homeCategoryTab;

        public HomeCategoryTab getHomeCategoryTab() {
            return homeCategoryTab;
        }



        public String getCategory_name() {
            return category_name;
        }
        /**
         * Sets only the tab, leaving category_name and url_name null.
         */
        public Category(HomeCategoryTab tab) {
            this.homeCategoryTab = tab;
        }

        public String getUrl_name() {
            return url_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setUrl_name(String url_name) {
            this.url_name = url_name;
        }

        /**
         * Leaves homeCategoryTab null, so callers of getHomeCategoryTab must handle null for
         * categories built this way.
         */
        public Category(String category_name, String url_name) {
            this.category_name = category_name;
            this.url_name = url_name;
        }

        public Category() {
        }

    }

    public TaoCategory() {
    }

    public TaoCategory(List<Category> categorys) {
        this.categorys = categorys;
    }

    public List<Category> categorys;

    public List<Category> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<Category> categorys) {
        this.categorys = categorys;
    }
}
