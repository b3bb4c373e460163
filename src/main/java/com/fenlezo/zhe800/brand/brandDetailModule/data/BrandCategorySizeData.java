/*
 * Turns a JSON array of category objects into a list of category items and a map from each
 * category's bg_tag_id to its list of size items. It can also clear the selection flag across both
 * structures. parseCateSizeData always returns a non-null object whose containers are empty when
 * the array is null or empty. resetBrandCateSizeData works on any list and map of that shape.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.data;

import android.text.TextUtils;

import com.fenlezo.zhe800.brand.brandDetailModule.data.header.BrandSortItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandCategorySizeData {
    public List<BrandSortItem> mBrandCategories;
    public Map<String , List<BrandSortItem>> mBrandCateSizeMaps;

    public BrandCategorySizeData() {
        mBrandCategories = new ArrayList<>();
        mBrandCateSizeMaps = new HashMap<>();
    }

    /**
     * Entries that are not JSON objects are skipped. Each category is created unselected from the
     * bg_tag_id, bg_tag_name and count keys, which default to empty strings and 0.
     */
    public static BrandCategorySizeData parseCateSizeData(JSONArray cateArray) {
        BrandCategorySizeData data = new BrandCategorySizeData();
        if ((cateArray != null) && (cateArray.length() > 0)) {
            ArrayList categories = new ArrayList();
            for (int i = 0; ; i++) {
                if (i >= cateArray.length())
                    break;
                JSONObject cateObject = cateArray.optJSONObject(i);
                ArrayList<BrandSortItem> sizeItems = new ArrayList<>();
                if (cateObject != null) {
                    BrandSortItem brandSortItem = new BrandSortItem(cateObject.optString("bg_tag_id", ""), cateObject.optString("bg_tag_name", ""), false);
                    brandSortItem.setCount(cateObject.optInt("count", 0));
                    // Duplicates, as judged by BrandSortItem equality, are kept out of the list,
                    // but the map entry below is still written for them.
                    if (!categories.contains(brandSortItem))
                        categories.add(brandSortItem);

                    JSONArray skuSizeArray = cateObject.optJSONArray("sku_size");
                    if ((skuSizeArray != null) && (skuSizeArray.length() > 0)) {
                        sizeItems.clear();
                        for (int n = 0; n < skuSizeArray.length(); n++) {
                            String skuSize = skuSizeArray.optString(n);
                            // Empty size strings are skipped, and each size uses its text as both
                            // its id and its name.
                            if (!TextUtils.isEmpty(skuSize)) {
                                BrandSortItem brandSortSizeItem = new BrandSortItem(skuSize, skuSize, false);
                                if (!sizeItems.contains(brandSortSizeItem))
                                    sizeItems.add(brandSortSizeItem);
                            }
                        }
                    }
                    // A category with no sizes still maps to an empty list. A later object with
                    // the same id replaces the earlier size list.
                    data.mBrandCateSizeMaps.put(brandSortItem.getBg_tag_id(), sizeItems);
                }
            }
            data.mBrandCategories.clear();
            data.mBrandCategories.addAll(categories);
        }

        return data;
    }

    /**
     * Null or empty arguments and null lists inside the map are skipped. Every remaining item is
     * set to unselected in place, so no new lists are made.
     */
    public static void resetBrandCateSizeData(List<BrandSortItem> sortItems, Map<String, List<BrandSortItem>> cateSizeMap) {
        if ((sortItems != null) && (sortItems.size() > 0)) {
            Iterator<BrandSortItem> itemIterator = sortItems.iterator();
            while (true) {
                if (!itemIterator.hasNext())
                    break;
                BrandSortItem brandSortItem = itemIterator.next();
                brandSortItem.isSelected = false;
            }
        }

        if ((cateSizeMap != null) && (cateSizeMap.size() > 0)) {
            Collection<List<BrandSortItem>> sizeLists = cateSizeMap.values();
            if ((sizeLists != null) && (sizeLists.size() > 0)) {
                Iterator<List<BrandSortItem>> listIterator = sizeLists.iterator();
                if (listIterator != null)
                    while (listIterator.hasNext()) {
                        List<BrandSortItem> sizeItems = listIterator.next();
                        if ((sizeItems != null) && (sizeItems.size() > 0))
                            for (BrandSortItem sizeItem : sizeItems) {
                                sizeItem.isSelected = false;
                            }
                    }
            }
        }
    }
}
