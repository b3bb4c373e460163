/*
 * Builds one attribute filter tag from a JSON object. The constructor reads the id and display
 * name, then passes the "values" entry as a string to initValues. initValues parses that string
 * again as an array and wraps each object element in a ValueItem. Once construction completes,
 * values is a non-null list, which may be empty.
 */
package com.fenlezo.tao800.search.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

/**
 * 搜索有关的实体类
 */
public class AttributeTagModel implements Serializable {
    public String name_id;
    public String name;
    public List<ValueItem> values;

    public AttributeTagModel(JsonObjectWrapper jsonObject) throws Exception {
        name_id = jsonObject.optString("name_id");
        name = jsonObject.optString("name");
        initValues(jsonObject.optString("values"));
    }

    /**
     * Each call replaces values with a fresh list. Elements for which getObject returns null are
     * skipped, so the list can be shorter than the array.
     */
    private void initValues(String jsonValues) {
        values = new ArrayList<>();
        JsonArrayWrapper valueArr = new JsonArrayWrapper(jsonValues);
        JsonObjectWrapper json = null;
        for (int i = 0; i < valueArr.length(); i++) {
            json = valueArr.getObject(i);
            if (json == null) continue;
            values.add(new ValueItem(json));
        }
    }

    public String getName() {
        return name;
    }

    public String getName_id() {
        return name_id;
    }

    public List<ValueItem> getValues() {
        return values;
    }

    /**
     * ValueItem is a non-static inner class, so each ValueItem keeps a reference to its enclosing
     * AttributeTagModel. That enclosing object is serialized along with it.
     */
    public class ValueItem implements Serializable {
        public String value_id;
        public String value;

        /**
         * Any exception while reading is printed and swallowed. Fields not yet assigned are left
         * null.
         */
        public ValueItem(JsonObjectWrapper jo) {
            try {
                value_id = jo.optString("value_id");
                value = jo.optString("value");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getValue() {
            return value;
        }

        public String getValue_id() {
            return value_id;
        }

    }
}
