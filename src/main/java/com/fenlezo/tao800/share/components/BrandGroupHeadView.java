/*
 * Provides a header view that inflates layer_brand_group_deals_headview into itself from both
 * constructors. The image, title and discount views it looks up are held only in locals of
 * initView, so this class fills none of them itself.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;

public class BrandGroupHeadView extends LinearLayout {
	public Context context;
	
	public BrandGroupHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	
	public BrandGroupHeadView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Uses the stored context, so both constructors assign it before calling this.
	 */
	public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layer_brand_group_deals_headview, this);
        ImageView ivGroupIco = (ImageView) view
        			.findViewById(R.id.iv_group_pic);
        TextView GroupTitle=(TextView) view.findViewById(R.id.tv_group_title);
        
        TextView ivGroupDiscount = (TextView) view.findViewById(R.id.tv_group_discount);
	}
	
	
	
	/**
	 * Only delegates to LinearLayout.
	 */
	@Override
	public void onDraw(Canvas canvas) {	
		super.onDraw(canvas);
	}
	
}
