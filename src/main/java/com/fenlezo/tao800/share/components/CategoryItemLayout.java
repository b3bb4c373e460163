/*
 * Shows a category tile inflated from layout_bottom_category_tiem. setData fills the title, its
 * colour from a resource id, the description and the logo, looking each view up by id on every
 * call. The logo is loaded only when a URL is given.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class CategoryItemLayout extends RelativeLayout {

	public CategoryItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CategoryItemLayout(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * Inflates into this view from both constructors. The views found here are kept only in
	 * locals, so setData looks them up again.
	 */
	public final void initView(){
		LayoutInflater inflater=LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.layout_bottom_category_tiem,
				this);
		RelativeLayout rlayoutCategoryItem = (RelativeLayout) findViewById(R.id.rlayout_category_item);
		TextView tvCategoryTitle=(TextView) findViewById(R.id.tv_category_title);
		TextView tvCategoryDes=(TextView) findViewById(R.id.tv_category_des);
		ImageView ivCategoryLogo=(ImageView) findViewById(R.id.iv_category_logo);
	}
	

	/** Shows a category tile: its title in the given colour, its description and its logo. */
	public void setData(String title, String description, String logoUrl, int titleColorRes) {
		TextView tvCategoryTitle = (TextView) findViewById(R.id.tv_category_title);
		TextView tvCategoryDes = (TextView) findViewById(R.id.tv_category_des);
		ImageView ivCategoryLogo = (ImageView) findViewById(R.id.iv_category_logo);
		tvCategoryTitle.setText(title);
		// titleColorRes must be a colour resource id, not a colour value, since it is resolved
		// through getResources().getColor.
		tvCategoryTitle.setTextColor(getResources().getColor(titleColorRes));
		tvCategoryDes.setText(description);
		// A null or empty URL leaves the logo's current drawable unchanged.
		if (logoUrl != null && logoUrl.length() > 0) {
			unnamed.ImageLoader.loadImage(ivCategoryLogo, logoUrl);
		}
	}

}
