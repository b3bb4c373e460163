/*
 * One option cell of a SelectTitleBar. It shows a title, a background chosen by index and
 * selection, and, for toggleable options, an ascending and a descending icon. setSelected drives
 * the rest: it recolors the title, picks the background and calls updateIcons. Each updateIcons
 * call flips toggled, which decides the key getKey returns.
 */
package com.fenlezo.tao800.share.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.Application;

public class SelectTitleBarItemView extends LinearLayout {
	public View divider;
	public LinearLayout container;
	public TextView titleView;
	public ImageView ascendingIcon;
	public ImageView descendingIcon;
	public SelectTitleBar.SelectOption option;

	public int index;
	public boolean selected;
	public boolean toggled;

	/**
	 * For a toggleable option, each call flips toggled. When toggled was false only the descending
	 * icon shows; when it was true only the ascending one. Passing false then shows both icons,
	 * neither selected. Non-toggleable options are left unchanged.
	 */
	public void updateIcons(boolean paramBoolean) {
		if (!this.option.toggleable)
			return;
		if (this.toggled) {
			this.ascendingIcon.setSelected(true);
			this.descendingIcon.setSelected(false);
			this.ascendingIcon.setVisibility(View.VISIBLE);
			this.descendingIcon.setVisibility(View.INVISIBLE);
		}else{
			this.descendingIcon.setSelected(true);
			this.ascendingIcon.setSelected(false);
			this.descendingIcon.setVisibility(View.VISIBLE);
			this.ascendingIcon.setVisibility(View.INVISIBLE);
		}
		this.toggled = (!this.toggled);
		if(!paramBoolean){
			this.ascendingIcon.setSelected(false);
			this.descendingIcon.setSelected(false);
			this.ascendingIcon.setVisibility(View.VISIBLE);
			this.descendingIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Index 0 and index 999 each use their own pair of background drawables; every other index
	 * gets a plain color.
	 */
	public final void updateBackground() {
		if (this.index == 0) {
			if (this.selected) {
				this.container.setBackgroundResource(R.drawable.select_item_left_drak_bg);
			} else {
				this.container.setBackgroundResource(R.drawable.select_item_left_white_bg);
			}
		} else if (this.index == 999) {
			if (this.selected) {
				this.container.setBackgroundResource(R.drawable.select_item_right_drak_bg);
			} else
				this.container.setBackgroundResource(R.drawable.select_item_right_white_bg);
		} else if (this.selected) {
			this.container.setBackgroundColor(Application.getInstance().getResources()
					.getColor(R.color.dark_gray_white));
		} else {
			this.container.setBackgroundColor(Application.getInstance().getResources()
					.getColor(R.color.white));
		}
	}

	/**
	 * For a toggleable option, toggled true gives defaultKey and false gives alternateKey. A
	 * non-toggleable option always gives defaultKey.
	 */
	public String getKey() {
		if (this.option.toggleable) {
			if (this.toggled)
				return this.option.defaultKey;
			return this.option.alternateKey;
		}
		return this.option.defaultKey;
	}

	@Override
	public boolean isSelected() {
		return this.selected;
	}

	public void setIndex(int index) {
		this.index = index;
		// Index 999 also hides the divider.
		if (index == 999)
			this.divider.setVisibility(View.GONE);
	}

	@Override
	public void setSelected(boolean isSelected) {
		this.selected = isSelected;
		if (this.selected) {
			this.titleView.setTextColor(Application.getInstance().getResources()
					.getColor(R.color.v_title_bg));
		} else {
			this.titleView.setTextColor(Application.getInstance().getResources()
					.getColor(R.color.black));
		}
		// The background is updated before the icons. updateIcons flips toggled on both selection
		// and deselection.
		updateBackground();
		updateIcons(isSelected);
	}

	protected SelectTitleBarItemView() {
		super(null);
	}
}
