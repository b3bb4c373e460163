package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlezo.tao800.R;

/**
 * The content comes entirely from layout_brand_sale_item, inflated with this as the root in both
 * constructors.
 */
public class BrandSaleItemLayout extends RelativeLayout {
	public Context context;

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
	

}
