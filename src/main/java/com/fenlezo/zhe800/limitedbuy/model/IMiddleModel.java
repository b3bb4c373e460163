/*
 * Sets and reads the state of a paged list section: loading and loaded flags, a has-next flag, the
 * item list, a label, a top deal and a scroll listener.
 */
package com.fenlezo.zhe800.limitedbuy.model;

import java.util.ArrayList;

import unnamed.ScrollListener;

public interface IMiddleModel {

    public void setIsLoadingData(boolean isLoadingData);
    public void setHasLoadData(boolean hasLoadData);
    public void setHasNext(boolean isNext);
    public void setDealList(ArrayList<MiddleItemBean> dealList);
    public void setMiddleLabel(String middleLabel);
    public ScrollListener getScrollListener();
    public void setTopDeal(LbDeal topDeal);
    public LbDeal getTopDeal();
    boolean isLoadingData();
    boolean isHasLoadData();
    boolean isHasNext();
    ArrayList<MiddleItemBean> getDealList();
    String getMiddleLabel();

}
