/*
 * Keeps the state of one paged list section: the loaded items, a set of ids already shown, flags
 * for loading in progress, loaded once and more pages, a label, a top deal, statistics tags, a
 * grid layout manager and a scroll listener. It only stores values. Callers set the loading flag
 * and merge results, and nothing here keeps dealList and mIds in step.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import unnamed.ScrollListener;

public class MiddleModel implements IMiddleModel {
    public boolean isHasNext = false;
    /**
     * Starts as an empty list, but setDealList can replace it with any list, including null.
     * getDealList returns the live list, so changes made by callers land in the model.
     */
    public ArrayList<MiddleItemBean> dealList = new ArrayList<>();
    public boolean hasLoadData = false;
    public boolean mIsLoadingData = false;// 判断是否正在加载数据
    public String middleLabel;//中下部分标签语
    public String posValue;//用于统计的模块编号
    public String posType;//用于统计 的模块编号
    public GridLayoutManager mLayoutManager;
    public ScrollListener mScrollListener;
    public LbDeal topDeal;
    /**
     * setIds stores the caller's set itself, so later changes through either reference affect the
     * other.
     */
    public Set<String> mIds = new HashSet<String>();//结果已有商品列表id


    @Override
    public ArrayList<MiddleItemBean> getDealList() {
        return dealList;
    }

    public Set<String> getIds() {
        return mIds;
    }

    public GridLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public String getMiddleLabel() {
        return middleLabel;
    }

    public String getPosType() {
        return posType;
    }

    public String getPosValue() {
        return posValue;
    }

    @Override
    public ScrollListener getScrollListener() {
        return mScrollListener;
    }

    @Override
    public LbDeal getTopDeal() {
        return topDeal;
    }

    @Override
    public boolean isHasLoadData() {
        return hasLoadData;
    }

    @Override
    public boolean isHasNext() {
        return isHasNext;
    }

    @Override
    public boolean isLoadingData() {
        return mIsLoadingData;
    }

    @Override
    public void setDealList(ArrayList<MiddleItemBean> dealList) {
        this.dealList = dealList;
    }

    @Override
    public void setHasLoadData(boolean hasLoadData) {
        this.hasLoadData = hasLoadData;
    }

    @Override
    public void setHasNext(boolean hasNext) {
        isHasNext = hasNext;
    }

    public void setIds(Set<String> ids) {
        this.mIds = ids;
    }

    /**
     * The flag is a plain field with no synchronization, so it guards against overlapping loads
     * only when it is set and read on one thread.
     */
    @Override
    public void setIsLoadingData(boolean isLoadingData) {
        this.mIsLoadingData = isLoadingData;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void setMiddleLabel(String middleLabel) {
        this.middleLabel = middleLabel;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public void setPosValue(String posValue) {
        this.posValue = posValue;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.mScrollListener = scrollListener;
    }

    @Override
    public void setTopDeal(LbDeal lbDeal) {
        this.topDeal = lbDeal;
    }

}
