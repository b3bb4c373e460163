/*
 * Row of SelectTitleBarItemView options with at most one selected. A tap first goes to callBack
 * with the category and the item's current key, and it is ignored when callBack returns false.
 */
package com.fenlezo.tao800.share.widget;

import android.view.View;
import android.widget.LinearLayout;

import unnamed.ClickCallBack;

public class SelectTitleBar extends LinearLayout {

	public ClickCallBack callBack;

	public SelectTitleBarItemView selectedItem;

	public String category;
	public static class SelectOption {
		public String defaultKey;
		public String alternateKey;
		public boolean toggleable;
	}

	private void setSelected(View v) {
		if(!this.callBack.callBack(this.category, ((SelectTitleBarItemView) v).getKey()))
			return;
		if ((this.selectedItem != null)) {
			if (v == this.selectedItem) {
				// Re-tapping a selected non-toggleable item does nothing. A toggleable one flips
				// its icon direction and is then reselected.
				if (!this.selectedItem.option.toggleable) {
					return;
				}
				this.selectedItem.updateIcons(true);
			}
			this.selectedItem.setSelected(false);
		}
		this.selectedItem = ((SelectTitleBarItemView) v);
		this.selectedItem.setSelected(true);
	}

	protected SelectTitleBar() {
		super(null);
	}
}
