/*
 * Builds a two-column grid card by inflating its layout into itself, looking up its child views
 * and then sizing the card and its square picture area from the screen width; the sizing step
 * reads picLayout, so it needs the lookup to have run first.
 */
package com.fenlezo.zhe800.tmail.view.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.ItemClickListener;

public class TMailCateDealItem extends TMailItem {
	public RelativeLayout picLayout;
	public int itemWidth;
	public TMailCateDealItem(Context context) {
		super(context);
		this.setOnClickListener(new ItemClickListener(this));
	}
	
	@Override
	public void init(Context context) {
		// The order matters: views exist only after inflating, and picLayout must be assigned
		// before setLayoutParams reads it.
		inflateLayout(context);
		bindViews();
		setLayoutParams(context);
	}
	
	/**
	 * Only picLayout is kept in a field; every other lookup goes into a local that is dropped on
	 * return.
	 */
	public void bindViews() {
		ImageView ivImage = (ImageView)findView(ViewIds.tmail_image_deal);
		
		picLayout = (RelativeLayout)findView(ViewIds.lay_pic);
		ImageView ivLeft = (ImageView)findView(ViewIds.iv_left_top);
		ImageView tmail_img_left_bottom = (ImageView)findView(ViewIds.tmail_img_left_bottom);
		ImageView tmail_img_right_bottom = (ImageView)findView(ViewIds.tmail_img_right_bottom);
		
		TextView tv_title = (TextView)findView(ViewIds.tv_title);
		TextView tv_second_left = (TextView)findView(ViewIds.tv_second_left);
		TextView tv_coupon_label = (TextView)findView(ViewIds.tv_coupon_label);
		TextView tv_coupon = (TextView)findView(ViewIds.tv_coupon);
		TextView tv_deal_label = (TextView)findView(ViewIds.tv_deal_label);
		TextView tv_taobao_or_tmail = (TextView)findView(ViewIds.tv_taobao_or_tmail);
		TextView tv_buy_label = (TextView)findView(ViewIds.tv_buy_label);
	}
	
	public void inflateLayout(Context context) {
		LayoutInflater.from(context).inflate(LayoutIds.tmail_item_cate_deal, this);
	}
	
	public void setLayoutParams(Context context) {
		// Two items per row; the item keeps a 340:496 aspect ratio and the picture area is square.
		itemWidth = (ScreenUtil.getWidth() - ScreenUtil.dip2px(mContext, 35.5f)) / 2;
		// Integer math multiplies first, then truncates: with 1080 screen pixels and 106 margin
		// pixels, itemWidth is 487 and height is 241552 / 340 = 710.
		int height = itemWidth * 496 / 340;
		this.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, height));
		
		picLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
	}
}
