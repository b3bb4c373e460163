/*
 * A search-result list cell built on ListItem, with its own layout holding one Qing sub-view. When
 * SearchItemHelper shows a Qing entry for the position, nothing else is bound. Otherwise the Qing
 * view is reset, the normal deal binding runs, and search-specific title and price text follow.
 * Click and tracking rules match the search grid cell.
 */
package com.fenlezo.tao800.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.components.SearchQingListItem;
import com.fenlezo.tao800.share.ListItem;

import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.SearchItemHelper;

public class SearchListItem extends ListItem {

    private RelativeLayout mainLayout;
    private SearchQingListItem qingItem;

    public SearchListItem(Context context) {
        super(context);
    }

    public SearchListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initItemLayout(){
        inflateItemLayout(R.layout.layer_search_new_list_item);
    }

    @Override
    public void onLayoutInflated(View view) {
        super.onLayoutInflated(view);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_search_new_list_main);
        qingItem = (SearchQingListItem) findViewById(R.id.search_new_qing_list);
    }

    @Override
    public void setCustomDealView(int position) {
        // Unlike the grid cell, the reset happens only when no Qing entry is shown, so in the Qing
        // case showQingItem alone sets up the views.
        if (!SearchItemHelper.showQingItem(position, mainLayout, qingItem, getContext())) {
            SearchItemHelper.resetQingViews(mainLayout, qingItem, getContext());
            adjustFooter();
            super.setCustomDealView(position);
            SearchItemHelper.setShortTitle(getContext(), position, firstRightText, deal.shortTitle);
            SearchItemHelper.setPriceViews(getContext(), deal.deal_type, deal.price, deal.required_jifen, deal.list_price, secondLeftText, thirdLeftText, thirdRightText);
        }
    }

    @Override
    public void onItemClick() {
        // Same brand-deal shortcut as the grid cell: the tracking name is built and the click
        // logged, then the detail screen opens.
        if(hasPointReward()||!deal.isBrand())
            super.onItemClick();
        else {
            prepareAndTrack();
            openDealDetail();
        }
    }

    @Override
    public void trackItem() {
        if ("".equals(PreferenceUtil.getString(PrefKeys.NO_GOODS_ITEM_POSITION)) || "2147483646".equals(PreferenceUtil.getString(PrefKeys.NO_GOODS_ITEM_POSITION))){
            super.trackItem();
        }else{
            // Integer.parseInt throws on any stored value that is not a number.
            int no_goods_item_realPosition = Integer.parseInt(PreferenceUtil.getString(PrefKeys.NO_GOODS_ITEM_POSITION));
            if (position < no_goods_item_realPosition)
                super.trackItem();
            else {
                // For example, stored 3 (odd) with position 5 logs index 3, reported as "4";
                // stored 2 with position 5 logs index 2, reported as "3".
                if (no_goods_item_realPosition % 2 == 0)
                    trackClick(deal, position - 3, "d" + deal.deal_type + deal.getDealType2() + "|" + deal.dealSource);
                else
                    trackClick(deal, position - 2, "d" + deal.deal_type + deal.getDealType2() + "|" + deal.dealSource);
            }
        }

    }

}
