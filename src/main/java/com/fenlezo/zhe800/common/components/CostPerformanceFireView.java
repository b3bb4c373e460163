/*
 * Shows a title next to a row of five fire images whose fill level comes from a decimal-like
 * string, in either a grid or a list arrangement. initViews inflates the layout and caches the
 * child views once per construction. setResources then either hides the whole view or sets the
 * title, the margins of the fire row and each image. The part before the dot picks how many
 * leading images get fire_10, the digits after it name the drawable for the next image, and the
 * rest get fire_0.
 */
package com.fenlezo.zhe800.common.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.Application;

import unnamed.CommonUtils2;
import unnamed.DimenRes;
import unnamed.DrawableIds8;
import unnamed.LayoutRes9;
import unnamed.SwitchConfig;
import unnamed.ViewIdResources2;

public class CostPerformanceFireView extends RelativeLayout {

	public ImageView fireImage1;

	public ImageView fireImage2;

	public ImageView fireImage3;

	public ImageView fireImage4;

	public ImageView fireImage5;

	public Context context;

	public TextView gridPriceTitle;

	public TextView listPriceTitle;

	public LinearLayout fireLayout;

	public LinearLayout topLayout;

	/**
	 * Both constructors store context before initViews, because initViews inflates with it and
	 * setResources later reads its package name.
	 */
	public CostPerformanceFireView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CostPerformanceFireView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public final void initViews() {
		LayoutInflater.from(context).inflate(LayoutRes9.cost_performance_fire, this);
		fireImage1 = (ImageView) findViewById(ViewIdResources2.fire_1);
		fireImage2 = (ImageView) findViewById(ViewIdResources2.fire_2);
		fireImage3 = (ImageView) findViewById(ViewIdResources2.fire_3);
		fireImage4 = (ImageView) findViewById(ViewIdResources2.fire_4);
		fireImage5 = (ImageView) findViewById(ViewIdResources2.fire_5);
		gridPriceTitle = (TextView)findViewById(ViewIdResources2.grid_price_performance_title);
		listPriceTitle = (TextView)findViewById(ViewIdResources2.list_price_performance_title);
		fireLayout = (LinearLayout)findViewById(ViewIdResources2.ll_fire_view);
		topLayout = (LinearLayout)findViewById(ViewIdResources2.top);
	}

	/**
	 * Defaults to the grid arrangement.
	 */
	public void setResources(String num, String title) {
		setResources(num,title,true);
	}
	public void setResources(String num, String title, boolean isGrid) {
		// A zero global switch hides the view before any input is read.
		if (SwitchConfig.switchFlag==0){
			setVisibility(View.GONE);
			return;
		}
		// An empty or null count or title also hides the view and leaves the images as they were.
		if (CommonUtils2.isEmptyOrNull(num) || CommonUtils2.isEmptyOrNull(title)) {
			setVisibility(View.GONE);
			return;
		}
		int nums = 0;
		int type = 0;
		// Parse examples: "2.5" gives nums 2 and type 5, "3" gives nums 3 and type 0, and "2.05"
		// gives type 5 because parseInt drops the leading zero. Any parse failure, such as "." or
		// "abc", hides the view.
		try {
			if (num.contains(".")) {
				nums = Integer.parseInt(num.substring(0, num.indexOf(".")));
				type = Integer.parseInt(num.substring(num.indexOf(".") + 1, num.length()));
			} else {
				nums = Integer.parseInt(num);
			}
			setVisibility(View.VISIBLE);
		} catch (Exception e) {
			setVisibility(View.GONE);
			return;
		}
		// The params object is edited in place. The grid case sets a 5 px left margin and the list
		// case sets none, and each takes its top margin from a dimension resource.
		RelativeLayout.LayoutParams lp = (LayoutParams) fireLayout.getLayoutParams();
		// Grid mode shows the grid title and hides the top row that holds the list title; list
		// mode does the reverse.
		if (isGrid){
			gridPriceTitle.setVisibility(View.VISIBLE);
			gridPriceTitle.setText(title);
			topLayout.setVisibility(View.GONE);
			lp.setMargins(5, Application.getInstance().getResources().getDimensionPixelSize(DimenRes.grid_price_performance_margin_top), 0, 0);
		}else{
			topLayout.setVisibility(View.VISIBLE);
			listPriceTitle.setText(title);
			gridPriceTitle.setVisibility(View.GONE);
			lp.setMargins(0, Application.getInstance().getResources().getDimensionPixelSize(DimenRes.list_price_performance_margin_top), 0, 0);
		}
		// For nums from 0 to 4, that many images get fire_10, the next one gets the drawable named
		// "fire_" + type looked up by name in this package, and the rest get fire_0. For example,
		// "2.5" yields fire_10, fire_10, fire_5, fire_0, fire_0. Five fills every image and
		// ignores type. Any other count leaves the images unchanged while the view stays visible.
		switch (nums) {
			case 0:
				fireImage1.setImageResource(getResources().getIdentifier("fire_" + type, "drawable", context.getPackageName()));
				fireImage2.setImageResource(DrawableIds8.fire_0);
				fireImage3.setImageResource(DrawableIds8.fire_0);
				fireImage4.setImageResource(DrawableIds8.fire_0);
				fireImage5.setImageResource(DrawableIds8.fire_0);
				break;
			case 1:
				fireImage1.setImageResource(DrawableIds8.fire_10);
				fireImage2.setImageResource(getResources().getIdentifier("fire_" + type, "drawable", context.getPackageName()));
				fireImage3.setImageResource(DrawableIds8.fire_0);
				fireImage4.setImageResource(DrawableIds8.fire_0);
				fireImage5.setImageResource(DrawableIds8.fire_0);
				break;
			case 2:
				fireImage1.setImageResource(DrawableIds8.fire_10);
				fireImage2.setImageResource(DrawableIds8.fire_10);
				fireImage3.setImageResource(getResources().getIdentifier("fire_" + type, "drawable", context.getPackageName()));
				fireImage4.setImageResource(DrawableIds8.fire_0);
				fireImage5.setImageResource(DrawableIds8.fire_0);
				break;
			case 3:
				fireImage1.setImageResource(DrawableIds8.fire_10);
				fireImage2.setImageResource(DrawableIds8.fire_10);
				fireImage3.setImageResource(DrawableIds8.fire_10);
				fireImage4.setImageResource(getResources().getIdentifier("fire_" + type, "drawable", context.getPackageName()));
				fireImage5.setImageResource(DrawableIds8.fire_0);
				break;
			case 4:
				fireImage1.setImageResource(DrawableIds8.fire_10);
				fireImage2.setImageResource(DrawableIds8.fire_10);
				fireImage3.setImageResource(DrawableIds8.fire_10);
				fireImage4.setImageResource(DrawableIds8.fire_10);
				fireImage5.setImageResource(getResources().getIdentifier("fire_" + type, "drawable", context.getPackageName()));
				break;
			case 5:
				fireImage1.setImageResource(DrawableIds8.fire_10);
				fireImage2.setImageResource(DrawableIds8.fire_10);
				fireImage3.setImageResource(DrawableIds8.fire_10);
				fireImage4.setImageResource(DrawableIds8.fire_10);
				fireImage5.setImageResource(DrawableIds8.fire_10);
				break;
		}
	}
}
