/*
 * Inflates the order-confirmation address layout into itself as a vertical LinearLayout.
 */
package com.fenlezo.tao800.orderConfirm.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlezo.tao800.R;

public class OrderConfirmAddressView extends LinearLayout implements
		View.OnClickListener {

	public OrderConfirmAddressView(Context context) {
		super(context);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		Activity activity = (Activity) context;
		initView(context);
	}

	public OrderConfirmAddressView(Context context, AttributeSet attrs) {
		// The XML constructor delegates to the one-argument constructor, so both paths run
		// initView exactly once.
		this(context);
	}

	public final void initView(Context context) {
		setOrientation(VERTICAL);
		// Passing this as the root attaches the inflated views as children of this layout.
		LayoutInflater.from(context).inflate(R.layout.order_confirm_address,
				this);

	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
