/*
 * Holds the sku data of one product in memory: property groups, such as one per dimension, each
 * with deduplicated properties, and sellable items that each carry their own list of properties
 * plus price, image URLs and stock counts. Builders fill groups through findOrAddGroup and
 * addProperty, and items through addItem, which also tracks the lowest price. applyStock or
 * applyStockJson then sets item counts by matching property numbers. Selection methods set each
 * group's chosen property, and refreshEnable uses hasStock to mark each property enabled only when
 * some in-stock item carries it together with the current selection. Property equality by number
 * and group equality by key plus value are what all the list lookups rely on.
 */
package com.fenlezo.zhe800.common.sku;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.JsonArrayWrapper;
import unnamed.JsonObjectWrapper;
import unnamed.SkuValueItem;
import unnamed.StringUtil;

public class SkuModelV2 {
    /**
     * The total stock of the product; the quantity picker caps increments by this or by
     * maxBuyLimit, whichever is smaller.
     */
    public int totalStock;
    /**
     * Kept as a string and compared numerically by isCheaperThan.
     */
    public String lowestPrice;
    public String imageUrl;
    public String bigImageUrl;
    public boolean hasSize;
    public int maxBuyLimit;

    /**
     * Groups in the order they were first seen.
     */
    public List<PropertyGroup> propertyGroups = new ArrayList<>();
    public List<SkuItem> items = new ArrayList<>();

    public void addItem(SkuItem item) {
        items.add(item);
        // An empty price is always replaced. Otherwise the new price replaces it only if it parses
        // as a smaller float: "19.9" then "9.9" leaves "9.9". A price that does not parse never
        // replaces it.
        if (TextUtils.isEmpty(lowestPrice) || isCheaperThan(item.getCurPrice(), lowestPrice)) {
            lowestPrice = item.getCurPrice();
        }
    }

    public void setTotalStock(int total) {
        this.totalStock = total;
    }

    public List<PropertyGroup> getPropertyGroups() {
        return propertyGroups;
    }

    public List<SkuItem> getItems() {
        return items;
    }

    /**
     * Returns null when there are no groups. In stitching mode the name joins the first two
     * property values with "-" (for example "红-L") and uses the sku big image. Otherwise it uses
     * the first value and the item's large image. Items without properties get an empty name.
     */
    public Set<SkuValueItem> getImageSet(boolean stitching) {
        if (propertyGroups != null && propertyGroups.size() >= 1) {
            Set<SkuValueItem> pairs = new LinkedHashSet<>();
            if (stitching) {
                for (SkuItem item : items) {
                    String name = "";
                    if (!(item.getItemProperties() == null || item.getItemProperties().size() <= 0)) {
                        if (item.getItemProperties().size() > 1) {
                            name = item.getItemProperties().get(0).getValue() + "-" + item.getItemProperties().get(1).getValue();
                        } else {
                            name = item.getItemProperties().get(0).getValue();
                        }
                    }
                    SkuValueItem pair = new SkuValueItem(name, item.getSkuLargeImageUrl());
                    pairs.add(pair);
                }
            } else {
                for (SkuItem item : items) {
                    String name = "";
                    if (!(item.getItemProperties() == null || item.getItemProperties().size() <= 0)) {
                        name = item.getItemProperties().get(0).getValue();
                    }
                    SkuValueItem pair = new SkuValueItem(name, item.getLargeImageUrl());
                    pairs.add(pair);
                }
            }
            return pairs;
        }
        return null;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String price) {
        this.lowestPrice = price;
    }

    public int getTotalStock() {
        return totalStock;
    }

    public int getMaxBuyLimit() {
        return maxBuyLimit;
    }

    public void setMaxBuyLimit(int maxBuyLimit) {
        this.maxBuyLimit = maxBuyLimit;
    }

    public void refreshEnable(LinkedList<SkuProperty> chosen) {
        if (propertyGroups != null && propertyGroups.size() >= 1) {
            List<SkuProperty> availableProperties = new ArrayList<>();
            // With no selection, or with only one group, each property is tested on its own
            // against stock. Besides deciding this branch, the chosen list is not used.
            if (chosen == null || chosen.size() < 1 || propertyGroups.size() == 1) {
                for (PropertyGroup group : propertyGroups) {
                    availableProperties.addAll(group.getProperties());
                }
                updateEnable(null, availableProperties);
            } else {
                // Otherwise, for each group, the properties of all other groups are tested
                // together with that group's selected property. With groups colour and size, a
                // selected 红 enables each size only if an item with 红 and that size has a count
                // above 0. A group's own properties are not retested here, and a group with no
                // selection tests the others alone.
                for (PropertyGroup group : propertyGroups) {
                    availableProperties.clear();
                    for (PropertyGroup target : propertyGroups) {
                        if (!group.equals(target)) {
                            availableProperties.addAll(target.getProperties());
                        }
                    }
                    updateEnable(group.getSelected(), availableProperties);
                }
            }
        }
    }

