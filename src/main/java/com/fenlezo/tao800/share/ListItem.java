/*
 * A list row view that inflates the new list item layout in both constructors and adds two
 * behaviours to the ones it inherits. The first is a full-width hot-category banner, which
 * switches the inherited type flags, sizes the banner and hides the normal picture, text and brand
 * views. The second is a long-press overlay for the row's deal. That overlay is stretched over the
 * row, is recorded as the last one shown, and reports a tap on its icon to the registered
 * listener.
 */
package com.fenlezo.tao800.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.components.DeletedDealView;

import unnamed.DisplayUtil;

public class ListItem extends AbstractItem {

	public ListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors inflate the same layout once the superclass constructor has returned.
		initItemLayout();
	}

	public ListItem(Context context) {
		super(context);
		initItemLayout();
	}

	public void initItemLayout() {
		inflateItemLayout(R.layout.layer_new_list_item);
	}

	@Override
	public void onLayoutInflated(View view) {
	}

	@Override
	public void setCustomDealView(int dealType) {
		super.setCustomDealView(dealType);
	}

	@Override
	public void setHotCategoryView() {
		super.setHotCategoryView();
		this.isHotCategory = true;
		this.isCustomDeal = false;
		this.isBannerDeal = false;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotCategoryView.getLayoutParams();
		layoutParams.width = DisplayUtil.screenWidth;
		// The height keeps an 18:7 ratio to the screen width. For example, a 1080 px screen gives
		// 1080 * 7 / 18 = 420 px, and the integer division rounds down.
		layoutParams.height = layoutParams.width * 7 / 18;
		hotCategoryView.setVisibility(View.VISIBLE);
		leftPicLayout.setVisibility(View.GONE);
		rightTextLayout.setVisibility(View.GONE);
		superBrandImage.setVisibility(View.GONE);

		hotCategoryView.setCurrentCategoryLevel(hotCategoryDeal.categoryLevel);
		hotCategoryView.setDeals(hotCategoryDeal.getObjects());
	}

	@Override
	protected void enableLongClick() {
		this.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// This calls the inherited hideDeletedView before this row's overlay is shown.
				// lastDealId and lastDeletedView, set below, then point at this row.
				hideDeletedView();
				deletedDealView.setVisibility(View.VISIBLE);
				deletedDealView.playBounceAnimation();
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deletedDealView.getLayoutParams();
				// The overlay takes the row's current size, so it covers the whole row even when
				// rows differ in height.
				layoutParams.width = ListItem.this.getWidth();
				layoutParams.height = ListItem.this.getHeight();
				deletedDealView.setLayoutParams(layoutParams);

				lastDealId = deal.id;
				lastDeletedView = deletedDealView;
				deletedDealView.setOnClickDeletedViewListener(new DeletedDealView.OnClickDeletedViewListener() {
					@Override
					public void onIconClick() {
						// With no listener registered, an icon tap does nothing and the overlay
						// stays visible. A background tap hides it either way.
						if (deletedDealClickListener != null) {
							deletedDealClickListener.onClickDeletedView(deal);
							deletedDealView.setVisibility(View.GONE);
						}
					}

					@Override
					public void onBackgroundClick() {
						deletedDealView.setVisibility(View.GONE);
					}
				});
				// Returning true consumes the long press, so no normal click is delivered after
				// it.
				return true;
			}
		});
	}
}
