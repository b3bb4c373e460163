/*
 * Shows one brand-sale tile. It inflates layout_brand_sale_item into itself. setItemWidth records
 * the tile width and the horizontal gap dimension. setData formats a price given in hundredths,
 * sets the name, sizes the image as a square of the width minus the gap, and loads the image URL
 * when one is given.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

import unnamed.ImageLoader;

public class BrandSaleItemLayout extends RelativeLayout {
	public Context context;
	/**
	 * All zero until setItemWidth runs.
	 */
	int mItemWidth, mPicHeight, mPicMaginLeft;

	public BrandSaleItemLayout(Context context) {
		super(context);
		this.context=context;
		initView();
	}

	public BrandSaleItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}
	
	public final void initView(){
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_brand_sale_item,this);
	}
	

	/**
	 * Call before setData; until then the image is sized 0x0.
	 */
	public void setItemWidth(int itemWidth) {
		mItemWidth = itemWidth;
		mPicMaginLeft = getResources().getDimensionPixelSize(
				R.dimen.brand_sale_item_gap_horizontal);
	}

	/**
	 * price is in hundredths: "1990" shows "￥19.9", "2000" shows "￥20".
	 */
	public void setData(String price, String imageUrl, String name) {
		// A price that is not numeric throws NumberFormatException, which is not caught here.
		double price_p = Double.parseDouble(price) / 100.0;
		// The whole-number branch re-parses the original string with integer division, so that
		// string must also be an integer.
		if (price_p % 1.0 == 0.0) {
			((TextView) findViewById(R.id.tv_price)).setText("￥"
					+ (Integer.parseInt(price) / 100));
		} else {
			((TextView) findViewById(R.id.tv_price)).setText("￥" + price_p);
		}
		TextView tv = (TextView) findViewById(R.id.tv_brand_name);
		tv.setText(name);

		ImageView iv = (ImageView) findViewById(R.id.iv_brand_image);

		//图片宽高相等，为条目宽度减去间距
		mPicHeight = mItemWidth - mPicMaginLeft;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv
				.getLayoutParams();
		lp.width = mItemWidth - mPicMaginLeft;
		lp.height = mPicHeight;
		iv.setLayoutParams(lp);

		// A null or empty URL leaves the ImageView's current drawable in place.
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.loadImage(iv, imageUrl);
		}
	}
}
