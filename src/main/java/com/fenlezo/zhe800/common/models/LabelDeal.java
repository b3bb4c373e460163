/*
 * Decodes a block of brand tags, taking a list location from the JSON and a type from the caller.
 * Each element of brand_tags becomes a LabelItemValue that receives the same type. The isInserted
 * flag carries no JSON data and starts false; it is set and read through its accessors.
 */
package com.fenlezo.zhe800.common.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;

public class LabelDeal implements Serializable {

    public int type = -1;

    public int location;

    public boolean isInserted = false;

    public boolean isInserted() {
        return isInserted;
    }

    public void setInserted(boolean inserted) {
        isInserted = inserted;
    }

    /**
     * Returns the number of parsed tags, so an absent or empty brand_tags gives 0. The -1 result
     * comes only if the public objects field has been set to null, since the constructor never
     * nulls it.
     */
    public int getTagSize() {
        if (objects != null) {
            return objects.size();
        }
        return -1;
    }

    public List<LabelItemValue> objects = new ArrayList();

    public LabelDeal(JsonObjectWrapper vm, int type) {
        this.type = type;
        if (vm.has("location")) {
            location = vm.optInt("location");
        }
        if (vm.has("brand_tags")) {
            JsonArrayWrapper tm = vm.optJSONArray("brand_tags");
            for (int i = 0; i < tm.length(); i++) {
                // Every item gets the block's type, so the block and its items report the same
                // value.
                objects.add(new LabelItemValue(tm.getObjectOrEmpty(i), type));
            }
        }
    }

    public int getLocation() {
        return location;
    }

    public List<LabelItemValue> getObjects() {
        return objects;
    }

    public int getType() {
        return this.type;
    }

    public static class LabelItemValue implements Serializable {

        public String brand_id = "";

        public String brand_name = "";

        public String value_id = "";

        public int type = -1;

        public String static_key = "";

        public String name_id = "";

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getName_id() {
            return name_id;
        }

        public String getValue_id() {
            return value_id;
        }

        public String getStatic_key() {
            return static_key;
        }

        public int getType() {
            return type;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        /**
         * The JSON key name fills brand_name. Absent keys keep the empty-string defaults rather
         * than null, while type always takes the argument.
         */
        public LabelItemValue(JsonObjectWrapper vm, int type) {
            this.type = type;
            if (vm.has("brand_id")) {
                brand_id = vm.optString("brand_id");
            }
            if (vm.has("name")) {
                brand_name = vm.optString("name");
            }
            if (vm.has("name_id")) {
                name_id = vm.optString("name_id");
            }
            if (vm.has("value_id")) {
                value_id = vm.optString("value_id");
            }
            if (vm.has("static_key")) {
                static_key = vm.optString("static_key");
            }
        }

    }
}
