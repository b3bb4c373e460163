/*
 * Decodes a block of hot-category entries, taking its list location and one entry per element of
 * the objects array. Each nested value reads type, title and value, and builds a Category from
 * tag_info when that key is present. A failure in that step is printed and leaves category null,
 * so it does not abort the block.
 */
package com.fenlezo.zhe800.common.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class HotCategoryDeal implements Serializable {

    public String categoryLevel = "";

    public int location;

    public List<HotCategoryValue> objects = new ArrayList();

    public HotCategoryDeal(JsonObjectWrapper vm) {
        if (vm.has("location")) {
            location = vm.optInt("location");
        }
        if (vm.has("objects")) {
            JsonArrayWrapper tm = vm.optJSONArray("objects");
            // One HotCategoryValue is added per array slot, so the list length equals the JSON
            // array length.
            for (int i = 0; i < tm.length(); i++) {
                objects.add(new HotCategoryValue(tm.getObjectOrEmpty(i)));
            }
        }
    }

    public int getLocation() {
        return location;
    }

    public List<HotCategoryValue> getObjects() {
        return objects;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setObjects(List<HotCategoryValue> objects) {
        this.objects = objects;
    }

    public static class HotCategoryValue implements Serializable {

        public int type;

        public String title;

        public String value;

        public String originalTitle = "";

        public Category category;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public HotCategoryValue() {
        }

        public HotCategoryValue(JsonObjectWrapper vm) {
            if (vm.has("type")) {
                type = vm.optInt("type");
            }
            if (vm.has("title")) {
                title = vm.optString("title");
            }
            if (vm.has("value")) {
                value = vm.optString("value");
            }
            // The Category constructor declares Exception, so it is caught here. Keys absent from
            // the entry leave type at 0 and title and value null.
            if (vm.has("tag_info")) {
                try {
                    category = new Category(vm.optJSONObject("tag_info"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
