/*
 * Shows the order confirmation screen. onCreate sets the container layout and title bar, runs
 * initViews and then creates and starts an OrderConfirmPresenter bound to this activity. Title bar
 * events come in through handleTitleBarEvent, where event type 7 closes the screen and every other
 * type is ignored.
 */
package com.fenlezo.tao800.orderConfirm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.orderConfirm.view.OrderConfirmFootView;
import com.fenlezo.zhe800.common.share.activities.BaseContainerActivity3;

import unnamed.OrderConfirmPresenter;

public class OrderConfirmActivity extends BaseContainerActivity3 implements
		View.OnClickListener {

	public OrderConfirmPresenter presenter;

	@Override
	public void handleTitleBarEvent(int eventType) {
		switch (eventType) {
		case 7:
			// Checking isFinishing keeps finish from being called again while the activity is
			// already closing.
			if (!isFinishing())
				finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, which searches baseLayout for views of this layout.
		setView(R.layout.layer_order_confirm, true);
		setTitleBar(R.drawable.titile_bar_back_icon, "确认订单", -1);
		initViews();
		// The presenter is created only after the layout is in place, so start runs against the
		// inflated views.
		presenter = new OrderConfirmPresenter(this);
		presenter.start();

	}

	public void initViews() {
		Button pay = (Button) baseLayout.findViewById(R.id.bt_pay);
		TextView orderToPayNumber = (TextView) baseLayout
				.findViewById(R.id.order_to_pay_number);

		OrderConfirmFootView orderReviewFootView = new OrderConfirmFootView(
				this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
