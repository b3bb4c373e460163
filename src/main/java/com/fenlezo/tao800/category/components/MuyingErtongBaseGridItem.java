/*
 * Grid item built from the layer_new_grid_item layout. When fake is set, it hides the footer for
 * brand deals and opens a brand deal directly on a tap when hasPoint() is false. Otherwise it
 * falls back to GridItem behaviour.
 */
package com.fenlezo.tao800.category.components;

import android.content.Context;
import android.util.AttributeSet;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.list.items.GridItem;

public class MuyingErtongBaseGridItem extends GridItem {

	public MuyingErtongBaseGridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onItemClick() {
		if (!hasPoint() && deal.isBrand() && fake) {
			prepareTracking();
			openDeal();
		} else
			super.onItemClick();
	}

	@Override
	public void initItem() {
		initViews(R.layout.layer_new_grid_item);
	}

	@Override
	public void setCustomDealView(int customType) {
		if (fake) {
			hideFooterForBrand();
		}
		super.setCustomDealView(customType);
	}

	/**
	 * Defaults to false, which gives plain GridItem behaviour. It must be set before
	 * setCustomDealView runs for the footer to be hidden.
	 */
	public boolean fake = false;

	public void setFake(boolean fake) {
		this.fake = fake;
	}
}
