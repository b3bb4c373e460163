/*
 * A list item that inflates its own layout and changes how brand deals behave when `fake` is set.
 * In that case, a click opens the deal directly when `hasPoint()` is false. The brand footer is
 * also hidden before the parent builds the deal view.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.zhe800.list.items.ListItem;

public class MuyingErtongBaseListItem extends ListItem {
    public boolean fake = false;

    @Override
    public void init() {
        initViews(com.fenlezo.tao800.R.layout.layer_new_list_item);
    }

    public MuyingErtongBaseListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFake(boolean fake) {
        this.fake = fake;
    }

    @Override
    public void onItemClick() {
        // All three conditions must hold; any other case falls back to the parent's click
        // handling.
        if (deal.isBrand() && fake && !hasPoint()) {
            prepareTracking();
            openDeal();
        } else {
            super.onItemClick();
        }
    }

    @Override
    public void setCustomDealView(int status) {
        if (fake) {
            hideFooterForBrand();
        }
        super.setCustomDealView(status);
    }
}