    public SkuItem findItem(List<SkuProperty> properties) {
        if (items == null || items.size() <= 0) {
            return null;
        }
        // No properties selects the first item.
        if (properties == null || properties.size() <= 0) {
            return items.get(0);
        }
        for (SkuItem item : items) {
            // Exact match: same number of properties, all of them present.
            if (item.isMatched(properties)) {
                return item;
            }
        }
        return null;
    }

    public SkuItem findItemFuzzy(SkuProperty property) {
        // A null property matches the first item, because isMatchedFuzzy accepts null.
        if (items != null && items.size() >= 1) {
            for (SkuItem item : items) {
                if (item.isMatchedFuzzy(property)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The first item that carries all the given properties. */
    public SkuItem findItemFuzzy(List<SkuProperty> properties) {
        if (items != null && items.size() >= 1) {
            for (SkuItem item : items) {
                if (item.isMatchedFuzzy(properties)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void applySelection(ArrayList<SkuStatus> skuStatuses) {
        if (propertyGroups.size() < 1) {
            return;
        }

        if (skuStatuses == null || skuStatuses.size() < 1) {
            return;
        }

        for (PropertyGroup group : propertyGroups) {
            String selectedNumber = "";
            for (SkuStatus status : skuStatuses) {
                // A group and a status match when key plus value equals skuKey plus skuName. A
                // match disables the group and selects the status's property number.
                String groupId = group.getKey() + group.getValue();
                String statusId = status.getSkuKey() + status.getSkuName();
                if (groupId.equals(statusId)) {
                    group.setEnable(false);
                    selectedNumber = status.getSelectPropertyNum();
                    break;
                }
            }
            // Unmatched groups pass "", which selectByNumber ignores, so their earlier selection
            // stays.
            group.selectByNumber(selectedNumber);
        }
    }

    public void applyStock(List<Status.Stock.StockItem> stockItems) {
        if (stockItems == null || stockItems.size() < 1) {
            return;
        }
        for (Status.Stock.StockItem stockItem : stockItems) {
            String skuNumber = stockItem.getSkuNum();
            int stock = stockItem.getCount();
            int lockStock = stockItem.getLockCount();

            // "10-1:20-3" becomes number-only properties "10-1" and "20-3". Since SkuProperty
            // equality looks only at the number, these match the item's full properties through
            // findItem. An item that is not found keeps its count at 0.
            List<SkuProperty> chosen = SkuProperty.getProperties(skuNumber);
            SkuItem item = findItem(chosen);
            if (item != null) {
                item.setCount(stock);
                item.setLockCount(lockStock);
            }
        }
    }

    public void applyStockJson(JsonArrayWrapper array) {
        if (array == null || array.length() < 1) {
            return;
        }

        for (int i = 0; i < array.length(); i++) {
            JsonObjectWrapper json = array.getObject(i);
            String skuNumber = json.optString("skuNum");
            int stock = json.optInt("count");
            int lockStock = json.optInt("lockCount");
            // Same lookup as applyStock, with each entry read from JSON fields.
            List<SkuProperty> chosen = SkuProperty.getProperties(skuNumber);
            SkuItem item = findItem(chosen);
            if (item != null) {
                item.setCount(stock);
                item.setLockCount(lockStock);
            }
        }

    }

    public void selectByNumber(String skuNumber) {
        if (propertyGroups.size() < 1 || StringUtil.isEmpty(skuNumber)) {
            return;
        }
        for (PropertyGroup group : propertyGroups) {
            List<SkuProperty> properties = group.getProperties();
            for (SkuProperty property : properties) {
                // Substring test against the whole string: in each group, the first property whose
                // number occurs anywhere in skuNumber becomes selected.
                if (skuNumber.contains(property.getNumber())) {
                    group.setSelected(property);
                    break;
                }
            }
        }
    }

    public PropertyGroup findOrAddGroup(PropertyGroup group) {
        // Matching uses PropertyGroup.equals. The existing instance is returned so callers add
        // properties to one shared group. A group with an empty key or value equals no group, so
        // it is always appended.
        int index = propertyGroups.indexOf(group);
        if (index < 0) {
            propertyGroups.add(group);
            return group;
        } else {
            return propertyGroups.get(index);
        }
    }

    public boolean isHasSize() {
        return hasSize;
    }

    public void setHasSize(boolean hasSize) {
        this.hasSize = hasSize;
    }

    public final boolean hasStock(List<SkuProperty> chosen) {
        if (items == null || items.size() < 1) {
            return false;
        }
        for (SkuItem item : items) {
            // True if any item carries every chosen property and has a positive count; lockCount
            // is not considered.
            if (item.isMatchedFuzzy(chosen) && item.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    public final void updateEnable(SkuProperty selected, List<SkuProperty> others) {
        LinkedList<SkuProperty> chosen = new LinkedList<>();
        if (selected != null) {
            chosen.add(selected);
        }
        // Each candidate is pushed onto the selection, tested, then popped, so every test sees
        // only the selected property plus that one candidate.
        for (SkuProperty property : others) {
            chosen.addLast(property);
            if (hasStock(chosen)) {
                property.setEnable(true);
            } else {
                property.setEnable(false);
            }
            chosen.removeLast();
        }
    }

    public final boolean isCheaperThan(String target, String compare) {
        try {
            // A null or non-numeric value on either side ends in the catch block and returns
            // false.
            if (Float.parseFloat(target) < Float.parseFloat(compare)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * One dimension of the sku. It is built with the number prefix as key and the dimension name
     * as value.
     */
    public static class PropertyGroup {
        public String key;
        public String value;
        public boolean enable;
        public List<SkuProperty> properties = new ArrayList<>();
        public SkuProperty selected;

        public PropertyGroup(String key, String value) {
            this.key = key;
            this.value = value;
            this.enable = true;
        }

        /**
         * Deduplicates by property number and returns the stored instance.
         */
        public SkuProperty addProperty(SkuProperty property) {
            int index = properties.indexOf(property);
            if (index < 0) {
                properties.add(property);
                return property;
            } else {
                return properties.get(index);
            }
        }

        public List<SkuProperty> getProperties() {
            return properties;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public SkuProperty getSelected() {
            return selected;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof PropertyGroup) {
                // An empty key or value makes the group unequal to every group.
                if (TextUtils.isEmpty(getKey()) || TextUtils.isEmpty(getValue())) {
                    return false;
                }
                PropertyGroup target = (PropertyGroup) obj;
                if (TextUtils.isEmpty(target.getKey()) || TextUtils.isEmpty(target.getValue())) {
                    return false;
                }
                return (getKey() + getValue()).equals(target.getKey() + target.getValue());
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same key plus value that equals compares, so equal groups share a hash.
            if (!TextUtils.isEmpty(getKey()) && !TextUtils.isEmpty(getValue())) {
                return (getKey() + getValue()).hashCode();
            }
            return super.hashCode();
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setSelected(SkuProperty selected) {
            this.selected = selected;
        }

        public void selectByNumber(String number) {
            // Exact number match; an empty number or no match leaves the current selection as it
            // is.
            if (StringUtil.isEmpty(number)) {
                return;
            }
            for (SkuProperty property : properties) {
                if (number.equals(property.getNumber())) {
                    setSelected(property);
                    break;
                }
            }
        }
    }

    /**
     * One option value. Its number is the full "group-option" token, such as "10-1", and is its
     * identity.
     */
    public static class SkuProperty implements Serializable {
        public String key;
        public String number;
        public String value;
        public boolean enable = true;

        public Map<String, String> sizeTips;

        public SkuProperty(String key, String number, String value) {
            this.key = key;
            this.number = number;
            this.value = value;
        }

        public static List<SkuProperty> getProperties(String skuNumber) {
            if (TextUtils.isEmpty(skuNumber)) {
                return null;
            }
            // A string made only of colons splits into an empty array and returns null. The
            // properties carry only numbers; key and value are empty.
            String[] array = skuNumber.split(":");
            if (array.length > 0) {
                List<SkuProperty> properties = new ArrayList<>();
                for (String item : array) {
                    properties.add(new SkuProperty("", item, ""));
                }
                return properties;
            } else {
                return null;
            }
        }

        public String getKey() {
            return key;
        }

        public String getNumber() {
            return number;
        }

        public String getValue() {
            return value;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public Map<String, String> getSizeTips() {
            return sizeTips;
        }

        public void setSizeTips(Map<String, String> sizeTips) {
            this.sizeTips = sizeTips;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof SkuProperty) {
                // Only the number counts, so a number-only lookup property equals a fully built
                // one. An empty number equals nothing.
                if (TextUtils.isEmpty(getNumber())) {
                    return false;
                }
                SkuProperty target = (SkuProperty) obj;
                return getNumber().equals(target.getNumber());
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (!TextUtils.isEmpty(getNumber())) {
                return getNumber().hashCode();
            }
            return super.hashCode();
        }
    }

    public static class SkuItem implements Serializable {
        public String propertyNum;
        public String curPrice;
        public String orgPrice;
        public String smallImageUrl;
        public String largeImageUrl;
        public String skuSmallImageUrl;
        public String skuLargeImageUrl;
        /**
         * Both counts stay 0 until stock is applied.
         */
        public int count;
        public int lockCount;
        public List<SkuProperty> itemProperties = new ArrayList<>();

        public SkuItem(String curPrice) {
            this.curPrice = curPrice;
            propertyNum = "";
        }

        public SkuItem(JsonObjectWrapper json) {
            curPrice = json.optString("curPrice");
            orgPrice = json.optString("orgPrice");
            smallImageUrl = json.optString("vPicture");
            largeImageUrl = json.optString("vPictureBig");
            skuSmallImageUrl = json.optString("skuPicture");
            skuLargeImageUrl = json.optString("skuPictureBig");
            propertyNum = json.optString("propertyNum");
        }

        public SkuItem(Product.Sku.Item item) {
            curPrice = item.getCurPrice();
            orgPrice = item.getOrgPrice();
            smallImageUrl = item.getVPicture();
            largeImageUrl = item.getVPictureBig();
            skuSmallImageUrl = item.getSkuPicture();
            skuLargeImageUrl = item.getSkuPictureBig();
            propertyNum = item.getPropertyNum();
        }

        public void addProperty(SkuProperty property) {
            if (property != null) {
                itemProperties.add(property);
            }
        }

        public String getPropertyNum() {
            return propertyNum;
        }

        public String getCurPrice() {
            return curPrice;
        }

        public String getOrgPrice() {
            return orgPrice;
        }

        public String getSmallImageUrl() {
            return smallImageUrl;
        }

        public String getLargeImageUrl() {
            return largeImageUrl;
        }

        public String getSkuSmallImageUrl() {
            return skuSmallImageUrl;
        }

        public String getSkuLargeImageUrl() {
            return skuLargeImageUrl;
        }

        public int getCount() {
            return count;
        }

        public int getLockCount() {
            return lockCount;
        }

        public List<SkuProperty> getItemProperties() {
            return itemProperties;
        }

        public void setCurPrice(String price) {
            this.curPrice = price;
        }

        public void setOrgPrice(String orgPrice) {
            this.orgPrice = orgPrice;
        }

        public void setSmallImageUrl(String smallImageUrl) {
            this.smallImageUrl = smallImageUrl;
        }

        public void setLargeImageUrl(String largeImageUrl) {
            this.largeImageUrl = largeImageUrl;
        }

        public void setSkuSmallImageUrl(String skuSmallImageUrl) {
            this.skuSmallImageUrl = skuSmallImageUrl;
        }

        public void setSkuLargeImageUrl(String skuLargeImageUrl) {
            this.skuLargeImageUrl = skuLargeImageUrl;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLockCount(int lockCount) {
            this.lockCount = lockCount;
        }

        public boolean isMatched(List<SkuProperty> target) {
            // An item with no properties never matches. A null or empty target matches any other
            // item. [10-1, 20-3] matches [20-3, 10-1] but not [10-1], because the sizes differ.
            if (itemProperties.size() < 1) {
                return false;
            }
            if (target == null || target.size() < 1) {
                return true;
            } else {
                if (itemProperties.size() != target.size()) {
                    return false;
                }
                return itemProperties.containsAll(target);
            }
        }

        public boolean isMatchedFuzzy(SkuProperty target) {
            // A null target matches every item.
            if (target == null) {
                return true;
            } else {
                return getItemProperties().contains(target);
            }
        }

        public boolean isMatchedFuzzy(List<SkuProperty> target) {
            // Every target property must be present; the item may carry more. An empty or null
            // target matches every item.
            if (target == null || target.size() < 1) {
                return true;
            } else {
                for (SkuProperty property : target) {
                    if (!getItemProperties().contains(property)) {
                        return false;
                    }
                }
                return true;
            }
        }
    }
}
