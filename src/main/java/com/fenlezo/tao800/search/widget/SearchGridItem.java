/*
 * A search-result grid cell built on GridItem, with its own layout holding left and right Qing
 * sub-views and a mask. Each bind first resets those views. When SearchItemHelper shows no Qing
 * entry for the position, the normal deal binding runs, followed by search-specific title and
 * price text. Click tracking shifts the reported index once the position passes a value kept in
 * preferences.
 */
package com.fenlezo.tao800.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.search.components.SearchQingGridLeftItem;
import com.fenlezo.tao800.search.components.SearchQingGridRightItem;
import com.fenlezo.tao800.share.GridItem;

import unnamed.PrefKeys;
import unnamed.PreferenceUtil;
import unnamed.SearchItemHelper;

public class SearchGridItem extends GridItem {

    private RelativeLayout mainLayout;
    private SearchQingGridLeftItem leftItem;
    private SearchQingGridRightItem rightItem;
    private View maskView;

    public SearchGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGridItem(Context context) {
        super(context);
    }

    @Override
    public void initItemLayout() {
        // GridItem's constructors call this. inflateItemLayout binds the shared fields and then
        // calls onLayoutInflated below.
        inflateItemLayout(R.layout.layer_search_new_grid_item);
    }

    @Override
    public void onLayoutInflated(View view) {
        super.onLayoutInflated(view);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_search_new_grid_main);
        leftItem = (SearchQingGridLeftItem) findViewById(R.id.search_qing_grid_left);
        rightItem = (SearchQingGridRightItem) findViewById(R.id.search_qing_grid_right);
        maskView = findViewById(R.id.search_qing_grid_mask);
    }

    @Override
    public void setCustomDealView(int position) {
        // The reset runs on every bind because a reused cell may still show Qing views from an
        // earlier position.
        SearchItemHelper.resetQingViews(mainLayout, leftItem, rightItem, maskView, getContext());
        if (!SearchItemHelper.showQingItem(position, mainLayout, leftItem, rightItem, maskView, getContext())) {
            // adjustFooter updates deal.configInfo ahead of the base binding, which works from it.
            adjustFooter();
            super.setCustomDealView(position);
            // These run after the base binding, so the search-specific title and price values are
            // applied last.
            SearchItemHelper.setShortTitle(getContext(), position, firstRightText, deal.shortTitle);
            SearchItemHelper.setPriceViews(getContext(), deal.deal_type, deal.price, deal.required_jifen, deal.list_price, secondLeftText, thirdLeftText, thirdRightText);
        }
    }

    @Override
    public void onItemClick() {
        // Brand deals without a point reward skip the base routing. prepareAndTrack builds the
        // tracking name and logs the click, then openDealDetail opens the detail screen.
        if(hasPointReward()||!deal.isBrand())
            super.onItemClick();
        else {
            prepareAndTrack();
            openDealDetail();
        }
    }

    @Override
    public void trackItem() {
        // An empty value, or exactly this stored value, keeps plain tracking. Any other value goes
        // to Integer.parseInt, which throws on text that is not a number.
        if ("".equals(PreferenceUtil.getString(PrefKeys.NO_GOODS_ITEM_POSITION)) || "2147483646".equals(PreferenceUtil.getString(PrefKeys.NO_GOODS_ITEM_POSITION))){
            super.trackItem();
        }else{
            int no_goods_item_realPosition = Integer.parseInt(PreferenceUtil.getString(PrefKeys.NO_GOODS_ITEM_POSITION));
            if (position < no_goods_item_realPosition)
                super.trackItem();
            else {
                // Past the stored position the index is shifted back. For example, stored 4 with
                // position 6 logs 3, reported as "4"; stored 5 with position 7 logs 5, reported as
                // "6".
                if (no_goods_item_realPosition % 2 == 0)
                    trackClick(deal, position - 3, "d" + deal.deal_type + deal.getDealType2() + "|" + deal.dealSource);
                else
                    trackClick(deal, position - 2, "d" + deal.deal_type + deal.getDealType2() + "|" + deal.dealSource);
            }
        }

    }

}
