/*
 * Deal cell for the category page's grid mode that changes two behaviours of GridItem. Brand deals
 * with no point skip the parent's click handling. The footer is hidden for brands before the
 * parent renders the deal view.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.list.items.GridItem;

/**
 * 分类页商品网格item
 */
public class CategoryBaseGridItem extends GridItem {

    public CategoryBaseGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When hasPoint() is false and the deal is a brand, the cell records tracking and opens the
     * deal itself. Every other deal goes through GridItem's own click path.
     */
    @Override public void onItemClick() {
        if (!hasPoint() && deal.isBrand()){
            prepareTracking();
            openDeal();
        }else {
            super.onItemClick();
        }
    }

    @Override public void initItem() {
        initViews(R.layout.layer_new_grid_item);
    }

    @Override public void setCustomDealView(int model) {
        // Called before super so the parent renders with the footer already handled for brand
        // deals.
        hideFooterForBrand();
        super.setCustomDealView(model);
    }

    public CategoryBaseGridItem(Context context) {
        super(context);
    }
}
