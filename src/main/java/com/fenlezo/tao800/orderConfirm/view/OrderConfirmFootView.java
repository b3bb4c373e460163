/*
 * Builds the footer of the order confirmation screen. initView inflates the footer layout, keeps
 * references to the point-usage row and the shop checkbox, and attaches a touch listener and a
 * coupon click handler. Touching the checkbox shows or hides the point-usage row, and tapping the
 * coupon view shows a short toast. The context must be an Activity, and it is kept for that toast.
 */
package com.fenlezo.tao800.orderConfirm.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlezo.tao800.R;

public class OrderConfirmFootView extends LinearLayout implements
		View.OnClickListener {
	public Activity activity;

	public CheckBox shopChooseBox;
	public RelativeLayout pointUseLayout;

	public OrderConfirmFootView(Context context) {
		super(context);
		// Throws ClassCastException if the view is created with a Context that is not an Activity.
		this.activity = (Activity) context;
		initView(context);
	}

	public OrderConfirmFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
		initView(context);
	}

	// Shows the point-usage row while the shop checkbox is unchecked
	public OnTouchListener shopChooseTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Runs for each motion event of a touch. It reads the checked state before a tap
			// toggles it, because the CheckBox toggles on click only after the touch has ended.
			if (shopChooseBox.isChecked()) {
				pointUseLayout.setVisibility(GONE);
			} else {
				pointUseLayout.setVisibility(VISIBLE);
			}

			// Returning false leaves the event unconsumed, so the CheckBox still processes the
			// touch and toggles.
			return false;
		}
	};

	public final void initView(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.order_confirm_footview,
				this);
		EditText pointEditText2 = (EditText) findViewById(R.id.pointtext2);
		TextView pointTextView3 = (TextView) findViewById(R.id.pointtext3);
		// Both references are set before the listener is attached, so onTouch never sees them
		// null.
		pointUseLayout = (RelativeLayout) findViewById(R.id.point_use);
		shopChooseBox = (CheckBox) findViewById(R.id.cb_shop_choose);
		// Field initializers run before the constructor body, so the listener is already non-null
		// when initView attaches it.
		shopChooseBox.setOnTouchListener(shopChooseTouchListener);

		findViewById(R.id.coupon).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This handler is registered only on the coupon view, so it is the only case that does
		// anything.
		case R.id.coupon:
			Toast.makeText(activity, "选择优惠券!", Toast.LENGTH_SHORT).show();

			break;

		default:
			break;
		}
	}

}
