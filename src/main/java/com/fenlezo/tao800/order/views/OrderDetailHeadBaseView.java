/*
 * Common base for the order-detail header rows. Both constructors end in initView, which runs
 * before subclass field initializers and constructor bodies. setData then fills the row.
 */
package com.fenlezo.tao800.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.OrderDetail;

public abstract class OrderDetailHeadBaseView extends LinearLayout {
	public OrderDetailHeadBaseView(Context context) {
		this(context, null);
	}

	public OrderDetailHeadBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public abstract void initView();

	public abstract void setData(OrderDetail data);
}
