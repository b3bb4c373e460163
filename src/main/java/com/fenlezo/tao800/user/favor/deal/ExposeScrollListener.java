/*
 * Sends exposure-tracking events for the recommended deals that follow the favorites list, on top
 * of the base scroll listener's behaviour. When the visible range changes, it maps that range onto
 * the adapter's recommendation list and adds each non-null item found to visibleItems. It then
 * sends one ExposeManager event for each such item that is not already in exposedItems.
 */
package com.fenlezo.tao800.user.favor.deal;

import android.content.Context;

import com.fenlezo.zhe800.common.models.Deal;
import com.fenlezo.zhe800.common.models.SimpleDeal;
import com.fenlezo.zhe800.list.fragments.BaseDataLoadedFragment;

import unnamed.FavorDealAdapter;
import unnamed.ExposeParam;
import unnamed.ExposeManager;

public class ExposeScrollListener extends BaseDataLoadedFragment.LoadNextPageOnScrollListener {

    public final FavorRecyclerFragment fragment;

    public ExposeScrollListener(FavorRecyclerFragment fragment, Context context) {
        // The qualified superclass constructor call makes the given fragment the enclosing
        // instance of the inner LoadNextPageOnScrollListener.
        fragment.super(context);
        this.fragment = fragment;
    }

    @Override
    public void onVisibleRangeChanged(int firstVisibleItem, int visibleItemCount, String modelname) {
        // The base handling runs first, then the recommendation exposure pass.
        super.onVisibleRangeChanged(firstVisibleItem, visibleItemCount, modelname);
        exposeDealsInRange(firstVisibleItem, visibleItemCount, modelname);
    }

    // Recommended deals follow the favorites; maps the visible range onto the recommendation list
    public void exposeDealsInRange(int firstVisibleItem, int visibleItemCount, String modelname) {
        // Only runs when visibleItemCount exceeds the favorites count. For example, with 5
        // favorites, visibleItemCount 9 and firstVisibleItem 7, dataFlag is (9-1-5)*2+5 = 11 and
        // visibleFlag is (7-1-5)*2+5 = 7. That gives recommendation indexes 2 to 6, each
        // bounds-checked below.
        if (visibleItemCount > fragment.allData.size()) {
            int dataFlag = 0;
            int visibleFlag = 0;
            dataFlag = (visibleItemCount - 1 - fragment.allData.size()) * 2 + fragment.allData.size();
            visibleFlag = (firstVisibleItem - 1 - fragment.allData.size()) * 2 + fragment.allData.size();
            for (int index = visibleFlag; index <= dataFlag; index++) {
                if (((index - fragment.allData.size() >= 0) && index < fragment.allData.size() + ((FavorDealAdapter) fragment.mRecyclerAdapter).recommendDeals.size())) {
                    Object object = ((FavorDealAdapter) fragment.mRecyclerAdapter).recommendDeals.get(index - fragment.allData.size());
                    if (object != null) {
                        // Every in-range item is recorded as visible, even one already exposed;
                        // only the event below is skipped for it.
                        visibleItems.add(object);
                        if (exposedItems != null) {
                            if (exposedItems.contains(object)) {
                                continue;
                            }
                        }
                        Deal deal = null;
                        // Only SimpleDeal items are copied into a Deal; any other item is exposed
                        // with a null deal.
                        if (object instanceof SimpleDeal) {
                            deal = new Deal();
                            SimpleDeal sd = (SimpleDeal) object;
                            deal.id = sd.id;
                            deal.static_key_id = sd.static_key_id;
                            deal.item_attribute_id = sd.item_attribute_id;
                        }
                        // The position sent is the index within the recommendation list, not the
                        // adapter position.
                        ExposeParam ep = new ExposeParam(modelname, exposePageInfo.posType, exposePageInfo.posValue, exposePageInfo.refer, deal, index - fragment.allData.size());
                        ExposeManager.expose(ep);
                    }
                }
            }
        }
    }
}
