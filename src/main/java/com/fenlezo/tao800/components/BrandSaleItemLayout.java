/*
 * Item view for a brand sale grid. It inflates its layout into itself and takes the item width
 * from myMesure; initView then fills in the price, the name and a square image sized from that
 * width. myMesure must run first, because initView reads mItemWidth and mPicMaginLeft, which stay
 * zero until then.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.utils.Tao800Util;

public class BrandSaleItemLayout extends RelativeLayout {

	private Context mContext;
	int mItemWidth, mPicHeight, mPicMaginLeft;

	public BrandSaleItemLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public BrandSaleItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(mContext).inflate(R.layout.layout_brand_sale_item,
				this);
	}

	public void myMesure(int itemWidth) {
		mItemWidth = itemWidth;
		mPicMaginLeft = getResources().getDimensionPixelSize(
				R.dimen.brand_sale_item_gap_horizontal);
	}

	public void initView(String price, String imageUrl, String name) {
		// The price string is read as hundredths. "1200" gives 12.0, which has no fraction and
		// prints as ￥12; "1250" gives 12.5 and prints as ￥12.5.
		double price_p = Double.parseDouble(price) / 100.0;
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
		// For example, an item width of 200 and a gap of 10 give an image of 190 by 190.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv
				.getLayoutParams();
		lp.width = mItemWidth - mPicMaginLeft;
		lp.height = mPicHeight;
		iv.setLayoutParams(lp);

		// A load is started only when Tao800Util.isNull rejects the URL; otherwise the ImageView
		// keeps its current drawable.
		if (!Tao800Util.isNull(imageUrl)) {
			Image13lLoader.getInstance().loadImage(imageUrl, iv,
					R.drawable.transparent);
		}
	}

}
