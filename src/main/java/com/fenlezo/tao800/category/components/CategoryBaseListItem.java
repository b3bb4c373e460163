/*
 * Deal row for the category page's list mode, the list counterpart of CategoryBaseGridItem. It
 * overrides the same two points in ListItem: the click route for brand deals with no point, and
 * hiding the footer for brands before rendering.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.list.items.ListItem;

/**
 * 分类页商品列表item
 */
public class CategoryBaseListItem extends ListItem {

    public CategoryBaseListItem(Context context) {
        super(context);
    }

    public CategoryBaseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * If hasPoint() is false and the deal is a brand, tracking is prepared and the deal opens
     * directly. Otherwise the ListItem click handling runs unchanged.
     */
    @Override public void onItemClick() {
        if (!hasPoint() && deal.isBrand()){
            prepareTracking();
            openDeal();
        }else {
            super.onItemClick();
        }
    }

    @Override public void init() {
        initViews(R.layout.layer_new_list_item);
    }

    /**
     * hideFooterForBrand runs first, then the parent fills in the row for the given model.
     */
    @Override public void setCustomDealView(int model) {
        hideFooterForBrand();
        super.setCustomDealView(model);
    }

}
