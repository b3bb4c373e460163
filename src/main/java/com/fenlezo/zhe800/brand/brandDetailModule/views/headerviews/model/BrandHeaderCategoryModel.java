/*
 * Holds one shared category state per brand id in a static map: the list of category groups, the
 * selected index and the callbacks that are told when that index changes. getInstance creates the
 * entry on first request and returns the same object afterwards. setCurrentIndex checks the new
 * index against the list size, stores it and passes it to each registered callback in the order
 * they were added. clearData drops the map entry and empties this object's lists, so anyone still
 * holding the object sees no groups and no callbacks.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model;

import com.fenlezo.zhe800.brand.brandDetailModule.data.BrandGroupInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ItemChangeCallback;

public class BrandHeaderCategoryModel {

    public List<BrandGroupInfo> mCategoryGroupList;

    /**
     * Starts at 0 and changes only through setCurrentIndex.
     */
    public int currentIndex = 0;

    public ArrayList<ItemChangeCallback> mCurrentItemChangeCallBack;

    public BrandHeaderCategoryModel() {
        mCategoryGroupList = new ArrayList<>();
        mCurrentItemChangeCallBack = new ArrayList<>();
    }

    /**
     * Shared by all callers and keyed by brand id; entries stay until clearData removes them.
     */
    public static Map<String, BrandHeaderCategoryModel> modelMap = new HashMap<>();

    /**
     * Synchronized, so two threads asking for the same new brand id at the same moment still get
     * one object.
     */
    public static synchronized BrandHeaderCategoryModel getInstance(String brandId) {
        BrandHeaderCategoryModel model = modelMap.get(brandId);
        if (model == null) {
            model = new BrandHeaderCategoryModel();
            modelMap.put(brandId, model);
        }
        return model;
    }

    /**
     * Removes whatever entry the given brandId maps to, which need not be this object, but always
     * empties this object's group list and callback list.
     */
    public void clearData(String brandId) {
        if (modelMap != null && modelMap.containsKey(brandId)) {
            modelMap.remove(brandId);
        }
        if (mCategoryGroupList != null) {
            mCategoryGroupList.clear();
        }
        if (mCurrentItemChangeCallBack != null) {
            mCurrentItemChangeCallBack.clear();
        }

    }

    public List<BrandGroupInfo> getCategoryGroupList() {
        return mCategoryGroupList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Replaces the list reference; setCurrentIndex reads its size, so it must not be set to null.
     */
    public void setCategoryGroupList(List<BrandGroupInfo> categoryGroupList) {
        this.mCategoryGroupList = categoryGroupList;
    }

    /**
     * A change is applied only when the index differs and falls below the list size. With 3 groups
     * and current 0, setCurrentIndex(2) stores 2 and notifies the callbacks. setCurrentIndex(0)
     * and setCurrentIndex(3) change nothing and notify no one.
     */
    public void setCurrentIndex(int currentIndex) {
        if (this.currentIndex != currentIndex && currentIndex < mCategoryGroupList.size()) {
            this.currentIndex = currentIndex;
            if (mCurrentItemChangeCallBack.size() > 0) {
                notifyListener(this.currentIndex);
            }
        }

    }

    /**
     * Appends without checking, so registering the same callback twice makes it fire twice;
     * callbacks are removed only by clearData.
     */
    public void setCurrentItemChangeCallBack(ItemChangeCallback currentItemChangeCallBack) {
        mCurrentItemChangeCallBack.add(currentItemChangeCallBack);
    }

    /**
     * Null entries in the list are skipped.
     */
    private void notifyListener(int index) {
        for (int i = 0; i < mCurrentItemChangeCallBack.size(); i++) {
            if (mCurrentItemChangeCallBack.get(i) != null) {
                mCurrentItemChangeCallBack.get(i).onItemChange(index);
            }
        }
    }


}
