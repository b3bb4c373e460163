/*
 * Inflates a brand summary header and fills its logo, name, description row and info line from a
 * Brand. showView and showBrandView set the logo, name and title the same way but differ when the
 * title is empty. showView hides the description row and still builds a line with discount,
 * starting price and item count. showBrandView keeps the row visible and writes the discount and
 * starting price into it instead.
 */
package com.fenlezo.tao800.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.brand.domain.Brand;
import com.fenlezo.tao800.utils.Tao800Util;

public class MuYingBrandView extends LinearLayout {

	private ImageView mImgBrandIcon;
	private TextView mTvBrandName, mTvBrandZheStart, mTvBrandDescrip, mTvBrandAllInfo, mTvBrandMoneyStart, mTvBrandCount;
	private LinearLayout mLyBrandTitle;// 描述布局
	private Context mContext;

	public MuYingBrandView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.layer_muying_brand_deals_headview, this);
		mImgBrandIcon = (ImageView) findViewById(R.id.img_muying_brand_icon);
		mTvBrandName = (TextView) findViewById(R.id.tv_muying_brand_head_name);
		mTvBrandZheStart = (TextView) findViewById(R.id.tv_muying_brand_head_zhe_start);
		mTvBrandMoneyStart = (TextView) findViewById(R.id.tv_muying_brand_head_money_start);
		mTvBrandDescrip = (TextView) findViewById(R.id.tv_muying_brand_descrip);
		mTvBrandCount = (TextView) findViewById(R.id.tv_muying_brand_head_count);
		mLyBrandTitle = (LinearLayout) findViewById(R.id.ly_muying_brand_descript);
		mTvBrandAllInfo = (TextView) findViewById(R.id.tv_muying_brand_head_all_info);
	}

	/**
	 * 展示品牌活动概述。品牌的活动的头部
	 * @param brand
	 */
	public void showView(Brand brand) {
		// A null brand leaves every view as it was.
		if (brand != null) {
			Image13lLoader.getInstance().loadImage(brand.logo_image, mImgBrandIcon);
			mTvBrandName.setText(brand.name);
			if (!StringUtil.isEmpty(brand.title)) {
				if (mLyBrandTitle.getVisibility() == View.GONE) {
					mLyBrandTitle.setVisibility(View.VISIBLE);
				}
				mTvBrandDescrip.setText(brand.title);
			} else {
				mLyBrandTitle.setVisibility(View.GONE);
			}
			StringBuilder builder = new StringBuilder();
			// The parts are joined with three spaces. low_price must parse as a float or
			// parseFloat throws, and Tao800Util.getPrice formats the parsed value before the price
			// suffix.
			builder.append(brand.discount + "折").append("   ").append(Tao800Util.getPrice(Float.parseFloat(brand.low_price)) + "元起").append("   ")
					.append("共" + brand.deal_counts + "款");
			mTvBrandAllInfo.setText(builder.toString());
		}
	}

	/**
	 * 品牌汇总展示
	 * @param brand
	 */
	public void showBrandView(Brand brand) {
		if (brand != null) {
			Image13lLoader.getInstance().loadImage(brand.logo_image, mImgBrandIcon);
			mTvBrandName.setText(brand.name);
			if (!StringUtil.isEmpty(brand.title)) {
				if (mLyBrandTitle.getVisibility() == View.GONE) {
					mLyBrandTitle.setVisibility(View.VISIBLE);
				}
				mTvBrandDescrip.setText(brand.title);
			} else {
				// Unlike showView, an empty title keeps the row visible. The row is filled only
				// when discount and low_price are both non-empty; otherwise it keeps the text it
				// already held.
				mLyBrandTitle.setVisibility(View.VISIBLE);
				if (!StringUtil.isEmpty(brand.discount) && !StringUtil.isEmpty(brand.low_price)) {
					StringBuilder builder = new StringBuilder();
					builder.append(brand.discount + "折").append("   ").append(Tao800Util.getPrice(Float.parseFloat(brand.low_price)) + "元起");
					mTvBrandDescrip.setText(builder.toString());
				}
			}
		}
	}

}
