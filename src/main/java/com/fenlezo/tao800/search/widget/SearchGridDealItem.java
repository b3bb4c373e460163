/*
 * Search-page grid deal cell that keeps GridDealItemV2's behaviour but inflates
 * search_grid_deal_item in initItem. Click binding and view binding defer to the parent, and
 * bindViews adds one lookup of search_grid_mask.
 */
package com.fenlezo.tao800.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.list.items.GridDealItemV2;

/**
 * 搜索页 网格列表
 */
public class SearchGridDealItem extends GridDealItemV2 {

    public SearchGridDealItem(Context context) {
        super(context);
    }

    public SearchGridDealItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initItem() {
        inflateLayout(R.layout.search_grid_deal_item);
    }

    @Override
    public void bindClickListener() {
        super.bindClickListener();
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        view.findViewById(R.id.search_grid_mask);
    }
}
