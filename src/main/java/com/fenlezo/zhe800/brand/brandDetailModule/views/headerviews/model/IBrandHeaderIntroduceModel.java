/*
 * Declares the favorite-brand contract: an add or remove call and a state query, each reporting
 * through its own callback. The two constants name the second argument of dealWithQueryRes, which
 * tells the callback whether a collect should follow the query.
 */
package com.fenlezo.zhe800.brand.brandDetailModule.views.headerviews.model;

public interface IBrandHeaderIntroduceModel {

    boolean DO_NEED_COLLECT_AFTER_QUERY = true;
    boolean DON_NOT_NEED_COLLECT_AFTER_QUERY = false;

    interface CollectCallbackOperation {
        void dealWithDoCollectRes(boolean cancel, boolean collectRes);
    }

    interface QueryCallbackOperation {
        void dealWithQueryRes(boolean isCollected, boolean doNeedFurtherOpreation);
    }

    void doCollectOperation(String brandId, String type, boolean cancel, CollectCallbackOperation colllectCallbackOperation);

    void queryCollectState(String brandId, String type, boolean cancel, QueryCallbackOperation queryCallbackOperation);

}
